/*
 * Receives WeChat OpenSDK callbacks. onCreate passes its launch intent to the shared IWXAPI, which
 * calls back onReq or onResp, and then the activity finishes without showing anything. Only a
 * successful SendAuth response is forwarded, as an EventBus BaseEvent that carries WeChat's
 * authorization code. Cancelled, denied and non-auth responses are dropped. Incoming requests are
 * ignored.
 */
package com.zalmetix.saas.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dorvenor.sheep.common.base.BaseEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.WxShareAndLoginUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands its answers to this app here (the OpenSDK starts {@code <package>.wxapi.WXEntryActivity}).
 * An authorised login posts WeChat's code as BaseEvent EVENT_WX_RESP_CODE, which LoginsActivity,
 * MyPersonInfoFragment and BindWXActivity wait for.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent dispatches to onReq or onResp before returning, so the event has already
        // been posted when finish runs.
        WxShareAndLoginUtils.getWXAPI(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Share results and any non-zero errCode (user cancel, denial) fall through and post
        // nothing, so the waiting screens simply hear no code.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new BaseEvent(Constants.EVENT_WX_RESP_CODE, ((SendAuth.Resp) resp).code));
        }
    }
}
