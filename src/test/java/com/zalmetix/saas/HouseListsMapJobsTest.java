package com.zalmetix.saas;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvenor.sheep.common.base.BaseEntity;
import com.tencent.mmkv.MMKV;
import com.zalmetix.saas.activity.HouseCommunityActivity;
import com.zalmetix.saas.activity.HouseEsfDetailActivity;
import com.zalmetix.saas.activity.HouseListActivity;
import com.zalmetix.saas.activity.HouseMapActivity;
import com.zalmetix.saas.activity.HouseRentDetailActivity;
import com.zalmetix.saas.activity.HouseSearchResultActivity;
import com.zalmetix.saas.activity.PickingHouseActivity;
import com.zalmetix.saas.activity.SearchHouseActivity;
import com.zalmetix.saas.activity.SearchsHouseActivity;
import com.zalmetix.saas.activity.WebViewJsActivity;
import com.zalmetix.saas.entity.MyHousePickResponse;
import com.zalmetix.saas.fragment.HouseEsfListFragment;
import com.zalmetix.saas.fragment.HouseEsfListsFragment;
import com.zalmetix.saas.fragment.HouseEsfRentListsFragment;
import com.zalmetix.saas.fragment.HouseLeaseListFragment;
import com.zalmetix.saas.fragment.HouseMapEsfFragment;
import com.zalmetix.saas.fragment.HouseMapRentFragment;
import com.zalmetix.saas.fragment.SearchsEsfFragment;
import com.zalmetix.saas.fragment.SearchsRentFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.zalmetix.saas.TestBackend.awaitShown;
import static com.zalmetix.saas.TestBackend.texts;
import static com.zalmetix.saas.TestBackend.next;
import static com.zalmetix.saas.TestBackend.saleHouse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** House pick lists and same-community houses; house search, map and lists. */
@RunWith(RobolectricTestRunner.class)
public class HouseListsMapJobsTest {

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

    /** Logs the user in through the API and stores the login as LoginsActivity does. */
    private static void login(String phone) {
        MMKV.defaultMMKV().clearAll();
        TestBackend.login(phone);
    }

    private static <F extends Fragment> F page(Activity screen, Class<F> type) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + screen);
    }

    /** Taps the first row of a fragment's list, as a user taps a search result. */
    private static void tapFirstRow(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        TestBackend.await(() -> list.getChildCount() > 0);
        TestBackend.assertTappable(list.getChildAt(0));
        list.getChildAt(0).performClick();
    }

    @Test
    public void pickListAddsTheHouseToTheCustomersList() {
        login("13800000001");
        // the user's sale pick lists as the stand-in holds them now: the title counts them, the first (吴先生的挑房单) its houses
        List<MyHousePickResponse.DataBean> lists = TestBackend.call(cb -> AppContext.getApi().myPickHouseList(1, cb), MyHousePickResponse.class).getData();
        String added = (lists.get(0).getHouseCount() + 1) + "在售 · " + lists.get(0).getBrowse() + "浏览";
        // as the sale detail's 选盘 starts it
        Intent intent = new Intent().putExtra("houseid", 102).putExtra("housetype", 2);
        PickingHouseActivity pick = TestBackend.open(PickingHouseActivity.class, intent);
        awaitShown(pick, "吴先生的挑房单");
        String before = StartApp.describe(pick);
        assertTrue(before, before.contains("已选择" + lists.size() + "套房源添加到") && before.contains(lists.get(0).getHouseCount() + "在售 · " + lists.get(0).getBrowse() + "浏览"));
        TestBackend.assertTappable(((RecyclerView) pick.findViewById(R.id.recyclerView)).getChildAt(0));
        ((RecyclerView) pick.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        TestBackend.await(pick::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        PickingHouseActivity again = TestBackend.open(PickingHouseActivity.class, intent);
        awaitShown(again, added);
        // the same house once more: the list holds it once
        TestBackend.assertTappable(((RecyclerView) again.findViewById(R.id.recyclerView)).getChildAt(0));
        ((RecyclerView) again.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        TestBackend.await(again::isFinishing);
        awaitShown(TestBackend.open(PickingHouseActivity.class, intent), added);
    }

    @Test
    public void aUserWithoutPickListsCreatesOneFromThePickScreen() {
        login("13800000004");
        // as the rental detail's 选盘 starts it
        PickingHouseActivity pick = TestBackend.open(PickingHouseActivity.class, new Intent().putExtra("houseid", 203).putExtra("housetype", 1));
        TestBackend.settle();
        tapOn(find(pick.findViewById(R.id.rl_create_picking), "新建挑房单"));
        assertTrue(next(pick, WebViewJsActivity.class).getStringExtra("EXTRA_URL").endsWith("houseId=203&houseType=1&"));
    }

    /** Taps the view as a finger does: the control holding it must show, have a size and take taps. */
    private static void tapOn(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        TestBackend.tap(view);
    }

    @Test
    public void sameCommunityListsTheOtherHousesOfItsCommunityAndOpensOne() {
        login("13800000002");
        // 102 is the only sale house in 江南春城
        String sale = awaitShown(community(102, false), "小区在售房源（0)");
        assertFalse(sale, sale.contains("翠苑"));
        Activity rent = community(202, true);
        String screen = awaitShown(rent, "小区在租房源（1)");
        assertTrue(screen, screen.contains("1602") && screen.contains("5200元/月") && !screen.contains("502") && !screen.contains("顶部"));
        RecyclerView rows = rent.findViewById(R.id.recyclerView);
        // an A-level house (houseLevel 1) carries the 聚焦房 tag
        TextView tag = rows.getChildAt(0).findViewById(R.id.tv_tag);
        assertTrue(tag + " not shown", saleHouse(203).getHouseLevel() == 1 && tag.isShown() && tag.getWidth() > 0 && "聚焦房".contentEquals(tag.getText()));
        // the row's price opens the house; its 关注 follows it, counter and all
        tapOn(rows.getChildAt(0).findViewById(R.id.tv_price));
        assertEquals(203, next(rent, HouseRentDetailActivity.class).getIntExtra("key_house_id", 0));
        boolean followed = saleHouse(203).isIsFocus();
        String count = ((TextView) rows.getChildAt(0).findViewById(R.id.tv_follow)).getText().toString();
        tapOn(rows.getChildAt(0).findViewById(R.id.tv_follow));
        TestBackend.await(() -> !count.contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_follow)).getText()));
        assertEquals(!followed, saleHouse(203).isIsFocus());
    }

    /** As a detail's 小区 "查看" opens it: the house and its community from the detail, is_rent from the rental one. */
    private static Activity community(int houseId, boolean rent) {
        Intent intent = new Intent().putExtra("key_house_id", houseId).putExtra("is_rent", rent)
                .putExtra("communitybean", (Serializable) saleHouse(houseId).getMoreInfo().getCommunityBaseInfo());
        return TestBackend.open(HouseCommunityActivity.class, intent);
    }

    @Test
    public void searchSuggestionsListTheirHousesAndARowOpensItsDetail() {
        login("13800000002");
        // the map's search box: a community on the second-hand tab
        SearchsHouseActivity search = TestBackend.open(SearchsHouseActivity.class, new Intent().putExtra(SearchsHouseActivity.EXTRA_CURRENT_TAB, 1));
        Intent found = suggestion(search, page(search, SearchsEsfFragment.class), "翠苑", "翠苑一区");
        HouseEsfListsFragment esf = page(TestBackend.open(HouseSearchResultActivity.class, found), HouseEsfListsFragment.class);
        String houses = awaitShown(esf, "1幢-1单元-301");
        // the community's count is of its houses for sale (201 is its rental)
        assertTrue(houses, houses.contains("1套在售") && !houses.contains("江南春城"));
        tapFirstRow(esf);
        assertEquals(101, next(esf.getActivity(), HouseEsfDetailActivity.class).getIntExtra("key_house_id", 0));

        // a region (板块) on the rental tab
        search = TestBackend.open(SearchsHouseActivity.class, new Intent().putExtra(SearchsHouseActivity.EXTRA_CURRENT_TAB, 2));
        found = suggestion(search, page(search, SearchsRentFragment.class), "江南", "江南");
        HouseEsfRentListsFragment rent = page(TestBackend.open(HouseSearchResultActivity.class, found), HouseEsfRentListsFragment.class);
        houses = awaitShown(rent, "-1602");
        assertTrue(houses, houses.contains("-901") && !houses.contains("翠苑"));
        tapFirstRow(rent);
        assertEquals(202, next(rent.getActivity(), HouseRentDetailActivity.class).getIntExtra("key_house_id", 0));
    }

    /** Types the keyword into the tab's search box and taps the suggestion row that names the place. */
    private static Intent suggestion(Activity search, Fragment tab, String keyword, String place) {
        ((EditText) tab.getView().findViewById(R.id.filter_edit)).setText(keyword);
        AtomicReference<View> row = new AtomicReference<>();
        TestBackend.await(() -> {
            row.set(find(tab.getView(), place));
            return row.get() != null && row.get().isShown();
        });
        View view = row.get();
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        TestBackend.assertTappable(view);
        view.performClick();
        return next(search, HouseSearchResultActivity.class);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) {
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

    @Test
    public void mapListsTheRegionsAndTheirHousesOfTheChosenKind() {
        login("13800000002");
        // the H5 bridge's openHouseMap with houseType 2 (second-hand)
        HouseMapActivity map = TestBackend.open(HouseMapActivity.class, new Intent().putExtra("index", 1));
        HouseMapEsfFragment esf = page(map, HouseMapEsfFragment.class);
        String regions = awaitShown(esf, "西湖区");
        assertTrue(regions, regions.contains("二手房 · 全部区域") && regions.contains("滨江区"));
        tapFirstRowOf(esf);
        String houses = awaitShown(esf, "翠苑一区 南北通透三房 满五唯一");
        assertTrue(houses, houses.contains("< 西湖区 · 二手房1套") && !houses.contains("整租"));

        // the 租赁 tab
        ViewGroup tabs = (ViewGroup) ((ViewGroup) map.findViewById(R.id.tab_layout)).getChildAt(0);
        TestBackend.assertTappable(tabs.getChildAt(2));
        tabs.getChildAt(2).performClick();
        HouseMapRentFragment rent = page(map, HouseMapRentFragment.class);
        awaitShown(rent, "租赁 · 全部区域");
        tapFirstRowOf(rent);
        houses = awaitShown(rent, "翠苑一区 整租两房 拎包入住");
        assertTrue(houses, houses.contains("< 西湖区 · 租赁1套") && houses.contains("4500元/月"));
    }

    private static void tapFirstRowOf(Fragment mapPage) {
        RecyclerView list = mapPage.getView().findViewById(R.id.recycler_map);
        TestBackend.await(() -> list.getChildCount() > 0);
        TestBackend.assertTappable(list.getChildAt(0));
        list.getChildAt(0).performClick();
    }

    @Test
    public void searchResultsListTheKeywordsHousesOfEachKind() {
        login("13800000002");
        // as SearchsEsfFragment starts it on a typed keyword
        Intent esfSearch = new Intent().putExtra("key", "翠苑").putExtra("housetype", 1).putExtra("type", 2)
                .putExtra("name", "").putExtra("id", -1);
        Activity esfResult = TestBackend.open(HouseSearchResultActivity.class, esfSearch);
        String esf = awaitShown(page(esfResult, HouseEsfListsFragment.class), "翠苑一区 1幢-1单元-301");
        assertFalse(esf, esf.contains("江南春城") || esf.contains("502"));

        // as SearchsRentFragment starts it
        Activity rentResult = TestBackend.open(HouseSearchResultActivity.class, new Intent(esfSearch).putExtra("housetype", 2));
        String rent = awaitShown(page(rentResult, HouseEsfRentListsFragment.class), "翠苑一区 1幢-1单元-502");
        assertFalse(rent, rent.contains("江南春城") || rent.contains("301"));
    }

    /** A region entry (type 0) reset in the more popup, or in its region popup and confirmed: each list then holds every region's houses, as its labels say. */
    @Test
    public void aRegionEntryResetListsEveryRegionsHouses() {
        login("13800000002");
        // as the search's region rows start them: 文三路 for sale (101 only), 江南 for rent (202 and 203)
        Intent esfRegion = new Intent().putExtra("key", "").putExtra("housetype", 1).putExtra("type", 0)
                .putExtra("name", "文三路").putExtra("id", 33010601);
        Intent rentRegion = new Intent(esfRegion).putExtra("housetype", 2).putExtra("name", "江南").putExtra("id", 33010801);
        for (boolean inRegionPopup : new boolean[]{false, true}) {
            HouseEsfListsFragment esf = page(TestBackend.open(HouseSearchResultActivity.class, esfRegion), HouseEsfListsFragment.class);
            String region = awaitShown(esf, "翠苑一区 1幢-1单元-301");
            assertFalse(region, region.contains("江南春城"));
            resetRegion(esf, inRegionPopup);
            awaitShown(esf, "江南春城");
            HouseEsfRentListsFragment rent = page(TestBackend.open(HouseSearchResultActivity.class, rentRegion), HouseEsfRentListsFragment.class);
            region = awaitShown(rent, "-1602");
            assertFalse(region, region.contains("-502"));
            resetRegion(rent, inRegionPopup);
            awaitShown(rent, "翠苑一区 1幢-1单元-502");
        }
    }

    /** In the list's more popup: 重置; or the region popup's reset and 确定, then the more popup's 确定. */
    private static void resetRegion(Fragment list, boolean inRegionPopup) {
        // the list's first load has ended: the popups reload through autoRefresh()
        TestBackend.settle();
        TestBackend.tap(list.getView().findViewById(R.id.switch4));
        View more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        if (inRegionPopup) {
            TestBackend.tap(more.findViewById(R.id.tv_region));
            View regions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            RecyclerView tree = regions.findViewById(R.id.rv_a);
            TestBackend.await(() -> tree.getChildCount() > 0);
            TestBackend.tap(regions.findViewById(R.id.btn_cancel));
            TestBackend.tap(regions.findViewById(R.id.btn_sure));
            assertEquals("全部", ((TextView) more.findViewById(R.id.tv_region)).getText().toString());
            TestBackend.tap(more.findViewById(R.id.btn_sure));
        } else {
            TestBackend.tap(more.findViewById(R.id.btn_cancel));
        }
    }

    @Test
    public void rentalResultsSortByRentAndKeepTheHousesWithAKeyMineOrFollowed() throws InterruptedException {
        // 陈静 holds no house; the keys are read first (other classes give rentals keys)
        login("13800000004");
        // she follows none of the rentals, whatever was followed before: unfollowed as the detail's 取关 does
        for (int id : new int[]{201, 202, 203}) {
            if (saleHouse(id).isIsFocus()) {
                TestBackend.call(cb -> AppContext.getApi().focusToggle(false, "2", id, cb), BaseEntity.class);
            }
        }
        String[] doors = {"-502", "-901", "-1602"};
        boolean[] keys = {saleHouse(201).isHasKey(), saleHouse(202).isHasKey(), saleHouse(203).isHasKey()};
        // as SearchsRentFragment starts it on an empty keyword: every rental
        Intent search = new Intent().putExtra("key", "").putExtra("housetype", 2).putExtra("type", 2).putExtra("name", "").putExtra("id", -1);
        HouseEsfRentListsFragment rent = page(TestBackend.open(HouseSearchResultActivity.class, search), HouseEsfRentListsFragment.class);
        awaitShown(rent, "-1602");
        // a user's pause before the sort: it reloads through SmartRefreshLayout's autoRefresh(), which does
        // nothing while a refresh is still running
        TestBackend.settle();
        View sort = rent.getView().findViewById(R.id.switch5);
        TestBackend.tap(sort);
        View option = ((RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.recyclerView)).getChildAt(1);
        assertTrue(find(option, "租金从低到高").isShown());
        TestBackend.tap(option);
        TestBackend.await(() -> {
            List<Integer> rents = new ArrayList<>();
            for (Matcher m = Pattern.compile("(\\d+)元/月").matcher(texts(rent)); m.find(); ) {
                rents.add(Integer.valueOf(m.group(1)));
            }
            List<Integer> sorted = new ArrayList<>(rents);
            Collections.sort(sorted);
            return rents.size() == 3 && rents.equals(sorted);
        });

        // the quick filter 有钥匙, the category 我的房源 (none of 陈静's) and 我的关注 after following 203 on its detail
        RecyclerView quick = rent.getView().findViewById(R.id.recyclerViewxd);
        assertTrue(find(quick.getChildAt(2), "有钥匙").getWidth() > 0 && find(quick.getChildAt(3), "我的关注").isShown());
        // and once the sort's refresh has ended
        TestBackend.settle();
        TestBackend.tap(quick.getChildAt(2));
        TestBackend.await(() -> {
            boolean all = true;
            for (int i = 0; i < doors.length; i++) {
                all &= texts(rent).contains(doors[i]) == keys[i];
            }
            return all;
        });
        TestBackend.settle();
        TestBackend.tap(quick.getChildAt(2));
        // the reload without 有钥匙 has ended before 我的房源 asks: autoRefresh() does nothing while a refresh runs
        TestBackend.settle();
        TestBackend.tap(rent.getView().findViewById(R.id.switch1));
        View mine = ((RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.recyclerView)).getChildAt(1);
        assertTrue(find(mine, "我的房源").isShown());
        TestBackend.tap(mine);
        TestBackend.await(() -> !texts(rent).contains("-502") && !texts(rent).contains("-901") && !texts(rent).contains("-1602"));
        HouseRentDetailActivity detail = TestBackend.open(HouseRentDetailActivity.class, new Intent().putExtra("key_house_id", 203));
        awaitShown(detail, "江南春城 一房整租 江景");
        View follow = detail.findViewById(R.id.ll_over_follow);
        TestBackend.assertTappable(follow);
        follow.performClick();
        awaitShown(detail, "取关");
        TestBackend.settle();
        TestBackend.tap(quick.getChildAt(3));
        TestBackend.await(() -> texts(rent).contains("-1602") && !texts(rent).contains("-901") && !texts(rent).contains("-502"));
    }

    @Test
    public void houseListFiltersTheSaleHousesByRooms() {
        login("13800000002");
        // as the old home tab's 二手房 entry starts it
        Activity list = TestBackend.open(HouseListActivity.class, new Intent().putExtra("index", 1));
        awaitShown(list, "江南春城 8幢-1单元-1203");
        TestBackend.settle();
        TestBackend.assertTappable(list.findViewById(R.id.switch3));
        list.findViewById(R.id.switch3).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView rooms = pop.findViewById(R.id.recyclerView);
        TestBackend.await(() -> rooms.getChildCount() == 5);
        TestBackend.assertTappable(rooms.getChildAt(2));
        rooms.getChildAt(2).performClick();
        TestBackend.assertTappable(pop.findViewById(R.id.btn_sure));
        pop.findViewById(R.id.btn_sure).performClick();
        awaitShown(list, "三室");
        TestBackend.await(() -> !StartApp.describe(list).contains("江南春城"));
        String screen = StartApp.describe(list);
        assertTrue(screen, screen.contains("翠苑一区 1幢-1单元-301") && !screen.contains("502"));
    }

    @Test
    public void oldSearchScreenFindsHousesAndOpensTheirDetail() {
        login("13800000002");
        // second-hand, as the old house tab passes its page
        SearchHouseActivity search = TestBackend.open(SearchHouseActivity.class, new Intent().putExtra(SearchHouseActivity.EXTRA_CURRENT_TAB, 1));
        assertEquals(102, searchAndTapFirst(search, page(search, HouseEsfListFragment.class), "江南春城", "翠苑")
                .getIntExtra("key_house_id", 0));

        // rentals
        search = TestBackend.open(SearchHouseActivity.class, new Intent().putExtra(SearchHouseActivity.EXTRA_CURRENT_TAB, 2));
        assertEquals(202, searchAndTapFirst(search, page(search, HouseLeaseListFragment.class), "江南春城", "翠苑")
                .getIntExtra("key_house_id", 0));
    }

    /** Types the keyword once the first (unfiltered) page is in, waits for its rows alone and taps the first. */
    private static Intent searchAndTapFirst(Activity search, Fragment list, String keyword, String other) {
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        TestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        TestBackend.settle();
        ((EditText) search.findViewById(R.id.filter_edit)).setText(keyword);
        try {
            TestBackend.await(() -> texts(list).contains(keyword) && !texts(list).contains(other));
        } catch (AssertionError e) {
            throw new AssertionError(texts(list), e);
        }
        tapFirstRow(list);
        return next(search, HouseEsfDetailActivity.class);
    }
}
