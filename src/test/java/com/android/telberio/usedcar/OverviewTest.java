/*
 * Exercises the used-car screens against TestServer. It finds a known car in the overview list,
 * searches for it by keyword, and opens its detail. From there it browses the car's photos and
 * similar cars, calls the seller twice and collects the car. Lists are read through name and
 * index, which skip header rows. Server-side effects are checked by polling TestServer.await until
 * they appear, and the dial count is read back from the server's pub_statistic rows.
 */
package com.android.telberio.usedcar;

import static com.android.telberio.usedcar.UsedCars.click;
import static com.android.telberio.usedcar.UsedCars.rows;
import static com.android.telberio.usedcar.UsedCars.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.usedcar.ContainerActivity;
import com.android.telberio.activity.usedcar.DetailActivity;
import com.android.telberio.activity.usedcar.ImagesBrowseActivity;
import com.android.telberio.activity.usedcar.SearchActivity;
import com.android.telberio.activity.usedcar.SimilarCarActivity;
import com.android.telberio.database.UsedCarSearchHistoryDao;
import com.android.telberio.model.UsedCarListItemModel;
import com.android.telberio.sellcars.CollectUsedCarFragment;
import com.android.telberio.sellcars.OverviewFragment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/**
 * The cars for sale: the overview's list, the search with its history, a car's detail (photos,
 * similar cars, calling the seller, collecting it) and the collected cars.
 */
@RunWith(RobolectricTestRunner.class)
public class OverviewTest {

    static String name(ListView list, int i) {
        // i counts car rows only; adding the header count turns it into the adapter position.
        return ((UsedCarListItemModel) list.getAdapter().getItem(i + list.getHeaderViewsCount())).getName();
    }

    /** The row of the car of that name (cars that other tests publish may come first). */
    static int index(ListView list, String name) {
        // The bound leaves out header and footer rows, so only cars are compared and the result is
        // a car index usable with name.
        for (int i = 0; i < list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
            if (name.equals(name(list, i))) {
                return i;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void overviewSearchAndSearchHistory() {
        ContainerActivity container = UsedCars.open();
        OverviewFragment overview = (OverviewFragment) UsedCars.tab(container);
        ListView list = rows(overview.getView(), R.id.overview_list);
        // The lookup doubles as an assertion, failing when the car is not listed.
        index(list, "大众 速腾 2015款 1.4T 1.4TSI 自动豪华型");

        overview.getView().findViewById(R.id.overview_search_button).performClick();
        SearchActivity search = UsedCars.next(container, SearchActivity.class);
        ListView hot = rows(search.getWindow().getDecorView(), R.id.search_hot_list);
        assertTrue(hot.getAdapter().getCount() > 0);

        ((AutoCompleteTextView) search.findViewById(R.id.search_keyword_input)).setText("速腾");
        search.findViewById(R.id.search_button).performClick();
        ListView found = rows(search.getWindow().getDecorView(), R.id.search_result_list);
        // Exactly two cars match the keyword once header and footer rows are subtracted.
        assertEquals(2, found.getAdapter().getCount() - found.getHeaderViewsCount() - found.getFooterViewsCount());
        assertTrue(name(found, 0).startsWith("大众 速腾") && name(found, 1).startsWith("大众 速腾"));
        // The search keyword is saved to the history table.
        assertTrue(UsedCarSearchHistoryDao.getInstance(search).loadHistory().contains("速腾"));
    }

    @Test
    public void detailOfACarCalledAndCollected() throws Exception {
        ContainerActivity container = UsedCars.open();
        OverviewFragment overview = (OverviewFragment) UsedCars.tab(container);
        ListView list = rows(overview.getView(), R.id.overview_list);
        click(list, index(list, "大众 速腾 2015款 1.4T 1.4TSI 自动豪华型"));
        DetailActivity detail = UsedCars.next(container, DetailActivity.class);
        // The detail fills in after its server request, so the test waits for the scroll view to
        // show.
        TestServer.await(() -> shown(detail.findViewById(R.id.scroll_view)));
        assertEquals("大众 速腾 2015款 1.4T 1.4TSI 自动豪华型", ((TextView) detail.findViewById(R.id.price_text)).getText());

        // Its photos open in the image browser.
        Gallery gallery = (Gallery) detail.findViewById(R.id.image_gallery);
        assertEquals(3, gallery.getAdapter().getCount());
        gallery.performItemClick(gallery.getAdapter().getView(0, null, gallery), 0, 0);
        ImagesBrowseActivity browse = UsedCars.next(detail, ImagesBrowseActivity.class);
        // The index label counts from 1 over the three photos.
        assertEquals("1/3", ((TextView) browse.findViewById(R.id.pictureIndex)).getText().toString());
        // The first page's picture arrives (the pager holds it and its neighbour).
        ViewGroup pager = (ViewGroup) browse.findViewById(R.id.gallery_viewpager);
        TestServer.await(() -> {
            // Any child may hold the first page's picture, so each one is checked.
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (((ImageView) pager.getChildAt(i).findViewById(R.id.big_image_browse_gestureimageview)).getDrawable() != null) {
                    return true;
                }
            }
            return false;
        });

        // Cars like it: the whole list behind the first gallery's "more".
        detail.findViewById(R.id.car_more).performClick();
        SimilarCarActivity similar = UsedCars.next(detail, SimilarCarActivity.class);
        rows(similar.getWindow().getDecorView(), R.id.pull_to_refresh_list_view);

        // Calling the seller counts the call on the server and dials the number.
        detail.findViewById(R.id.bottom_contact).performClick();
        // The contact button opens a confirmation dialog, and its positive button places the call.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_with_message_button_positive).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The first attempt starts ACTION_CALL with the seller's number.
        assertEquals("tel:13300133009", call.getDataString());
        Jobs.callsFailButADialerIsThere();
        detail.findViewById(R.id.bottom_contact).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_with_message_button_positive).performClick();
        // After Jobs.callsFailButADialerIsThere, the same steps start ACTION_DIAL instead.
        assertEquals(Intent.ACTION_DIAL, shadowOf(detail).getNextStartedActivity().getAction());
        // The server may record the call after the dial starts, so the test waits until car 9 has
        // a uc_dial count.
        TestServer.await(() -> dials("9") > 0);

        // Collected locally and listed in the collection tab.
        detail.findViewById(R.id.btn_collect).performClick();
        container.findViewById(R.id.tab_fourth).performClick();
        CollectUsedCarFragment collect = (CollectUsedCarFragment) UsedCars.tab(container);
        ListView collected = rows(collect.getView(), R.id.list_view);
        // Only the car collected above is listed in the collection tab.
        assertEquals(1, collected.getAdapter().getCount());
        assertEquals("大众 速腾 2015款 1.4T 1.4TSI 自动豪华型", name(collected, 0));
    }

    /** The calls counted for a car (pub_statistic's event uc_dial). */
    static int dials(String carId) {
        // Scans the server store's pub_statistic rows with event uc_dial and returns the count of
        // the first row whose params mention the car. It returns 0 when none does, which keeps the
        // await above polling.
        for (Map<String, String> row : TestServer.get().store.select("pub_statistic", r -> r.get("event").equals("uc_dial"))) {
            if (row.get("params").contains("car_id=" + carId)) {
                return Integer.parseInt(row.get("count"));
            }
        }
        return 0;
    }

}
