/*
 * Shows one traffic violation's location, time, reason, penalty, points, fee and tip in a
 * read-only dialog. After construction, bindViolation fills the views and setConfirmListener wires
 * the confirm button, and both return the dialog for chaining. initViews looks up every view once,
 * so the binding methods only set text and visibility. The confirm button gets no click listener
 * from this class unless setConfirmListener is given one.
 */
package com.android.telberio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.TrafficViolation;

public class ViolationDialog extends Dialog {

    /**
     * The context is kept to resolve the points unit string in bindViolation.
     */
    private Context context;
    
    private LinearLayout fineLayout;
    private LinearLayout lateFeeLayout;

    private TextView locationView;
    private TextView timeView;
    private TextView reasonView;
    private TextView amountView;
    private TextView pointsView;
    private TextView fineView;
    private TextView lateFeeView;
    private TextView remarkView;

    private Button confirmButton;

    public ViolationDialog(Context context) {
        super(context, R.style.Theme_Transparent);
        this.context = context;
        initViews();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_violation);

        locationView = (TextView) findViewById(R.id.dialog_violation_location);
        timeView = (TextView) findViewById(R.id.dialog_violation_time);
        reasonView = (TextView) findViewById(R.id.dialog_violation_reason);
        amountView = (TextView) findViewById(R.id.dialog_violation_amount);
        pointsView = (TextView) findViewById(R.id.dialog_violation_points);
        fineLayout = (LinearLayout) findViewById(R.id.dialog_violation_fine_layout);
        fineView = (TextView) findViewById(R.id.dialog_violation_fine);
        lateFeeView = (TextView) findViewById(R.id.dialog_violation_late_fee);
        lateFeeLayout = (LinearLayout) findViewById(R.id.dialog_violation_late_fee_layout);
        remarkView = (TextView) findViewById(R.id.dialog_violation_remark);

        confirmButton = (Button) findViewById(R.id.dialog_violation_button_confirm);
    }

    /**
     * A null listener is ignored, which keeps any listener set earlier.
     */
    public ViolationDialog setConfirmListener(View.OnClickListener listener) {
        if (listener != null) {
            confirmButton.setOnClickListener(listener);
        }

        return this;
    }

    public ViolationDialog bindViolation(TrafficViolation violation) {
        // A null violation leaves every view unchanged and still returns the dialog.
        if (violation != null) {
            locationView.setText(violation.getLocation());
            timeView.setText(violation.getTime());
            reasonView.setText(violation.getReason());

            // A penalty of 0 shows "-", otherwise a yuan sign and the amount, so 200 shows "￥200";
            // points of -1 show "-", otherwise the number followed by the points unit, so 0 points
            // still shows "0" plus the unit.
            amountView.setText(violation.getPenalty() == 0 ? "-" : "￥" + violation.getPenalty());
            pointsView.setText(violation.getPoints() == -1 ? "-" : violation.getPoints()
                    + context.getString(R.string.units_points));
            // The fine row is shown only when the status is 1, and any other status hides it.
            if (violation.getDbStatus() == 1) {
                fineLayout.setVisibility(View.VISIBLE);
                fineView.setText("￥" + violation.getFee());
            } else {
                fineLayout.setVisibility(View.GONE);
            }

            remarkView.setText(violation.getTip());
        }

        return this;
    }

}
