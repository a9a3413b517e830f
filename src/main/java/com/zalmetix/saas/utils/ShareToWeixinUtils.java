/*
 * Builds a WeChat webpage card and sends it through the WeChat open SDK. wxHouseShare creates and
 * registers the API object on every call, and stops with a toast when WeChat is not installed.
 * Otherwise it fills the message with the url, title and description. When a usable bitmap is
 * given, it is scaled to a 150×150 thumbnail and turned into JPEG bytes by compress, which lowers
 * quality until the size limit is met. The request then goes to Moments or to a chat depending on
 * type.
 */
package com.zalmetix.saas.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorvenor.sheep.common.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 房源分享到微信: sends a house page link with its picture as the card's thumbnail.
 */
public class ShareToWeixinUtils {

    /** 分享到朋友圈 */
    public static final int WEIXIN_SHARE_TYPE_CIRCLE = 1;

    /** The app id registered with WeChat (the one WxShareAndLoginUtils registers). */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /** WeChat limits a card's thumbnail to 32 KB. */
    private static final int THUMB_MAX_BYTES = 32 * 1024;
    /**
     * Edge of the square thumbnail in pixels. The source picture is stretched to this size
     * whatever its aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Shares the link to Moments when type is {@link #WEIXIN_SHARE_TYPE_CIRCLE}, otherwise to a
     * chat. A null picture sends the card without a thumbnail.
     */
    public static void wxHouseShare(Context context, String url, String title, String description, Bitmap bitmap, int type) {
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), WX_APP_ID, false);
        api.registerApp(WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showTextToast("请先安装微信应用");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // A recycled bitmap can't be scaled, so it is treated like a missing one and the card is
        // sent without a thumbnail.
        if (bitmap != null && !bitmap.isRecycled()) {
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = compress(thumb);
            // createScaledBitmap can return the source itself when no scaling is needed. Only a
            // separate copy is recycled, so the caller's bitmap stays usable.
            if (thumb != bitmap) {
                thumb.recycle();
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix keeps the transaction string distinct from one share to the next.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any type other than WEIXIN_SHARE_TYPE_CIRCLE shares to a chat session.
        req.scene = type == WEIXIN_SHARE_TYPE_CIRCLE
                ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /** JPEG at falling quality until it fits the thumbnail limit. */
    private static byte[] compress(Bitmap bitmap) {
        // Quality steps down 90, 80, … and the loop stops as soon as the data fits, or after the
        // attempt at 20. For example, if 90 is too big and 80 fits, two encodings run. After the
        // attempt at 20, quality drops to 10 and the loop ends even if the data is still over the
        // limit, so that last result is returned.
        int quality = 90;
        byte[] data;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            data = out.toByteArray();
            quality -= 10;
        } while (data.length > THUMB_MAX_BYTES && quality > 10);
        return data;
    }
}
