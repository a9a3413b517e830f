/*
 * Hosts one house list chosen by the integer "index" extra: 0 gives new homes, 1 second-hand homes
 * and 2 rentals. Each case sets the title and adds its fragment to the container. A permission
 * check then decides whether the title bar also gets a right button. That button opens
 * WebViewJsBridgesActivity on a web page specific to the list type. Any other index adds no
 * fragment and sets no title in initData.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.R;
import com.zalmetix.saas.fragment.HouseEsfListsFragment;
import com.zalmetix.saas.fragment.HouseEsfRentListsFragment;
import com.zalmetix.saas.fragment.HouseEstateListsFragment;
import com.zalmetix.saas.utils.UserPermissionUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

/**
 * @description 房源列表
 */

public class HouseListActivity extends BaseBackMVCActivity {

    /**
     * Defaults to 0, the new-homes list, when the extra is missing.
     */
    private int mId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_list;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        // Left blank here; the matching case in initData supplies the real title.
        getBaseTitleBar().setCenterTitle("");
    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("index", 0);
        switch (mId) {
            // The braces limit this case's transaction variable to the case. Case 1 has no braces,
            // so its variable stays in scope for the rest of the switch, and case 2 must use
            // another name.
            case 0: {
                getBaseTitleBar().setCenterTitle("新房");
                HouseEstateListsFragment houseEstateListsFragment = HouseEstateListsFragment.getInstance();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.container, houseEstateListsFragment);
                // commit schedules the transaction, so the fragment is attached asynchronously
                // rather than within this call.
                fragmentTransaction.commit();
                if (UserPermissionUtil.isEnterRequest()) {//报备权限
                    // The button is shown only when the reporting permission check passes, and it
                    // opens the reporting web form.
                    getBaseTitleBar().setRight3Button("报备", R.mipmap.icon_shouye_baobei, 10, new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                            intent.putExtra("EXTRA_URL", AppConfig.WEB_REQUEST_EDIT);
                            startAnimationActivity(intent);
                        }
                    });
                }
                break;
            }
            case 1:
                getBaseTitleBar().setCenterTitle("二手房");
                HouseEsfListsFragment esfListsFragment = HouseEsfListsFragment.getInstance();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.container, esfListsFragment);
                fragmentTransaction.commit();
                if (UserPermissionUtil.isAddHousing()) {
                    getBaseTitleBar().setRight3Button("新建", R.mipmap.icon_shouye_lurufangyuan, 10, new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                            // The second-hand form URL is the base URL followed by the query text
                            // "houseSellType=1&".
                            intent.putExtra("EXTRA_URL", AppConfig.WEB_INPUT_ESF + "houseSellType=1" + "&");
                            startAnimationActivity(intent);
                        }
                    });
                }
                break;
            case 2:
                getBaseTitleBar().setCenterTitle("租赁");
                HouseEsfRentListsFragment esfRentListsFragment = HouseEsfRentListsFragment.getInstance();
                FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();
                fragmentTransaction2.add(R.id.container, esfRentListsFragment);
                fragmentTransaction2.commit();
                // Rentals have their own permission check and web page, separate from the
                // second-hand case.
                if (UserPermissionUtil.isAddHouseRent()) {
                    getBaseTitleBar().setRight3Button("新建", R.mipmap.icon_shouye_lurufangyuan, 10, new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                            intent.putExtra("EXTRA_URL", AppConfig.WEB_REQUEST_HOUSE_RENT);
                            startAnimationActivity(intent);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViewData() {

    }

    @Override
    public void onNoDoubleClick(View view) {
        // The right buttons have their own listeners. Any click routed here closes the screen.
        switch (view.getId()) {
            default:
                finishAnimationActivity();
                break;
        }
    }
}
