/*
 * Robolectric tests drive the account screens end to end against a live HTTP backend that is
 * started once per class. Real activities are built, fields are typed and buttons are tapped.
 * Outcomes are checked both on screen and by calling the API directly through http(). Most tests
 * create a fresh account with a random phone through the register API, so they don't depend on
 * each other's data. The one test that uses a seeded account restores it in a finally block. SMS
 * codes are read back from a dev endpoint rather than received.
 */
package com.zalmetix.saas;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmetix.saas.activity.BindPhoneActivity;
import com.zalmetix.saas.activity.BindWXActivity;
import com.zalmetix.saas.activity.CompanyInfoActivity;
import com.zalmetix.saas.activity.FindPasswordActivity;
import com.zalmetix.saas.activity.FindPasswordSetActivity;
import com.zalmetix.saas.activity.InputVerifyCodeActivity;
import com.zalmetix.saas.activity.JoinCompanyInputCodeActivity;
import com.zalmetix.saas.activity.LoginsActivity;
import com.zalmetix.saas.activity.MyInfoActivity;
import com.zalmetix.saas.activity.MyPersonInfoActivity;
import com.zalmetix.saas.activity.PersonCenterInfoActivity;
import com.zalmetix.saas.activity.RegisterActivity;
import com.zalmetix.saas.activity.RegisterJoinCompanyActivity;
import com.zalmetix.saas.activity.RegisterSetPasswordActivity;
import com.zalmetix.saas.activity.UpdatePhoneInputNewNumberActivity;
import com.zalmetix.saas.entity.LoginResponse;
import com.zalmetix.saas.entity.ResultDataResponse;
import com.zalmetix.saas.fragment.MyCompanyInfoFragment;
import com.zalmetix.saas.fragment.MyPersonInfoFragment;
import com.zalmetix.saas.fragment.TabContactsFragment;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.VerificationCodeInput;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

import static com.zalmetix.saas.TestBackend.fragment;
import static com.zalmetix.saas.TestBackend.tap;
import static com.zalmetix.saas.TestBackend.waitOutClickGuard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat login with a new phone, register, join a company, reset a password; my profile, edits, companies, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Password every newUser account gets. Because logIn asserts success, a later logIn with it
     * confirms that an edit left the password intact.
     */
    private static final String PASSWORD = "abc12345";

    @BeforeClass
    public static void backend() {
        // Started once for the whole class, so accounts from earlier tests stay on the server;
        // fresh random phones keep tests from colliding.
        TestBackend.start();
    }

    /** Requests still in flight answer within the test that made them; its screens then stop listening. */
    @After
    public void settle() {
        TestBackend.settle();
        TestBackend.stopListening(null);
    }

    /** The user agreed on first use: push is set up as LaunchActivity's agreement does. */
    @Before
    public void agreed() {
        // Robolectric gives each test a fresh application and preferences, so the first-use flag
        // and push set-up are redone before every test.
        UserCacheUtil.setUserFirstUse();
        AppContext.initPushServices();
    }

    /** Logs in with a password (none: an SMS code) through the API and stores the login as LoginsActivity does. */
    private LoginResponse logIn(String phone, String password) {
        // The callback hands the response over through this reference, and the await below polls
        // it until it is non-null.
        AtomicReference<LoginResponse> result = new AtomicReference<>();
        if (password.isEmpty()) {
            // An SMS login needs a code to exist first, so a type-1 verify-code request is sent,
            // and sms(phone) then reads it back for the login call.
            http("POST", "v2/mobile/fm/login/public/verifyCode", "{\"cellphone\":\"" + phone + "\",\"type\":1}", null);
        }
        // Login type 1 with the SMS code when the password is empty, else type 2 with the password
        // and an empty code; e.g. logIn(p, "") sends (p, 1, "", <latest code>).
        AppContext.getApi().appLogin(phone, password.isEmpty() ? 1 : 2, password, password.isEmpty() ? sms(phone) : "", new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse response, Call call, Response r) {
                result.set(response);
            }
        });
        // Only onSuccess sets the result, so this wait ends only once a parsed answer has arrived.
        TestBackend.await(() -> result.get() != null);
        // Envelope code 0 means success; otherwise the server's message becomes the assertion
        // text.
        assertEquals(result.get().getMessage(), 0, result.get().getCode());
        // Same storage steps the login screen performs, so screens built after this call act as
        // the logged-in account.
        UserCacheUtil.setLoginInfo(result.get().getData());
        AppContext.addOkHttpCommonHeader();
        UserCacheUtil.setUserIsLogin(0);
        return result.get();
    }

    /** One call to the stand-in (set-up and checks only): the envelope it answers. */
    private static JsonObject http(String method, String path, String json, String token) {
        try {
            // The saas.server property must end with a slash, since "api/" is appended directly:
            // base + "api/" + "dev/sms/<phone>".
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("saas.server") + "api/" + path).openConnection();
            c.setRequestMethod(method);
            // Authenticated calls carry the token in a header named token; null skips it for
            // public endpoints.
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            if (json != null) {
                // A body is written only for JSON calls; GET calls pass null and send none.
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getInputStream throws for HTTP statuses of 400 and above, which the catch turns into
            // a failure. The 401 check after logout therefore relies on the server putting that
            // code inside the envelope of a successful response.
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            // Any I/O or parse failure becomes an AssertionError, so callers need no checked
            // exceptions and the test fails at the call.
            throw new AssertionError(e);
        }
    }

    static String sms(String phone) {
        // Reads the latest code the server issued for the phone, so it must follow the request
        // that sent the code.
        return http("GET", "dev/sms/" + phone, null, null).get("data").getAsString();
    }

    private static String newPhone() {
        // nextInt(89999999) yields 0..89999998, so the suffix runs 10000000..99999998: always
        // eight digits, giving an 11-digit number that starts with 139. For example, 0 gives
        // 13910000000.
        return "139" + (10000000 + new Random().nextInt(89999999));
    }

    /** A new account on the stand-in with a name, a password and the companies of the codes. */
    private static String newUser(String name, String... invitationCodes) {
        return newAccount(name, PASSWORD, invitationCodes);
    }

    /** A new account with the name, the password ("": none yet) and the companies of the codes. */
    private static String newAccount(String name, String password, String... invitationCodes) {
        String phone = newPhone();
        // Type 5 marks the code as a registration code. It has to be sent first, because the
        // register call below fetches it through sms(phone).
        http("POST", "v2/mobile/fm/login/public/verifyCode", "{\"cellphone\":\"" + phone + "\",\"type\":5}", null);
        // Register answers with a token for the new account, used by the profile and join calls
        // that follow.
        String token = http("POST", "v2/mobile/fm/login/public/register",
                "{\"cellphone\":\"" + phone + "\",\"type\":5,\"code\":\"" + sms(phone) + "\"}", null)
                .getAsJsonObject("data").get("token").getAsString();
        // Sets name and password in one call. An empty password leaves the profile showing no
        // password set, which settingAFirstPasswordWithTheSmsCode relies on.
        http("POST", "v2/mobile/fm/user/center/set/info", "{\"name\":\"" + name + "\",\"password\":\"" + password + "\"}", token);
        // Each code joins one company, in the given order; with no codes the account has no
        // company and companyId reads 0.
        for (String code : invitationCodes) {
            http("POST", "v1/mobile/fm/company/join", "{\"invitationCode\":\"" + code + "\"}", token);
        }
        return phone;
    }

    private static JsonObject myInfo(String token) {
        // Returns the whole envelope, so callers can read the code field as well as data.
        return http("GET", "v2/mobile/fm/user/center/info", null, token);
    }

    private static Intent next(Activity activity) {
        // peek does not consume, so the wait can poll. getNextStartedActivity then removes the
        // intent, so two calls to next return two different starts.
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Types the last SMS code sent to the phone into the code screen and submits it. */
    private static void enterSmsCode(InputVerifyCodeActivity screen, String phone) {
        // Waiting for the sent toast ensures the code was issued before sms(phone) reads it;
        // reading earlier could return an older code or none.
        TestBackend.await(() -> "已发送短信验证码".equals(ShadowToast.getTextOfLatestToast()));
        String code = sms(phone);
        // One EditText child per digit: digit i goes into child i, so a code 4821 fills children 0
        // to 3 with 4, 8, 2 and 1.
        ViewGroup boxes = (VerificationCodeInput) screen.findViewById(R.id.verificationCodeInput);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        TestBackend.assertTappable(screen.findViewById(R.id.btn_login));
        screen.findViewById(R.id.btn_login).performClick();
    }

    private static void click(Dialog dialog, int id) {
        TestBackend.assertTappable(dialog.findViewById(id));
        dialog.findViewById(id).performClick();
    }

    /** Whether the view is shown with a size (after the layout pass). */
    private static boolean shows(View view) {
        // Runs pending main-looper work so layout has happened; a view that is visible but
        // zero-wide counts as not shown.
        ShadowLooper.idleMainLooper();
        return view.isShown() && view.getWidth() > 0;
    }

    /** WeChat is installed (the app asks the SDK not to check WeChat's signature). */
    private static void installWeChat() {
        TestBackend.installWeChat();
    }

    @Test
    public void registerTakesANewPhoneThroughTheSmsCodeAndProfileToJoinCompany() {
        String phone = newPhone();
        // Registration passes through three screens, each built from the Intent the previous one
        // started, so whatever extras the app passes reach the next screen.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_phone)).setText(phone);
        TestBackend.assertTappable(register.findViewById(R.id.btn_login));
        register.findViewById(R.id.btn_login).performClick();
        // next waits for the server's answer to the send-code request before the code screen is
        // started.
        Intent toCode = next(register);
        assertEquals(InputVerifyCodeActivity.class.getName(), toCode.getComponent().getClassName());

        InputVerifyCodeActivity code = Robolectric.buildActivity(InputVerifyCodeActivity.class, toCode).setup().get();
        enterSmsCode(code, phone);
        Intent toPassword = next(code);
        assertEquals(RegisterSetPasswordActivity.class.getName(), toPassword.getComponent().getClassName());

        RegisterSetPasswordActivity profile = Robolectric.buildActivity(RegisterSetPasswordActivity.class, toPassword).setup().get();
        ((EditText) profile.findViewById(R.id.et_phone)).setText("赵新人");
        ((EditText) profile.findViewById(R.id.et_password)).setText(PASSWORD);
        ((CheckBox) profile.findViewById(R.id.cb_rule)).setChecked(true);
        TestBackend.assertTappable(profile.findViewById(R.id.btn_login));
        profile.findViewById(R.id.btn_login).performClick();
        Intent toJoin = next(profile);
        assertEquals(RegisterJoinCompanyActivity.class.getName(), toJoin.getComponent().getClassName());
        Activity join = Robolectric.buildActivity(RegisterJoinCompanyActivity.class, toJoin).setup().get();
        // The join screen greets the name just typed, showing that the profile call stored it.
        assertTrue(StartApp.describe(join), StartApp.describe(join).contains("你好,赵新人"));

        // the account now logs in with the password it set, and still has no company
        assertEquals(2, logIn(phone, PASSWORD).getData().getLoginResult());
    }

    @Test
    public void invitationCodeJoinsTheCompany() {
        // An account with a password but no company, so only the join below can set companyId.
        String phone = newUser("钱加入");
        String token = logIn(phone, PASSWORD).getData().getToken();
        // as JoinCompanyActivity opens it from the registration (RegisterJoinCompanyActivity)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinCompanyInputCodeActivity.class)
                .putExtra("phone", phone).putExtra("name", "钱加入").putExtra(JoinCompanyInputCodeActivity.EXTRA_SHOW_IS_CLOSE, true);
        // Built with the extras the registration flow passes, so the screen behaves as it does in
        // that flow.
        JoinCompanyInputCodeActivity screen = Robolectric.buildActivity(JoinCompanyInputCodeActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_code)).setText("YJ202401");
        TestBackend.assertTappable(screen.findViewById(R.id.btn_next));
        screen.findViewById(R.id.btn_next).performClick();
        // The join result comes as a dialog once the server answers; its tv_finish button starts
        // MyInfoActivity.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog(), R.id.tv_finish);
        // No wait here: the finish tap starts the next screen at once.
        assertEquals(MyInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // companyId 2 is the company that this invitation code belongs to on the seeded server.
        assertEquals(2, myInfo(token).getAsJsonObject("data").get("companyId").getAsInt());
    }

    @Test
    public void wrongInvitationCodeShowsTheErrorAndJoinsNothing() {
        // No extras this time. The wrong code must leave companyId at the 0 that newUser left when
        // given no codes.
        String token = logIn(newUser("钱错码"), PASSWORD).getData().getToken();
        JoinCompanyInputCodeActivity screen = Robolectric.buildActivity(JoinCompanyInputCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JoinCompanyInputCodeActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.et_code)).setText("XX000000");
        TestBackend.assertTappable(screen.findViewById(R.id.btn_next));
        screen.findViewById(R.id.btn_next).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The error is shown as the dialog's title, not as a toast.
        assertEquals("邀请码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(0, myInfo(token).getAsJsonObject("data").get("companyId").getAsInt());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        // An account in one company, so the final login reports loginResult 0 rather than the 2 a
        // company-less account gets.
        String phone = newUser("孙忘记", "AJ202401");
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        // 下一步 waits for a phone number
        assertTrue(!find.findViewById(R.id.btn_login).isEnabled());
        ((EditText) find.findViewById(R.id.et_phone)).setText(phone);
        // With a phone typed, the button enables and the tap sends the code and opens the code
        // screen.
        tap(find.findViewById(R.id.btn_login));
        InputVerifyCodeActivity code = Robolectric.buildActivity(InputVerifyCodeActivity.class, next(find)).setup().get();
        enterSmsCode(code, phone);
        Intent toSet = next(code);
        assertEquals(FindPasswordSetActivity.class.getName(), toSet.getComponent().getClassName());

        FindPasswordSetActivity set = Robolectric.buildActivity(FindPasswordSetActivity.class, toSet).setup().get();
        ((EditText) set.findViewById(R.id.et_password)).setText("new12345");
        TestBackend.assertTappable(set.findViewById(R.id.btn_login));
        set.findViewById(R.id.btn_login).performClick();
        // Saving the new password returns to the login screen.
        assertEquals(LoginsActivity.class.getName(), next(set).getComponent().getClassName());
        // logIn asserts envelope code 0, so the new password is accepted by the server.
        assertEquals(0, logIn(phone, "new12345").getData().getLoginResult());
    }

    @Test
    public void myInfoShowsMeAndMyCompaniesAndSwitchingCompanyReopensMain() {
        // Two joins in order: the first-joined company becomes the main one and the second has
        // companyId 2.
        LoginResponse me = logIn(newUser("周两家", "AJ202401", "YJ202401"), PASSWORD);
        // the installed app is older than the published one (1.0.0): my info marks the new version
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9.0";
        // The version name is lowered before the screen is built, so its set-up already sees
        // 0.9.0.
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // Waits until the version row is both visible and laid out with a width.
        TestBackend.await(() -> shows(info.findViewById(R.id.tv_version_info)));
        RecyclerView companies = info.findViewById(R.id.rv_company);
        TestBackend.await(() -> "周两家".equals(((TextView) info.findViewById(R.id.tv_name)).getText().toString()));
        // a new account shows its own account number (not 0), as the seeded ones do
        String number = ((TextView) info.findViewById(R.id.tv_pcnno)).getText().toString();
        // accountCode is a number; + "" turns it into the shown text, e.g. 1005 becomes "1005". A
        // shown "0" would mean the field was never filled.
        assertTrue(number, !"0".equals(number) && number.equals(me.getData().getAccountCode() + ""));
        // The list is bound when it holds one row per joined company.
        TestBackend.await(() -> companies.getChildCount() == 2);
        String screen = StartApp.describe(info);
        assertTrue(screen, screen.contains("安居地产") && screen.contains("宜家房产"));

        TestBackend.assertTappable(companies.findViewHolderForAdapterPosition(1).itemView);
        // Tapping the second row switches company: MainActivity2 starts and the cached user's
        // companyId becomes 2.
        companies.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(MainActivity2.class.getName(), next(info).getComponent().getClassName());
        assertEquals(2, UserCacheUtil.getUserInfo().getCompanyId());
        // the main company stays the first one joined: the team tab marks 安居地产 only
        MyPersonInfoActivity team = Robolectric.buildActivity(MyPersonInfoActivity.class).setup().get();
        ((ViewPager) team.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Pager page 1 holds the company list; fragment() finds the MyCompanyInfoFragment inside
        // the activity.
        RecyclerView list = fragment(team, MyCompanyInfoFragment.class).getView().findViewById(R.id.recyclerView);
        TestBackend.await(() -> list.getChildCount() == 2);
        // Switching the working company leaves the main mark on row 0.
        assertTrue(markedMain(list, 0) && !markedMain(list, 1));
    }

    /** Whether the team tab's row of the company shows the 主企业 mark. */
    private static boolean markedMain(RecyclerView list, int position) {
        // Idles first so rows are bound; an unbound position gives a null holder, which counts as
        // not marked.
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // Matches the mark text anywhere among the texts inside the row.
        return row != null && TestBackend.texts(row.itemView).contains("主企业");
    }

    @Test
    public void logOutEndsTheSessionAndOpensLogin() {
        // The token is kept so the server can be asked about it after logout.
        String token = logIn(newUser("吴退出", "AJ202401"), PASSWORD).getData().getToken();
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        TestBackend.assertTappable(info.findViewById(R.id.tv_login_out));
        info.findViewById(R.id.tv_login_out).performClick();
        // Log out asks for confirmation first; tv_sure confirms it.
        click(ShadowDialog.getLatestDialog(), R.id.tv_sure);
        assertEquals(LoginsActivity.class.getName(), next(info).getComponent().getClassName());
        // After logout the server refuses the old token with envelope code 401.
        assertEquals(401, myInfo(token).get("code").getAsInt());
    }

    @Test
    public void editingMyNameKeepsMyPassword() {
        String phone = newUser("郑旧名", "AJ202401");
        String token = logIn(phone, PASSWORD).getData().getToken();
        MyPersonInfoActivity activity = Robolectric.buildActivity(MyPersonInfoActivity.class).setup().get();
        View page = fragment(activity, MyPersonInfoFragment.class).getView();
        // Waits for the profile to load, which fills the name row.
        TestBackend.await(() -> "郑旧名".equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString()));
        TestBackend.assertTappable(page.findViewById(R.id.ll_updatename));
        // The name row opens an edit dialog; tv_finish submits the new name.
        page.findViewById(R.id.ll_updatename).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("郑新名");
        click(dialog, R.id.tv_finish);
        // The success toast marks the server's answer. After it, both the page and the server hold
        // the new name.
        TestBackend.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("郑新名", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("郑新名", myInfo(token).getAsJsonObject("data").get("realName").getAsString());
        // logIn asserts success, so renaming left the password unchanged.
        logIn(phone, PASSWORD);
    }

    @Test
    public void changingMyPasswordAfterCheckingTheOldOne() {
        String phone = newUser("冯改密", "AJ202401");
        logIn(phone, PASSWORD);
        // a tap on the row before my profile has come does nothing
        TestBackend.answersAfter(() -> fragment(Robolectric.buildActivity(MyPersonInfoActivity.class).setup().get(), MyPersonInfoFragment.class).getView().findViewById(R.id.ll_login_password).performClick());
        MyPersonInfoActivity activity = Robolectric.buildActivity(MyPersonInfoActivity.class).setup().get();
        View page = fragment(activity, MyPersonInfoFragment.class).getView();
        // The row shows this text only after the profile has arrived for an account with a
        // password. An account without one reads 未设置 and takes the SMS path instead.
        TestBackend.await(() -> "修改密码".equals(((TextView) page.findViewById(R.id.tv_password)).getText().toString()));
        TestBackend.assertTappable(page.findViewById(R.id.ll_login_password));
        page.findViewById(R.id.ll_login_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(PASSWORD);
        // Confirming with the correct old password leads straight to FindPasswordSetActivity.
        click(dialog, R.id.tv_sure);
        Intent toSet = next(activity);
        assertEquals(FindPasswordSetActivity.class.getName(), toSet.getComponent().getClassName());

        FindPasswordSetActivity set = Robolectric.buildActivity(FindPasswordSetActivity.class, toSet).setup().get();
        ((EditText) set.findViewById(R.id.et_password)).setText("pwd67890");
        TestBackend.assertTappable(set.findViewById(R.id.btn_login));
        set.findViewById(R.id.btn_login).performClick();
        // The set screen finishes itself once the server has accepted the new password.
        TestBackend.await(set::isFinishing);
        // Login with the new password must succeed.
        logIn(phone, "pwd67890");
    }

    @Test
    public void changingMyPhoneWithTheNewNumbersSmsCode() {
        String own = newUser("褚换号", "AJ202401");
        String token = logIn(own, PASSWORD).getData().getToken();
        // A fresh number the account doesn't own, used as the new phone.
        String phone = newPhone();
        UpdatePhoneInputNewNumberActivity input = Robolectric.buildActivity(UpdatePhoneInputNewNumberActivity.class).setup().get();
        // my own number is refused with the hint
        ((EditText) input.findViewById(R.id.et_phone)).setText(own);
        tap(input.findViewById(R.id.btn_login));
        // Entering the account's own number shows tv_hint instead of opening the code screen.
        assertTrue(shows(input.findViewById(R.id.tv_hint)));
        waitOutClickGuard();
        ((EditText) input.findViewById(R.id.et_phone)).setText(phone);
        tap(input.findViewById(R.id.btn_login));
        InputVerifyCodeActivity code = Robolectric.buildActivity(InputVerifyCodeActivity.class, next(input)).setup().get();
        enterSmsCode(code, phone);
        // Success comes as a dialog; its finish button ends the flow.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog(), R.id.tv_finish);
        // Both the local cache and the server now hold the new number.
        assertEquals(phone, UserCacheUtil.getUserInfo().getCellphone());
        assertEquals(phone, myInfo(token).getAsJsonObject("data").get("cellphone").getAsString());
    }

    @Test
    public void teamTabListsMyCompaniesAndSetsTheMainOne() {
        String token = logIn(newUser("陈两企", "AJ202401", "YJ202401"), PASSWORD).getData().getToken();
        MyPersonInfoActivity activity = Robolectric.buildActivity(MyPersonInfoActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView list = fragment(activity, MyCompanyInfoFragment.class).getView().findViewById(R.id.recyclerView);
        TestBackend.await(() -> list.getChildCount() == 2);
        // Row 1 is the second-joined company. Its more button opens an options dialog, and the
        // tv_take_photos entry there sets that company as the main one.
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("宜家房产", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        TestBackend.assertTappable(second.findViewById(R.id.iv_more));
        second.findViewById(R.id.iv_more).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.tv_take_photos);
        // the mark moves to 宜家房产, and I still work in 安居地产
        TestBackend.await(() -> markedMain(list, 1) && !markedMain(list, 0));
        // Setting the main company does not change the working one: companyId stays 1.
        assertEquals(1, myInfo(token).getAsJsonObject("data").get("companyId").getAsInt());
    }

    /** A first WeChat login (a WeChat code the server does not know) binds the phone with its SMS code. */
    private static BindPhoneActivity bindPhoneOnFirstWeChatLogin(String phone) {
        // The WeChat code "wx" + phone is unknown to the server, so the login screen sends the
        // user to bind a phone.
        LoginsActivity login = TestBackend.open(LoginsActivity.class, new Intent());
        TestBackend.weChatAnswers(login, "wx" + phone);
        Intent toBind = next(login);
        assertEquals(BindPhoneActivity.class.getName(), toBind.getComponent().getClassName());
        BindPhoneActivity bind = TestBackend.open(BindPhoneActivity.class, toBind);
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        // Requests the code. The toast wait that follows confirms it was sent before sms(phone)
        // reads it.
        tap(bind.findViewById(R.id.tv_get_verify_code));
        TestBackend.await(() -> "已发送短信验证码".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.et_verify_code)).setText(sms(phone));
        ((CheckBox) bind.findViewById(R.id.cb_rule)).setChecked(true);
        waitOutClickGuard();
        // Left for the caller to follow: this tap may lead to a profile screen, the main screen,
        // or a refusal.
        tap(bind.findViewById(R.id.btn_login));
        return bind;
    }

    /** The locked 13800000006 is refused on every login: password, WeChat + SMS code (which binds nothing), and the WeChat bound before the lock. */
    @Test
    public void lockedUserIsRefusedOnPasswordAndWeChatLogins() {
        // Tab 1 of the login screen is the password form.
        LoginsActivity byPassword = TestBackend.open(LoginsActivity.class, new Intent());
        ((TabLayout) byPassword.findViewById(R.id.tablayout)).getTabAt(1).select();
        ((EditText) byPassword.findViewById(R.id.et_phone)).setText("13800000006");
        ((EditText) byPassword.findViewById(R.id.et_password)).setText("pass1234");
        ((CheckBox) byPassword.findViewById(R.id.cb_rule)).setChecked(true);
        tap(byPassword.findViewById(R.id.btn_login));
        // The password refusal arrives as a dialog with the lock title, and no screen is started.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("账号锁定", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        assertNull(shadowOf(byPassword).getNextStartedActivity());
        String locked = "账号已被锁定，请联系管理员";
        // The same phone through the WeChat bind path is refused with a toast instead.
        BindPhoneActivity bind = bindPhoneOnFirstWeChatLogin("13800000006");
        TestBackend.await(() -> locked.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(bind).getNextStartedActivity());
        // the refused WeChat stays unbound: logging in with it again asks for a phone again
        LoginsActivity again = TestBackend.open(LoginsActivity.class, new Intent());
        // The refused WeChat code was never bound, so logging in with it again still asks for a
        // phone.
        TestBackend.weChatAnswers(again, "wx13800000006");
        assertEquals(BindPhoneActivity.class.getName(), next(again).getComponent().getClassName());
        // the WeChat bound before the lock (the seed's openId): wechat1 finds the account and refuses it too (the login screen stays, silent)
        LoginsActivity login = TestBackend.open(LoginsActivity.class, new Intent());
        // wxlocked6 is the WeChat already bound to the locked account in the seed. settle lets the
        // answer arrive before the test checks that nothing started.
        TestBackend.weChatAnswers(login, "wxlocked6");
        TestBackend.settle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void weChatLoginWithANewPhoneStoresTheLoginToSetTheProfile() {
        String phone = newPhone();
        // A random phone with no account: binding creates one and moves on to the profile step.
        BindPhoneActivity bind = bindPhoneOnFirstWeChatLogin(phone);
        Intent toPassword = next(bind);
        assertEquals(RegisterSetPasswordActivity.class.getName(), toPassword.getComponent().getClassName());

        RegisterSetPasswordActivity profile = TestBackend.open(RegisterSetPasswordActivity.class, toPassword);
        ((EditText) profile.findViewById(R.id.et_phone)).setText("韩微信");
        ((EditText) profile.findViewById(R.id.et_password)).setText(PASSWORD);
        ((CheckBox) profile.findViewById(R.id.cb_rule)).setChecked(true);
        tap(profile.findViewById(R.id.btn_login));
        // Reaching the join screen shows the profile was saved. logIn then checks that the name
        // and password reached the server.
        assertEquals(RegisterJoinCompanyActivity.class.getName(), next(profile).getComponent().getClassName());
        assertEquals("韩微信", logIn(phone, PASSWORD).getData().getRealName());
    }

    @Test
    public void firstWeChatLoginOfAnAccountThroughTheBindPhoneScreenStaysLoggedIn() {
        String phone = newUser("许微信", "AJ202401");
        // logged out before, as my info's log out leaves it
        UserCacheUtil.setUserIsLogin(2);
        // An existing account with a company goes straight to MainActivity2 after binding.
        assertEquals(MainActivity2.class.getName(), next(bindPhoneOnFirstWeChatLogin(phone)).getComponent().getClassName());
        // the next start of the app opens the main screen
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // LaunchActivity opens main, so the bind path left the user logged in across a restart.
        assertEquals(MainActivity2.class.getName(), next(launch).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "h1000dp") // a phone's height: the profile's rows sit below its header
    public void bindingWeChatFromMyProfile() {
        String token = logIn(newUser("卫绑定", "AJ202401"), PASSWORD).getData().getToken();
        // WeChat is installed before the screen is built, so the WeChat row behaves as it does
        // with WeChat present.
        installWeChat();
        MyPersonInfoActivity activity = Robolectric.buildActivity(MyPersonInfoActivity.class).setup().get();
        MyPersonInfoFragment info = fragment(activity, MyPersonInfoFragment.class);
        // my info has arrived (the row reads it on tap)
        TestBackend.await(() -> "卫绑定".contentEquals(((TextView) info.getView().findViewById(R.id.tv_name)).getText())
                && shows(info.getView().findViewById(R.id.tv_not_bind)));
        // The tap shows a confirm dialog; any activities it started are discarded by the loop
        // below.
        tap(info.getView().findViewById(R.id.ll_wx));
        // Each getNextStartedActivity call removes one intent. Looping until null empties the
        // queue, so the next read returns the auth request that the confirm starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        click(ShadowDialog.getLatestDialog(), R.id.tv_sure);
        // The auth request asks for the snsapi_userinfo scope, which the SDK carries in this
        // extra.
        assertEquals("snsapi_userinfo", shadowOf(activity).getNextStartedActivity().getStringExtra("_wxapi_sendauth_req_scope"));
        // Using "wx" + token as WeChat's code gives each account its own WeChat identity; the
        // answer goes to the fragment.
        TestBackend.weChatAnswers(info, "wx" + token);
        TestBackend.await(() -> shows(info.getView().findViewById(R.id.tv_bind)));
        // The server now reports the account as bound.
        assertTrue(myInfo(token).getAsJsonObject("data").get("wechatBinded").getAsBoolean());

        // the bound row opens the binding page with the WeChat name, which unbinds
        waitOutClickGuard();
        // With WeChat bound, the same row opens BindWXActivity instead of the auth flow.
        tap(info.getView().findViewById(R.id.ll_wx));
        BindWXActivity bound = TestBackend.open(BindWXActivity.class, next(activity));
        assertEquals("已绑定：微信用户", ((TextView) bound.findViewById(R.id.tv_wxid)).getText().toString());
        waitOutClickGuard();
        tap(bound.findViewById(R.id.tv_cancel_bind));
        // Polls the server, since the unbinding is checked before its result dialog is dismissed.
        TestBackend.await(() -> !myInfo(token).getAsJsonObject("data").get("wechatBinded").getAsBoolean());
        // 完成 closes the page and my info reloads: I stay unbound
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish) != null);
        waitOutClickGuard();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        TestBackend.settle();
        // After the finish tap and the reload it triggers, the server still reports the account
        // unbound.
        assertTrue(!myInfo(token).getAsJsonObject("data").get("wechatBinded").getAsBoolean());
        TestBackend.await(() -> shows(info.getView().findViewById(R.id.tv_not_bind)));
    }

    @Test
    @Config(qualifiers = "h1000dp") // a phone's height: the profile's rows sit below its header
    public void settingAFirstPasswordWithTheSmsCode() {
        // An empty password leaves the account without one, and logIn("") logs in by SMS instead.
        String phone = newAccount("蒋无密", "", "AJ202401");
        logIn(phone, "");
        MyPersonInfoActivity activity = Robolectric.buildActivity(MyPersonInfoActivity.class).setup().get();
        View page = fragment(activity, MyPersonInfoFragment.class).getView();
        // Without a password the row reads 未设置, and the tap goes through SMS verification instead
        // of the old-password check.
        TestBackend.await(() -> "未设置".equals(((TextView) page.findViewById(R.id.tv_password)).getText().toString()));
        tap(page.findViewById(R.id.ll_login_password));
        // Confirming starts the code screen for the account's own phone.
        click(ShadowDialog.getLatestDialog(), R.id.tv_sure);
        InputVerifyCodeActivity code = Robolectric.buildActivity(InputVerifyCodeActivity.class, next(activity)).setup().get();
        enterSmsCode(code, phone);
        Intent toSet = next(code);
        assertEquals(FindPasswordSetActivity.class.getName(), toSet.getComponent().getClassName());

        FindPasswordSetActivity set = Robolectric.buildActivity(FindPasswordSetActivity.class, toSet).setup().get();
        ((EditText) set.findViewById(R.id.et_password)).setText("first123");
        tap(set.findViewById(R.id.btn_login));
        // The screen finishes once the server accepts the first password; logIn then confirms that
        // it works.
        TestBackend.await(set::isFinishing);
        logIn(phone, "first123");
    }

    @Test
    public void changingMyAvatarFromTheAlbum() throws Exception {
        String token = logIn(newUser("杨头像", "AJ202401"), PASSWORD).getData().getToken();
        MyPersonInfoActivity activity = Robolectric.buildActivity(MyPersonInfoActivity.class).setup().get();
        View page = fragment(activity, MyPersonInfoFragment.class).getView();
        TestBackend.await(() -> "杨头像".equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString()));
        tap(page.findViewById(R.id.user_avatar));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The avatar tap opens a chooser dialog offering the camera and the album.
        assertTrue(shows(dialog.findViewById(R.id.tv_take_photos)));
        TestBackend.openPicker();
        tap(dialog.findViewById(R.id.tv_album));
        TestBackend.pickPhoto();
        // The upload happens after the pick, so the server's avatar path is polled until it points
        // under /files/.
        TestBackend.await(() -> myInfo(token).getAsJsonObject("data").get("avatarPath").getAsString().contains("/files/"));
    }

    /** 陈静's personal entry (个人版) on the companies tab opens its 团队信息 card, whose 设为主企业 makes it the main one. */
    @Test
    public void teamTabOpensThePersonalCardAndSetsItMain() {
        // A seeded account rather than a fresh one, so the finally block must put its companies
        // back.
        TestBackend.login("13800000004");
        // 安居地产 is the main one to begin with: the card offers 设为主企业
        TestBackend.call(cb -> AppContext.getApi().setCompanyMain(1, cb), ResultDataResponse.class);
        // Everything after the reset runs inside try, so the account is restored even when an
        // assertion fails.
        try {
            MyPersonInfoActivity activity = Robolectric.buildActivity(MyPersonInfoActivity.class).setup().get();
            ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
            RecyclerView list = fragment(activity, MyCompanyInfoFragment.class).getView().findViewById(R.id.recyclerView);
            View personal = TestBackend.rowWith(list, "陈静的个人店");
            // its row shows the day it was opened
            assertEquals("2024-03-15", ((TextView) personal.findViewById(R.id.tv_username)).getText().toString());
            tap(personal);
            PersonCenterInfoActivity card = TestBackend.open(PersonCenterInfoActivity.class, next(activity));
            TestBackend.awaitShown(card, "个人版");
            // The four card fields joined with spaces into one comparison, so a mismatch shows all
            // of them at once.
            assertEquals("陈静的个人店 陈静 13800000004 5", ((TextView) card.findViewById(R.id.tv_company_name)).getText() + " "
                    + ((TextView) card.findViewById(R.id.tv_username)).getText() + " " + ((TextView) card.findViewById(R.id.tv_phone)).getText()
                    + " " + ((TextView) card.findViewById(R.id.tv_serve_age)).getText());
            tap(card.findViewById(R.id.tv_main_company));
            // The set-main button hides once the personal entry has become main.
            TestBackend.await(() -> !card.findViewById(R.id.tv_main_company).isShown());
            // the tab now marks the personal entry main, and not the company
            MyPersonInfoActivity again = Robolectric.buildActivity(MyPersonInfoActivity.class).setup().get();
            ((ViewPager) again.findViewById(R.id.viewPager)).setCurrentItem(1);
            RecyclerView rows = fragment(again, MyCompanyInfoFragment.class).getView().findViewById(R.id.recyclerView);
            // A freshly built screen reloads the list: row 1 now carries the mark and row 0 does
            // not.
            TestBackend.await(() -> rows.getChildCount() == 2 && markedMain(rows, 1) && !markedMain(rows, 0));
            // switching to it in 我的 reopens main as the personal entry's: its CRM tab reads 客户
            MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
            tap(TestBackend.rowWith(info.findViewById(R.id.rv_company), "陈静的个人店"));
            // Built from the intent the switch started, so main opens as the personal entry.
            MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, next(info)).setup().get();
            assertEquals("客户", ((TextView) main.findViewById(R.id.tv_crm)).getText().toString());
            // its 通讯录 (once main has selected its first tab, 300 ms in) hides the team block as a whole: no company, 部门 or 门店 row
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // ll_my leads to the contacts tab, whose team block is checked below.
            tap(main.findViewById(R.id.ll_my));
            TestBackend.await(() -> main.findViewById(R.id.ll_team) != null && !main.findViewById(R.id.ll_team).isShown());
            View contacts = fragment(main, TabContactsFragment.class).getView();
            assertTrue(contacts.isShown());
            // Each row must be hidden; the row's resource name becomes the failure message.
            for (int row : new int[]{R.id.ll_company, R.id.ll_department_title, R.id.ll_department, R.id.ll_shop_title, R.id.ll_shop}) {
                assertTrue(main.getResources().getResourceEntryName(row), !contacts.findViewById(row).isShown());
            }
            // switching back to 安居地产 in 我的, once main's start-up calls (its user info, 600 ms in) have answered: the company row shows its name again
            TestBackend.settle();
            MyInfoActivity back = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
            tap(TestBackend.rowWith(back.findViewById(R.id.rv_company), "安居地产"));
            MainActivity2 company = Robolectric.buildActivity(MainActivity2.class, next(back)).setup().get();
            // Advances the clock by a second so main's delayed start-up work has run before the
            // tap.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            tap(company.findViewById(R.id.ll_my));
            // Back as the company, the contacts tab shows the company row again.
            TestBackend.await(() -> company.findViewById(R.id.ll_company) != null && company.findViewById(R.id.ll_company).isShown());
            assertEquals("安居地产", ((TextView) fragment(company, TabContactsFragment.class).getView().findViewById(R.id.tv_company_name)).getText().toString());
            // the company row opens 安居地产's card (not main now), not the main personal entry's
            tap(fragment(company, TabContactsFragment.class).getView().findViewById(R.id.ll_company));
            // The company row opens CompanyInfoActivity, not the personal card.
            CompanyInfoActivity companyCard = Robolectric.buildActivity(CompanyInfoActivity.class, next(company)).setup().get();
            TextView code = companyCard.findViewById(R.id.tv_invitation_code);
            // The invitation code fills in after a request, so the label is polled until it holds
            // it.
            TestBackend.await(() -> code.getText().toString().startsWith("邀请码："));
            assertEquals("安居地产 邀请码：AJ202401", ((TextView) companyCard.findViewById(R.id.tv_company_name)).getText() + " " + code.getText());
        } finally {
            // Restores the seeded account: both the working company and the main company go back
            // to id 1.
            TestBackend.call(cb -> AppContext.getApi().swithCompany(1, cb), ResultDataResponse.class);
            TestBackend.call(cb -> AppContext.getApi().setCompanyMain(1, cb), ResultDataResponse.class);
        }
    }

    @Test
    public void teamTabOpensTheCardOfTheCompanyTapped() {
        logIn(newUser("沈两卡", "AJ202401", "YJ202401"), PASSWORD);
        MyPersonInfoActivity activity = Robolectric.buildActivity(MyPersonInfoActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView list = fragment(activity, MyCompanyInfoFragment.class).getView().findViewById(R.id.recyclerView);
        TestBackend.await(() -> list.getChildCount() == 2);
        // Expected name and code per row, in join order, which is the order the list shows them.
        String[][] companies = {{"安居地产", "AJ202401"}, {"宜家房产", "YJ202401"}};
        for (int i = 0; i < companies.length; i++) {
            // Each tap starts a card, and next() consumes that start, so each iteration reads its
            // own card.
            tap(list.findViewHolderForAdapterPosition(i).itemView);
            CompanyInfoActivity card = Robolectric.buildActivity(CompanyInfoActivity.class, next(activity)).setup().get();
            String code = "邀请码：" + companies[i][1];
            // Waits on the code, which arrives after the card opens; the name is then checked
            // directly.
            TestBackend.await(() -> code.equals(((TextView) card.findViewById(R.id.tv_invitation_code)).getText().toString()));
            assertEquals(companies[i][0], ((TextView) card.findViewById(R.id.tv_company_name)).getText().toString());
        }
    }
}
