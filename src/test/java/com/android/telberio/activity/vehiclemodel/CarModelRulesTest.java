/*
 * Checks two car-model rules through Robolectric: the lowest-price form's submit button and its
 * handling of a refused request, and the comparison store's limit of nine models as the model
 * detail page enforces it. models() builds the list that both tests pass to their activities as
 * the "carModelItemList" extra. The comparison test uses the shared CarModelCompareDao instance,
 * empties it first, and then fills it straight through the DAO before it opens any page.
 */
package com.android.telberio.activity.vehiclemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.database.CarModelCompareDao;
import com.android.telberio.model.vehiclemodel.CarModelItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the car-model jobs rest on: the lowest-price form's checks and the cap on the models
 * kept for comparison.
 */
@RunWith(RobolectricTestRunner.class)
public class CarModelRulesTest {

    /** A year group header and two models of it, as a series page lists them. */
    static ArrayList<CarModelItem> models() {
        ArrayList<CarModelItem> items = new ArrayList<>();
        // Each row holds an id, a name and a type. The header row has an empty id and type 1, and
        // each model row has type 0.
        String[][] rows = {{"", "2015款 1.4T", "1"}, {"1051", "1.4TSI 手动舒适型", "0"}, {"1052", "1.4TSI 自动豪华型", "0"}};
        for (String[] row : rows) {
            CarModelItem item = new CarModelItem();
            item.setId(row[0]);
            item.setName(row[1]);
            // Integer.parseInt turns the third column into the type, so every row needs a number
            // there.
            item.setType(Integer.parseInt(row[2]));
            items.add(item);
        }
        return items;
    }

    @Test
    public void lowestPriceFormNeedsANameAndAMobileNumber() {
        TestServer.get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarModelLowestPriceActivity.class);
        intent.putExtra("carModelItemList", models());
        CarModelLowestPriceActivity form = Robolectric.buildActivity(CarModelLowestPriceActivity.class, intent).setup().get();
        Spinner spinner = (Spinner) form.findViewById(R.id.spin_car);
        // The spinner joins the group header's name to a model's name, so position 1 holds the
        // second model, 1052.
        assertEquals("2015款 1.4T1.4TSI 自动豪华型", spinner.getItemAtPosition(1));
        EditText name = (EditText) form.findViewById(R.id.edit_user);
        EditText phone = (EditText) form.findViewById(R.id.edit_phone);
        View submit = form.findViewById(R.id.btn_submit);

        // The button stays disabled until both fields are filled in and the phone number passes
        // the form's check.
        assertFalse(submit.isEnabled());
        phone.setText("13912345678");
        assertFalse(submit.isEnabled());
        name.setText("王先生");
        assertTrue(submit.isEnabled());
        // Ten digits fail the check, and so do eleven digits that start with 2. Only the
        // eleven-digit number that starts with 1 is accepted.
        phone.setText("1391234567");
        assertFalse(submit.isEnabled());
        phone.setText("23912345678");
        assertFalse(submit.isEnabled());

        // A request the server refuses keeps the form open for another try.
        phone.setText("13912345678");
        // The only change from the input the form accepts is a name seven times as long. The
        // server answers that request with the failure toast.
        name.setText("王先生王先生王先生王先生王先生王先生王先生");
        submit.performClick();
        // The request runs off the main thread, so the test polls until the failure toast appears.
        TestServer.await(() -> "询问最低价失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(submit.isEnabled());
        assertFalse(form.isFinishing());
    }

    @Test
    public void nineModelsAtMostAreKeptForComparison() {
        CarModelCompareDao dao = CarModelCompareDao.getInstance(RuntimeEnvironment.getApplication());
        // The app's database helpers outlive a test.
        dao.clear();
        // Ids 901 to 908 fill the store up to one short of the limit, and add returns true for
        // each one.
        for (int i = 1; i <= 8; i++) {
            CarModelItem item = new CarModelItem();
            item.setId("90" + i);
            item.setName("车款" + i);
            assertTrue(dao.add(item));
        }

        // The ninth still fits, from the model's own page.
        ArrayList<CarModelItem> models = models();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarModelDetailActivity.class);
        intent.putExtra("carModelItemList", models);
        // The "data" extra picks model 1051 from the list that the page also receives.
        intent.putExtra("data", models.get(1));
        CarModelDetailActivity detail = Robolectric.buildActivity(CarModelDetailActivity.class, intent).setup().get();
        View add = detail.findViewById(R.id.car_model_detail_bottom);
        add.performClick();
        assertEquals(9, dao.count());
        assertEquals("9", ((TextView) detail.findViewById(R.id.txt_bottom_count)).getText().toString());
        // Once the ninth model is stored, the badge shows 9 and the add button turns off.
        assertFalse(add.isEnabled());

        // A tenth is refused with a hint.
        intent.putExtra("data", models.get(2));
        detail = Robolectric.buildActivity(CarModelDetailActivity.class, intent).setup().get();
        add = detail.findViewById(R.id.car_model_detail_bottom);
        add.performClick();
        assertEquals(9, dao.count());
        assertEquals("对比车型已满，请先删除部分车型", ShadowToast.getTextOfLatestToast());
        // On a refusal the button stays enabled and 1052 is not stored.
        assertTrue(add.isEnabled());
        assertFalse(dao.exists("1052"));
    }
}
