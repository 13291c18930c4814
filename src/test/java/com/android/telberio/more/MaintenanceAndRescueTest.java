/*
 * Tests the maintenance-knowledge and rescue-phone screens reached from the "more" screen. The
 * knowledge test reads every list title, checks that a general entry opens nothing and that a
 * brand entry opens the content screen with its title, bullet heading and text. Another test
 * starts the content screen directly with an unknown brand id, then checks the failure toast and
 * the tap-to-retry loading view. The rescue test flattens each section into a "title: name tag …"
 * string, expands and calls a row, then picks brands through the chooser. A brand with results
 * replaces the first section with search results; one with none shows a toast and leaves four
 * sections.
 */
package com.android.telberio.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.CarBrandChooseActivity;
import com.android.telberio.activity.MaintenanceKnowledgeActivity;
import com.android.telberio.activity.MaintenanceKnowledgeContent;
import com.android.telberio.activity.MoreActivity;
import com.android.telberio.activity.RescuePhoneActivity;
import com.android.telberio.model.CarBrandInfoData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * Maintenance knowledge from the server's urgency action, by brand, and the rescue phones of the
 * rescues asset by category and car brand, both from the "more" screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceAndRescueTest {

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the id is missing under root.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void maintenanceKnowledgeByBrand() {
        MoreActivity more = MoreTest.more();
        more.findViewById(R.id.maintenance_knowledge).performClick();
        MaintenanceKnowledgeActivity knowledge = Jobs.next(more, MaintenanceKnowledgeActivity.class);
        ListView list = (ListView) knowledge.findViewById(R.id.list_view);
        TestServer.await(() -> list.getAdapter() != null);
        List<String> titles = new ArrayList<>();
        // Each row built with a null convertView is itself a TextView, which the cast relies on.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        // Three general entries come first, then three brand entries, in the order the list holds
        // them.
        assertEquals(List.of("新车磨合期注意事项", "冬季用车保养常识", "轮胎保养常识", "大众保养知识", "丰田保养知识", "本田保养知识"), titles);

        list.performItemClick(null, 0, 0);
        // Position 0 is a general entry and starts no activity.
        assertNull(shadowOf(knowledge).getNextStartedActivity());
        // Position 3 is the first brand entry, and clicking it starts the content screen.
        list.performItemClick(null, 3, 3);
        MaintenanceKnowledgeContent content = Jobs.next(knowledge, MaintenanceKnowledgeContent.class);
        // The content layout turns visible only once loading has finished, so the text checks
        // after this line must wait for it.
        TestServer.await(() -> content.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        assertEquals("大众保养知识", text(content.getWindow().getDecorView(), R.id.title_text));
        assertEquals("● 大众保养知识", text(content.getWindow().getDecorView(), R.id.brand_title_text));
        assertTrue(text(content.getWindow().getDecorView(), R.id.content_text).startsWith("大众车型建议每7500公里"));
    }

    /** A brand the server has no knowledge of: its message, then a retry that asks again. */
    @Test
    public void failedKnowledgeRetries() {
        // Called only for its setup; the home screen it returns is not used.
        Jobs.home();
        // Brand id "99" has no knowledge on the server, so the load fails.
        Intent intent = new Intent().putExtra("extra_brand_id", "99").putExtra("extra_title", "其他");
        MaintenanceKnowledgeContent content = Robolectric.buildActivity(MaintenanceKnowledgeContent.class, intent).setup().get();
        View root = content.getWindow().getDecorView();
        TestServer.await(() -> text(root, R.id.loading_message).equals("加载失败，点击重试"));
        assertEquals("没有该品牌的保养知识: 99", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the count below include only the toast from the retry.
        ShadowToast.reset();
        root.findViewById(R.id.loading_view_layout).performClick();
        // The tap switches the message to the loading text at once, and it returns to the failure
        // text once the retry's toast is shown.
        assertEquals("正在加载，请稍候…", text(root, R.id.loading_message));
        TestServer.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("加载失败，点击重试", text(root, R.id.loading_message));
    }

    /** The rescue screen's sections as "title: name tag, ...". */
    static List<String> sections(RescuePhoneActivity rescue) {
        // Each child of the root is one section, and its rows sit in that section's content group.
        // A section with no rows gives just "title:".
        ViewGroup root = (ViewGroup) rescue.findViewById(R.id.rescue_phone_category_root);
        List<String> sections = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            View section = root.getChildAt(i);
            ViewGroup rows = (ViewGroup) section.findViewById(R.id.rescue_phone_category_content);
            StringBuilder s = new StringBuilder(text(section, R.id.category_title)).append(":");
            for (int j = 0; j < rows.getChildCount(); j++) {
                s.append(" ").append(text(rows.getChildAt(j), R.id.rescue_phone_title)).append(" ")
                        .append(text(rows.getChildAt(j), R.id.rescue_phone_tag));
            }
            sections.add(s.toString());
        }
        return sections;
    }

    /** Picks a brand in the brand chooser that the rescue screen opened, and hands its answer back. */
    static void chooseBrand(RescuePhoneActivity rescue, String name) {
        // Starts the chooser for a result and builds it from the request intent. It clicks every
        // row whose name equals name, so a name with no row clicks nothing and the finishing check
        // then fails. The chooser's result code and data go back to the rescue screen.
        rescue.findViewById(R.id.right_btn).performClick();
        IntentForResult request = shadowOf(rescue).getNextStartedActivityForResult();
        CarBrandChooseActivity chooser = Robolectric.buildActivity(CarBrandChooseActivity.class, request.intent).setup().get();
        ListView brands = (ListView) chooser.findViewById(R.id.brandList);
        TestServer.await(() -> brands.getAdapter() != null);
        ListAdapter adapter = brands.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The adapter's items must be CarBrandInfoData, or this cast throws.
            if (name.equals(((CarBrandInfoData) adapter.getItem(i)).getName())) {
                brands.performItemClick(null, i, i);
            }
        }
        assertTrue(chooser.isFinishing());
        shadowOf(rescue).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    @Test
    public void rescuePhonesByCategoryAndBrand() {
        MoreActivity more = MoreTest.more();
        more.findViewById(R.id.rescuePhone).performClick();
        RescuePhoneActivity rescue = Jobs.next(more, RescuePhoneActivity.class);
        List<String> sections = sections(rescue);
        // Four sections on opening; the second section is not checked.
        assertEquals(4, sections.size());
        assertEquals("送油救援: 中国人保财险 车险客户送油服务 中国平安 车险客户送油服务 太平洋保险 车险客户送油服务", sections.get(0));
        assertTrue(sections.get(2).startsWith("拖车救援: 高速公路救援 高速公路上求助 交通事故报警 全国 "));
        assertTrue(sections.get(3).startsWith("保险公司: "));

        // findViewById returns the first content group in the tree, which is the first section's,
        // so child 1 is its second row.
        View row = ((ViewGroup) rescue.findViewById(R.id.rescue_phone_category_content)).getChildAt(1);
        // The detail stays hidden until the row's principle view is clicked.
        assertEquals(View.GONE, row.findViewById(R.id.rescue_phone_detail).getVisibility());
        row.findViewById(R.id.rescue_phone_princple).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.rescue_phone_detail).getVisibility());
        row.findViewById(R.id.rescue_phone_call_btn).performClick();
        Intent call = shadowOf(rescue).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:95511", call.getDataString());

        chooseBrand(rescue, "大众");
        // A brand with results makes the first section a search-results section listing only that
        // brand's rows.
        assertEquals("搜索结果: 上汽大众 品牌24小时救援 一汽-大众 品牌24小时救援", sections(rescue).get(0));
        chooseBrand(rescue, "奥迪");
        assertEquals("没有找到相关的救援电话", ShadowToast.getTextOfLatestToast());
        // A brand with no results shows the toast, and the screen ends with four sections, as on
        // opening.
        assertEquals(4, sections(rescue).size());
    }
}
