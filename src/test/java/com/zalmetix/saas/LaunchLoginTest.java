/*
 * Robolectric tests of the first launch: each test starts from an empty MMKV store, so
 * LaunchActivity behaves as on first use and shows its agreement dialog. agree() accepts that
 * dialog and hands back the intent the launch screen started. loginWith() builds LoginsActivity
 * from that intent, fills the password tab and taps login without waiting, so each test then waits
 * for whatever it expects: the next started activity or a toast. TestBackend is started once for
 * the class, and after every test its pending answers are settled before the screens stop
 * listening.
 */
package com.zalmetix.saas;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.tencent.mmkv.MMKV;
import com.zalmetix.saas.activity.LoginsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First use shows the agreement, agreeing leads to the login, a login reaches the main screen (also after an update reminder). */
@RunWith(RobolectricTestRunner.class)
public class LaunchLoginTest {

    /**
     * Runs once before any test of the class, because every screen opened here sends its requests
     * to TestBackend.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** Requests still in flight answer within the test that made them; its screens then stop listening. */
    @After
    public void settle() {
        // Settling comes before stopListening so the answers to this test's requests arrive while
        // its own screens still listen, rather than landing in the next test.
        TestBackend.settle();
        TestBackend.stopListening(null);
    }

    @Before
    public void firstUse() {
        // Wipes whatever an earlier test stored, such as a saved login, so every test starts as a
        // first use; agree() relies on this to find the agreement dialog.
        MMKV.defaultMMKV().clearAll();
    }

    /** Launches the app on first use, checks the agreement and agrees: the intent that follows. */
    private Intent agree() {
        // setup() takes the activity through create, start and resume, so the launch logic that
        // raises the dialog has run.
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The dialog is awaited rather than read at once, since it may only appear once
        // asynchronous work has finished.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // StartApp.describe gives the screen's visible text; the agreement string must be part of
        // it.
        assertTrue(StartApp.describe(launch).contains(launch.getString(R.string.agreement)));
        // performClick would fire the listener even on a view a user could not reach, so
        // tappability is asserted first.
        TestBackend.assertTappable(dialog.findViewById(R.id.tv_agree));
        dialog.findViewById(R.id.tv_agree).performClick();
        // the launch screen closes: Back on the login leaves the app
        assertTrue(launch.isFinishing());
        // getNextStartedActivity takes the intent off the shadow's queue, so a later call on the
        // same shadow sees the next one or null.
        return shadowOf(launch).getNextStartedActivity();
    }

    @Test
    public void firstUseShowsAgreementAndAgreeingOpensLogin() {
        Intent next = agree();
        // Agreeing must lead to LoginsActivity, compared by class name on the intent's component.
        assertEquals(LoginsActivity.class.getName(), next.getComponent().getClassName());
        // the SMS-code tab shows no password row
        LoginsActivity login = Robolectric.buildActivity(LoginsActivity.class, next).setup().get();
        // The login opens on its default SMS-code tab: the code field is visible and the password
        // field is not.
        assertTrue(login.findViewById(R.id.et_verify_code).isShown());
        assertFalse(login.findViewById(R.id.et_password).isShown());
    }

    /**
     * Selecting tab index 1 switches to the password login, which the following assert confirms.
     * The rule checkbox must be ticked for the login to go ahead. The button is tapped but the
     * result is not awaited; callers wait for the started activity or the toast themselves.
     */
    private LoginsActivity loginWith(String phone, String password) {
        LoginsActivity login = Robolectric.buildActivity(LoginsActivity.class, agree()).setup().get();
        ((TabLayout) login.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Guards against the tab index pointing at another tab, which would leave the password
        // field hidden.
        assertTrue(login.findViewById(R.id.et_password).isShown());
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_rule)).setChecked(true);
        TestBackend.assertTappable(login.findViewById(R.id.btn_login));
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void passwordLoginReachesMainScreenWithItsTabs() {
        // An account with its correct password, so the login must start the main screen.
        LoginsActivity login = loginWith("13800000002", "pass1234");
        // peekNextStartedActivity only looks at the queue; the next line then takes the intent off
        // it.
        TestBackend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity2.class, next).setup().get();
        String screen = StartApp.describe(main);
        // Each bottom tab's label must appear in the described main screen; the full text is the
        // assert message, so a failure shows what the screen held.
        for (String tab : new String[]{"房源", "工作台", "消息", "通讯录"}) {
            assertTrue(screen, screen.contains(tab));
        }
    }

    @Test
    public void afterTheOneUpdateReminderTheNextStartStillOpensMain() {
        // A different account from the plain login test, so the update reminder is checked on its
        // own login.
        LoginsActivity login = loginWith("13800000003", "pass1234");
        TestBackend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // the installed app is older than the published one (1.0.0): the main screen reminds once
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // The installed package's versionName is set to 0.9.0, below the published 1.0.0, which is
        // what makes the main screen show the reminder.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9.0";
        // Creating the main screen starts its version check.
        Robolectric.buildActivity(MainActivity2.class, next).setup();
        // Waits for a dialog that holds tv_update, the reminder itself, and not just any dialog.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update) != null);

        // A fresh launch in the same test still holds this test's login, so it must go straight to
        // MainActivity2 even though the reminder has already been shown.
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestBackend.await(() -> shadowOf(launch).peekNextStartedActivity() != null);
        assertEquals(MainActivity2.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheServerMessage() {
        // The right account with a wrong password.
        LoginsActivity login = loginWith("13800000002", "pass0000");
        // The server's error arrives as a toast, so the test waits for one before reading its
        // text.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // No activity was started and the login screen stays open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
