package com.zalmetix.saas;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.okgo.OkGo;
import com.google.gson.JsonObject;
import com.luck.picture.lib.utils.DoubleUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.config.SelectorConfig;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalmetix.saas.activity.HouseEsfDetailActivity;
import com.zalmetix.saas.activity.SelectStaffActivity;
import com.zalmetix.saas.entity.HouseEsfSurveyResponse;
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse;
import com.zalmetix.saas.entity.LoginResponse;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;
import backend.StoreAccess;
import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once and points the app at it, as the README's start does. */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    /** Call from @BeforeClass: the Application reads the setting when Robolectric creates it. */
    public static synchronized void start() {
        // synchronized together with this null check means that callers in parallel still create
        // only one server.
        if (server == null) {
            // Port 0 is passed here, unlike StartApp, which honours saas.port.
            server = BackendServer.start(0);
        }
        // Runs on every call, even when the server is reused, so the property and the Gson
        // delegate are set again whatever another class set in the meantime.
        StartApp.host(server);
    }

    /** Logs the user in through the API (password pass1234) and stores the login as LoginsActivity does. */
    public static void login(String phone) {
        // The callback runs on the main looper while await turns it, and hands the answer over
        // through this reference.
        AtomicReference<LoginResponse> result = new AtomicReference<>();
        // Only successes are recorded. An error answer leaves the reference empty, and await then
        // fails after 15 s.
        AppContext.getApi().appLogin(phone, 2, "pass1234", "", new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse response, Call call, Response r) {
                result.set(response);
            }
        });
        await(() -> result.get() != null);
        // Drops the common headers that an earlier login in this JVM left, before the new login is
        // stored and the headers are added again.
        OkGo.getInstance().getCommonHeaders().clear();
        UserCacheUtil.setLoginInfo(result.get().getData());
        AppContext.addOkHttpCommonHeader();
        UserCacheUtil.setUserIsLogin(0);
    }

    /** Starts the screen with the intent, as its caller starts it, through onResume. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass replaces any component the intent already names. setup() takes the activity
        // through create, start and resume and makes it visible. Only the activity is returned, so
        // later lifecycle steps can't be driven through its controller.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Screens left open stop listening for the app's events (all but the one given), as they would be closed on a
     * device: a test's screens must not reload on a later test's events (ApiImpl's calls share one parameter map).
     */
    public static void stopListening(Object except) {
        try {
            // EventBus keeps its subscribers as the keys of this private map; a missing field
            // fails the test through the AssertionError below.
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            // The keys are copied first, because unregister removes entries from this same map
            // while the loop runs.
            for (Object s : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
                // Compared by identity. A null except unregisters every subscriber.
                if (s != except) {
                    EventBus.getDefault().unregister(s);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * WeChat answers the auth request with the code as the OpenSDK hands it back: it starts the app's
     * {@code <package>.wxapi.WXEntryActivity} (registered in the manifest) with a SendAuth.Resp.
     * Screens that earlier tests left open stop listening first, as they would be closed on a device.
     */
    public static void weChatAnswers(Object waiting, String code) {
        // Only the waiting object stays registered for whatever the answer leads to in the app.
        stopListening(waiting);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wx_login";
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        answer.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        answer.bundle = new Bundle();
        // The response's fields travel in the bundle that ends up in the started activity's
        // intent.
        resp.toBundle(answer.bundle);
        answer.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // Empties the queue of recorded starts (each read removes one), so the next read below is
        // the start that send causes.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // Under Robolectric the start is recorded rather than run; the activity is built by hand
        // further down.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), answer);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        // Resolved through the app's manifest. The entry has to be exported because WeChat starts
        // it from another app; an unresolved intent fails here with a NullPointerException.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.exported);
        // Built through onResume with WeChat's intent, so the screen handles the response as it
        // would on a device.
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    /**
     * Idles until no HTTP call has been running or queued for a few turns of the main looper (5 s at
     * most). Call from @After too, so that no callback reaches the main looper while Robolectric sets
     * up the next test.
     */
    public static void settle() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // The 5 s limit is wall-clock time. When it is reached the method returns quietly, without
        // failing.
        long end = System.currentTimeMillis() + 5000;
        int quiet = 0;
        // Stops after six turns in a row with no call running or queued: quiet counts 1 to 6 and
        // the loop ends once it exceeds 5. A call seen in any turn resets the count, so a call
        // active in turns 1 to 3 means returning after turn 9 at the earliest.
        while (quiet <= 5 && System.currentTimeMillis() < end) {
            // Runs whatever was posted, including callbacks of calls that have just finished,
            // before the counts are read.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            quiet = calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? quiet + 1 : 0;
            pause();
        }
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from OkHttp's threads). */
    public static void await(BooleanSupplier condition) {
        // The 15 s limit is wall-clock time. The condition is checked before the first turn, so a
        // condition that already holds returns at once without running the looper.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // Gives OkHttp's threads time to deliver answers between turns.
            pause();
        }
    }

    private static boolean pause() {
        try {
            // An interrupted sleep fails the test instead of being passed over.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return true;
    }

    /** Runs the steps while the stand-in keeps its answers back (its handlers wait for its records): a call made meanwhile is answered after them. */
    public static void answersAfter(Runnable steps) {
        StoreAccess.holding(server, steps);
    }

    /** The list's rows laid out within it: each with a height, inside the list's bounds. */
    public static int laidOutRows(RecyclerView list) {
        // Only attached child views are counted, not adapter items, so rows that were never laid
        // out never count.
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row counts when it has a height and lies wholly within the list. With a list 800
            // high, a row from 760 to 860 is cut off and one starting at -20 sticks out above, so
            // neither counts.
            rows += row.getHeight() > 0 && row.getTop() >= 0 && row.getBottom() <= list.getHeight() ? 1 : 0;
        }
        return rows;
    }

    /** Makes WeChat look installed, as the OpenSDK checks before it sends a request. */
    public static void installWeChat() {
        // The package carries a name, application info and one signature, which is what a
        // package-manager lookup for com.tencent.mm needs to find it.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("0102")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** The list row that shows the text, once it does (scrolling the list through its rows). */
    public static View rowWith(RecyclerView list, String text) {
        // The lambda can't assign locals, so the found row and the next scroll position are kept
        // in a reference and a one-element array.
        AtomicReference<View> row = new AtomicReference<>();
        int[] next = {0};
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                StartApp.collectTexts(list.getChildAt(i), texts);
                // Each attached row's texts are joined with newlines before the substring check.
                // "Ann" therefore also matches a row showing "Anna", and the first matching child
                // in child order wins.
                if (String.join("\n", texts).contains(text)) {
                    row.set(list.getChildAt(i));
                    return true;
                }
            }
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                // Scrolls one position per turn, cycling modulo the item count: with 12 items it
                // goes 0, 1, …, 11, 0 until the row shows up. With no adapter or no items it only
                // waits for data.
                list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
            }
            return false;
        });
        return row.get();
    }

    /**
     * Static, so it carries over between tests; pickPhoto waits for a config that is not this one.
     */
    private static SelectorConfig before;

    /**
     * PictureSelector ignores a call within 600 ms of its last one on the elapsed-time clock, which
     * Robolectric restarts for each test: forget the last call, as a device's clock would by now.
     */
    public static void openPicker() {
        // Recorded before the screen calls PictureSelector, so that pickPhoto can tell the
        // screen's new config apart by identity.
        before = SelectorProviders.getInstance().getSelectorConfig();
        try {
            Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // The field is static, hence the null target. Half of Long.MIN_VALUE keeps a clock
            // minus it within long range for any clock below 2^62 (now + 2^62 < 2^63), where
            // Long.MIN_VALUE itself would overflow into a negative difference.
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the gallery's result to the callback the screen gave PictureSelector, as the picker does. */
    public static void pickPhoto() throws IOException {
        // the screen's own call to PictureSelector left its result callback in a new config
        await(() -> SelectorProviders.getInstance().getSelectorConfig() != before
                && SelectorProviders.getInstance().getSelectorConfig().onResultCallListener != null);
        // The bytes are written to a new temporary file exactly as decoded.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        LocalMedia media = new LocalMedia();
        // Both path and real path point at the same file, so it is found whichever of the two the
        // screen reads.
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        // Called directly on the test thread. The list is a mutable ArrayList, not the fixed
        // singletonList, so the callback may change it.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(media)));
    }

    /** Waits until the screen (or the dialog on top) shows the text, and returns the screen's texts. */
    public static String awaitShown(Activity screen, String text) {
        try {
            // Reads the whole screen again on each turn. While a dialog is showing, only the
            // dialog's texts are searched.
            await(() -> StartApp.describe(screen).contains(text));
        } catch (AssertionError e) {
            // The timeout is rethrown with the text sought and what the screen shows, keeping the
            // original as the cause.
            throw new AssertionError("no \"" + text + "\" on " + StartApp.describe(screen), e);
        }
        // Read again after the match, so the returned texts include anything that arrived in the
        // same turn.
        return StartApp.describe(screen);
    }

    /** The same for one fragment of a screen (pages side by side in a pager all show). */
    public static String awaitShown(Fragment page, String text) {
        try {
            // Only this fragment's views are searched, so a text on a neighbouring pager page does
            // not match.
            await(() -> texts(page).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on " + page.getClass().getSimpleName() + ": " + texts(page), e);
        }
        return texts(page);
    }

    /** The texts the view shows, one a line. */
    public static String texts(View view) {
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(view, texts);
        return String.join("\n", texts);
    }

    public static String texts(Fragment page) {
        // A fragment without a view (not yet created, or already destroyed) shows nothing, so
        // awaitShown keeps waiting instead of failing on null.
        return page.getView() == null ? "" : texts(page.getView());
    }

    /** Scrolls the screen until the view is in the window, as a user would, and returns the part of it seen (empty: none). */
    public static Rect scrolledIntoWindow(View view) {
        // With immediate set to true, the parents scroll without animation. The looper is then
        // idled so that posted layout and scroll work runs before the visible part is measured.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        Rect seen = new Rect();
        // The rectangle is in window coordinates. A view that can't be seen gives an empty Rect,
        // all zeros.
        return view.getGlobalVisibleRect(seen) ? seen : new Rect();
    }

    /** The words the list's screen shows beside the list (its rows left out). */
    public static List<String> textsBeside(View list) {
        List<String> texts = new ArrayList<>();
        // Starts at the root view, so texts from the whole window count, toolbar and buttons
        // included.
        beside(list.getRootView(), list, texts);
        return texts;
    }

    private static void beside(View view, View list, List<String> texts) {
        // The list and its whole subtree are skipped by identity, as are hidden views.
        if (view == list || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                beside(((ViewGroup) view).getChildAt(i), list, texts);
            }
        } else {
            // Only leaves reach collectTexts, so a leaf's own visibility is checked twice and no
            // group is read twice.
            StartApp.collectTexts(view, texts);
        }
    }

    /** The next start of that screen from the activity (others started before it are passed over). */
    public static Intent nextStarted(Activity activity, Class<?> screen) {
        Intent next;
        // Each read removes the start from the queue, so starts passed over are gone for later
        // checks. On failure the queue is left empty.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        throw new AssertionError("not started: " + screen.getSimpleName());
    }

    /** The very next start from the activity, which must be that screen. */
    public static Intent next(Activity from, Class<?> expected) {
        // Only the very next start is taken, and it is consumed whether or not the check passes.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs an API call and waits for its answer. */
    public static <T> T call(Consumer<JsonCallback<T>> request, Class<T> type) {
        AtomicReference<T> result = new AtomicReference<>();
        // Only successes are recorded. An error answer, or a success with a null value, keeps
        // await turning until it times out after 15 s.
        request.accept(new JsonCallback<T>(type) {
            @Override
            public void onSuccess(T t, Call call, Response response) {
                result.set(t);
            }
        });
        await(() -> result.get() != null);
        return result.get();
    }

    /** Deletes the house's surveys through the API (all, or those not approved), whatever other classes left. */
    public static void deleteSurveys(int houseId, boolean approvedToo) {
        // The list is fetched once. Each delete waits for its answer before the next starts, and
        // surveys with status 1 stay unless approvedToo is set.
        for (HouseEsfSurveyResponse.DataBean survey : call(cb -> AppContext.getApi().houseSurveyList(houseId, cb), HouseEsfSurveyResponse.class).getData()) {
            if (approvedToo || survey.getStatus() != 1) {
                call(cb -> AppContext.getApi().houseSurveyDelete(houseId, survey.getId(), cb), BaseEntity.class);
            }
        }
    }

    /** The house's sale detail as the stand-in answers it now. */
    public static HouseSellEsfDetailResponse.DataBean saleHouse(int houseId) {
        return call(cb -> AppContext.getApi().getHouseEsfSellDetail(houseId, cb), HouseSellEsfDetailResponse.class).getData();
    }

    /** Hands the house's keys back to the owner through the API, as 清退钥匙 does: a house without a key, whatever other classes left. */
    public static void keysBackToOwner(int houseId) {
        HouseSellEsfDetailResponse.DataBean held;
        // Re-reads the detail after each hand-back, until no key is held. For example, two keys
        // held means two hand-backs and three reads.
        while ((held = saleHouse(houseId)).isHasKey()) {
            int keyId = held.getKeyInfo().getId();
            call(cb -> AppContext.getApi().houseEsfBackOwnerKey(keyId, cb), BaseEntity.class);
        }
    }

    /** The stand-in's stored records of a kind whose field holds the value: a test may set one back in time. */
    public static List<JsonObject> records(String kind, String field, Object value) {
        return StoreAccess.where(server, kind, field, value);
    }

    /** Adds a record to the stand-in's store, and removes it: a test adds one it needs and removes it in a finally. */
    public static JsonObject add(String kind, JsonObject record) {
        return StoreAccess.add(server, kind, record);
    }

    public static void remove(String kind, JsonObject record) {
        StoreAccess.remove(server, kind, record);
    }

    /** A control a user can tap: shown (after the layout pass), with a size, enabled. */
    public static void assertTappable(View v) {
        // 50 ms of looper time lets the layout pass run, so that width and height are set. isShown
        // also requires every parent to be visible and the view to be attached.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertTrue(v + " not shown", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.isEnabled());
    }

    /** A tap as a user makes it: the control can be tapped; a second tap on a screen waits out its click guard (one second). */
    public static void tap(View view) {
        assertTappable(view);
        waitOutClickGuard();
        // performClick calls the click listener directly, with no touch events involved.
        view.performClick();
    }

    /** The base activities and controls drop a second tap within one second (wall clock). */
    public static void waitOutClickGuard() {
        try {
            // 1100 ms is 100 ms more than the one-second guard. It is real sleep on every tap, so
            // a test with ten taps spends over 11 s here.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        // Only the activity's top-level fragments are searched, not child fragments. The first one
        // of the type or a subclass is returned.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static FragmentActivity mainScreen() {
        // Built through onResume, then one second of looper time lets its posted start-up work
        // run.
        FragmentActivity main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    /** The H5 bridge's toHouseDetail with houseSellType 1. */
    public static HouseEsfDetailActivity saleDetail(int houseId) {
        // Only the house id extra is set; the screen is built through onResume.
        return open(HouseEsfDetailActivity.class, new Intent().putExtra("key_house_id", houseId));
    }

    /**
     * Picks in SelectStaffActivity as a user does: opens it as the caller started it, taps the rows named (a store, its
     * group, the staff member), confirms, and the picker's own result goes back to the caller.
     */
    public static void pickStaff(Activity caller, Intent pick, String... rows) {
        // A copy is opened, so the caller's own intent stays unchanged for receiveResult below.
        Activity picker = open(SelectStaffActivity.class, new Intent(pick));
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        for (String row : rows) {
            // Each row is waited for, scrolled to if needed and tapped in the order given; every
            // tap first waits out the click guard.
            tap(rowWith(list, row));
        }
        tap(picker.findViewById(R.id.btn_right_2));
        // The message is the latest toast, so a confirm that the picker refused shows why it did
        // not finish.
        assertTrue(ShadowToast.getTextOfLatestToast(), picker.isFinishing());
        // pick must be the intent the caller started for a result, because Robolectric finds the
        // request code by that intent before delivering the picker's result code and data to
        // onActivityResult.
        shadowOf(caller).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
