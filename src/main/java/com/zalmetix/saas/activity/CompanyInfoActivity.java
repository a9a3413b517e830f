/*
 * Builds the company card in two passes. initView first fills the company name, the user's name
 * and the phone from the cached user. initData then asks for the joined-company list and picks one
 * entry. setViewData writes that entry's fields over the card. A loading view covers the gap
 * between the request and its end.
 */
package com.zalmetix.saas.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.UserInfoBean;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 公司信息: the card of a company the user works in (from the joined companies): logo, name, the
 * group it belongs to and its invitation code, with the user's own name and phone in it. Opened from
 * the my-companies list with that company's user info id in "id", and from the contacts tab with the
 * user id, which matches none: the card of the company the user is in now (the cached companyId).
 */
public class CompanyInfoActivity extends BaseBackMVCActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_company_info;
    }

    @Override
    protected void initView() {
        // The title is fixed text and is set before any data arrives.
        getBaseTitleBar().setCenterTitle("公司信息");
        UserInfoBean userInfo = UserCacheUtil.getUserInfo();
        // With no cached user, these three views keep their layout defaults until the request
        // returns.
        if (userInfo != null) {
            ((TextView) get(R.id.tv_company_name)).setText(userInfo.getCompanyName());
            ((TextView) get(R.id.tv_user_name)).setText(userInfo.getRealName());
            ((TextView) get(R.id.tv_phone)).setText(userInfo.getCellphone());
        }
    }

    @Override
    protected void initData() {
        // String.valueOf turns a missing extra into the text "null", so the equals calls below
        // never meet a null receiver.
        String id = String.valueOf(getIntent().getExtras() == null ? null : getIntent().getExtras().get("id"));
        // Same for a missing cached user: now becomes the text "null" instead of null.
        String now = String.valueOf(UserCacheUtil.getUserInfo() == null ? null : UserCacheUtil.getUserInfo().getCompanyId());
        // Shown here and hidden in onAfter, which is where the request ends.
        showLoadingView();
        AppContext.getApi().joinedCompany(new JsonCallback<JsonObject>(JsonObject.class) {
            @Override
            public void onSuccess(JsonObject o, Call call, Response response) {
                // A null body changes nothing; the cached values stay on screen.
                if (o == null) {
                    return;
                }
                JsonElement data = o.get("data");
                // Only an array under "data" counts as success; anything else is treated as an
                // error reply.
                if (data != null && data.isJsonArray()) {
                    JsonObject shown = null;
                    for (JsonElement e : data.getAsJsonArray()) {
                        JsonObject c = e.getAsJsonObject();
                        // The && binds tighter than ||. A userInfo id match always takes the
                        // entry, even over an earlier pick, while a companyId match is taken only
                        // when nothing is picked yet. Example: with id "9" and now "5", over [A id
                        // 5, B userInfo.id 9], A is picked first and then B replaces it.
                        if (c.has("userInfo") && id.equals(stringOf(c.getAsJsonObject("userInfo"), "id"))
                                || shown == null && now.equals(stringOf(c, "id"))) {
                            shown = c;
                        }
                    }
                    // With no match, the card keeps the cached values from initView.
                    if (shown != null) {
                        setViewData(shown);
                    }
                } else if (o.has("message") && !o.get("message").isJsonNull()) {
                    // The server's message is shown only when it exists and is not JSON null.
                    ToastUtil.showTextToast(o.get("message").getAsString());
                }
            }

            @Override
            public void onAfter(JsonObject o, Exception e) {
                super.onAfter(o, e);
                hideLoadingView();
            }
        });
    }

    /**
     * Returns "" for a missing key or a JSON null, so callers can test with TextUtils.isEmpty
     * instead of checking for null.
     */
    private static String stringOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private void setViewData(JsonObject company) {
        String name = stringOf(company, "companyName");
        // An empty name keeps the cached company name instead of blanking it.
        if (!TextUtils.isEmpty(name)) {
            ((TextView) get(R.id.tv_company_name)).setText(name);
        }
        String belongTo = stringOf(company, "companyBelongToName");
        ((TextView) get(R.id.tv_belong_name)).setText(TextUtils.isEmpty(belongTo) ? "" : "账号主体：" + belongTo);
        String code = stringOf(company, "invitationCode");
        TextView tvCode = get(R.id.tv_invitation_code);
        tvCode.setText("邀请码：" + code);
        // The code line is hidden when there is no code, so an empty "邀请码：" label never shows.
        tvCode.setVisibility(TextUtils.isEmpty(code) ? View.GONE : View.VISIBLE);
        String logo = stringOf(company, "companyLogo");
        // With no logo URL, the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(logo)) {
            Glide.with(mContext).load(logo).into((ImageView) get(R.id.iv_logo));
        }
    }
}
