/*
 * Wraps the WeChat open SDK for login, opening the WeChat app, launching mini programs and sharing
 * text, images, web links and mini-program cards. One lazily created IWXAPI is held in a static
 * field and reused by later calls. Almost every public entry point first passes through
 * judgeCanGo, which creates that instance and stops with a toast when WeChat is not installed. The
 * share overloads without a scene show a bottom dialog, and its friend and moment buttons call the
 * overloads that take a scene. Those overloads build a WXMediaMessage, attach a compressed
 * thumbnail and send the request.
 */
package com.zalmetix.saas.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.utils.callback.BitmapDialogCallback;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvenor.sheep.common.utils.AppUtils;
import com.dorvenor.sheep.common.utils.ClipboardUtils;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.io.ByteArrayOutputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 微信分享
 */
public class WxShareAndLoginUtils {
    //分享到朋友圈
    public static int WECHAT_MOMENT = SendMessageToWX.Req.WXSceneTimeline;
    //分享给朋友
    public static int WECHAT_FRIEND = SendMessageToWX.Req.WXSceneSession;

    /**
     * Only getWXAPI assigns this field, so any send through it assumes getWXAPI or judgeCanGo has
     * already run.
     */
    private static IWXAPI iwxapi;

    /**
     * On the first call this creates the API and registers it with the app id. Later calls ignore
     * the passed context and return the cached instance.
     */
    public static IWXAPI getWXAPI(Context context) {
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        }
        return iwxapi;
    }

    /**
     * Besides checking that WeChat is installed, this guarantees iwxapi is non-null, which the
     * send calls below rely on. It returns false after showing a toast when WeChat is missing.
     */
    private static boolean judgeCanGo(Context context) {
        getWXAPI(context);
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtil.showTextToast("请先安装微信应用");
            return false;
        }
        return true;
    }

    public static void openWeChat(final Context context, String wxNo){
        if(!judgeCanGo(context))
            return ;

        // A null or empty number skips the clipboard copy and its toast, but WeChat is still
        // opened.
        if(!StringUtils.isEmpty(wxNo)){
            ClipboardUtils.copyText(wxNo);
            ToastUtil.showTextToast("微信号复制成功，正在打开微信...");
        }

        // WeChat is launched 3000 ms later, after the copy toast. A Handler built with no
        // arguments binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK lets startActivity work when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                context.startActivity(intent);
            }
        }, 3000);
    }

    /**
     * The authorization result arrives later through WeChat's response callback, not as a return
     * value here. WeChat returns the state string unchanged, so the receiver can match the reply
     * to this request.
     */
    public static void WxLogin(Context context){
        if(!judgeCanGo(context))
            return ;

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        iwxapi.sendReq(req);
    }

    /**
     * 跳转微信小程序
     * @param ctx
     * @param userName
     */
    public static void ToMiNiProgram(Context ctx, String userName){
        // Passes a null path, which the overload treats as empty, so the mini program opens on its
        // home page.
        ToMiNiProgram(ctx, userName, null);
    }

    /**
     * 跳转微信小程序 带有参数
     * @param ctx
     * @param userName
     * @param path 如：?id=123&name=
     */
    public static void ToMiNiProgram(Context ctx, String userName, String path){
        if(!judgeCanGo(ctx))
            return ;

        // This request goes through a separately created API object rather than iwxapi. judgeCanGo
        // above still performs the install check.
        IWXAPI api = WXAPIFactory.createWXAPI(ctx, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; //填小程序原始id
        if(!StringUtils.isEmpty(path)){
            req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            TLog.d(path);
        }
        TLog.e("isAlpha1=="+AppUtils.isDebug());
        if(AppUtils.isDebug())
            req.miniprogramType = 2;// 体验版
        else
            req.miniprogramType = 0;// 正式版
        api.sendReq(req);
    }

    /**
     * Sends plain text to the scene given by model, such as WECHAT_FRIEND or WECHAT_MOMENT. The
     * same text is also used as the message description.
     */
    public static void WxTextShare(Context context, String text, int model) {
        if(!judgeCanGo(context))
            return ;

        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp serves as the transaction id, which WeChat echoes back in its
        // response.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = model;
        iwxapi.sendReq(req);
    }

    /**
     * Each share button dismisses the sheet and then calls the overload that takes a scene,
     * passing the same bitmap. Touches outside do not close the sheet. Cancel sends nothing and
     * leaves the bitmap unrecycled.
     */
    public static void WxBitmapShare(Context context, Bitmap img) {
        if (!judgeCanGo(context))
            return;
        new CommonDialog(context, R.layout.dialog_wx_share) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.ll_friend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        WxBitmapShare(context, img, WECHAT_FRIEND);
                    }
                }).setOnClick(R.id.ll_moment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        WxBitmapShare(context, img, WECHAT_MOMENT);
                    }
                }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }.setCanceledOnTouchOutside(false)
                .fullWidth().fromBottom().showDialog();
    }

    /**
     * The full image goes into the message body. The thumbnail is a crop from the top, at most
     * 1500 px high, passed to BitmapUtils.compressBitmap with 45.
     */
    public static void WxBitmapShare(Context context, Bitmap img, int model) {
        if(!judgeCanGo(context))
            return ;

        WXImageObject imageObj = new WXImageObject(img);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;

        try {
            Bitmap bitmap;

            // For example, a 1080x2400 image gives a 1080x1500 crop, while a 1080x1200 image is
            // used whole.
            if(img.getHeight()>1500){
                bitmap = Bitmap.createBitmap(img, 0, 0, img.getWidth(), 1500);  //压缩微信朋友圈对图片大小的限制
            }else {
                bitmap = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight());
            }
            msg.thumbData = BitmapUtils.compressBitmap(bitmap, 45);  //压缩微信朋友圈对图片大小的限制
            // The source is recycled only now: for a picture of at most 1500 px the full-size crop
            // is the source itself. imageObj was built from img before this point. Callers must
            // not use img after this call.
            img.recycle();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = model;
            iwxapi.sendReq(req);
        } catch (Exception e) {
            // Any failure while cropping, compressing or sending is only logged and reported with
            // a toast. Nothing is thrown to the caller.
            TLog.e("data====" + e.getMessage());
            ToastUtil.showTextToast("分享失败");
        }
    }

    /**
     * The image address is passed on unchanged and is downloaded only after the user picks a
     * scene.
     */
    public static void WxUrlShare(final Context context, final String url, final String title,
                                  final String description, final String imgUrl) {
        if (!judgeCanGo(context))
            return;

        new CommonDialog(context, R.layout.dialog_wx_share) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.ll_friend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        WxUrlShare(context, url, title, description, imgUrl, WECHAT_FRIEND);
                    }
                }).setOnClick(R.id.ll_moment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        WxUrlShare(context, url, title, description, imgUrl, WECHAT_MOMENT);
                    }
                }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }.setCanceledOnTouchOutside(false)
                .fullWidth().fromBottom().showDialog();
    }

    /**
     * Takes a ready bitmap. The chosen scene goes straight to the final overload, which recycles
     * that bitmap.
     */
    public static void WxUrlShare(final Context context, final String url, final String title,
                                  final String description, final Bitmap img) {
        if (!judgeCanGo(context))
            return;

        new CommonDialog(context, R.layout.dialog_wx_share) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.ll_friend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        WxUrlShare(context, url, title, description, img, WECHAT_FRIEND);
                    }
                }).setOnClick(R.id.ll_moment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        WxUrlShare(context, url, title, description, img, WECHAT_MOMENT);
                    }
                }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }.setCanceledOnTouchOutside(false)
                .fullWidth().fromBottom().showDialog();
    }

    // 先下载图片，下载完成后再分享；图片为空或下载失败时使用默认图
    public static void WxUrlShare(final Context context, final String url, final String title,
                                  final String description, String imgUrl, final int scene) {
        if (!judgeCanGo(context))
            return;

        // With no image address, the default picture is used at once and no download is made.
        if(StringUtils.isEmpty(imgUrl)){
            WxUrlShare(context, url, title, description, (Bitmap)null, scene);
            return;
        }

        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here. Both outcomes end in the final overload, so a share is still sent when the
        // download fails.
        AppContext.getApi().downloadImage(imgUrl, new BitmapDialogCallback((Activity) context) {
            @Override
            public void onSuccess(Bitmap bitmap, Call call, Response response) {
                WxUrlShare(context, url, title, description, bitmap, scene);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Runs the base callback's error handling before falling back to the default
                // picture.
                super.onError(call, response, e);
                WxUrlShare(context, url, title, description, (Bitmap) null, scene);
            }
        });
    }

    /**
     * Shares a mini-program card, always to a friend chat whatever the caller wants. A null img is
     * replaced by the bundled picture. img is recycled once its thumbnail is made, so callers must
     * not reuse it.
     */
    public static void WxXCXShare(final Context ctx, final String title, final String description, Bitmap img, String gh_id, String path) {
        if (!judgeCanGo(ctx))
            return;

        if (img == null)
            img = BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.bg_fangyuanfx);

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        if (AppUtils.isDebug())
            miniProgramObj.miniprogramType = 2;// 正式版:0，测试版:1，体验版:2
        else
            miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = gh_id; // 小程序原始 ID
        miniProgramObj.path = path; //小程序页面路径，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title; // 小程序消息 title
        msg.description = description; // 小程序消息 desc

        TLog.e("bitmap===" + img.getWidth() + "---" + img.getHeight());
        // BitmapUtils.compressBitmap gets the whole image with 128, with no crop or scaling first.
        msg.thumbData = BitmapUtils.compressBitmap(img,128);
        img.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  //好友分享
        iwxapi.sendReq(req);
    }

    /**
     * This is the last step of every URL share. It does not call judgeCanGo, so iwxapi must
     * already exist. The dialog and download paths create it before they get here.
     */
    public static void WxUrlShare(Context context, String url, String title, String description, Bitmap img, int model) {
        if (img == null)
            img = BitmapFactory.decodeResource(context.getResources(), R.mipmap.bg_fangyuanfx);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The source is scaled to 50x50 and recycled at once. Only the scaled copy is used after
        // this, so the caller's bitmap must not be touched afterwards.
        Bitmap bitmap = Bitmap.createScaledBitmap(img, 50, 50, true);
        img.recycle();
        // A 50x50 input keeps its whole square, and passing true recycles the scaled copy after
        // drawing.
        msg.thumbData = bitmapBytes(bitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = model;
        iwxapi.sendReq(req);
    }

    private void lubanImage(Context context){
    }


    private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 从左上角截取正方形区域，压缩成 JPEG 字节
    public static byte[] bitmapBytes(Bitmap bmp, final boolean needRecycle) {
        int width = 0;
        int height = 0;
        // The side is the shorter of width and height. For example, 720x1280 gives a 720x720
        // square from the top-left corner, and the rest is cut off.
        if (bmp.getHeight() > bmp.getWidth()) {
            width = bmp.getWidth();
            height = bmp.getWidth();
        } else {
            width = bmp.getHeight();
            height = bmp.getHeight();
        }
        // RGB_565 has no alpha channel, so transparent areas come out opaque in the JPEG.
        Bitmap squareBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(squareBitmap);
        while (true) {
            canvas.drawBitmap(bmp, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
            // With needRecycle the source is freed right after drawing. The square copy is also
            // recycled once compressed, so only the byte array remains.
            if (needRecycle)
                bmp.recycle();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // JPEG at quality 50 keeps the thumbnail bytes small.
            squareBitmap.compress(Bitmap.CompressFormat.JPEG, 50,
                    output);
            squareBitmap.recycle();
            byte[] result = output.toByteArray();
            try {
                // ByteArrayOutputStream.close has no effect and throws nothing, so the first pass
                // returns here.
                output.close();
                return result;
            } catch (Exception e) {
            }
            width = bmp.getHeight();
            height = bmp.getHeight();
        }
    }

}
