/*
 * Publishes, lists, searches, marks sold and deletes a used car through the real screens, and
 * checks the publish form's rules and its local draft. Form helpers sit on top of UsedCars: row
 * finds a form row by its visible label, and type, option and date fill that row through its text
 * field, list dialog or date wheel. fill and addPhoto together build a submission that passes
 * every check; addPhoto writes real JPEG files where the camera and crop requests point before
 * answering them. Each test relies on UsedCars.open giving a fresh device and user, so my cars
 * starts empty. TestServer's store is used to seed rows and to inspect what was saved.
 */
package com.android.telberio.usedcar;

import static com.android.telberio.usedcar.UsedCars.rows;
import static com.android.telberio.usedcar.UsedCars.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.usedcar.ContainerActivity;
import com.android.telberio.activity.usedcar.DetailActivity;
import com.android.telberio.activity.usedcar.PhotoSelectionActivity;
import com.android.telberio.activity.usedcar.PublishCarActivity;
import com.android.telberio.activity.usedcar.SearchActivity;
import com.android.telberio.activity.usedcar.UsedCarChooseActivity;
import com.android.telberio.database.UncommittedCarDao;
import com.android.telberio.model.SellCarsModel;
import com.android.telberio.model.UserInfo;
import com.android.telberio.sellcars.OverviewFragment;
import com.android.telberio.sellcars.SellCarsListFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * My cars for sale: a car published with a photo is listed in my cars and shown in its detail, is
 * marked sold and deleted; the publish form's checks; a draft kept on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class SellCarsTest {

    /** The row of the publish form under that label. */
    static View row(PublishCarActivity form, int labelId) {
        // Each child of field_container is one form row.
        ViewGroup fields = (ViewGroup) form.findViewById(R.id.field_container);
        String label = form.getString(labelId);
        for (int i = 0; i < fields.getChildCount(); i++) {
            View field = fields.getChildAt(i);
            // A row carries its label in one of two title views, so both ids are tried, and a row
            // with neither is skipped.
            for (int id : new int[] {R.id.tv_option_title, R.id.tv_title}) {
                TextView title = (TextView) field.findViewById(id);
                // The label comes from getString, so the lookup follows the app's own resources;
                // contentEquals compares against the CharSequence without converting it first.
                if (title != null && label.contentEquals(title.getText())) {
                    return field;
                }
            }
        }
        // Failing with the label text reports a renamed or absent row here rather than as a later
        // NullPointerException.
        throw new AssertionError("no row " + label);
    }

    static void type(PublishCarActivity form, int labelId, String text) {
        ((EditText) row(form, labelId).findViewById(R.id.et_text)).setText(text);
    }

    /**
     * The tap opens a list dialog; choose then taps the entry whose string form equals text, and
     * throws if there is none.
     */
    static void option(PublishCarActivity form, int labelId, String text) {
        row(form, labelId).performClick();
        UsedCars.choose(text);
    }

    /**
     * Confirms the date wheel at whatever it shows first, so every date entered is the dialog's
     * default.
     */
    static void date(PublishCarActivity form, int labelId) {
        row(form, labelId).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_date_wheel_confirm).performClick();
    }

    /** A photo as the camera and the crop screen write it. */
    static void photo(File file) throws Exception {
        // Any decodable JPEG will do here; the size and colour are arbitrary.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        // try-with-resources closes the stream, so the file is complete before the app reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Only the latest toast is kept, so callers read it right after the action they check.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The cover photo, taken with the camera and cropped in the photo screen. */
    static void addPhoto(PublishCarActivity form) throws Exception {
        form.findViewById(R.id.photo_row_id).performClick();
        PhotoSelectionActivity photos = UsedCars.next(form, PhotoSelectionActivity.class);
        // Index 0 of photo_source is the camera entry, as the ACTION_IMAGE_CAPTURE check that
        // follows confirms.
        photos.findViewById(R.id.cp2_image4).performClick();
        UsedCars.choose(photos.getResources().getStringArray(R.array.photo_source)[0]);
        Intent camera = UsedCars.started(photos);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // No camera runs, so the test writes the file at the path the app put in EXTRA_OUTPUT,
        // then reports RESULT_OK with no data Intent.
        photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, null);
        // The camera result makes the app start a crop request whose "output" extra names a second
        // file, which is written the same way.
        Intent crop = UsedCars.started(photos);
        photo(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
        shadowOf(photos).receiveResult(crop, Activity.RESULT_OK, null);
        photos.findViewById(R.id.cp2_done).performClick();
        // back requires the photo screen to be finishing after cp2_done, then passes its result to
        // the form, whose photo count must then read 1.
        UsedCars.back(form, photos);
        assertEquals("1", ((TextView) form.findViewById(R.id.photo_count_id)).getText().toString());
    }

    /** Fills every row of the form but the photos; the car is a 2015 Passat 1.8T. */
    static void fill(PublishCarActivity form) {
        // The brand row opens a chooser activity. The four picks walk its levels in order, and
        // back returns the combined choice to the form.
        row(form, R.string.brand_field).performClick();
        UsedCarChooseActivity chooser = UsedCars.next(form, UsedCarChooseActivity.class);
        for (String name : new String[] {"大众", "帕萨特", "2015款 1.8T", "1.8TSI DSG 尊荣版"}) {
            FilterTest.pick(chooser, name);
        }
        UsedCars.back(form, chooser);
        option(form, R.string.transfer_field, "是");
        type(form, R.string.mileage_field, "2.5");
        type(form, R.string.price_field, "16.8");
        // The city row starts a chooser; it is answered with the very Intent it was started with,
        // so the form matches the result to its request.
        row(form, R.string.city_label).performClick();
        shadowOf(form).receiveResult(UsedCars.started(form), Activity.RESULT_OK,
                new Intent().putExtra("cityName", "北京").putExtra("cityId", "110000"));
        option(form, R.string.owner_count_field, "1个");
        type(form, R.string.plate_field, "京A12345");
        type(form, R.string.vin_field, "LSVAB2187F2123456");
        date(form, R.string.first_reg_field);
        date(form, R.string.vehicle_tax_field);
        date(form, R.string.next_checkdate_field);
        date(form, R.string.traffic_ins_field);
        option(form, R.string.usage_field, "个人");
        option(form, R.string.gearbox_field, "自动");
        option(form, R.string.emission_field, "1.8L");
        option(form, R.string.color_field, "白色");
        type(form, R.string.contact_field, "13812345678");
    }

    /** My cars' tab; with none yet it opens the publish form itself. */
    static SellCarsListFragment myCars(ContainerActivity container) {
        // tab runs executePendingTransactions before looking, so the switch to the second tab has
        // taken effect.
        container.findViewById(R.id.tab_second).performClick();
        return (SellCarsListFragment) UsedCars.tab(container);
    }

    @Test
    public void publishedCarInMyCarsAndItsDetailThenSoldAndDeleted() throws Exception {
        ContainerActivity container = UsedCars.open();
        SellCarsListFragment mine = myCars(container);
        // peekNextStartedActivity does not consume the Intent, so UsedCars.next can still take it
        // once the list has opened the form on its own.
        TestServer.await(() -> shadowOf(container).peekNextStartedActivity() != null);
        PublishCarActivity form = UsedCars.next(container, PublishCarActivity.class);
        fill(form);

        addPhoto(form);

        form.findViewById(R.id.submit_id).performClick();
        // Submitting goes through the server; the form finishing marks that it was accepted, and
        // the toast is read right after.
        TestServer.await(form::isFinishing);
        assertEquals(form.getString(R.string.submit_success), toast());
        UsedCars.back(container, form);

        // Listed in my cars, on sale.
        ListView list = rows(mine.getView(), R.id.list_view);
        // Subtracting headers and footers counts only car rows: exactly one, the car just
        // published.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Adapter positions include the headers, so the first car sits at getHeaderViewsCount().
        SellCarsModel car = (SellCarsModel) list.getAdapter().getItem(list.getHeaderViewsCount());
        // Its photo folder now goes by the server's id.
        assertTrue(PhotoSelectionActivity.hasPhoto(car.getId()));
        assertEquals("大众 帕萨特 2015款 1.8T 1.8TSI DSG 尊荣版", car.getBrandName());
        // getView with no convertView builds a fresh row from the adapter's data; this one is kept
        // for the sold button and the long press.
        View rowView = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(container.getString(R.string.sell_car_status_selling),
                ((TextView) rowView.findViewById(R.id.sell_car_status)).getText().toString());

        // Found by a search and shown in its detail with its photo.
        container.findViewById(R.id.tab_first).performClick();
        OverviewFragment overview = (OverviewFragment) UsedCars.tab(container);
        overview.getView().findViewById(R.id.overview_search_button).performClick();
        SearchActivity search = UsedCars.next(container, SearchActivity.class);
        ((AutoCompleteTextView) search.findViewById(R.id.search_keyword_input)).setText("帕萨特");
        search.findViewById(R.id.search_button).performClick();
        ListView found = rows(search.getWindow().getDecorView(), R.id.search_result_list);
        UsedCars.click(found, 0);
        DetailActivity detail = UsedCars.next(search, DetailActivity.class);
        // The detail fills only after a server fetch, so the test waits for its scroll view to
        // become visible.
        TestServer.await(() -> shown(detail.findViewById(R.id.scroll_view)));
        assertEquals("大众 帕萨特 2015款 1.8T 1.8TSI DSG 尊荣版", ((TextView) detail.findViewById(R.id.price_text)).getText());
        Gallery gallery = (Gallery) detail.findViewById(R.id.image_gallery);
        assertEquals(1, gallery.getAdapter().getCount());
        ViewGroup more = (ViewGroup) detail.findViewById(R.id.more_info);
        // The colour is the fifth child of more_info; the title check guards that position before
        // the value is compared.
        View colour = more.getChildAt(4);
        assertEquals(detail.getString(R.string.car_color), ((TextView) colour.findViewById(R.id.attribute_title)).getText().toString());
        assertEquals("白色", ((TextView) colour.findViewById(R.id.attribute_result)).getText().toString());

        // Marked sold, then deleted (a long press shows the delete button).
        rowView.findViewById(R.id.update_view).performClick();
        // The status change waits on the server, so the toast is polled; equals on the expected
        // string also copes with no toast yet.
        TestServer.await(() -> container.getString(R.string.toast_cancel_sale_success).equals(toast()));
        // A freshly built row shows the adapter's updated status; the earlier rowView is not bound
        // again.
        assertEquals(container.getString(R.string.sell_car_status_sold), ((TextView) list.getAdapter()
                .getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.sell_car_status)).getText().toString());
        // The listener is called directly with the car's adapter position. The row is then built
        // again so that the button it revealed can be clicked.
        list.getOnItemLongClickListener().onItemLongClick(list, rowView, list.getHeaderViewsCount(), 0);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.favorite).performClick();
        TestServer.await(() -> container.getString(R.string.delete_car_success).equals(toast()));
        // With its only car deleted, my cars shows its wait view again.
        assertTrue(shown(mine.getView().findViewById(R.id.wait_view_layout)));
    }

    @Test
    public void elevenCarsOnSaleLoadTheSecondPageAtTheEnd() {
        ContainerActivity container = UsedCars.open();
        // The server assigns the user asynchronously after open, so the test waits for a user id
        // before seeding cars for it.
        TestServer.await(() -> UserInfo.hasUserId(container));
        String uid = UserInfo.getUserId(container);
        // Row "1" of uc_cars serves as a template; each copy drops that id and takes this user's
        // uid.
        Map<String, String> seed = TestServer.get().store.first("uc_cars", "id", "1");
        for (int i = 1; i <= 11; i++) {
            Map<String, String> car = new LinkedHashMap<>(seed);
            car.remove("id");
            car.put("uid", uid);
            // Day numbers 01 to 11 give every copy its own creation time.
            car.put("created", String.format("2015-06-%02d 10:00:00", i));
            TestServer.get().store.insert("uc_cars", car);
        }
        try {
            ListView list = rows(myCars(container).getView(), R.id.list_view);
            int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
            // The first page holds 10 of the 11 cars, so the eleventh needs a second page.
            assertEquals(10, list.getAdapter().getCount() - extra);
            // The last row and the footer come into sight.
            list.setSelection(list.getAdapter().getCount() - 2);
            // Idling the looper lets the list lay out and report the scroll before the wait.
            ShadowLooper.idleMainLooper();
            TestServer.await(() -> list.getAdapter().getCount() - extra > 10);
            // A set of ids shows that the second page added the eleventh car rather than repeating
            // one of the first ten.
            Set<String> ids = new HashSet<>();
            for (int i = 0; i < list.getAdapter().getCount() - extra; i++) {
                ids.add(((SellCarsModel) list.getAdapter().getItem(list.getHeaderViewsCount() + i)).getId());
            }
            assertEquals(11, list.getAdapter().getCount() - extra);
            assertEquals(11, ids.size());
        } finally {
            // Only rows with this run's uid are removed, and the removal runs even when an
            // assertion fails, so the shared store is left as it was.
            TestServer.get().store.table("uc_cars").removeIf(c -> uid.equals(c.get("uid")));
        }
    }

    @Test
    public void customCarChecksDraftAndPublish() throws Exception {
        ContainerActivity container = UsedCars.open();
        SellCarsListFragment mine = myCars(container);
        TestServer.await(() -> shadowOf(container).peekNextStartedActivity() != null);
        PublishCarActivity form = UsedCars.next(container, PublishCarActivity.class);
        form.findViewById(R.id.submit_id).performClick();
        // An empty form is refused first for its brand.
        assertEquals(form.getString(R.string.brand_error), toast());

        // A car that the list lacks: brand and model typed, a price range picked.
        fill(form);
        row(form, R.string.brand_field).performClick();
        UsedCarChooseActivity chooser = UsedCars.next(form, UsedCarChooseActivity.class);
        // Picking the select_unlimited entry opens a dialog where brand and model are typed by
        // hand.
        FilterTest.pick(chooser, form.getString(R.string.select_unlimited));
        Dialog custom = ShadowDialog.getLatestDialog();
        ((EditText) custom.findViewById(R.id.brand_input)).setText("长城");
        ((EditText) custom.findViewById(R.id.model_input)).setText("哈弗H6 2014款");
        // Confirming before a price range is picked is refused with msg_price_null, and the dialog
        // stays open for the retry.
        custom.findViewById(R.id.enter_choose).performClick();
        assertEquals(form.getString(R.string.msg_price_null), toast());
        custom.findViewById(R.id.choose_sale_price_content).performClick();
        UsedCars.choose("5-8万");
        custom.findViewById(R.id.enter_choose).performClick();
        UsedCars.back(form, chooser);
        assertEquals("长城 哈弗H6 2014款", ((TextView) row(form, R.string.brand_field).findViewById(R.id.tv_btn_text)).getText().toString());
        // Emission is set after the custom brand is chosen; the reopened draft must still show
        // this 1.5L.
        option(form, R.string.emission_field, "1.5L");

        // A nine-character VIN fails the format check. The 17-character one that follows passes,
        // which leaves only the missing photo.
        type(form, R.string.vin_field, "LSVAB2187");
        form.findViewById(R.id.submit_id).performClick();
        assertEquals(form.getString(R.string.vin_format_error), toast());
        type(form, R.string.vin_field, "LSVAB2187F2123456");
        form.findViewById(R.id.submit_id).performClick();
        assertEquals(form.getString(R.string.photo_error), toast());

        // Leaving keeps it as a draft on the device, listed first in my cars.
        form.findViewById(R.id.action_back_id).performClick();
        // The positive button of the leave dialog is the one that leads to the draft.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_with_message_button_positive).performClick();
        UsedCars.back(container, form);
        ListView list = rows(mine.getView(), R.id.list_view);
        // The draft is the first car row, and it carries the uncommitted status label.
        View draftRow = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(container.getString(R.string.sell_car_status_uncommitted),
                ((TextView) draftRow.findViewById(R.id.sell_car_status)).getText().toString());

        // The draft opens in the form again and is published with a photo; plate, VIN and usage
        // have no place in the draft's table.
        UsedCars.click(list, 0);
        // Tapping the draft opens the publish form again from the container, filled from the
        // draft.
        form = UsedCars.next(container, PublishCarActivity.class);
        assertEquals("自动", ((TextView) row(form, R.string.gearbox_field).findViewById(R.id.tv_btn_text)).getText().toString());
        assertEquals("1.5L", ((TextView) row(form, R.string.emission_field).findViewById(R.id.tv_btn_text)).getText().toString());
        // These three rows must be filled again before submitting can pass.
        type(form, R.string.plate_field, "京A12345");
        type(form, R.string.vin_field, "LSVAB2187F2123456");
        option(form, R.string.usage_field, "个人");
        addPhoto(form);
        form.findViewById(R.id.submit_id).performClick();
        PublishCarActivity published = form;
        TestServer.await(published::isFinishing);
        UsedCars.back(container, published);
        // The local draft table emptying shows that a successful publish removes the draft.
        TestServer.await(() -> UncommittedCarDao.loadAll(container).isEmpty());
        // The server row is found by the typed brand and model. model, gearbox and carColor must
        // hold the codes stored for the choices made above: -2, 2 and 1.
        Map<String, String> car = TestServer.get().store.first("uc_cars", "brandName", "长城 哈弗H6 2014款");
        assertEquals("-2", car.get("model"));
        assertEquals("2", car.get("gearbox"));
        assertEquals("1.5L", car.get("outputVolume"));
        assertEquals("1", car.get("carColor"));
    }
}
