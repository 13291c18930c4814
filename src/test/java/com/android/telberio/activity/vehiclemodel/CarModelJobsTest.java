/*
 * Drives the car-model screens end to end under Robolectric. Each test opens the model library
 * from the home screen's tile, clicks through brand, series and model pages, and checks the texts
 * shown and the rows the server's store ends up with. The helpers at the top do the shared work:
 * they reach a loaded library or series page, switch tabs, flatten a list's rows into one string,
 * and poll with TestServer.await until lists that load asynchronously appear. Row positions are
 * counted against the lists' fixed contents, and screens opened for a result hand it back by hand
 * through receiveResult.
 */
package com.android.telberio.activity.vehiclemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.CityChooseActivity;
import com.android.telberio.activity.HomePageActivity;
import com.android.telberio.activity.UserLoginActivity;
import com.android.telberio.activity.bbs.BBSSearchActivity;
import com.android.telberio.activity.bbs.PubOrReplyActivity;
import com.android.telberio.carinfo.CarModelTabFragment;
import com.android.telberio.carinfo.CarModelTabsFragment;
import com.android.telberio.database.CarModelCompareDao;
import com.android.telberio.util.DiskCache;
import com.android.telberio.view.CustomTabbar;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The car-model database's jobs, each from the home screen's model tile through the app's own
 * screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CarModelJobsTest {
    /** Rows of the brand list (letter headers included) and of a brand's series drawer. */
    static final int AUDI = 1;
    /**
     * Counting from row 0 of the brand list asserted in brandsLeadToASeriesAndItsModels (A, 奥迪, B,
     * 宝马, 本田, 比亚迪, D, 大众), index 1 is 奥迪 and index 7 is 大众, because the letter headers take rows
     * of their own.
     */
    static final int VW = 7;
    static final int TOYOTA = 9;
    static final int HYUNDAI = 12;
    static final int A4L = 1;
    /**
     * In the 大众 drawer the maker header 一汽-大众 takes row 0, so row 1 is 速腾.
     */
    static final int SAGITAR = 1;
    static final int COROLLA = 1;
    static final int IX35 = 1;

    /** The model library that the home screen's model tile opens, its brands loaded. */
    static CarModelMainActivity modelLibrary() {
        HomePageActivity home = Jobs.home();
        home.findViewById(R.id.home_modelLayout).performClick();
        CarModelMainActivity main = Jobs.next(home, CarModelMainActivity.class);
        ListView brands = (ListView) main.findViewById(R.id.lv);
        // The brand list gets its adapter only once the brands have loaded, so callers never see
        // an empty list.
        TestServer.await(() -> brands.getAdapter() != null);
        return main;
    }

    /** The series page of a brand's series, chosen in the brand drawer, with its models loaded. */
    static CarModelActivity series(int brandRow, int seriesRow) {
        // The brand click fills the drawer list model_list, and clicking a series there starts the
        // series page. Position and id are passed equal, and no row view is passed.
        CarModelMainActivity main = modelLibrary();
        ((ListView) main.findViewById(R.id.lv)).performItemClick(null, brandRow, brandRow);
        ((ListView) main.findViewById(R.id.model_list)).performItemClick(null, seriesRow, seriesRow);
        // Waiting for the models' adapter means every series page this returns already has its
        // model rows.
        CarModelActivity series = Jobs.next(main, CarModelActivity.class);
        ListView models = (ListView) series.findViewById(R.id.car_model_list);
        TestServer.await(() -> models.getAdapter() != null);
        return series;
    }

    /**
     * A tabbar's buttons are looked up by the id 1000 plus their index, so index 3 clicks the view
     * with id 1003.
     */
    static void selectTab(Activity activity, int tabbarId, int index) {
        ((CustomTabbar) activity.findViewById(tabbarId)).findViewById(1000 + index).performClick();
        // Runs the work the click posted to the main looper, so the newly shown tab's views exist
        // before the caller reads them.
        ShadowLooper.idleMainLooper();
    }

    /** The texts of every row the list's adapter holds, a line each. */
    static String rows(ListView list) {
        // Each row is built fresh through getView with no recycled view, so every row is covered,
        // not only those laid out on screen, and header rows count too.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return sb.toString();
    }

    /**
     * A TextView, Buttons included, gives its text plus one space. A ViewGroup gives its
     * children's texts in depth-first order. Any other view gives an empty string. For example, a
     * row holding 速腾 and 13.18-19.68万 yields "速腾 13.18-19.68万 ".
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The visible list with this id in the view tree (pages of pagers hold several). */
    static ListView shownList(View root, int id) {
        // Invisible and gone subtrees are skipped, so a hidden pager page never matches even when
        // it holds a list with the same id.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A list without an adapter doesn't match yet, which lets callers poll until its data has
        // arrived.
        if (root.getId() == id && root instanceof ListView && ((ListView) root).getAdapter() != null) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The search is depth-first and returns the first visible match in child order.
                ListView found = shownList(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static ListView awaitList(Activity activity, int id) {
        // An empty text is contained in any string, so this waits only for a visible list with an
        // adapter.
        return awaitRows(activity, id, "");
    }

    /** The shown list with this id once one of its rows holds the text. */
    static ListView awaitRows(Activity activity, int id, String text) {
        View root = activity.getWindow().getDecorView();
        // The list is looked up again on every poll because the shown page, and so the matching
        // list, can change while the test waits.
        TestServer.await(() -> shownList(root, id) != null && rows(shownList(root, id)).contains(text));
        return shownList(root, id);
    }

    /** Logs in through the login screen that `from` opened for a result, and hands the result back. */
    static void logIn(Activity from) {
        // peekNextStartedActivityForResult leaves the intent queued, and the same request must be
        // handed back with the result below.
        Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
        UserLoginActivity login = Jobs.next(from, UserLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes only once the server has answered, so the result code and
        // intent read below are final.
        TestServer.await(login::isFinishing);
        // Delivers the login screen's result to the opening screen's onActivityResult, which lets
        // it go on with the action that asked for the login.
        shadowOf(from).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the type among those the support manager holds. When there
        // is none, it fails the test with the type's name rather than returning null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void brandsLeadToASeriesAndItsModels() {
        CarModelMainActivity main = modelLibrary();
        ListView brands = (ListView) main.findViewById(R.id.lv);
        assertTrue(rows(brands).startsWith("A \n奥迪 \nB \n宝马 \n本田 \n比亚迪 \nD \n大众 \n"));

        // Row 7 is 大众. Clicking it fills the series drawer with maker headers, each followed by
        // its series and guide price.
        brands.performItemClick(null, VW, VW);
        ListView drawer = (ListView) main.findViewById(R.id.model_list);
        assertEquals("一汽-大众 \n速腾 13.18-19.68万 \n上汽大众 \n帕萨特 22.59万 \nPolo 7.59万 \n", rows(drawer));

        drawer.performItemClick(null, SAGITAR, SAGITAR);
        CarModelActivity series = Jobs.next(main, CarModelActivity.class);
        assertEquals("速腾", ((TextView) series.findViewById(R.id.titleText)).getText().toString());
        ListView models = (ListView) series.findViewById(R.id.car_model_list);
        // The series page loads its models asynchronously, so the header texts below are read only
        // after they have arrived.
        TestServer.await(() -> models.getAdapter() != null);
        assertTrue("the series page shows its models", models.isShown());
        assertEquals("一汽-大众", ((TextView) series.findViewById(R.id.car_model_fragment_brand_tv)).getText().toString());
        assertEquals("紧凑型车", ((TextView) series.findViewById(R.id.car_model_fragment_level_tv)).getText().toString());
        assertEquals("13.18-19.68万", ((TextView) series.findViewById(R.id.car_model_fragment_guide_price_tv)).getText().toString());
        // Model rows are grouped under year-and-engine headers. Rows 0 and 3 are headers, and 1, 2
        // and 4 are models, the positions that modelParameters and compareModels click.
        assertEquals("2015款 1.4T \n1.4TSI 手动舒适型 13.18万 手动 \n1.4TSI 自动豪华型 17.58万 双离合 \n"
                + "2015款 1.8T \n1.8TSI 自动尊荣型 19.68万 双离合 \n", rows(models));
    }

    @Test
    public void filterByPriceLevelAndCountry() {
        CarModelMainActivity main = modelLibrary();
        // Tab 1 of car_db_tabs holds the price, level and country filter rows.
        selectTab(main, R.id.car_db_tabs, 1);
        // Each pair is a filter row's view id and the option position to click in the dialog that
        // row opens. Price option 4, for instance, sets 10-15万, as asserted below.
        int[][] choices = {{R.id.price_row, 4}, {R.id.level_row, 3}, {R.id.country_row, 2}};
        for (int[] choice : choices) {
            main.findViewById(choice[0]).performClick();
            // Each click opens a new dialog, so the latest dialog is always the one just opened.
            ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
            options.performItemClick(null, choice[1], choice[1]);
        }
        assertEquals("10-15万", ((TextView) main.findViewById(R.id.price_content)).getText().toString());
        assertEquals("紧凑型车", ((TextView) main.findViewById(R.id.level_content)).getText().toString());
        assertEquals("德国", ((TextView) main.findViewById(R.id.country_content)).getText().toString());

        main.findViewById(R.id.search).performClick();
        CarModelResultOfQueryActivity result = Jobs.next(main, CarModelResultOfQueryActivity.class);
        ListView list = awaitList(result, R.id.listView);
        assertEquals("共1个筛选结果", ((TextView) result.findViewById(R.id.txt_count)).getText().toString());
        assertTrue(rows(list), rows(list).contains("速腾 13.18-19.68万"));

        list.performItemClick(null, 1, 1);
        // getNextStartedActivity takes the intent without starting the page, so the test checks
        // that it targets the series page and carries the series id as the string extra id.
        Intent intent = shadowOf(result).getNextStartedActivity();
        assertEquals(CarModelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("141", intent.getStringExtra("id"));
    }

    @Test
    public void searchByKeyword() {
        CarModelMainActivity main = modelLibrary();
        main.findViewById(R.id.btn_search).performClick();
        // The keyword search reuses the forum's search screen, which then opens the brand search
        // result list.
        BBSSearchActivity search = Jobs.next(main, BBSSearchActivity.class);
        ((EditText) search.findViewById(R.id.search_keyword_input)).setText("大众");
        search.findViewById(R.id.search_button).performClick();
        CarBrandSearchResultActivity result = Jobs.next(search, CarBrandSearchResultActivity.class);
        ListView list = awaitList(result, R.id.carBrandSearchResultList);
        String rows = rows(list);
        assertTrue(rows, rows.contains("速腾") && rows.contains("帕萨特") && rows.contains("Polo"));
        // 卡罗拉 is not a 大众 series, so it must not appear among the keyword's results.
        assertFalse(rows, rows.contains("卡罗拉"));

        // Position 2 opens 帕萨特, as the title check below confirms.
        list.performItemClick(null, 2, 2);
        CarModelActivity series = Jobs.next(result, CarModelActivity.class);
        assertEquals("帕萨特", ((TextView) series.findViewById(R.id.titleText)).getText().toString());
    }

    @Test
    public void seriesPageTabs() {
        CarModelActivity series = series(AUDI, A4L);

        // Collecting the series asks for a login first.
        series.findViewById(R.id.collectButton).performClick();
        logIn(series);
        // The collected flag is set only after the server answers, so the test polls for it before
        // querying the store.
        TestServer.await(() -> series.collected);
        // Exactly one collect row is expected for user 2, type cartype and item 101, so a second
        // stored copy would also fail the test.
        assertEquals(1, TestServer.get().store.select("user_collects",
                c -> "2".equals(c.get("uid")) && "cartype".equals(c.get("type")) && "101".equals(c.get("item"))).size());

        // The forum tab lists the series' forum.
        selectTab(series, R.id.tabbar, 1);
        CarModelTabsFragment forum = fragment(series, CarModelTabsFragment.class);
        // The forum tab's first child fragment gets the series' forum id 11 as its argument, and
        // posting from the tab passes the same id as forum_id.
        assertEquals("11", forum.getChildFragmentManager().getFragments().get(0).getArguments().getString("id"));
        awaitRows(series, R.id.pull_refresh_listview, "A4L提车作业");
        series.findViewById(R.id.actionButton).performClick();
        Intent post = shadowOf(series).getNextStartedActivity();
        assertEquals(PubOrReplyActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("11", post.getStringExtra("forum_id"));

        // Dealers of the home city, then of the city chosen with the city button.
        selectTab(series, R.id.tabbar, 3);
        // Tab 3 is the dealers tab, listed for the home city first.
        String dealers = rows(awaitRows(series, R.id.lv_dealers_list, "北京中进奥迪4S店"));
        // The row shows the address, and its call button reads 电话.
        assertTrue(dealers, dealers.contains("北京中进奥迪4S店 北京市朝阳区东四环中路76号  电话 "));
        series.findViewById(R.id.cityButton).performClick();
        // The request is read before the city screen opens and is then handed back with that
        // screen's result, in the same way logIn does.
        Intent choose = shadowOf(series).peekNextStartedActivityForResult().intent;
        CityChooseActivity cities = Jobs.next(series, CityChooseActivity.class);
        ((ListView) cities.findViewById(R.id.city_list)).performItemClick(null, 6, 6);
        shadowOf(series).receiveResult(choose, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("深圳", ((TextView) series.findViewById(R.id.cityButton)).getText().toString());
        // Waiting for a 深圳 dealer and then finding no 北京 row shows the list was replaced rather
        // than appended to.
        assertFalse(rows(awaitRows(series, R.id.lv_dealers_list, "深圳鹏城奥迪4S店")).contains("北京"));

        // Owners' reputations, good ones first.
        selectTab(series, R.id.tabbar, 4);
        awaitRows(series, R.id.pull_to_refresh_list, "A4L开了半年，舒适性很好");

        // Back on the dealers, the chosen city stays.
        selectTab(series, R.id.tabbar, 3);
        // Leaving the dealers for the reputation tab and coming back must keep 深圳, and must not
        // reload the home city's dealers.
        assertEquals("深圳", ((TextView) series.findViewById(R.id.cityButton)).getText().toString());
        assertFalse(rows(awaitRows(series, R.id.lv_dealers_list, "深圳鹏城奥迪4S店")).contains("北京"));
    }

    /** The news tab lists the series' news (of the home city, 北京), each item under its type's sub-tab. */
    @Test
    public void seriesNewsByType() {
        CarModelActivity series = series(TOYOTA, COROLLA);
        // Tab 2 is the news tab. Its sub-tabs come from car_model_tab_bar inside the news
        // fragment.
        selectTab(series, R.id.tabbar, 2);
        CarModelTabFragment news = fragment(series, CarModelTabFragment.class);
        // One entry per sub-tab in order. 暂无数据 marks the types with no news for this series.
        String[] shown = {"暂无数据", "紧凑型轿车试驾：省油与空间兼顾", "北京地区紧凑型轿车优惠行情", "暂无数据"};
        for (int tab = 0; tab < shown.length; tab++) {
            selectTab(series, R.id.car_model_tab_bar, tab);
            // Each sub-tab's page is its own child fragment, at the same index as the tab.
            View page = news.getChildFragmentManager().getFragments().get(tab).getView();
            ListView list = (ListView) page.findViewById(R.id.pull_to_refresh_list);
            String text = shown[tab];
            // The page text is checked as well as the list rows because the 暂无数据 text can sit
            // outside the list's rows. The lambda needs the effectively final local text.
            TestServer.await(() -> (texts(page) + rows(list)).contains(text));
        }
    }

    @Test
    public void modelParameters() {
        CarModelActivity series = series(VW, SAGITAR);
        ((ListView) series.findViewById(R.id.car_model_list)).performItemClick(null, 4, 4);
        CarModelDetailActivity detail = Jobs.next(series, CarModelDetailActivity.class);
        assertEquals("1.8TSI 自动尊荣型", ((TextView) detail.findViewById(R.id.car_model_param_fragment_name_tv)).getText().toString());
        String rows = rows((ListView) detail.findViewById(R.id.car_model_detail_list));
        assertTrue(rows, rows.contains("基本参数") && rows.contains("厂商指导价 19.68万") && rows.contains("国别 德国")
                && rows.contains("排量 1.8T") && rows.contains("最大扭矩 250N·m") && rows.contains("综合油耗(L/100km) 6.6"));
    }

    @Test
    public void askForTheLowestPrice() throws Exception {
        CarModelActivity series = series(VW, SAGITAR);
        selectTab(series, R.id.tabbar, 3);
        ListView dealers = awaitList(series, R.id.lv_dealers_list);
        // A fresh row view from the adapter is enough, because the click reaches the lowest-price
        // button's listener set on that view.
        dealers.getAdapter().getView(0, null, dealers).findViewById(R.id.carmodel_dearler_lowest_price_view).performClick();
        CarModelLowestPriceActivity form = Jobs.next(series, CarModelLowestPriceActivity.class);

        Spinner models = (Spinner) form.findViewById(R.id.spin_car);
        // Three entries for the three 速腾 models. Selection 2 is the model stored below as car_id
        // 1053.
        assertEquals(3, models.getCount());
        models.setSelection(2);
        // The spinner reports a selection through the main looper, so idling lets the form record
        // the chosen model before it is submitted.
        ShadowLooper.idleMainLooper();
        ((EditText) form.findViewById(R.id.edit_user)).setText("王先生");
        ((EditText) form.findViewById(R.id.edit_phone)).setText("13912345678");
        form.findViewById(R.id.btn_submit).performClick();
        // The form finishes only after the server has accepted the request, so the toast and the
        // stored row are checked after that.
        TestServer.await(form::isFinishing);
        assertEquals("询问发送成功，我们会尽快为你查询！", ShadowToast.getTextOfLatestToast());
        // Exactly one stored request with this phone number shows the form sent it once, with the
        // chosen model and the entered name.
        List<Map<String, String>> asked = TestServer.get().store.select("cardb_bottom_prices", p -> "13912345678".equals(p.get("phone")));
        assertEquals(1, asked.size());
        assertEquals("1053", asked.get(0).get("car_id"));
        assertEquals("王先生", asked.get(0).get("name"));

        // A call to the dealer that can't start opens the dialer.
        Jobs.callsFailButADialerIsThere();
        dealers.getAdapter().getView(0, null, dealers).findViewById(R.id.carmodel_dearler_address_view).performClick();
        // The confirm button of the call dialog starts the call. The failing call then falls back
        // to an ACTION_DIAL intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(series).getNextStartedActivity().getAction());
    }

    @Test
    public void reputationCommentsAndAReply() {
        CarModelActivity series = series(VW, SAGITAR);
        // Tab 4 lists owners' reputations, and row 1 opens one of them in detail.
        selectTab(series, R.id.tabbar, 4);
        awaitList(series, R.id.pull_to_refresh_list).performItemClick(null, 1, 1);
        CarModelPraiseDetailActivity detail = Jobs.next(series, CarModelPraiseDetailActivity.class);
        TextView count = (TextView) detail.findViewById(R.id.txt_comment_count);
        // The comment count becomes visible only once the detail has loaded.
        TestServer.await(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("3", count.getText().toString());
        String url = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        // The web view loads a page URL from the server. The text after page/ (5 characters) is
        // the key that store.page looks up, and that page holds the reputation's text.
        assertTrue(TestServer.get().store.page(url.substring(url.indexOf("page/") + 5)).contains("速腾1.4T开了一万公里"));

        count.performClick();
        PraiseCommentListActivity comments = Jobs.next(detail, PraiseCommentListActivity.class);
        ListView list = (ListView) comments.findViewById(R.id.lv_all_comments);
        // Opening the comments loads five rows asynchronously, so the test polls the adapter's
        // count.
        TestServer.await(() -> list.getAdapter().getCount() == 5);
        assertTrue(rows(list).contains("车友小王 2015-03-14 18:02:00 小保养四百多，大保养八百左右。"));

        // Replying asks for a login first, then sends the reply and shows it at the top.
        ((EditText) comments.findViewById(R.id.praise_comment_edt_input)).setText("我的也是这个油耗");
        comments.findViewById(R.id.btn_submit).performClick();
        logIn(comments);
        // The list refreshes itself after a short delay.
        TestServer.await(() -> {
            // The list refreshes after a delay, so each poll moves the looper clock on by 100 ms
            // until the count grows to six.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return list.getAdapter().getCount() == 6;
        });
        // Splitting on newlines gives one entry per row, so index 1 is the second row, where the
        // new reply by 小李爱车 is expected.
        assertTrue(rows(list), rows(list).split("\n")[1].startsWith("小李爱车 ") && rows(list).contains("我的也是这个油耗"));
    }

    @Test
    public void picturesSwipedSavedAndShared() throws Exception {
        CarModelActivity series = series(VW, SAGITAR);
        series.findViewById(R.id.car_model_fragment_image_click_iv).performClick();
        CarPicsActivity pics = Jobs.next(series, CarPicsActivity.class);
        // The picture grid lists the series' exterior pictures and loads asynchronously.
        ListView grid = awaitList(pics, R.id.car_list);
        // Exterior pictures of the series' three models: 9 + 6 + 4, twelve a page, three a row.
        assertEquals(4 + 2, grid.getAdapter().getCount());
        // Clicking the picture in grid row 1 opens the gallery at picture 2 of the 19 that the
        // three models hold (9 + 6 + 4).
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.brand_name_view).performClick();
        CarPicsGalleryActivity gallery = Jobs.next(pics, CarPicsGalleryActivity.class);
        TextView title = (TextView) gallery.findViewById(R.id.activity_title);
        assertEquals("2/19", title.getText().toString());

        // Swiping towards the end of the first page loads the next one.
        com.android.telberio.view.CustomViewPager pager =
                (com.android.telberio.view.CustomViewPager) gallery.findViewById(R.id.car_pics_gallery_pager);
        // The title counts from 1, so item 9 reads 10/19.
        pager.setCurrentItem(9);
        assertEquals("10/19", title.getText().toString());
        // The pager first holds the first page's twelve pictures, and reaching item 9 must bring
        // the count up to all 19.
        TestServer.await(() -> pager.getAdapter().getCount() == 19);

        String url = ((com.android.telberio.model.PicModel) gallery.pics.get(9)).getUrl();
        File cached = new DiskCache(gallery).getFile(url);
        // Saving copies the downloaded file, so the test waits until the disk cache holds item 9's
        // image.
        TestServer.await(() -> cached.length() > 0);
        gallery.findViewById(R.id.car_pics_gallery_save_btn).performClick();
        String saved = ShadowToast.getTextOfLatestToast();
        // The toast's path starts at its first '/'. The copy there must have the same length as
        // the cached file.
        File copy = new File(saved.substring(saved.indexOf('/')).trim());
        assertEquals(cached.length(), copy.length());

        gallery.findViewById(R.id.car_pics_gallery_share_btn).performClick();
        // Sharing starts another screen while the gallery stays open.
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void compareModels() {
        CarModelActivity series = series(VW, SAGITAR);
        // The app's database helpers outlive a test.
        CarModelCompareDao.getInstance(series).clear();
        ListView models = (ListView) series.findViewById(R.id.car_model_list);
        for (int row : new int[] {1, 4}) {
            // Rows 1 and 4 are 1.4TSI 手动舒适型 and 1.8TSI 自动尊荣型. Rows 0 and 3 are year headers with
            // no select button.
            models.getAdapter().getView(row, null, models).findViewById(R.id.car_model_select_button).performClick();
        }
        assertEquals("2", ((TextView) series.findViewById(R.id.countText)).getText().toString());
        series.findViewById(R.id.actionButton).performClick();
        Intent open = shadowOf(series).getNextStartedActivity();
        assertEquals(CarModelCompareActivity.class.getName(), open.getComponent().getClassName());
        // The compare screen is built from the captured intent, and the controller is kept so the
        // test can pause and resume it later.
        ActivityController<CarModelCompareActivity> controller = Robolectric.buildActivity(CarModelCompareActivity.class, open).setup();
        CarModelCompareActivity compare = controller.get();
        ListView list = (ListView) compare.findViewById(R.id.carModelCompareListView);
        assertEquals(2, list.getAdapter().getCount());

        // A third model, added through the brand chooser.
        compare.findViewById(R.id.addButton).performClick();
        CompareCarBrandChooseActivity brands = Jobs.next(compare, CompareCarBrandChooseActivity.class);
        ListView brandList = (ListView) brands.findViewById(R.id.lv);
        TestServer.await(() -> brandList.getAdapter() != null);
        // The chooser reuses the brand list layout, so the AUDI and A4L row constants hold here
        // too.
        brandList.performItemClick(null, AUDI, AUDI);
        ((ListView) brands.findViewById(R.id.model_list)).performItemClick(null, A4L, A4L);
        CompareCarBrandChooseResultActivity choose = Jobs.next(brands, CompareCarBrandChooseResultActivity.class);
        ListView a4l = (ListView) choose.findViewById(R.id.brand_list);
        TestServer.await(() -> a4l.getAdapter() != null);
        a4l.performItemClick(null, 1, 1);
        // Choosing a model stores it and closes the chooser straight away.
        assertTrue(choose.isFinishing());
        assertEquals(3, CarModelCompareDao.getInstance(compare).count());

        // The compare list shows the third model only after a pause and resume, which reload its
        // rows from the database.
        controller.pause().resume();
        assertEquals(3, list.getAdapter().getCount());
        // Two at most: a third choice drops the oldest.
        for (int row : new int[] {2, 0, 1}) {
            list.performItemClick(null, row, row);
        }
        compare.findViewById(R.id.compareButton).performClick();
        CompareResultActivity result = Jobs.next(compare, CompareResultActivity.class);
        assertEquals("1.4TSI 手动舒适型", ((TextView) result.findViewById(R.id.tv_name1)).getText().toString());
        assertEquals("1.8TSI 自动尊荣型", ((TextView) result.findViewById(R.id.tv_name2)).getText().toString());
        ListView rows = (ListView) result.findViewById(R.id.lv_compare_result);
        // The result's columns follow the chosen models' order, first 13.18万 and then 19.68万.
        assertTrue(rows(rows), rows(rows).startsWith("基本参数  \n厂商指导价 13.18万 19.68万 \n") && rows(rows).contains("排量 1.4T 1.8T"));
        result.findViewById(R.id.tv_diff).performClick();
        // tv_diff hides the parameter rows the result no longer shows, and 燃料类型 is one of them.
        assertFalse(rows(rows), rows(rows).contains("燃料类型"));
    }

    /** Parameter values holding '&' (a hybrid's fuel) or '#' (a fuel grade) come back intact from the compare list. */
    @Test
    public void compareModelsWhoseParametersHoldSeparators() {
        List<Map<String, String>> stored = TestServer.get().store.table("cardb_models");
        String[][] added = {{"1102", "1.6T 混动尊贵型", "汽油&电"}, {"1103", "1.6T 四驱领先型", "95#汽油"}};
        for (String[] model : added) {
            // A copy of model 1101's row, so the stored original stays unchanged while the id,
            // name and fuel are overwritten.
            Map<String, String> row = new java.util.LinkedHashMap<>(TestServer.get().store.first("cardb_models", "id", "1101"));
            row.put("id", model[0]);
            row.put("name", model[1]);
            row.put("fuel", model[2]);
            stored.add(row);
        }
        try {
            CarModelActivity series = series(HYUNDAI, IX35);
            CarModelCompareDao.getInstance(series).clear();
            ListView models = (ListView) series.findViewById(R.id.car_model_list);
            // Rows 2 and 3 of the ix35 list are selected for comparing. The assertion below
            // expects the two added fuel values.
            for (int row : new int[] {2, 3}) {
                models.getAdapter().getView(row, null, models).findViewById(R.id.car_model_select_button).performClick();
            }
            series.findViewById(R.id.actionButton).performClick();
            CarModelCompareActivity compare = Jobs.next(series, CarModelCompareActivity.class);
            ListView list = (ListView) compare.findViewById(R.id.carModelCompareListView);
            assertEquals(2, list.getAdapter().getCount());
            // Both models are chosen, so the result shows two columns in this order.
            list.performItemClick(null, 0, 0);
            list.performItemClick(null, 1, 1);
            compare.findViewById(R.id.compareButton).performClick();
            ListView rows = (ListView) Jobs.next(compare, CompareResultActivity.class).findViewById(R.id.lv_compare_result);
            assertTrue(rows(rows), rows(rows).contains("燃料类型 汽油&电 95#汽油"));
        } finally {
            // Runs even when an assertion fails, so the two added models never remain in the
            // store's table for later tests.
            stored.removeIf(m -> "1102".equals(m.get("id")) || "1103".equals(m.get("id")));
        }
    }
}
