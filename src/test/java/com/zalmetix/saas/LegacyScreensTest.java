package com.zalmetix.saas;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.mmkv.MMKV;
import com.zalmetix.saas.activity.EditImageActivity;
import com.zalmetix.saas.activity.HouseMapActivity;
import com.zalmetix.saas.activity.HouseRentDetailsActivity;
import com.zalmetix.saas.activity.ListActivity;
import com.zalmetix.saas.activity.LoginActivity;
import com.zalmetix.saas.activity.LogoutAccountActivity;
import com.zalmetix.saas.activity.MessageApprovalKeyDetailActivity;
import com.zalmetix.saas.activity.MessageApprovalRejectActivity;
import com.zalmetix.saas.activity.MessageManageActivity;
import com.zalmetix.saas.activity.MessageManagerActivity;
import com.zalmetix.saas.activity.MessageOrderActivity;
import com.zalmetix.saas.activity.OrganizationActivity;
import com.zalmetix.saas.activity.OrganizationChildActivity;
import com.zalmetix.saas.activity.PersonCenterActivity;
import com.zalmetix.saas.activity.PhoneContactsActivity;
import com.zalmetix.saas.activity.SelectImageEditActivity;
import com.zalmetix.saas.activity.SelectImagesEditActivity;
import com.zalmetix.saas.activity.SetPasswordCodeVerifyActivity;
import com.zalmetix.saas.activity.TabContactChildActivity;
import com.zalmetix.saas.activity.TabContactChildDetailActivity;
import com.zalmetix.saas.activity.UpdatePhoneInputNewNumberActivity;
import com.zalmetix.saas.activity.WebViewJsBridgesActivity;
import com.zalmetix.saas.entity.MessageManagerResponse;
import com.zalmetix.saas.entity.MessageNotifyListResponse;
import com.zalmetix.saas.entity.UserInfoBean;
import com.zalmetix.saas.entity.request.RequestCustomerListBean;
import com.zalmetix.saas.entity.request.RequestFollowRecordBean;
import com.zalmetix.saas.entity.request.ResultListDataResponse;
import com.zalmetix.saas.entity.push.Approval;
import com.zalmetix.saas.entity.push.ApprovalState;
import com.zalmetix.saas.entity.push.Notify;
import com.zalmetix.saas.fragment.EntrustUpIdentyDialog;
import com.zalmetix.saas.fragment.HomeHouseShelfFragment;
import com.zalmetix.saas.fragment.HomeMyMsgFragment;
import com.zalmetix.saas.fragment.HomeOrderCheckFragment;
import com.zalmetix.saas.fragment.MessageManagerFragment;
import com.zalmetix.saas.fragment.TabContactFragment;
import com.zalmetix.saas.fragment.TabCustomerFragment;
import com.zalmetix.saas.fragment.TabCustomersFragment;
import com.zalmetix.saas.fragment.TabHomeFragment;
import com.zalmetix.saas.fragment.TabHomesFragment;
import com.zalmetix.saas.fragment.TabHouseFragment;
import com.zalmetix.saas.fragment.TabMineFragment;
import com.zalmetix.saas.service.PropertiesService;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.UserPermissionUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.utils.callback.StringCallback;
import com.zalmetix.saas.widget.BannerLayout;
import com.zalmetix.saas.widget.DatePicker;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import okhttp3.Call;
import okhttp3.Response;

import static com.zalmetix.saas.TestBackend.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older-generation and developer screens that nothing in the live app opens (the old home, house, customer and mine tabs, the old
 * contacts/message/account/image screens and the developer tools) open with their own extras and show what they load.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {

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

    /** Logs the user in through the API and stores the login as LoginsActivity does. */
    private static void login(String phone) {
        MMKV.defaultMMKV().clearAll();
        TestBackend.login(phone);
    }

    /** Waits until the view shows the text (the screen's first load handled), and returns its texts. */
    static String awaitShown(Supplier<View> view, String text) {
        try {
            TestBackend.await(() -> texts(view.get()).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + texts(view.get()), e);
        }
        return texts(view.get());
    }

    private static Activity awaitShown(Activity screen, String text) {
        awaitShown(() -> screen.getWindow().getDecorView(), text);
        assertFalse(screen.getClass().getSimpleName(), screen.isFinishing());
        return screen;
    }

    /** Hosts the fragment in the activity as a tab, and waits until it shows the text. */
    private static void tab(FragmentActivity host, Fragment fragment, String text) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        awaitShown(fragment::getView, text);
        assertFalse(host.isFinishing());
    }

    private static FragmentActivity plainHost() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the control that shows the text, as a user does: it is shown, has a size and is enabled. */
    static void tap(View root, String text) {
        AtomicReference<View> control = new AtomicReference<>();
        awaitShown(() -> root, text);
        TestBackend.await(() -> {
            View view = find(root, text);
            while (view != null && !view.isClickable()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            control.set(view);
            return view != null && view.isShown() && view.getWidth() > 0;
        });
        assertTrue(text, control.get().isEnabled());
        control.get().performClick();
    }

    /** Taps as a user does until the condition holds: a tap within a second of the screen's last one is dropped, so the user taps again. */
    static void tapUntil(View root, String text, BooleanSupplier done) {
        for (int taps = 0; !done.getAsBoolean(); taps++) {
            assertTrue("\"" + text + "\" has no effect", taps < 15);
            tap(root, text);
            long again = System.currentTimeMillis() + 1100;
            TestBackend.await(() -> done.getAsBoolean() || System.currentTimeMillis() > again);
        }
    }

    /** Taps the + and reads its popup: each row that shows is one the tab set up (it has a listener). */
    private static void addPopupRowsAllWork(View add) {
        TestBackend.tap(add);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        awaitShown(() -> popup, "录入");
        for (int i = 0; i < ((ViewGroup) popup).getChildCount(); i++) {
            View row = ((ViewGroup) popup).getChildAt(i);
            if (row instanceof TextView && row.isShown()) {
                assertTrue(((TextView) row).getText() + " does nothing", row.hasOnClickListeners());
            }
        }
    }

    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The pictures of the signing news sheet that a home tab shows after the dialog given (none when nothing is unread). */
    private static int signingNews(Dialog before, int unread) {
        TestBackend.settle();
        if (unread > 0) {
            TestBackend.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.banner) != null);
        }
        Dialog news = ShadowDialog.getLatestDialog();
        return news == before ? 0 : ((BannerLayout) news.findViewById(R.id.banner)).getPager().getAdapter().getCount();
    }

    /** The old home tabs, as the store manager: each loads its records from the stand-in, and its rows and tools open their screens. */
    @Test
    @Config(qualifiers = "h1600dp") // the old home stacks its headers above its lists
    public void oldHomeTabsShowTheirRecords() {
        login("13800000001");
        // the BaseFragment tabs call getBaseActivity(): they sit in the app's tab activity
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        TabHomeFragment home = new TabHomeFragment();
        tab(main, home, "钥匙借用审批");
        // the + popup's rows (built once, with the user's menus), and 地图 opens the map
        TestBackend.await(UserPermissionUtil::isEnterCustomer);
        addPopupRowsAllWork(home.getView().findViewById(R.id.iv_add));
        TestBackend.waitOutClickGuard();
        tap(home.getView(), "地图");
        assertEquals(HouseMapActivity.class.getName(), started(main));
        // the user's own figures and the toolbar's shortcuts
        awaitShown(home::getView, "维护房源");
        tap(home.getView().findViewById(R.id.rv_shortcut), "通讯录");
        assertEquals(OrganizationActivity.class.getName(), started(main));
        // an H5 tool opens its page under the configured server
        tap(home.getView().findViewById(R.id.rv_shortcut), "录入二手房");
        String input = shadowOf(main).getNextStartedActivity().getStringExtra("EXTRA_URL");
        assertTrue(input, input.startsWith(AppContext.BASE_REQUEST_URL + "/pages/house/input?houseSellType=1"));
        // the row of tools is as tall as its rows, not a share of the home
        RecyclerView shortcuts = home.getView().findViewById(R.id.rv_shortcut);
        assertEquals(shortcuts.getChildAt(shortcuts.getChildCount() - 1).getBottom(), shortcuts.getHeight());
        // the messages are the header's only (no empty 标题 rows), and the data tags share the bar's width
        assertFalse(texts(home.getView()).contains("标题"));
        RecyclerView tags = home.getView().findViewById(R.id.recyclerViewH);
        TestBackend.await(() -> tags.getChildCount() > 1 && tags.getChildAt(1).getLeft() < tags.getWidth());
        TabHomesFragment homes = new TabHomesFragment();
        tab(plainHost(), homes, "房价");
        // the month of the latest house prices, from the stand-in's price update times
        TestBackend.await(() -> texts(homes.getView()).matches("(?s).*\\d{4}年\\d{2}月.*"));
        // the briefing, the four panels' tabs, the shortcuts and the two entry tools as one
        awaitShown(homes::getView, "维护房源(套)");
        String shown = awaitShown(homes::getView, "录入房源");
        assertTrue(shown, shown.contains("新房报备") && shown.contains("通讯录") && shown.contains("录入房源") && !shown.contains("SmartRefreshLayout"));
        // the four panels sit in the tab's pager: 我的信息 first, 新房报备 on its tab
        awaitShown(homes::getView, "钥匙借用审批");
        tap(homes.getView().findViewById(R.id.tablayout), "新房报备");
        awaitShown(homes::getView, "报备时间:  2024-06-15 10:00:00");

        // the shelf lists the houses of both kinds waiting to be listed: rental 201 (at a decimal rent, 4500.5元/月) submitted for audit, whatever other classes left; not 102 once the manager lists it
        TestBackend.call(cb -> AppContext.getApi().arraignedEsfHouse(201, cb), JsonObject.class);
        TestBackend.call(cb -> AppContext.getApi().checkEsfHouse("1", 102, cb), JsonObject.class);
        JsonObject priced = TestBackend.records("houses", "id", 201).get(0);
        TestBackend.answersAfter(() -> priced.addProperty("listingPrice", 4500.5));
        FragmentActivity host = plainHost();
        HomeHouseShelfFragment shelf = HomeHouseShelfFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shelf).commitNow();
        TestBackend.settle();
        String waiting = texts(shelf.getView());
        Map<String, Integer> houses = new HashMap<>();
        for (int id : new int[]{101, 102, 201, 202, 203}) {
            JsonObject house = TestBackend.call(cb -> AppContext.getApi().getHouseEsfSellDetail(id, cb), JsonObject.class).getAsJsonObject("data");
            assertEquals(waiting, "1".equals(house.get("shelvesStatus").getAsString()), waiting.contains(house.get("summary").getAsString()));
            houses.put(house.get("summary").getAsString(), id);
        }
        assertTrue(waiting, waiting.contains("4500.5元/月"));
        TestBackend.answersAfter(() -> priced.addProperty("listingPrice", 4500));
        // a waiting rental's row opens its own old rent detail: the house whose summary the row shows
        View row = TestBackend.rowWith(shelf.getView().findViewById(R.id.recyclerView), "整租");
        int rental = houses.get(((TextView) row.findViewById(R.id.tv_desc)).getText().toString());
        TestBackend.tap(row);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(HouseRentDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(rental, detail.getIntExtra(HouseRentDetailsActivity.EXTRA_HOUSE_ESFS_ID, 0));

        HomeMyMsgFragment messages = HomeMyMsgFragment.newInstance();
        tab(host = plainHost(), messages, "钥匙借用审批");
        tap(messages.getView(), "订单助手");
        assertEquals(MessageOrderActivity.class.getName(), started(host));
        // a second-hand deal opens its order's page
        HomeOrderCheckFragment orders = HomeOrderCheckFragment.newInstance();
        tab(host = plainHost(), orders, "成交金额:  315万");
        tap(orders.getView(), "成交金额:  315万");
        Intent order = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewJsBridgesActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getStringExtra("EXTRA_URL").contains("orderType=2"));
    }

    /** An agent with unread signing news (签约喜报) sees its pictures on both old home tabs; the old customer tab splits new-home and second-hand customers. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void oldHomeAndCustomerTabsOfAnAgentWithNews() {
        // 陈静's own unread notice (seed message 61): no other test class lists her notices (listing marks them read)
        login("13800000004");
        AtomicReference<List<String>> unread = new AtomicReference<>();
        AppContext.getApi().countXBDialogData(new JsonCallback<ResultListDataResponse<String>>(ResultListDataResponse.class) {
            @Override
            public void onSuccess(ResultListDataResponse<String> pictures, Call call, Response response) {
                unread.set(pictures.getData());
            }
        });
        TestBackend.await(() -> unread.get() != null);
        assertFalse(unread.get().isEmpty());
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TabHomeFragment()).commitNow();
        assertEquals(unread.get().size(), signingNews(before, unread.get().size()));
        before = ShadowDialog.getLatestDialog();
        plainHost().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TabHomesFragment()).commitNow();
        assertEquals(unread.get().size(), signingNews(before, unread.get().size()));

        TabCustomerFragment customers = new TabCustomerFragment();
        plainHost().getSupportFragmentManager().beginTransaction().add(android.R.id.content, customers).commitNow();
        List<Fragment> pages = customers.getChildFragmentManager().getFragments();
        // the range popup: all customers
        tap(pages.get(0).getView(), "范围");
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "全部客户");
        awaitShown(pages.get(0)::getView, "冯先生");
        tap(customers.getView().findViewById(R.id.tab_layout), "二手房");
        tap(pages.get(1).getView(), "范围");
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "全部客户");
        assertFalse(awaitShown(pages.get(1)::getView, "吴先生").contains("冯先生"));
    }

    /** The price update times name one series only (the other has no month yet): the old home heads its prices with that month. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void oldHomePricesOfOneSeriesShowItsMonth() throws Exception {
        login("13800000002");
        // the stand-in's answer of the update times less one series: 4 (new homes), then 1 (second-hand)
        java.util.concurrent.atomic.AtomicInteger left = new java.util.concurrent.atomic.AtomicInteger();
        java.lang.reflect.Field client = com.dorvenor.sheep.okgo.OkGo.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        okhttp3.OkHttpClient before = com.dorvenor.sheep.okgo.OkGo.getInstance().getOkHttpClient();
        client.set(com.dorvenor.sheep.okgo.OkGo.getInstance(), before.newBuilder().addInterceptor(chain -> {
            Response answer = chain.proceed(chain.request());
            if (!chain.request().url().encodedPath().endsWith("v1/fm/house/trend/public/updateTime")) {
                return answer;
            }
            JsonObject body = JsonParser.parseString(answer.body().string()).getAsJsonObject();
            com.google.gson.JsonArray times = new com.google.gson.JsonArray();
            for (JsonElement time : body.getAsJsonArray("data")) {
                if (time.getAsJsonObject().get("type").getAsInt() != left.get()) {
                    times.add(time);
                }
            }
            body.add("data", times);
            return answer.newBuilder().body(okhttp3.ResponseBody.create(answer.body().contentType(), body.toString())).build();
        }).build());
        try {
            for (int series : new int[]{4, 1}) {
                left.set(series);
                TabHomesFragment homes = new TabHomesFragment();
                tab(plainHost(), homes, "跟进(次)");
                TextView month = homes.getView().findViewById(R.id.tv_house_price_time);
                TestBackend.await(() -> month.getText().length() > 0);
                assertTrue(series + ": " + month.getText(), month.getText().toString().matches("\\d{4}年\\d{2}月"));
                TestBackend.settle();
            }
        } finally {
            client.set(com.dorvenor.sheep.okgo.OkGo.getInstance(), before);
        }
    }

    /** Adds the dates (yyyy-MM-dd) of the user's follow-ups in the paged list to the dates. */
    private static void followDates(List<String> dates, int userId, java.util.function.BiConsumer<Integer, JsonCallback<JsonObject>> page) {
        for (int n = 1; ; n++) {
            int pageNum = n;
            JsonObject data = TestBackend.call(cb -> page.accept(pageNum, cb), JsonObject.class).getAsJsonObject("data");
            for (JsonElement f : data.getAsJsonArray("list")) {
                if (f.getAsJsonObject().get("inUserId").getAsInt() == userId) {
                    dates.add(f.getAsJsonObject().get("inDate").getAsString().substring(0, 10));
                }
            }
            if (!data.get("hasNextPage").getAsBoolean()) {
                return;
            }
        }
    }

    private static long within(List<String> dates, Object from, Object to) {
        return dates.stream().filter(d -> d.compareTo(from.toString()) >= 0 && d.compareTo(to.toString()) <= 0).count();
    }

    /** Waits until the briefing shows the value for the target. */
    private static void awaitFigure(TabHomesFragment homes, String target, long value) {
        RecyclerView figures = homes.getView().findViewById(R.id.rv_bulletin);
        try {
            TestBackend.await(() -> texts(TestBackend.rowWith(figures, target)).equals(value + "\n" + target));
        } catch (AssertionError e) {
            throw new AssertionError("not " + value + " " + target + " in " + texts(figures), e);
        }
    }

    /** Opens the briefing's range sheet (null: not opened before) from its date label. */
    private static View rangeSheet(TabHomesFragment homes, View sheet) {
        TextView label = homes.getView().findViewById(R.id.tv_date);
        tapUntil(label, label.getText().toString(), () -> sheet != null ? sheet.isShown()
                : ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return sheet != null ? sheet : ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Confirms the range sheet, once the briefing's label reads the range. */
    private static void confirmRange(TabHomesFragment homes, View sheet, String label) {
        tapUntil(sheet, "确定", () -> label.contentEquals(((TextView) homes.getView().findViewById(R.id.tv_date)).getText()));
    }

    /** In the date field's picker, drags the year wheel back by the years given, and confirms. */
    static void pickDate(View sheet, String field, int yearsBack) {
        tap(sheet, field);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = (NumberPicker) ((ViewGroup) picker.findViewById(R.id.datePicker)).getChildAt(0);
        TestBackend.await(() -> year.isShown() && year.getHeight() > 0);
        int target = year.getValue() - yearsBack;
        for (int px = 0; year.getValue() != target && px < 5000; px++) {
            year.scrollBy(0, 1);
        }
        assertEquals(target, year.getValue());
        tap(picker.getWindow().getDecorView(), "确认");
    }

    /** Drags the wheel as a finger does, a pixel at a time, until it shows the item, and lets go. */
    private static void turn(WheelView wheel, String item) {
        TestBackend.await(() -> wheel.isShown() && wheel.getHeight() > 0);
        int target = 0;
        while (!item.equals(wheel.getAdapter().getItem(target))) {
            target++;
        }
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        // a finger moving down brings the earlier items to the middle
        int down = target < wheel.getCurrentItem() ? 1 : -1;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        int px = 0;
        while (wheel.getCurrentItem() != target && px < 2000) {
            px++;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50L * px, MotionEvent.ACTION_MOVE, x, y + down * px, 0));
        }
        // let go a second later, without a fling
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50L * px + 1000, MotionEvent.ACTION_UP, x, y + down * px, 0));
        assertEquals(item, wheel.getAdapter().getItem(wheel.getCurrentItem()));
    }

    /** The old home's briefing ranges count the user's follow-ups in them: a quarter, last month (its detail link) and two picked dates. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void oldHomeRangesCountTheRecordsInThem() {
        login("13800000002");
        // a follow-up made now: this month's and this quarter's figures hold it, last month's and 2024's do not
        RequestFollowRecordBean follow = new RequestFollowRecordBean();
        follow.setFollowType("1");
        follow.setRecordContent("按区间统计的跟进");
        TestBackend.call(cb -> AppContext.getApi().createHouseFollow(101, follow, cb), JsonObject.class);
        List<String> dates = new ArrayList<>();
        for (int house : new int[]{101, 102, 201, 202, 203}) {
            followDates(dates, 2, (n, cb) -> AppContext.getApi().getHouseFollowPage(house, n, cb));
        }
        // and those on every customer, as other classes add customers and follow-ups
        RequestCustomerListBean all = new RequestCustomerListBean();
        all.setPageNum(1);
        all.setPageSize(1000);
        for (JsonElement c : TestBackend.call(cb -> AppContext.getApi().getCustomerPage(all, cb), JsonObject.class).getAsJsonObject("data").getAsJsonArray("list")) {
            followDates(dates, 2, (n, cb) -> AppContext.getApi().getCustomerFollowPage(c.getAsJsonObject().get("id").getAsInt(), n, cb));
        }

        FragmentActivity host = plainHost();
        TabHomesFragment homes = new TabHomesFragment();
        tab(host, homes, "跟进(次)");
        assertEquals("本月", ((TextView) homes.getView().findViewById(R.id.tv_date)).getText().toString());
        awaitFigure(homes, "跟进(次)", within(dates, LocalDate.now().withDayOfMonth(1), LocalDate.now()));

        LocalDate first = LocalDate.now().minusMonths(1).withDayOfMonth(1);
        LocalDate last = first.withDayOfMonth(first.lengthOfMonth());
        View sheet = rangeSheet(homes, null);
        tap(sheet, "上月");
        confirmRange(homes, sheet, "上月");
        awaitFigure(homes, "跟进(次)", within(dates, first, last));
        // a figure's detail page gets the range
        tap(TestBackend.rowWith(homes.getView().findViewById(R.id.rv_bulletin), "维护房源(套)"), "维护房源(套)");
        String url = shadowOf(host).getNextStartedActivity().getStringExtra("EXTRA_URL");
        JsonObject range = JsonParser.parseString(url.substring(url.indexOf("?data=") + 6, url.length() - 1)).getAsJsonObject();
        assertEquals(first + "~" + last, range.get("startDate").getAsString() + "~" + range.get("endDate").getAsString());

        // the quarter the wheels start at: this one, which holds today's follow-up and last month's but not those of 2024
        rangeSheet(homes, sheet);
        tap(sheet, "按季度");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        LocalDate quarter = LocalDate.now().withDayOfMonth(1).minusMonths((LocalDate.now().getMonthValue() - 1) % 3);
        confirmRange(homes, sheet, quarter.getYear() + "年-第" + "一二三四".charAt(quarter.getMonthValue() / 3) + "季度");
        awaitFigure(homes, "跟进(次)", within(dates, quarter, quarter.plusMonths(3).minusDays(1)));

        // two picked dates: two years and one year before today
        rangeSheet(homes, sheet);
        pickDate(sheet, "开始日期", 2);
        pickDate(sheet, "结束日期", 1);
        LocalDate from = LocalDate.now().minusYears(2);
        LocalDate to = LocalDate.now().minusYears(1);
        confirmRange(homes, sheet, from + "－" + to);
        awaitFigure(homes, "跟进(次)", within(dates, from, to));
        // the end date's picker confirmed as it opens: today
        rangeSheet(homes, sheet);
        pickDate(sheet, to.toString(), 0);
        confirmRange(homes, sheet, from + "－" + LocalDate.now());
        awaitFigure(homes, "跟进(次)", within(dates, from, LocalDate.now()));

        // a month of one digit, sent as 2024-6-01 ~ 2024-6-30: the seed's follow-ups of June 2024
        rangeSheet(homes, sheet);
        tap(sheet, "按月份");
        View wheels = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        turn(wheels.findViewById(R.id.wheelview1), "2024年");
        turn(wheels.findViewById(R.id.wheelview2), "06月");
        tap(wheels, "确定");
        confirmRange(homes, sheet, "2024-6");
        long june = within(dates, LocalDate.of(2024, 6, 1), LocalDate.of(2024, 6, 30));
        assertTrue(june > 0);
        awaitFigure(homes, "跟进(次)", june);
    }

    /** A year range whose wheel is closed without a pick, then confirmed: the briefing keeps its range. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void oldHomeRangeLeftUnpickedKeepsTheRange() {
        login("13800000002");
        TabHomesFragment homes = new TabHomesFragment();
        tab(plainHost(), homes, "跟进(次)");
        View sheet = rangeSheet(homes, null);
        tap(sheet, "按年份");
        View wheels = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tapUntil(wheels, "取消", () -> !wheels.isShown());
        tapUntil(sheet, "确定", () -> !sheet.isShown());
        assertEquals("本月", ((TextView) homes.getView().findViewById(R.id.tv_date)).getText().toString());
    }

    private static long heartbeats() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getName().endsWith("TabHomesFragment$AnimaThread")).count();
    }

    /** The old home's heartbeat of its message badges runs while its view is there, and ends with it. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void oldHomeHeartbeatEndsWithItsView() {
        login("13800000002");
        long before = heartbeats();
        FragmentActivity host = plainHost();
        TabHomesFragment homes = new TabHomesFragment();
        tab(host, homes, "跟进(次)");
        assertEquals(before + 1, heartbeats());
        TestBackend.settle();
        host.getSupportFragmentManager().beginTransaction().remove(homes).commitNow();
        TestBackend.await(() -> heartbeats() == before);
    }

    /** Every user's entry tools open: the 录入房源 sheet, the + popup's 录入客户. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void oldHomeEntryToolsOpenTheirPages() {
        login("13800000003");
        FragmentActivity host = plainHost();
        TabHomesFragment homes = new TabHomesFragment();
        tab(host, homes, "录入房源");
        // the user's menus are kept before a tool is opened
        TestBackend.await(UserPermissionUtil::isEnterCustomer);
        tap(homes.getView().findViewById(R.id.rv_quick), "录入房源");
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        awaitShown(() -> sheet, "录入租房");
        tap(sheet, "录入二手房");
        assertTrue(shadowOf(host).getNextStartedActivity().getStringExtra("EXTRA_URL").startsWith(AppConfig.WEB_INPUT_ESF));
        View add = homes.getView().findViewById(R.id.iv_add);
        addPopupRowsAllWork(add);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "录入客户");
        assertEquals(AppConfig.WEB_TO_SERVICE, shadowOf(host).getNextStartedActivity().getStringExtra("EXTRA_URL"));
    }

    /** The toolbar holds one top shortcut: the old home lays out its row and the shortcut opens its screen. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void oldHomeWithOneShortcutOpensIt() {
        login("13800000003");
        // 通讯录 stays the only top shortcut (position 1); the others move to a position the home does not ask for
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject tool : TestBackend.records("toolbar", "toolPosition", "1")) {
            if (!"通讯录".equals(tool.get("name").getAsString())) {
                others.add(tool);
            }
        }
        TestBackend.answersAfter(() -> others.forEach(tool -> tool.addProperty("toolPosition", "3")));
        try {
            FragmentActivity host = plainHost();
            TabHomesFragment homes = new TabHomesFragment();
            tab(host, homes, "跟进(次)");
            RecyclerView shortcuts = homes.getView().findViewById(R.id.rv_shortcut);
            awaitShown(() -> shortcuts, "通讯录");
            TestBackend.settle();
            assertEquals(1, shortcuts.getAdapter().getItemCount());
            tap(shortcuts, "通讯录");
            assertEquals(OrganizationActivity.class.getName(), started(host));
        } finally {
            TestBackend.answersAfter(() -> others.forEach(tool -> tool.addProperty("toolPosition", "1")));
        }
    }

    /** The old login screen refuses the locked 13800000006. */
    @Test
    public void oldLoginRefusesTheLockedUser() {
        MMKV.defaultMMKV().clearAll();
        LoginActivity screen = TestBackend.open(LoginActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000006");
        tap(screen.getWindow().getDecorView(), "获取验证码");
        TestBackend.await(() -> "已发送短信验证码".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.et_verify_code)).setText(AccountJobsTest.sms("13800000006"));
        CheckBox agree = screen.findViewById(R.id.cb_rule);
        TestBackend.assertTappable(agree);
        agree.performClick();
        tapUntil(screen.findViewById(R.id.btn_login), "登录", () -> "账号已被锁定，请联系管理员".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    /** The old house, customer and mine tabs and their screens. */
    @Test
    public void oldHouseCustomerAndMineScreensOpen() {
        login("13800000002");
        TabHouseFragment houses = new TabHouseFragment();
        tab(plainHost(), houses, "云栖玫瑰园");
        // the estates' reports on file
        assertTrue(texts(houses.getView()).matches("(?s).*[1-9]\\d*组报备.*"));
        // the second-hand page's price filter: 300万 and up
        tap(houses.getView().findViewById(R.id.tab_layout), "二手");
        View resale = houses.getChildFragmentManager().getFragments().get(1).getView();
        awaitShown(() -> resale, "江南春城");
        // a user's pause before the filter: it reloads through SmartRefreshLayout's autoRefresh(), which does
        // nothing while a refresh is still running, and the click guard drops a tap within a second
        TestBackend.settle();
        TestBackend.waitOutClickGuard();
        tap(resale.findViewById(R.id.switch2), "总价");
        View prices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) prices.findViewById(R.id.et_min)).setText("300");
        tap(prices, "确定");
        TestBackend.await(() -> !texts(resale).contains("江南春城") && texts(resale).contains("翠苑一区"));
        tab(plainHost(), TabCustomersFragment.getInstance(true, true, "", ""), "更多");
        // the site picker of the mine tab, and the chosen site on the person centre
        TabMineFragment mine = new TabMineFragment();
        tab(plainHost(), mine, "李小红(U002)");
        tap(mine.getView(), "选择站点");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "宁波站");
        assertEquals(2, UserCacheUtil.getSiteId());
        awaitShown(TestBackend.open(PersonCenterActivity.class, new Intent()), "宁波站");
        awaitShown(TestBackend.open(LoginActivity.class, new Intent()), "获取验证码");
        // an action it has no page for closes the screen (it used to add a null fragment and crash)
        assertTrue(TestBackend.open(ListActivity.class, new Intent().putExtra(ListActivity.EXTRA_ACTION, "house_list")).isFinishing());
    }

    /** The old contacts tab and organization screens, with the extras their callers pass. */
    @Test
    public void oldContactScreensShowTheOrganization() {
        login("13800000001");
        tab(Robolectric.buildActivity(MainActivity2.class).setup().get(), TabContactFragment.newInstance(), "西湖店");
        awaitShown(TestBackend.open(OrganizationActivity.class, new Intent()), "总经办");
        awaitShown(TestBackend.open(OrganizationChildActivity.class, new Intent().putExtra("nodeid", "department-1").putExtra("urltype", 0)), "总经办");
        // TabContactFragment opens a store with its node id only
        awaitShown(TestBackend.open(TabContactChildActivity.class, new Intent().putExtra("nodeid", "store-1")), "西湖一组");
        awaitShown(TestBackend.open(TabContactChildDetailActivity.class, new Intent().putExtra("EXTRA_CONTACT_ID", 2)), "138 **** 0002");
        awaitShown(TestBackend.open(PhoneContactsActivity.class, new Intent()), "手机联系人");
    }

    /** In the organization, a group's stores open in the store list, and a store's groups in the group list; opened on the group, its stores show there too. */
    @Test
    @Config(qualifiers = "h1600dp") // the three lists share the screen's height and do not scroll
    public void organizationShowsAGroupsStoresAndAStoresGroupsInTheirLists() {
        login("13800000001");
        List<JsonObject> added = new ArrayList<>();
        try {
            added.add(TestBackend.add("org", new Gson().fromJson("{\"nodeId\": \"group-90\", \"parentNodeId\": \"department-1\", \"type\": \"group\", \"name\": \"总经办一组\", \"companyId\": 1}", JsonObject.class)));
            added.add(TestBackend.add("org", new Gson().fromJson("{\"nodeId\": \"store-90\", \"parentNodeId\": \"group-90\", \"type\": \"store\", \"name\": \"总经办门店\", \"companyId\": 1}", JsonObject.class)));
            added.add(TestBackend.add("org", new Gson().fromJson("{\"nodeId\": \"group-91\", \"parentNodeId\": \"store-90\", \"type\": \"group\", \"name\": \"门店一组\", \"companyId\": 1}", JsonObject.class)));
            Activity org = TestBackend.open(OrganizationChildActivity.class, new Intent().putExtra("nodeid", "department-1").putExtra("urltype", 0));
            RecyclerView groups = org.findViewById(R.id.recyclerView_group);
            RecyclerView stores = org.findViewById(R.id.recyclerView_store);
            TestBackend.rowWith(groups, "总经办一组");
            // the stand-in lists a node's groups twice (its own group list, then the tree's children): the last row holds the stores
            TestBackend.tap(groups.findViewHolderForAdapterPosition(groups.getAdapter().getItemCount() - 1).itemView);
            TestBackend.tap(TestBackend.rowWith(stores, "总经办门店"));
            TestBackend.assertTappable(TestBackend.rowWith(groups, "门店一组"));
            assertFalse("the store has no stores of its own", stores.isShown());
            Activity onGroup = TestBackend.open(OrganizationChildActivity.class, new Intent().putExtra("nodeid", "group-90").putExtra("urltype", 0));
            TestBackend.assertTappable(TestBackend.rowWith(onGroup.findViewById(R.id.recyclerView_store), "总经办门店"));
        } finally {
            added.forEach(o -> TestBackend.remove("org", o));
        }
    }

    /** An organization without departments says so and takes the loading view down. */
    @Test
    public void organizationWithoutDepartmentsTakesTheLoadingViewDown() {
        login("13800000001");
        List<JsonObject> departments = new ArrayList<>(TestBackend.records("org", "type", "department"));
        try {
            departments.forEach(o -> TestBackend.remove("org", o));
            Activity org = TestBackend.open(OrganizationChildActivity.class, new Intent().putExtra("urltype", 0));
            TestBackend.await(() -> "暂无门店和员工信息".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, org.findViewById(R.id.loading_view).getVisibility());
        } finally {
            departments.forEach(o -> TestBackend.add("org", o));
        }
    }

    /** The old contacts' child screen opened on a group shows its stores; a store without stores of its own shows none. */
    @Test
    @Config(qualifiers = "h1600dp") // the four lists share the screen's height and do not scroll
    public void contactChildOpenedOnAGroupShowsItsStoresAndAStoreWithoutStoresNone() {
        login("13800000001");
        List<JsonObject> added = new ArrayList<>();
        try {
            added.add(TestBackend.add("org", new Gson().fromJson("{\"nodeId\": \"group-92\", \"parentNodeId\": \"store-1\", \"type\": \"group\", \"name\": \"西湖二组\", \"companyId\": 1, \"storeId\": 1}", JsonObject.class)));
            added.add(TestBackend.add("org", new Gson().fromJson("{\"nodeId\": \"store-92\", \"parentNodeId\": \"group-92\", \"type\": \"store\", \"name\": \"西湖二店\", \"companyId\": 1}", JsonObject.class)));
            Activity child = TestBackend.open(TabContactChildActivity.class, new Intent().putExtra("nodeid", "group-92"));
            RecyclerView stores = child.findViewById(R.id.recyclerView_store);
            TestBackend.tap(TestBackend.rowWith(stores, "西湖二店"));
            assertFalse("the store has no stores of its own", stores.isShown());
        } finally {
            added.forEach(o -> TestBackend.remove("org", o));
        }
    }

    /** The old contacts' child screen finds a staff member by name in its search box. */
    @Test
    @Config(qualifiers = "h1600dp") // the four lists share the screen's height and do not scroll
    public void contactChildSearchFindsStaffByName() {
        login("13800000001");
        Activity child = TestBackend.open(TabContactChildActivity.class, new Intent().putExtra("nodeid", "store-1"));
        awaitShown(child, "西湖一组");
        ((EditText) child.findViewById(R.id.filter_edit)).setText("李小");
        TestBackend.assertTappable(TestBackend.rowWith(child.findViewById(R.id.recyclerView_search), "李小红"));
    }

    /** Phone contacts refused: the rows it holds instead can still be searched, each under its letter. */
    @Test
    public void phoneContactsRefusedStillSearchTheirRows() {
        PhoneContactsActivity contacts = TestBackend.open(PhoneContactsActivity.class, new Intent());
        contacts.getSupportFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42,
                new String[]{android.Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("读取通讯录失败，该功能不能正常使用！", ShadowToast.getTextOfLatestToast());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        ((EditText) contacts.findViewById(R.id.filter_edit)).setText("江");
        // the list shows nothing here: the side bar takes the screen's height; read the rows it holds
        com.zalmetix.saas.adapter.PhoneBookAdapter rows = (com.zalmetix.saas.adapter.PhoneBookAdapter) ((RecyclerView) contacts.findViewById(R.id.recyclerView)).getAdapter();
        com.zalmetix.saas.entity.PhoneBookBean first = (com.zalmetix.saas.entity.PhoneBookBean) rows.getItem(0);
        assertEquals(4, rows.getItemCount());
        assertEquals("黑龙江 H", first.getName() + " " + first.getLetters());
    }

    /** The old account and picture screens. */
    @Test
    public void oldAccountAndPictureScreensOpen() {
        login("13800000002");
        awaitShown(TestBackend.open(LogoutAccountActivity.class, new Intent()), "注销账号");
        assertFalse(TestBackend.open(SetPasswordCodeVerifyActivity.class, new Intent()).isFinishing());
        awaitShown(TestBackend.open(UpdatePhoneInputNewNumberActivity.class, new Intent()), "当前手机号: 13800000002");
        awaitShown(TestBackend.open(EditImageActivity.class, new Intent().putExtra("data", new Gson().toJson(Arrays.asList("/files/seed-house.png", "/files/seed-logo.png"))).putExtra("pos", 1)), "1/2");
        for (Class<? extends Activity> preview : Arrays.asList(SelectImageEditActivity.class, SelectImagesEditActivity.class)) {
            // as the old follow-up and upload screens start it
            FragmentActivity from = plainHost();
            GPreviewBuilder.from(from).to(preview).setData(Arrays.asList("/files/seed-house.png", "/files/seed-logo.png")).setCurrentIndex(1).start();
            awaitShown(Robolectric.buildActivity(preview, shadowOf(from).getNextStartedActivity()).setup().get(), "2/2");
        }
    }

    /** The old message screens: pending tasks, the approval detail and its reject screen. */
    @Test
    public void oldMessageScreensOpen() {
        login("13800000001");
        awaitShown(TestBackend.open(MessageManageActivity.class, new Intent()), "我的消息");
        // the to-do list shows the first of the user's waiting to-dos, read as the stand-in holds them now (201 submitted for audit waits for him)
        TestBackend.call(cb -> AppContext.getApi().arraignedEsfHouse(201, cb), JsonObject.class);
        RecyclerView tasks = TestBackend.open(MessageManagerActivity.class, new Intent()).findViewById(R.id.recyclerView);
        MessageManagerResponse waiting = TestBackend.call(cb -> AppContext.getApi().getMsgTabUndoList(1, 0, "", 1, cb), MessageManagerResponse.class);
        TestBackend.rowWith(tasks, waiting.getData().getList().get(0).getTitle());
        tab(plainHost(), MessageManagerFragment.getInstance(), "Pull Down To Refresh");

        // the approvals list's row passes its Notify<Approval> and the list's state: K-101's, paged back to it past the approvals other classes add
        Notify<Approval> notify = null;
        for (String last = null; notify == null; ) {
            AtomicReference<String> body = new AtomicReference<>();
            AppContext.getApi().getMessageNotifyList("APPROVAL", last, null, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    body.set(s);
                }
            });
            TestBackend.await(() -> body.get() != null);
            MessageNotifyListResponse<Approval> approvals = new Gson().fromJson(body.get(), new TypeToken<MessageNotifyListResponse<Approval>>() { }.getType());
            assertFalse("no K-101 approval", approvals.getData().isEmpty());
            assertTrue("the list pages on", last == null || approvals.getData().get(0).getId() < Integer.parseInt(last));
            for (Notify<Approval> n : approvals.getData()) {
                if (notify == null && new Gson().toJson(n).contains("K-101")) {
                    notify = n;
                }
                last = String.valueOf(n.getId());
            }
        }
        Activity detail = awaitShown(TestBackend.open(MessageApprovalKeyDetailActivity.class, new Intent()
                .putExtra(MessageApprovalKeyDetailActivity.EXTRA_NOTIFY_APPROVAL, notify)
                .putExtra(MessageApprovalKeyDetailActivity.EXTRA_NOTIFY_APPROVAL_STATE, ApprovalState.WAIT_APPROVAL)), "K-101");
        TestBackend.assertTappable(detail.findViewById(R.id.tv_cancel));
        detail.findViewById(R.id.tv_cancel).performClick();
        Intent reject = shadowOf(detail).getNextStartedActivity();
        assertEquals(notify.getId(), reject.getIntExtra("EXTRA_NOTIFY_ID", 0));
        awaitShown(Robolectric.buildActivity(MessageApprovalRejectActivity.class, reject).setup().get(), "确认驳回");
    }

    /** The message manager tab refreshes when pulled down and loads more when pulled up, and is ready again after each. */
    @Test
    public void oldMessageManagerTabRefreshesAndLoadsMore() {
        login("13800000001");
        MessageManagerFragment manager = MessageManagerFragment.getInstance();
        tab(plainHost(), manager, "Pull Down To Refresh");
        SmartRefreshLayout pull = manager.getView().findViewById(R.id.refreshlayout);
        assertTrue(pull.autoRefresh());
        TestBackend.await(() -> pull.getState() == RefreshState.None);
        assertTrue(pull.autoLoadMore());
        TestBackend.await(() -> pull.getState() == RefreshState.None);
        assertTrue(pull.autoRefresh());
    }

    /** The developer screens, the unused date picker and identity sheet. */
    @Test
    public void developerScreensAndDialogsOpen() {
        login("13800000002");
        awaitShown(TestBackend.open(com.zalmetix.saas.TestActivity.class, new Intent()), "测试页面");
        awaitShown(TestBackend.open(com.zalmetix.saas.test.TestActivity.class, new Intent()), "测试页面");
        assertFalse(TestBackend.open(com.zalmetix.saas.TestActivity2.class, new Intent()).isFinishing());
        awaitShown(TestBackend.open(com.zalmetix.saas.test.TestActivity2.class, new Intent()), "我的消息");

        // as the old seal screen builds it
        FragmentActivity host = plainHost();
        new DatePicker.Builder((year, month, day) -> { }).setYearRange(2020, 2027).setCancelable(true)
                .loopYear(false).loopMonth(false).setYearCurrentItem(2026).setMonthCurrentItem(6).setDayCurrentItem(15)
                .setMinDate("2026-06-16").setMaxDate("2027-06-15").build().showPicker(host.getSupportFragmentManager(), "TAG");
        TestBackend.await(() -> !host.getSupportFragmentManager().getFragments().isEmpty());
        Dialog picker = ((DialogFragment) host.getSupportFragmentManager().getFragments().get(0)).getDialog();
        assertTrue(picker != null && picker.isShowing());

        FragmentActivity sheetHost = plainHost();
        EntrustUpIdentyDialog sheet = new EntrustUpIdentyDialog();
        sheet.show(sheetHost.getSupportFragmentManager(), "identity");
        sheetHost.getSupportFragmentManager().executePendingTransactions();
        awaitShown(() -> sheet.getDialog().getWindow().getDecorView(), "身份二");
        TestBackend.assertTappable(sheet.getDialog().findViewById(R.id.ll_identy2));
        sheet.getDialog().findViewById(R.id.ll_identy2).performClick();
        assertEquals(com.zalmetix.saas.test.TestActivity.class.getName(),
                shadowOf(sheetHost).getNextStartedActivity().getComponent().getClassName());
    }

    /** The developer screen's popup button opens its bottom popup. */
    @Test
    public void developerScreenPopupButtonOpensThePopup() {
        login("13800000002");
        Activity screen = TestBackend.open(com.zalmetix.saas.test.TestActivity.class, new Intent());
        TestBackend.tap(screen.findViewById(R.id.btn5));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        awaitShown(popup::getContentView, "身份一");
    }

    /** The date picker, recreated with its screen (a configuration change), closes: its confirm would report to no one. */
    @Test
    public void datePickerRecreatedWithItsScreenCloses() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        new DatePicker.Builder((year, month, day) -> { }).setYearRange(2020, 2027).build().showPicker(host.get().getSupportFragmentManager(), "TAG");
        host.get().getSupportFragmentManager().executePendingTransactions();
        host.recreate();
        TestBackend.settle();
        assertTrue(host.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    /** A screen on the base activity sets itself up and loads once, also when the system recreates it. */
    @Test
    public void baseActivityRecreatedLoadsOnce() {
        ActivityController<Loads> screen = Robolectric.buildActivity(Loads.class).setup();
        screen.recreate();
        assertEquals(1, screen.get().loads);
    }

    public static class Loads extends com.dorvenor.sheep.mvc.base.BasesMVCActivity {
        int loads;

        @Override
        protected int getLayoutID() {
            return R.layout.view_empty_layout;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
            loads++;
        }

        @Override
        protected void initViewData() {
        }
    }

    /** PropertiesService is declared, starts, and refreshes the cached user from the stand-in. */
    @Test
    public void propertiesServiceRefreshesTheCachedUser() throws PackageManager.NameNotFoundException {
        login("13800000002");
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager()
                .getServiceInfo(new ComponentName(RuntimeEnvironment.getApplication(), PropertiesService.class), 0));
        UserCacheUtil.setUserInfo(new UserInfoBean());
        Robolectric.buildIntentService(PropertiesService.class, new Intent()).create().handleIntent();
        TestBackend.await(() -> "李小红".equals(UserCacheUtil.getUserInfo().getRealName()));
    }
}
