package com.zalmetix.saas;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.previewlibrary.GPreviewBuilder;
import com.tencent.mmkv.MMKV;
import com.zalmetix.saas.activity.EditImageActivity;
import com.zalmetix.saas.activity.HouseEsfDetailsActivity;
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
import com.zalmetix.saas.entity.request.ResultListDataResponse;
import com.zalmetix.saas.entity.push.Approval;
import com.zalmetix.saas.entity.push.ApprovalState;
import com.zalmetix.saas.entity.push.Notify;
import com.zalmetix.saas.fragment.EntrustUpIdentyDialog;
import com.zalmetix.saas.fragment.HomeHouseReportFragment;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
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
 * Issue 14: the older-generation and developer screens that nothing in the live app opens (jobs L1, L2, the old
 * contacts/message/account/image screens and the developer tools) open with their own extras and show what they load.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** Requests still in flight answer within the test that made them. */
    @After
    public void settle() {
        TestBackend.settle();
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

    /** The old home tabs (L1), as the store manager: each loads its records from the stand-in, and its rows and tools open their screens. */
    @Test
    @Config(qualifiers = "h1600dp") // the old home stacks its headers above its lists
    public void oldHomeTabsShowTheirRecords() {
        login("13800000001");
        // the BaseFragment tabs call getBaseActivity(): they sit in the app's tab activity
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        TabHomeFragment home = new TabHomeFragment();
        tab(main, home, "钥匙借用审批");
        // the user's own figures and the toolbar's shortcuts
        awaitShown(home::getView, "维护房源");
        tap(home.getView().findViewById(R.id.rv_shortcut), "通讯录");
        assertEquals(OrganizationActivity.class.getName(), started(main));
        TabHomesFragment homes = new TabHomesFragment();
        tab(plainHost(), homes, "房价");
        // the month of the latest house prices, from the stand-in's price update times
        TestBackend.await(() -> texts(homes.getView()).matches("(?s).*\\d{4}年\\d{2}月.*"));
        // the briefing, the four panels' tabs, the shortcuts and the two entry tools as one
        String shown = awaitShown(homes::getView, "维护房源(套)");
        assertTrue(shown, shown.contains("新房报备") && shown.contains("通讯录") && shown.contains("录入房源") && !shown.contains("SmartRefreshLayout"));
        // the four panels sit in the tab's pager: 我的信息 first, 新房报备 on its tab
        awaitShown(homes::getView, "钥匙借用审批");
        tap(homes.getView().findViewById(R.id.tablayout), "新房报备");
        awaitShown(homes::getView, "报备时间:  2024-06-15 10:00:00");

        // a shelf row opens the old detail of its own house (one without a key)
        FragmentActivity host = plainHost();
        HomeHouseShelfFragment shelf = HomeHouseShelfFragment.newInstance();
        tab(host, shelf, "翠苑一区 南北通透三房 满五唯一");
        tap(shelf.getView(), "江南春城");
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(102, detail.getIntExtra(HouseEsfDetailsActivity.EXTRA_HOUSE_ESFS_ID, 0));
        awaitShown(Robolectric.buildActivity(HouseEsfDetailsActivity.class, detail).setup().get(), "暂无钥匙");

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
        // all customers, as 冯先生 (the one new-home buyer) may have been transferred to other staff
        tap(pages.get(0).getView(), "范围");
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "全部客户");
        awaitShown(pages.get(0)::getView, "冯先生");
        tap(customers.getView().findViewById(R.id.tab_layout), "二手房");
        tap(pages.get(1).getView(), "范围");
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "全部客户");
        assertFalse(awaitShown(pages.get(1)::getView, "吴先生").contains("冯先生"));
    }

    /** The old house, customer and mine tabs and their screens (L2). */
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

    /** The old contacts tab and organization screens (H4), with the extras their callers pass. */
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

    /** The old message screens: pending tasks, the approval detail and its reject screen (I3, I6). */
    @Test
    public void oldMessageScreensOpen() {
        login("13800000001");
        awaitShown(TestBackend.open(MessageManageActivity.class, new Intent()), "我的消息");
        // the to-do list shows the first of the user's waiting to-dos, read as the stand-in holds them now
        RecyclerView tasks = TestBackend.open(MessageManagerActivity.class, new Intent()).findViewById(R.id.recyclerView);
        MessageManagerResponse waiting = TestBackend.call(cb -> AppContext.getApi().getMsgTabUndoList(1, 0, "", 1, cb), MessageManagerResponse.class);
        TestBackend.rowWith(tasks, waiting.getData().getList().get(0).getTitle());
        tab(plainHost(), MessageManagerFragment.getInstance(), "Pull Down To Refresh");

        // the approvals list's row passes its Notify<Approval> and the list's state
        AtomicReference<String> body = new AtomicReference<>();
        AppContext.getApi().getMessageNotifyList("APPROVAL", null, null, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                body.set(s);
            }
        });
        TestBackend.await(() -> body.get() != null);
        MessageNotifyListResponse<Approval> approvals = new Gson().fromJson(body.get(), new TypeToken<MessageNotifyListResponse<Approval>>() { }.getType());
        Notify<Approval> notify = null;
        for (Notify<Approval> n : approvals.getData()) {
            if (notify == null && new Gson().toJson(n).contains("K-101")) {
                notify = n;
            }
        }
        Activity detail = awaitShown(TestBackend.open(MessageApprovalKeyDetailActivity.class, new Intent()
                .putExtra(MessageApprovalKeyDetailActivity.EXTRA_NOTIFY_APPROVAL, notify)
                .putExtra(MessageApprovalKeyDetailActivity.EXTRA_NOTIFY_APPROVAL_STATE, ApprovalState.WAIT_APPROVAL)), "K-101");
        detail.findViewById(R.id.tv_cancel).performClick();
        Intent reject = shadowOf(detail).getNextStartedActivity();
        assertEquals(notify.getId(), reject.getIntExtra("EXTRA_NOTIFY_ID", 0));
        awaitShown(Robolectric.buildActivity(MessageApprovalRejectActivity.class, reject).setup().get(), "确认驳回");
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
        sheet.getDialog().findViewById(R.id.ll_identy2).performClick();
        assertEquals(com.zalmetix.saas.test.TestActivity.class.getName(),
                shadowOf(sheetHost).getNextStartedActivity().getComponent().getClassName());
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
