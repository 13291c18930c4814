/*
 * Drives the car form through Robolectric, starting from the car list that Cars.open returns. The
 * form's city, plate province and brand are chosen in child activities, the plate and the numbers
 * are typed in, and the title button saves the car. Each test then checks the toasts, the
 * UserCarInfo records, the photo files and the PhotoTB row. newCar, chooseCity, chooseBrand and
 * type are shared steps that open the form, drive a chooser and fill a field. The photo tests need
 * the image directory that the @Before method creates.
 */
package com.android.telberio.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.CarBrandChooseActivity;
import com.android.telberio.activity.CarImageActivity;
import com.android.telberio.activity.CarManageActivity;
import com.android.telberio.activity.EditCarActivity;
import com.android.telberio.activity.FAQActivity;
import com.android.telberio.activity.ImageViewActivity;
import com.android.telberio.activity.SelProvince;
import com.android.telberio.activity.TrafficViolationQueryActivity;
import com.android.telberio.activity.VAOCityChooseActivity;
import com.android.telberio.database.DatabaseOpenHelper;
import com.android.telberio.model.CarBrandInfoData;
import com.android.telberio.model.CityRule;
import com.android.telberio.model.UserCarInfo;
import com.android.telberio.util.StoragePaths;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * The car form: a new car with its brand, plate province, violation city and the numbers the city
 * needs, editing a car, its document and cover photos, the help page, and the form's own checks.
 */
@RunWith(RobolectricTestRunner.class)
public class CarFormTest {

    /**
     * Runs before each test. The document-photo test saves its picture into carImageDir and checks
     * that the file exists there.
     */
    @Before
    public void dataDirectories() {
        // The data directories that LoadingActivity makes before the home screen opens.
        new File(StoragePaths.carImageDir).mkdirs();
    }

    /** The form for a new car, from the empty list's add button. */
    static ActivityController<EditCarActivity> newCar(CarManageActivity cars) {
        // The add button on the empty car list only records a started intent. The form is built
        // from that intent, so it gets the same extras the list put in.
        cars.findViewById(R.id.activity_car_manage_empty_add).performClick();
        return Robolectric.buildActivity(EditCarActivity.class, shadowOf(cars).getNextStartedActivity()).setup();
    }

    /**
     * Opens the city chooser and waits for its list adapter, which is filled from the test server.
     * It then clicks the first entry of type 1 whose name matches and goes back to the form. If no
     * entry matches, nothing is clicked.
     */
    static void chooseCity(EditCarActivity form, String name) {
        form.findViewById(R.id.vao_row).performClick();
        VAOCityChooseActivity cities = Cars.child(form, VAOCityChooseActivity.class, 1000);
        ListView list = Cars.list(cities, R.id.city_list);
        TestServer.await(() -> list.getAdapter() != null);
        // The scan starts at index 2, so the first two entries are never picked.
        for (int i = 2; i < list.getAdapter().getCount(); i++) {
            CityRule city = (CityRule) list.getAdapter().getItem(i);
            if (city.getType() == 1 && city.getName().equals(name)) {
                list.performItemClick(null, i, i);
                break;
            }
        }
        Cars.back(form, cities);
    }

    /**
     * The brand chooser changes its list after each pick as it moves from brand to series to
     * model, so this method looks up the list again after the wait.
     */
    static void chooseBrand(CarBrandChooseActivity brands, String name) {
        ListView list = Cars.list(brands, R.id.brandList);
        TestServer.await(() -> Cars.list(brands, R.id.brandList).getAdapter() != null);
        ListView shown = Cars.list(brands, R.id.brandList);
        for (int i = 0; i < shown.getAdapter().getCount(); i++) {
            if (((CarBrandInfoData) shown.getAdapter().getItem(i)).getName().equals(name)) {
                shown.performItemClick(null, i, i);
                // The wait ends either when a different ListView has replaced the clicked one (the
                // next level) or when the chooser finishes (the last level was picked).
                TestServer.await(() -> brands.isFinishing() || Cars.list(brands, R.id.brandList) != shown);
                return;
            }
        }
        // The error message uses the list that was fetched before the wait.
        throw new AssertionError("no " + name + " in " + list);
    }

    static void type(EditCarActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void addsACarWithItsBrandProvinceCityAndNumbers() {
        CarManageActivity cars = Cars.open();
        EditCarActivity form = newCar(cars).get();

        // With 成都 chosen, the form asks for the last 4 digits of both the engine number and the
        // frame number, and it hides the third number row.
        chooseCity(form, "成都");
        assertEquals("成都", Cars.text(form.getWindow().getDecorView(), R.id.vao_text));
        assertEquals("请输入发动机号后4位", ((EditText) form.findViewById(R.id.input_edit)).getHint().toString());
        assertEquals("请输入车架号后4位", ((EditText) form.findViewById(R.id.second_input_edit)).getHint().toString());
        assertEquals(View.GONE, form.findViewById(R.id.third_input_row).getVisibility());

        form.findViewById(R.id.province_text).performClick();
        SelProvince provinces = Cars.child(form, SelProvince.class, 701);
        GridView north = (GridView) Cars.list(provinces, R.id.simple_list_first).getChildAt(0).findViewById(R.id.grid_view);
        // The third cell of the first group's grid is clicked, and the form then shows 冀.
        north.performItemClick(north.getChildAt(2), 2, 2);
        Cars.back(form, provinces);
        assertEquals("冀", Cars.text(form.getWindow().getDecorView(), R.id.province_text));

        form.findViewById(R.id.brand_row).performClick();
        CarBrandChooseActivity brands = Cars.child(form, CarBrandChooseActivity.class, 888);
        // Each call goes one level deeper in the same chooser: the brand, then the series, then
        // the model.
        chooseBrand(brands, "奥迪");
        chooseBrand(brands, "奥迪A4L");
        chooseBrand(brands, "2015款 2.0T 30 TFSI 自动舒适型");
        Cars.back(form, brands);

        // The plate is typed in lower case and is stored as 冀B54321, with the province in front
        // and the letters in upper case.
        type(form, R.id.plate_number_edit, "b54321");
        type(form, R.id.input_edit, "1234");
        type(form, R.id.second_input_edit, "5678");
        form.findViewById(R.id.btn_title_ext).performClick();
        assertEquals(form.getString(R.string.save_user_success), ShadowToast.getTextOfLatestToast());

        UserCarInfo car = (UserCarInfo) UserCarInfo.loadAllCars(form).get(0);
        assertEquals("冀B54321", car.getLpn());
        assertEquals("成都", car.getVao());
        assertEquals("510100", car.getCityId());
        // The first number field is stored as vin and the second as vfn.
        assertEquals("1234", car.getVin());
        assertEquals("5678", car.getVfn());
        // The car's name joins the three brand levels with "##".
        assertEquals("奥迪##奥迪A4L##2015款 2.0T 30 TFSI 自动舒适型", car.getCarName());
        assertNotNull(car.getBrandId());
        assertTrue(car.getCarPic().startsWith("http://"));
        // A new car goes on to its violation query.
        TrafficViolationQueryActivity query = Jobs.next(form, TrafficViolationQueryActivity.class);
        assertEquals("冀B54321", Cars.text(query.getWindow().getDecorView(), R.id.title));
    }

    /**
     * A car is stored first and the form is opened from the popup menu's add item. The form then
     * starts with that car's city, 北京. The save checks come in this order: the plate, whether the
     * engine number is there, the engine number's length, and finally the store.
     */
    @Test
    public void theFormChecksThePlateAndTheNumbersItsCityNeeds() {
        Cars.store("京A12345", "北京", "110000", "123456", "");
        CarManageActivity cars = Cars.open();
        cars.findViewById(R.id.activity_car_manage_btn_edit).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the add_car_action item, as a tap on it
        // would do.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.add_car_action));
        EditCarActivity form = Jobs.next(cars, EditCarActivity.class);
        View submit = form.findViewById(R.id.btn_title_ext);

        // The home city's rule (北京: the engine number's last 6).
        assertEquals("北京", Cars.text(form.getWindow().getDecorView(), R.id.vao_text));
        type(form, R.id.plate_number_edit, "1A2345");
        submit.performClick();
        assertEquals(form.getString(R.string.plate_number_illegal), ShadowToast.getTextOfLatestToast());
        type(form, R.id.plate_number_edit, "A12345");
        submit.performClick();
        assertEquals("请输入发动机号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.input_edit, "123");
        submit.performClick();
        assertEquals("请输入发动机号后6位", ShadowToast.getTextOfLatestToast());
        type(form, R.id.input_edit, "123456");
        submit.performClick();
        // The plate and the engine number now match the stored 京A12345 car, and the save is
        // refused with add_car_failed.
        assertEquals(form.getString(R.string.add_car_failed), ShadowToast.getTextOfLatestToast());

        // Another city clears the numbers and asks for its own: 杭州 wants the frame number and the owner.
        chooseCity(form, "杭州");
        // Choosing 杭州 also switches the province to 浙. As a result, the same A12345 plate no
        // longer matches the stored car, and the save at the end adds a second record.
        assertEquals("", ((EditText) form.findViewById(R.id.input_edit)).getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.input_row).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.fourth_input_row).getVisibility());
        assertEquals("浙", Cars.text(form.getWindow().getDecorView(), R.id.province_text));
        type(form, R.id.second_input_edit, "654321");
        submit.performClick();
        assertEquals("请输入车主姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.fourth_input_edit, "张伟");
        submit.performClick();
        assertEquals(form.getString(R.string.save_user_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, UserCarInfo.loadAllCars(form).size());
    }

    @Test
    public void editsAStoredCar() {
        // Editing opens the form with the stored plate split into its province and the rest.
        UserCarInfo stored = Cars.store("京A12345", "北京", "110000", "123456", "");
        CarManageActivity cars = Cars.open();
        ListView list = Cars.list(cars, R.id.activity_car_manage_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        EditCarActivity form = Jobs.next(cars, EditCarActivity.class);

        assertEquals(form.getString(R.string.edit_car), Cars.text(form.getWindow().getDecorView(), R.id.text_title));
        assertEquals("京", Cars.text(form.getWindow().getDecorView(), R.id.province_text));
        assertEquals("A12345", Cars.text(form.getWindow().getDecorView(), R.id.plate_number_edit));
        assertEquals("123456", Cars.text(form.getWindow().getDecorView(), R.id.input_edit));
        type(form, R.id.input_edit, "654321");
        form.findViewById(R.id.btn_title_ext).performClick();

        // Saving an edited car finishes the form and starts no query, unlike a new car. The save
        // updates the record with the same carId and adds no second one.
        assertTrue(form.isFinishing());
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        List<?> all = UserCarInfo.loadAllCars(form);
        assertEquals(1, all.size());
        assertEquals(stored.getCarId(), ((UserCarInfo) all.get(0)).getCarId());
        assertEquals("654321", ((UserCarInfo) all.get(0)).getVin());
    }

    @Test
    public void aStoredCarWhoseCityTheRulesLackOpensAndAsksForTheCity() {
        // The stored city is 武汉. The test's title says the city rules lack it.
        Cars.store("鄂A12345", "武汉", "420100", "123456", "");
        CarManageActivity cars = Cars.open();
        ListView list = Cars.list(cars, R.id.activity_car_manage_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        EditCarActivity form = Jobs.next(cars, EditCarActivity.class);

        assertEquals(form.getString(R.string.edit_car), Cars.text(form.getWindow().getDecorView(), R.id.text_title));
        assertEquals("A12345", Cars.text(form.getWindow().getDecorView(), R.id.plate_number_edit));
        form.findViewById(R.id.btn_title_ext).performClick();

        // The save is refused with plate_city_alert, the form stays open, and the stored city is
        // left as it was.
        assertEquals(form.getString(R.string.plate_city_alert), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals("武汉", ((UserCarInfo) UserCarInfo.loadAllCars(form).get(0)).getVao());
    }

    @Test
    public void documentPhotosAreTakenCroppedShownAndKept() throws Exception {
        ActivityController<EditCarActivity> controller = newCar(Cars.open());
        EditCarActivity form = controller.get();

        form.findViewById(R.id.vrc_row).performClick();
        ActivityController<CarImageActivity> imagesController = Cars.childController(form, CarImageActivity.class, 102);
        CarImageActivity images = imagesController.get();
        assertEquals(form.getString(R.string.vrc), Cars.text(images.getWindow().getDecorView(), R.id.txt_title_bar));
        images.findViewById(R.id.activity_car_image_front_placeholder).performClick();
        // Cars.answer returns the intent that was started. The first answered step is a camera
        // capture and the second is a crop.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, Cars.answer(images, 110, null).getAction());
        assertEquals("com.android.camera.action.CROP", Cars.answer(images, 130, null).getAction());
        // Pausing and resuming the activity refreshes the placeholders: the front one hides and
        // the back one stays shown.
        imagesController.pause().resume();
        assertEquals(View.GONE, images.findViewById(R.id.activity_car_image_front_placeholder).getVisibility());
        assertEquals(View.VISIBLE, images.findViewById(R.id.activity_car_image_back_placeholder).getVisibility());

        // The picture opens full size.
        images.findViewById(R.id.activity_car_image_front).performClick();
        ImageViewActivity view = Jobs.next(images, ImageViewActivity.class);
        assertNotNull(((ImageView) view.findViewById(R.id.viewHolder)).getDrawable());

        images.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Cars.back(form, images);
        // After the return from the image page, the form is resumed again so that the hint reads
        // upload_completed.
        controller.pause().resume();
        assertEquals(form.getString(R.string.upload_completed), ((android.widget.TextView) form.findViewById(R.id.vrc_text)).getHint());

        // Saved with the car under its plate, and marked for upload.
        type(form, R.id.plate_number_edit, "A54321");
        type(form, R.id.input_edit, "123456");
        form.findViewById(R.id.btn_title_ext).performClick();
        // The picture file is named after the full plate followed by "_行驶证正面.jpg" and is kept in
        // carImageDir.
        String path = StoragePaths.carImageDir + File.separator + "京A54321_行驶证正面.jpg";
        assertTrue(new File(path).exists());
        try (Cursor c = DatabaseOpenHelper.getInstance(form).getReadableDatabase().rawQuery(
                "SELECT photeType, photePath, upload FROM PhotoTB WHERE lpn='京A54321'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(0, c.getInt(0));
            assertEquals(path, c.getString(1));
            assertEquals(1, c.getInt(2));
            // Exactly one row is expected for the plate, with type 0, the file's path and upload
            // set to 1.
            assertFalse(c.moveToNext());
        }
    }

    @Test
    public void theCoverPhotoComesFromTheGallery() throws Exception {
        EditCarActivity form = newCar(Cars.open()).get();

        form.findViewById(R.id.pick_car_image).performClick();
        ListView sources = (ListView) Cars.dialog().findViewById(R.id.dialog_list);
        // Row 1 of the source dialog is the gallery, and the next started intent is
        // ACTION_GET_CONTENT.
        sources.performItemClick(sources.getChildAt(1), 1, 1);
        File picked = Cars.picture(new File(StoragePaths.appDir, "picked.jpg"));
        Intent gallery = Cars.answer(form, 11, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Intent crop = Cars.answer(form, 12, null);
        // The crop step receives the Uri that the gallery returned.
        assertEquals(Uri.fromFile(picked), crop.getData());
        assertNotNull(((ImageView) form.findViewById(R.id.car_image)).getDrawable());

        type(form, R.id.plate_number_edit, "A54321");
        type(form, R.id.input_edit, "123456");
        form.findViewById(R.id.btn_title_ext).performClick();
        UserCarInfo car = (UserCarInfo) UserCarInfo.loadAllCars(form).get(0);
        // The cover is saved in appDir as the car's carId plus ".jpg".
        assertTrue(new File(StoragePaths.appDir, car.getCarId() + ".jpg").exists());
    }

    @Test
    public void theHelpLinkOpensTheQuestions() {
        EditCarActivity form = newCar(Cars.open()).get();
        form.findViewById(R.id.help_link).performClick();
        FAQActivity faq = Jobs.next(form, FAQActivity.class);

        assertEquals(faq.getString(R.string.FAQ_drive), Cars.text(faq.getWindow().getDecorView(), R.id.title));
        ListView list = Cars.list(faq, R.id.list_view);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals(faq.getString(R.string.faq_title_type_3_q1),
                Cars.text(list.getChildAt(0), R.id.selectable_text_list_item_title));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // A row made fresh with no old view still shows the answer, so the open state is kept by
        // the adapter and not by the clicked view.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.selectable_text_list_item_detail_layout).getVisibility());
        assertEquals(faq.getString(R.string.faq_content_type_3_a1),
                Cars.text(row, R.id.selectable_text_list_item_detail_content));
    }
}
