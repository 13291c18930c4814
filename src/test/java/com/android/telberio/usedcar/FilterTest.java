package com.android.telberio.usedcar;

import static com.android.telberio.usedcar.UsedCars.click;
import static com.android.telberio.usedcar.UsedCars.rows;
import static com.android.telberio.usedcar.UsedCars.shown;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.usedcar.ContainerActivity;
import com.android.telberio.activity.usedcar.FilterActivity;
import com.android.telberio.activity.usedcar.OptionActivity;
import com.android.telberio.activity.usedcar.UsedCarChooseActivity;
import com.android.telberio.model.CarBrandInfoData;
import com.android.telberio.model.FilterData;
import com.android.telberio.sellcars.OverviewFragment;
import com.android.telberio.util.SearchParams;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The overview's filters: options from the car database asset, the brand from its brand table,
 * kept in FilterRuleTable, and the list the server finds for them.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /** Picks the option shown as text in the filter row that opens the option list. */
    static void option(FilterActivity filter, int rowId, String text) {
        filter.findViewById(rowId).performClick();
        OptionActivity options = UsedCars.next(filter, OptionActivity.class);
        ListView list = (ListView) options.findViewById(R.id.option_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((FilterData) list.getAdapter().getItem(i)).getTitle().equals(text)) {
                click(list, i);
                UsedCars.back(filter, options);
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    /** Taps the car of that name in the chooser's list on screen. */
    static void pick(UsedCarChooseActivity chooser, String name) {
        chooser.getSupportFragmentManager().executePendingTransactions();
        ListView list = (ListView) chooser.findViewById(R.id.car_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof CarBrandInfoData && name.equals(((CarBrandInfoData) item).getName())
                    && ((CarBrandInfoData) item).getType() != 0) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no car " + name);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The search settings live as long as the app; it clears them when the home screen goes. */
    @After
    public void clearSearch() {
        SearchParams.getInstance().reset();
    }

    @Test
    public void filtersFindTheMatchingCarsOrNone() {
        ContainerActivity container = UsedCars.open();
        OverviewFragment overview = (OverviewFragment) UsedCars.tab(container);
        rows(overview.getView(), R.id.overview_list);

        overview.getView().findViewById(R.id.overview_filter_button).performClick();
        FilterActivity filter = UsedCars.next(container, FilterActivity.class);
        filter.findViewById(R.id.fs_item_brand).performClick();
        UsedCarChooseActivity chooser = UsedCars.next(filter, UsedCarChooseActivity.class);
        pick(chooser, "大众");
        pick(chooser, "速腾");
        UsedCars.back(filter, chooser);
        assertEquals("速腾", text(filter, R.id.fs_item_brand_tv));
        option(filter, R.id.fs_item_miles, "1-3万公里");
        option(filter, R.id.fs_item_displacement, "1.1-1.6L");
        option(filter, R.id.fs_item_gear, "自动");
        assertEquals("1-3万公里", text(filter, R.id.fs_item_miles_tv));
        assertEquals("1.1-1.6L", text(filter, R.id.fs_item_displacement_tv));
        filter.findViewById(R.id.fs_bottom_btn_confirm).performClick();
        UsedCars.back(container, filter);
        // The list's pull-to-refresh starts the new search a moment later.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Only the automatic 1.4T Sagitar with 2.2万 km is left.
        ListView list = (ListView) overview.getView().findViewById(R.id.overview_list);
        TestServer.await(() -> shown(list) && list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 1);
        assertEquals("大众 速腾 2015款 1.4T 1.4TSI 自动豪华型", OverviewTest.name(list, 0));

        // The filter screen comes back with the kept choices; more mileage matches no car.
        overview.getView().findViewById(R.id.overview_filter_button).performClick();
        filter = UsedCars.next(container, FilterActivity.class);
        assertEquals("速腾", text(filter, R.id.fs_item_brand_tv));
        assertEquals("自动", text(filter, R.id.fs_item_gear_tv));
        option(filter, R.id.fs_item_miles, "10万公里以上");
        filter.findViewById(R.id.fs_bottom_btn_confirm).performClick();
        UsedCars.back(container, filter);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.await(() -> overview.getString(R.string.load_no_used_car_list_result).equals(
                ((TextView) overview.getView().findViewById(R.id.loading_text_view)).getText().toString()));
    }
}
