/*
 * Builds the traffic violation section of an order detail screen. showViolations inflates a
 * ViewStub into a container, sets its title, and appends one inflated row for each
 * TrafficViolation in the order data. Each row shows the time, location, points and three money
 * amounts. The amounts and the deal status are colored in the red price color through hightLight.
 * The container field stays null until showViolations has run.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.OrderDetailData;
import com.android.telberio.model.TrafficViolation;

import java.util.List;

public class OrderViolationsView {
    
    private Activity activity;
    private OrderDetailData orderData;
    private LinearLayout container;
    
    public OrderViolationsView(Activity activity, OrderDetailData orderData) {
        this.activity = activity;
        this.orderData = orderData;
    }
    
    /**
     * Colors from the first occurrence of highlight up to the end of source. For example, source
     * "Fine:¥50" with highlight "¥50" colors characters 5 to 8. If highlight also appeared
     * earlier, inside the label, the span would start there. If highlight is absent, indexOf gives
     * -1 and setSpan throws, so every caller appends highlight to the end of the text it passes.
     */
    private SpannableString hightLight(String source, String highlight) {
        SpannableString ss = new SpannableString(source);
        ForegroundColorSpan span = new ForegroundColorSpan(
                activity.getResources().getColor(R.color.color_red_price));
        ss.setSpan(span, source.indexOf(highlight), source.length(), 
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
    
    private View createViolationView(TrafficViolation violation) {
        View view = View.inflate(activity, R.layout.layout_violations_item, null);
        
        TextView timeView = (TextView)view.findViewById(R.id.violation_time);
        TextView locationView = (TextView)view.findViewById(R.id.violation_location);
        TextView fineView = (TextView)view.findViewById(R.id.violation_fine);
        TextView pointsView = (TextView)view.findViewById(R.id.violation_points);
        TextView wzFineView = (TextView)view.findViewById(R.id.violation_wz_fine);
        TextView lateFineView = (TextView)view.findViewById(R.id.violation_late_fine);
        TextView statusView = (TextView)view.findViewById(R.id.violation_status);
        
        timeView.setText(activity.getString(R.string.violation_time) + violation.getTime());
        locationView.setText(violation.getLocation());
        
        // Each amount gets a ¥ prefix and is placed right after its label, so hightLight finds it
        // at the end. For example, a fee of 200 becomes "¥200".
        String fine = "¥" + violation.getFee();
        fineView.setText(hightLight(activity.getString(R.string.violation_fine) + fine, fine));
        
        pointsView.setText(activity.getString(R.string.violation_points) + violation.getPoints()
                + activity.getString(R.string.divider_points));
        
        String wzFine = "¥" + violation.getPenalty();
        wzFineView.setText(hightLight(activity.getString(R.string.violation_wz_fine) + wzFine, wzFine));
        
        String lateFine = "¥" + violation.getLatefee();
        lateFineView.setText(hightLight(activity.getString(R.string.violation_late_fine) + lateFine, lateFine));
        
        // A null or empty status hides the status line instead of showing a bare label.
        if (!TextUtils.isEmpty(violation.getDealStatus())) {
            statusView.setText(hightLight(activity.getString(R.string.violation_status) + violation.getDealStatus(), 
                        violation.getDealStatus()));
        } else {
            statusView.setVisibility(View.GONE);
        }
        return view;
    }
    
    public void showViolations(String title) {
        ViewStub stub = (ViewStub)activity.findViewById(R.id.layout_violations_stub);
        // inflate replaces the stub in the layout. A second call therefore gets null from
        // findViewById and fails, so this method runs once per screen.
        container = (LinearLayout)stub.inflate();
        
        TextView titleView = (TextView)container.findViewById(R.id.violations_title);
        titleView.setText(title);
        
        List<TrafficViolation> violations = orderData.getList();
        // Rows are appended in list order after the children already in the inflated layout. An
        // empty list leaves only the title.
        for (int i = 0; i < violations.size(); i++) {
            View view = createViolationView(violations.get(i));
            container.addView(view);
        }
    }

}
