/*
 * Screen for applying to borrow a house key. It reads the key record from the launching intent,
 * shows the key and its current holder, and fetches a dictionary list of quick phrases in the
 * background. The quick-phrase button opens a bottom dialog built from that list, and tapping a
 * phrase fills the reason field. The borrow button checks that the reason is not blank and then
 * sends the request. On a success code of 0 it posts a detail-reload event and closes both this
 * screen and the key info screen.
 */
package com.zalmetix.saas.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse;
import com.zalmetix.saas.entity.SourceTreeResponse;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class HouseEsfKeyBorrowActivity extends BaseBackMVCActivity {

    /**
     * Intent extra key. The caller must put a Serializable KeyInfoBean under it, because initData
     * casts the extra and dereferences it without a null check.
     */
    public static final String EXTRA_KEY_INFO = "EXTRA_KEY_INFO";

    private HouseSellEsfDetailResponse.DataBean.KeyInfoBean mKeyInfoBean;
    /**
     * Stays null until the dictionary request returns a non-empty list. showFastDialog tests this
     * before opening the dialog.
     */
    private List<SourceTreeResponse.DataBean> mList;
    /**
     * Kept as a field so the item click handler in initFast can dismiss the dialog after filling
     * in the reason.
     */
    CommonDialog dialog;


    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("申请借用钥匙");
        // Both buttons report to this activity, so their clicks arrive in onNoDoubleClick and are
        // split by view id.
        setOnClickListener(this, R.id.tv_borrow, R.id.tv_fast);
    }

    @Override
    protected void initData() {
        mKeyInfoBean = (HouseSellEsfDetailResponse.DataBean.KeyInfoBean) getIntent().getSerializableExtra(EXTRA_KEY_INFO);


        // Store and group names are joined with no separator. For example, store "S1" and group
        // "G2" give "S1G2".
        StringBuilder storeAndGroup = new StringBuilder();
        storeAndGroup.append(mKeyInfoBean.getStoreName());
        storeAndGroup.append(mKeyInfoBean.getGroupName());


        // Only key type 1 shows its code in brackets after the type text. For example, type text
        // "T" with code 12 shows as "T（编号12）".
        if (mKeyInfoBean.getKeyType() == 1) {
            ((TextView) get(R.id.tv_key_info)).setText(mKeyInfoBean.getKeyTypeStr() + "（编号" + mKeyInfoBean.getKeyCode() + "）");
        } else {
            ((TextView) get(R.id.tv_key_info)).setText(mKeyInfoBean.getKeyTypeStr());
        }
        ((TextView) get(R.id.tv_key_user_info)).setText(mKeyInfoBean.getKeyUserName() + (storeAndGroup.length() > 0 ? "-" + storeAndGroup.toString() : ""));

    }

    @Override
    protected void initViewData() {
        // Only a non-empty result is stored. An empty or failed response leaves mList null, so the
        // quick-phrase button later only shows a toast.
        AppContext.getApi().getDictList(3, false, "41", new JsonCallback<SourceTreeResponse>(SourceTreeResponse.class) {
            @Override
            public void onSuccess(SourceTreeResponse o, Call call, Response response) {
                if (o.getData() != null && o.getData().size() > 0) {
                    mList = o.getData();
                }
            }
        });

    }


    private void initShortcut(List<SourceTreeResponse.DataBean> dataBeans) {
        RecyclerView recyclerView = (RecyclerView) get(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(recyclerView, dataBeans, R.layout.item_lable_text) {

            @Override
            public void convert(RecyclerHolder holder, Object o, int position) {
                SourceTreeResponse.DataBean dataBean = (SourceTreeResponse.DataBean) o;
                holder.setText(R.id.tv_key, dataBean.getName());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int p) {
                ((TextView) get(R.id.et_desc)).setText(dataBeans.get(p).getName());
            }
        });

    }


    private void showFastDialog() {
        // Without this guard the dialog would open with an empty list.
        if (mList == null || mList.size() == 0) {
            ToastUtil.showTextToast("暂无数据");
            return;
        }
        // convert runs when the dialog is built. It wires the confirm button to close the dialog,
        // sets the title, and fills the embedded list through initFast.
        dialog = new CommonDialog(mContext, R.layout.dialog_follow_record_fast) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        dismiss();
                    }
                });
                holder.setText(R.id.tv_title, "快捷用语");
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(HouseEsfKeyBorrowActivity.this.mContext));
                recyclerView.setNestedScrollingEnabled(false);
                initFast(recyclerView);
            }
        };
        // The dialog spans the full width, rises from the bottom, and closes on a tap outside it.
        dialog.setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog();
    }

    private void initFast(RecyclerView recyclerView) {
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(recyclerView, mList, R.layout.item_pop_text_icon) {
            @Override
            public void convert(RecyclerHolder holder, Object item, int i) {
                SourceTreeResponse.DataBean dataBean = (SourceTreeResponse.DataBean) item;
                // Items whose check flag is set show the icon and red text, and all other items
                // show grey text with no icon.
                holder.setVisible(R.id.iv_icon, dataBean.isCheck())
                        .setText(R.id.tv_text, dataBean.getName())
                        .setTextColor(R.id.tv_text, Color.parseColor(dataBean.isCheck() ? "#F55750" : "#333333"));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int i) {
                // After writing the phrase into the reason field, the caret moves to its end. For
                // example, a 6-character phrase sets the selection to 6.
                adapter.notifyDataSetChanged();
                ((EditText) get(R.id.et_desc)).setText(mList.get(i).getName());
                ((EditText) get(R.id.et_desc)).setSelection(((EditText) get(R.id.et_desc))
                        .getText().toString().length());
                // Goes through the field because the adapter callback has no reference to the
                // enclosing dialog.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_borrow:
                // Trimming means a reason made only of spaces is rejected as empty.
                if (StringUtils.isEmpty(((TextView) get(R.id.et_desc)).getText().toString().trim())) {
                    ToastUtil.showTextToast("请输入借用钥匙理由");
                    return;
                }
                // The same trimmed text is sent together with the id of the key read in initData.
                houseKeyBorrowApply(((TextView) get(R.id.et_desc)).getText().toString().trim(), mKeyInfoBean.getId());
                break;
            case R.id.tv_fast:
                showFastDialog();
                break;
            // Any other id lands here, including the title bar's left button, which was given this
            // activity as its listener, and it finishes the screen.
            default:
                finishAnimationActivity();

        }
    }

    private void houseKeyBorrowApply(String borrowRemark, int keyId) {
        AppContext.getApi().houseKeyBorrowApply(borrowRemark, keyId, new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity o, Call call, Response response) {
                // Only code 0 gets a response. Any other code shows no message and keeps the
                // screen open.
                if (o.getCode() == 0) {
                    ToastUtil.showTextToast("借用钥匙成功");
                    // The event is posted before the screens close, so listeners for the detail
                    // reload receive it.
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD));
                    finishAnimationActivity();
                    // Also closes any open key info screen, so the user returns past it.
                    AppContext.getActivityManager().finishClass(HouseEsfKeyInfoActivity.class);
                }
            }
        });
    }


    @Override
    protected int getLayoutID() {
        // Layout inflated by the base activity.
        return R.layout.activity_house_esf_key_borrow;
    }
}
