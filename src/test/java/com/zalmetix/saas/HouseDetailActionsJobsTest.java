/*
 * Drives the sale and rental house detail screens under Robolectric, the way a user taps through
 * them, and checks each result both on screen and through API calls to TestBackend. Private
 * helpers do the shared work: they open a detail once it has loaded, find and tap a view in the
 * newest dialog by its exact text, and read owners, addresses and title sections back through
 * call(). The class starts the backend once, logs in before each test and settles pending requests
 * after each one. Tests share the seeded houses 101, 102 and 201 to 203 with other classes, so
 * each one first brings a house to a known state and restores it in a finally block.
 */
package com.zalmetix.saas;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;
import com.zalmetix.saas.activity.HouseEsfDetailActivity;
import com.zalmetix.saas.activity.HouseEsfDetailsActivity;
import com.zalmetix.saas.activity.HouseEsfTitleDescActivity;
import com.zalmetix.saas.activity.HouseFollowUpRecordActivity;
import com.zalmetix.saas.activity.HouseLookAtActivity;
import com.zalmetix.saas.activity.HouseRentDetailActivity;
import com.zalmetix.saas.activity.SelectStaffActivity;
import com.zalmetix.saas.activity.WebViewJsActivity;
import com.zalmetix.saas.entity.HouseBuildingAddressResponse;
import com.zalmetix.saas.entity.HouseEsfDetailsOutTitleDesc;
import com.zalmetix.saas.entity.HouseFollowListResponse;
import com.zalmetix.saas.entity.HouseOwnerResponse;
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse;
import com.zalmetix.saas.entity.ResultDataResponse;
import com.zalmetix.saas.utils.BuildingNumber;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import static com.zalmetix.saas.TestBackend.awaitShown;
import static com.zalmetix.saas.TestBackend.saleDetail;
import static com.zalmetix.saas.TestBackend.call;
import static com.zalmetix.saas.TestBackend.next;
import static com.zalmetix.saas.TestBackend.saleHouse;
import static com.zalmetix.saas.TestBackend.deleteSurveys;
import static com.zalmetix.saas.TestBackend.waitOutClickGuard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the sale and rental house detail screens. */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailActionsJobsTest {

    /**
     * Runs once before any test in the class, so the backend is up before the first login calls
     * its API.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** Requests still in flight answer within the test that made them; its screens then stop listening. */
    @After
    public void settle() {
        // Settling comes first so late answers still reach the screens that asked for them;
        // listening stops only afterwards, so no answer lands on the next test's screens.
        TestBackend.settle();
        TestBackend.stopListening(null);
    }

    /** Logs the agent in through the API and stores the login as LoginsActivity does. */
    @Before
    public void login() {
        // Clears every key in the default MMKV store before logging in, so no stored login or
        // cached value from an earlier test is read by this one.
        MMKV.defaultMMKV().clearAll();
        TestBackend.login("13800000002");
    }

    /** Opens the sale detail once its sections (down to the follow-up records) have loaded. */
    private static HouseEsfDetailActivity loadedSaleDetail(int houseId) {
        // A non-empty house number is the sign that the main detail answer has been bound; the
        // other sections are still loading at that point.
        HouseEsfDetailActivity sale = saleDetail(houseId);
        TextView number = sale.findViewById(R.id.tv_house_number);
        TestBackend.await(() -> number.getText().length() > 0);
        // the 更多 sheet reads the survey too: its answer is in first
        TestBackend.settle();
        return sale;
    }

    /** The bridge's toHouseDetail with another houseSellType: the rental detail, once its sections have loaded. */
    private static HouseRentDetailActivity rentDetail(int houseId) {
        // The id goes under "key_house_id", the same extra this class uses whenever it opens the
        // rent screen directly.
        HouseRentDetailActivity rent = TestBackend.open(HouseRentDetailActivity.class, new Intent().putExtra("key_house_id", houseId));
        TextView number = rent.findViewById(R.id.tv_house_number);
        TestBackend.await(() -> number.getText().length() > 0);
        // its other sections load on (with their loading dialogs): done before a sheet opens on top
        TestBackend.settle();
        return rent;
    }

    /** Taps what shows the text in the dialog on top: the nearest view that takes taps. */
    private static void tap(Activity screen, String text) {
        // awaitShown waits until the text is on screen, so the search below starts on a dialog
        // that already holds it.
        awaitShown(screen, text);
        // Only the newest dialog's decor view is searched, so text on the activity itself or on an
        // older dialog is never matched here.
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // Walks up from the matched label to the nearest ancestor that has a click listener,
        // because the listener often sits on a row container rather than on the text.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        TestBackend.assertTappable(view);
        view.performClick();
    }

    /**
     * Depth-first search in child order that returns the first visible TextView whose text equals
     * the string, or null when none does; a view that is not VISIBLE hides its whole subtree,
     * including visible children.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals needs every character to match, so a label that only contains the string,
        // such as "房源等级A", is skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the house's owners from the API and joins their names, each followed by one space; the
     * trailing space lets a caller match a whole name, so "A " is found after "A" but not after
     * "AB".
     */
    private static String owners(int houseId) {
        StringBuilder names = new StringBuilder();
        for (HouseOwnerResponse.DataBean owner : call(cb -> AppContext.getApi().getHouseOwner(houseId, cb), HouseOwnerResponse.class).getData()) {
            names.append(owner.getOwnerName()).append(' ');
        }
        return names.toString();
    }

    /** Puts the house under audit, valid, unsealed and closed outside, whatever other classes left (as 重新放盘, 解封, 关闭外网 and 提审 do). */
    private static void underAudit(int houseId) {
        // One snapshot of the house is read first; all three checks below act on it, before any
        // call changes the house.
        HouseSellEsfDetailResponse.DataBean house = saleHouse(houseId);
        // Status 0 is the state that 转为无效 leaves in this class (anInvalidatedHouseIsListedAgain
        // reads 0 after it), so such a house is listed again first.
        if (house.getStatus() == 0) {
            call(cb -> AppContext.getApi().setHouseAgainHouse(houseId, null, "", cb), BaseEntity.class);
        }
        if (house.isSeal()) {
            call(cb -> AppContext.getApi().houseEsfSealState(false, houseId, "", "", cb), BaseEntity.class);
        }
        if (house.isOutSite()) {
            call(cb -> AppContext.getApi().houseCloseOutsite(houseId, cb), BaseEntity.class);
        }
        // The audit submission runs on every path; for example, a valid house that is sealed and
        // open outside gets three calls (unseal, close outside, submit), and a house needing none
        // of them gets only this one.
        call(cb -> AppContext.getApi().arraignedEsfHouse(houseId, cb), ResultDataResponse.class);
    }

    @Test
    public void saleDetailLinksToAllFollowUpsAndViewings() {
        // the heading counts the house's follow-ups, as many as the API lists now
        int follows = call(cb -> AppContext.getApi().getHouseFollowPage(101, 1, cb), HouseFollowListResponse.class).getData().getList().size();
        // Only page 1 of the follow-up list is counted, and the heading must show that number in
        // brackets.
        HouseEsfDetailActivity sale = saleDetail(101);
        awaitShown(sale, "跟进记录(" + follows + ")");
        TestBackend.tap(sale.findViewById(R.id.tv_house_more_follow));
        // next returns the intent the detail started for that activity class, and the house id
        // must travel under the extra name the target reads.
        assertEquals(101, next(sale, HouseFollowUpRecordActivity.class).getIntExtra("houseid", 0));
        TestBackend.tap(sale.findViewById(R.id.tv_house_more_lookat));
        assertEquals(101, next(sale, HouseLookAtActivity.class).getIntExtra("key_house_id", 0));
    }

    @Test
    public void saleDetailDrawsThePriceTrendAndSwitchesToAYear() {
        HouseEsfDetailActivity sale = saleDetail(101);
        LineChart chart = sale.findViewById(R.id.chart);
        TestBackend.await(() -> chart.getData() != null);
        // The entry count of the first data set for the default range is kept, so the year view
        // can be recognised by having more entries.
        int halfYear = chart.getData().getDataSetByIndex(0).getEntryCount();
        assertEquals(2, chart.getData().getDataSetCount());
        awaitShown(sale, "元/㎡");
        TestBackend.assertTappable(sale.findViewById(R.id.tv_a_year));
        sale.findViewById(R.id.tv_a_year).performClick();
        // Waits for the count to grow rather than for an exact number, so the check holds whatever
        // length the year's trend has.
        TestBackend.await(() -> chart.getData().getDataSetByIndex(0).getEntryCount() > halfYear);
        // the year's trend in, its loading view is gone again
        TestBackend.await(() -> !sale.findViewById(R.id.loading_view).isShown());
    }

    @Test
    public void rentDetailRevealsTheDoorNumber() {
        HouseRentDetailActivity rent = TestBackend.open(HouseRentDetailActivity.class, new Intent().putExtra("key_house_id", 201));
        // The door number shows masked until the eye icon is tapped.
        awaitShown(rent, "楼栋门牌 ******");
        TestBackend.assertTappable(rent.findViewById(R.id.iv_look_building));
        rent.findViewById(R.id.iv_look_building).performClick();
        awaitShown(rent, "1幢1单元-502室");
        // 押一付三: one month's rent as the deposit
        awaitShown(rent, "4,500元");
    }

    /** On the rental house without a survey: under audit its door opens for staff who don't keep it; listed, its 更多 opens. */
    @Test
    public void theMoreSheetOfAHouseWithoutASurveyOpensForAnyStaff() {
        // 203 under audit and without a survey, whatever other classes left
        underAudit(203);
        // The surveys are removed before the staff switch, so the sheet opened below is built for
        // a house without one.
        deleteSurveys(203, true);
        // Logs in as staff who do not keep house 203, to check that its door still opens for them.
        TestBackend.login("13800000003");
        HouseRentDetailActivity rent = rentDetail(203);
        TestBackend.tap(rent.findViewById(R.id.ll_bottom_more));
        // 楼栋门牌 is looked up in the sheet dialog that the bottom 更多 just opened, as the newest
        // dialog.
        tap(rent, "楼栋门牌");
        awaitShown(rent, "8幢-1单元-1602室");
        // Logs in again as the manager, who is offered the audit action on tv_bottom_red.
        TestBackend.login("13800000001");
        try {
            TestBackend.tap(rentDetail(203).findViewById(R.id.tv_bottom_red));
            TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.ll_pass));
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_pass).performClick();
            // A shelves status of "2" is what the test takes as listed after the pass tap.
            TestBackend.await(() -> "2".equals(saleHouse(203).getShelvesStatus()));
            rent = rentDetail(203);
            TestBackend.tap(rent.findViewById(R.id.ll_bottom_more));
            // awaitShown returns the screen text once 钥匙管理 shows; 实勘管理 must be missing from that
            // same text.
            assertFalse(awaitShown(rent, "钥匙管理").contains("实勘管理"));
        } finally {
            // back under audit for the classes that read it
            call(cb -> AppContext.getApi().arraignedEsfHouse(203, cb), ResultDataResponse.class);
        }
    }

    /** 更多 on a sale and a rental house, and on one entered without the optional parts: each value beside its label, rows without one gone. */
    @Test
    public void theMoreSheetLabelsEachValueAndLeavesOutTheEmptyRows() {
        // Each expected row puts the label and its value on two lines, as they come back in the
        // text that awaitShown returns.
        moreSheet(loadedSaleDetail(101), true, "建筑面积\n89.5㎡", "房源来源\n门店来访", "最近带看\n2024-06-18", "常规带看\n随时可看", "建筑类型\n板楼", "梯户比\n一梯两户", "产权性质\n商品房",
                "房源等级\nA级(聚焦房)", "产权年限\n70年", "房屋年限\n满五年");
        moreSheet(rentDetail(202), true, "装修\n精装", "梯户比\n两梯四户", "产权性质\n商品房", "房源等级\nA级(聚焦房)", "产权年限\n70年", "房屋年限\n满五年");
        // 203 as a house of another company type entered without its source, viewings, building type, lift ratio and right type
        JsonObject house = TestBackend.records("houses", "id", 203).get(0);
        JsonObject more = house.getAsJsonObject("moreInfo");
        JsonObject seeded = more.deepCopy();
        // The record is changed inside answersAfter; companyType 1 is the case in which moreSheet
        // expects the maintainer row to be hidden.
        TestBackend.answersAfter(() -> {
            house.addProperty("companyType", 1);
            for (String f : new String[]{"houseSource", "recentHouseViewTime", "routineHouseViewShortTime", "buildingTypeStr"}) {
                more.getAsJsonObject("baseInfo").remove(f);
            }
            more.getAsJsonObject("propertyInfo").remove("liftHouseholdsRatio");
            more.getAsJsonObject("propertyInfo").remove("propertyRightTypeName");
        });
        try {
            // Only the 小区 row is required here, and the loop then checks that the label of each
            // removed field is gone, not just its value.
            String sheet = moreSheet(rentDetail(203), false, "小区\n江南春城");
            for (String gone : new String[]{"房源来源", "最近带看", "常规带看", "建筑类型", "梯户比", "产权性质"}) {
                assertFalse(sheet, sheet.contains(gone));
            }
        } finally {
            TestBackend.answersAfter(() -> {
                house.addProperty("companyType", 2);
                // Whole copied baseInfo and propertyInfo objects are put back, which also brings
                // back every field removed above.
                more.add("baseInfo", seeded.get("baseInfo"));
                more.add("propertyInfo", seeded.get("propertyInfo"));
            });
        }
    }

    /** Opens 更多 and closes it again: the rows shown, and none for the house's missing height, width, depth, gift or use area. */
    private static String moreSheet(Activity detail, boolean userRow, String... rows) {
        // Uses ll_more, not the bottom bar's ll_bottom_more; 房源等级 is awaited because every house
        // checked here shows that row, and the full sheet text is returned for the caller's own
        // checks.
        TestBackend.tap(detail.findViewById(R.id.ll_more));
        String sheet = awaitShown(detail, "房源等级");
        for (String row : rows) {
            assertTrue(sheet, sheet.contains(row));
        }
        // These five labels must be missing on every house passed in, with or without the user
        // row.
        for (String gone : new String[]{"层高", "面宽", "进深", "赠送面积", "使用面积"}) {
            assertFalse(sheet, sheet.contains(gone));
        }
        // the maintainer's row (avatar, name, 拨打: the tap dials) shows whole for a companyType 2 house, and hides whole for another
        assertEquals(sheet, userRow, ShadowDialog.getLatestDialog().findViewById(R.id.ll_bg).isShown());
        assertEquals(sheet, userRow, sheet.contains("拨打"));
        // Closing the sheet keeps it from still being the latest dialog when the caller opens the
        // next detail.
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close_v2));
        return sheet;
    }

    /** On both details: the open owner list shows each owner added, edited and deleted. */
    @Test
    public void ownersAreListedAddedEditedAndDeleted() {
        // The same flow runs on sale 101 as the login from @Before, then on rental 202 as the
        // manager.
        owners(loadedSaleDetail(101), 101, "赵先生");
        TestBackend.login("13800000001");
        owners(rentDetail(202), 202, "周女士");
    }

    /**
     * Opens 致电业主 from the bottom 更多, then adds, renames and deletes one owner, checking each step
     * in the list that stays open and through the owner API.
     */
    private static void owners(Activity detail, int houseId, String owner) {
        TestBackend.tap(detail.findViewById(R.id.ll_bottom_more));
        tap(detail, "致电业主");
        awaitShown(detail, owner);
        Dialog calls = ShadowDialog.getLatestDialog();
        RecyclerView list = calls.findViewById(R.id.rv_call);
        // The row count and the number of open owner lists are taken before the add, and every
        // later check compares against these two numbers.
        int count = list.getAdapter().getItemCount();
        long lists = ownerLists();
        TestBackend.assertTappable(calls.findViewById(R.id.ll_add_owner));
        calls.findViewById(R.id.ll_add_owner).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_user_name)).setText("孙新业主");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000077");
        TestBackend.assertTappable(add.findViewById(R.id.tv_save));
        add.findViewById(R.id.tv_save).performClick();
        // the list that is open shows the new owner, and no second list opens over it
        TestBackend.await(() -> list.getAdapter().getItemCount() == count + 1);
        assertEquals(lists, ownerLists());
        // The new row is expected at the old count, the first position after the rows that were
        // there.
        View row = row(list, count, "孙新业主");
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(owners(houseId).contains("孙新业主"));

        TestBackend.assertTappable(row.findViewById(R.id.ll_edit));
        row.findViewById(R.id.ll_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_user_name)).setText("孙业主");
        TestBackend.assertTappable(edit.findViewById(R.id.tv_save));
        edit.findViewById(R.id.tv_save).performClick();
        // The API check uses the trailing space that owners(int) adds, so only the renamed owner
        // matches as a whole name.
        TestBackend.await(() -> owners(houseId).contains("孙业主 "));
        // The row is looked up again after the rename, since the list may have bound new views for
        // it.
        row = row(list, count, "孙业主");
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());

        TestBackend.assertTappable(row.findViewById(R.id.ll_delete));
        row.findViewById(R.id.ll_delete).performClick();
        // Deleting asks for confirmation in a second dialog, whose tv_detele confirms it.
        TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_detele));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_detele).performClick();
        // The delete counts only when the API no longer lists the name and the open list is back
        // to the count it had before the add.
        TestBackend.await(() -> !owners(houseId).contains("孙业主") && list.getAdapter().getItemCount() == count);
    }

    /**
     * Counts owner lists currently showing; the isShowing filter leaves out dialogs that were
     * shown once and have since closed.
     */
    private static long ownerLists() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.rv_call) != null).count();
    }

    /** The row of the list at the position, once it shows the name. */
    private static View row(RecyclerView list, int at, String name) {
        // Scrolls first because a RecyclerView creates views only for items near the visible area,
        // so an off-screen row has no view to find.
        list.scrollToPosition(at);
        TestBackend.await(() -> find(list, name) != null);
        View row = find(list, name);
        // Walks up to the RecyclerView's direct child, the row's item view, so callers can reach
        // the row's own edit and delete buttons.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** On both details: the staff picked in the picker takes the role (委托人), as the reloaded roles show; 分享 shares it. */
    @Test
    public void changingARoleHandsItToThePickedStaff() {
        TestBackend.login("13800000001");
        // the seeded 委托人 (王建国 on 101, 李小红 on 202), whatever other classes left: the staff picked is another
        Runnable seeded = () -> {
            // The same two calls run before the test and again in finally, so 101's and 202's
            // holders are as seeded whatever this test or an earlier one changed.
            call(cb -> AppContext.getApi().houseOperatorChange(101, "2", 1, "", cb), BaseEntity.class);
            call(cb -> AppContext.getApi().houseOperatorChange(202, "2", 2, "", cb), BaseEntity.class);
        };
        seeded.run();
        try {
            HouseEsfDetailActivity sale = loadedSaleDetail(101);
            // The path names the store, the group and the staff member to tap in the picker; the
            // first name is what the role row must show afterwards.
            changeRole(sale, "张伟", "滨江店", "滨江一组", "张伟");
            shareRole(sale);
            HouseRentDetailActivity rent = rentDetail(202);
            changeRole(rent, "王建国", "西湖店", "西湖一组", "王建国");
            shareRole(rent);
        } finally {
            // back to the seeded 委托人 for the classes that read the roles
            seeded.run();
        }
    }

    /**
     * Taps 申请 on the last role, chooses to select staff, checks the picker's limits, picks through
     * the path, and waits until the fifth row shows the picked name.
     */
    private static void changeRole(Activity detail, String name, String... path) {
        // the detail has done loading (it reloads its roles more than once)
        TestBackend.settle();
        RecyclerView roles = detail.findViewById(R.id.rv_role);
        TestBackend.tap(applyOfLastRole(roles));
        TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_staff));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_staff).performClick();
        Intent pick = next(detail, SelectStaffActivity.class);
        // The picker must allow a single staff member and must not allow a whole group to be
        // chosen.
        assertEquals(1, pick.getIntExtra("EXTRA_MAX_SELECT_STAFF_COUNT", 0));
        assertTrue(pick.getBooleanExtra("EXTRA_IS_DISABLE_CHOOSE_GROUP", false));
        TestBackend.pickStaff(detail, pick, path);
        TestBackend.await(() -> {
            // Position 4 is the fifth and last role; its view holder is null while off screen, in
            // which case no texts are collected and the wait goes on.
            RecyclerView.ViewHolder row = roles.findViewHolderForAdapterPosition(4);
            List<String> texts = new ArrayList<>();
            if (row != null) {
                StartApp.collectTexts(row.itemView, texts);
            }
            return texts.toString().contains(name);
        });
        // the role's row offers 拨打 (the tap dials the holder); 拨打 and 申请 are the rows' own: none stands beside the list
        String row = TestBackend.texts(roles.findViewHolderForAdapterPosition(4).itemView);
        assertTrue(row, row.contains("拨打"));
        List<String> beside = TestBackend.textsBeside(roles);
        assertFalse(beside.toString(), beside.contains("拨打") || beside.contains("申请"));
    }

    /** 申请 on the last role (委托人), once the five roles are in and it has a size. */
    private static View applyOfLastRole(RecyclerView roles) {
        // Exactly five roles are required before scrolling, since position 4 must exist.
        TestBackend.await(() -> roles.getAdapter() != null && roles.getAdapter().getItemCount() == 5);
        roles.scrollToPosition(4);
        // The AtomicReference carries the found view out of the polling lambda.
        AtomicReference<View> apply = new AtomicReference<>();
        TestBackend.await(() -> {
            RecyclerView.ViewHolder row = roles.findViewHolderForAdapterPosition(4);
            apply.set(row == null ? null : row.itemView.findViewById(R.id.ll_apply_bg));
            // The wait also requires a non-zero size, so the view returned has been laid out and
            // can take the caller's tap.
            return apply.get() != null && apply.get().getWidth() > 0 && apply.get().getHeight() > 0;
        });
        return apply.get();
    }

    /** 分享 (no staff picked) shares the role: nobody holds it, and the reloaded roles offer it to be taken. */
    private static void shareRole(Activity detail) {
        RecyclerView roles = detail.findViewById(R.id.rv_role);
        // Reuses the 申请 button of the last role, the same entry that changeRole taps.
        TestBackend.tap(applyOfLastRole(roles));
        TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share).performClick();
        // rowWith finds the row showing the upload prompt, the text that the unheld 委托人 role shows
        // after sharing.
        TestBackend.rowWith(roles, "上传委托协议，成为委托人");
    }

    /** On the rental house without a key (203): its maintainer takes the empty 钥匙人 slot by submitting the key. */
    @Test
    public void theEmptyKeyRoleIsTakenBySubmittingTheKey() {
        // 203 without a key, whatever other classes left: its keys back with the owner
        TestBackend.keysBackToOwner(203);
        HouseRentDetailActivity rent = rentDetail(203);
        RecyclerView roles = rent.findViewById(R.id.rv_role);
        // The unheld key role is found by its prompt text rather than by position.
        View slot = TestBackend.rowWith(roles, "提交钥匙，成为钥匙人");
        // nobody holds it: there is no one to change, so no 申请
        assertFalse(slot.findViewById(R.id.ll_apply_bg).isShown());
        TestBackend.tap(slot.findViewById(R.id.ll_bg));
        awaitShown(rent, "成为钥匙人");
        TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // tv_sure opens the key form as a new dialog, which becomes the latest one.
        Dialog key = ShadowDialog.getLatestDialog();
        ((EditText) key.findViewById(R.id.et_codes)).setText("K-203-R");
        try {
            TestBackend.tap(key.findViewById(R.id.tv_save));
            TestBackend.await(() -> "提交钥匙成功".equals(ShadowToast.getTextOfLatestToast()));
            // the reloaded roles name me as the 钥匙人
            String row = TestBackend.texts(TestBackend.rowWith(roles, "钥匙人 ,"));
            assertTrue(row, row.contains("李小红"));
        } finally {
            // the key back with its owner: 203 is a house without a key again
            TestBackend.keysBackToOwner(203);
        }
    }

    @Test
    public void anInvalidatedHouseIsListedAgain() {
        // 101 valid and under audit, whatever other classes left
        underAudit(101);
        HouseEsfDetailActivity sale = loadedSaleDetail(101);
        TestBackend.tap(sale.findViewById(R.id.ll_bottom_more));
        tap(sale, "转为无效");
        TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_save));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        TestBackend.await(() -> "转无效成功".equals(ShadowToast.getTextOfLatestToast()));
        // Status 0 is checked through the API, not only from the toast.
        assertEquals(0, saleHouse(101).getStatus());
        awaitShown(sale, "重新放盘");

        // After the invalidation the same bottom button reads 重新放盘, and tapping it opens the
        // relist dialog.
        TestBackend.assertTappable(sale.findViewById(R.id.tv_bottom_red));
        sale.findViewById(R.id.tv_bottom_red).performClick();
        TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_save));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        // back for audit: the bar offers 审核, the house's status says 审核中 (not the survey's 实勘审核中 beside it)
        TextView status = sale.findViewById(R.id.tv_status);
        // The bar text, the status text and the status visibility must all hold in the same poll,
        // so a 审核中 from another view does not count.
        TestBackend.await(() -> "审核".contentEquals(((TextView) sale.findViewById(R.id.tv_bottom_red)).getText()) && "审核中".contentEquals(status.getText()) && status.isShown());
        assertEquals(1, saleHouse(101).getStatus());
    }

    @Test
    public void aRejectedHouseIsSubmittedForAuditAgain() {
        // 101 under audit, whatever other classes left
        underAudit(101);
        HouseEsfDetailActivity sale = loadedSaleDetail(101);
        // the house's status (the survey's own 审核中 shows beside it)
        TextView status = sale.findViewById(R.id.tv_status);
        TestBackend.await(() -> "审核中".contentEquals(status.getText()));
        TestBackend.assertTappable(sale.findViewById(R.id.tv_bottom_red));
        sale.findViewById(R.id.tv_bottom_red).performClick();
        // tv_back in the audit dialog sends the house back rather than passing it.
        TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_back));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_back).performClick();
        awaitShown(sale, "重新提审");
        // Shelves status "3" after sending it back; the resubmission below must turn it into "1".
        assertEquals("3", saleHouse(101).getShelvesStatus());

        TestBackend.assertTappable(sale.findViewById(R.id.tv_bottom_red));
        sale.findViewById(R.id.tv_bottom_red).performClick();
        TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        TestBackend.await(() -> "审核中".contentEquals(status.getText()) && status.isShown());
        assertEquals("1", saleHouse(101).getShelvesStatus());
    }

    @Test
    @Config(qualifiers = "w360dp-h731dp") // a phone's size: the seal date's dialog (7/10 of it) holds six weeks of days
    public void anApprovedHouseIsFollowedPublishedSharedAndSealed() {
        // 102 valid, under audit, unsealed, closed outside, not followed and no survey under review (its 实勘审核中), whatever other classes left
        underAudit(102);
        // Unfollows first, so the later tap on ll_over_follow turns following on rather than off.
        call(cb -> AppContext.getApi().focusToggle(false, "2", 102, cb), BaseEntity.class);
        deleteSurveys(102, false);
        HouseEsfDetailActivity sale = loadedSaleDetail(102);
        TestBackend.assertTappable(sale.findViewById(R.id.tv_bottom_red));
        sale.findViewById(R.id.tv_bottom_red).performClick();
        TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.ll_pass));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_pass).performClick();
        // After the pass the bar offers 写带看, and no 审核中 may remain anywhere in the text returned.
        assertFalse(awaitShown(sale, "写带看").contains("审核中"));
        // its user may write follow-ups: 写跟进 shows and opens the house's write-follow page
        TestBackend.tap(sale.findViewById(R.id.tv_bottom_write_follow));
        // The write-follow URL is the configured prefix followed by the house id and a trailing
        // "&".
        assertEquals(AppConfig.HOUSE_ESF_WRITE_EDIT_FOLLOW + "houseId=102&", next(sale, WebViewJsActivity.class).getStringExtra("EXTRA_URL"));

        // follow, as the next visit of the detail shows it
        TestBackend.tap(sale.findViewById(R.id.ll_over_follow));
        // Following is checked through the API before a fresh visit is expected to offer 取关.
        TestBackend.await(() -> saleHouse(102).isIsFocus());
        assertTrue(StartApp.describe(loadedSaleDetail(102)).contains("取关"));

        // open it to outside portals; the sheet offers of each pair what the house's state allows
        TestBackend.tap(sale.findViewById(R.id.ll_bottom_more));
        String sheet = awaitShown(sale, "外网访问");
        // Of each pair only the entry fitting the house's state may show: 申请封盘 and not 申请解封, 转为无效
        // and not 转为有效, no 关闭外网 while closed outside, and 取消收录 exactly when the house is included.
        assertTrue(sheet, sheet.contains("申请封盘") && !sheet.contains("申请解封") && sheet.contains("转为无效") && !sheet.contains("转为有效")
                && !sheet.contains("关闭外网") && sheet.contains("取消收录") == saleHouse(102).isOutSiteOn());
        tap(sale, "外网访问");
        // the dialog's switch says what it switches, and a tap on it opens the house outside
        Switch allow = ShadowDialog.getLatestDialog().findViewById(R.id.sw_allow);
        assertEquals("外网访问", allow.getText().toString());
        // Tapping the switch opens the house outside; the API's isOutSite confirms it.
        TestBackend.tap(allow);
        TestBackend.await(() -> saleHouse(102).isOutSite());

        // a listed house open to outside portals can be shared as a poster
        sale = loadedSaleDetail(102);
        TestBackend.assertTappable(sale.findViewById(R.id.iv_title_more));
        sale.findViewById(R.id.iv_title_more).performClick();
        tap(sale, "生成海报");
        String poster = awaitShown(sale, "280万");
        assertTrue(poster, poster.contains("江南春城 精装两房 近地铁") && poster.contains("精装/南"));
        // 保存图片 with no storage permission yet asks the system; once the prompt is answered (granted) the poster is saved
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_save));
        // Robolectric records the permission request without answering it, so the test grants the
        // permissions on the application and then delivers the answer to the activity itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(sale).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // One PERMISSION_GRANTED per requested permission, in the order of the request.
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        sale.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        TestBackend.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // once on the agency's site, the older detail's 分享 draws it on its own poster with the agent's name, a decimal price (279.5万) as it is and the whole area without a decimal
        call(cb -> AppContext.getApi().publishHouseOutSiteInfo(102, false, cb), BaseEntity.class);
        JsonObject priced = TestBackend.records("houses", "id", 102).get(0);
        TestBackend.answersAfter(() -> priced.addProperty("listingPrice", 279.5));
        Activity older = TestBackend.open(HouseEsfDetailsActivity.class, new Intent().putExtra(HouseEsfDetailsActivity.EXTRA_HOUSE_ESFS_ID, 102));
        // its detail has loaded (the poster above still shows the title)
        TestBackend.await(() -> ((TextView) older.findViewById(R.id.tv_house_area)).length() > 0);
        TestBackend.tap(find(older.getWindow().getDecorView(), "分享"));
        // The full-width spaces between price, layout and area are part of the expected line, and
        // the area shows as a whole number.
        String shared = awaitShown(older, "279.5万　2室1厅　78m²");
        assertTrue(shared, shared.contains("李小红"));
        // The price goes back to 280 and the house off the site, so the steps that follow see it
        // as seeded.
        TestBackend.answersAfter(() -> priced.addProperty("listingPrice", 280));
        call(cb -> AppContext.getApi().offHouseOUtSiteInfo(102, cb), BaseEntity.class);
        // and 101, of a decimal area (89.5㎡), listed and open outside: 朋友圈 sends its link
        underAudit(101);
        // After underAudit, the check call approves 101 and the next call opens it outside, so it
        // can be shared.
        call(cb -> AppContext.getApi().checkEsfHouse("1", 101, cb), ResultDataResponse.class);
        call(cb -> AppContext.getApi().houseOpenOutsite(101, cb), BaseEntity.class);
        try {
            // WeChat must count as installed before the detail opens, or the share entries do not
            // start it.
            TestBackend.installWeChat();
            HouseEsfDetailActivity decimal = loadedSaleDetail(101);
            String moments = share(decimal, "朋友圈", true);
            // The newline closing each extra in share() makes the title match whole, so a longer
            // title with the same start fails.
            assertTrue(moments, moments.contains("houseId=101") && moments.contains("_wxobject_title=" + saleHouse(101).getTitle() + "\n"));
        } finally {
            // back under audit and closed outside, as seeded
            underAudit(101);
        }

        // the listed house is sealed, then unsealed
        sale = loadedSaleDetail(102);
        TestBackend.tap(sale.findViewById(R.id.ll_bottom_more));
        tap(sale, "申请封盘");
        Dialog seal = ShadowDialog.getLatestDialog();
        ((EditText) seal.findViewById(R.id.et_reason)).setText("业主近期不便看房");
        // its date unseals the house by itself
        assertEquals("自动解封", ((TextView) seal.findViewById(R.id.tv_type)).getText().toString());
        // its calendar lays the month out in 7 columns
        TestBackend.tap(seal.findViewById(R.id.ll_date_select));
        // The calendar opens as a dialog of its own on top of the seal dialog.
        Dialog calendar = ShadowDialog.getLatestDialog();
        GridView days = calendar.findViewById(R.id.calendarGv);
        TestBackend.await(() -> days.getChildCount() > 0);
        assertEquals(7, days.getNumColumns());
        // the arrows turn the month on and back, and 本月 has its word
        TextView header = calendar.findViewById(R.id.dateTv);
        // The header reads in the "uuuu | MM.dd" form that lastDayPicked parses, so its first nine
        // characters are the year and month (for example "yyyy | 01" of "yyyy | 01.31"), and the
        // comparison ignores the day.
        String month = header.getText().toString().substring(0, 9);
        TestBackend.tap(calendar.findViewById(R.id.nextTv));
        assertNotEquals(month, header.getText().toString().substring(0, 9));
        // Back after next must return the same month, so the two arrows undo each other.
        TestBackend.tap(calendar.findViewById(R.id.lastTv));
        assertEquals(month, header.getText().toString().substring(0, 9));
        TestBackend.assertTappable(calendar.findViewById(R.id.tv_now));
        // the unseal type starts on 自动解封 (the picked date ends the seal), and its switch turns it to 手动解封
        TextView type = calendar.findViewById(R.id.tv_seal_type);
        assertEquals("自动解封", type.getText().toString());
        TestBackend.tap(calendar.findViewById(R.id.sw_type));
        assertEquals("手动解封", type.getText().toString());
        // Cancelling closes this calendar without picking, so the next open starts afresh.
        TestBackend.tap(calendar.findViewById(R.id.tv_cancel));
        // on a phone, under en_GB (a locale whose first week needs four days), a six-week month (2027-01) shows every day inside
        // the window, up to its last day, a Sunday, which takes a tap
        Locale was = Locale.getDefault();
        Locale.setDefault(Locale.UK);
        try {
            // A new calendar is opened after the default locale changes, so it is built under the
            // UK locale.
            TestBackend.tap(seal.findViewById(R.id.ll_date_select));
            calendar = ShadowDialog.getLatestDialog();
            lastDayPicked(calendar, YearMonth.of(2027, 1));
            TestBackend.tap(calendar.findViewById(R.id.tv_cancel));
        } finally {
            Locale.setDefault(was);
        }
        TestBackend.assertTappable(seal.findViewById(R.id.tv_save));
        seal.findViewById(R.id.tv_save).performClick();
        TestBackend.await(() -> "申请封盘成功".equals(ShadowToast.getTextOfLatestToast()));
        // The seal is checked through the API once the success toast shows.
        assertTrue(saleHouse(102).isSeal());
        // sealed until 7 days ahead, as the dialog picks; a day later (the seal's end set a day back on the stand-in's record) 6 are left
        JsonObject sealed = TestBackend.records("houses", "id", 102).get(0);
        // The stored end is parsed with "y-M-d", which accepts one- or two-digit months and days,
        // moved back one day and written back in ISO form by LocalDate.toString; an end 7 days
        // ahead thus becomes 6.
        TestBackend.answersAfter(() -> sealed.addProperty("sealEnd", LocalDate.parse(sealed.get("sealEnd").getAsString(), DateTimeFormatter.ofPattern("y-M-d")).minusDays(1).toString()));
        sale = loadedSaleDetail(102);
        TestBackend.tap(sale.findViewById(R.id.ll_bottom_more));
        sheet = awaitShown(sale, "申请解封");
        // While sealed, the sheet offers 申请解封 and 关闭外网 and no longer offers 申请封盘 or 外网访问.
        assertTrue(sheet, !sheet.contains("申请封盘") && sheet.contains("关闭外网") && !sheet.contains("外网访问"));
        tap(sale, "申请解封");
        Dialog unseal = ShadowDialog.getLatestDialog();
        assertTrue(StartApp.describe(sale), StartApp.describe(sale).contains("自动解封，6天后将自动解封"));
        // and no date to unseal on
        assertFalse(unseal.findViewById(R.id.tv_date).isShown() || unseal.findViewById(R.id.tv_type).isShown());
        // once the end has passed (two days ago) while the house is still sealed, no days are left
        unseal.dismiss();
        // An end two days in the past must still read as 0 days left, never a negative count.
        TestBackend.answersAfter(() -> sealed.addProperty("sealEnd", LocalDate.now().minusDays(2).toString()));
        sale = loadedSaleDetail(102);
        TestBackend.tap(sale.findViewById(R.id.ll_bottom_more));
        tap(sale, "申请解封");
        unseal = ShadowDialog.getLatestDialog();
        assertTrue(StartApp.describe(sale), StartApp.describe(sale).contains("自动解封，0天后将自动解封"));
        ((EditText) unseal.findViewById(R.id.et_reason)).setText("业主可以看房了");
        TestBackend.assertTappable(unseal.findViewById(R.id.tv_save));
        unseal.findViewById(R.id.tv_save).performClick();
        // Unsealing is waited on through the API, so the house leaves the test unsealed.
        TestBackend.await(() -> !saleHouse(102).isSeal());
    }

    /** Turns the seal date's calendar to the month, sees each of its cells whole inside the window, and picks the month's last day. */
    private static void lastDayPicked(Dialog calendar, YearMonth month) {
        TextView header = calendar.findViewById(R.id.dateTv);
        GridView days = calendar.findViewById(R.id.calendarGv);
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("uuuu | MM.dd");
        // Parses the header into a year and month and taps nextTv while the shown month is earlier
        // than the target, lastTv while later, stopping once they are equal; a target three months
        // ahead takes three taps.
        for (YearMonth at; !(at = YearMonth.from(shown.parse(header.getText()))).equals(month); ) {
            TestBackend.tap(calendar.findViewById(at.isBefore(month) ? R.id.nextTv : R.id.lastTv));
        }
        TestBackend.await(() -> days.getChildCount() > 0);
        // Every cell must have its own child view, so all days are laid out at once and none is
        // left to scrolling.
        assertEquals(days.getCount(), days.getChildCount());
        Rect seen = new Rect();
        int last = -1;
        for (int i = 0; i < days.getCount(); i++) {
            // The cell must be visible and its visible height must equal its full height, so a
            // cell cut off at the top or bottom of the window fails with its index.
            assertTrue(i + " " + seen, days.getChildAt(i).getGlobalVisibleRect(seen) && seen.height() == days.getChildAt(i).getHeight());
            // The month's last day in ISO form, such as the 31st for a January, is compared with
            // the cell's item formatted as yyyy-MM-dd.
            if (month.atEndOfMonth().toString().equals(new SimpleDateFormat("yyyy-MM-dd").format(days.getItemAtPosition(i)))) {
                last = i;
            }
        }
        // Fails when no cell holds the month's last day, for instance when a sixth week is not
        // shown.
        assertTrue(month + " lacks its last day", last >= 0);
        TestBackend.assertTappable(days.getChildAt(last));
        // The click goes through the GridView's item click path with id 0, as a tap on that cell
        // would.
        days.performItemClick(days.getChildAt(last), last, 0);
        // After the pick the header shows the picked day in the same "uuuu | MM.dd" form.
        assertEquals(month.atEndOfMonth().format(shown), header.getText().toString());
    }

    /** On both details: the editor saves the house's own title and description, keeping the sections not edited. */
    @Test
    public void titleAndDescriptionAreSaved() {
        // The manager edits both houses; each call reads the sections before editing and checks
        // them after the save.
        TestBackend.login("13800000001");
        titleAndDescription(loadedSaleDetail(102), 102, "江南春城临江而建，配套齐全");
        titleAndDescription(rentDetail(202), 202, "江南春城近江，拎包入住");
    }

    private static void titleAndDescription(Activity detail, int houseId, String text) {
        List<String> kept = new ArrayList<>();
        // Every section except 核心卖点 is expected to come through the save with its old value.
        for (HouseEsfDetailsOutTitleDesc.DataBean.DescListBean section : titleDesc(houseId).getData().getDescList()) {
            if (!"核心卖点".equals(section.getName())) {
                kept.add(section.getValue());
            }
        }
        TestBackend.tap(detail.findViewById(R.id.ll_bottom_more));
        tap(detail, "标题描述");
        // next returns the intent the detail started, and open launches the editor with it, so the
        // editor gets the same extras.
        Activity edit = TestBackend.open(HouseEsfTitleDescActivity.class, next(detail, HouseEsfTitleDescActivity.class));
        EditText point = edit.findViewById(R.id.et_maidian);
        point.setText(text);
        ((EditText) edit.findViewById(R.id.et_traffic)).setText("地铁口步行五分钟");
        ((EditText) edit.findViewById(R.id.et_house_type)).setText("南北通透的方正户型");
        TestBackend.assertTappable(edit.findViewById(R.id.btn_right_2));
        edit.findViewById(R.id.btn_right_2).performClick();
        // The saved answer is checked as JSON text, which holds every section's value in one
        // string.
        TestBackend.await(() -> new Gson().toJson(titleDesc(houseId)).contains(text));
        String saved = new Gson().toJson(titleDesc(houseId));
        assertTrue(saved, kept.stream().allMatch(saved::contains));
        // the reloaded detail shows every section saved (four or more), down to the last
        List<String> values = new ArrayList<>();
        for (HouseEsfDetailsOutTitleDesc.DataBean.DescListBean section : titleDesc(houseId).getData().getDescList()) {
            values.add(section.getValue());
        }
        // At least four sections must come back, so the list check below covers more than the
        // three fields edited.
        assertTrue(values.toString(), values.size() >= 4);
        RecyclerView sections = detail.findViewById(R.id.rv_description);
        // Every saved value must appear in the reloaded description list, including the last one,
        // which may sit below the first rows.
        TestBackend.await(() -> values.stream().allMatch(TestBackend.texts(sections)::contains));
        // the details reload on the save's event: done before the next detail loads (ApiImpl's calls share one parameter map)
        TestBackend.settle();
    }

    private static HouseEsfDetailsOutTitleDesc titleDesc(int houseId) {
        // Reads the house's title and sections through the API, the source both checks in
        // titleAndDescription compare against.
        return call(cb -> AppContext.getApi().getOutSiteTitleAndDesc(houseId, cb), HouseEsfDetailsOutTitleDesc.class);
    }

    /** On both details: 申请收录 offers publishing for a house whose survey is done, and publishing lists it outside. */
    @Test
    public void applyingToBeListedOutsideOffersPublishingOnceTheSurveyIsDone() {
        // the manager, who may change the houses, is offered 申请收录 on a house not included
        TestBackend.login("13800000001");
        // the survey done: no edit under review left by other classes
        deleteSurveys(102, false);
        deleteSurveys(202, false);
        // not included yet, whatever other classes left (取消收录 takes it off)
        for (int id : new int[]{102, 202}) {
            // The house is taken off the site only when it is on it, so the call is not made for a
            // house already off.
            if (saleHouse(id).isOutSiteOn()) {
                call(cb -> AppContext.getApi().offHouseOUtSiteInfo(id, cb), BaseEntity.class);
            }
        }
        // The sale and the rental detail go through the same apply and publish flow.
        applyAndPublish(loadedSaleDetail(102), 102);
        applyAndPublish(rentDetail(202), 202);
    }

    private static void applyAndPublish(Activity detail, int houseId) {
        // not included: no "<site>,于<date>收录" row
        TestBackend.await(() -> !detail.findViewById(R.id.tv_xcx_desc).isShown());
        TestBackend.tap(detail.findViewById(R.id.tv_apply_include1));
        awaitShown(detail, "符合外网发布条件");
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_now_publish));
        // Publishing is checked through the API's isOutSiteOn, not only on screen.
        TestBackend.await(() -> saleHouse(houseId).isOutSiteOn());
    }

    /** On the rental detail: 暂缓 is saved as 暂缓; relisted and approved, it no longer shows 审核中. */
    @Test
    public void aRentalHouseSetAsideIsRelistedAndApproved() {
        TestBackend.login("13800000001");
        // 201 valid and under audit, no survey under review (its 实勘审核中), whatever other classes left
        underAudit(201);
        deleteSurveys(201, false);
        try {
            HouseRentDetailActivity rent = rentDetail(201);
            setAside(rent);
            TestBackend.await(() -> "转无效成功".equals(ShadowToast.getTextOfLatestToast()));
            // Status reason 11 is what the backend keeps for 暂缓.
            assertEquals(11, saleHouse(201).getStatusReason());
            TextView status = rent.findViewById(R.id.tv_status);
            // The status must read 暂缓 and the bar 重新放盘 in the same poll.
            TestBackend.await(() -> "暂缓".equals(status.getText().toString()) && "重新放盘".equals(((TextView) rent.findViewById(R.id.tv_bottom_red)).getText().toString()));

            TestBackend.tap(rent.findViewById(R.id.tv_bottom_red));
            TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_save));
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
            TestBackend.await(() -> "审核中".equals(status.getText().toString()) && status.isShown());
            // Waits out the click guard before the same bottom button is tapped again for the
            // audit.
            waitOutClickGuard();
            TestBackend.tap(rent.findViewById(R.id.tv_bottom_red));
            TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.ll_pass));
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_pass).performClick();
            // After the pass, the bar offers 写带看 and no 审核中 remains in the text returned.
            assertFalse(awaitShown(rent, "写带看").contains("审核中"));
            assertEquals("2", saleHouse(201).getShelvesStatus());
            // on the rental detail: 写跟进 shows and opens the house's write-follow page
            TestBackend.tap(rent.findViewById(R.id.tv_bottom_write_follow));
            assertEquals(AppConfig.HOUSE_ESF_WRITE_EDIT_FOLLOW + "houseId=201&", next(rent, WebViewJsActivity.class).getStringExtra("EXTRA_URL"));
            // listed, then set aside: the invalid house's bar offers 写带看 (the code shows it where invalidFromShelvesStatus is 2), for this house
            setAside(rent);
            TestBackend.await(() -> "重新放盘".contentEquals(((TextView) rent.findViewById(R.id.tv_bottom_red)).getText()));
            TestBackend.tap(rent.findViewById(R.id.tv_bottom_write_lookat));
            // The viewing page's URL is the visit prefix followed by the house id and a trailing
            // "&".
            assertEquals(AppConfig.HOUSE_VISIT + "houseId=201&", next(rent, WebViewJsActivity.class).getStringExtra("EXTRA_URL"));
        } finally {
            // back valid and under audit for the classes that read it
            underAudit(201);
        }
    }

    /** 更多's 转为无效 with the reason 暂缓, saved. */
    private static void setAside(Activity detail) {
        // Opens the bottom 更多, chooses 转为无效, picks the 暂缓 reason and saves; callers wait for the
        // toast themselves.
        TestBackend.tap(detail.findViewById(R.id.ll_bottom_more));
        tap(detail, "转为无效");
        tap(detail, "暂缓");
        TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_save));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
    }

    /** On both details (and on 203, of 202's estate): the surroundings tabs list what lies near each house; the map opens at the house. */
    @Test
    public void surroundingsListWhatIsNearTheHouseAndTheMapOpensThere() {
        // 203 shares 202's estate, so both are expected to list the same station and hospital and
        // to open the map at the same point.
        surroundings(loadedSaleDetail(101), "文三路站", "西湖区人民医院", "location=120.13,30.28");
        surroundings(rentDetail(202), "江陵路站", "滨江区人民医院", "location=120.21,30.21");
        surroundings(rentDetail(203), "江陵路站", "滨江区人民医院", "location=120.21,30.21");
    }

    private static void surroundings(Activity detail, String station, String hospital, String location) {
        // the first tab (交通) loads with the detail, each of its places laid out in the list
        awaitShown(detail, station);
        RecyclerView around = detail.findViewById(R.id.rv_around);
        // Every item of the list must be laid out as a row, so none is clipped out of the layout.
        assertEquals(around.getAdapter().getItemCount(), TestBackend.laidOutRows(around));
        // ra_3 must be the 医疗 tab, checked by its text before it is tapped.
        RadioButton medical = detail.findViewById(R.id.ra_3);
        assertEquals("医疗", medical.getText().toString());
        TestBackend.tap(medical);
        awaitShown(detail, hospital);
        TextView more = detail.findViewById(R.id.tv_more_around);
        assertEquals("查看更多周边配套", more.getText().toString());
        TestBackend.tap(more);
        // The map page's URL must contain the house's location parameter.
        String url = next(detail, WebViewJsActivity.class).getStringExtra("EXTRA_URL");
        assertTrue(url, url.contains(location));
    }

    /** On the rental detail: approved and open outside, it goes to a WeChat friend (mini-program), Moments, SMS and a poster. */
    @Test
    public void anApprovedRentalHouseOpenOutsideIsShared() {
        TestBackend.login("13800000001");
        // 202 valid, under audit, unsealed and closed outside, whatever other classes left (the old seal screen's test seals it)
        underAudit(202);
        try {
            HouseRentDetailActivity rent = rentDetail(202);
            TestBackend.tap(rent.findViewById(R.id.tv_bottom_red));
            TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.ll_pass));
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_pass).performClick();
            awaitShown(rent, "写带看");
            TestBackend.tap(rent.findViewById(R.id.ll_bottom_more));
            String sheet = awaitShown(rent, "外网访问");
            assertTrue(sheet, sheet.contains("申请封盘") && !sheet.contains("申请解封") && sheet.contains("转为无效") && !sheet.contains("转为有效")
                    && !sheet.contains("关闭外网") && sheet.contains("取消收录") == saleHouse(202).isOutSiteOn());
            tap(rent, "外网访问");
            Switch allow = ShadowDialog.getLatestDialog().findViewById(R.id.sw_allow);
            assertEquals("外网访问", allow.getText().toString());
            TestBackend.tap(allow);
            TestBackend.await(() -> saleHouse(202).isOutSite());

            // WeChat installed (the app asks the SDK not to check WeChat's signature)
            TestBackend.installWeChat();
            // SMS permission is granted ahead of time, so the 短信 entry starts the messaging app
            // without a prompt.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
            rent = rentDetail(202);
            // The friend share must carry the expected mini-program identifier among the intent's
            // extras.
            assertTrue(share(rent, "微信好友", true).contains("gh_3c8a1f2b9d04"));
            String moments = share(rent, "朋友圈", true);
            // The link must point at house 202's share page, and the title must match whole before
            // its closing newline.
            assertTrue(moments, moments.contains("share/house/202") && moments.contains("_wxobject_title=" + saleHouse(202).getTitle() + "\n"));
            // The SMS intent is read from the detail activity's own started activities, as the
            // false argument asks.
            assertTrue(share(rent, "短信", false).contains("share/house/202"));
            // Waits out the click guard before the title menu is tapped once more for the poster.
            waitOutClickGuard();
            TestBackend.assertTappable(rent.findViewById(R.id.iv_title_more));
            rent.findViewById(R.id.iv_title_more).performClick();
            tap(rent, "生成海报");
            awaitShown(rent, "精装/南");
        } finally {
            // back under audit and closed outside for the classes that read it
            call(cb -> AppContext.getApi().arraignedEsfHouse(202, cb), ResultDataResponse.class);
            // The house goes back under audit and is closed outside even when a share check fails.
            call(cb -> AppContext.getApi().houseCloseOutsite(202, cb), BaseEntity.class);
        }
    }

    /** Taps the share entry and returns the extras of what it starts: WeChat's entry, or the messaging app. */
    private static String share(Activity detail, String entry, boolean toWeChat) {
        // Waits out the click guard so this tap on the title menu is not ignored after the
        // previous share.
        waitOutClickGuard();
        // Drains every activity already started through the application, so the next one read
        // after the tap is the share's own.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        TestBackend.assertTappable(detail.findViewById(R.id.iv_title_more));
        detail.findViewById(R.id.iv_title_more).performClick();
        tap(detail, entry);
        AtomicReference<Intent> sent = new AtomicReference<>();
        TestBackend.await(() -> {
            // The WeChat intent is read from the application and the SMS one from the detail
            // activity; the wait ends once either returns one.
            sent.set(toWeChat ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() : shadowOf(detail).getNextStartedActivity());
            return sent.get() != null;
        });
        if (toWeChat) {
            // A WeChat share must start an activity in the "com.tencent.mm" package.
            assertEquals("com.tencent.mm", sent.get().getComponent().getPackageName());
        }
        StringBuilder extras = new StringBuilder();
        // Each extra becomes a "key=value" line ending in a newline, which lets callers match a
        // value as a whole line.
        for (String key : sent.get().getExtras().keySet()) {
            extras.append(key).append('=').append(sent.get().getExtras().get(key)).append('\n');
        }
        return extras.toString();
    }

    /**
     * On both details: a door number the community does not have yet is written in, created and bound to the house;
     * a rental is refused a door another rental holds; a number on another floor is another door, free for a rental.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void aDoorWrittenInIsCreatedAndBoundToTheHouse() {
        TestBackend.login("13800000001");
        // a 6幢 none of whose units has doors (as the server may hold) in 202's community: the rental picker does not offer it
        JsonObject six = TestBackend.add("buildings", new Gson().fromJson("{\"communityId\": 12, \"name\": \"6幢\", \"buildingName\": \"6幢\", "
                + "\"totalFloor\": 6, \"unitList\": [{\"id\": 99, \"name\": \"1单元\", \"unitName\": \"1单元\", \"children\": []}]}", JsonObject.class));
        try {
            HouseRentDetailActivity six202 = rentDetail(202);
            // Opens the picker on 202's door, 901 under building b3.
            Dialog picker = doorPicker(six202, "b3", "901");
            awaitShown(six202, "901");
            // up from the floor's doors to the unit's floors, the building's units and the community's buildings
            for (int up = 0; up < 3; up++) {
                TestBackend.tap(picker.findViewById(R.id.ll_sub_back));
            }
            TestBackend.await(() -> TestBackend.texts(picker.findViewById(R.id.rv_door_number)).startsWith("8幢"));
            // The buildings list must read exactly "8幢", so the added 6幢 is not offered.
            assertEquals("8幢", TestBackend.texts(picker.findViewById(R.id.rv_door_number)));
            // The sale 102 gets room 04 on its own floor, where the picker shows 1203.
            writeDoor(loadedSaleDetail(102), "1203", null, "04", "修改成功");
            assertEquals("04", address(102).getHouseNo());
            writeDoor(rentDetail(202), "901", null, "05", "修改成功");
            assertEquals("05", address(202).getHouseNo());
            // rental 203 on the same (9th) floor: 05 is held by rental 202; 04 is the 12th floor's, so a new door here
            writeDoor(rentDetail(203), "1602", null, "05", "信息已被添加");
            assertEquals("1602", address(203).getHouseNo());
            writeDoor(rentDetail(203), "1602", null, "04", "修改成功");
            assertEquals("04", address(203).getHouseNo());
            // Room 04 on 203's floor is a new door there, and 203 stays on the 9th floor.
            assertEquals(9, saleHouse(203).getFloorNumber());
            // the next visit shows the new door (the rental one behind the eye)
            assertTrue(((TextView) loadedSaleDetail(102).findViewById(R.id.tv_buildingName)).getText().toString().contains("-04"));
            HouseRentDetailActivity rent = rentDetail(202);
            // The rental's door shows only after the eye is tapped.
            TestBackend.tap(rent.findViewById(R.id.iv_look_building));
            assertTrue(((TextView) rent.findViewById(R.id.tv_buildingName)).getText().toString().contains("-05"));
            // rental 202 takes the 12th floor's 04 (the sale's): 203's 04 is on the 9th floor, another door
            writeDoor(rent, "05", "12层", "04", "修改成功");
            assertEquals(12, saleHouse(202).getFloorNumber());
            // its address answers the 12th floor's door, not 203's 04 on the 9th
            assertTrue(address(202).getFloorId(), address(202).getFloorId().endsWith("-12"));
        } finally {
            // The added building is removed first, then each house gets its own door back.
            TestBackend.remove("buildings", six);
            // back to their own doors for the classes that read them
            call(cb -> AppContext.getApi().houseDetailEditAddress(102, "4", "", cb), BaseEntity.class);
            call(cb -> AppContext.getApi().houseDetailEditAddress(202, "5", "", cb), BaseEntity.class);
            call(cb -> AppContext.getApi().houseDetailEditAddress(203, "6", "", cb), BaseEntity.class);
        }
    }

    /** Writes the room on the house's floor (the picker opens there, showing its door) or another one, and waits for the answer. */
    private static void writeDoor(Activity detail, String door, String floor, String room, String answer) {
        // The picker opens on the house's floor and shows the given door, which is awaited before
        // any tap.
        Dialog picker = doorPicker(detail, "b3", door);
        awaitShown(detail, door);
        // With a floor given, one back goes from the floor's doors to the unit's floors, where
        // that floor is picked.
        if (floor != null) {
            TestBackend.tap(picker.findViewById(R.id.ll_sub_back));
            tap(detail, floor);
        }
        TestBackend.assertTappable(picker.findViewById(R.id.ll_write));
        picker.findViewById(R.id.ll_write).performClick();
        Dialog write = ShadowDialog.getLatestDialog();
        TextView total = write.findViewById(R.id.tv_all_build_level);
        TextView number = write.findViewById(R.id.tv_house_number);
        // nothing picked: the labels are hints, and saving asks for the total floors
        assertEquals("全部楼层", total.getHint().toString());
        assertEquals("", total.getText().toString() + number.getText());
        TestBackend.assertTappable(write.findViewById(R.id.tv_save));
        write.findViewById(R.id.tv_save).performClick();
        // Saving with no total floor is refused with a toast asking for it.
        assertEquals("请选择总楼层", ShadowToast.getTextOfLatestToast());
        // as the total-floor and room-number pickers fill them
        total.setText("共18层");
        number.setText(room);
        // Waits out the click guard so the second tap on the same save button counts.
        waitOutClickGuard();
        TestBackend.assertTappable(write.findViewById(R.id.tv_save));
        write.findViewById(R.id.tv_save).performClick();
        // The expected toast is either success or the refusal for a door another house holds.
        TestBackend.await(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void saleDetailLabelsEachRoleAndTheKeyInTheStore() {
        // K-101 in the store, whatever other classes did (an approved borrow lends it): back as the key screen's 归还钥匙 returns it
        call(cb -> AppContext.getApi().houseEsfBackKey(saleHouse(101).getKeyInfo().getId(), cb), BaseEntity.class);
        HouseEsfDetailActivity sale = loadedSaleDetail(101);
        RecyclerView roles = sale.findViewById(R.id.rv_role);
        // The five roles must be in before they are read one by one.
        TestBackend.await(() -> roles.getAdapter() != null && roles.getAdapter().getItemCount() == 5);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            int at = i;
            // Each position is scrolled into view and its view holder awaited, since off-screen
            // rows have none.
            roles.scrollToPosition(at);
            TestBackend.await(() -> roles.findViewHolderForAdapterPosition(at) != null);
            TextView store = roles.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.tv_store);
            // The role label is the first word of tv_store, the text before the first space.
            labels.add(store.getText().toString().split(" ")[0]);
        }
        assertEquals(Arrays.asList("录入人", "维护人", "钥匙人", "实勘人", "委托人"), labels);
        // the store's key can be borrowed
        awaitShown(sale, "钥匙·在店");
        // A key in the store offers borrowing on the key button.
        assertEquals("借用钥匙", ((TextView) sale.findViewById(R.id.tv_key_borrow)).getText().toString());
    }

    private static HouseBuildingAddressResponse.Data address(int houseId) {
        // Reads the house's building address from the API, the source of the door number and floor
        // id the door tests compare.
        return call(cb -> AppContext.getApi().houseLookAddress(houseId, cb), HouseBuildingAddressResponse.class).getData();
    }

    /**
     * Reads a private field by name through reflection on the runtime class only; a field declared
     * in a superclass is not found, and any reflection failure fails the test as an
     * AssertionError.
     */
    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the doorplate picker from 更多's 楼栋门牌, whose dialog first shows the house's door, once the house's address and its building (internal fields) have loaded. */
    private static Dialog doorPicker(Activity detail, String building, String door) {
        // Both fields must be set and the building must resolve in buildingNumber before 楼栋门牌 is
        // tapped, or the picker opens without that building.
        TestBackend.await(() -> field(detail, "mHouseBuildingAddressResponse") != null
                && ((BuildingNumber) field(detail, "buildingNumber")).getDataBean(building) != null);
        TestBackend.tap(detail.findViewById(R.id.ll_bottom_more));
        tap(detail, "楼栋门牌");
        awaitShown(detail, door);
        TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_update));
        // tv_update opens the picker as a new dialog, which is returned as the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the doorplate picker on the house's floor (301), goes up to 1幢's units (when asked, checks that no 2单元 is offered) and picks the 5th floor's 502. */
    private static Dialog pick502(HouseEsfDetailActivity sale, boolean unitsChecked) {
        // Opens on 1幢-1单元-301室 in building b1, the sale house's door.
        Dialog picker = doorPicker(sale, "b1", "1幢-1单元-301室");
        awaitShown(sale, "301");
        TestBackend.assertTappable(picker.findViewById(R.id.ll_sub_back));
        // The first back goes from the floor's doors to the unit's floors.
        picker.findViewById(R.id.ll_sub_back).performClick();
        // up to 1幢's units: its 2单元 has no doors, so it is not offered (the picker reads a level's first child)
        TestBackend.tap(picker.findViewById(R.id.ll_sub_back));
        awaitShown(sale, "1幢");
        String units = awaitShown(sale, "1单元");
        if (unitsChecked) {
            assertFalse(units, units.contains("2单元"));
        }
        // Then taps down again through 1单元 and 5层 to 502, leaving the picker on that door.
        tap(sale, "1单元");
        tap(sale, "5层");
        tap(sale, "502");
        return picker;
    }

    /** The door number is changed through the doorplate picker (half a phone screen high: room for its grid). */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void theDoorOfASaleHouseIsChangedThroughThePicker() {
        HouseEsfDetailActivity sale = loadedSaleDetail(101);
        try {
            // The first pick also checks that the unit without doors is not offered.
            Dialog picker = pick502(sale, true);
            TestBackend.assertTappable(picker.findViewById(R.id.ll_write));
            picker.findViewById(R.id.ll_write).performClick();
            Dialog write = ShadowDialog.getLatestDialog();
            // The write dialog starts on the floor picked, 5层.
            assertEquals("5层", ((TextView) write.findViewById(R.id.tv_build_level)).getText().toString());
            // a total picked below the preset 5th floor is marked, one above it is not
            for (String total : new String[]{"共3层", "共6层"}) {
                TestBackend.tap(write.findViewById(R.id.tv_all_build_level));
                tap(sale, total);
                // The hint must show for 共3层, below the 5th floor, and hide for 共6层.
                TestBackend.await(() -> write.findViewById(R.id.tv_hint_buildlevel).isShown() == total.equals("共3层"));
            }
            // as the total-floor and room-number pickers fill them
            ((TextView) write.findViewById(R.id.tv_all_build_level)).setText("共6层");
            ((TextView) write.findViewById(R.id.tv_house_number)).setText("502");
            TestBackend.assertTappable(write.findViewById(R.id.tv_save));
            write.findViewById(R.id.tv_save).performClick();
            TestBackend.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
            // The save is checked through the API's house number, not only by the toast.
            assertEquals("502", address(101).getHouseNo());
            // back at its own door, the picked 502 is saved by 完成 and its 确定
            call(cb -> AppContext.getApi().houseDetailEditAddress(101, "1", "", cb), BaseEntity.class);
            HouseEsfDetailActivity again = loadedSaleDetail(101);
            // tv_sub_title is 完成; it asks for confirmation in a new dialog naming the picked door.
            TestBackend.tap(pick502(again, false).findViewById(R.id.tv_sub_title));
            awaitShown(again, "-1单元-502室”？");
            // the first save's 修改成功 is not this one's
            ShadowToast.reset();
            // tv_detele confirms the change in that dialog.
            TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_detele));
            TestBackend.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("502", address(101).getHouseNo());
        } finally {
            // back to its own door (and 502 back to house 201) for the classes that read them
            call(cb -> AppContext.getApi().houseDetailEditAddress(101, "1", "", cb), BaseEntity.class);
            call(cb -> AppContext.getApi().houseDetailEditAddress(201, "2", "", cb), BaseEntity.class);
        }
    }
}
