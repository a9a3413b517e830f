/*
 * Robolectric tests that drive the app's screens against a local HTTP test backend whose base
 * address comes from the saas.server system property. Tests log in or register, open screens with
 * open, and reach the workbench page's JavaScript bridge through workbench and bridge to call
 * invoke_native as the page would. Each started activity is read back as the Intent a screen
 * queued and then opened with that Intent, so every step checks what the step before it sent. The
 * http helpers talk to the backend directly, only to set up accounts, verification codes and
 * uploaded files, never to drive a screen.
 */
package com.zalmetix.saas;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zalmetix.saas.activity.BindPhoneActivity;
import com.zalmetix.saas.activity.ImageViewActivity;
import com.zalmetix.saas.activity.LoginsActivity;
import com.zalmetix.saas.activity.PDFLoadActivity;
import com.zalmetix.saas.activity.ScannerCodeActivity;
import com.zalmetix.saas.activity.WebViewJsActivity;
import com.zalmetix.saas.activity.WebViewJsBridgesActivity;
import com.zalmetix.saas.fragment.WebViewJsBridgeFragment;
import com.zalmetix.saas.utils.AndroidInterfaceWeb;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.WxShareAndLoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

import es.voghdev.pdfviewpager.library.util.FileUtil;

import static com.zalmetix.saas.TestBackend.mainScreen;
import static com.zalmetix.saas.TestBackend.next;
import static com.zalmetix.saas.TestBackend.waitOutClickGuard;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat login, bind the phone; H5 pages in a new container; scan for H5; previews, save. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeDeviceJobsTest {

    /**
     * Phone number of the account most tests log in as through TestBackend.login before opening
     * the main screen.
     */
    private static final String AGENT = "13800000002";

    @BeforeClass
    public static void backend() {
        // Runs once for the class, before any test, so every test and helper here can reach the
        // backend.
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
        UserCacheUtil.setUserFirstUse();
        AppContext.initPushServices();
    }

    /** Logs in through the API and stores the login as LoginsActivity does after a password login. */

    /** The H5 page the main screen shows (the workbench tab). */
    private static WebView workbench(FragmentActivity main) {
        // Returns the first visible bridge fragment in the manager's order; hidden tabs are
        // skipped, so the test sees the page the user would see.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebViewJsBridgeFragment && f.isVisible()) {
                return ((WebViewJsBridgeFragment) f).getAgentWeb().getWebCreator().getWebView();
            }
        }
        throw new AssertionError("no H5 tab shown");
    }

    /** The object the workbench page calls as window.AndroidBridge. */
    private static AndroidInterfaceWeb bridge(FragmentActivity main) {
        // Robolectric's WebView shadow keeps each object registered with addJavascriptInterface
        // under its name; this reads back the one named AndroidBridge, so calls here behave like
        // calls from the page.
        return (AndroidInterfaceWeb) shadowOf(workbench(main)).getJavascriptInterface("AndroidBridge");
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and visible, and idling the main
        // looper then runs any work those callbacks posted before the caller inspects the screen.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The address the screen's web view loaded. */
    private static String loadedUrl(Activity screen) {
        // Searches the whole decor view, because the web view may sit at any depth inside the
        // layout.
        WebView web = webView(screen.getWindow().getDecorView());
        assertNotNull("no web view on " + screen, web);
        // The last URL passed to loadUrl; a screen that loaded nothing yet makes this null.
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Depth-first search in child order: the first WebView met wins, and null comes back when the
     * tree holds none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** One call to the stand-in (set-up and checks only): the envelope it answers. */
    private static JsonObject http(String method, String path, String contentType, byte[] body, String token) {
        try {
            // The property is joined to "api/" with no separator, so it must end in a slash for
            // the paths here, and for "files/" below, to form a valid address.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("saas.server") + "api/" + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            // For a status of 400 or more, HttpURLConnection throws here, so any failed call fails
            // the test through the catch below instead of returning an error envelope.
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject post(String path, String json, String token) {
        return http("POST", path, "application/json", json.getBytes(StandardCharsets.UTF_8), token);
    }

    private static String sms(String phone) {
        // Reads the verification code the backend last sent to this phone from its dev endpoint,
        // so tests can type it as a user would.
        return http("GET", "dev/sms/" + phone, null, null, null).get("data").getAsString();
    }

    /** A new member of a company on the stand-in (registered, named, joined by invitation code), not yet on WeChat. */
    private static String newStaff() {
        // nextInt(89999999) gives 0 to 89999998, so the suffix runs from 10000000 to 99999998 and
        // always has 8 digits; for example 0 gives "13910000000", an 11-digit number.
        String phone = "139" + (10000000 + new Random().nextInt(89999999));
        post("v2/mobile/fm/login/public/verifyCode", "{\"cellphone\":\"" + phone + "\",\"type\":5}", null);
        // Registration must come after the code request just above, since it sends the code the
        // backend generated for that phone.
        String token = post("v2/mobile/fm/login/public/register", "{\"cellphone\":\"" + phone + "\",\"type\":5,\"code\":\"" + sms(phone) + "\"}", null)
                .getAsJsonObject("data").get("token").getAsString();
        post("v2/mobile/fm/user/center/set/info", "{\"name\":\"周微信\",\"password\":\"abc12345\"}", token);
        // Code 0 in the envelope marks a successful join; any other value means the invitation
        // code was refused.
        assertEquals(0, post("v1/mobile/fm/company/join", "{\"invitationCode\":\"AJ202401\"}", token).get("code").getAsInt());
        return phone;
    }

    /** Uploads a file to the stand-in as the app's uploads do: the address it is served from under /files/. */
    private static String upload(String fileName, String type, byte[] bytes) {
        // nanoTime makes a boundary that is unlikely to occur inside the file bytes, which would
        // otherwise cut the part short.
        String boundary = "----shell" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file0\"; filename=\"" + fileName
                + "\"\r\nContent-Type: " + type + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        body.write(head, 0, head.length);
        body.write(bytes, 0, bytes.length);
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        body.write(tail, 0, tail.length);
        // The backend answers with an array of uploaded files; only the first entry is read,
        // matching the single part named file0.
        return http("POST", "v1/upload/file", "multipart/form-data; boundary=" + boundary, body.toByteArray(), null)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("fileUrl").getAsString();
    }

    @Test
    public void weChatButtonAsksForWeChatThenSendsItTheAuthRequest() {
        LoginsActivity login = open(LoginsActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginsActivity.class));
        TestBackend.assertTappable(login.findViewById(R.id.iv_wx_login));
        login.findViewById(R.id.iv_wx_login).performClick();
        // With no WeChat app installed in the shadow package manager, the tap ends in a toast
        // instead of an auth request.
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());

        // WeChat installed (the app asks the SDK not to check WeChat's signature)
        TestBackend.installWeChat();
        waitOutClickGuard();
        TestBackend.assertTappable(login.findViewById(R.id.tv_wx_login));
        login.findViewById(R.id.tv_wx_login).performClick();
        // The first started activity after the tap must be the auth request sent to the WeChat
        // package, carrying the user-info scope in its extras.
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The extras serve as the failure message, so a wrong intent shows what it carried.
        assertEquals(String.valueOf(toWeChat.getExtras()), "com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals(String.valueOf(toWeChat.getExtras()), "snsapi_userinfo", toWeChat.getStringExtra("_wxapi_sendauth_req_scope"));
    }

    /** A picture no taller than 1500 px goes to a WeChat friend, with its thumbnail (bitmaps as a device keeps them). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureIsSharedToWeChat() {
        TestBackend.installWeChat();
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Needs native graphics mode, set on this test, so the decoded resource holds real pixels
        // for the thumbnail.
        Bitmap picture = BitmapFactory.decodeResource(screen.getResources(), R.mipmap.bg_fangyuanfx);
        // Drains any activities started earlier, so the next read returns only the one the share
        // call starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        WxShareAndLoginUtils.WxBitmapShare(screen, picture, WxShareAndLoginUtils.WECHAT_FRIEND);
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // On failure the latest toast explains why the share did not start WeChat.
        assertNotNull(ShadowToast.getTextOfLatestToast(), toWeChat);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertNotNull(toWeChat.getByteArrayExtra("_wxobject_thumbdata"));
    }

    @Test
    public void firstWeChatLoginBindsThePhoneThenWeChatLogsStraightIn() {
        String phone = newStaff();
        // The code WeChat would hand back; deriving it from the phone keeps it unique per run and
        // lets the second login reuse it.
        String wxCode = "wx" + phone;
        LoginsActivity login = open(LoginsActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginsActivity.class));
        // screens left open by earlier test classes may have started others meanwhile
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
        // WeChat answers the auth request with a code, through the app's WXEntryActivity
        TestBackend.weChatAnswers(login, wxCode);
        // peek leaves the intent queued, so next can still read it once it has arrived.
        TestBackend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = next(login, BindPhoneActivity.class);
        assertEquals(wxCode, bind.getStringExtra("wxcode"));

        BindPhoneActivity screen = open(BindPhoneActivity.class, bind);
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        TestBackend.assertTappable(screen.findViewById(R.id.tv_get_verify_code));
        screen.findViewById(R.id.tv_get_verify_code).performClick();
        // The code must be sent before it can be read from the backend on the next line.
        TestBackend.await(() -> "已发送短信验证码".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.et_verify_code)).setText(sms(phone));
        ((CheckBox) screen.findViewById(R.id.cb_rule)).setChecked(true);
        waitOutClickGuard();
        TestBackend.assertTappable(screen.findViewById(R.id.btn_login));
        screen.findViewById(R.id.btn_login).performClick();
        TestBackend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Binding with the code, with the agreement box ticked, leads to the main screen and
        // caches the user whose phone was just bound.
        next(screen, MainActivity2.class);
        assertEquals(phone, UserCacheUtil.getUserInfo().getCellphone());

        // the account is now on WeChat: the next WeChat login needs no phone
        LoginsActivity again = open(LoginsActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginsActivity.class));
        // Same code as before: the backend now knows this WeChat identity, so login goes straight
        // to the main screen.
        TestBackend.weChatAnswers(again, wxCode);
        TestBackend.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        next(again, MainActivity2.class);
    }

    @Test
    public void bridgeOpensH5PagesAndTheEstateInANewContainer() {
        TestBackend.login(AGENT);
        FragmentActivity main = mainScreen();
        AndroidInterfaceWeb bridge = bridge(main);
        // Container type 1 opens the bridge container; a relative path is joined to
        // BASE_REQUEST_URL and the default params add a timestamp and end with the user's token.
        bridge.invoke_native("toH5Path", "{\"containerType\":\"1\",\"type\":\"REL\",\"path\":\"/pages/house/follow?id=101\",\"useDefaultParams\":true}", "");
        String url = loadedUrl(open(WebViewJsBridgesActivity.class, next(main, WebViewJsBridgesActivity.class)));
        assertTrue(url, url.startsWith(AppContext.BASE_REQUEST_URL + "/pages/house/follow?id=101&timestamp=")
                && url.endsWith("token=" + UserCacheUtil.getUserToken()));

        bridge.invoke_native("toH5Path", "{\"containerType\":\"2\",\"type\":\"ABS\",\"path\":\"https://example.org/help\",\"useDefaultParams\":false}", "");
        // Container type 2 with an absolute path and no default params is expected to load the
        // path unchanged with only a trailing question mark.
        assertEquals("https://example.org/help?", loadedUrl(open(WebViewJsActivity.class, next(main, WebViewJsActivity.class))));

        // The estate detail is opened in the bridge container with the estate id, a user source
        // and the token in the query.
        bridge.invoke_native("toEstateDetail", "{\"estateId\":31}", "");
        url = loadedUrl(open(WebViewJsBridgesActivity.class, next(main, WebViewJsBridgesActivity.class)));
        assertTrue(url, url.startsWith(AppContext.BASE_REQUEST_URL + "/pages/estate/detail?estateId=31&userSource=pcnapp&")
                && url.contains("token=" + UserCacheUtil.getUserToken()));
    }

    @Test
    public void articleLinksOpenTheArticleInANewContainer() {
        TestBackend.login(AGENT);
        FragmentActivity main = mainScreen();
        AndroidInterfaceWeb bridge = bridge(main);
        // Each pair holds an article id and the address prefix its page is expected to load.
        String[][] articles = {{"1", "https://example.org/articles/esf-visit?"}, {"2", "https://example.org/articles/new-house?"}};
        for (String[] article : articles) {
            bridge.invoke_native("toArticleDetail", "{\"id\":" + article[0] + "}", "");
            // The article address arrives after a request, so the test waits for the started
            // activity rather than reading it at once.
            TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
            String url = loadedUrl(open(WebViewJsBridgesActivity.class, next(main, WebViewJsBridgesActivity.class)));
            assertTrue(url, url.startsWith(article[1]));
        }
    }

    @Test
    public void scanCodeReturnsTheDecodedCodeToThePage() throws Exception {
        TestBackend.login(AGENT);
        FragmentActivity main = mainScreen();
        // The third argument names the page function that will receive the scan result.
        bridge(main).invoke_native("scanCode", "", "onScanned");
        Intent scan = next(main, ScannerCodeActivity.class);
        ScannerCodeActivity scanner = open(ScannerCodeActivity.class, scan);
        assertEquals("扫码二维码", ((TextView) scanner.findViewById(R.id.tv_title)).getText().toString());
        TestBackend.assertTappable(scanner.findViewById(R.id.ll_album));
        scanner.findViewById(R.id.ll_album).performClick();
        // The album option starts a picker with ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, shadowOf(scanner).getNextStartedActivity().getAction());

        // no camera here: hand the scanner's view what its decoder answers for a frame holding the code
        ShadowMediaPlayer.setMediaInfoProvider(beep -> new ShadowMediaPlayer.MediaInfo());
        BarcodeView camera = ((DecoratedBarcodeView) scanner.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        // The private callback field holds the listener the scanner handed to the view; calling it
        // directly feeds a decoded result as if a frame had been read.
        Field decoded = BarcodeView.class.getDeclaredField("callback");
        decoded.setAccessible(true);
        ((BarcodeCallback) decoded.get(camera)).barcodeResult(new BarcodeResult(new Result("AJ202401", null, null, BarcodeFormat.QR_CODE), null));
        // The scanner finishes itself once it has a result, setting the Intent read below.
        TestBackend.await(scanner::isFinishing);
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals("AJ202401", result.getStringExtra("SCAN_RESULT"));

        // Delivers the scanner's result to the main screen as onActivityResult would, for the same
        // Intent that started the scan.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, result);
        String js = shadowOf(workbench(main)).getLastEvaluatedJavascript();
        // The result reaches the page as a call to onScanned with a payload holding the decoded
        // text.
        assertTrue(js, js.startsWith("onScanned(") && js.contains("result") && js.contains("AJ202401"));
    }

    @Test
    public void previewImageShowsThePicturesAndSavesTheCurrentOne() {
        TestBackend.login(AGENT);
        FragmentActivity main = mainScreen();
        String files = System.getProperty("saas.server") + "files/";
        bridge(main).invoke_native("previewImage", "{\"urls\":[\"" + files + "seed-house.png\",\"" + files + "seed-logo.png\"],"
                + "\"viewType\":\"1\",\"watermark\":true}", "");
        ImageViewActivity viewer = open(ImageViewActivity.class, next(main, ImageViewActivity.class));
        // The title counts the current picture over all of them, so two URLs starting on the first
        // show "1/2".
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());

        // Granted before tapping save, so saving needs no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        TestBackend.assertTappable(viewer.findViewById(R.id.tv_save));
        viewer.findViewById(R.id.tv_save).performClick();
        TestBackend.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void previewExcelShowsAPdfNativelyAndOtherFilesInTheOfficeViewer() throws Exception {
        // A minimal valid PDF: a catalog, a page tree and one 200 by 200 page, so a renderer can
        // open it.
        byte[] pdf = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII);
        // Uploaded first, so the viewer downloads a file the backend really serves.
        String src = upload("contract.pdf", "application/pdf", pdf);
        TestBackend.login(AGENT);
        FragmentActivity main = mainScreen();
        AndroidInterfaceWeb bridge = bridge(main);
        bridge.invoke_native("previewExcel", "{\"fileType\":\"pdf\",\"src\":\"" + src + "\",\"title\":\"租赁合同\"}", "");
        PDFLoadActivity viewer = open(PDFLoadActivity.class, next(main, PDFLoadActivity.class));
        TestBackend.await(() -> viewer.findViewById(R.id.pdfViewPager) != null);
        assertTrue(StartApp.describe(viewer), StartApp.describe(viewer).contains("租赁合同"));
        // The viewer caches the download in its cache directory under the file name taken from the
        // URL; the bytes must match the upload exactly.
        assertArrayEquals(pdf, Files.readAllBytes(new File(viewer.getCacheDir(), FileUtil.extractFileNameFromURL(src)).toPath()));

        String sheet = System.getProperty("saas.server") + "files/report.xlsx";
        bridge.invoke_native("previewExcel", "{\"fileType\":\"xlsx\",\"src\":\"" + sheet + "\",\"title\":\"业绩\"}", "");
        String url = loadedUrl(open(WebViewJsBridgesActivity.class, next(main, WebViewJsBridgesActivity.class)));
        // File types other than pdf open in the bridge container on the online office viewer, with
        // the source address appended as given.
        assertEquals("http://view.officeapps.live.com/op/view.aspx?src=" + sheet, url);
    }
}
