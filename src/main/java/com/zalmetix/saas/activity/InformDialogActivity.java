/*
 * Shows an incoming notice as a dialog over an otherwise empty screen, filling it from the
 * launching intent's extras "messageSource", "title", "date" and "description". The detail button
 * picks a destination screen from the "type" extra, starts it, and then closes both the dialog and
 * this activity. The confirm button only closes both. Every button path ends in finish(), so the
 * activity lives only as long as the dialog, and the dialog cannot be dismissed by touching
 * outside it.
 */
package com.zalmetix.saas.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.R;
import com.zalmetix.saas.utils.DateUtil;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

public class InformDialogActivity extends AppCompatActivity {

    /**
     * Kept so that the listeners below, which run inside the anonymous dialog subclass where this
     * refers to the dialog, can still build intents from the activity.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform_dialog);
        mContext = this;

        TLog.e("data===8");

        TLog.e("data===89" + getIntent().getStringExtra("type"));
        // The dialog is 80% of the screen width with content height, opens from the top and
        // ignores outside taps, so only its two buttons close it; for example, 1080 px gives 1080
        // * 8 / 10 = 864 px.
        new CommonDialog(this, R.layout.dialog_inform) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_type, getIntent().getStringExtra("messageSource"))
                        .setText(R.id.tv_title, getIntent().getStringExtra("title"))
                        .setText(R.id.tv_date, setDate(getIntent().getStringExtra("date")))
                        .setText(R.id.tv_desc, getIntent().getStringExtra("description"));
                holder.setOnClick(R.id.tv_detail, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        Intent intent;
                        // Each known type starts one screen. The tip and estate types open the web
                        // page from the "url" extra with the status bar option off, the customer
                        // and clue types open the guest web page, and the task reminder opens the
                        // task center page. The remaining types open native screens. A type that
                        // matches no case starts nothing but still reaches the closing calls
                        // below.
                        switch (getIntent().getStringExtra("type")) {
                            case "TOOLBAR_TIP":
                                intent = new Intent(mContext, WebViewJsActivity.class);
                                intent.putExtra("EXTRA_URL", getIntent().getStringExtra("url"));
                                intent.putExtra("EXTRA_IS_STATUS_BAR", false);
                                intent.putExtra("EXTRA_SHOW_TITLE", true);
                                startActivity(intent);
                                break;
                            case "CUSTOMER":
                                intent = new Intent(mContext, WebViewJsActivity.class);
                                intent.putExtra("EXTRA_URL", AppConfig.WITH_GUEST);
                                intent.putExtra("EXTRA_SHOW_TITLE", true);
                                startActivity(intent);
                                break;
                            case "CUSTOMER_FOLLOW":
                                intent = new Intent(mContext, WebViewJsActivity.class);
                                intent.putExtra("EXTRA_URL", AppConfig.WITH_GUEST);
                                intent.putExtra("EXTRA_SHOW_TITLE", true);
                                startActivity(intent);
                                break;
                            case "CUSTOMER_FOLLOW_BATCH":
                                intent = new Intent(mContext, WebViewJsActivity.class);
                                intent.putExtra("EXTRA_URL", AppConfig.WITH_GUEST);
                                intent.putExtra("EXTRA_SHOW_TITLE", true);
                                startActivity(intent);
                                break;
                            case "CUSTOMER_BATCH":
                                intent = new Intent(mContext, WebViewJsActivity.class);
                                intent.putExtra("EXTRA_URL", AppConfig.WITH_GUEST);
                                intent.putExtra("EXTRA_SHOW_TITLE", true);
                                startActivity(intent);
                                break;
                            case "CLUE":
                                intent = new Intent(mContext, WebViewJsActivity.class);
                                intent.putExtra("EXTRA_URL", AppConfig.WITH_GUEST);
                                intent.putExtra("EXTRA_SHOW_TITLE", true);
                                startActivity(intent);
                                break;
                            case "CLUE_BATCH":
                                intent = new Intent(mContext, WebViewJsActivity.class);
                                intent.putExtra("EXTRA_URL", AppConfig.WITH_GUEST);
                                intent.putExtra("EXTRA_SHOW_TITLE", true);
                                startActivity(intent);
                                break;
                            case "NOTIFY":
                                startActivity(new Intent(mContext, MessageServiceNotifyActivity.class));
                                break;
                            case "ORDER_HELPER":
                                startActivity(new Intent(mContext, MessageOrderActivity.class));
                                break;
                            case "REMIND_TASK":
                                intent = new Intent(mContext, WebViewJsActivity.class);
                                intent.putExtra("EXTRA_URL", AppConfig.TASK_CENTER);
                                intent.putExtra("EXTRA_SHOW_TITLE", true);
                                startActivity(intent);
                                break;
                            case "RECOMMEND_ESTATE":
                                intent = new Intent(mContext, WebViewJsActivity.class);
                                intent.putExtra("EXTRA_URL", getIntent().getStringExtra("url"));
                                intent.putExtra("EXTRA_IS_STATUS_BAR", false);
                                intent.putExtra("EXTRA_SHOW_TITLE", true);
                                startActivity(intent);
                                break;
                            case "VISIT_NOTICE":
                                startActivity(new Intent(mContext, PickHouseVisitListActivity.class));
                                break;
                            case "APPROVAL":
                                startActivity(new Intent(mContext, MessageApprovalNotifyActivity.class));
                                break;

                        }
                        // Closing runs after the new screen has been started on every branch, so
                        // the notice never stays behind the destination.
                        finish();
                        dismiss();
                    }
                })
                        .setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {
                                // Confirm closes without navigating anywhere.
                                dismiss();
                                finish();
                            }
                        });
            }
        }.setWidthAndHeight(DensityUtil.getScreenWidth(this) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .fromTop()
                .showDialog();
    }


    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into a Chinese date followed by the weekday and the
     * HH:mm part. Null or empty input is returned unchanged.
     */
    private String setDate(String getData) {
        if (getData == null || getData.equals("")) return getData;
        // The year is compared with today's by the first four characters, and a same-year date
        // drops it. In the reformatted "yyyy年MM月dd日 ..." text, characters 5 to 10 are "MM月dd日" and
        // characters 0 to 10 are "yyyy年MM月dd日". A same-year value therefore renders as "MM月dd日
        // <weekday> HH:mm", and any other year as "yyyy年MM月dd日 <weekday> HH:mm".
        if (getData.substring(0, 4).equals(DateUtil.getNowDate().substring(0, 4))) {
            // The time comes from characters 11 to 15 of the input, which is "HH:mm" without the
            // seconds.
            return DateUtil.formatType(getData, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH时mm分ss秒").substring(5, 11) + " " + DateUtil.dateToWeek(getData) + " " + getData.substring(11, 16);

        } else {
            return DateUtil.formatType(getData, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH时mm分ss秒").substring(0, 11) + " " + DateUtil.dateToWeek(getData) + " " + getData.substring(11, 16);

        }
    }
}
