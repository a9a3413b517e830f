/*
 * Robolectric tests that drive the customer and contacts screens end to end against the backend
 * that TestBackend.start() brings up once for the class. Each test logs in as a seeded staff
 * phone, builds activities, taps their views, and then checks the shown text, the started intents
 * or what the API answers. Helpers build a customer detail screen and wait for its text, create
 * customers through the API and find their ids by keyword search, and check that pictures drawn by
 * Glide stay small. Records persist across tests, so tests that change state create their own
 * customers, end on the state they found, or restore what they removed.
 */
package com.zalmetix.saas;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvenor.sheep.common.base.BaseEntity;
import com.tencent.mmkv.MMKV;
import com.zalmetix.saas.activity.ChooseCustomerActivity;
import com.zalmetix.saas.activity.ChooseCustomerAdapter;
import com.zalmetix.saas.activity.ContactsOrganizationTaProjectActivity;
import com.zalmetix.saas.activity.CustomerBuyInfoActivity;
import com.zalmetix.saas.activity.CustomerDetailActivity;
import com.zalmetix.saas.activity.CustomerEditActivity;
import com.zalmetix.saas.activity.CustomerEditFollowRecordActivity;
import com.zalmetix.saas.activity.CustomerFollowRecordActivity;
import com.zalmetix.saas.activity.OrganizationSearchActivity;
import com.zalmetix.saas.activity.OrganizationsActivity;
import com.zalmetix.saas.activity.SelectFavoriteEstateActivity;
import com.zalmetix.saas.activity.SelectStaffActivity;
import com.zalmetix.saas.activity.TabContactsMyCustomerActivity;
import com.zalmetix.saas.activity.TabContactsMyCustomerDetailActivity;
import com.zalmetix.saas.activity.TabContactsOrganizationActivity;
import com.zalmetix.saas.activity.TabContactsOrganizationDetailActivity;
import com.zalmetix.saas.activity.TabContactsSearchActivity;
import com.zalmetix.saas.activity.TabContactsTeamActivity;
import com.zalmetix.saas.activity.TabContactsTeamDetailActivity;
import com.zalmetix.saas.activity.TabContactsTeamStoreActivity;
import com.zalmetix.saas.activity.WebViewJsActivity;
import com.zalmetix.saas.adapter.TabContactsSearchAdapter;
import com.zalmetix.saas.entity.ContactsCardCustomerDetailResponse;
import com.zalmetix.saas.entity.CustomerDataResponse;
import com.zalmetix.saas.entity.CustomerDetailResponse;
import com.zalmetix.saas.entity.CustomerListResponse;
import com.zalmetix.saas.entity.TabContactSearchResponse;
import com.zalmetix.saas.entity.request.RequestCustomerListBean;
import com.zalmetix.saas.entity.request.RequestEditCustomerBean;
import com.zalmetix.saas.fragment.TabContactsFragment;
import com.zalmetix.saas.fragment.WebViewFragment;
import com.zalmetix.saas.fragment.WebViewJsBridgeFragment;
import com.zalmetix.saas.utils.AndroidInterfaceWeb;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.BreadcrumbLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

import static com.zalmetix.saas.TestBackend.awaitShown;
import static com.zalmetix.saas.TestBackend.nextStarted;
import static com.zalmetix.saas.TestBackend.texts;
import static com.zalmetix.saas.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer detail, transfer, edit, follow-ups; contacts tab, cards, search, address book. */
@RunWith(RobolectricTestRunner.class)
public class CustomerContactsJobsTest {

    @BeforeClass
    public static void backend() {
        // Runs once per class, so every test sees the same records, including whatever earlier
        // tests saved.
        TestBackend.start();
    }

    /** Requests still in flight answer within the test that made them; its screens then stop listening. */
    @After
    public void settle() {
        // Settling comes first so that pending answers still reach the screens that asked, before
        // those screens are detached.
        TestBackend.settle();
        TestBackend.stopListening(null);
    }

    /** Logs in through the API and stores the login as LoginsActivity does after a password login. */

    /** H5 toCustomerDetail: the detail screen for a customer id, once its record has loaded. */
    private static CustomerDetailActivity customerDetail(int id, String expected) {
        // The customer id is passed the same way the screen's caller passes it, under
        // EXTRA_CUSTOMER_ID.
        Intent intent = new Intent().putExtra(CustomerDetailActivity.EXTRA_CUSTOMER_ID, id);
        // setup() runs the activity through create, start and resume, which is the point where it
        // starts loading the record.
        CustomerDetailActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup().get();
        // Waits until the expected text is on screen. Callers pass a fragment such as "郑" to match
        // before or after a rename, or a requirement word to wait for the requirement section.
        awaitShown(detail, expected);
        return detail;
    }

    private static String screen(Activity activity) {
        // Tests search the description as text and split it on newlines, so each shown label or
        // value is taken to sit on its own line.
        return StartApp.describe(activity);
    }

    private static void clickRow(RecyclerView list, int position) {
        // Rows are bound after the adapter's data arrives, so the holder is awaited before it is
        // used.
        TestBackend.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        // performClick works on any view. Checking first makes a hidden or covered row fail the
        // test instead of being clicked.
        TestBackend.assertTappable(list.findViewHolderForAdapterPosition(position).itemView);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Once Glide has drawn the picture: a small part of the screen's height (Glide draws a wrap_content picture a screen tall). */
    private static void assertDrawnSmall(ImageView picture) {
        // Glide loads asynchronously, so the drawable appears some time after the activity is set
        // up.
        TestBackend.await(() -> picture.getDrawable() != null);
        // A short idle lets the layout pass that follows setting the drawable run, so getHeight
        // reflects the loaded picture.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        int screen = picture.getResources().getDisplayMetrics().heightPixels;
        // For example, with a 2000 px display the picture must be visible and under 500 px tall.
        assertTrue(picture.getHeight() + " of " + screen + " px", picture.isShown() && picture.getHeight() < screen / 4);
    }

    /** Once Glide has drawn a row's picture: each row under half the screen's height, so that several show, and its picture a small part of it. */
    private static void assertRowsSmall(RecyclerView list, int picture) {
        // Waits until at least one row shows a loaded picture, so the size check below measures
        // drawn rows rather than empty ones.
        TestBackend.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                ImageView p = list.getChildAt(i).findViewById(picture);
                if (p != null && p.isShown() && p.getDrawable() != null) {
                    return true;
                }
            }
            return false;
        });
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        int screen = list.getResources().getDisplayMetrics().heightPixels;
        // Every attached row is checked, not only the one awaited. A row without the picture view
        // passes on its height alone.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View p = row.findViewById(picture);
            // The failure message carries the row's text on one line, so a failure names the
            // oversized row.
            assertTrue(texts(row).replace('\n', ' ') + ": " + row.getHeight() + " of " + screen + " px", row.getHeight() < screen / 2 && (p == null || p.getHeight() < screen / 4));
        }
    }

    /** The main screen on its contacts tab. */
    private static MainActivity2 contactsTab(String phone) {
        // The login must come first: the main screen reads the stored login while it is set up.
        TestBackend.login(phone);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, new Intent()).setup().get();
        // One second of main-looper time lets the main screen finish its start-up work before the
        // tab is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestBackend.assertTappable(main.findViewById(R.id.ll_my));
        main.findViewById(R.id.ll_my).performClick();
        // The manager row's presence shows that the contacts tab has been built. Its visibility is
        // left to callers, because it differs by login.
        TestBackend.await(() -> main.findViewById(R.id.ll_manager) != null);
        return main;
    }

    /** The id of the customer with this name, as the stand-in stores it. */
    private static int customerId(String name) {
        // The keyword search with page 1 and size 10 is enough when the name is unique among the
        // customers.
        RequestCustomerListBean query = new RequestCustomerListBean();
        query.setKeyword(name);
        query.setPageNum(1);
        query.setPageSize(10);
        AtomicReference<CustomerListResponse> found = new AtomicReference<>();
        // Only onSuccess sets the result, so a failed request leaves it null and the await below
        // never succeeds.
        AppContext.getApi().getCustomerPage(query, new JsonCallback(CustomerListResponse.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                found.set((CustomerListResponse) o);
            }
        });
        TestBackend.await(() -> found.get() != null);
        // Takes the first match, so a name shared by several customers may give another's id, and
        // no match throws on get(0).
        return found.get().getData().getList().get(0).getCustomerId();
    }

    /** A customer of the logged-in staff, saved as the new-customer form saves it: its id. */
    private static int newCustomer(String name, String phone) {
        // Only the name and phone are set, which is enough for the API to save the customer.
        RequestEditCustomerBean customer = new RequestEditCustomerBean();
        customer.setCustomerName(name);
        customer.setCustomerCellphone(phone);
        // TestBackend.call blocks until the answer arrives as a BaseEntity, so the follow-up
        // search sees the saved customer.
        TestBackend.call(cb -> AppContext.getApi().editCustomerBaseInfo(customer, cb), BaseEntity.class);
        // The save answer is read only as a BaseEntity, so the new id is found by searching for
        // the name.
        return customerId(name);
    }

    @Test
    public void customerDetailShowsTheRecordAndBuyingRequirementToItsMaintainer() {
        // Logs in as the maintainer of seeded customer 1, so the detail shows the maintainer's
        // bottom bar.
        TestBackend.login("13800000002");
        // The expected text puts the name and the gender word on one line of the description.
        CustomerDetailActivity detail = customerDetail(1, "吴先生 男士");
        String shown = screen(detail);
        for (String text : new String[]{"门店来访", "李小红", "翠苑一区", "西湖区"}) {
            assertTrue(shown, shown.contains(text));
        }
        // the entrust rows' 推荐/推荐详情 are no rows of the detail itself
        assertFalse(shown, shown.contains("推荐"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_bar).getVisibility());
    }

    @Test
    public void transferHandsTheCustomerToTheChosenStaff() {
        // Logs in as a different staff member from the one who maintains the seeded customers.
        TestBackend.login("13800000003");
        // a customer of his own to hand over: the seeded ones keep their staff for the other tests
        int id = newCustomer("蒋先生", "13700000031");
        CustomerDetailActivity detail = customerDetail(id, "蒋先生");
        TestBackend.assertTappable(detail.findViewById(R.id.tv_more));
        // tv_more opens a sheet as a dialog, which getLatestDialog then returns.
        detail.findViewById(R.id.tv_more).performClick();
        TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_transfer));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_transfer).performClick();
        // nextStarted returns the intent the detail started; Robolectric does not launch it, so
        // pickStaff is handed both the intent and the detail.
        Intent pick = nextStarted(detail, SelectStaffActivity.class);
        // Walks the staff tree from store to group to staff member, ending on 王建国.
        TestBackend.pickStaff(detail, pick, "西湖店", "西湖一组", "王建国");
        // Success shows a confirmation dialog, and its tv_sure closes the detail.
        awaitShown(detail, "转移客户成功！");
        TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(detail.isFinishing());

        // A freshly built detail loads the record again, showing that the transfer was saved and
        // 王建国 now maintains it.
        CustomerDetailActivity again = customerDetail(id, "王建国");
        assertEquals(View.GONE, again.findViewById(R.id.bottom_bar).getVisibility());
    }

    @Test
    public void editingFromTheDetailSavesTheNewName() {
        TestBackend.login("13800000002");
        CustomerDetailActivity detail = customerDetail(2, "郑女士");
        // Reads the line after the 最近维护 label. The split throws if the label is missing from the
        // screen.
        String maintained = screen(detail).split("最近维护\n")[1].split("\n")[0];
        TestBackend.assertTappable(detail.findViewById(R.id.tv_more));
        detail.findViewById(R.id.tv_more).performClick();
        // In this sheet the option with id tv_refresh starts the editor, as editRequirements also
        // relies on.
        TestBackend.assertTappable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_refresh));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_refresh).performClick();
        Intent edit = nextStarted(detail, CustomerEditActivity.class);
        // The editor is built from the started intent, so it receives exactly the extras the
        // detail put there.
        CustomerEditActivity editor = Robolectric.buildActivity(CustomerEditActivity.class, edit).setup().get();
        EditText name = editor.findViewById(R.id.tv_name);
        // Waits for the loaded name, so the edit is made on the prefilled form.
        TestBackend.await(() -> "郑女士".equals(name.getText().toString()));
        name.setText("郑小姐");
        TestBackend.assertTappable(editor.findViewById(R.id.btn_commit));
        editor.findViewById(R.id.btn_commit).performClick();
        // The editor finishes itself once the save has been answered.
        TestBackend.await(editor::isFinishing);

        // a plain edit is no follow-up: 最近维护 stays
        assertTrue(screen(customerDetail(2, "郑小姐 女士")).contains("最近维护\n" + maintained + "\n"));
    }

    @Test
    public void buyingRequirementCreatedFromTheDetailShowsThere() {
        TestBackend.login("13800000002");
        // a customer without one: 郑女士 stays without a buying requirement for the list filters of the other tests
        int id = newCustomer("韩女士", "13700000032");
        CustomerDetailActivity detail = customerDetail(id, "韩女士");
        // A customer created with only a name and phone has no buying requirement, so only the
        // create button shows.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_create_buyinfo).getVisibility());
        TestBackend.assertTappable(detail.findViewById(R.id.tv_create_buyinfo));
        detail.findViewById(R.id.tv_create_buyinfo).performClick();
        Intent buy = nextStarted(detail, CustomerBuyInfoActivity.class);
        CustomerBuyInfoActivity editor = Robolectric.buildActivity(CustomerBuyInfoActivity.class, buy).setup().get();
        // Picks the first property type row before saving the requirement.
        clickRow(editor.findViewById(R.id.rv_property_type), 0);
        TestBackend.assertTappable(editor.findViewById(R.id.btn_sure));
        editor.findViewById(R.id.btn_sure).performClick();
        TestBackend.await(editor::isFinishing);

        // The wait text 物业类型 appears once the requirement section is filled from the saved record.
        CustomerDetailActivity again = customerDetail(id, "物业类型");
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_edit_buyinfo).getVisibility());
        // Once a requirement exists, the edit button replaces the create button.
        assertEquals(View.GONE, again.findViewById(R.id.tv_create_buyinfo).getVisibility());
    }

    /** Written under 报备规则, the follow-up reads back its button's name. */
    @Test
    public void writtenFollowUpIsListedForTheCustomer() {
        TestBackend.login("13800000002");
        Intent intent = new Intent().putExtra(CustomerEditFollowRecordActivity.EXTRA_CUSTOMER_ID, 1);
        CustomerEditFollowRecordActivity write = Robolectric.buildActivity(CustomerEditFollowRecordActivity.class, intent).setup().get();
        // tap presumably checks the view and clicks it, selecting the 报备规则 type.
        tap(write.findViewById(R.id.tv_apply_rule));
        // The label is read back so the list row's title can be compared with exactly what the
        // button shows.
        String name = ((TextView) write.findViewById(R.id.tv_apply_rule)).getText().toString();
        // nanoTime makes the content unique, so rowWith finds this run's follow-up among those
        // earlier tests wrote for customer 1.
        String content = "客户周末来看西湖区三室 " + System.nanoTime();
        ((EditText) write.findViewById(R.id.et_desc)).setText(content);
        // tv_top pins the follow-up, which the list later shows through tv_is_top.
        tap(write.findViewById(R.id.tv_top));
        TestBackend.assertTappable(write.findViewById(R.id.btn_commit));
        write.findViewById(R.id.btn_commit).performClick();
        TestBackend.await(write::isFinishing);
        assertEquals("提交跟进成功", ShadowToast.getTextOfLatestToast());

        // The same intent is reused, because the follow-up list takes the customer id under the
        // same extra.
        Activity list = Robolectric.buildActivity(CustomerFollowRecordActivity.class, intent).setup().get();
        View row = TestBackend.rowWith(list.findViewById(R.id.recyclerView), content);
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_title_type)).getText().toString());
        View pinned = row.findViewById(R.id.tv_is_top);
        // A zero width would mean the pinned mark is laid out but squeezed out of the row.
        assertTrue(pinned.isShown() && pinned.getWidth() > 0);
        // once the writer's avatar has loaded, the row is still shorter than the screen
        ImageView head = row.findViewById(R.id.iv_head);
        // Waits for both the avatar and the relayout it causes before measuring the row.
        TestBackend.await(() -> head.getDrawable() != null && !row.isLayoutRequested());
        assertTrue(row.getHeight() + " px", row.getHeight() < list.getWindow().getDecorView().getHeight());
    }

    /** A 结算规则 follow-up, edited from the list (it opens under 销售指引), keeps its type. */
    @Test
    public void editedSettlementFollowUpKeepsItsType() {
        TestBackend.login("13800000002");
        // The follow-up is created through the API, so its type is exactly 3 before any screen
        // touches it.
        com.zalmetix.saas.entity.request.RequestFollowRecordBean made = new com.zalmetix.saas.entity.request.RequestFollowRecordBean();
        String content = "结算时间已和客户确认 " + System.nanoTime();
        made.setFollowType("3");
        made.setRecordContent(content);
        TestBackend.call(cb -> AppContext.getApi().createCustomerFollow(1, made, cb), BaseEntity.class);
        // Found by its unique content. The get throws if the follow-up is not on the first page
        // that follows returns.
        com.zalmetix.saas.entity.FollowBean saved = follows(1).stream().filter(f -> content.equals(f.getRecordContent())).findFirst().get();
        Intent intent = new Intent().putExtra(CustomerEditFollowRecordActivity.EXTRA_CUSTOMER_ID, 1)
                .putExtra(CustomerEditFollowRecordActivity.EXTRA_FOLLOW_BEAN, saved);
        CustomerEditFollowRecordActivity edit = Robolectric.buildActivity(CustomerEditFollowRecordActivity.class, intent).setup().get();
        // The editor shows this type under the 销售指引 radio button, as the comment above says.
        assertTrue(((RadioButton) edit.findViewById(R.id.tv_sales_guide)).isChecked());
        ((EditText) edit.findViewById(R.id.et_desc)).setText(content + "，改");
        TestBackend.assertTappable(edit.findViewById(R.id.btn_commit));
        edit.findViewById(R.id.btn_commit).performClick();
        TestBackend.await(edit::isFinishing);
        // Reads the record back from the API: the saved type must still be 3 after the edit.
        assertEquals(3, follows(1).stream().filter(f -> f.getId() == saved.getId()).findFirst().get().getFollowType());
    }

    private static List<com.zalmetix.saas.entity.FollowBean> follows(int customerId) {
        // Only page 1 is read, so a follow-up looked for must be among the newest page of the
        // customer's follow-ups.
        return TestBackend.call(cb -> AppContext.getApi().getCustomerFollowPage(customerId, 1, cb), com.zalmetix.saas.entity.HouseFollowListResponse.class).getData().getList();
    }

    @Test
    public void settingACustomerInvalidMarksItAndSettingItValidTurnsItBack() {
        TestBackend.login("13800000002");
        // the sheet offers only the other state: start from the state the customer is in
        boolean valid = TestBackend.call(cb -> AppContext.getApi().getCustomerDetail(2, cb), CustomerDetailResponse.class).getData().isValid();
        // Two rounds starting from the current state: a valid customer is first set invalid and
        // then valid again, so customer 2 ends as it was found.
        for (int option : valid ? new int[]{R.id.tv_invalid, R.id.tv_valid} : new int[]{R.id.tv_valid, R.id.tv_invalid}) {
            // Each round opens a new detail, because confirming finishes the previous one.
            CustomerDetailActivity detail = customerDetail(2, "郑");
            tap(detail.findViewById(R.id.tv_more));
            // Idling lets the sheet show before one of its options is tapped.
            ShadowLooper.idleMainLooper();
            tap(ShadowDialog.getLatestDialog().findViewById(option));
            ShadowLooper.idleMainLooper();
            // Confirming in the second dialog applies the change and finishes the detail.
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
            TestBackend.await(detail::isFinishing);
            View stamp = customerDetail(2, "郑").findViewById(R.id.iv_invalid);
            // The invalid stamp shows only after setting the customer invalid, and when shown it
            // must have width.
            TestBackend.await(() -> stamp.isShown() == (option == R.id.tv_invalid) && (!stamp.isShown() || stamp.getWidth() > 0));
        }
    }

    @Test
    public void followUpShorterThanThreeCharactersIsRefused() {
        TestBackend.login("13800000002");
        Intent intent = new Intent().putExtra(CustomerEditFollowRecordActivity.EXTRA_CUSTOMER_ID, 1);
        CustomerEditFollowRecordActivity write = Robolectric.buildActivity(CustomerEditFollowRecordActivity.class, intent).setup().get();
        ((EditText) write.findViewById(R.id.et_desc)).setText(" 好 ");
        TestBackend.assertTappable(write.findViewById(R.id.btn_commit));
        write.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入跟进内容，最少3个字以上", ShadowToast.getTextOfLatestToast());
        // Refused input leaves the form open with the text still in it.
        assertFalse(write.isFinishing());
    }

    @Test
    public void contactsTabShowsMyTeamAndPartnersAndOpensMyCustomers() {
        TestBackend.login("13800000002");
        // Same steps as contactsTab, except that it waits for the partner's name instead of the
        // manager row.
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestBackend.assertTappable(main.findViewById(R.id.ll_my));
        main.findViewById(R.id.ll_my).performClick();
        // Partners and the logged-in staff member's store load separately, so the wait is on the
        // partner name.
        awaitShown(main, "安居开发商联盟");
        assertTrue(screen(main), screen(main).contains("西湖店"));
        TestBackend.assertTappable(main.findViewById(R.id.ll_mycustomer));
        main.findViewById(R.id.ll_mycustomer).performClick();
        // The my-customers row starts TabContactsMyCustomerActivity, and nextStarted returns its
        // intent.
        assertNotNull(nextStarted(main, TabContactsMyCustomerActivity.class));
    }

    @Test
    public void customerCardShowsTheCustomerAndStarringTogglesIt() {
        TestBackend.login("13800000002");
        // The card's node id is "usercustomer-" followed by the customer id, the same form
        // customerType builds.
        Intent intent = new Intent().putExtra("nodeid", "usercustomer-1");
        // a tap on the star before the card has loaded does nothing
        TestBackend.answersAfter(() -> {
            ImageView early = Robolectric.buildActivity(TabContactsMyCustomerDetailActivity.class, intent).setup().get().findViewById(R.id.iv_start);
            TestBackend.assertTappable(early);
            early.performClick();
        });
        TabContactsMyCustomerDetailActivity card = Robolectric.buildActivity(TabContactsMyCustomerDetailActivity.class, intent).setup().get();
        // 13700000001 is the seeded phone of customer 1. Seeing it means the card has loaded.
        awaitShown(card, "13700000001");
        assertDrawnSmall(card.findViewById(R.id.iv_avatar));
        // the star as the stand-in holds it now, and the other one after a tap
        boolean starred = TestBackend.call(cb -> AppContext.getApi().concatsCardDetail("usercustomer-1", cb), ContactsCardCustomerDetailResponse.class).getData().getData().isStar();
        int before = starred ? R.mipmap.icon_start_customered : R.mipmap.icon_start_customer;
        int after = starred ? R.mipmap.icon_start_customer : R.mipmap.icon_start_customered;
        ImageView star = card.findViewById(R.id.iv_start);
        // The icon is compared by the resource it was created from, which tells the two star
        // pictures apart.
        assertEquals(before, shadowOf(star.getDrawable()).getCreatedFromResId());
        TestBackend.assertTappable(star);
        star.performClick();
        // The icon changes once the toggle is answered, so the test waits for it.
        TestBackend.await(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == after);

        // A new card loads the star from the backend, showing that the toggle was saved and not
        // only drawn.
        TabContactsMyCustomerDetailActivity again = Robolectric.buildActivity(TabContactsMyCustomerDetailActivity.class, intent).setup().get();
        ImageView starAgain = again.findViewById(R.id.iv_start);
        TestBackend.await(() -> shadowOf(starAgain.getDrawable()).getCreatedFromResId() == after);
    }

    @Test
    @Config(qualifiers = "w360dp-h731dp")
    public void staffCardShowsTheColleagueAndTheirStore() {
        TestBackend.login("13800000002");
        // user-3 is 张伟's node id, the same id the search test expects for him.
        Intent intent = new Intent().putExtra("nodeid", "user-3");
        Activity card = Robolectric.buildActivity(TabContactsTeamDetailActivity.class, intent).setup().get();
        awaitShown(card, "张伟");
        assertTrue(screen(card), screen(card).contains("滨江店"));
        assertDrawnSmall(card.findViewById(R.id.iv_avatar));
        // the store opens the store tree at 张伟's group: each crumb of 门店组别 > 滨江店 > 滨江一组 in the row's width
        tap(card.findViewById(R.id.tv_shop));
        Activity store = TestBackend.open(TabContactsTeamStoreActivity.class, nextStarted(card, TabContactsTeamStoreActivity.class));
        awaitShown(store, "刘锁定");
        RecyclerView crumbs = store.findViewById(R.id.breadcrumbLayout);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < crumbs.getChildCount(); i++) {
            View crumb = crumbs.getChildAt(i);
            // Only crumbs wholly inside the row's bounds add their text, so a clipped or wrapped
            // crumb drops out of the string and fails the equality check below.
            seen.append(crumb.getLeft() >= 0 && crumb.getRight() <= crumbs.getWidth() && crumb.getBottom() <= crumbs.getHeight() ? texts(crumb) : "");
        }
        assertEquals("门店组别滨江店滨江一组", seen.toString());
        // the root crumb, after 滨江店's, shows the top level under the title the screen opened with
        TextView title = store.findViewById(R.id.tv_center_title);
        String opening = title.getText().toString();
        // Taps 滨江店's crumb first and settles, so the root crumb is tapped after that level's
        // answer.
        tap(crumbs.getChildAt(1).findViewById(R.id.breadcrumb_label));
        TestBackend.settle();
        tap(crumbs.getChildAt(0).findViewById(R.id.breadcrumb_label));
        awaitShown(store, "西湖店");
        // Returning to the root must restore the title the screen opened with, rather than the
        // last crumb's name.
        assertEquals(opening, title.getText().toString());

        // a department's staff: the card's department opens that department
        Activity staff = TestBackend.open(TabContactsTeamDetailActivity.class, new Intent().putExtra("nodeid", "user-4"));
        awaitShown(staff, "交易管理部");
        tap(staff.findViewById(R.id.tv_department));
        // The department row opens the team screen for department-2, the same id as in the
        // department tests below.
        assertEquals("department-2", nextStarted(staff, TabContactsTeamActivity.class).getStringExtra("nodeid"));
    }

    @Test
    @Config(qualifiers = "h1000dp") // a phone's height: a staff row stacks its name, post, marks and avatar
    public void searchFindsAColleagueAndOpensTheirCard() {
        TestBackend.login("13800000002");
        // The scope extra is empty, as opposed to the team-scoped search opened from the team
        // screen.
        Intent intent = new Intent().putExtra("scope", "");
        TabContactsSearchActivity search = Robolectric.buildActivity(TabContactsSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.filter_edit)).setText("张伟");
        awaitShown(search, "张伟");
        assertRowsSmall(search.findViewById(R.id.recyclerView), R.id.user_avatar);
        clickRow(search.findViewById(R.id.recyclerView), 0);
        Intent card = nextStarted(search, TabContactsTeamDetailActivity.class);
        // The first row is 张伟, so the card opens for user-3.
        assertEquals("user-3", card.getStringExtra("nodeid"));
        // the admin and manager's marks show on their row
        ((EditText) search.findViewById(R.id.filter_edit)).setText("王建国");
        View manager = TestBackend.rowWith(search.findViewById(R.id.recyclerView), "王建国");
        TestBackend.assertTappable(manager.findViewById(R.id.tv_position_a));
        TestBackend.assertTappable(manager.findViewById(R.id.tv_position_m));
        // nothing edits here: no edit pencil on the row
        assertFalse(manager.findViewById(R.id.iv_edit).isShown());
        // customers match on 姓名、PCN号、手机号, none by their maintainer's name: 李小红 lists no customer
        RecyclerView list = search.findViewById(R.id.recyclerView);
        ((EditText) search.findViewById(R.id.filter_edit)).setText("小红");
        // Waits for 李小红's staff row, so the search for 小红 has answered.
        TestBackend.rowWith(list, "李小红");
        // Settling lets any later page or second answer arrive before the whole list is checked.
        TestBackend.settle();
        for (TabContactSearchResponse.DataData row : ((TabContactsSearchAdapter) list.getAdapter()).getData()) {
            // The failure message names the customer row that matched.
            assertFalse(row.getName(), "usercustomer".equals(row.getType()));
        }
    }

    @Test
    public void teamSearchShowsAMissAndThenTheColleagueFound() {
        // Logs in as the department staff member (陈静's department, department-2).
        TestBackend.login("13800000004");
        // TestBackend.open builds the activity from the intent, as the other tests do with
        // Robolectric.
        TabContactsTeamActivity team = TestBackend.open(TabContactsTeamActivity.class, new Intent().putExtra("nodeid", "department-2"));
        awaitShown(team, "陈静");
        // a staff row of the team shows no edit pencil (nothing edits here)
        assertFalse(TestBackend.rowWith(team.findViewById(R.id.recyclerView), "陈静").findViewById(R.id.iv_edit).isShown());
        tap(team.findViewById(R.id.tv_search));
        TabContactsSearchActivity search = TestBackend.open(TabContactsSearchActivity.class, nextStarted(team, TabContactsSearchActivity.class));
        EditText keyword = search.findViewById(R.id.filter_edit);
        // 王建国 is store staff and outside this department, so "王" finds no one here.
        keyword.setText("王");
        // The miss message quotes the keyword that was typed.
        awaitShown(search, "未找到包含“王”的员工");
        keyword.setText("陈");
        awaitShown(search, "陈静");
        // The miss message goes away once a search finds someone.
        assertFalse(screen(search), screen(search).contains("未找到"));
    }

    @Test
    public void storeAddressBookListsTheStores() {
        TestBackend.login("13800000002");
        // urltype 1 is the store book (门店组别), and 0 is the organisation book, as
        // eachAddressBookSearchesItsOwnTree shows.
        Intent intent = new Intent().putExtra("urltype", 1);
        Activity book = Robolectric.buildActivity(OrganizationsActivity.class, intent).setup().get();
        awaitShown(book, "滨江店");
        assertTrue(screen(book), screen(book).contains("西湖店"));
    }

    @Test
    public void otherStaffSeeNoneOfTheMaintainersActionsOnTheDetail() {
        // 13800000003 does not maintain customer 1, so the maintainer's actions must all be
        // hidden.
        TestBackend.login("13800000003");
        CustomerDetailActivity other = customerDetail(1, "吴先生");
        // The failure message gives the entry name of the view that is wrongly shown.
        for (int id : new int[]{R.id.tv_more, R.id.tv_contact, R.id.tv_follow_record, R.id.tv_create_buyinfo, R.id.tv_edit_buyinfo, R.id.rl_report}) {
            assertFalse(other.getResources().getResourceEntryName(id), other.findViewById(id).isShown());
        }
        // The same detail under the maintainer's login shows the actions.
        TestBackend.login("13800000002");
        CustomerDetailActivity own = customerDetail(1, "吴先生");
        // tv_create_buyinfo is left out because customer 1 already has a buying requirement, which
        // shows tv_edit_buyinfo instead.
        for (int id : new int[]{R.id.tv_more, R.id.tv_contact, R.id.tv_follow_record, R.id.tv_edit_buyinfo}) {
            assertTrue(own.getResources().getResourceEntryName(id), own.findViewById(id).isShown());
        }
    }

    @Test
    public void newCustomerNeedsASourceAndSavesItWithASpareContact() {
        // Logs in as 13800000001, the login that also sees the manager row on the contacts tab.
        TestBackend.login("13800000001");
        // An intent without a customer id opens an empty form for a new customer.
        CustomerEditActivity editor = TestBackend.open(CustomerEditActivity.class, new Intent());
        TextView source = editor.findViewById(R.id.tv_source);
        // The source field gets its click listener once the source options have loaded.
        TestBackend.await(source::hasOnClickListeners);
        assertEquals("请选择客户来源", source.getHint().toString());
        // a new form shows the gender it would save
        assertTrue(((RadioButton) editor.findViewById(R.id.rb_1)).isChecked());
        ((EditText) editor.findViewById(R.id.tv_name)).setText("钱女士");
        ((EditText) editor.findViewById(R.id.tv_phone)).setText("13700000009");
        // rb_2 is the second gender choice; the saved detail shows 女士.
        tap(editor.findViewById(R.id.rb_2));
        tap(editor.findViewById(R.id.tv_add));
        // tv_add appends a spare-contact row to ll_add_spare, and its first child is the row just
        // added.
        LinearLayout spare = (LinearLayout) ((LinearLayout) editor.findViewById(R.id.ll_add_spare)).getChildAt(0);
        ((EditText) spare.findViewById(R.id.tv_name)).setText("钱先生");
        ((EditText) spare.findViewById(R.id.tv_cellphone)).setText("13700000010");
        // a second spare row added by mistake is deleted again
        tap(editor.findViewById(R.id.tv_add));
        LinearLayout spares = editor.findViewById(R.id.ll_add_spare);
        assertEquals(2, spares.getChildCount());
        // The delete icon removes only its own row, leaving the first spare with its filled
        // fields.
        tap(spares.getChildAt(1).findViewById(R.id.iv_delete));
        assertEquals(1, spares.getChildCount());
        tap(editor.findViewById(R.id.btn_commit));
        // Saving is refused until a source is chosen, even with the name, phone and spare filled
        // in.
        assertEquals("请选择客户来源", ShadowToast.getTextOfLatestToast());

        tap(source);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView parents = dialog.findViewById(R.id.rv_a);
        // rowWith "线" returns the first row containing 线, so the equality checks that 线下 is listed
        // before 线上.
        assertEquals("线下", texts(TestBackend.rowWith(parents, "线")));
        TestBackend.assertTappable(TestBackend.rowWith(parents, "线上"));
        // Choosing the parent 线上 fills the second list with its children, such as 微信.
        TestBackend.rowWith(parents, "线上").performClick();
        TestBackend.assertTappable(TestBackend.rowWith(dialog.findViewById(R.id.rv_b), "微信"));
        TestBackend.rowWith(dialog.findViewById(R.id.rv_b), "微信").performClick();
        TestBackend.assertTappable(dialog.findViewById(R.id.tv_sure));
        dialog.findViewById(R.id.tv_sure).performClick();
        // The field shows the child's label, not the parent's.
        assertEquals("微信", source.getText().toString());
        tap(editor.findViewById(R.id.btn_commit));
        // With a source chosen, the same form saves and closes.
        TestBackend.await(editor::isFinishing);

        CustomerDetailActivity detail = customerDetail(customerId("钱女士"), "钱女士 女士");
        // A new customer has no follow-up yet, so 最近维护 reads 暂无.
        assertTrue(screen(detail), screen(detail).contains("微信") && screen(detail).contains("最近维护\n暂无"));
        tap(detail.findViewById(R.id.tv_contact));
        // The contact sheet lists the spare as its name and phone on one row.
        TestBackend.rowWith(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), "钱先生 13700000010");
        // the form's default requirement, 求购新房, is the card's 客户类型
        assertEquals("新房", customerType(customerId("钱女士"), "钱女士"));
    }

    /** With no customer sources to offer (the dictionary answers an empty list), the new form is still filled in and its buttons work. */
    @Test
    public void newCustomerFormWorksWhenNoSourcesAreOffered() {
        TestBackend.login("13800000001");
        // The records of dictionary type 2 are kept, so the finally block can put them back.
        List<com.google.gson.JsonObject> sources = TestBackend.records("dicts", "dicttype", 2);
        for (com.google.gson.JsonObject s : sources) {
            TestBackend.remove("dicts", s);
        }
        // The finally block restores the sources even if an assertion fails, so later tests still
        // see them.
        try {
            CustomerEditActivity editor = TestBackend.open(CustomerEditActivity.class, new Intent());
            // Settling lets the dictionary's empty answer reach the form before its fields are
            // used.
            TestBackend.settle();
            // the new form's default requirement, 求购新房
            assertTrue(((CheckBox) editor.findViewById(R.id.cb_requirement1)).isChecked());
            ((EditText) editor.findViewById(R.id.tv_name)).setText("孙女士");
            ((EditText) editor.findViewById(R.id.tv_phone)).setText("13700000034");
            tap(editor.findViewById(R.id.btn_commit));
            assertEquals("请选择客户来源", ShadowToast.getTextOfLatestToast());
            tap(editor.findViewById(R.id.tv_source));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // With no sources, the dialog's first list is empty, yet it opens.
            assertEquals(0, ((RecyclerView) dialog.findViewById(R.id.rv_a)).getAdapter().getItemCount());
            tap(dialog.findViewById(R.id.tv_cancel));
            // Cancel must close the dialog even with nothing to choose.
            assertFalse(dialog.isShowing());
        } finally {
            for (com.google.gson.JsonObject s : sources) {
                TestBackend.add("dicts", s);
            }
        }
    }

    /** The framework's list adapter (the source dialog's lists): rows bound while the list scrolls are bound again, out of scrolling, once it stops. */
    @Test
    public void listRowsBoundWhileScrollingAreBoundAgainWhenTheListStops() {
        // A bare activity is enough to host a RecyclerView with the adapter under test.
        Activity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(host));
        host.setContentView(list);
        List<String> rows = new java.util.ArrayList<>();
        // 200 rows are enough for a 3000 px scroll to bind rows while the list is moving.
        for (int i = 0; i < 200; i++) {
            rows.add("row " + i);
        }
        // BaseRecyclerAdapter passes convert whether the list is scrolling, and this test binds a
        // placeholder in that case.
        list.setAdapter(new com.dorvenor.sheep.adapter.BaseRecyclerAdapter<String>(list, rows, R.layout.item_pop_text) {
            @Override
            public void convert(com.dorvenor.sheep.adapter.RecyclerHolder holder, String item, int position, boolean isScrolling) {
                // the light binding while scrolling leaves a placeholder
                holder.setText(R.id.tv_text, isScrolling ? "…" : item);
            }
        });
        // Idling first lays the list out, so the scroll starts from bound rows.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.smoothScrollBy(0, 3000);
        // Three seconds of looper time let the smooth scroll end and the list go idle.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, list.getScrollState());
        assertTrue(list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each shown row must carry its own item text; a leftover "…" would mean it was not
            // rebound once the list stopped.
            assertEquals(rows.get(list.getChildAdapterPosition(row)), texts(row));
        }
    }

    /** The contacts card's 客户类型 follows the requirements each edit saves, with and without 新房. */
    @Test
    public void customerTypeOnTheCardFollowsTheEditedRequirements() {
        TestBackend.login("13800000002");
        RequestEditCustomerBean customer = new RequestEditCustomerBean();
        customer.setCustomerName("卫先生");
        customer.setCustomerCellphone("13700000033");
        customer.setGender("1");
        // Unlike newCustomer, this customer is saved with a gender and source id 601 set.
        customer.setCustomerSource(601);
        TestBackend.call(cb -> AppContext.getApi().editCustomerBaseInfo(customer, cb), BaseEntity.class);
        int id = customerId("卫先生");
        // The card joins the checked requirements with 、 in the order 新房, 二手房, 租房.
        assertEquals("新房、二手房、租房", editRequirements(id, true, true, true));
        // left wanting a rental only: no 二手房 or 新房 list of the other tests shows it
        assertEquals("租房", editRequirements(id, false, false, true));
    }

    /** Edits the customer from its detail with these requirements checked (求购新房, 求购二手, 求租): the card's 客户类型 then. */
    private static String editRequirements(int id, boolean... checked) {
        // Expects the name only, so the detail loads whatever requirements the previous edit left.
        CustomerDetailActivity detail = customerDetail(id, "卫先生");
        tap(detail.findViewById(R.id.tv_more));
        // The option with id tv_refresh starts the editor, as in
        // editingFromTheDetailSavesTheNewName.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_refresh));
        CustomerEditActivity editor = TestBackend.open(CustomerEditActivity.class, nextStarted(detail, CustomerEditActivity.class));
        // Waits for the prefilled name, so the boxes below show the saved requirements before they
        // are compared.
        TestBackend.await(() -> "卫先生".equals(((EditText) editor.findViewById(R.id.tv_name)).getText().toString()));
        int[] boxes = {R.id.cb_requirement1, R.id.cb_requirement2, R.id.cb_requirement3};
        // A tap toggles a box, so only the boxes whose state differs from the wanted one are
        // tapped. The argument list needs at least three entries.
        for (int i = 0; i < boxes.length; i++) {
            if (((CheckBox) editor.findViewById(boxes[i])).isChecked() != checked[i]) {
                tap(editor.findViewById(boxes[i]));
            }
        }
        tap(editor.findViewById(R.id.btn_commit));
        TestBackend.await(editor::isFinishing);
        return customerType(id, "卫先生");
    }

    /** The customer's contacts card once loaded (its name shown): the 客户类型 row's word, "" when the row is hidden. */
    private static String customerType(int id, String name) {
        Activity card = TestBackend.open(TabContactsMyCustomerDetailActivity.class, new Intent().putExtra("nodeid", "usercustomer-" + id));
        // Waits for the name, so the type row is read after the card has loaded.
        TestBackend.await(() -> name.equals(((TextView) card.findViewById(R.id.tv_name)).getText().toString()));
        // Returns "" when the type row is hidden, so callers can tell a hidden row from any type
        // word.
        return card.findViewById(R.id.ll_customer_type).isShown() ? ((TextView) card.findViewById(R.id.tv_customer_type)).getText().toString() : "";
    }

    @Test
    public void buyingRequirementTakesTheBudgetDistrictAndEstatePicked() {
        // Clears the default MMKV store, so nothing an earlier test saved there carries over into
        // the editor.
        MMKV.defaultMMKV().clearAll();
        TestBackend.login("13800000002");
        CustomerDetailActivity detail = customerDetail(1, "吴先生");
        tap(detail.findViewById(R.id.tv_edit_buyinfo));
        CustomerBuyInfoActivity editor = TestBackend.open(CustomerBuyInfoActivity.class, nextStarted(detail, CustomerBuyInfoActivity.class));
        // the sliders open on the stored 5-10层, 90-200㎡, 300-500万
        String marks = "";
        // The six range labels are concatenated in order: floors, area, then total price.
        for (int id : new int[]{R.id.tv_min_floor, R.id.tv_max_floor, R.id.tv_min_area, R.id.tv_max_area, R.id.tv_total_min_price, R.id.tv_total_max_price}) {
            marks += ((TextView) editor.findViewById(id)).getText();
        }
        assertEquals("5层-10层90㎡-200㎡300万-500万", marks);
        View budget = editor.findViewById(R.id.id_total_price_seekbar);
        // The last pixel column of the budget slider, where a touch moves the maximum to the top
        // of its range.
        float right = budget.getWidth() - 1;
        // The down and up at the same x count as a tap at the right edge.
        budget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, right, 10, 0));
        budget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, right, 10, 0));
        // The top of the range shows as 1000万+, written after a dash.
        assertEquals("-1000万+", ((TextView) editor.findViewById(R.id.tv_total_max_price)).getText().toString());
        TestBackend.assertTappable(TestBackend.rowWith(editor.findViewById(R.id.rv_property_type), "别墅"));
        // 别墅 is added to the stored property type, giving 住宅、别墅 on the detail.
        TestBackend.rowWith(editor.findViewById(R.id.rv_property_type), "别墅").performClick();

        tap(editor.findViewById(R.id.rl_real_area));
        Dialog areas = ShadowDialog.getLatestDialog();
        TestBackend.assertTappable(TestBackend.rowWith(areas.findViewById(R.id.rv_a), "滨江区"));
        TestBackend.rowWith(areas.findViewById(R.id.rv_a), "滨江区").performClick();
        // Waits for 滨江区's sub-areas, so the second list is shown filled.
        TestBackend.rowWith(areas.findViewById(R.id.rv_b), "江南");
        TestBackend.rowWith(areas.findViewById(R.id.rv_b), "长河");
        // Dismissed without confirming, so the district stays as stored and the detail still shows
        // 西湖区.
        areas.dismiss();
        tap(editor.findViewById(R.id.rl_real_estate));
        Intent pick = nextStarted(editor, SelectFavoriteEstateActivity.class);
        SelectFavoriteEstateActivity estates = TestBackend.open(SelectFavoriteEstateActivity.class, pick);
        String community = texts(TestBackend.rowWith(estates.findViewById(R.id.recyclerView), "翠苑一区"));
        // Estate rows must show an area in 平米 and no "null" for an unset field.
        assertTrue(community, community.contains("平米") && !community.contains("null"));
        TestBackend.assertTappable(TestBackend.rowWith(estates.findViewById(R.id.recyclerView), "翠苑一区"));
        TestBackend.rowWith(estates.findViewById(R.id.recyclerView), "翠苑一区").performClick();
        TestBackend.assertTappable(TestBackend.rowWith(estates.findViewById(R.id.recyclerView), "滨江壹号院"));
        TestBackend.rowWith(estates.findViewById(R.id.recyclerView), "滨江壹号院").performClick();
        TestBackend.assertTappable(estates.findViewById(R.id.btn_right_2));
        // btn_right_2 confirms the chosen estates and sets the result that the editor receives
        // below.
        estates.findViewById(R.id.btn_right_2).performClick();
        // Robolectric does not route results between activities, so the chooser's result is handed
        // to the editor by hand.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(estates).getResultIntent());
        tap(editor.findViewById(R.id.btn_sure));
        TestBackend.await(editor::isFinishing);

        // Waits for both chosen estates, joined with 、, on the reloaded detail.
        String shown = screen(customerDetail(1, "翠苑一区、滨江壹号院"));
        // The budget reads 300-1000万, because the minimum stays 300 while the maximum moved to the
        // top.
        for (String text : new String[]{"300-1000万", "西湖区", "住宅、别墅", "三室", "南北"}) {
            assertTrue(shown, shown.contains(text));
        }
    }

    /** An estate chosen before the search changes shows chosen in the new results, and a tap on it takes it back. */
    @Test
    public void favoriteEstateChosenBeforeANewSearchIsTakenBackByATap() {
        MMKV.defaultMMKV().clearAll();
        TestBackend.login("13800000002");
        SelectFavoriteEstateActivity estates = TestBackend.open(SelectFavoriteEstateActivity.class, new Intent());
        RecyclerView rows = estates.findViewById(R.id.recyclerView);
        RecyclerView chips = estates.findViewById(R.id.rv_record);
        // Tapping a row adds the estate as a chip in rv_record.
        TestBackend.assertTappable(TestBackend.rowWith(rows, "翠苑一区"));
        TestBackend.rowWith(rows, "翠苑一区").performClick();
        assertEquals(1, chips.getAdapter().getItemCount());
        ((EditText) estates.findViewById(R.id.filter_edit)).setText("翠苑");
        // Waits until the list holds the filtered results, not the first ones.
        TestBackend.await(() -> !texts(rows).contains("滨江壹号院") && texts(rows).contains("翠苑一区"));
        // The new results show the earlier choice as checked.
        assertTrue("shown chosen", ((CheckBox) TestBackend.rowWith(rows, "翠苑一区").findViewById(R.id.cb_select)).isChecked());
        TestBackend.rowWith(rows, "翠苑一区").performClick();
        // The tap on the checked row removes the chip, so the count goes back to 0.
        assertEquals(0, chips.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "h1000dp") // a phone's height: a staff row stacks its name, post, marks and avatar
    public void contactsTabShowsTheManagerRowToTheManagerAndOpensThePlatformsPartners() {
        // 13800000002 is an agent who must not see the manager row.
        MainActivity2 agent = contactsTab("13800000002");
        awaitShown(agent, "安居开发商联盟");
        assertEquals(View.GONE, agent.findViewById(R.id.ll_manager).getVisibility());
        // Partner rows are checked once the company logos have loaded.
        assertRowsSmall(agent.findViewById(R.id.rv_partner), R.id.iv_company_logo);
        assertDrawnSmall(TestBackend.fragment(agent, TabContactsFragment.class).getView().findViewById(R.id.user_avatar));
        // The partner row opens the platform's organisation screen.
        tap(TestBackend.rowWith(agent.findViewById(R.id.rv_partner), "安居开发商联盟"));
        Intent platform = nextStarted(agent, TabContactsOrganizationActivity.class);
        Activity partners = TestBackend.open(TabContactsOrganizationActivity.class, platform);
        awaitShown(partners, "绿城置业");
        // Tapping the company opens it and lists its people, such as 孙经理.
        tap(TestBackend.rowWith(partners.findViewById(R.id.recyclerView), "绿城置业"));
        View partner = TestBackend.rowWith(partners.findViewById(R.id.recyclerView), "孙经理");
        // a partner's row sets none of the staff marks: none shows, nor the edit pencil
        for (String mark : new String[]{"管理员", "主管", "待入职", "停用"}) {
            assertFalse(texts(partner), texts(partner).contains(mark));
        }
        assertFalse(partner.findViewById(R.id.iv_edit).isShown());
        assertRowsSmall(partners.findViewById(R.id.recyclerView), R.id.user_avatar);
        tap(partner);
        Activity card = TestBackend.open(TabContactsOrganizationDetailActivity.class, nextStarted(partners, TabContactsOrganizationDetailActivity.class));
        // The card sets the click listener on ll_item once it has loaded.
        TestBackend.await(() -> card.findViewById(R.id.ll_item).hasOnClickListeners());
        // the card's own avatar, as the screen looked it up (its project logos reuse the id)
        assertDrawnSmall(((TabContactsOrganizationDetailActivity) card).get(R.id.iv_avatar));
        assertRowsSmall(card.findViewById(R.id.rv_project), R.id.iv_avatar);
        tap(card.findViewById(R.id.ll_item));
        Activity projects = TestBackend.open(ContactsOrganizationTaProjectActivity.class, nextStarted(card, ContactsOrganizationTaProjectActivity.class));
        // The project list's id is spelt rvcyclerView in the layout.
        assertRowsSmall(projects.findViewById(R.id.rvcyclerView), R.id.iv_shop_img);

        // The same tab under 13800000001 shows the manager row and its picture.
        MainActivity2 manager = contactsTab("13800000001");
        // The manager row is shown after the tab's data loads, so the test waits for it.
        TestBackend.await(() -> manager.findViewById(R.id.ll_manager).getVisibility() == View.VISIBLE);
        assertTrue(manager.findViewById(R.id.iv_company_manager).isShown());
    }

    @Test
    public void departmentStaffOpenTheirDepartmentFromTheContactsTab() {
        // 13800000004 belongs to department-2, so the tab shows the department row.
        MainActivity2 main = contactsTab("13800000004");
        awaitShown(main, "交易管理部");
        tap(main.findViewById(R.id.ll_department));
        Intent team = nextStarted(main, TabContactsTeamActivity.class);
        // The department row opens the team for department-2, whose staff include 陈静.
        assertEquals("department-2", team.getStringExtra("nodeid"));
        awaitShown(TestBackend.open(TabContactsTeamActivity.class, team), "陈静");

        MainActivity2 agent = contactsTab("13800000002");
        awaitShown(agent, "西湖店");
        // An agent of a store gets no department row.
        assertFalse(agent.findViewById(R.id.ll_department).isShown());
    }

    @Test
    public void myCustomersOpenTheCustomersCard() {
        TestBackend.login("13800000002");
        TabContactsMyCustomerActivity mine = TestBackend.open(TabContactsMyCustomerActivity.class, new Intent());
        // Waits for customer 1's row before checking sizes and tapping it.
        View customer = TestBackend.rowWith(mine.findViewById(R.id.rv_staff), "吴先生");
        assertRowsSmall(mine.findViewById(R.id.rv_staff), R.id.user_avatar);
        tap(customer);
        Intent card = nextStarted(mine, TabContactsMyCustomerDetailActivity.class);
        // The card shows the customer's phone once loaded.
        awaitShown(TestBackend.open(TabContactsMyCustomerDetailActivity.class, card), "13700000001");
    }

    @Test
    public void eachAddressBookSearchesItsOwnTree() {
        TestBackend.login("13800000002");
        // urltype 0 is 组织架构 and 1 is 门店组别.
        for (int type = 0; type < 2; type++) {
            OrganizationsActivity book = TestBackend.open(OrganizationsActivity.class, new Intent().putExtra("urltype", type));
            tap(book.findViewById(R.id.tv_search));
            Activity search = TestBackend.open(OrganizationSearchActivity.class, nextStarted(book, OrganizationSearchActivity.class));
            EditText keyword = search.findViewById(R.id.filter_edit);
            // 组织架构 lists the departments' staff (陈静), 门店组别 the stores' (张伟): each misses the other
            keyword.setText(type == 0 ? "张伟" : "陈静");
            // The name from the other tree finds nobody.
            awaitShown(search, "未找到");
            keyword.setText(type == 0 ? "陈静" : "张伟");
            // Tapping a found staff member opens the web page that edits them.
            tap(TestBackend.rowWith(search.findViewById(R.id.recyclerView), type == 0 ? "陈静" : "张伟"));
            assertFalse(screen(search), screen(search).contains("未找到"));
            Intent edit = nextStarted(search, WebViewJsActivity.class);
            // The URL ends with the staff member's numeric id and an &: 4 for 陈静 and 3 for 张伟,
            // matching user-4 and user-3.
            assertEquals(AppConfig.EDIT_EMPLOYEE + (type == 0 ? 4 : 3) + "&", edit.getStringExtra("EXTRA_URL"));
            // the page gets the common parameters, and __from__=native as a parameter of its own
            String url = shadowOf(TestBackend.fragment(TestBackend.open(WebViewJsActivity.class, edit), WebViewFragment.class).getMAgentWeb().getWebCreator().getWebView()).getLastLoadedUrl();
            // The page's own __from__=native parameter must come after the added timestamp__
            // parameter, at the very end.
            assertTrue(url, url.matches(".*&timestamp__=\\d+&__from__=native"));
        }
    }

    @Test
    @Config(qualifiers = "h1000dp") // a phone's height: a staff row stacks its name, post, marks and avatar
    public void storeAddressBookOpensAGroupsStaff() {
        // 13800000003 can open the groups' staff in the store book.
        TestBackend.login("13800000003");
        OrganizationsActivity book = TestBackend.open(OrganizationsActivity.class, new Intent().putExtra("urltype", 1));
        RecyclerView list = book.findViewById(R.id.recyclerView);
        tap(TestBackend.rowWith(list, "西湖店"));
        tap(TestBackend.rowWith(list, "西湖一组"));
        // Waits for 西湖一组's staff before the row size check.
        TestBackend.rowWith(list, "李小红");
        assertRowsSmall(list, R.id.user_avatar);
        // the admin and manager's marks show on their row only, with their words
        View manager = TestBackend.rowWith(list, "王建国");
        TestBackend.assertTappable(manager.findViewById(R.id.tv_position_a));
        TestBackend.assertTappable(manager.findViewById(R.id.tv_position_m));
        // 李小红 is no admin, so her row has no 管理员 mark.
        assertFalse(texts(TestBackend.rowWith(list, "李小红")).contains("管理员"));
        // the address book shows its edit pencil on each staff row
        TestBackend.assertTappable(TestBackend.rowWith(list, "李小红").findViewById(R.id.iv_edit));
        // the root crumb shows the stores again under the book's own title
        tap(((BreadcrumbLayout) book.findViewById(R.id.breadcrumbLayout)).getCrumbView(0));
        awaitShown(book, "滨江店");
        // The root shows the book's own title, not the group last opened.
        assertEquals("门店组别", ((TextView) book.findViewById(R.id.tv_center_title)).getText().toString());
    }

    @Test
    public void chooseCustomerFromThePageReturnsThePickedCustomer() {
        TestBackend.login("13800000002");
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, new Intent()).setup().get();
        // The page asks for a customer through the bridge, and the main screen then starts the
        // chooser.
        WebView page = askPageForCustomer(main);
        Intent choose = nextStarted(main, ChooseCustomerActivity.class);
        ChooseCustomerActivity chooser = TestBackend.open(ChooseCustomerActivity.class, choose);
        RecyclerView list = chooser.findViewById(R.id.rv_staff);
        // Waits for the root list, which includes 张伟, before choosing a customer.
        TestBackend.rowWith(list, "张伟");
        // Picking a customer finishes the chooser with that customer as its result.
        tap(TestBackend.rowWith(list, "吴先生"));
        TestBackend.await(chooser::isFinishing);
        // The chooser's result is passed on by hand, since Robolectric does not route it.
        shadowOf(main).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        String js = shadowOf(page).getLastEvaluatedJavascript();
        // The main screen calls the page's onCustomer with the chosen customer's data.
        assertTrue(js, js.startsWith("onCustomer(") && js.contains("吴先生"));
    }

    @Test
    public void chooserKeepsAStaffGroupsCustomersEachOnce() {
        TestBackend.login("13800000002");
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, new Intent()).setup().get();
        askPageForCustomer(main);
        ChooseCustomerActivity first = TestBackend.open(ChooseCustomerActivity.class, nextStarted(main, ChooseCustomerActivity.class));
        // The first chooser loads the root list and caches it.
        TestBackend.rowWith(first.findViewById(R.id.rv_staff), "李小红");
        // Settling lets the first chooser's answers and caching finish before the next step.
        TestBackend.settle();
        // a customer of mine added since: the next chooser shows what it cached, then the new list
        newCustomer("褚新客", "13700000021");
        askPageForCustomer(main);
        Intent choose = nextStarted(main, ChooseCustomerActivity.class);
        ChooseCustomerActivity[] opened = new ChooseCustomerActivity[1];
        // the chooser's own refresh kept back at the stand-in: my group, tapped on the cached list, shows its cached customers
        TestBackend.answersAfter(() -> {
            opened[0] = TestBackend.open(ChooseCustomerActivity.class, choose);
            RecyclerView cached = opened[0].findViewById(R.id.rv_staff);
            tap(TestBackend.rowWith(cached, "李小红"));
            // The group opened from the cache lists its cached customers, such as 吴先生.
            TestBackend.await(() -> inGroup(cached) && texts(cached).contains("吴先生"));
        });
        ChooseCustomerActivity chooser = opened[0];
        RecyclerView list = chooser.findViewById(R.id.rv_staff);
        // the refresh answers and is saved: the group stays on screen
        TestBackend.await(() -> !LitePal.where("name = ?", "褚新客").find(CustomerDataResponse.class).isEmpty());
        TestBackend.settle();
        // The refresh must leave the opened group on screen, without the root's staff rows.
        assertTrue(texts(list), inGroup(list) && texts(list).contains("吴先生") && !texts(list).contains("张伟"));

        // back at the root, the new list; my group again lists my customers as they are now, each once, and stays
        list.scrollToPosition(0);
        TestBackend.await(() -> chooser.findViewById(R.id.breadcrumbLayout) != null && chooser.findViewById(R.id.breadcrumbLayout).isShown());
        tap(((BreadcrumbLayout) chooser.findViewById(R.id.breadcrumbLayout)).getCrumbView(0));
        // The root now lists the new customer from the refreshed data.
        TestBackend.rowWith(list, "褚新客");
        tap(TestBackend.rowWith(list, "李小红"));
        TestBackend.rowWith(list, "褚新客");
        TestBackend.settle();
        Set<Integer> ids = new HashSet<>();
        for (CustomerDataResponse c : ((ChooseCustomerAdapter) list.getAdapter()).getData()) {
            // Every row must be a customer, and ids.add returns false on a repeated id, so each
            // customer may appear only once.
            assertTrue(screen(chooser), "usercustomer".equals(c.getType()) && ids.add(c.getIds()));
        }
    }

    @Test
    public void chooserSearchHandsThePickedCustomerToThePage() {
        TestBackend.login("13800000002");
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, new Intent()).setup().get();
        WebView page = askPageForCustomer(main);
        Intent choose = nextStarted(main, ChooseCustomerActivity.class);
        ChooseCustomerActivity chooser = TestBackend.open(ChooseCustomerActivity.class, choose);
        // The chooser's search opens the contacts search screen for a result.
        tap(chooser.findViewById(R.id.tv_search));
        Intent find = nextStarted(chooser, TabContactsSearchActivity.class);
        TabContactsSearchActivity search = TestBackend.open(TabContactsSearchActivity.class, find);
        ((EditText) search.findViewById(R.id.filter_edit)).setText("冯");
        tap(TestBackend.rowWith(search.findViewById(R.id.recyclerView), "冯先生"));
        TestBackend.await(search::isFinishing);
        // The search result reaches the chooser, which finishes with it at once.
        shadowOf(chooser).receiveResult(find, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertTrue(chooser.isFinishing());
        // The chooser's result goes on to the main screen and then to the page.
        shadowOf(main).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        String js = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("onCustomer(") && js.contains("冯先生"));
    }

    /** The chooser lists a group: customers only. */
    private static boolean inGroup(RecyclerView list) {
        List<CustomerDataResponse> rows = ((ChooseCustomerAdapter) list.getAdapter()).getData();
        // An empty list returns false, so inGroup holds only when at least one row is shown and
        // all rows are customers.
        return !rows.isEmpty() && rows.stream().allMatch(c -> "usercustomer".equals(c.getType()));
    }

    /** The shown H5 tab's page, once it has called the bridge's chooseCustomer with the callback onCustomer. */
    private static WebView askPageForCustomer(MainActivity2 main) {
        // One second of looper time lets the main screen attach its fragments and the H5 tab load.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        WebView page = null;
        // The last visible bridge fragment found gives the page.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebViewJsBridgeFragment && f.isVisible()) {
                page = ((WebViewJsBridgeFragment) f).getAgentWeb().getWebCreator().getWebView();
            }
        }
        ((AndroidInterfaceWeb) shadowOf(page).getJavascriptInterface("AndroidBridge")).invoke_native("chooseCustomer", "", "onCustomer");
        return page;
    }
}
