/*
 * Robolectric tests that drive the app's main screen, the JavaScript bridge of its H5 workbench
 * tab, the message screens (approvals, to-dos, work-assistant orders, service windows) and the
 * push receiver against the backend that TestBackend runs. Each test first logs a user in through
 * TestBackend. It then builds screens with Robolectric, taps views and checks the started intents,
 * dialogs, toasts, notifications and evaluated JavaScript. The backend is started once per class,
 * so the requests, to-dos and approvals one test makes stay visible to later tests. For that
 * reason the helpers pick a test's own records by id and wait on conditions rather than on exact
 * list contents. After each test, in-flight requests are settled and screens stop listening.
 */
package com.zalmetix.saas;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalmetix.saas.activity.MessageManagerSerachActivity;
import com.zalmetix.saas.activity.PDFLoadActivity;
import com.zalmetix.saas.activity.WebViewJsActivity;
import com.zalmetix.saas.entity.MessageCountWithFirstResponse;
import com.zalmetix.saas.entity.MessageManagerGroupResponse;
import com.zalmetix.saas.entity.MessageManagerResponse;
import com.zalmetix.saas.entity.PersonSiteResponse;
import com.zalmetix.saas.entity.ServeWindowListData;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.zalmetix.saas.activity.CustomerDetailActivity;
import com.zalmetix.saas.activity.MessageApprovalKeyDetailActivity;
import com.zalmetix.saas.activity.MessageApprovalNotifyActivity;
import com.zalmetix.saas.activity.MessageManagerActivity;
import com.zalmetix.saas.activity.MessageOrderActivity;
import com.zalmetix.saas.activity.MessageServiceNotifyActivity;
import com.zalmetix.saas.activity.SelectEstateActivity;
import com.zalmetix.saas.activity.ServeWindowActivity;
import com.zalmetix.saas.activity.ServeWindowDetailActivity;
import com.zalmetix.saas.entity.ServeWindowResponse;
import com.zalmetix.saas.adapter.MessageManagerAdapter;
import com.zalmetix.saas.entity.push.Approval;
import com.zalmetix.saas.entity.push.ApprovalState;
import com.zalmetix.saas.entity.push.Notify;
import com.zalmetix.saas.fragment.WebViewJsBridgeFragment;
import com.zalmetix.saas.service.PushMessageReceiver;
import com.zalmetix.saas.utils.AndroidInterfaceWeb;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.zalmetix.saas.activity.HouseEsfDetailActivity;
import com.zalmetix.saas.activity.HouseRentDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import okhttp3.Call;
import okhttp3.Response;

import static com.zalmetix.saas.TestBackend.mainScreen;
import static com.zalmetix.saas.TestBackend.tap;
import static com.zalmetix.saas.TestBackend.assertTappable;
import static com.zalmetix.saas.TestBackend.waitOutClickGuard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shell and the H5 bridge; messages. */
@RunWith(RobolectricTestRunner.class)
public class ShellMessagesJobsTest {

    /**
     * Login of the user who receives the agent's key-borrow approval and to-do in
     * agentAsksForKeyThenManagerLogsIn.
     */
    private static final String MANAGER = "13800000001";
    /**
     * Login of the user who files the key-borrow request; the bridge and sharing tests also run as
     * this user.
     */
    private static final String AGENT = "13800000002";

    @BeforeClass
    public static void backend() {
        // Runs once for the whole class, so every test shares one backend and the data earlier
        // tests left in it.
        TestBackend.start();
    }

    /** Requests still in flight answer within the test that made them; its screens then stop listening. */
    @After
    public void settle() {
        TestBackend.settle();
        TestBackend.stopListening(null);
    }

    /** Logs in through the API and stores the login as LoginsActivity does after a password login. */

    /** The agent asks to borrow a key, which gives the manager an approval message and a to-do; then the manager logs in. */
    private static void agentAsksForKeyThenManagerLogsIn() {
        // The request below is sent as whoever is logged in, so the agent must log in before it
        // and the manager only after it.
        TestBackend.login(AGENT);
        AtomicReference<Object> done = new AtomicReference<>();
        // The callback only records a successful answer. A failed request leaves done null, so the
        // wait below never sees its condition met.
        AppContext.getApi().houseKeyBorrowApply("带看", 2, new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity e, Call call, Response r) {
                done.set(e);
            }
        });
        // Switching user before the answer arrives could let the request go out under the
        // manager's login; waiting keeps the two logins in order.
        TestBackend.await(() -> done.get() != null);
        TestBackend.login(MANAGER);
    }

    /**
     * Main screen tabs can keep hidden fragments attached, so only a visible
     * WebViewJsBridgeFragment counts. The first one found is returned, and the method throws if
     * the current tab is not an H5 page.
     */
    private static WebViewJsBridgeFragment workbench(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebViewJsBridgeFragment && f.isVisible()) {
                return (WebViewJsBridgeFragment) f;
            }
        }
        throw new AssertionError("no H5 tab shown");
    }

    /** The object the fragment registers as window.AndroidBridge. */
    private static AndroidInterfaceWeb bridge(WebViewJsBridgeFragment page) {
        // Reads the interface through the Robolectric shadow of the AgentWeb's WebView. The cast
        // fails if something of another type is registered under that name, and the tests call
        // invoke_native on it as the page's script would.
        return (AndroidInterfaceWeb) shadowOf(page.getAgentWeb().getWebCreator().getWebView()).getJavascriptInterface("AndroidBridge");
    }

    private static String text(Activity a) {
        // All text checks in this class use contains on this description, so an exact layout of
        // the text never matters.
        return StartApp.describe(a);
    }

    /** Taps the tab at that position of a CommonTabLayout. */
    private static void tapTab(Activity screen, int layout, int position) {
        // The layout's first child is the strip holding one view per tab, and position is a
        // zero-based index into it; getChildAt returns null for a position past the last tab.
        View tab = ((ViewGroup) ((ViewGroup) screen.findViewById(layout)).getChildAt(0)).getChildAt(position);
        assertTappable(tab);
        tab.performClick();
    }

    /** Taps the approvals tab at that position and answers the texts its list shows once it holds the expected word. */
    private static String approvalTab(FragmentActivity screen, int position, String expected) {
        tapTab(screen, R.id.tab_layout, position);
        // Position 0 maps to WAIT_APPROVAL, 1 to ALREADY_APPROVAL and 2 to TRIGGERED, matching the
        // tab order. Any other position throws an ArrayIndexOutOfBoundsException here, after the
        // tap.
        ApprovalState state = new ApprovalState[]{ApprovalState.WAIT_APPROVAL, ApprovalState.ALREADY_APPROVAL, ApprovalState.TRIGGERED}[position];
        List<String> texts = new ArrayList<>();
        // Each pass settles pending requests and collects again from scratch, so texts holds only
        // the last pass. With a null expected word, the first pass is accepted as is.
        TestBackend.await(() -> {
            TestBackend.settle();
            texts.clear();
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // Only fragments whose arguments carry this tab's state are read, so the other
                // tabs' lists, which share the fragment manager, never add their texts.
                if (f.getArguments() != null && f.getArguments().getSerializable("ARG_APPROVAL_STATE") == state) {
                    StartApp.collectTexts(f.getView(), texts);
                }
            }
            return expected == null || texts.contains(expected);
        });
        // Lines are joined with newlines, and callers test the result with contains.
        return String.join("\n", texts);
    }

    /** The shown row of the list whose title view holds that title. */
    private static View row(RecyclerView rows, String title) {
        // Only rows that are laid out are children of the RecyclerView, so a row scrolled off
        // screen is not found; callers scroll to it first.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = rows.getChildAt(i).findViewById(R.id.tv_title);
            // getText returns a CharSequence, hence contentEquals rather than equals. A row
            // without tv_title would throw a NullPointerException here.
            if (title.contentEquals(t.getText())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The to-do types the list shows. */
    private static List<Integer> types(MessageManagerAdapter adapter) {
        // The types come out in adapter order with duplicates kept; the tab checks only use
        // contains, min and max on them.
        List<Integer> out = new ArrayList<>();
        for (MessageManagerResponse.DataBean.ListBean item : adapter.getData()) {
            out.add(item.getType());
        }
        return out;
    }

    /** The shown row of the to-do that matches, scrolled into view. */
    private static View toDoRow(RecyclerView rows, Predicate<MessageManagerResponse.DataBean.ListBean> which) {
        // The adapter data is searched, not the laid-out rows, so items off screen are found too.
        // The list is scrolled to the match and the looper idled so that its view holder exists
        // before it is read.
        List<MessageManagerResponse.DataBean.ListBean> items = ((MessageManagerAdapter) rows.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (which.test(items.get(i))) {
                rows.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                return rows.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no such to-do");
    }

    /** The to-do the test itself made: the newest by id (the list's dates, to the second, may tie with another test's). */
    private static MessageManagerResponse.DataBean.ListBean ownToDo(MessageManagerAdapter adapter) {
        // Ids are compared as numbers: for ids "7" and "12" this picks "12", whereas comparing the
        // strings would pick "7". A non-numeric id throws NumberFormatException, and an empty list
        // throws on get().
        return adapter.getData().stream().max(Comparator.comparingInt(t -> Integer.parseInt(t.getAdoptId()))).get();
    }

    @Test
    public void mainScreenOpensOnTheWorkbenchPageAndBadgesOpenToDos() {
        agentAsksForKeyThenManagerLogsIn();
        FragmentActivity main = mainScreen();
        WebView web = workbench(main).getAgentWeb().getWebCreator().getWebView();
        String url = shadowOf(web).getLastLoadedUrl();
        // The workbench page must load from the app's base URL and carry the logged-in user's
        // token as a query parameter; the message prints the URL on failure.
        assertTrue(url, url.startsWith(AppContext.BASE_REQUEST_URL) && url.contains("token=" + UserCacheUtil.getUserToken()));
        TextView badge = main.findViewById(R.id.tv_msg_count);
        TestBackend.await(() -> badge.getVisibility() == View.VISIBLE);
        // The badge is only read once it shows. Its text must parse as a positive integer, and the
        // agent's key request made above guarantees at least one open to-do.
        assertTrue(badge.getText().toString(), Integer.parseInt(badge.getText().toString()) > 0);
        // the user's first site is cached for the home pages
        TestBackend.await(() -> UserCacheUtil.getLoginSite() != null);
        // The cached site is stored as JSON and parsed back with Gson into the site entity before
        // its name is compared.
        assertEquals("杭州站", new Gson().fromJson(UserCacheUtil.getLoginSite(), PersonSiteResponse.DataBean.class).getName());
    }

    /** In a debug build the main screen listens for a shake (to switch servers); once it is closed, nothing listens to the accelerometer. */
    @Test
    public void mainScreenStopsListeningForAShakeWhenClosed() throws ReflectiveOperationException {
        TestBackend.login(AGENT);
        // isDebug is a static field, so setting it changes every later test too; its old value is
        // kept in build and restored in the finally block.
        java.lang.reflect.Field debug = com.dorvenor.sheep.common.utils.AppUtils.class.getDeclaredField("isDebug");
        debug.setAccessible(true);
        Object build = debug.get(null);
        debug.set(null, true);
        try {
            org.robolectric.android.controller.ActivityController<MainActivity2> main = Robolectric.buildActivity(MainActivity2.class);
            android.hardware.SensorManager sensors = (android.hardware.SensorManager) main.get().getSystemService(android.content.Context.SENSOR_SERVICE);
            // The accelerometer is added before setup so that the screen finds one when it starts
            // and registers its listener.
            shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
            main.setup();
            // One second of main-looper time is run so that work the screen posts during startup
            // has happened before the listeners are counted.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Exactly one listener is expected, so registering twice would fail as well as not
            // registering.
            assertEquals(1, shadowOf(sensors).getListeners().size());
            // The full pause, stop and destroy sequence is run, so the check below holds whichever
            // of those steps unregisters the listener.
            main.pause().stop().destroy();
            assertTrue(shadowOf(sensors).getListeners().isEmpty());
        } finally {
            debug.set(null, build);
        }
    }

    @Test
    public void messagesTabShowsLatestOfEachKindAndOpensTheApprovals() {
        agentAsksForKeyThenManagerLogsIn();
        FragmentActivity main = mainScreen();
        TextView badge = main.findViewById(R.id.tv_msg_count);
        TestBackend.await(() -> badge.getVisibility() == View.VISIBLE);
        // The badge count is saved so that the to-do row and the badge can both be compared with
        // it after the messages tab opens.
        String open = badge.getText().toString();
        assertTappable(main.findViewById(R.id.ll_msg));
        main.findViewById(R.id.ll_msg).performClick();
        ShadowLooper.idleMainLooper();
        View approvals = main.findViewById(R.id.view_approval);
        // The approvals row is filled from a request, so the test waits until its description
        // shows the key-borrow approval title.
        TestBackend.await(() -> "钥匙借用审批".contentEquals(((TextView) approvals.findViewById(R.id.tv_desc)).getText()));
        // the to-do row counts the open to-dos, and the tab keeps its badge
        TextView undo = main.findViewById(R.id.view_undo).findViewById(R.id.tv_count);
        TestBackend.await(() -> undo.getVisibility() == View.VISIBLE);
        assertEquals(open, undo.getText().toString());
        // Responses still in flight are let through first, so that a late answer clearing or
        // changing the badge would be caught by the two checks below.
        TestBackend.settle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(open, badge.getText().toString());
        // the notices' row shows the latest notice, as the stand-in holds it now (the manager's own key request, once handled, adds one)
        String notice = TestBackend.call(cb -> AppContext.getApi().countNotReadWithFistLatestData(cb), MessageCountWithFirstResponse.class).getData().getNOTIFY().getV().getTitle();
        assertEquals(notice, ((TextView) main.findViewById(R.id.view_notify).findViewById(R.id.tv_desc)).getText().toString());
        assertTappable(approvals);
        approvals.performClick();
        // Robolectric records started activities instead of launching them, so the intent is read
        // back to check its target.
        assertEquals(MessageApprovalNotifyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bridgeToHouseDetailOpensTheSaleOrRentDetail() {
        TestBackend.login(AGENT);
        FragmentActivity main = mainScreen();
        AndroidInterfaceWeb bridge = bridge(workbench(main));
        // The second argument is the JSON payload and the third the callback name, empty here.
        // houseSellType 1 is expected to open the sale detail and 2 the rent detail, each with the
        // id as key_house_id.
        bridge.invoke_native("toHouseDetail", "{\"id\":101,\"houseSellType\":1}", "");
        Intent sale = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseEsfDetailActivity.class.getName(), sale.getComponent().getClassName());
        assertEquals(101, sale.getIntExtra("key_house_id", 0));
        bridge.invoke_native("toHouseDetail", "{\"id\":201,\"houseSellType\":2}", "");
        Intent rent = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseRentDetailActivity.class.getName(), rent.getComponent().getClassName());
        assertEquals(201, rent.getIntExtra("key_house_id", 0));
        // the page shares one house, then the other: 微信好友 sends each its own link
        TestBackend.installWeChat();
        for (int id : new int[]{101, 201}) {
            // Two shares in a row, each with its own URL ending in the house id, check that the
            // second share does not reuse the first link.
            bridge.invoke_native("showShare", "{\"title\":\"好房\",\"url\":\"https://example.org/share/house/" + id + "\"}", "");
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_friend));
            // The share intent is started from the application context rather than the main
            // screen, so it is read from the application's shadow.
            Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("https://example.org/share/house/" + id, sent.getExtras().getString("_wxwebpageobject_webpageUrl"));
        }
    }

    @Test
    public void bridgeOpensCustomerDetailAndTheServiceWindowWithItsPosts() {
        TestBackend.login(AGENT);
        FragmentActivity main = mainScreen();
        AndroidInterfaceWeb bridge = bridge(workbench(main));
        // This call passes the customer id as a bare string rather than as JSON, and the test
        // expects it back as the int extra EXTRA_CUSTOMER_ID.
        bridge.invoke_native("toCustomerDetail", "1", "");
        Intent customer = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), customer.getComponent().getClassName());
        assertEquals(1, customer.getIntExtra("EXTRA_CUSTOMER_ID", 0));

        // params is itself a JSON string nested in the JSON payload, so its quotes are escaped
        // twice: once for that string and once for Java.
        bridge.invoke_native("toNativePage", "{\"pageKey\":\"serviceWindow\",\"params\":\"{\\\"id\\\":1,\\\"name\\\":\\\"绿城置业\\\"}\"}", "");
        Intent window = shadowOf(main).getNextStartedActivity();
        assertEquals(ServeWindowActivity.class.getName(), window.getComponent().getClassName());
        // The intent the bridge started is reused to build the window, so the screen gets exactly
        // the extras the bridge put in it.
        Activity serve = Robolectric.buildActivity(ServeWindowActivity.class, window).setup().get();
        TestBackend.await(() -> text(serve).contains("云栖玫瑰园加推"));
        assertTrue(text(serve).contains("绿城置业"));
    }

    @Test
    public void chooseEstateReturnsThePickedEstateToThePage() {
        TestBackend.login(AGENT);
        FragmentActivity main = mainScreen();
        WebViewJsBridgeFragment page = workbench(main);
        // The callback name given here is what the page expects to be called with the chosen
        // estate, as checked at the end.
        bridge(page).invoke_native("chooseEstate", "", "onEstate");
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectEstateActivity.class.getName(), pick.getComponent().getClassName());

        SelectEstateActivity select = Robolectric.buildActivity(SelectEstateActivity.class, pick).setup().get();
        TestBackend.await(() -> text(select).contains("云栖玫瑰园"));
        // Picking position 0 with a null parent and view works because the screen's handler is
        // called directly rather than through a real click.
        select.onItemClick(null, null, 0);
        assertTrue(select.isFinishing());
        Intent result = shadowOf(select).getResultIntent();
        // The picker's result is handed to the main screen by hand, since Robolectric does not
        // route it. The main screen must pass it on to the fragment for the script below to run.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, result);
        String js = shadowOf(page.getAgentWeb().getWebCreator().getWebView()).getLastEvaluatedJavascript();
        // The last script evaluated on the page must be a call to the named callback that carries
        // the picked estate.
        assertTrue(js, js.startsWith("onEstate(") && js.contains("云栖玫瑰园"));
    }

    @Test
    public void approvingAKeyBorrowInTheApprovalAssistantAdoptsIt() throws ParseException {
        agentAsksForKeyThenManagerLogsIn();
        Activity list = Robolectric.buildActivity(MessageApprovalNotifyActivity.class).setup().get();
        // The list may show either the full sentence or only the key's number, so either text ends
        // the wait.
        TestBackend.await(() -> text(list).contains("李小红申请借用钥匙 K-201") || text(list).contains("K-201"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertTappable(rows.getChildAt(0));
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(MessageApprovalKeyDetailActivity.class.getName(), open.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Notify<Approval> notify = (Notify<Approval>) open.getSerializableExtra(MessageApprovalKeyDetailActivity.EXTRA_NOTIFY_APPROVAL);
        // the request reached the reviewer two hours ago: its start set back on the stand-in's record of this approval
        JsonObject review = TestBackend.records("messages", "id", notify.getId()).get(0).getAsJsonObject("content").getAsJsonArray("approvalItemList").get(1).getAsJsonObject();
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date started = time.parse(review.get("startTime").getAsString());
        // The start is moved back two hours, for example from a time of 10:00:00 to 08:00:00 on
        // the same day, so that the reviewer's step later shows a two-hour duration.
        TestBackend.answersAfter(() -> review.addProperty("startTime", time.format(new Date(started.getTime() - TimeUnit.HOURS.toMillis(2)))));

        Activity detail = Robolectric.buildActivity(MessageApprovalKeyDetailActivity.class, open).setup().get();
        assertTrue(text(detail), text(detail).contains("李小红") && text(detail).contains("K-201"));
        TextView adopt = detail.findViewById(R.id.tv_sure);
        assertTappable(adopt);
        assertEquals("通过", adopt.getText().toString());
        // Tapping the approve button opens a confirm dialog, and only its own confirm button sends
        // the approval.
        adopt.performClick();
        assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The detail screen closes once the approval succeeds, so its finishing marks that the
        // server took it.
        TestBackend.await(detail::isFinishing);

        // 我已审批 opens a handled approval without the buttons, its reviewer's step showing the result
        approvalTab((FragmentActivity) list, 1, "通过审核");
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getSerializable("ARG_APPROVAL_STATE") == ApprovalState.ALREADY_APPROVAL) {
                assertTappable(((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getChildAt(0));
                ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
            }
        }
        Activity handled = Robolectric.buildActivity(MessageApprovalKeyDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // A handled approval must show neither the approve nor the reject button.
        assertFalse(handled.findViewById(R.id.tv_sure).isShown() || handled.findViewById(R.id.tv_cancel).isShown());
        RecyclerView steps = handled.findViewById(R.id.recyclerView);
        steps.scrollToPosition(1);
        ShadowLooper.idleMainLooper();
        // The reviewer's step title carries the result in brackets.
        assertEquals("审批人（通过审核）", ((TextView) steps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText().toString());
        // each step shows how long it took: the asking at once, the approving two hours after the request reached the reviewer
        String[] took = {"0分钟", "2小时0分钟"};
        for (int i = 0; i < 2; i++) {
            // Each step is scrolled to and the looper idled before its view holder is read,
            // because a step off screen has no holder.
            steps.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            assertEquals(took[i], ((TextView) steps.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_time)).getText().toString());
        }

        // the request is handled: handling it again is refused by the server
        AtomicReference<BaseEntity> again = new AtomicReference<>();
        // The same approval is now rejected straight through the API. Only a success answer sets
        // again, so a transport failure would keep the wait below from ending.
        AppContext.getApi().approvalHandle(notify.getId(), ApprovalState.REJECT, "", new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity e, Call call, Response r) {
                again.set(e);
            }
        });
        TestBackend.await(() -> again.get() != null);
        // A nonzero code is the server's refusal; a code of 0 would mean the handled approval was
        // changed a second time.
        assertNotEquals(0, again.get().getCode());

        // the agent's notices tell the result once (its sentence is its text and its details' text too)
        TestBackend.login(AGENT);
        Activity notices = TestBackend.open(MessageServiceNotifyActivity.class, new Intent());
        String told = TestBackend.texts(TestBackend.rowWith(notices.findViewById(R.id.recyclerView), "你申请借用的钥匙已通过审批"));
        // Splitting with limit -1 keeps trailing empty parts, so the part count minus one is the
        // number of times the sentence occurs; for example "S x S" gives three parts, that is two
        // occurrences. The row may repeat the sentence in its details, and the test requires
        // exactly one.
        assertEquals(told, 1, told.split("你申请借用的钥匙已通过审批", -1).length - 1);
    }

    @Test
    public void workAssistantListsOrderMessages() {
        TestBackend.login(MANAGER);
        Activity orders = Robolectric.buildActivity(MessageOrderActivity.class).setup().get();
        TestBackend.await(() -> text(orders).contains("成交报告待审核"));
        assertTrue(text(orders).contains("工作助手"));
    }

    @Test
    public void agreeingAToDoTakesItOffTheList() {
        agentAsksForKeyThenManagerLogsIn();
        // The to-do list belongs to the manager, who receives the to-do made from the agent's key
        // request.
        Activity todos = Robolectric.buildActivity(MessageManagerActivity.class).setup().get();
        RecyclerView rows = todos.findViewById(R.id.recyclerView);
        MessageManagerAdapter adapter = (MessageManagerAdapter) rows.getAdapter();
        TestBackend.await(() -> adapter.getData().size() > 0 && rows.getChildCount() > 0);
        // a user's pause before 同意: the list reloads through SmartRefreshLayout's autoRefresh(), which does nothing
        // while a refresh is still running, and 同意 is tapped past the click guard
        TestBackend.settle();
        // Other tests also add to-dos for the manager, so the one made by this test is picked by
        // its highest id rather than by position.
        MessageManagerResponse.DataBean.ListBean own = ownToDo(adapter);
        String adoptId = own.getAdoptId();
        // The row is matched by identity with the chosen item, so a row with equal fields from
        // another test cannot be tapped instead.
        TestBackend.tap(toDoRow(rows, t -> t == own).findViewById(R.id.tv_agree));
        // The wait ends only when no item with this adopt id is left in the list after a reload.
        TestBackend.await(() -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adoptId.equals(adapter.getData().get(i).getAdoptId())) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void serviceWindowPostOpensItsDetailAndAReopenShowsEachPostOnce() {
        TestBackend.login(MANAGER);
        // the cache that a visit left while only the older post was out, and no other rows
        AtomicReference<ServeWindowResponse> earlier = new AtomicReference<>();
        // A service-window list request is made for window 1 so that its answer can be cached by
        // hand below, as an earlier visit would have left it.
        AppContext.getApi().msgServeWindow(0, 1, 1, new JsonCallback<ServeWindowResponse>(ServeWindowResponse.class) {
            @Override
            public void onSuccess(ServeWindowResponse r, Call call, Response response) {
                earlier.set(r);
            }
        });
        TestBackend.await(() -> earlier.get() != null);
        // Rows cached earlier for this user and window 1 are deleted first, so only the single row
        // saved below is in the cache.
        LitePal.deleteAll(ServeWindowListData.class, "userid=? and mId=?", UserCacheUtil.getUserId(), "1");
        for (ServeWindowListData post : earlier.get().getData().getList()) {
            // Only the older post is saved, and it gets the window id and user id that the
            // screen's cache lookup uses.
            if ("带看奖励".equals(post.getTitle())) {
                post.setmId(1);
                post.setUserid(UserCacheUtil.getUserId());
                post.save();
            }
        }
        FragmentActivity main = mainScreen();
        bridge(workbench(main)).invoke_native("toNativePage", "{\"pageKey\":\"serviceWindow\",\"params\":\"{\\\"id\\\":1,\\\"name\\\":\\\"绿城置业\\\"}\"}", "");
        Intent window = shadowOf(main).getNextStartedActivity();
        // The window is opened twice with the same intent. The second open finds both the cached
        // row and a fresh answer and must still show each post once.
        for (int open = 0; open < 2; open++) {
            Activity serve = Robolectric.buildActivity(ServeWindowActivity.class, window).setup().get();
            RecyclerView rows = serve.findViewById(R.id.recyclerView);
            @SuppressWarnings("unchecked")
            BaseQuickAdapter<ServeWindowListData, ?> adapter = (BaseQuickAdapter<ServeWindowListData, ?>) rows.getAdapter();
            TestBackend.await(() -> adapter.getData().size() > 0);
            TestBackend.settle();
            List<ServeWindowListData> posts = adapter.getData();
            // Two posts exactly: the cached older post merged with the fetched ones, with no
            // duplicate of the cached row.
            assertEquals(2, posts.size());
            assertEquals("带看奖励", posts.get(0).getTitle());
            for (int i = 0; i < posts.size(); i++) {
                // Only the post with publishType 1 is tapped, after it is scrolled into view so
                // that its view holder exists.
                if (posts.get(i).getPublishType() == 1) {
                    rows.scrollToPosition(i);
                    ShadowLooper.idleMainLooper();
                    assertTrue(text(serve).contains("云栖玫瑰园加推"));
                    assertTappable(rows.findViewHolderForAdapterPosition(i).itemView);
                    rows.findViewHolderForAdapterPosition(i).itemView.performClick();
                }
            }
            Intent detail = shadowOf(serve).getNextStartedActivity();
            assertEquals(WebViewJsActivity.class.getName(), detail.getComponent().getClassName());
            // The detail opens as a web page whose URL is the configured detail base followed by
            // the post's id and a trailing ampersand.
            assertEquals(AppConfig.MSG_SERVE_WINDOW_DETAIL + "1&", detail.getStringExtra("EXTRA_URL"));
        }
    }

    @Test
    public void companyMassPushOpensItsWindowWhosePinAndClearAreTheUsersOwn() {
        TestBackend.login("13800000003");
        Context context = RuntimeEnvironment.getApplication();
        CPushMessage push = new CPushMessage();
        push.setTitle("滨江壹号院认筹");
        // The payload is the JSON the receiver parses: a COMPANY_MASS type with the company's id
        // and name inside content.
        push.setContent("{\"id\":98,\"messageType\":\"COMPANY_MASS\",\"title\":\"滨江壹号院认筹\","
                + "\"content\":{\"description\":\"认筹火热进行中\",\"companyId\":2,\"companyName\":\"滨江集团\"}}");
        new PushMessageReceiver().onMessage(context, push);
        Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The notification's PendingIntent keeps the intent it wraps, and that intent is used to
        // open the window the tap would open.
        Intent window = shadowOf(n.contentIntent).getSavedIntent();
        Activity serve = Robolectric.buildActivity(ServeWindowActivity.class, window).setup().get();
        TestBackend.await(() -> text(serve).contains("滨江壹号院认筹"));
        // 更多 is the page's own (the title bar above it holds a hidden one of that id)
        TextView more = ((View) serve.findViewById(R.id.recyclerView).getParent()).findViewById(R.id.btn_right_2);
        assertEquals("更多", more.getText().toString());
        tap(more);
        Intent detail = shadowOf(serve).getNextStartedActivity();
        Activity partner = Robolectric.buildActivity(ServeWindowDetailActivity.class, detail).setup().get();
        TestBackend.await(() -> text(partner).contains("账号主体：滨江集团"));
        // Pinning is confirmed by the success toast, so the wait ends only after the server has
        // answered.
        tap(partner.findViewById(R.id.sw_zd));
        TestBackend.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(partner.findViewById(R.id.ll_clear_content));
        TestBackend.await(() -> "数据已清空".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing from the detail screen must also empty the list of the window screen that is
        // still open.
        assertEquals(0, ((BaseQuickAdapter<?, ?>) ((RecyclerView) serve.findViewById(R.id.recyclerView)).getAdapter()).getData().size());

        // another user keeps the post, and the window unpinned
        TestBackend.login("13800000004");
        Activity hers = Robolectric.buildActivity(ServeWindowActivity.class, window).setup().get();
        TestBackend.await(() -> text(hers).contains("滨江壹号院认筹"));
        Activity herPartner = Robolectric.buildActivity(ServeWindowDetailActivity.class, detail).setup().get();
        TestBackend.await(() -> text(herPartner).contains("账号主体：滨江集团"));
        assertFalse(((Switch) herPartner.findViewById(R.id.sw_zd)).isChecked());
    }

    @Test
    public void viewedApprovalsStayWaitingAndEachApplicantFindsHisOwnRequests() {
        agentAsksForKeyThenManagerLogsIn();
        // The screen is opened twice, so the second visit shows whether the first visit's viewing
        // moved the approval out of the waiting tab.
        for (int visit = 0; visit < 2; visit++) {
            FragmentActivity screen = Robolectric.buildActivity(MessageApprovalNotifyActivity.class).setup().get();
            assertTrue(approvalTab(screen, 0, "K-201").contains("待审批"));
            List<String> badge = new ArrayList<>();
            // The first tab's view must hold exactly two texts, the second of which parses as a
            // positive count, that is the badge beside the label.
            StartApp.collectTexts(((ViewGroup) ((ViewGroup) screen.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(0), badge);
            assertTrue(badge.toString(), badge.size() == 2 && Integer.parseInt(badge.get(1)) > 0);
            // A null expected word makes the wait accept the first pass, so this only checks that
            // the handled tab holds no waiting approval.
            assertFalse(approvalTab(screen, 1, null).contains("待审批"));
        }
        // 我发起的: the requests of the one who asked, whoever handles them
        TestBackend.login(AGENT);
        // Tab 2 lists the requests the logged-in user sent, so each applicant sees his own key and
        // not the other's.
        String mine = approvalTab(Robolectric.buildActivity(MessageApprovalNotifyActivity.class).setup().get(), 2, "K-201");
        assertFalse(mine, mine.contains("K-101"));
        TestBackend.login("13800000003");
        mine = approvalTab(Robolectric.buildActivity(MessageApprovalNotifyActivity.class).setup().get(), 2, "K-101");
        assertFalse(mine, mine.contains("K-201"));
    }

    /** A reason typed with an opening 「 and no closing one shows as typed in the approvals. */
    @Test
    public void approvalShowsAReasonWithAnUnclosedBracket() {
        TestBackend.login(AGENT);
        // The agent sends a request whose reason has an opening bracket and no closing one, and
        // the API must accept it with code 0.
        BaseEntity asked = TestBackend.call(cb -> AppContext.getApi().houseKeyBorrowApply("带客户看房「周末", 2, cb), BaseEntity.class);
        assertEquals(0, asked.getCode());
        TestBackend.login(MANAGER);
        // approvalTab waits until one shown text equals the whole reason, so a reason cut at the
        // bracket or altered never ends the wait.
        approvalTab(Robolectric.buildActivity(MessageApprovalNotifyActivity.class).setup().get(), 0, "带客户看房「周末");
    }

    @Test
    public void workAssistantAgreesToOneOrderAndRejectsAnother() {
        TestBackend.login(MANAGER);
        Activity orders = Robolectric.buildActivity(MessageOrderActivity.class).setup().get();
        RecyclerView rows = orders.findViewById(R.id.recyclerView);
        TestBackend.await(() -> text(orders).contains("成交报告待审核"));
        // The order messages must show the deal's price and must not include any return message.
        assertTrue(text(orders).contains("315万") && !text(orders).contains("归还"));
        TextView agree = row(rows, "成交报告待审核").findViewById(R.id.tv_agree);
        assertTappable(agree);
        assertEquals("同意", agree.getText().toString());
        agree.performClick();
        // After agreeing, the row's date line starts with the approved status, and its agree
        // button is expected to hide.
        TestBackend.await(() -> ((TextView) row(rows, "成交报告待审核").findViewById(R.id.tv_dated)).getText().toString().startsWith("通过审核"));
        assertFalse(row(rows, "成交报告待审核").findViewById(R.id.tv_agree).isShown());

        // The second order row is scrolled into view, since row only finds rows that are laid out.
        rows.scrollToPosition(1);
        TestBackend.await(() -> text(orders).contains("租赁成交待审核"));
        TextView reject = row(rows, "租赁成交待审核").findViewById(R.id.tv_return);
        assertTappable(reject);
        assertEquals("驳回", reject.getText().toString());
        reject.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_company)).setText("租金有误");
        assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        TestBackend.await(() -> ((TextView) row(rows, "租赁成交待审核").findViewById(R.id.tv_dated)).getText().toString().startsWith("已驳回, 20"));
        // Neither failure toast may have shown at any point in the test.
        assertFalse(ShadowToast.showedToast("驳回失败") || ShadowToast.showedToast("同意失败"));
        // its kind opens the rental deal
        TextView kind = row(rows, "租赁成交待审核").findViewById(R.id.tv_type);
        assertTappable(kind);
        assertEquals("租赁成交", kind.getText().toString());
        kind.performClick();
        // Tapping the kind opens the deal's web page, built from the base URL, the deal's path and
        // its query, ending with an ampersand.
        assertEquals(AppContext.BASE_REQUEST_URL + "/pages/order/oldHouse/detail?id=2&orderType=3&", shadowOf(orders).getNextStartedActivity().getStringExtra("EXTRA_URL"));

        // the stand-in keeps both results: a new screen shows them
        Activity again = Robolectric.buildActivity(MessageOrderActivity.class).setup().get();
        TestBackend.await(() -> text(again).contains("通过审核, 20"));
        RecyclerView rows2 = again.findViewById(R.id.recyclerView);
        rows2.scrollToPosition(1);
        TestBackend.await(() -> text(again).contains("已驳回, 20"));
    }

    @Test
    public void toDoTabsSplitTheKindsAndTheFilterAndSearchShowTheirCounts() throws InterruptedException {
        agentAsksForKeyThenManagerLogsIn();
        MessageManagerActivity todos = Robolectric.buildActivity(MessageManagerActivity.class).setup().get();
        RecyclerView rows = todos.findViewById(R.id.recyclerView);
        MessageManagerAdapter adapter = (MessageManagerAdapter) rows.getAdapter();
        TestBackend.await(() -> adapter.getData().size() > 0);
        // 合同订单 holds the deals, 新房报备 the new-house reports, 房源管理 the listings and keys
        tapTab(todos, R.id.tablayout1, 2);
        // Tab 2 must show type 1 and nothing above type 3. Tab 1 must show only type 4, and tab 3
        // type 50 and nothing below 50.
        TestBackend.await(() -> types(adapter).contains(1) && Collections.max(types(adapter)) <= 3);
        tapTab(todos, R.id.tablayout1, 1);
        TestBackend.await(() -> types(adapter).contains(4) && Collections.min(types(adapter)) == 4 && Collections.max(types(adapter)) == 4);
        tapTab(todos, R.id.tablayout1, 3);
        TestBackend.await(() -> types(adapter).contains(50) && Collections.min(types(adapter)) >= 50);
        // a pending listing shows its buttons, and its content opens the house it is about
        MessageManagerResponse.DataBean.ListBean sale = adapter.getData().stream().filter(t -> t.getType() == 50).findFirst().get();
        View listing = toDoRow(rows, t -> t == sale);
        assertTappable(listing.findViewById(R.id.tv_agree));
        // A pending listing shows only the agree button; its return button stays hidden.
        assertFalse(listing.findViewById(R.id.tv_return).isShown());
        assertTappable(listing.findViewById(R.id.ll_content));
        listing.findViewById(R.id.ll_content).performClick();
        Intent house = shadowOf(todos).getNextStartedActivity();
        assertEquals(HouseEsfDetailActivity.class.getName(), house.getComponent().getClassName());
        // dataId is a string in the entity, parsed here to compare with the int extra
        // key_house_id.
        assertEquals(Integer.parseInt(sale.getDataId()), house.getIntExtra("key_house_id", 0));
        // the new key request is agreed from its row
        TestBackend.await(() -> adapter.getData().stream().anyMatch(t -> t.getType() == 52));
        MessageManagerResponse.DataBean.ListBean request = ownToDo(adapter);
        View agree = toDoRow(rows, t -> t == request).findViewById(R.id.tv_agree);
        assertTappable(agree);
        agree.performClick();
        // Agreeing must take the request off the pending list, matched by adopt id since the
        // reload replaces the item objects.
        TestBackend.await(() -> adapter.getData().stream().noneMatch(t -> t.getAdoptId().equals(request.getAdoptId())));

        // the filter drops from the title bar and lists the three groups with their counts; 已处理的 shows the agreed one
        TextView title = todos.findViewById(R.id.tv_title);
        assertEquals("待我处理", title.getText().toString());
        // The screen ignores taps too soon after the previous one, so the guard's time is waited
        // out before the title is tapped.
        waitOutClickGuard();
        assertTappable(title);
        title.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView groups = popup.findViewById(R.id.recyclerView);
        TestBackend.settle();
        // The popup's top on screen must be at or above the tab strip's top, so the filter lies
        // over the tabs rather than below them.
        int[] at = new int[2], tabs = new int[2];
        popup.getLocationOnScreen(at);
        todos.findViewById(R.id.tablayout1).getLocationOnScreen(tabs);
        assertTrue(at[1] + " " + tabs[1], at[1] <= tabs[1]);
        @SuppressWarnings("unchecked")
        List<MessageManagerGroupResponse.DataBean> filter = ((BaseQuickAdapter<MessageManagerGroupResponse.DataBean, ?>) groups.getAdapter()).getData();
        // The filter has three groups; the first is the pending one, whose count is a string that
        // must parse as a positive number.
        assertEquals(3, filter.size());
        assertEquals("待我处理", filter.get(0).getName());
        assertTrue(filter.get(0).getValue(), Integer.parseInt(filter.get(0).getValue()) > 0);
        assertTappable(groups.getChildAt(1));
        groups.getChildAt(1).performClick();
        // The title changes at once on the tap, while the list reloads for that group later, hence
        // the wait that follows.
        assertEquals("已处理的", title.getText().toString());
        TestBackend.await(() -> adapter.getData().stream().anyMatch(t -> t.getAdoptId().equals(request.getAdoptId())));
        View done = toDoRow(rows, t -> t.getAdoptId().equals(request.getAdoptId()));
        // A handled to-do shows its result and time in the return view, and hides the agree
        // button.
        assertTrue(((TextView) done.findViewById(R.id.tv_return)).getText().toString().startsWith("已通过, "));
        assertTrue(done.findViewById(R.id.tv_return).isShown() && !done.findViewById(R.id.tv_agree).isShown());

        // the search finds a listing with its price (the screen takes a second tap after a second); the unit narrows it
        // to the seeded listing, as other classes add to-dos on 江南春城 houses that come first; a report; and says when nothing matches
        waitOutClickGuard();
        assertTappable(todos.findViewById(R.id.iv_search));
        todos.findViewById(R.id.iv_search).performClick();
        // The search screen is built from the intent the search button started, so it gets the
        // same extras.
        Activity search = Robolectric.buildActivity(MessageManagerSerachActivity.class, shadowOf(todos).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("江南春城 8幢");
        TestBackend.await(() -> text(search).contains("挂牌总价： 280万"));
        ((EditText) search.findViewById(R.id.et_search)).setText("云栖玫瑰园");
        TestBackend.await(() -> text(search).contains("报备项目： 云栖玫瑰园") && !text(search).contains("挂牌总价"));
        ((EditText) search.findViewById(R.id.et_search)).setText("无此楼盘");
        // A query with no match must show the empty view.
        TestBackend.await(() -> search.findViewById(R.id.tv_empty).isShown());
    }

    @Test
    public void toDosOfAUserWithoutAnySayThereAreNoneAndTheApplicantSeesHisAsPending() throws InterruptedException {
        // Both users are checked for an empty to-do list; only the second then also checks the
        // list of what he sent.
        for (String phone : new String[]{"13800000004", "13800000003"}) {
            TestBackend.login(phone);
            FragmentActivity main = mainScreen();
            assertTappable(main.findViewById(R.id.ll_msg));
            main.findViewById(R.id.ll_msg).performClick();
            ShadowLooper.idleMainLooper();
            assertTappable(main.findViewById(R.id.view_undo));
            main.findViewById(R.id.view_undo).performClick();
            Activity todos = TestBackend.open(MessageManagerActivity.class, shadowOf(main).getNextStartedActivity());
            TestBackend.await(() -> text(todos).contains("暂无待办事项"));
            assertFalse(text(todos).contains("同意"));
            // For this user, group 2 of the title filter lists what he sent himself.
            if (phone.equals("13800000003")) {
                // 我发起的: what he submitted (a listing, a report) waits for the manager, with no buttons for him
                waitOutClickGuard();
                assertTappable(todos.findViewById(R.id.tv_title));
                todos.findViewById(R.id.tv_title).performClick();
                RecyclerView groups = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
                TestBackend.settle();
                assertTappable(groups.getChildAt(2));
                groups.getChildAt(2).performClick();
                RecyclerView rows = todos.findViewById(R.id.recyclerView);
                // Status 1 with any type but 52 picks a listing or report this user sent, leaving
                // out key requests.
                TestBackend.await(() -> ((MessageManagerAdapter) rows.getAdapter()).getData().stream().anyMatch(t -> t.getStatus() == 1 && t.getType() != 52));
                View listing = toDoRow(rows, t -> t.getStatus() == 1 && t.getType() != 52);
                // The applicant sees the check view and not the agree button, since he cannot
                // approve his own request.
                assertTrue(listing.findViewById(R.id.ll_check).isShown() && !listing.findViewById(R.id.tv_agree).isShown());
            }
        }
    }

    @Test
    public void previewOfAMissingPdfSaysItCannotLoadIt() {
        TestBackend.login(AGENT);
        FragmentActivity main = mainScreen();
        // The PDF URL is built from the saas.server system property and a file the server does not
        // have.
        bridge(workbench(main)).invoke_native("previewExcel", "{\"fileType\":\"pdf\",\"src\":\"" + System.getProperty("saas.server")
                + "files/missing-contract.pdf\",\"title\":\"租赁合同\"}", "");
        Robolectric.buildActivity(PDFLoadActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Loading the missing file must end in the load-error toast.
        TestBackend.await(() -> "数据加载错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void approvalPushPostsANotificationThatOpensTheApprovals() {
        Context context = RuntimeEnvironment.getApplication();
        CPushMessage push = new CPushMessage();
        push.setTitle("钥匙借用审批");
        push.setContent("{\"id\":99,\"messageType\":\"APPROVAL\",\"title\":\"钥匙借用审批\","
                + "\"content\":{\"approvalType\":\"KEY_APPROVAL\",\"approvalState\":\"WAIT_APPROVAL\",\"detailsStr\":\"张伟申请借用钥匙\"}}");
        // The receiver is called directly with the message, as the push library would call it.
        new PushMessageReceiver().onMessage(context, push);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification exactly: the receiver must not post twice for one message.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MessageApprovalNotifyActivity.class.getName(), opens.getComponent().getClassName());
        // The notification must carry a body text.
        assertNotNull(n.extras.getCharSequence(Notification.EXTRA_TEXT));

        // an approval that carries no details posts its notification too
        push.setContent("{\"id\":100,\"messageType\":\"APPROVAL\",\"title\":\"钥匙借用审批\","
                + "\"content\":{\"approvalType\":\"KEY_APPROVAL\",\"approvalState\":\"WAIT_APPROVAL\"}}");
        // Earlier notifications are cancelled so that the count below covers only the message with
        // no details.
        nm.cancelAll();
        new PushMessageReceiver().onMessage(context, push);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }
}
