/*
 * Robolectric tests that drive the app's customer, pick-house, micro-shop, visit-report and notice
 * screens against one TestBackend started for the whole class. Each test logs in as one of three
 * seeded phones, opens screens through TestBackend.open and waits for expected texts or rows. It
 * then taps views and checks the intents those screens start through nextStarted. Where a picker
 * screen returns data, the test opens the started intent itself and hands the result back with
 * Robolectric's receiveResult. Because the backend is shared, a test's saved changes stay for
 * later tests, so each scenario works on its own records or puts back what it changed. The h1000dp
 * qualifier gives a 1000dp-tall screen, leaving room for list rows to be laid out and found.
 */
package com.zalmetix.saas;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.zalmetix.saas.activity.CustomerDetailActivity;
import com.zalmetix.saas.activity.CustomerEditActivity;
import com.zalmetix.saas.activity.CustomerEditFollowRecordActivity;
import com.zalmetix.saas.activity.HouseRentDetailActivity;
import com.zalmetix.saas.activity.LookImageActivity;
import com.zalmetix.saas.activity.MessageCongratulationsActivity;
import com.zalmetix.saas.activity.MessageFollowedNotifyActivity;
import com.zalmetix.saas.activity.MessageServiceNotifyActivity;
import com.zalmetix.saas.activity.PickHouseCarActivity;
import com.zalmetix.saas.activity.PickHouseCreateEntrustActivity;
import com.zalmetix.saas.activity.PickHouseEntrustListActivity;
import com.zalmetix.saas.activity.PickHouseVisitDetailActivity;
import com.zalmetix.saas.activity.PickHouseVisitListActivity;
import com.zalmetix.saas.activity.PickShopEsfEstateListActivity;
import com.zalmetix.saas.activity.PickShopEstateInsertActivity;
import com.zalmetix.saas.activity.PickShopEstateListActivity;
import com.zalmetix.saas.activity.PickShopEstateSortActivity;
import com.zalmetix.saas.activity.RequestCommitActivity;
import com.zalmetix.saas.activity.RequestVisitActivity;
import com.zalmetix.saas.activity.RequestVisitByEstateActivity;
import com.zalmetix.saas.activity.RequestVisitDetailActivity;
import com.zalmetix.saas.activity.SelectCustomerActivity;
import com.zalmetix.saas.activity.SelectEstateActivity;
import com.zalmetix.saas.activity.WebViewJsBridgesActivity;
import com.zalmetix.saas.adapter.PickShopEstateSortAdapter;
import com.zalmetix.saas.entity.PickHouseEntrustListResponse;
import com.zalmetix.saas.fragment.PickHouseCarListFragment;
import com.zalmetix.saas.fragment.PickHouseCarListsFragment;
import com.zalmetix.saas.fragment.PickHouseEntrustListFragment;
import com.zalmetix.saas.fragment.TabCustomerFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.zalmetix.saas.TestBackend.awaitShown;
import static com.zalmetix.saas.TestBackend.nextStarted;
import static com.zalmetix.saas.TestBackend.tap;
import static com.zalmetix.saas.TestBackend.texts;
import static com.zalmetix.saas.TestBackend.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer list, pick houses for a customer, micro-shop visitors and estates, viewing appointments, visit reports; notice lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CustomerShopNoticesJobsTest {

    /**
     * Phones of seeded accounts, passed to login; which one a test picks decides whose customers,
     * shop, entrusts and notices the screens load.
     */
    private static final String MANAGER = "13800000001";
    private static final String AGENT = "13800000002";
    /**
     * The account whose notices hold the rental-house and signing messages checked by the notice
     * tests.
     */
    private static final String ZHANG_WEI = "13800000003";

    /** Entrust 1 as the H5 bridge's toPickHouse hands it over (a visitor who is not yet my customer). */
    private static final String ENTRUST = "{\"id\":1,\"customerId\":1,\"customerName\":\"吴先生\",\"wechatNickname\":\"吴先生\","
            + "\"customerAvatarPath\":\"/files/seed-avatar.png\",\"visitSourceDesc\":\"微铺访问\",\"customerCellphone\":\"13700000001\","
            + "\"sourceTerminal\":\"小程序\",\"appealDescription\":\"预算300-350万，西湖区三房\",\"currentEntrustCount\":1,"
            + "\"entrustTime\":\"2024-06-12 10:00:00\",\"myCustomer\":false,\"intentions\":[\"三房\",\"近地铁\"]}";

    /**
     * Runs once for the class, so the backend must already serve requests before the first test
     * logs in.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** Requests still in flight answer within the test that made them; its screens then stop listening. */
    @After
    public void settle() {
        TestBackend.settle();
        TestBackend.stopListening(null);
    }

    /** Logs in through the API and stores the login as LoginsActivity does. */
    private static void login(String phone) {
        // clearAll empties the whole default MMKV store, dropping the previous login and any
        // cached values; switching accounts mid-test, as the service-notice test does, therefore
        // starts from nothing.
        MMKV.defaultMMKV().clearAll();
        TestBackend.login(phone);
    }

    /**
     * Rows arrive asynchronously, and findViewHolderForAdapterPosition returns null until a row is
     * bound and laid out, so the wait comes first; the second lookup returns the holder the wait
     * saw unless the list changed in between.
     */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        TestBackend.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Each call parses a fresh DataBean from ENTRUST, so intents built in different tests never
     * share one instance.
     */
    private static PickHouseEntrustListResponse.DataBean entrust() {
        return new Gson().fromJson(ENTRUST, PickHouseEntrustListResponse.DataBean.class);
    }

    /** The customer tab as the main screen holds it, with the list of its first (new homes) page. */
    private static RecyclerView customerList(FragmentActivity host, TabCustomerFragment tab) {
        // commitNow attaches the tab synchronously, so its child pager fragments already exist
        // when the next line reads index 0, the first page.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void serviceNoticeOpensTheRentalHouseItNames() {
        // Logged in as ZHANG_WEI, whose notices include the rental-house one; the second half
        // switches to MANAGER to reach the system notice.
        login(ZHANG_WEI);
        // as the NOTIFY push opens it
        Activity notices = TestBackend.open(MessageServiceNotifyActivity.class, new Intent());
        awaitShown(notices, "翠苑一区 整租两房 租金已调整");
        // the screen holds just the list: every 详情 is a row's
        List<String> shown = new ArrayList<>();
        // 详情 is counted over the whole window and over the list alone; equal counts mean no 详情
        // appears outside the rows.
        List<String> rows = new ArrayList<>();
        StartApp.collectTexts(notices.getWindow().getDecorView(), shown);
        StartApp.collectTexts(notices.findViewById(R.id.recyclerView), rows);
        assertEquals(rows.stream().filter("详情"::equals).count(), shown.stream().filter("详情"::equals).count());
        // its own row: a newer notice (a key approval's) lists above it; its title, content, time and 详情 show once
        View row = TestBackend.rowWith(notices.findViewById(R.id.recyclerView), "翠苑一区 整租两房 租金已调整");
        // Counts within this row only: four ones mean the title, content, time and 详情 each appear
        // exactly once, none doubled by a repeated bind.
        assertEquals(Arrays.asList(1, 1, 1, 1), shownTimes(row, "房源动态", "翠苑一区 整租两房 租金已调整", "2024-06-18 09:00:00", "详情"));
        // The row's detail link must open the rental-house detail for house 201, the house this
        // notice names.
        tap(row.findViewById(R.id.tv_detail));
        Intent detail = nextStarted(notices, HouseRentDetailActivity.class);
        assertEquals(201, detail.getIntExtra("key_house_id", 0));

        // the seeded 系统通知 names nothing to open: its row shows no 详情 to tap
        login(MANAGER);
        // Logging in again clears the stored login, so this freshly opened screen loads MANAGER's
        // notices.
        Activity system = TestBackend.open(MessageServiceNotifyActivity.class, new Intent());
        row = TestBackend.rowWith(system.findViewById(R.id.recyclerView), "欢迎使用安居P+");
        // Same four texts as above, but the count for 详情 must be 0 for this row.
        assertEquals(Arrays.asList(1, 1, 1, 0), shownTimes(row, "系统通知", "欢迎使用安居P+", "2024-06-15 08:00:00", "详情"));
    }

    /** How often the row shows each text. */
    private static List<Integer> shownTimes(View row, String... texts) {
        // Gathers every text under the row, then counts each requested text with
        // Collections.frequency, in argument order; e.g. asking for ("a", "b") when the row shows
        // [a, a] gives [2, 0].
        List<String> shown = new ArrayList<>();
        StartApp.collectTexts(row, shown);
        List<Integer> times = new ArrayList<>();
        for (String text : texts) {
            times.add(Collections.frequency(shown, text));
        }
        return times;
    }

    @Test
    public void signingNewsAndFollowedNoticesListTheirMessages() {
        // Both notice lists are read under ZHANG_WEI, whose seeded news holds the signing message.
        login(ZHANG_WEI);
        Activity news = TestBackend.open(MessageCongratulationsActivity.class, new Intent());
        awaitShown(news, "恭喜西湖一组李小红签约翠苑一区");
        // Position 0 is the signing message; tapping its row must start the image viewer, and only
        // the target class is checked, not the extras.
        TestBackend.assertTappable(holder(news.findViewById(R.id.recyclerView), 0).itemView);
        holder(news.findViewById(R.id.recyclerView), 0).itemView.performClick();
        nextStarted(news, LookImageActivity.class);

        // awaitShown returns the screen's shown text, which must also carry the 来自微铺 source line
        // next to the follow message.
        String followed = awaitShown(TestBackend.open(MessageFollowedNotifyActivity.class, new Intent()), "王建国关注了你的微铺");
        assertTrue(followed, followed.contains("来自微铺"));
    }

    @Test
    public void customerTabFiltersByLevelAndOpensTheCustomer() {
        login(AGENT);
        // A plain FragmentActivity built by Robolectric hosts the tab, so the test reaches its
        // pager without opening the main screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabCustomerFragment tab = new TabCustomerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // the 二手房 page: the agent's customers who want a second-hand house
        ((ViewPager) tab.getView().findViewById(R.id.id_viewpager)).setCurrentItem(1);
        // After setCurrentItem(1) the second child fragment is the 二手房 page; this relies on the
        // fragment manager listing pages in creation order.
        Fragment resale = tab.getChildFragmentManager().getFragments().get(1);
        RecyclerView list = resale.getView().findViewById(R.id.recyclerView);
        // rowWith waits for 吴先生 to load before any filter is touched, and settle lets the
        // remaining list requests finish, so a late first response cannot overwrite the filtered
        // reload.
        TestBackend.rowWith(list, "吴先生");
        TestBackend.settle();

        TestBackend.assertTappable(resale.getView().findViewById(R.id.switch2));
        resale.getView().findViewById(R.id.switch2).performClick();
        // The level picker opens as a PopupWindow, so its content comes from the application's
        // latest popup rather than from the activity's view tree.
        View levels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TestBackend.assertTappable(TestBackend.rowWith(levels.findViewById(R.id.recyclerView), "B类"));
        TestBackend.rowWith(levels.findViewById(R.id.recyclerView), "B类").performClick();
        // The filtered list must both drop 吴先生 and show 郑; checking only the drop would also pass
        // on an empty list.
        TestBackend.await(() -> !texts(list).contains("吴先生") && texts(list).contains("郑"));

        TestBackend.assertTappable(TestBackend.rowWith(list, "郑"));
        TestBackend.rowWith(list, "郑").performClick();
        // The 郑 row is seeded customer 2, handed to the detail screen as EXTRA_CUSTOMER_ID.
        assertEquals(2, nextStarted(host, CustomerDetailActivity.class).getIntExtra("EXTRA_CUSTOMER_ID", 0));
        TestBackend.assertTappable(tab.getView().findViewById(R.id.iv_search));
        tab.getView().findViewById(R.id.iv_search).performClick();
        // The search icon reuses the customer picker in search mode; the false default makes a
        // missing ISSEARCH extra fail the assertion.
        assertTrue(nextStarted(host, SelectCustomerActivity.class).getBooleanExtra("ISSEARCH", false));
    }

    @Test
    public void helpingACustomerPickRecommendsTheAddedEstate() {
        login(MANAGER);
        // The entrust travels as a Serializable extra on the create screen's intent, built from
        // the same ENTRUST data the bridge would hand over.
        Intent intent = new Intent().putExtra(PickHouseCreateEntrustActivity.EXTRA_PCIK_HOUSE_ENTRUST_BEAN, entrust());
        PickHouseCreateEntrustActivity pick = TestBackend.open(PickHouseCreateEntrustActivity.class, intent);
        String shown = awaitShown(pick, "云栖玫瑰园");
        // Before the add, the recommendation lists 云栖玫瑰园 but not 滨江壹号院, so 滨江壹号院 showing later
        // proves the add took effect.
        assertTrue(shown, shown.contains("第1次提交委托找房") && !shown.contains("滨江壹号院"));

        TestBackend.assertTappable(pick.findViewById(R.id.tv_add_estate));
        pick.findViewById(R.id.tv_add_estate).performClick();
        Intent add = nextStarted(pick, PickShopEstateInsertActivity.class);
        // nextStarted only records the start, so the test opens the insert screen from that intent
        // and later hands its result intent back with receiveResult under the same request intent.
        PickShopEstateInsertActivity insert = TestBackend.open(PickShopEstateInsertActivity.class, add);
        TestBackend.assertTappable(TestBackend.rowWith(insert.findViewById(R.id.recyclerView), "滨江壹号院"));
        TestBackend.rowWith(insert.findViewById(R.id.recyclerView), "滨江壹号院").performClick();
        TestBackend.assertTappable(insert.findViewById(R.id.btn_sure));
        insert.findViewById(R.id.btn_sure).performClick();
        // Confirming finishes the picker at once, leaving its selection in the result intent read
        // below.
        assertTrue(insert.isFinishing());
        shadowOf(pick).receiveResult(add, Activity.RESULT_OK, shadowOf(insert).getResultIntent());
        View added = TestBackend.rowWith(pick.findViewById(R.id.recyclerView), "滨江壹号院");
        // just added, it shows its price and its 住宅 tag
        assertTrue(texts(added), texts(added).contains("5.5-6万/㎡") && texts(added).contains("住宅"));
        ((EditText) added.findViewById(R.id.et_reason)).setText("地铁口，离客户单位近");

        // The commit counts as done when the screen finishes, which the await waits for before
        // reopening.
        tap(pick.findViewById(R.id.tv_commit));
        TestBackend.await(pick::isFinishing);
        // reopened, the estate keeps the reason typed for it and shows its price
        View again = TestBackend.rowWith(TestBackend.open(PickHouseCreateEntrustActivity.class, intent).findViewById(R.id.recyclerView), "滨江壹号院");
        assertEquals("地铁口，离客户单位近", ((EditText) again.findViewById(R.id.et_reason)).getText().toString());
        assertTrue(texts(again), texts(again).contains("5.5-6万/㎡"));
    }

    @Test
    public void myEntrustsOpenTheRecommendationAndTheVisitorsTrail() {
        login(MANAGER);
        Activity entrusts = TestBackend.open(PickHouseEntrustListActivity.class, new Intent());
        awaitShown(entrusts, "预算300-350万，西湖区三房");
        // Row 0 is the entrust ENTRUST mirrors; its pick-house button must start the create screen
        // carrying that entrust, id 1.
        TestBackend.assertTappable(holder(entrusts.findViewById(R.id.recyclerView), 0).itemView.findViewById(R.id.ll_pick_house));
        holder(entrusts.findViewById(R.id.recyclerView), 0).itemView.findViewById(R.id.ll_pick_house).performClick();
        Intent create = nextStarted(entrusts, PickHouseCreateEntrustActivity.class);
        assertEquals(1, ((PickHouseEntrustListResponse.DataBean) create.getSerializableExtra(
                PickHouseCreateEntrustActivity.EXTRA_PCIK_HOUSE_ENTRUST_BEAN)).getId());

        // the create screen's customer row, for a visitor who is not yet my customer
        Intent trail = new Intent().putExtra(PickHouseVisitDetailActivity.EXTRA_PICK_HOUSE_ENTRUST_BEAN, entrust());
        PickHouseVisitDetailActivity detail = TestBackend.open(PickHouseVisitDetailActivity.class, trail);
        String shown = awaitShown(detail, "累计3次访问你的店铺");
        assertTrue(shown, shown.contains("137 **** 0001") && shown.contains("浏览了 云栖玫瑰园") && shown.contains("找房委托"));
        ((ViewPager) detail.findViewById(R.id.id_viewpager)).setCurrentItem(1);
        // Page 1 of the trail screen is the entrust list, found by class through fragment().
        RecyclerView entrustTab = fragment(detail, PickHouseEntrustListFragment.class).getView().findViewById(R.id.recyclerView);
        // the tab shows its empty view until the visitor's entrusts arrive
        TestBackend.await(() -> holder(entrustTab, 0).itemView.findViewById(R.id.rl_to_recommend) != null);
        TestBackend.assertTappable(holder(entrustTab, 0).itemView.findViewById(R.id.rl_to_recommend));
        holder(entrustTab, 0).itemView.findViewById(R.id.rl_to_recommend).performClick();
        nextStarted(detail, PickHouseCreateEntrustActivity.class);
    }

    @Test
    public void visitorRecordsListTheShopsVisitorsByFilter() {
        login(MANAGER);
        // as the VISIT_NOTICE push opens it: no customerAuthId
        Activity visitors = TestBackend.open(PickHouseVisitListActivity.class, new Intent());
        // With no customerAuthId the all-visitors button rb_1 starts checked.
        assertTrue(((RadioButton) visitors.findViewById(R.id.rb_1)).isChecked());
        // 访客B is a tourist without a phone whose customerId is also a customer's: counted as the list filters, by the visit's own phone and myCustomer
        awaitShown(visitors, "全部(3)");
        awaitShown(visitors, "可致电(2)");
        awaitShown(visitors, "我的客户(1)");
        RecyclerView list = visitors.findViewById(R.id.recyclerView);
        // Each row shows the badge for its kind: 访客A as my customer with its operation buttons,
        // 访客B as a tourist, 访客C as authorised and callable.
        View mine = TestBackend.rowWith(list, "访客A");
        TestBackend.assertTappable(mine.findViewById(R.id.tv_my_customer));
        TestBackend.assertTappable(mine.findViewById(R.id.ll_operational));
        TestBackend.assertTappable(TestBackend.rowWith(list, "访客B").findViewById(R.id.tv_tourist));
        View authed = TestBackend.rowWith(list, "访客C");
        TestBackend.assertTappable(authed.findViewById(R.id.tv_auth));
        TestBackend.assertTappable(authed.findViewById(R.id.tv_can_call));
        // Initial loads finish first, so the filter's reload is the last response the list
        // receives.
        TestBackend.settle();
        tap(visitors.findViewById(R.id.rb_2));
        // rb_2 keeps 访客C and drops the phoneless 访客B; 访客A is still listed, and tapping it is
        // checked next.
        TestBackend.await(() -> !texts(list).contains("访客B") && texts(list).contains("访客C"));
        tap(TestBackend.rowWith(list, "访客A"));
        Intent web = nextStarted(visitors, WebViewJsBridgesActivity.class);
        // The web detail URL is WEB_TO_SERVICE_DETAIL followed by 1&.
        assertEquals(AppConfig.WEB_TO_SERVICE_DETAIL + "1&", web.getStringExtra("EXTRA_URL"));
    }

    @Test
    public void estatesAddedToMyShopListThereInTheSavedOrder() {
        login(AGENT);
        PickShopEsfEstateListActivity esf = TestBackend.open(PickShopEsfEstateListActivity.class, new Intent());
        // The agent's shop starts with no second-hand estates, so its empty text shows first.
        awaitShown(esf, "你的店铺暂无二手房");
        TestBackend.assertTappable(esf.findViewById(R.id.btn_add));
        esf.findViewById(R.id.btn_add).performClick();
        PickShopEstateInsertActivity houses = TestBackend.open(PickShopEstateInsertActivity.class, nextStarted(esf, PickShopEstateInsertActivity.class));
        TestBackend.assertTappable(TestBackend.rowWith(houses.findViewById(R.id.recyclerView), "江南春城"));
        TestBackend.rowWith(houses.findViewById(R.id.recyclerView), "江南春城").performClick();
        // The picker opened from the second-hand shop must not offer 云栖玫瑰园, which the new-home
        // picker below does.
        assertFalse(texts(houses.findViewById(R.id.recyclerView)).contains("云栖玫瑰园"));
        TestBackend.assertTappable(houses.findViewById(R.id.btn_sure));
        houses.findViewById(R.id.btn_sure).performClick();
        // Unlike the entrust flow, no result is handed back: confirming saves to the backend, and
        // a freshly opened list reads it back.
        TestBackend.await(houses::isFinishing);
        PickShopEsfEstateListActivity esfShop = TestBackend.open(PickShopEsfEstateListActivity.class, new Intent());
        View esfRow = TestBackend.rowWith(esfShop.findViewById(R.id.recyclerView), "江南春城");
        // a shop row asks for no recommendation reason
        assertFalse(esfRow.findViewById(R.id.et_reason).isShown());
        tap(esfRow.findViewById(R.id.tv_remove));
        // Removing the only estate brings the empty text back.
        awaitShown(esfShop, "你的店铺暂无二手房");

        PickShopEstateListActivity shop = TestBackend.open(PickShopEstateListActivity.class, new Intent());
        awaitShown(shop, "你的店铺暂无楼盘");
        // btn_img_right_2 adds estates and btn_img_right_1 opens sorting on this screen.
        TestBackend.assertTappable(shop.findViewById(R.id.btn_img_right_2));
        shop.findViewById(R.id.btn_img_right_2).performClick();
        PickShopEstateInsertActivity insert = TestBackend.open(PickShopEstateInsertActivity.class, nextStarted(shop, PickShopEstateInsertActivity.class));
        TestBackend.assertTappable(TestBackend.rowWith(insert.findViewById(R.id.recyclerView), "云栖玫瑰园"));
        TestBackend.rowWith(insert.findViewById(R.id.recyclerView), "云栖玫瑰园").performClick();
        TestBackend.assertTappable(TestBackend.rowWith(insert.findViewById(R.id.recyclerView), "滨江壹号院"));
        TestBackend.rowWith(insert.findViewById(R.id.recyclerView), "滨江壹号院").performClick();
        TestBackend.assertTappable(insert.findViewById(R.id.btn_sure));
        insert.findViewById(R.id.btn_sure).performClick();
        // Both estates are saved together by one confirm, and the picker finishes once that save
        // is done.
        TestBackend.await(insert::isFinishing);

        PickShopEstateListActivity mine = TestBackend.open(PickShopEstateListActivity.class, new Intent());
        awaitShown(mine, "滨江壹号院");
        TestBackend.assertTappable(mine.findViewById(R.id.btn_img_right_1));
        mine.findViewById(R.id.btn_img_right_1).performClick();
        PickShopEstateSortActivity sort = TestBackend.open(PickShopEstateSortActivity.class, nextStarted(mine, PickShopEstateSortActivity.class));
        RecyclerView rows = sort.findViewById(R.id.recyclerView);
        PickShopEstateSortAdapter adapter = (PickShopEstateSortAdapter) rows.getAdapter();
        RecyclerView.ViewHolder first = holder(rows, 0);
        // the user drags the first estate below the second
        adapter.onItemDragStart(first);
        adapter.onItemDragMoving(first, holder(rows, 1));
        adapter.onItemDragEnd(first);
        TestBackend.assertTappable(sort.findViewById(R.id.btn_save));
        sort.findViewById(R.id.btn_save).performClick();
        TestBackend.await(sort::isFinishing);

        PickShopEstateListActivity sorted = TestBackend.open(PickShopEstateListActivity.class, new Intent());
        String again = awaitShown(sorted, "云栖玫瑰园");
        // Reopened, the shop lists 滨江壹号院 before 云栖玫瑰园, the reverse of their order before the drag.
        assertTrue(again, again.indexOf("滨江壹号院") < again.indexOf("云栖玫瑰园"));

        View row = TestBackend.rowWith(sorted.findViewById(R.id.recyclerView), "滨江壹号院");
        assertFalse(row.findViewById(R.id.et_reason).isShown());
        tap(row.findViewById(R.id.tv_remove));
        // describe covers the whole screen, so the removed estate must be gone everywhere, while
        // 云栖玫瑰园 stays.
        TestBackend.await(() -> !StartApp.describe(sorted).contains("滨江壹号院"));
        awaitShown(sorted, "云栖玫瑰园");
    }

    @Test
    public void grabbedAppointmentMovesToMyOrdersAndCannotBeGrabbedAgain() {
        login(AGENT);
        // Two screens for the same agent each load the open orders; the second one is never
        // refreshed before its own grab.
        PickHouseCarActivity first = TestBackend.open(PickHouseCarActivity.class, new Intent());
        PickHouseCarActivity second = TestBackend.open(PickHouseCarActivity.class, new Intent());
        RecyclerView open1 = fragment(first, PickHouseCarListFragment.class).getView().findViewById(R.id.recyclerView);
        RecyclerView open2 = fragment(second, PickHouseCarListFragment.class).getView().findViewById(R.id.recyclerView);
        // an order still to grab shows the customer's phone masked, a grabbed one in full (its call button dials it)
        assertTrue(texts(TestBackend.rowWith(open1, "云栖玫瑰园")).contains("137****0009"));
        // the second screen has listed the order before the first grabs it
        View stale = TestBackend.rowWith(open2, "云栖玫瑰园");
        // The grab asks for confirmation in a dialog, and its tv_sure sends the request.
        tap(TestBackend.rowWith(open1, "云栖玫瑰园").findViewById(R.id.iv_grab));
        TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ViewPager pager = first.findViewById(R.id.id_viewpager);
        // A successful grab moves the first screen's pager to page 1, my orders, where the phone
        // shows in full.
        TestBackend.await(() -> pager.getCurrentItem() == 1);
        RecyclerView mine = fragment(first, PickHouseCarListsFragment.class).getView().findViewById(R.id.recyclerView);
        assertTrue(texts(TestBackend.rowWith(mine, "云栖玫瑰园")).contains("13700000009"));

        // The second screen's stale row still offers the grab, but the backend refuses it and the
        // screen shows the sorry message.
        TestBackend.assertTappable(stale.findViewById(R.id.iv_grab));
        stale.findViewById(R.id.iv_grab).performClick();
        TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        awaitShown(second, "很遗憾，该订单已被抢了");
    }

    @Test
    public void reportedVisitListsWithItsDetail() {
        login(AGENT);
        RequestVisitActivity reports = TestBackend.open(RequestVisitActivity.class, new Intent());
        awaitShown(reports, "云栖玫瑰园");
        TestBackend.assertTappable(reports.findViewById(R.id.iv_report_commit));
        reports.findViewById(R.id.iv_report_commit).performClick();
        RequestCommitActivity commit = TestBackend.open(RequestCommitActivity.class, nextStarted(reports, RequestCommitActivity.class));
        // no phone to format before a customer is picked
        assertFalse(commit.findViewById(R.id.rb_1).isShown() || commit.findViewById(R.id.tv_cellphone).isShown());

        tap(commit.findViewById(R.id.tv_customer_name));
        Intent pickCustomer = nextStarted(commit, SelectCustomerActivity.class);
        SelectCustomerActivity customers = TestBackend.open(SelectCustomerActivity.class, pickCustomer);
        // The customer list loads fully before the filter text goes in, so the typed filter acts
        // on loaded rows.
        TestBackend.settle();
        ((EditText) customers.findViewById(R.id.filter_edit)).setText("冯");
        RecyclerView found = customers.findViewById(R.id.recyclerView);
        // The filter must keep 冯先生 and drop 吴先生; typing alone would not prove the list was
        // filtered.
        TestBackend.await(() -> texts(found).contains("冯先生") && !texts(found).contains("吴先生"));
        TestBackend.assertTappable(TestBackend.rowWith(found, "冯先生"));
        TestBackend.rowWith(found, "冯先生").performClick();
        shadowOf(commit).receiveResult(pickCustomer, Activity.RESULT_OK, shadowOf(customers).getResultIntent());
        RadioButton masked = commit.findViewById(R.id.rb_2);
        assertEquals("隐藏中间四位", masked.getText().toString());
        tap(masked);
        // The masked option hides the middle four digits: 13700000003 becomes 137****0003.
        assertEquals("137****0003", ((TextView) commit.findViewById(R.id.tv_cellphone)).getText().toString());
        // Back to the full number before filing, which the filed report below shows as
        // 13700000003.
        tap(commit.findViewById(R.id.rb_1));

        tap(commit.findViewById(R.id.tv_estate));
        Intent pickEstate = nextStarted(commit, SelectEstateActivity.class);
        SelectEstateActivity estates = TestBackend.open(SelectEstateActivity.class, pickEstate);
        TestBackend.assertTappable(TestBackend.rowWith(estates.findViewById(R.id.recyclerView), "滨江壹号院"));
        TestBackend.rowWith(estates.findViewById(R.id.recyclerView), "滨江壹号院").performClick();
        shadowOf(commit).receiveResult(pickEstate, Activity.RESULT_OK, shadowOf(estates).getResultIntent());

        // the agent works in one store: the form sets it without asking
        TestBackend.settle();
        assertFalse(commit.findViewById(R.id.rl_store).isShown());

        tap(commit.findViewById(R.id.tv_visit_date));
        // The visit-date picker is a dialog whose list offers relative days such as 明天.
        TestBackend.assertTappable(TestBackend.rowWith(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), "明天"));
        TestBackend.rowWith(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), "明天").performClick();
        tap(commit.findViewById(R.id.btn_commit));
        // filed under the agent's own store
        String filed = awaitShown(commit, "冯先生 13700000003");
        assertTrue(filed, filed.contains("报备渠道：西湖店"));
        // Cancelling the success dialog finishes the form screen.
        TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(commit.isFinishing());

        RequestVisitActivity again = TestBackend.open(RequestVisitActivity.class, new Intent());
        TestBackend.assertTappable(TestBackend.rowWith(again.findViewById(R.id.recyclerView), "冯先生"));
        TestBackend.rowWith(again.findViewById(R.id.recyclerView), "冯先生").performClick();
        Activity detail = TestBackend.open(RequestVisitDetailActivity.class, nextStarted(again, RequestVisitDetailActivity.class));
        String shown = awaitShown(detail, "报备人：　李小红");
        assertTrue(shown, shown.contains("待审报备") && shown.contains("滨江壹号院"));

        // EXTRA_ESTATE_ID 32 with EXTRA_REQUEST_COUNT 1 opens a single estate's reports, which
        // must list the new 冯先生 report but not 吴先生.
        Intent byEstate = new Intent().putExtra(RequestVisitByEstateActivity.EXTRA_ESTATE_ID, 32)
                .putExtra(RequestVisitByEstateActivity.EXTRA_REQUEST_COUNT, 1);
        String mine = awaitShown(TestBackend.open(RequestVisitByEstateActivity.class, byEstate), "冯先生");
        assertFalse(mine, mine.contains("吴先生"));
    }

    @Test
    public void customerTabFiltersByRangeAndBudgetAndStaysWhileACustomerIsSaved() {
        login(AGENT);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabCustomerFragment tab = new TabCustomerFragment();
        RecyclerView newHomes = customerList(host, tab);
        // The first page's root view, holding both its filter bar and its empty text.
        View filters = tab.getChildFragmentManager().getFragments().get(0).getView();
        // the 新房 page: none of the agent's own customers wants a new home; 冯先生, who does, is another's
        TestBackend.await(() -> texts(filters).contains("暂无数据"));
        TestBackend.settle();

        TestBackend.assertTappable(filters.findViewById(R.id.switch1));
        // switch1 opens the range popup; choosing 全部客户 widens the list beyond the agent's own
        // customers, bringing in 冯先生 while 吴先生 stays out.
        filters.findViewById(R.id.switch1).performClick();
        View ranges = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TestBackend.assertTappable(TestBackend.rowWith(ranges.findViewById(R.id.recyclerView), "全部客户"));
        TestBackend.rowWith(ranges.findViewById(R.id.recyclerView), "全部客户").performClick();
        TestBackend.rowWith(newHomes, "冯先生");
        assertFalse(texts(newHomes).contains("吴先生"));
        // the 二手房 page: the budget keeps 吴先生 (300-500万) and drops 郑女士 (no buying requirement)
        ((ViewPager) tab.getView().findViewById(R.id.id_viewpager)).setCurrentItem(1);
        View resale = tab.getChildFragmentManager().getFragments().get(1).getView();
        RecyclerView list = resale.findViewById(R.id.recyclerView);
        TestBackend.rowWith(list, "郑");
        TestBackend.settle();
        // switch4 opens the more popup; tv_region opens a second popup whose 确定 is pressed with
        // nothing chosen, and only then are the budget fields filled.
        tap(resale.findViewById(R.id.switch4));
        View more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(more.findViewById(R.id.tv_region));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_sure));
        ((EditText) more.findViewById(R.id.et_min_total_price)).setText("300");
        ((EditText) more.findViewById(R.id.et_max_total_price)).setText("500");
        tap(more.findViewById(R.id.btn_sure));
        TestBackend.await(() -> texts(list).contains("吴先生") && !texts(list).contains("郑"));

        TestBackend.assertTappable(TestBackend.rowWith(list, "吴先生"));
        TestBackend.rowWith(list, "吴先生").performClick();
        // The detail screen is opened from the intent the tab started, and 门店来访 marks its loaded
        // content.
        CustomerDetailActivity detail = TestBackend.open(CustomerDetailActivity.class, nextStarted(host, CustomerDetailActivity.class));
        awaitShown(detail, "门店来访");
        TestBackend.assertTappable(detail.findViewById(R.id.tv_more));
        // tv_more opens a dialog whose tv_refresh starts the editor for this customer.
        detail.findViewById(R.id.tv_more).performClick();
        TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_refresh));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_refresh).performClick();
        CustomerEditActivity editor = TestBackend.open(CustomerEditActivity.class, nextStarted(detail, CustomerEditActivity.class));
        // Saving waits until the editor has loaded the customer's name, so the commit sends the
        // loaded record.
        TestBackend.await(() -> "吴先生".equals(((EditText) editor.findViewById(R.id.tv_name)).getText().toString()));
        TestBackend.assertTappable(editor.findViewById(R.id.btn_commit));
        editor.findViewById(R.id.btn_commit).performClick();
        TestBackend.await(editor::isFinishing);
        // After the save the tab's list must still be filtered: 吴先生 stays and 郑 stays out.
        TestBackend.settle();
        TestBackend.rowWith(list, "吴先生");
        assertFalse(texts(list).contains("郑"));
    }

    @Test
    public void entrustKeepsJustTheEstatesLeftOnIt() {
        login(MANAGER);
        // A second entrust is made by swapping id and customerId in the JSON, so removing its
        // estates leaves entrust 1, used by other tests on the shared backend, untouched.
        PickHouseEntrustListResponse.DataBean second = new Gson().fromJson(ENTRUST.replace("\"id\":1,\"customerId\":1", "\"id\":2,\"customerId\":2"),
                PickHouseEntrustListResponse.DataBean.class);
        Intent intent = new Intent().putExtra(PickHouseCreateEntrustActivity.EXTRA_PCIK_HOUSE_ENTRUST_BEAN, second);
        PickHouseCreateEntrustActivity pick = TestBackend.open(PickHouseCreateEntrustActivity.class, intent);
        RecyclerView estates = pick.findViewById(R.id.recyclerView);
        TestBackend.rowWith(estates, "滨江壹号院");
        // Its seed lists both estates; removing 云栖玫瑰园 must take its row off before the picker is
        // opened.
        TestBackend.assertTappable(TestBackend.rowWith(estates, "云栖玫瑰园").findViewById(R.id.tv_remove));
        TestBackend.rowWith(estates, "云栖玫瑰园").findViewById(R.id.tv_remove).performClick();
        TestBackend.await(() -> !texts(estates).contains("云栖玫瑰园"));
        tap(pick.findViewById(R.id.tv_add_estate));
        PickShopEstateInsertActivity insert = TestBackend.open(PickShopEstateInsertActivity.class, nextStarted(pick, PickShopEstateInsertActivity.class));
        String row = texts(TestBackend.rowWith(insert.findViewById(R.id.recyclerView), "云栖玫瑰园"));
        // The picker row must show its district and never the text null printed for a missing
        // field.
        assertTrue(row, row.contains("西湖区") && !row.contains("null"));
        // the selection dialog's 确定 hands the selection back, as the bottom 确定 does
        tap(insert.findViewById(R.id.tv_statistics));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // Only the result code is checked here, not the selection it carries.
        assertEquals(Activity.RESULT_OK, shadowOf(insert).getResultCode());

        tap(pick.findViewById(R.id.tv_commit));
        TestBackend.await(pick::isFinishing);
        // Reopened from the backend, the entrust keeps 滨江壹号院 and no longer lists the removed
        // 云栖玫瑰园.
        RecyclerView again = TestBackend.open(PickHouseCreateEntrustActivity.class, intent).findViewById(R.id.recyclerView);
        TestBackend.rowWith(again, "滨江壹号院");
        assertFalse(texts(again).contains("云栖玫瑰园"));
    }

    @Test
    public void customerTabSortsByTheLastFollowUpAndFiltersBySource() {
        login(AGENT);
        // 吴先生, entered before 郑女士, is followed up today
        Intent follow = new Intent().putExtra(CustomerEditFollowRecordActivity.EXTRA_CUSTOMER_ID, 1);
        CustomerEditFollowRecordActivity write = TestBackend.open(CustomerEditFollowRecordActivity.class, follow);
        ((EditText) write.findViewById(R.id.et_desc)).setText("约了周末看西湖区三室");
        tap(write.findViewById(R.id.btn_commit));
        TestBackend.await(write::isFinishing);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabCustomerFragment tab = new TabCustomerFragment();
        customerList(host, tab);
        ((ViewPager) tab.getView().findViewById(R.id.id_viewpager)).setCurrentItem(1);
        View resale = tab.getChildFragmentManager().getFragments().get(1).getView();
        RecyclerView list = resale.findViewById(R.id.recyclerView);
        // The default order puts 郑 above 吴先生; checking that first is what makes the later flip
        // meaningful.
        TestBackend.await(() -> texts(list).contains("吴先生") && texts(list).indexOf("郑") < texts(list).indexOf("吴先生"));
        TestBackend.settle();
        tap(resale.findViewById(R.id.switch5));
        View sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(TestBackend.rowWith(sorts.findViewById(R.id.recyclerView), "最近跟进"));
        // Sorting by 最近跟进 must put 吴先生, followed up today, above 郑.
        TestBackend.await(() -> texts(list).contains("郑") && texts(list).indexOf("吴先生") < texts(list).indexOf("郑"));

        // 重置 before any parent is picked keeps every source
        tap(resale.findViewById(R.id.switch3));
        // btn_cancel is this popup's reset; after the list settles, the popup is opened again for
        // the real choice.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_cancel));
        TestBackend.settle();
        tap(resale.findViewById(R.id.switch3));
        View sources = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A parent source in rv_a fills rv_b with its children, so 线下 is picked before 门店来访.
        tap(TestBackend.rowWith(sources.findViewById(R.id.rv_a), "线下"));
        tap(TestBackend.rowWith(sources.findViewById(R.id.rv_b), "门店来访"));
        tap(sources.findViewById(R.id.btn_sure));
        // Only customers from 门店来访 remain: 吴先生 stays and 郑 drops out.
        TestBackend.await(() -> texts(list).contains("吴先生") && !texts(list).contains("郑"));
    }
}
