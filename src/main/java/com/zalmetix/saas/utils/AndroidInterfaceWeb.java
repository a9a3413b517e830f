/*
 * Bridges calls from a web page into native code. The page calls invoke_native with a method name,
 * a parameter string and the name of a JavaScript callback function. Each call is logged, and
 * isWebBack is fired on the WebJsInterfaceCallback before anything else. The method name is then
 * matched against a fixed set of names, and the call goes to the one callback method that handles
 * it. Some handlers get only the parameter string, some get only the callback name, some get both
 * and some get neither, so the page's arguments reach native code only through the handler that is
 * picked.
 */
package com.zalmetix.saas.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;
import com.dorvenor.sheep.common.utils.TLog;

public class AndroidInterfaceWeb {
    private String TAG = "AndroidInterfaceWeb";
    private AgentWeb agent;
    private Activity activity;

    /**
     * May be null, because the constructor does not check it. Every dispatch checks it first, so
     * with no callback the bridge only logs each call.
     */
    private WebJsInterfaceCallback interfaceCallback;

    public AndroidInterfaceWeb(AgentWeb agent, Activity activity, WebJsInterfaceCallback interfaceCallback) {
        this.agent = agent;
        this.activity = activity;
        this.interfaceCallback = interfaceCallback;
    }


    /**
     * Only public methods with this annotation are visible to page script on Android 4.2 and
     * later. The WebView calls them on its own background thread, so an implementer that touches
     * views must move that work to the UI thread.
     */
    @JavascriptInterface
    public void invoke_native(String method, String params, String callbackfunction) {
        // Logs the raw arguments before any check. A null argument is printed as the text "null".
        TLog.d("method=" + method + ";params=" + params + ";callbackfunction=" + callbackfunction);
        // Runs for every call, even one whose method is empty or not recognised, and before the
        // handler for that method.
        if (interfaceCallback != null) {
            interfaceCallback.isWebBack();
        }
        // Needed before the switch, because a switch on a null String throws NullPointerException.
        // An empty or null name therefore stops here, after isWebBack has already fired.
        if (TextUtils.isEmpty(method)) {
            return;
        }

        // Names must match exactly, including case. A name with no case falls through and does
        // nothing. For example, invoke_native("scanCode", "{}", "onScan") calls isWebBack(), then
        // scanCode("onScan"), and the "{}" is dropped.
        switch (method) {
            case "toPickHouse":
                //选房
                if (interfaceCallback != null) {
                    interfaceCallback.toPickHouse(params);
                }
                break;
            case "openHouseMap":
                //打开地图
                if (interfaceCallback != null) {
                    interfaceCallback.openHouseMap(params);
                }
                break;
            case "chooseCustomer":
                //选人
                if (interfaceCallback != null) {
                    // Gets the callback function name, not params, so any parameters from the page
                    // are ignored for this method.
                    interfaceCallback.chooseCustomer(callbackfunction);
                }
                break;
            case "showShare":
                //分享
                if (interfaceCallback != null) {
                    interfaceCallback.showShare(params);
                }
                break;
            case "setNavigationBarColor":
                //修改状态栏颜色
                if (interfaceCallback != null) {
                    interfaceCallback.setNavigationBarColor(params);
                }
                break;
            case "toAddressDetail":
                if (interfaceCallback != null) {
                    interfaceCallback.toAddressDetail(params);
                }
                break;
            case "toEstateDetail":
                if (interfaceCallback != null) {
                    interfaceCallback.toEstateDetail(params);
                }
                break;
            case "portrait":
                if (interfaceCallback != null) {
                    // portrait and landscape take no arguments, so both params and
                    // callbackfunction are discarded.
                    interfaceCallback.portrait();
                }
                break;
            case "landscape":
                if (interfaceCallback != null) {
                    interfaceCallback.landscape();
                }
                break;
            case "openMiniProgram":
                if (interfaceCallback != null) {
                    interfaceCallback.openMiniProgram(params);
                }
                break;
            case "showCustomShare":
                if (interfaceCallback != null) {
                    interfaceCallback.showCustomShare(params);
                }
                break;
            case "mapLocation":
                if (interfaceCallback != null) {
                    interfaceCallback.mapLocation(params);
                }
                break;
            case "scanCode":
                if (interfaceCallback != null) {
                    // Only the callback name is passed on, so the implementer can send the scan
                    // result back to the page under that name.
                    interfaceCallback.scanCode(callbackfunction);
                }
                break;
            case "chooseEstate":
                if (interfaceCallback != null) {
                    interfaceCallback.chooseEstate(callbackfunction);
                }
                break;
            case "updateStoreStatus":
                if (interfaceCallback != null) {
                    interfaceCallback.updateStoreStatus(params);
                }
                break;
            case "uploadImage":
                if (interfaceCallback != null) {
                    // The callback name goes in as the first argument, into the parameter the
                    // interface calls params. The page's params go into the one it calls
                    // photoPath.
                    interfaceCallback.uploadImage(callbackfunction, params);
                }
                break;
            case "toHouseDetail":
                if (interfaceCallback != null) {
                    interfaceCallback.toHouseDetail(params);
                }
                break;
            case "toArticleDetail":
                if (interfaceCallback != null) {
                    interfaceCallback.toArticleDetail(params);
                }
                break;
            case "toCustomerDetail":
                if (interfaceCallback != null) {
                    interfaceCallback.toCustomerDetail(params);
                }
                break;
            case "editCustomer":
                if (interfaceCallback != null) {
                    interfaceCallback.editCustomer(params);
                }
                break;
            case "toCustomer":
                if (interfaceCallback != null) {
                    // No arguments are passed on.
                    interfaceCallback.toCustomer();
                }
                break;
            case "toEditFollowView":
                if (interfaceCallback != null) {
                    interfaceCallback.toEditFollowView(params);
                }
                break;
            case "previewImage":
                if (interfaceCallback != null) {
                    interfaceCallback.previewImage(params);
                }
                break;
            case "previewExcel":
                if (interfaceCallback != null) {
                    interfaceCallback.previewExcel(params);
                }
                break;
            case "toLogin":
                if (interfaceCallback != null) {
                    // Gets the callback name, not params.
                    interfaceCallback.toLogin(callbackfunction);
                }
                break;
            case "toFinish":
                if (interfaceCallback != null) {
                    interfaceCallback.toFinish();
                }
                break;
            case "call":
                if (interfaceCallback != null) {
                    interfaceCallback.call(params);
                }
                break;
            case "sendTitle":
                if (interfaceCallback != null) {
                    interfaceCallback.sendTitle(params);
                }
                break;
            case "login":
                if (interfaceCallback != null) {
                    interfaceCallback.login(params);
                }
                break;
            case "toHomePage":
                if (interfaceCallback != null) {
                    interfaceCallback.toHomePage();
                }
                break;
            case "chooseImage":
                if (interfaceCallback != null) {
                    // Argument order matches the interface: callback name first, then the page's
                    // params.
                    interfaceCallback.chooseImage(callbackfunction, params);
                }
                break;
            case "saveImageToPhotosAlbum":
                if (interfaceCallback != null) {
                    interfaceCallback.saveImageToPhotosAlbum(params);
                }
                break;
            case "contentToShare":
                if (interfaceCallback != null) {
                    interfaceCallback.contentToShare(params);
                }
                break;
            case "closeH5Path":
                if (interfaceCallback != null) {
                    interfaceCallback.closeH5Path(params);
                }
                break;
            case "chooseUser":
                if (interfaceCallback != null) {
                    // Like uploadImage, the callback name fills the interface's params slot and
                    // the page's params fill photoPath.
                    interfaceCallback.chooseUser(callbackfunction,params);
                }
                break;
            case "getSystemInfo":
                if (interfaceCallback != null) {
                    interfaceCallback.getSystemInfo(params);
                }
                break;
             case "switchNativeTabbar":
                if (interfaceCallback != null) {
                    interfaceCallback.switchNativeTabbar(params);
                }
                 break;
             case "showKeyboard":
                if (interfaceCallback != null) {
                    interfaceCallback.showKeyboard(params);
                }
                 break;
            case "toH5Path":
                if (interfaceCallback != null) {
                    interfaceCallback.toH5Path(params);
                }
                 break;
            case "toNativePage":
                if (interfaceCallback != null) {
                    interfaceCallback.toNativePage(params);
                }
                 break;
            case "sessionStorage":
                if (interfaceCallback != null) {
                    interfaceCallback.sessionStorage(params);
                }
                 break;
            case "reloadView":
                if (interfaceCallback != null) {
                    // Both strings from the page are dropped here.
                    interfaceCallback.reloadView();
                }
                break;
            case "leaveTheWebview":
                if (interfaceCallback != null) {
                    // Gets params only; callbackfunction is not passed on.
                    interfaceCallback.leaveTheWebview(params);
                }
                break;
        }

    }

    /**
     * Implemented by the native host. Each method except isWebBack handles exactly one method name
     * in invoke_native. Renaming a case string or a method here breaks that link without a compile
     * error on the page side.
     */
    public interface WebJsInterfaceCallback {
        /**
         * Called once for every bridge call, before the matching handler and even when no handler
         * matches.
         */
        void isWebBack();

        void toPickHouse(String params);

        void setNavigationBarColor(String params);

        void showShare(String params);

        void openHouseMap(String params);

        void toAddressDetail(String params);

        void call(String params);

        /**
         * Receives the page's callback function name, not a parameter string.
         */
        void chooseCustomer(String callbackfunction);

        void sendTitle(String params);

        void showKeyboard(String params);

        /**
         * Receives the callback function name, as in the chooseCustomer case.
         */
        void scanCode(String callbackfunction);

        /**
         * portrait and landscape get no data, because invoke_native passes none.
         */
        void portrait();

        void saveImageToPhotosAlbum(String params);

        void landscape();

        void toHomePage();

        /**
         * Receives the callback function name that invoke_native takes from the page.
         */
        void toLogin(String callBackFunction);

        void leaveTheWebview(String params);

        void toNativePage(String params);

        void switchNativeTabbar(String params);

        /**
         * invoke_native passes the callback function name into params and the page's parameter
         * string into photoPath.
         */
        void uploadImage(String params, String photoPath);

        void toHouseDetail(String params);

        void toCustomer();

        void toArticleDetail(String params);

        /**
         * Receives the callback function name, not a parameter string.
         */
        void chooseEstate(String callbackfunction);

        void toEditFollowView(String params);

        void updateStoreStatus(String params);

        /**
         * reloadView takes no arguments, so any page data sent with it is lost.
         */
        void reloadView();

        void previewImage(String params);

        void previewExcel(String params);

        void toEstateDetail(String params);

        /**
         * Here the parameter names match what invoke_native passes: callback name first, then
         * params.
         */
        void chooseImage(String callbackfunction, String params);

        void toFinish();

        void toCustomerDetail(String params);

        void mapLocation(String params);

        void editCustomer(String params);

        void getSystemInfo(String params);

        void showCustomShare(String params);

        void login(String params);

        void contentToShare(String params);

        void openMiniProgram(String params);

        void sessionStorage(String params);

        void toH5Path(String params);

        void closeH5Path(String params);

        /**
         * As with uploadImage, params holds the callback function name and photoPath holds the
         * page's parameter string.
         */
        void chooseUser(String params,String photoPath);
    }
}
