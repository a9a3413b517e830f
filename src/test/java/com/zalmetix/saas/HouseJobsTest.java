/*
 * Robolectric tests that drive the house screens against TestBackend, which is started once for
 * the whole class. Before each test, local MMKV storage is cleared and an agent is logged in. Each
 * test then opens a screen, waits with awaitShown or await until the expected text or state
 * appears, and checks views, layout sizes and started intents. The shared helpers photos,
 * navigationTabs, overviewAndSimilarHouses and priceChanges run against both the sale and the
 * rental detail, so both screens meet the same checks. Where other classes may change the data, a
 * test first asks the API for the current count and asserts against that.
 */
package com.zalmetix.saas;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;
import com.zalmetix.saas.activity.HouseEsfSpareManagerActivity;
import com.zalmetix.saas.activity.HouseEstateDetailActivity;
import com.zalmetix.saas.activity.HouseFollowUpRecordActivity;
import com.zalmetix.saas.activity.HouseLookAtActivity;
import com.zalmetix.saas.activity.HouseRentDetailActivity;
import com.zalmetix.saas.activity.HouseSearchResultActivity;
import com.zalmetix.saas.activity.KeyManagerActivity;
import com.zalmetix.saas.activity.NavigationAdapter;
import com.zalmetix.saas.activity.SearchsHouseActivity;
import com.zalmetix.saas.entity.EstateCommentResponse;
import com.zalmetix.saas.entity.FollowPriceResponse;
import com.zalmetix.saas.entity.HouseFollowListResponse;
import com.zalmetix.saas.entity.LookAtResponse;
import com.zalmetix.saas.fragment.SearchsEsfFragment;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.ViewUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.zalmetix.saas.TestBackend.awaitShown;
import static com.zalmetix.saas.TestBackend.saleDetail;
import static com.zalmetix.saas.TestBackend.saleHouse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** House details, follow-ups, viewings, keys and spare documents; house search; the estate detail. */
@RunWith(RobolectricTestRunner.class)
public class HouseJobsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** Requests still in flight answer within the test that made them; its screens then stop listening. */
    @After
    public void settle() {
        // Settling comes first, so pending responses still reach this test's screens; only after
        // that are the listeners dropped.
        TestBackend.settle();
        TestBackend.stopListening(null);
    }

    /** Logs the agent in through the API and stores the login as LoginsActivity does. */
    @Before
    public void login() {
        // Clearing every MMKV key first means no login or cached value from an earlier test
        // reaches this one; login then stores a fresh one.
        MMKV.defaultMMKV().clearAll();
        TestBackend.login("13800000002");
    }

    /**
     * The qualifiers fix the screen at 360 by 731 dp, so width checks against displayMetrics and
     * the positions of the title bar, arrow and tabs are repeatable.
     */
    @Test
    @Config(qualifiers = "w360dp-h731dp")
    public void saleDetailShowsTheHouse() {
        // awaitShown returns the screen's text once the title appears; that text becomes the
        // assertion message, so a failure shows what was on screen.
        Activity sale = saleDetail(101);
        String screen = awaitShown(sale, "翠苑一区 南北通透三房 满五唯一");
        assertTrue(screen, screen.contains("翠苑一区"));
        overviewAndSimilarHouses(sale);
        photos(sale, 101);
        navigationTabs(sale);
        // 概览's 权属 names the house's right type
        String overview = TestBackend.texts(sale.findViewById(R.id.rv_house_info));
        assertTrue(overview, overview.contains("权属\n商品房"));
    }

    @Test
    @Config(qualifiers = "w360dp-h731dp")
    public void rentDetailShowsTheRentalHouse() {
        // The house id goes in under "key_house_id", the extra the rental detail reads.
        HouseRentDetailActivity detail = TestBackend.open(HouseRentDetailActivity.class, new Intent().putExtra("key_house_id", 201));
        awaitShown(detail, "翠苑一区 整租两房 拎包入住");
        overviewAndSimilarHouses(detail);
        photos(detail, 201);
        navigationTabs(detail);
        // 203 without a survey, whatever other classes left
        TestBackend.deleteSurveys(203, true);
        photos(TestBackend.open(HouseRentDetailActivity.class, new Intent().putExtra("key_house_id", 203)), 203);
    }

    /**
     * A house with photos shows them in view_survey's banner, each photo as wide as the pager, and hides view_undone_survey;
     * one without shows view_undone_survey and no banner.
     */
    private static void photos(Activity detail, int houseId) {
        // The expected block is chosen from the backend's own image list for the house, so the
        // check follows the data. A null list counts as no photos, the same as an empty one.
        List<?> images = saleHouse(houseId).getImageList();
        boolean photos = images != null && !images.isEmpty();
        View shown = detail.findViewById(photos ? R.id.view_survey : R.id.view_undone_survey);
        // The helper waits for the expected block to show, then settles so that layout and image
        // loading finish before any size is read.
        TestBackend.await(shown::isShown);
        TestBackend.settle();
        // The other block must be GONE, not only INVISIBLE, so it takes no space on the page.
        assertEquals(houseId + " other block", View.GONE, detail.findViewById(photos ? R.id.view_undone_survey : R.id.view_survey).getVisibility());
        ViewPager2 pager = detail.findViewById(R.id.viewPager);
        assertEquals(houseId + " banner shown", photos, pager.isShown());
        if (photos) {
            assertTrue(houseId + ": the banner in view_survey", pager.getHeight() > 0 && shown.findViewById(R.id.viewPager) == pager);
            // The first child of a ViewPager2 is its inner RecyclerView, whose children are the
            // pages laid out so far.
            RecyclerView pages = (RecyclerView) pager.getChildAt(0);
            assertTrue(pages.getChildCount() > 0);
            for (int i = 0; i < pages.getChildCount(); i++) {
                // Every laid-out page's image must match the pager's width exactly, so no photo is
                // narrower than the banner.
                assertEquals(houseId + ": photo width", pager.getWidth(), pages.getChildAt(i).findViewById(R.id.iv_image).getWidth());
            }
        } else {
            // In the no-photo case the undone block is itself a TextView, so its text is read
            // directly.
            assertEquals(houseId + ": no photos", "暂无实勘", ((TextView) shown).getText().toString());
        }
    }

    /** The navigation row lays out more than one of its tabs, each narrower than the screen; after a drag, 跟进 scrolls the page to layout3, which holds the follow-ups, and stays highlighted, under the title bar that stays over the page. */
    private static void navigationTabs(Activity detail) {
        RecyclerView navigation = detail.findViewById(R.id.rv_navigation);
        // The helper waits until the tabs list 跟进, then settles, so the tab rows are laid out
        // before they are counted.
        TestBackend.await(() -> TestBackend.texts(navigation).contains("跟进"));
        TestBackend.settle();
        assertTrue(TestBackend.laidOutRows(navigation) + " tabs laid out", TestBackend.laidOutRows(navigation) > 1);
        View page = detail.findViewById(R.id.nestedSV);
        // the title bar's white background starts clear over the page's top (the code's icons there are white over the photos)
        View background = detail.findViewById(R.id.view_bg);
        // Before any scroll the title bar's background is fully transparent.
        assertEquals(0f, background.getAlpha(), 0f);
        // at the page's top, where a detail opens (here the page has scrolled to a row that took the focus of a window
        // not in touch mode), the back arrow lies over the photo pager
        page.scrollTo(0, 0);
        // at[0] holds the pager's window rect and at[1] the back arrow's. The check needs the
        // arrow rect to be non-empty and wholly inside the pager.
        Rect[] at = new Rect[2];
        int[] xy = new int[2];
        for (int i = 0; i < 2; i++) {
            View view = detail.findViewById(i == 0 ? R.id.viewPager : R.id.iv_back);
            view.getLocationInWindow(xy);
            at[i] = new Rect(xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight());
        }
        assertTrue("back arrow " + at[1] + " over the photos " + at[0], detail.findViewById(R.id.viewPager).isShown() && !at[1].isEmpty() && at[0].contains(at[1]));
        // and over the shown photo as drawn (its drawable's bounds through the image matrix), not over a white band beside it
        ViewPager2 pager = detail.findViewById(R.id.viewPager);
        // The page shown now is found through the inner RecyclerView's layout manager at the
        // pager's current item.
        ImageView photo = ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(pager.getCurrentItem()).findViewById(R.id.iv_image);
        TestBackend.await(() -> photo.getDrawable() != null);
        // The drawable bounds are mapped through the image matrix to get the area actually
        // painted. The matrix works inside the padding, so the window offset adds padding to the
        // view's location.
        RectF drawn = new RectF(photo.getDrawable().getBounds());
        photo.getImageMatrix().mapRect(drawn);
        photo.getLocationInWindow(xy);
        drawn.offset(xy[0] + photo.getPaddingLeft(), xy[1] + photo.getPaddingTop());
        assertTrue("photo drawn " + drawn + " under the back arrow " + at[1], drawn.contains(new RectF(at[1])));
        // a drag up the page: from then on its scroll listener highlights the tab of the section in view
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL}) {
            page.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 600 : 300, 0));
        }
        // Idling 50 ms lets the scroll and touch callbacks that the drag posted run.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        View follow = null;
        // One pass checks that every tab is narrower than the display and picks the row whose text
        // is 跟进. If there is none, follow stays null and the tap fails.
        for (int i = 0; i < navigation.getChildCount(); i++) {
            assertTrue(navigation.getChildAt(i).getWidth() + " px", navigation.getChildAt(i).getWidth() < detail.getResources().getDisplayMetrics().widthPixels);
            follow = "跟进".equals(TestBackend.texts(navigation.getChildAt(i))) ? navigation.getChildAt(i) : follow;
        }
        View layout3 = detail.findViewById(R.id.layout3);
        TestBackend.tap(follow);
        ShadowLooper.idleMainLooper();
        // The page should stop with layout3 just below the status bar plus 95 dp of title bar and
        // tabs. At density 3 with a 72 px status bar, underTabs is 72 + 285 = 357, so a layout3
        // top of 2000 gives a scrollY of 1643.
        int underTabs = ViewUtils.getStatusBarHeight(detail) + ViewUtils.dip2px(detail, 95f);
        assertEquals("page scrolled to layout3", layout3.getTop() - underTabs, page.getScrollY());
        NavigationAdapter tabs = (NavigationAdapter) navigation.getAdapter();
        // After the tap's own scroll, the adapter's selected position must still point at 跟进, so
        // the scroll listener has not moved the highlight elsewhere.
        assertEquals("跟进", tabs.getData().get(tabs.getMPosition()));
        // tv_follow_count sits directly in layout3, which confirms layout3 is the follow-up
        // section.
        assertEquals(layout3, detail.findViewById(R.id.tv_follow_count).getParent());
        // Once the page is scrolled away from the top, the background is fully opaque.
        assertEquals(1f, background.getAlpha(), 0f);
        // the title bar stays over the page: its tabs and back arrow are whole in the window, and 概览 there brings the page back to the top
        for (int id : new int[]{R.id.rv_navigation, R.id.iv_back}) {
            View bar = detail.findViewById(id);
            Rect seen = new Rect();
            // getGlobalVisibleRect returns true with the full height only if the bar is not
            // clipped or scrolled off.
            assertTrue(bar + " seen " + seen, bar.getGlobalVisibleRect(seen) && seen.height() == bar.getHeight());
        }
        TestBackend.tap(TestBackend.rowWith(navigation, "概览"));
        ShadowLooper.idleMainLooper();
        assertEquals("page back at the top", 0, page.getScrollY());
    }

    /** 概览 lays out each of its cells, with its label and value; 相似户型 each of its houses, under a tab narrower than the screen. */
    private static void overviewAndSimilarHouses(Activity detail) {
        RecyclerView overview = detail.findViewById(R.id.rv_house_info);
        RecyclerView similar = detail.findViewById(R.id.rv_recommend);
        // The helper waits until both adapters exist and at least one similar house is loaded,
        // then settles before counting.
        TestBackend.await(() -> overview.getAdapter() != null && similar.getAdapter() != null && similar.getAdapter().getItemCount() > 0);
        TestBackend.settle();
        // laidOutRows must equal the item count, so every overview cell is laid out and none is
        // cut off.
        assertEquals(overview.getAdapter().getItemCount(), TestBackend.laidOutRows(overview));
        for (int i = 0; i < overview.getChildCount(); i++) {
            // Each cell needs both a label and a value, each non-empty and with a positive width.
            for (int id : new int[]{R.id.tv_key, R.id.tv_value}) {
                TextView text = overview.getChildAt(i).findViewById(id);
                assertTrue(i + ": " + TestBackend.texts(overview.getChildAt(i)), text.getText().length() > 0 && text.getWidth() > 0);
            }
        }
        assertEquals(similar.getAdapter().getItemCount(), TestBackend.laidOutRows(similar));
        // The first row of the recommendation title list is expected to be the 相似户型 tab.
        View tab = ((RecyclerView) detail.findViewById(R.id.rv_recommend_title)).getChildAt(0);
        assertEquals("相似户型", TestBackend.texts(tab));
        assertTrue(tab.getWidth() + " px", tab.getWidth() > 0 && tab.getWidth() < detail.getResources().getDisplayMetrics().widthPixels);
    }

    /** The rental detail shows the rows of its roles and follow-ups, as the sale detail does. */
    @Test
    public void rentDetailShowsItsRoleAndFollowUpRows() {
        HouseRentDetailActivity detail = TestBackend.open(HouseRentDetailActivity.class, new Intent().putExtra("key_house_id", 201));
        // Each list must have an adapter and a first row that is shown on screen, not merely
        // bound.
        for (int id : new int[]{R.id.rv_role, R.id.rv_follow}) {
            RecyclerView list = detail.findViewById(id);
            TestBackend.await(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
            assertTrue(list.getHeight() > 0 && list.findViewHolderForAdapterPosition(0).itemView.isShown());
        }
        // all five roles, down to the last, without scrolling
        RecyclerView roles = detail.findViewById(R.id.rv_role);
        // The role adapter holds exactly five rows.
        assertEquals(5, roles.getAdapter().getItemCount());
        // Position 4, the last role, must get a holder with a height, so it is laid out in place
        // without any scrolling.
        TestBackend.await(() -> roles.findViewHolderForAdapterPosition(4) != null && roles.findViewHolderForAdapterPosition(4).itemView.getHeight() > 0);
        awaitShown(detail, "租客已退租，可随时看房");
    }

    /** Both details: a house with four price changes shows all four, down to the first listing. */
    @Test
    public void bothDetailsShowEveryPriceChange() {
        priceChanges(saleDetail(102), 102);
        priceChanges(TestBackend.open(HouseRentDetailActivity.class, new Intent().putExtra("key_house_id", 201)), 201);
    }

    private static void priceChanges(Activity detail, int houseId) {
        // The expected rows come from the same price API the screen uses. priceChanges asserts
        // there are four, so changed data fails here rather than on screen.
        List<FollowPriceResponse.DataData> changes = TestBackend.call(cb -> AppContext.getApi().esfHouseDetailPriceList(houseId, cb), FollowPriceResponse.class).getData();
        assertEquals(4, changes.size());
        RecyclerView prices = detail.findViewById(R.id.rv_follow_price);
        // newest first: the listing, the API's first, is the last row
        TestBackend.await(() -> TestBackend.texts(prices).contains(changes.get(0).getDate() + "  房源挂牌"));
        // Exactly four children means every price change is laid out, none recycled or left off.
        assertEquals(4, prices.getChildCount());
        // neither house has viewings: the page shows none of the 带看 section (layout2)
        TestBackend.settle();
        // After settling, the page text must not contain 新增带看 anywhere.
        assertFalse(TestBackend.texts(detail.findViewById(R.id.nestedSV)).contains("新增带看"));
    }

    @Test
    public void followUpRecordsListTheHouseFollowUps() {
        // other classes add follow-ups to house 101: its first page as the stand-in keeps it now
        int n = TestBackend.call(cb -> AppContext.getApi().getHouseFollowPage(101, 1, cb), HouseFollowListResponse.class).getData().getList().size();
        // as the detail's "更多跟进" passes it
        Activity records = TestBackend.open(HouseFollowUpRecordActivity.class, new Intent().putExtra("houseid", 101));
        String screen = awaitShown(records, "复核房源信息，拍摄实勘");
        // The title count must equal the number of follow-ups returned on the API's first page.
        assertTrue(screen, screen.contains("跟进记录(" + n + ")"));
    }

    @Test
    public void viewingsShowTheFeedback() {
        // the title counts the viewings of house 101 that the first page lists, as many as the stand-in keeps now
        int n = TestBackend.call(cb -> AppContext.getApi().esfHouseDetailLookat(101, "1", 1, cb), LookAtResponse.class).getData().getList().size();
        // as the detail's "更多带看" passes it
        ActivityController<HouseLookAtActivity> looks = Robolectric.buildActivity(HouseLookAtActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HouseLookAtActivity.class).putExtra("key_house_id", 101)).setup();
        // A controller is kept instead of a bare activity so the test can pause and resume it
        // later; setup runs the activity through create, start and resume.
        String screen = awaitShown(looks.get(), "带看反馈(" + n + ")");
        assertTrue(screen, screen.contains("客户较满意") && screen.contains("有意向"));
        // 编辑 on a viewing's sheet, and back: the list is read again and shows what changed meanwhile
        TestBackend.tap(TestBackend.rowWith(looks.get().findViewById(R.id.recyclerView), "客户较满意").findViewById(R.id.iv_more));
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit_look));
        // A deep copy of the house's first viewing record leaves the stored record unchanged. With
        // id removed, add stores it as a new record carrying the new remark.
        JsonObject edited = TestBackend.records("takes", "houseId", 101).get(0).deepCopy();
        edited.remove("id");
        edited.addProperty("remark", "客户想再看一次");
        TestBackend.add("takes", edited);
        // The finally block removes the added record even if the wait fails, so later tests see
        // the data unchanged.
        try {
            // Pausing and then resuming makes the screen read the list again and show the added
            // remark.
            looks.pause().resume();
            awaitShown(looks.get(), "客户想再看一次");
        } finally {
            TestBackend.remove("takes", edited);
        }
    }

    @Test
    public void keyManagerShowsTheKey() {
        // as the detail's "查看钥匙" passes them: the key of house 101, its companyType and the house
        Intent intent = new Intent().putExtra("key_id", 1).putExtra("house_type", 1).putExtra("house_id", 101);
        // The key id, type and house id extras are passed as the detail would pass them; the
        // screen must show the key's number.
        awaitShown(TestBackend.open(KeyManagerActivity.class, intent), "K-101");
    }

    @Test
    public void spareDocumentsListTheHouseFiles() {
        Intent intent = new Intent().putExtra("EXTRA_HOUSE_ESF_ID", 101).putExtra("MANAGER_TYPE", 1);
        // The screen must show the document line with its number and expiry.
        awaitShown(TestBackend.open(HouseEsfSpareManagerActivity.class, intent), "编号WT-2024-001，2025-03-01到期");
    }

    @Test
    public void searchingSaleHousesFindsTheCommunityAndOpensResults() {
        SearchsHouseActivity search = TestBackend.open(SearchsHouseActivity.class,
                new Intent().putExtra(SearchsHouseActivity.EXTRA_CURRENT_TAB, 1));
        // The last SearchsEsfFragment in the fragment manager is used; if there is none, esf stays
        // null and the next line throws.
        SearchsEsfFragment esf = null;
        for (Fragment f : ((FragmentActivity) search).getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchsEsfFragment) {
                esf = (SearchsEsfFragment) f;
            }
        }
        EditText edit = esf.getView().findViewById(R.id.filter_edit);
        // Typing starts the community suggestions; the wait ends once the screen description lists
        // the matching community.
        edit.setText("翠苑");
        TestBackend.await(() -> StartApp.describe(search).contains("翠苑一区"));
        // The IME done action must start the result screen with the typed text, not the
        // suggestion, under "key".
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // getNextStartedActivity takes the intent off the queue, so it is checked only once.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(HouseSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("翠苑", next.getStringExtra("key"));
    }

    @Test
    public void estateDetailShowsTheEstate() {
        Intent intent = new Intent().putExtra(HouseEstateDetailActivity.EXTRA_HOUSE_ESTATE_ID, 31);
        HouseEstateDetailActivity estate = TestBackend.open(HouseEstateDetailActivity.class, intent);
        awaitShown(estate, "云栖玫瑰园");
        // its comments show, as many as the stand-in keeps now, newest first, each praised once by a tap that the stand-in keeps
        int total = TestBackend.call(cb -> AppContext.getApi().getPlatformEstateCommentPageV2(UserCacheUtil.getUserId(), 31, 1, 3, cb), EstateCommentResponse.class).getData().getTotal();
        String screen = awaitShown(estate, "楼盘评论(" + total + ")");
        int newer = screen.indexOf("离地铁有点远，通勤要开车");
        // The newer comment must appear before the older one, and a third comment must not show on
        // this first view.
        assertTrue(screen, 0 <= newer && newer < screen.indexOf("低密洋房，小区绿化很好") && !screen.contains("江景房视野开阔"));
        RecyclerView comments = estate.findViewById(R.id.rv_comment);
        TextView praise = TestBackend.rowWith(comments, "低密洋房").findViewById(R.id.tv_praise);
        // The praise text is kept before the tap, so the wait below ends only when the row is
        // re-bound with different text.
        String before = praise.getText().toString();
        TestBackend.assertTappable(praise);
        praise.performClick();
        TestBackend.await(() -> !before.contentEquals(((TextView) TestBackend.rowWith(comments, "低密洋房").findViewById(R.id.tv_praise)).getText()));
        String after = ((TextView) TestBackend.rowWith(comments, "低密洋房").findViewById(R.id.tv_praise)).getText().toString();
        // Settling lets the praise request finish before the screen is opened again.
        TestBackend.settle();
        HouseEstateDetailActivity again = TestBackend.open(HouseEstateDetailActivity.class, intent);
        awaitShown(again, "楼盘评论(" + total + ")");
        // A freshly opened screen must show the same praise text, so the change came from the
        // backend, not only from the old row.
        assertEquals(after, ((TextView) TestBackend.rowWith(again.findViewById(R.id.rv_comment), "低密洋房").findViewById(R.id.tv_praise)).getText().toString());
        // its reply shows in the reply block, which opens the comment's replies
        View reply = TestBackend.rowWith(again.findViewById(R.id.rv_comment), "低密洋房").findViewById(R.id.rl_reply);
        assertEquals("查看全部1条回复", ((TextView) reply.findViewById(R.id.tv_reply_count)).getText().toString());
        TestBackend.assertTappable(reply);
        reply.performClick();
        // peekNextStartedActivity waits without taking the intent; getNextStartedActivity then
        // takes it, so the later check sees only the comment page's intent.
        TestBackend.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        // The reply block must open a web page whose URL carries comment id 1.
        assertTrue(shadowOf(again).getNextStartedActivity().getStringExtra("EXTRA_URL").contains("estateComment/detail?id=1&"));

        // 写评论 opens the comment page
        View write = again.findViewById(R.id.fl_to_comment);
        TestBackend.assertTappable(write);
        write.performClick();
        TestBackend.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        // The write entry must open a web page on the comment-writing path.
        assertTrue(shadowOf(again).getNextStartedActivity().getStringExtra("EXTRA_URL").contains("estateComment/comment?"));

        // its 分享 draws the estate on a poster with the agent's name and its price band, and on a second over its picture (with the address); the bottom bar shows its words (报备 by the user's rights)
        String bar = TestBackend.texts((View) again.findViewById(R.id.tv_wx_share).getParent());
        assertTrue(bar, bar.startsWith("分享\n") && bar.endsWith("暂无报备专员"));
        TestBackend.tap(again.findViewById(R.id.tv_wx_share));
        // awaitShown waits for 朋友圈, text that only the share dialog shows, and returns the
        // description of that dialog.
        String poster = awaitShown(again, "朋友圈");
        // The description must come from a dialog over this activity and include the estate name,
        // the agent's name, the price band and the estate's address.
        assertTrue(poster, poster.startsWith("Screen: HouseEstateDetailActivity (dialog)") && poster.contains("云栖玫瑰园") && poster.contains("李小红")
                && poster.contains("45000-52000 元/平米") && poster.contains("云栖路1号"));
    }
}
