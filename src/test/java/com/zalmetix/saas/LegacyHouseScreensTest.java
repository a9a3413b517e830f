package com.zalmetix.saas;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.okgo.OkGo;
import com.previewlibrary.GPreviewBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;
import com.zalmetix.saas.activity.EntrustManagerDetailActivity;
import com.zalmetix.saas.activity.EstatePlaneImageActivity;
import com.zalmetix.saas.activity.EstatePoiSearchActivity;
import com.zalmetix.saas.activity.EstateSalesControlActivity;
import com.zalmetix.saas.activity.HouseEditFollowRecordActivity;
import com.zalmetix.saas.activity.HouseEsfChangeRoleActivity;
import com.zalmetix.saas.activity.HouseEsfChangeRoleOldActivity;
import com.zalmetix.saas.activity.HouseEsfDetailsActivity;
import com.zalmetix.saas.activity.HouseEsfDetailsApplyShelfActivity;
import com.zalmetix.saas.activity.HouseEsfDetialMoreActivity;
import com.zalmetix.saas.activity.HouseEsfDetialMoreOldActivity;
import com.zalmetix.saas.activity.HouseEsfEntrustDetailActivity;
import com.zalmetix.saas.activity.HouseEsfEntrustManagerActivity;
import com.zalmetix.saas.activity.HouseEsfEntrustUploadActivity;
import com.zalmetix.saas.activity.HouseEsfKeyBorrowActivity;
import com.zalmetix.saas.activity.HouseEsfKeyDetailActivity;
import com.zalmetix.saas.activity.HouseEsfKeyInfoActivity;
import com.zalmetix.saas.activity.HouseEsfKeyUploadActivity;
import com.zalmetix.saas.activity.HouseEsfPartsUploadActivity;
import com.zalmetix.saas.activity.HouseEsfSpareInfoActivity;
import com.zalmetix.saas.activity.HouseEsfStateValidActivity;
import com.zalmetix.saas.activity.HouseEsfStatusInvalidActivity;
import com.zalmetix.saas.activity.HouseEsfStatusSealActivity;
import com.zalmetix.saas.activity.HouseEsfSurveyActivity;
import com.zalmetix.saas.activity.HouseEsfSurveyInfoActivity;
import com.zalmetix.saas.activity.HouseEsfSurveyUploadActivity;
import com.zalmetix.saas.activity.HouseEsfSurveysEditUploadActivity;
import com.zalmetix.saas.activity.HouseEsfSurveysUploadActivity;
import com.zalmetix.saas.activity.HouseFollowRecordActivity;
import com.zalmetix.saas.activity.HouseRentDetailsActivity;
import com.zalmetix.saas.activity.HouseSurveySubmitAndEditActivity;
import com.zalmetix.saas.activity.HouseTitleDescActivity;
import com.zalmetix.saas.activity.MapActivity;
import com.zalmetix.saas.activity.PickShopEsfEstateListActivity;
import com.zalmetix.saas.activity.PickShopEstateInsertActivity;
import com.zalmetix.saas.activity.PreviewImageEsfActivity;
import com.zalmetix.saas.activity.PreviewImageEstateActivity;
import com.zalmetix.saas.activity.PreviewImageHouseTypeActivity;
import com.zalmetix.saas.activity.SurveyPreviewImageActivity;
import com.zalmetix.saas.api.Api;
import com.zalmetix.saas.entity.EstateDetailResponse;
import com.zalmetix.saas.entity.FollowBean;
import com.zalmetix.saas.entity.HouseEsfDetailsOutTitleDesc;
import com.zalmetix.saas.entity.HouseEntrustFilesResponse;
import com.zalmetix.saas.entity.HouseEsfSurveyInfoResponse;
import com.zalmetix.saas.entity.HouseFollowListResponse;
import com.zalmetix.saas.entity.HouseImageLibResponse;
import com.zalmetix.saas.entity.HouseRoleListResponse;
import com.zalmetix.saas.entity.HouseSellDetailResponse;
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse;
import com.zalmetix.saas.entity.ImagePreviewBean;
import com.zalmetix.saas.entity.SurveyImageInfoBean;
import com.zalmetix.saas.entity.SurveyImageReson;
import com.zalmetix.saas.entity.request.RequestHouseSurveyBean;
import com.zalmetix.saas.fragment.ApplySheetDialogFragment;
import com.zalmetix.saas.fragment.HouseEstateDetailFragment;
import com.zalmetix.saas.fragment.HouseEstateTrendFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import static com.zalmetix.saas.TestBackend.call;
import static com.zalmetix.saas.TestBackend.saleHouse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older-generation house screens (the old details and their role, status, key, entrust and survey screens) and the estate
 * screens, which nothing in the live app opens, open against the stand-in with the extras their
 * old callers (HouseEsfDetailsActivity, HouseRentDetailsActivity, the role adapters, the entrust
 * and survey screens, HouseEstateDetailActivity) pass, and show the record they load.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyHouseScreensTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** Requests still in flight answer within the test that made them; its screens then stop listening. */
    @After
    public void settle() {
        TestBackend.settle();
        TestBackend.stopListening(null);
    }

    /** Logs the agent in through the API and stores the login as LoginsActivity does. */
    @Before
    public void login() {
        MMKV.defaultMMKV().clearAll();
        TestBackend.login("13800000002");
    }

    private static Api api() {
        return AppContext.getApi();
    }

    private final List<String> faults = new ArrayList<>();

    private void fault(String screen, Throwable e) {
        StringBuilder where = new StringBuilder(screen).append(" crashed");
        for (Throwable t = e; t != null; t = t.getCause()) {
            where.append(" / ").append(t);
            for (StackTraceElement s : t.getStackTrace()) {
                if (s.getClassName().startsWith("com.zalmetix.saas.") && !s.getClassName().contains("Test")) {
                    where.append(" at ").append(s);
                    break;
                }
            }
        }
        faults.add(where.toString());
    }

    /** Notes a screen that closed itself or does not show the text (null: one that loads no record). */
    private void expect(String name, Activity screen, String text) {
        String shown = StartApp.describe(screen);
        if (screen.isFinishing()) {
            faults.add(name + " closed: " + shown);
        } else if (text != null && !shown.contains(text)) {
            faults.add(name + " shows no \"" + text + "\": " + shown);
        }
    }

    /** Starts the screen, lets its first loads from the stand-in be handled, and checks it. */
    private Activity check(Class<? extends Activity> screen, Supplier<Intent> intent, String text) {
        try {
            Activity activity = TestBackend.open(screen, intent.get());
            TestBackend.settle();
            expect(screen.getSimpleName(), activity, text);
            return activity;
        } catch (Throwable e) {
            fault(screen.getSimpleName(), e);
            return null;
        }
    }

    /** A page of the estate detail, hosted as a screen holds it. */
    private void page(Fragment page, String text) {
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            TestBackend.settle();
            expect(page.getClass().getSimpleName(), host, text);
        } catch (Throwable e) {
            fault(page.getClass().getSimpleName(), e);
        }
    }

    private void assertAllOpen() {
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** The old sale and rent details open with their house, and so do the screens they open for it (more info, roles, follow-ups, title, shelf sheet). */
    @Test
    public void oldHouseDetailScreensOpen() {
        HouseSellEsfDetailResponse.DataBean house = saleHouse(101);
        // the old entity of the same detail, as getHouseSellDetail answers it (HouseRoleAdapter's bean)
        HouseSellDetailResponse.DataBean oldHouse = call(cb -> api().getHouseSellDetail(101, cb), HouseSellDetailResponse.class).getData();
        HouseRoleListResponse.DataBean role = call(cb -> api().houseOperator(101, cb), HouseRoleListResponse.class).getData().get(0);

        // 101 not listed outside, whatever other classes left (取消收录 takes it off): the sale detail offers 申请上架
        call(cb -> api().offHouseOUtSiteInfo(101, cb), BaseEntity.class);
        // as HomeHouseShelfFragment and the details' own nearby lists start them
        Activity details = check(HouseEsfDetailsActivity.class, () -> new Intent().putExtra(HouseEsfDetailsActivity.EXTRA_HOUSE_ESFS_ID, 101), "翠苑一区 南北通透三房 满五唯一");
        check(HouseRentDetailsActivity.class, () -> new Intent().putExtra(HouseRentDetailsActivity.EXTRA_HOUSE_ESFS_ID, 201), "翠苑一区 整租两房 拎包入住");
        check(HouseRentDetailsActivity.class, () -> new Intent().putExtra(HouseRentDetailsActivity.EXTRA_HOUSE_ESFS_ID, 202), "江南春城 精装一房 近江");
        check(HouseEsfDetailsApplyShelfActivity.class, Intent::new, null);
        check(HouseEsfDetialMoreActivity.class, () -> new Intent().putExtra("EXTRA_DETAIL_BEAN", house).putExtra("EXTRA_DETAIL_SHOW", true), "文三路");
        check(HouseEsfDetialMoreOldActivity.class, () -> new Intent().putExtra("EXTRA_DETAIL_BEAN", oldHouse).putExtra("show", true), "文三路");
        // the role adapters' "变更"; its options by what they send: nobody (0, the role shared: the 维护人's only) or the picked staff
        Activity changeRole = check(HouseEsfChangeRoleActivity.class, () -> new Intent().putExtra("EXTRA_HOUSE_ID", 101).putExtra("EXTRA_ROLE_BEAN", role)
                .putExtra("EXTRA_ROLE_SHOW", role.getRoleType() == 1), "变更录入人");
        if (changeRole != null) {
            assertFalse(StartApp.describe(changeRole), StartApp.describe(changeRole).contains("公共"));
        }
        HouseRoleListResponse.DataBean maintainer = call(cb -> api().houseOperator(101, cb), HouseRoleListResponse.class).getData().get(1);
        Activity shareRole = check(HouseEsfChangeRoleActivity.class, () -> new Intent().putExtra("EXTRA_HOUSE_ID", 101).putExtra("EXTRA_ROLE_BEAN", maintainer)
                .putExtra("EXTRA_ROLE_SHOW", maintainer.getRoleType() == 1), "变更维护人");
        if (shareRole != null) {
            expect("HouseEsfChangeRoleActivity", shareRole, "公共\n私有");
            // 公共 with a reason typed: no staff to pick; the role is shared and the screen closes
            View shared = shareRole.findViewById(R.id.rb_2);
            TestBackend.assertTappable(shared);
            shared.performClick();
            assertFalse(shareRole.findViewById(R.id.tv_select_staff).isShown());
            ((EditText) shareRole.findViewById(R.id.et_reason)).setText("维护人调岗");
            View commit = shareRole.findViewById(R.id.btn_commit);
            TestBackend.assertTappable(commit);
            commit.performClick();
            try {
                TestBackend.await(shareRole::isFinishing);
                assertEquals(0, call(cb -> api().houseOperator(101, cb), HouseRoleListResponse.class).getData().get(1).getUserId());
            } finally {
                // back to its seeded 维护人 for the classes that read the roles
                call(cb -> api().houseOperatorChange(101, "1", maintainer.getUserId(), "", cb), BaseEntity.class);
            }
        }
        check(HouseEsfChangeRoleOldActivity.class, () -> new Intent().putExtra("EXTRA_HOUSE_ID", 101)
                .putExtra("EXTRA_ROLE_BEAN", oldHouse.getHouseRoleList().get(0)), "变更录入人");
        check(HouseEditFollowRecordActivity.class, () -> new Intent().putExtra("EXTRA_HOUSE_ESF_ID", 101), null);
        check(HouseFollowRecordActivity.class, () -> new Intent().putExtra("EXTRA_HOUSE_ESF_ID", 101)
                .putExtra("EXTRA_HOUSE_ESF_RECORD_BUTTON", house.isFollowPermission()), "复核房源信息，拍摄实勘");
        check(HouseTitleDescActivity.class, () -> new Intent().putExtra("houseid", 101), "南北通透，采光好");
        // the sale detail's "申请上架" shows ApplySheetDialogFragment, whose verdict house 101's survey and title as they stand call for
        HouseEsfDetailsOutTitleDesc.DataBean state = call(cb -> api().getOutSiteTitleAndDesc(101, cb), HouseEsfDetailsOutTitleDesc.class).getData();
        String verdict = state.getSurveyStatus() == 2 && state.getTitle() != null && !state.getTitle().isEmpty() ? "符合外网发布条件" : "很遗憾，不符合上架要求";
        try {
            TestBackend.assertTappable(details.findViewById(R.id.tv_apply_shelf));
            details.findViewById(R.id.tv_apply_shelf).performClick();
            TestBackend.settle();
            Fragment sheet = ((FragmentActivity) details).getSupportFragmentManager().findFragmentByTag("Dialog");
            if (!(sheet instanceof ApplySheetDialogFragment) || !((DialogFragment) sheet).getDialog().isShowing()) {
                faults.add("ApplySheetDialogFragment not shown");
            } else {
                expect("ApplySheetDialogFragment", details, verdict);
            }
        } catch (Throwable e) {
            fault("ApplySheetDialogFragment", e);
        }
        assertAllOpen();
    }

    /** The older 写跟进 keeps the time turned on its picker, and the picker's own time when it is confirmed as it opens; the follow-up it commits keeps the picked time. */
    @Test
    public void olderFollowUpKeepsThePickedTime() {
        Activity write = TestBackend.open(HouseEditFollowRecordActivity.class, new Intent().putExtra("EXTRA_HOUSE_ESF_ID", 102));
        TextView date = write.findViewById(R.id.tv_date);
        LegacyScreensTest.pickDate(write.getWindow().getDecorView(), date.getText().toString(), 1);
        assertEquals(LocalDate.now().minusYears(1).toString(), date.getText().toString().substring(0, 10));
        TestBackend.waitOutClickGuard();
        LegacyScreensTest.pickDate(write.getWindow().getDecorView(), date.getText().toString(), 0);
        assertEquals(LocalDate.now().toString(), date.getText().toString().substring(0, 10));
        TestBackend.waitOutClickGuard();
        LegacyScreensTest.pickDate(write.getWindow().getDecorView(), date.getText().toString(), 1);
        String content = "一年前的回访 " + System.nanoTime();
        ((EditText) write.findViewById(R.id.et_desc)).setText(content);
        TestBackend.tap(write.findViewById(R.id.btn_commit));
        TestBackend.await(write::isFinishing);
        FollowBean made = call(cb -> api().getHouseFollowPage(102, 1, cb), HouseFollowListResponse.class).getData().getList().stream()
                .filter(f -> content.equals(f.getRecordContent())).findFirst().get();
        assertEquals(LocalDate.now().minusYears(1).toString(), date.getText().toString().substring(0, 10));
        assertEquals(date.getText().toString(), made.getFollowUpTime());
    }

    /**
     * The older 写跟进 on a rental: 租金/押金 show under 销售指引 only, its two prices are typed (with decimals) and saved, and the record reopens in the
     * editor with its own prices, which an unchanged 提交 keeps. Either half of the 置顶 switch can be tapped and turns it.
     */
    @Test
    @Config(qualifiers = "w360dp-h731dp")
    public void olderFollowUpTakesSalesGuidePricesAndItsPin() {
        Intent rental = new Intent().putExtra("EXTRA_HOUSE_ESF_ID", 201).putExtra("EXTRA_HOUSE_IS_RENT", true);
        Activity write = TestBackend.open(HouseEditFollowRecordActivity.class, rental);
        TextView top = write.findViewById(R.id.tv_top);
        TextView notTop = write.findViewById(R.id.tv_not_top);
        TestBackend.tap(top);
        assertEquals("置顶|", top.getText() + "|" + notTop.getText());
        TestBackend.tap(notTop);
        assertEquals("|置顶", top.getText() + "|" + notTop.getText());
        assertFalse("租金 under 带看规则", write.findViewById(R.id.tv_title1).isShown() || write.findViewById(R.id.tv_title2).isShown());
        TestBackend.tap(write.findViewById(R.id.tv_sales_guide));
        assertTrue(write.findViewById(R.id.tv_title1).isShown() && write.findViewById(R.id.tv_title2).isShown());
        TestBackend.assertTappable(write.findViewById(R.id.et_price));
        TestBackend.assertTappable(write.findViewById(R.id.et_low_price));
        ((EditText) write.findViewById(R.id.et_price)).setText("4350.5");
        ((EditText) write.findViewById(R.id.et_low_price)).setText("4200.5");
        String content = "租客还价到4200.5 " + System.nanoTime();
        ((EditText) write.findViewById(R.id.et_desc)).setText(content);
        TestBackend.tap(write.findViewById(R.id.btn_commit));
        TestBackend.await(write::isFinishing);
        JsonObject made = TestBackend.records("follows", "content", content).get(0);
        assertEquals("4350.5/4200.5", made.get("listingPrice").getAsDouble() + "/" + made.get("minimumPrice").getAsDouble());

        FollowBean bean = call(cb -> api().getHouseFollowPage(201, 1, cb), HouseFollowListResponse.class).getData().getList().stream()
                .filter(f -> content.equals(f.getRecordContent())).findFirst().get();
        Activity edit = TestBackend.open(HouseEditFollowRecordActivity.class, new Intent(rental).putExtra("EXTRA_HOUSE_ESF_BEAN", bean));
        assertEquals("4350.5/4200.5", ((EditText) edit.findViewById(R.id.et_price)).getText() + "/" + ((EditText) edit.findViewById(R.id.et_low_price)).getText());
        TestBackend.tap(edit.findViewById(R.id.btn_commit));
        TestBackend.await(edit::isFinishing);
        made = TestBackend.records("follows", "content", content).get(0);
        assertEquals("4350.5/4200.5", made.get("listingPrice").getAsDouble() + "/" + made.get("minimumPrice").getAsDouble());
        // with its 押金 alone the record reopens with it, for 提交 to keep
        made.addProperty("listingPrice", 0);
        FollowBean depositOnly = call(cb -> api().getHouseFollowPage(201, 1, cb), HouseFollowListResponse.class).getData().getList().stream()
                .filter(f -> content.equals(f.getRecordContent())).findFirst().get();
        Activity again = TestBackend.open(HouseEditFollowRecordActivity.class, new Intent(rental).putExtra("EXTRA_HOUSE_ESF_BEAN", depositOnly));
        assertEquals("4200.5", ((EditText) again.findViewById(R.id.et_low_price)).getText().toString());
    }

    /** On the older details of 101 and 202 更多信息 opens the more screen and the detail stays; after a 写跟进 the detail reloads with as many nearby rows as before. */
    @Test
    public void olderDetailsOpenMoreInfoAndKeepTheirNearbyRows() {
        for (int id : new int[]{101, 202}) {
            Class<? extends Activity> screen = id == 101 ? HouseEsfDetailsActivity.class : HouseRentDetailsActivity.class;
            Activity details = TestBackend.open(screen, new Intent().putExtra(HouseEsfDetailsActivity.EXTRA_HOUSE_ESFS_ID, id));
            TestBackend.settle();
            TestBackend.tap(details.findViewById(R.id.tv_more_info));
            TestBackend.nextStarted(details, HouseEsfDetialMoreActivity.class);
            assertFalse(id + " closed", details.isFinishing());
            RecyclerView nearby = details.findViewById(R.id.rv_nearby);
            RecyclerView.Adapter<?> before = nearby.getAdapter();
            int rows = before.getItemCount();
            TestBackend.tap(details.findViewById(R.id.tv_write_follow));
            Activity write = TestBackend.open(HouseEditFollowRecordActivity.class, TestBackend.nextStarted(details, HouseEditFollowRecordActivity.class));
            ((EditText) write.findViewById(R.id.et_desc)).setText("业主电话确认仍在售 " + System.nanoTime());
            TestBackend.tap(write.findViewById(R.id.btn_commit));
            TestBackend.await(() -> nearby.getAdapter() != before);
            TestBackend.settle();
            assertEquals(id + " nearby rows", rows, nearby.getAdapter().getItemCount());
        }
    }

    /** The older sale and rent details lay out a row for each item of their lists, and the screen scrolls to each list's last row. */
    @Test
    public void olderDetailsLayOutEveryRowOfTheirLists() {
        // 101 is the only house for sale in its estate: the sale detail hides its 同小区 list
        rowsLaidOut(TestBackend.open(HouseEsfDetailsActivity.class, new Intent().putExtra(HouseEsfDetailsActivity.EXTRA_HOUSE_ESFS_ID, 101)),
                R.id.recyclerView, R.id.rv_house_info, R.id.rv_base_info, R.id.rv_role, R.id.rv_follow, R.id.rv_nearby);
        rowsLaidOut(TestBackend.open(HouseRentDetailsActivity.class, new Intent().putExtra(HouseRentDetailsActivity.EXTRA_HOUSE_ESFS_ID, 202)),
                R.id.recyclerView, R.id.rv_house_info, R.id.rv_base_info, R.id.rv_role, R.id.rv_follow, R.id.rv_nearby, R.id.rv_recommend);
    }

    private static void rowsLaidOut(Activity details, int... lists) {
        TestBackend.settle();
        for (int id : lists) {
            RecyclerView list = details.findViewById(id);
            String name = details.getClass().getSimpleName() + " " + details.getResources().getResourceEntryName(id);
            assertTrue(name + " holds no rows", list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && !list.isLayoutRequested());
            assertEquals(name, list.getAdapter().getItemCount(), TestBackend.laidOutRows(list));
            View last = list.getChildAt(list.getChildCount() - 1);
            Rect shown = TestBackend.scrolledIntoWindow(last);
            int[] at = new int[2];
            last.getLocationInWindow(at);
            assertTrue(name + " shows " + shown + " of its last row at " + at[1], !shown.isEmpty() && shown.top == at[1]);
        }
    }

    /**
     * The older details show the photo block their house's photos call for, holding its views, and no other: none shows
     * view_undone_survey with its word, one view_survey_one with its picture, two or more view_survey with the pager. A survey
     * made on the survey screen without a room's area opens its previews from the photo and from 维护实勘's row.
     */
    @Test
    public void olderDetailsShowThePhotoBlockOfTheirPhotos() throws IOException {
        // 102 with its one seeded photo and 203 without a survey, whatever other classes left
        TestBackend.deleteSurveys(102, false);
        TestBackend.deleteSurveys(203, true);
        // 101 with a second floor plan (户型图(2), as the survey screen stores it), taken off again after
        List<JsonObject> surveys = TestBackend.records("surveys", "houseId", 101);
        JsonObject survey = surveys.get(surveys.size() - 1);
        TestBackend.answersAfter(() -> survey.getAsJsonArray("filePathList").add(survey.getAsJsonArray("filePathList").get(0)));
        try {
            Activity sale = TestBackend.open(HouseEsfDetailsActivity.class, new Intent().putExtra(HouseEsfDetailsActivity.EXTRA_HOUSE_ESFS_ID, 101));
            photoBlock(sale, 101);
            // 户型 turns the pager to 101's floor plan, 图片 back to a room photo
            List<HouseSellEsfDetailResponse.DataBean.ImageListBean> images = saleHouse(101).getImageList();
            for (String tab : new String[]{"户型", "图片"}) {
                LegacyScreensTest.tap(sale.findViewById(R.id.tablayout), tab);
                assertEquals(tab, "户型".equals(tab), images.get(((ViewPager) sale.findViewById(R.id.id_viewpager)).getCurrentItem()).getSurveyType() == 0);
            }
            // a page for each photo and each plan, as the new detail counts them
            String pages = "1/" + (survey.getAsJsonArray("itemList").size() + survey.getAsJsonArray("filePathList").size());
            assertEquals(pages, ((TextView) sale.findViewById(R.id.tvShowImageCount)).getText().toString());
            TextView newer = TestBackend.saleDetail(101).findViewById(R.id.tv_show_image_count);
            TestBackend.await(() -> pages.contentEquals(newer.getText()));
        } finally {
            TestBackend.answersAfter(() -> survey.getAsJsonArray("filePathList").remove(survey.getAsJsonArray("filePathList").size() - 1));
        }
        photoBlock(TestBackend.open(HouseEsfDetailsActivity.class, new Intent().putExtra(HouseEsfDetailsActivity.EXTRA_HOUSE_ESFS_ID, 102)), 102);
        photoBlock(TestBackend.open(HouseRentDetailsActivity.class, new Intent().putExtra(HouseRentDetailsActivity.EXTRA_HOUSE_ESFS_ID, 203)), 203);
        // 203 with a survey made on the survey screen (as the rent detail's 上传实勘 opens it), its living room's area left
        // empty, then one of a floor plan only, taken off again after: the older detail's photo tap opens the preview, and
        // 维护实勘's rows read the house's rooms and area, show a thumbnail and open the survey's preview
        try {
            survey203("客厅面积未填", true);

            Activity rent = TestBackend.open(HouseRentDetailsActivity.class, new Intent().putExtra(HouseRentDetailsActivity.EXTRA_HOUSE_ESFS_ID, 203));
            photoBlock(rent, 203);
            ViewPager pager = rent.findViewById(R.id.id_viewpager);
            View photo = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                photo = pager.getChildAt(i).getLeft() == pager.getScrollX() ? pager.getChildAt(i) : photo;
            }
            TestBackend.tap(photo);
            Activity preview = TestBackend.open(PreviewImageEsfActivity.class, TestBackend.nextStarted(rent, PreviewImageEsfActivity.class));
            TestBackend.awaitShown(preview, "户型图（1）");
            assertFalse(preview.isFinishing());

            survey203("只有户型图", false);
            Activity list = TestBackend.open(HouseEsfSurveyActivity.class, new Intent().putExtra("EXTRA_HOUSE_ID", 203));
            for (String description : new String[]{"客厅面积未填", "只有户型图"}) {
                View row = TestBackend.rowWith(list.findViewById(R.id.recyclerView), description);
                assertEquals("1室1厅1卫1阳台 45.0平米", ((TextView) row.findViewById(R.id.tv_house_room_area)).getText().toString());
                TestBackend.await(() -> ((ImageView) row.findViewById(R.id.image1)).getDrawable() != null);
                TestBackend.tap(row);
                TestBackend.settle();
                Activity surveyPreview = TestBackend.open(SurveyPreviewImageActivity.class, TestBackend.nextStarted(list, SurveyPreviewImageActivity.class));
                TestBackend.awaitShown(surveyPreview, "户型图（1）");
                assertFalse(surveyPreview.isFinishing());
            }
        } finally {
            TestBackend.deleteSurveys(203, true);
        }
    }

    /** Makes a survey of 203 on the survey screen, as the rent detail's 上传实勘 opens it: a floor plan, and a living room's photo if asked. */
    private static void survey203(String description, boolean livingRoom) throws IOException {
        TestBackend.stopListening(null); // the details opened before do not reload on its event (ApiImpl's shared parameter map)
        HouseSurveySubmitAndEditActivity apply = TestBackend.open(HouseSurveySubmitAndEditActivity.class, new Intent()
                .putExtra("key_house_id", 203).putExtra("key_house_detail_edit_bean", saleHouse(203)));
        TestBackend.awaitShown(apply, "1个客厅");
        ((EditText) apply.findViewById(R.id.et_desc)).setText(description);
        TestBackend.tap(livingRoom ? HouseKeysSurveysJobsTest.planAndLivingRoom(apply) : HouseKeysSurveysJobsTest.plan(apply));
        TestBackend.await(apply::isFinishing);
    }

    private static void photoBlock(Activity details, int houseId) {
        List<HouseSellEsfDetailResponse.DataBean.ImageListBean> images = saleHouse(houseId).getImageList();
        int shown = Math.min(images == null ? 0 : images.size(), 2);
        int[] blocks = {R.id.view_undone_survey, R.id.view_survey_one, R.id.view_survey};
        int[] views = {R.id.tv_survey, R.id.iv_banner, R.id.id_viewpager};
        TestBackend.settle();
        for (int i = 0; i < blocks.length; i++) {
            View block = details.findViewById(blocks[i]);
            View view = details.findViewById(views[i]);
            String name = houseId + " " + details.getResources().getResourceEntryName(views[i]);
            if (i == shown) {
                assertTrue(name + " shown in its block", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && block.findViewById(views[i]) == view);
            } else {
                assertEquals(name, View.GONE, block.getVisibility());
                assertFalse(name + " laid out", view.isShown());
            }
        }
        if (shown == 0) {
            assertEquals("暂无实勘", String.valueOf(((TextView) details.findViewById(R.id.tv_survey)).getHint()));
        }
    }

    /**
     * A follow-up's … popup on the older sale detail offers 置顶, 编辑 and 删除; 编辑 in the older 写跟进 changes the follow-up, which stays
     * the house's: the detail reads the new words and type. Each type reads back under its button's name.
     */
    @Test
    public void olderFollowUpIsEditedFromItsPopup() {
        Activity write = TestBackend.open(HouseEditFollowRecordActivity.class, new Intent().putExtra("EXTRA_HOUSE_ESF_ID", 102));
        TestBackend.tap(write.findViewById(R.id.tv_apply_rule));
        String content = "业主同意周末看房 " + System.nanoTime();
        ((EditText) write.findViewById(R.id.et_desc)).setText(content);
        TestBackend.tap(write.findViewById(R.id.btn_commit));
        TestBackend.await(write::isFinishing);

        Activity sale = TestBackend.open(HouseEsfDetailsActivity.class, new Intent().putExtra(HouseEsfDetailsActivity.EXTRA_HOUSE_ESFS_ID, 102));
        RecyclerView follows = sale.findViewById(R.id.rv_follow);
        View row = TestBackend.rowWith(follows, content);
        assertEquals("报备规则", ((TextView) row.findViewById(R.id.tv_title_type)).getText().toString());
        TestBackend.tap(row.findViewById(R.id.iv_more));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String[] words = {"置顶", "编辑", "删除"};
        int[] items = {R.id.tv_top, R.id.tv_edit, R.id.tv_delete};
        for (int i = 0; i < items.length; i++) {
            TextView item = popup.findViewById(items[i]);
            assertEquals(words[i], item.getText().toString());
            TestBackend.assertTappable(item);
            assertTrue(words[i] + " outside the popup", item.getBottom() <= popup.getHeight() && item.getRight() <= popup.getWidth());
        }
        TestBackend.tap(popup.findViewById(R.id.tv_edit));

        Activity edit = TestBackend.open(HouseEditFollowRecordActivity.class, TestBackend.nextStarted(sale, HouseEditFollowRecordActivity.class));
        TestBackend.tap(edit.findViewById(R.id.tv_clearing_rule));
        String edited = "业主改约下周看房 " + System.nanoTime();
        ((EditText) edit.findViewById(R.id.et_desc)).setText(edited);
        TestBackend.tap(edit.findViewById(R.id.btn_commit));
        TestBackend.await(edit::isFinishing);
        // the detail reloads the house's follow-ups: the edited one is still among them (it kept houseId 102)
        View changed = TestBackend.rowWith(follows, edited);
        assertEquals("结算规则", ((TextView) changed.findViewById(R.id.tv_title_type)).getText().toString());
        assertFalse(TestBackend.texts(follows).contains(content));
    }

    /** The manager lists a house without a key on its old sale detail, and turns it invalid from the 更多 sheet. */
    @Test
    public void oldSaleDetailOfAHouseWithoutKeyTurnsItInvalid() {
        MMKV.defaultMMKV().clearAll();
        TestBackend.login("13800000001");
        // 102 valid and without a key, whatever other classes left: relisted, its keys back with the owner
        if (saleHouse(102).getStatus() == 0) {
            call(cb -> api().setHouseAgainHouse(102, null, "", cb), BaseEntity.class);
        }
        TestBackend.keysBackToOwner(102);
        Activity sale = TestBackend.open(HouseEsfDetailsActivity.class, new Intent().putExtra(HouseEsfDetailsActivity.EXTRA_HOUSE_ESFS_ID, 102));
        TestBackend.await(() -> "暂无钥匙".contentEquals(((TextView) sale.findViewById(R.id.tv_key_address)).getText()));
        if (!"2".equals(saleHouse(102).getShelvesStatus())) {
            // still awaiting audit (unless the newer detail's tests listed it first)
            LegacyScreensTest.tap(sale.findViewById(R.id.ll_check), "审核");
            LegacyScreensTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "通过");
        }
        LegacyScreensTest.tap(sale.findViewById(R.id.tv_more), "更多");
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String codes = LegacyScreensTest.awaitShown(() -> sheet, "转为无效");
        assertTrue(codes, codes.contains("房源地址") && codes.contains("编辑标题描述") && !codes.contains("钥匙管理"));
        LegacyScreensTest.tap(sheet, "转为无效");

        Activity invalid = TestBackend.open(HouseEsfStatusInvalidActivity.class, shadowOf(sale).getNextStartedActivity());
        LegacyScreensTest.tap(invalid.findViewById(R.id.rg_type), "外成交");
        ((EditText) invalid.findViewById(R.id.et_desc)).setText("业主已在别家成交");
        LegacyScreensTest.tap(invalid.findViewById(R.id.btn_commit), "提交");
        TestBackend.await(invalid::isFinishing);
        assertEquals(0, saleHouse(102).getStatus());
        assertEquals(13, saleHouse(102).getStatusReason());
    }

    /** 更多信息 of a house for sale and one for rent shows the prices in 万 and 元/平米, the green rate in %, and the 房屋年限 and 产权年限 words. */
    @Test
    @Config(qualifiers = "h2400dp") // the screen's six grids share its height
    public void moreInfoShowsItsValuesInTheScreensUnits() {
        for (int id : new int[]{102, 202}) {
            HouseSellEsfDetailResponse.DataBean house = saleHouse(id);
            HouseSellEsfDetailResponse.DataBean.MoreInfoBean more = house.getMoreInfo();
            Activity screen = TestBackend.open(HouseEsfDetialMoreActivity.class, new Intent().putExtra("EXTRA_DETAIL_BEAN", house).putExtra("EXTRA_DETAIL_SHOW", true));
            String shown = LegacyScreensTest.awaitShown(() -> screen.getWindow().getDecorView(), "过户指导价");
            assertTrue(shown, shown.contains(more.getPurchasePrice() + "万") && shown.contains(more.getGuidePrice() + "元/平米")
                    && shown.contains(more.getCommunityBaseInfo().getGreenRate() + "%") && shown.contains("房屋年限\n满五年") && shown.contains("产权年限\n70年"));
        }
    }

    /** The old status screens take the user's choices: 转有效 as 公盘, a typed 封盘 reason among the sealing ones, 解封 by its quick reason, and the title screen's 保存. */
    @Test
    public void oldStatusScreensTakeTheUsersChoices() {
        // 202 turned to the other plate, then back to its own (the record is the proof: these screens may close before a tap)
        for (String plate : saleHouse(202).getSellRentPlate() == 1 ? new String[]{"公盘", "私盘"} : new String[]{"私盘", "公盘"}) {
            Activity valid = TestBackend.open(HouseEsfStateValidActivity.class, new Intent().putExtra("EXTRA_HOUSE_ID", 202));
            LegacyScreensTest.tap(valid.findViewById(R.id.rg_type), plate);
            LegacyScreensTest.tapUntil(valid.getWindow().getDecorView(), "提交", () -> saleHouse(202).getSellRentPlate() == ("私盘".equals(plate) ? 1 : 2));
        }
        assertEquals(1, saleHouse(202).getStatus());

        Activity seal = TestBackend.open(HouseEsfStatusSealActivity.class, new Intent().putExtra("EXTRA_HOUSE_DETAIL_BEAN", saleHouse(202)).putExtra("EXTRA_HOUSE_IS_SEAL_ON", false));
        LegacyScreensTest.tapUntil(seal.getWindow().getDecorView(), "快捷", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String reasons = LegacyScreensTest.awaitShown(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView(), "产权纠纷");
        assertFalse(reasons, reasons.contains("解封"));
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) seal.findViewById(R.id.et_desc)).setText("业主出国半年暂停出租");
        LegacyScreensTest.tapUntil(seal.getWindow().getDecorView(), "提交", () -> "\"业主出国半年暂停出租\"".equals(String.valueOf(
                call(cb -> api().getHouseEsfSellDetail(202, cb), JsonObject.class).getAsJsonObject("data").get("sealReason"))));
        assertTrue(saleHouse(202).isSeal());

        Activity unseal = TestBackend.open(HouseEsfStatusSealActivity.class, new Intent().putExtra("EXTRA_HOUSE_DETAIL_BEAN", saleHouse(202)).putExtra("EXTRA_HOUSE_IS_SEAL_ON", true));
        LegacyScreensTest.tapUntil(unseal.getWindow().getDecorView(), "快捷", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        LegacyScreensTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "业主要求解封");
        assertEquals("业主要求解封", ((EditText) unseal.findViewById(R.id.et_desc)).getText().toString());
        LegacyScreensTest.tapUntil(unseal.getWindow().getDecorView(), "提交", () -> !saleHouse(202).isSeal());

        String title = call(cb -> api().getOutSiteTitleAndDesc(101, cb), HouseEsfDetailsOutTitleDesc.class).getData().getTitle();
        Activity titleDesc = TestBackend.open(HouseTitleDescActivity.class, new Intent().putExtra("houseid", 101));
        LegacyScreensTest.awaitShown(() -> titleDesc.getWindow().getDecorView(), "南北通透，采光好");
        LegacyScreensTest.tap(titleDesc.getWindow().getDecorView(), "保存");
        TestBackend.await(titleDesc::isFinishing);
        assertEquals(title, call(cb -> api().getOutSiteTitleAndDesc(101, cb), HouseEsfDetailsOutTitleDesc.class).getData().getTitle());
    }

    /** A staff member without records adds a house for sale to the shop; its card shows the price. */
    @Test
    public void shopSecondHandHousesShowTheirPrice() {
        MMKV.defaultMMKV().clearAll();
        TestBackend.login("13800000004");
        // 江南春城's house (102) not in her shop yet, whatever was added before: removed as the shop's list removes it
        call(cb -> api().pickShopEstateRemove(102, "2", cb), BaseEntity.class);
        Activity shop = TestBackend.open(PickShopEsfEstateListActivity.class, new Intent());
        LegacyScreensTest.tap(shop.getWindow().getDecorView(), "添加二手房");
        Activity insert = TestBackend.open(PickShopEstateInsertActivity.class, shadowOf(shop).getNextStartedActivity());
        LegacyScreensTest.tap(insert.findViewById(R.id.recyclerView), "江南春城");
        LegacyScreensTest.tap(insert.findViewById(R.id.btn_sure), "确定(1/");
        TestBackend.await(insert::isFinishing);
        check(PickShopEsfEstateListActivity.class, Intent::new, "280万");
        assertAllOpen();
    }

    /** Old screens: borrow, key info, key detail, key upload (new, and the detail's "编辑钥匙"). */
    @Test
    public void oldKeyScreensOpen() {
        HouseSellEsfDetailResponse.DataBean.KeyInfoBean key = saleHouse(101).getKeyInfo();
        check(HouseEsfKeyBorrowActivity.class, () -> new Intent().putExtra("EXTRA_KEY_INFO", key), "实体钥匙（编号K-101）");
        check(HouseEsfKeyInfoActivity.class, () -> new Intent().putExtra("EXTRA_KEY_INFO", key), "李小红-西湖店西湖一组");
        Activity keyDetail = check(HouseEsfKeyDetailActivity.class, () -> new Intent().putExtra("EXTRA_KEY_ID", key.getId()), "放在西湖店钥匙柜3号");
        check(HouseEsfKeyUploadActivity.class, () -> new Intent().putExtra("EXTRA_KEY_ID", key.getId()).putExtra("EXTRA_HOUSE_ID", 101), null);
        check(HouseEsfKeyUploadActivity.class, () -> {
            TestBackend.assertTappable(keyDetail.findViewById(R.id.ll_edit_key));
            keyDetail.findViewById(R.id.ll_edit_key).performClick();
            return shadowOf(keyDetail).getNextStartedActivity();
        }, "K-101");
        assertAllOpen();
    }

    /** Old screens: entrust manager, file detail, its picture preview, agreement and part uploads, spare info. */
    @Test
    public void oldEntrustScreensOpen() {
        List<HouseEntrustFilesResponse.DataBean> files = call(cb -> api().houseEntrustFiles(101, cb), HouseEntrustFilesResponse.class).getData();
        HouseEntrustFilesResponse.DataBean agreement = files.get(0);
        HouseEntrustFilesResponse.DataBean part = files.get(1);
        Activity manager = check(HouseEsfEntrustManagerActivity.class, () -> new Intent().putExtra("EXTRA_TYPE", 1).putExtra("EXTRA_HOUSE_ID", 101), "2024-03-01 09:00:00 上传");
        check(HouseEsfEntrustDetailActivity.class, () -> new Intent().putExtra("EXTRA_ENTRUST_BEAN", (Serializable) agreement).putExtra("EXTRA_HOUSE_ID", 101), "审核通过");
        check(HouseEsfEntrustUploadActivity.class, () -> new Intent().putExtra("EXTRA_HOUSE_ID", 101).putExtra("EXTRA_ENTRUST_ID", 0), null);
        check(HouseEsfPartsUploadActivity.class, () -> new Intent().putExtra("EXTRA_ENTRUST_BEAN", part).putExtra("EXTRA_HOUSE_ID", 101), "房产证");
        check(HouseEsfSpareInfoActivity.class, Intent::new, null);
        // the manager's picture preview, built as its imageBrower builds it
        check(EntrustManagerDetailActivity.class, () -> {
            List<ImagePreviewBean> images = new ArrayList<>();
            for (String url : agreement.getFiles()) {
                images.add(new ImagePreviewBean(url));
            }
            GPreviewBuilder.from(manager).to(EntrustManagerDetailActivity.class).putExtra("EXTRA_HOUSE_ID", 101)
                    .putExtra("EXTRA_BEAN", agreement).putExtra("EXTRA_HOUSE_FIRST", true).setSingleShowType(false)
                    .setData(images).setCurrentIndex(0).setSingleFling(true).start(3);
            return shadowOf(manager).getNextStartedActivity();
        }, "委托协议");
        assertAllOpen();
    }

    /** Old screens: status changes, survey list, info, uploads and previews. */
    @Test
    @Config(qualifiers = "w360dp-h731dp") // a phone's height: the older editor's room list shares it with the floor plans and the buttons
    public void oldStatusAndSurveyScreensOpen() {
        HouseSellEsfDetailResponse.DataBean house = saleHouse(101);
        HouseSellDetailResponse.DataBean oldHouse = call(cb -> api().getHouseSellDetail(101, cb), HouseSellDetailResponse.class).getData();
        SurveyImageReson images = call(cb -> api().getHouseSurveyImage(101, cb), SurveyImageReson.class);
        SurveyImageInfoBean survey = call(cb -> api().houseSurveyInfos(101, 1, cb), SurveyImageInfoBean.class);
        HouseEsfSurveyInfoResponse.DataBean surveyInfo = call(cb -> api().houseSurveyInfo(101, 0, cb), HouseEsfSurveyInfoResponse.class).getData();
        check(HouseEsfStateValidActivity.class, () -> new Intent().putExtra("EXTRA_HOUSE_ID", 101), null);
        check(HouseEsfStatusInvalidActivity.class, () -> new Intent().putExtra("EXTRA_HOUSE_ID", 101), null);
        check(HouseEsfStatusSealActivity.class, () -> new Intent().putExtra("EXTRA_HOUSE_DETAIL_BEAN", house).putExtra("EXTRA_HOUSE_IS_SEAL_ON", false), null);
        check(HouseEsfSurveyActivity.class, () -> new Intent().putExtra("EXTRA_HOUSE_ID", 101), "南北通透，客厅朝南");
        check(HouseEsfSurveyInfoActivity.class, () -> new Intent().putExtra("EXTRA_HOUSE_ID", 101), "南北通透，客厅朝南");
        check(HouseEsfSurveyUploadActivity.class, () -> new Intent().putExtra("EXTRA_HOUSE_ID", 101).putExtra("EXTRA_HOUSE_SELL_DETAIL_BEAN", oldHouse), "3室2厅1卫1阳台　89.5平米");
        check(HouseEsfSurveysEditUploadActivity.class, () -> new Intent().putExtra("EXTRA_HOUSE_ID", 101).putExtra("EXTRA_HOUSE_SELL_DETAIL_BEAN", house), "3室2厅1卫1阳台　89.5平米");
        // the survey preview's "编辑实勘": its 客厅 picture's … opens the picture's box with the 朝向 seeded for it
        Activity editor = check(HouseEsfSurveysEditUploadActivity.class, () -> new Intent().putExtra("EXTRA_HOUSE_EDITE_DETAIL_BEAN", survey)
                .putExtra("EXTRA_HOUSE_ID", 101).putExtra("EXTRA_ID", 1), null);
        if (editor != null) {
            RecyclerView photos = TestBackend.rowWith(editor.findViewById(R.id.recyclerView), "客厅").findViewById(R.id.recyclerView);
            TestBackend.tap(photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.iv_more));
            assertEquals("南", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_orientation)).getText().toString());
            TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close_v2));
            // 提交 unchanged: 维护实勘's new row draws a thumbnail per picture (the plan and the 客厅 photo)
            TestBackend.deleteSurveys(101, false);
            TestBackend.stopListening(null);
            TestBackend.tap(editor.findViewById(R.id.tv_commit));
            try {
                TestBackend.await(editor::isFinishing);
                View row = TestBackend.rowWith(TestBackend.open(HouseEsfSurveyActivity.class, new Intent().putExtra("EXTRA_HOUSE_ID", 101)).findViewById(R.id.recyclerView), "审核中");
                TestBackend.await(() -> ((ImageView) row.findViewById(R.id.image2)).getDrawable() != null);
                assertEquals("a third thumbnail", null, ((ImageView) row.findViewById(R.id.image3)).getDrawable());
            } finally {
                TestBackend.deleteSurveys(101, false);
            }
        }
        check(HouseEsfSurveysUploadActivity.class, () -> new Intent().putExtra("EXTRA_HOUSE_ID", 101).putExtra("EXTRA_HOUSE_SURVEY_INFO", surveyInfo), "落地窗");
        check(SurveyPreviewImageActivity.class, () -> new Intent().putExtra("STATE_POSITION", 0).putExtra("EXTRA_SURVEY_HOUSEID", 101)
                .putExtra("EXTRA_SURVEY_ID", 1).putExtra("EXTRA_SURVEY_BEAN", survey).putExtra("EXTRA_SURVEY_EDIT", true), "户型图（1）");
        check(PreviewImageEsfActivity.class, () -> new Intent().putExtra("STATE_POSITION", 0)
                .putExtra("EXTRA_IMAGE_OBJECT", (Serializable) images.getData().getImageList()), "户型图（1）");
        assertAllOpen();
    }

    /** The older survey editor: a picture whose upload fails tells the user so and takes the loading view down. */
    @Test
    @Config(qualifiers = "w360dp-h731dp")
    @SuppressWarnings("unchecked")
    public void oldSurveyUploadReportsAFailedPictureUpload() throws Exception {
        HouseEsfSurveyUploadActivity editor = surveyEditor(call(cb -> api().houseSurveyInfo(101, 0, cb), HouseEsfSurveyInfoResponse.class).getData());
        // the picked picture is gone before 提交 (a cleared cache): its upload fails without an answer
        Field rooms = HouseEsfSurveyUploadActivity.class.getDeclaredField("mSpaceBeans");
        rooms.setAccessible(true);
        assertTrue(new File(((List<RequestHouseSurveyBean.ItemListBean>) rooms.get(editor)).get(0).getLocalPath()).delete());
        try {
            TestBackend.tap(editor.findViewById(R.id.tv_commit));
            TestBackend.await(() -> "上传图片失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, editor.findViewById(R.id.loading_view).getVisibility());
        } finally {
            // OkHttp pools the connection of the half-sent upload: later requests must not go out on it
            OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
        }
    }

    /** The older survey editor: after the server turns a submit down, 提交 again uploads the picture and submits. */
    @Test
    @Config(qualifiers = "w360dp-h731dp")
    public void oldSurveyUploadSubmitsAgainAfterARefusal() throws IOException {
        JsonObject survey = TestBackend.records("surveys", "id", 1).get(0).deepCopy();
        survey.remove("id");
        survey.addProperty("status", 0);
        TestBackend.add("surveys", survey);
        try {
            HouseEsfSurveyUploadActivity editor = surveyEditor(call(cb -> api().houseSurveyInfo(101, 0, cb), HouseEsfSurveyInfoResponse.class).getData());
            // the survey is gone meanwhile: the server refuses the submit
            TestBackend.remove("surveys", survey);
            TestBackend.tap(editor.findViewById(R.id.tv_commit));
            TestBackend.await(() -> editor.findViewById(R.id.loading_view).getVisibility() == View.GONE);
            TestBackend.add("surveys", survey);
            TestBackend.tap(editor.findViewById(R.id.tv_commit));
            TestBackend.await(editor::isFinishing);
        } finally {
            TestBackend.remove("surveys", survey);
        }
    }

    /** The older survey editor, a new survey: the description typed goes to the server with it. */
    @Test
    @Config(qualifiers = "w360dp-h731dp") // a phone: 提交 lies below the seven rooms of 3室2厅1卫1阳台
    @SuppressWarnings("unchecked")
    public void oldSurveyUploadSendsTheTypedDescriptionOfANewSurvey() throws Exception {
        HouseSellDetailResponse.DataBean oldHouse = call(cb -> api().getHouseSellDetail(101, cb), HouseSellDetailResponse.class).getData();
        HouseEsfSurveyUploadActivity editor = TestBackend.open(HouseEsfSurveyUploadActivity.class,
                new Intent().putExtra("EXTRA_HOUSE_ID", 101).putExtra("EXTRA_HOUSE_SELL_DETAIL_BEAN", oldHouse));
        // the floor plan and each room already hold a picture on the server
        Field request = HouseEsfSurveyUploadActivity.class.getDeclaredField("mRequestHouseSurveyBean");
        request.setAccessible(true);
        ((RequestHouseSurveyBean) request.get(editor)).setFilePath("/files/seed-house.png");
        Field rooms = HouseEsfSurveyUploadActivity.class.getDeclaredField("mSpaceBeans");
        rooms.setAccessible(true);
        for (RequestHouseSurveyBean.ItemListBean room : (List<RequestHouseSurveyBean.ItemListBean>) rooms.get(editor)) {
            room.setFilePath("/files/seed-house.png");
        }
        ((EditText) editor.findViewById(R.id.et_desc)).setText("新装修，采光好");
        try {
            TestBackend.tap(editor.findViewById(R.id.tv_commit));
            TestBackend.await(editor::isFinishing);
            List<JsonObject> surveys = TestBackend.records("surveys", "houseId", 101);
            JsonObject stored = surveys.get(surveys.size() - 1);
            assertEquals("新装修，采光好", stored.has("description") ? stored.get("description").getAsString() : null);
        } finally {
            TestBackend.deleteSurveys(101, false);
        }
    }

    /** The older survey editor opens a survey the server holds without a description, with an empty one. */
    @Test
    @Config(qualifiers = "w360dp-h731dp")
    public void oldSurveyUploadOpensASurveyWithoutDescription() {
        JsonObject survey = TestBackend.records("surveys", "id", 1).get(0).deepCopy();
        survey.remove("id");
        survey.remove("description");
        survey.addProperty("status", 0);
        TestBackend.add("surveys", survey);
        try {
            HouseEsfSurveyUploadActivity editor = TestBackend.open(HouseEsfSurveyUploadActivity.class, new Intent().putExtra("EXTRA_HOUSE_ID", 101)
                    .putExtra("EXTRA_HOUSE_SURVEY_INFO", call(cb -> api().houseSurveyInfo(101, 0, cb), HouseEsfSurveyInfoResponse.class).getData()));
            assertEquals("0/200", ((TextView) editor.findViewById(R.id.tv_desc_count)).getText().toString());
        } finally {
            TestBackend.remove("surveys", survey);
        }
    }

    /** The older survey editor: a room's library picture chosen after an album photo is the one submitted. */
    @Test
    @Config(qualifiers = "w360dp-h731dp")
    public void oldSurveyUploadSubmitsTheLibraryPictureChosenAfterAPhoto() throws IOException {
        HouseEsfSurveyUploadActivity editor = surveyEditor(call(cb -> api().houseSurveyInfo(101, 0, cb), HouseEsfSurveyInfoResponse.class).getData());
        // the user changes their mind: 小区户型图库 for the same room
        TestBackend.tap(editor.findViewById(R.id.ll_add_space).findViewById(R.id.iv_house_image));
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_type1));
        TestBackend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString().startsWith("小区户型图"));
        LegacyScreensTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上传");
        try {
            TestBackend.tap(editor.findViewById(R.id.tv_commit));
            TestBackend.await(editor::isFinishing);
            List<JsonObject> surveys = TestBackend.records("surveys", "houseId", 101);
            JsonObject room = surveys.get(surveys.size() - 1).getAsJsonArray("itemList").get(0).getAsJsonObject();
            assertEquals(call(cb -> api().getHouseLibImages(101, cb), HouseImageLibResponse.class).getData().get(0).getFilePath(), room.get("filePath").getAsString());
        } finally {
            TestBackend.deleteSurveys(101, false);
        }
    }

    /** The older survey editor on the survey given, with a photo picked from the album for its first room. */
    private static HouseEsfSurveyUploadActivity surveyEditor(HouseEsfSurveyInfoResponse.DataBean info) throws IOException {
        HouseEsfSurveyUploadActivity editor = TestBackend.open(HouseEsfSurveyUploadActivity.class,
                new Intent().putExtra("EXTRA_HOUSE_ID", 101).putExtra("EXTRA_HOUSE_SURVEY_INFO", info));
        TestBackend.tap(editor.findViewById(R.id.ll_add_space).findViewById(R.id.iv_house_image));
        TestBackend.openPicker();
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_type2));
        TestBackend.pickPhoto();
        return editor;
    }

    /** The estate screens open as HouseEstateDetailActivity and HouseEstateDetailFragment start them, and the detail's two pages show the estate. */
    @Test
    public void estateScreensOpen() {
        EstateDetailResponse.DataBean estate = call(cb -> api().getEstateDetail(31, cb), EstateDetailResponse.class).getData();
        check(EstatePlaneImageActivity.class, () -> new Intent().putExtra("EXTRA_HOUSE_ESTATE_ID", 31), null);
        Activity sales = check(EstateSalesControlActivity.class, () -> new Intent().putExtra("EXTRA_HOUSE_ESTATE_ID", 31), "128m²");
        // the building and unit as the app names them, and a house's dialog with its sale state by name
        assertEquals("1栋1单元", ((TextView) sales.findViewById(R.id.rl_select_unit).findViewById(R.id.tv_unit)).getText().toString());
        LegacyScreensTest.tap(sales.findViewById(R.id.recyclerView), "101");
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        LegacyScreensTest.awaitShown(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1栋 1单元 1楼 101");
        View state = TestBackend.rowWith(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), "销售状态");
        assertEquals("可售", ((TextView) state.findViewById(R.id.tv_value)).getText().toString());
        TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        // the label's row opens the building and unit picker
        View select = sales.findViewById(R.id.rl_select_unit);
        TestBackend.assertTappable(select);
        View houseDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        select.performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView() != houseDialog && ShadowDialog.getLatestDialog().isShowing());
        LegacyScreensTest.awaitShown(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1单元");
        TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        check(EstatePoiSearchActivity.class, () -> new Intent().putExtra("EXTRA_HOUSE_LATITUDE", estate.getBaseInfo().getLatitude())
                .putExtra("EXTRA_HOUSE_LONGITUDE", estate.getBaseInfo().getLongitude()), null);
        check(MapActivity.class, () -> new Intent().putExtra("EXTRA_HOUSE_LATITUDE", estate.getDetail().getLatitude())
                .putExtra("EXTRA_HOUSE_LONGITUDE", estate.getDetail().getLongitude()), null);
        check(PreviewImageEstateActivity.class, () -> new Intent().putExtra("EXTRA_IMAGE_OBJECT", (Serializable) estate.getDetail().getImages()), "效果图（1）");
        check(PreviewImageHouseTypeActivity.class, () -> new Intent().putExtra("EXTRA_IMAGE_OBJECT", (Serializable) estate.getHouseTypeList().get(0)), "98㎡　3室2厅2卫　南");
        page(HouseEstateDetailFragment.getInstance(31), "绿城物业");
        page(HouseEstateTrendFragment.getInstance(31), "首批房源开盘，去化80%");
        assertAllOpen();
    }

    /** A building with no houses on record shows none under its label, not the houses of the building shown before. */
    @Test
    public void salesControlBuildingWithoutHouses() {
        JsonObject empty = TestBackend.add("estateUnits", JsonParser.parseString("{\"estateId\":31,\"buildingNo\":\"2\",\"name\":\"2幢\",\"children\":[{\"unitNo\":\"1\"}]}").getAsJsonObject());
        try {
            Activity sales = TestBackend.open(EstateSalesControlActivity.class, new Intent().putExtra("EXTRA_HOUSE_ESTATE_ID", 31));
            TestBackend.awaitShown(sales, "128m²");
            TestBackend.tap(sales.findViewById(R.id.rl_select_unit));
            TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            LegacyScreensTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rv_a), "2栋");
            TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
            TestBackend.awaitShown(sales, "2栋1单元");
            TestBackend.settle();
            assertEquals("", TestBackend.texts(sales.findViewById(R.id.recyclerView)));
        } finally {
            TestBackend.remove("estateUnits", empty);
        }
    }

    /** The estate's plot ratio shows with its decimals (1.8 on record). */
    @Test
    public void estateDetailPlotRatio() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HouseEstateDetailFragment.getInstance(31)).commitNow();
        RecyclerView list = host.findViewById(R.id.rv_base_info);
        TestBackend.await(() -> list.getAdapter() != null);
        // the page's row for it, as the list binds it (the tenth)
        RecyclerView.Adapter rows = list.getAdapter();
        RecyclerView.ViewHolder ratio = rows.createViewHolder(list, 0);
        rows.bindViewHolder(ratio, 9);
        assertEquals("容积率　\n1.8", TestBackend.texts(ratio.itemView));
    }

    /** The deal award's 详情 shows the deal award, also for an estate with no apply award. */
    @Test
    public void trendDealAwardDetails() {
        JsonObject rule = TestBackend.records("estates", "id", 31).get(0).getAsJsonObject("distributionRule");
        rule.add("awardDeal", JsonParser.parseString("{\"title\":\"成交奖5000元\",\"ruleDescription\":\"网签后发放\"}"));
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HouseEstateTrendFragment.getInstance(31)).commitNow();
            TestBackend.awaitShown(host, "成交奖5000元");
            TextView deal = host.findViewById(R.id.tv_award_deal);
            Spanned link = (Spanned) deal.getText();
            link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(deal);
            LegacyScreensTest.awaitShown(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView(), "网签后发放");
            assertEquals("成交奖5000元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).getText().toString());
        } finally {
            rule.remove("awardDeal");
        }
    }
}
