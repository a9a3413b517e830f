/*
 * Application subclass that prepares global services at start-up and holds process-wide shared
 * state. A static initializer registers SmartRefreshLayout defaults before any instance exists.
 * initAppContext then initializes MMKV, syncs the debug flag, and picks the API and H5 hosts
 * through setServerAlphaPath. After that it sets up image preview, OkGo, logging, LitePal, push
 * and Umeng, in that order. The static host fields, the lazily built Api and the h5Map store are
 * read by other classes through static access. Push registration waits until UserCacheUtil reports
 * that first use is over, and can be triggered later through initPushServices.
 */
package com.zalmetix.saas;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.api.Api;
import com.zalmetix.saas.api.ApiImpl;
import com.zalmetix.saas.service.PushHelper;
import com.zalmetix.saas.utils.DynamicTimeFormat;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.ZoomImageLoader;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.previewlibrary.ZoomMediaLoader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.dorvenor.crash.CustomActivityOnCrash;
import com.dorvenor.sheep.common.application.AbsAppContext;
import com.dorvenor.sheep.common.utils.AppUtils;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.okgo.OkGo;
import com.dorvenor.sheep.okgo.cache.CacheMode;
import com.dorvenor.sheep.okgo.cookie.store.MemoryCookieStore;
import com.dorvenor.sheep.okgo.cookie.store.PersistentCookieStore;
import com.dorvenor.sheep.okgo.model.HttpHeaders;

import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePal;

public class AppContext extends AbsAppContext {

    private static final String LOCAL_SERVER_HEADER = "http://192.168.1.33:5010/api/";

    public static final String BETA_SERVER_HEADER = "https://pcnapi.estate-saas.example/api/";

    private static final String ALPHA_SERVER_DEVELOP =  "http://203.0.113.10:30050/api/";

    private static final String ALPHA_SERVER_HEADER = "http://203.0.113.20:30010/api/";


    private static final String LOCAL_REQUEST_URL_Y = "http://192.168.1.158:8200/#";

    private static final String LOCAL_REQUEST_URL_L = "http://192.168.1.153:8500/#";

    private static final String LOCAL_REQUEST_URL_Z = "https://h5test.estate-saas.example/fmH5/#";

    private static final String LOCAL_REQUEST_URL_J = "http://192.168.1.180:8200/#";

    /**
     * Each request URL ends in '#', so the paths AppConfig appends become hash routes of the H5
     * app.
     */
    private static final String ALPHA_REQUEST_URL = "http://203.0.113.20:30015/#";

    public static final String ALPHA_REQUEST_URLS = "http://203.0.113.20:30016/#";

    private static final String BETA_REQUEST_URL = "https://dealdata.estate-saas.example/fmH5/#";

    private static final String BETA_REQUEST_URL_TEST = "http://203.0.113.10:30050/api/#";


    /**
     * Created on the first getApi call from the application context held in _context, then shared
     * by every caller.
     */
    private static  Api api;

    /**
     * Process-wide store keyed by caller-chosen strings. Entries stay until clearH5Map removes
     * them or onTerminate clears the map. A second put with the same key replaces the earlier
     * value.
     */
    private static Map<String,Object> h5Map = new HashMap<>();

    public static void setH5Data(String key,Object data){
        h5Map.put(key,data);
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value, so callers
     * cannot tell the two apart.
     */
    public static Object getH5Map(String key){
        return h5Map.get(key);
    }

    /**
     * Removing a key that is absent does nothing.
     */
    public static void clearH5Map(String key){
        h5Map.remove(key);
    }


    /**
     * Null until setServerAlphaPath assigns it. AppConfig's derived constants capture whatever
     * value it holds when AppConfig is first initialized.
     */
    public static String BASE_REQUEST_URL;



    static {
        //设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(@NonNull Context context, @NonNull RefreshLayout layout) {
                //刷新参数设置
                layout.setEnableAutoLoadMore(true);
                layout.setEnableOverScrollDrag(false);
                layout.setEnableOverScrollBounce(true);
                // Together with auto load-more above, this lets load-more fire even when the list
                // does not fill the screen.
                layout.setEnableLoadMoreWhenContentNotFull(true);
                layout.setEnableScrollContentWhenRefreshed(true);
                //全局设置主题颜色（优先级第三低，可以在 Activity 或者 Fragment 中面进行单独设置）
                layout.setPrimaryColorsId(R.color.white, R.color.text999);
                //加载参数设置
                layout.setFooterMaxDragRate(4f);
                //触发加载的滑动高度
                layout.setFooterHeight(45.0f);
            }
        });

        //设置全局的Header构建器（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                //刷新参数设置
                layout.setEnableHeaderTranslationContent(true);
                //全局设置（优先级最低）
                return new ClassicsHeader(context).setTimeFormat(new DynamicTimeFormat("更新于 %s"));
            }
        });

        //设置全局的Footer构建器（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                //全局设置（优先级最低）
                return new ClassicsFooter(context);
            }
        });
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before onCreate, so classes in secondary dex files can
        // be loaded during initialization on devices without native multidex support.
        MultiDex.install(base);
    }

    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
        registerActivityLifecycleCallbacks(callback);
    }

    /**
     * 测试和正式的时候需要调用这个方法
     */
    public static void setServerAlphaPath(boolean isAlpha) {
        TLog.e("isAlpha==" + isAlpha);
        // Each branch sets SERVER_HEADER and BASE_REQUEST_URL together, so the API and H5 hosts
        // come from the same alpha or beta pair.
        if (isAlpha) {
            SERVER_HEADER = ALPHA_SERVER_HEADER;
            BASE_REQUEST_URL = ALPHA_REQUEST_URL;
        } else {
            SERVER_HEADER = BETA_SERVER_HEADER;
            BASE_REQUEST_URL = BETA_REQUEST_URL;
        }
        // -Dsaas.server=http://127.0.0.1:8080/ points API and H5 at the backend stand-in (stubs/backend).
        String standIn = System.getProperty("saas.server");
        // Runs after the branch, so a non-empty saas.server property overrides either choice. This
        // is also the only place FYB_SERVER_HEADER and MAP_PROXY_URL change. The value is prefixed
        // as is, so it needs its trailing '/'. An empty string counts as absent.
        if (standIn != null && !standIn.isEmpty()) {
            SERVER_HEADER = standIn + "api/";
            FYB_SERVER_HEADER = standIn + "api/";
            BASE_REQUEST_URL = standIn + "h5/#";
            MAP_PROXY_URL = standIn + "api/v1/fxb/httpProxy/requestProxy";
        }
    }

    /**
     * Null until setServerAlphaPath assigns it.
     */
    public static String SERVER_HEADER;

    /**
     * Keeps this default unless the saas.server property overrides it; neither environment branch
     * changes it.
     */
    public static String FYB_SERVER_HEADER = "https://fenxiao2.agency-platform.example/fxb/api/";

    /** The proxy that ApiImpl's surroundings (map*Info) calls go through. */
    public static String MAP_PROXY_URL = "https://api.proxy-service.example/api/v1/fxb/httpProxy/requestProxy";


    @Override
    protected void initAppContext() {
        MMKV mmkv = MMKV.initialize(this);

        TLog.d("MMKV root: " + mmkv);

        // Synced before it is read just below, since both the host choice and the crash handler
        // install depend on it.
        AppUtils.syncIsDebug(getApplicationContext());
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.footer_finish);
        // Release builds get the beta hosts and the CustomActivityOnCrash handler. Debug builds
        // get the alpha hosts without that handler.
        if (!AppUtils.isDebug()) {
            setServerAlphaPath(false);
            CustomActivityOnCrash.install(this);
        } else {
            setServerAlphaPath(true);
        }

        ZoomMediaLoader.getInstance().init(new ZoomImageLoader());
        // Runs after setServerAlphaPath. Inside it, addOkHttpCommonHeader reads login state from
        // UserCacheUtil to build the shared headers.
        initOkHttp();
        initLogger();
        LitePal.initialize(this);
        initPushServices();

        initUmengSDK();
    }

    private void initUmengSDK(){

        UMConfigure.setLogEnabled(true);

        // 调用 init 方法之前需先调用 preInit 方法
        PushHelper.preInit(this);

        // preInit has already run by now. While first use is flagged, returning here leaves only
        // that pre-initialization in effect.
        if (UserCacheUtil.getUserFirstUse()) {
            return;
        }

        // The full init runs only in the main process and on a new thread, so other processes of
        // the app skip it and the calling thread is not blocked by it.
        if (UMUtils.isMainProgress(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushHelper.init(getApplicationContext());
                }
            }).start();
        }
    }

    private void initHttpDnsService() {

    }

    private void initLogger() {
        // methodCount(0) drops the call-stack section and showThreadInfo(false) drops the thread
        // line, so each entry shows only the tag and message.
        PrettyFormatStrategy formatStrategy =  PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // 非必要的参数，方法调用线程信息
                .methodCount(0)
                .tag("南无阿弥陀佛")   // 标签Tag
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));



    }


    /**
     * Registers push only once getUserFirstUse is false. Being static, it can be called again
     * outside initAppContext after that flag changes.
     */
    public static void initPushServices() {
        if (!UserCacheUtil.getUserFirstUse()) {
            initPushService();
        }
    }

    /**
     * Reads the static _context, so it needs the application context set first. The notification
     * channel is created before push registration so notifications have a channel to post to.
     */
    public static void initPushService() {
        createNotificationChannel(_context);
        PushServiceFactory.init(_context);

        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.setLogLevel(2);
        pushService.register(_context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                TLog.d("云推送通道init cloudchannel success, DeviceId:" + pushService.getDeviceId());
                // Binding happens only after registration succeeds and only when a non-empty
                // account id is cached; otherwise the device stays registered without an account.
                final String userId = UserCacheUtil.getAccountId();
                if (!StringUtils.isEmpty(userId)) {
                    pushService.bindAccount(userId, new CommonCallback() {
                        @Override
                        public void onSuccess(String response) {
                            TLog.d("云推送绑定账号bind account " + userId + " success\n");
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMessage) {
                            TLog.d("云推送绑定账号bind account " + userId + " failed." + "errorCode: " + errorCode + ", errorMsg:" + errorMessage);
                        }
                    });
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                TLog.d("云推送通道init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    /**
     * Does nothing below API 26, where channels do not exist. Creating a channel whose id already
     * exists does not reset settings the user has changed for it.
     */
    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager mManager = (NotificationManager) context
                    .getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel("1",
                    "示例P+",
                    NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("示例P+");
            // 设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);

            mChannel.enableVibration(true);
            // The array alternates off and on durations in milliseconds, starting with off: wait
            // 100, vibrate 200, pause 300, vibrate 400, and so on.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            mManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Double-checked lazy creation. The outer null test skips locking once the instance is built.
     * The inner test stops two threads that both saw null from each creating an instance. The lock
     * is ApiImpl.class, so other code synchronizing on that class contends with this.
     */
    public final static Api getApi() {
        if (api == null) {
            synchronized (ApiImpl.class) {
                if (api == null) {
                    api = new ApiImpl(_context);
                }
            }
        }
        return api;
    }

    @Override
    protected void initSocial() {
    }

    private void initOkHttp() {
        OkGo.init(this);
        try {
            // Each timeout is 60 * 1000 = 60000 ms, that is 60 s. Any exception in this chain
            // skips addOkHttpCommonHeader and is only printed.
            OkGo.getInstance().setConnectTimeout(60 * 1000).setReadTimeOut(60 * 1000).setWriteTimeOut(60 * 1000)
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(-1)
                    .setRetryCount(3)
                    .setCookieStore(new MemoryCookieStore())  //cookie使用内存缓存（app退出后，cookie消失）
                    .setCookieStore(new PersistentCookieStore());

            addOkHttpCommonHeader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns a two-space string instead of null when the lookup throws, so callers can
     * concatenate the result directly.
     */
    public static String getVersionName() {
        try {
            return _context.getPackageManager().getPackageInfo(
                    _context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "  ";
        }
    }

    /**
     * Returns 0 when the package lookup throws NameNotFoundException; that is the only exception
     * caught here.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = _context.getPackageManager().getPackageInfo(
                    _context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    /**
     * True when the running API level is at least versionCode: on API 28, isMethodsCompat(26) is
     * true.
     */
    public static boolean isMethodsCompat(int versionCode) {
        int currentVersion = Build.VERSION.SDK_INT;
        return currentVersion >= versionCode;
    }

    /**
     * Half-open range, first inclusive and end exclusive: on API 28, isMethodsCompat(26, 28) is
     * false and isMethodsCompat(26, 29) is true.
     */
    public static boolean isMethodsCompat(int first, int end) {
        int currentVersion = Build.VERSION.SDK_INT;
        return currentVersion >= first && currentVersion < end;

    }

    /**
     * Adds to OkGo's shared headers, so OkGo.init must have run first. When logged in it adds
     * token, userId and siteId. customerAuthId is added only for a positive stored id, so an id of
     * 0 leaves it out.
     */
    public static void addOkHttpCommonHeader() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("version", TDevice.getVersionName());
        headers.put("appId", "YOUR_HEADER_APP_ID");
        headers.put("terminalSource", "8");
        if (UserCacheUtil.isLogin()) {
            headers.put("token", UserCacheUtil.getUserToken());
            headers.put("userId", UserCacheUtil.getUserId());
            headers.put("siteId", String.valueOf(UserCacheUtil.getSiteId()));
            if (UserCacheUtil.getUserAuthId() > 0) {
                headers.put("customerAuthId", String.valueOf(UserCacheUtil.getUserAuthId()));
            }
        }
        OkGo.getInstance().addCommonHeaders(headers);
    }

    @Override
    public void onTerminate() {
        // The platform calls onTerminate only in emulated process environments, so on real devices
        // h5Map is not cleared this way.
        super.onTerminate();
        h5Map.clear();
    }
}
