package com.zalmetix.saas;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import cc.shinichi.library.view.ImagePreviewActivity;
import com.zalmetix.saas.activity.HouseEsfDetailActivity;
import com.zalmetix.saas.activity.HouseEsfEntrustActivity;
import com.zalmetix.saas.activity.HouseEsfImagePreviewActivity;
import com.zalmetix.saas.activity.HouseEsfSpareManagerActivity;
import com.zalmetix.saas.activity.HouseEsfSpareManagerDetailActivity;
import com.zalmetix.saas.activity.HouseRentDetailActivity;
import com.zalmetix.saas.activity.HouseSurveyManagerActivity;
import com.zalmetix.saas.activity.HouseSurveySubmitAndEditActivity;
import com.zalmetix.saas.activity.KeyManagerActivity;
import com.zalmetix.saas.entity.request.RequestHouseSurveyBean;
import com.zalmetix.saas.entity.HouseKeyManagerUndo;
import com.zalmetix.saas.entity.ResultDataResponse;
import com.zalmetix.saas.entity.UpImage;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.base.BaseEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

import static com.zalmetix.saas.TestBackend.awaitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** House keys; entrust agreement, spare documents; surveys. */
@RunWith(RobolectricTestRunner.class)
public class HouseKeysSurveysJobsTest {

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

    private static void awaitToast(String text) {
        try {
            TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + ShadowToast.getTextOfLatestToast() + "\", not \"" + text + "\"", e);
        }
    }

    private static HouseRentDetailActivity rentDetail(int houseId, String title) {
        HouseRentDetailActivity detail = TestBackend.open(HouseRentDetailActivity.class, new Intent().putExtra("key_house_id", houseId));
        awaitShown(detail, title);
        return detail;
    }

    /** Checks that the control shows, has a size and takes taps, as a finger needs it to. */
    private static <V extends View> V shown(V view) {
        TestBackend.assertTappable(view);
        return view;
    }

    /** Taps the control once it shows its word. */
    private static void press(View view, String word) {
        assertEquals(word, ((TextView) shown(view)).getText().toString());
        view.performClick();
    }

    /** Opens the detail's "more" and taps the entry: the screen it starts. */
    private static Intent more(Activity detail, String entry) {
        tap(dialogOf(detail.findViewById(R.id.ll_bottom_more)), entry);
        return shadowOf(detail).getNextStartedActivity();
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestBackend.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The house's surveys as the stand-in keeps them. */
    private static List<JsonObject> surveys(int houseId) throws IOException {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(get("v1/fm/house/survey/" + houseId + "/list?houseId=" + houseId))
                .getAsJsonObject().getAsJsonArray("data")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static void loginAs(String phone) {
        MMKV.defaultMMKV().clearAll();
        TestBackend.login(phone);
    }

    /** Taps the screen's 下载 as a user who lets the app write, and waits for the picture to be saved. */
    private static void download(Activity screen) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestBackend.tap(screen.findViewById(R.id.tv_entrust_down_image));
        TestBackend.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至"));
    }

    /** Taps the view as a user (the click guard's second waited out) and returns the dialog the tap brings up. */
    private static Dialog dialogOf(View view) {
        Dialog before = ShadowDialog.getLatestDialog();
        TestBackend.await(view::hasOnClickListeners);
        TestBackend.tap(view);
        try {
            TestBackend.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        } catch (AssertionError e) {
            throw new AssertionError("no dialog after a tap on " + view, e);
        }
        return ShadowDialog.getLatestDialog();
    }

    private static String texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(dialog.getWindow().getDecorView(), texts);
        return String.join("\n", texts);
    }

    /** Taps the row of a list dialog that shows the text, as a finger on it would. */
    private static void tap(Dialog dialog, String text) {
        ShadowLooper.idleMainLooper();
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(dialog));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        TestBackend.assertTappable(view);
        view.performClick();
    }

    private static View find(View view, String text) {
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
     * Picks a floor plan from the album on the survey screen, then a photo of the living room in its row's grid (no area
     * typed), as a user does; returns the submit button, turned full red by the floor plan.
     */
    static TextView planAndLivingRoom(HouseSurveySubmitAndEditActivity apply) throws IOException {
        TextView submit = plan(apply);
        roomPhoto(apply, "1个客厅", 0);
        return submit;
    }

    /** Picks a photo from the album in the grid of the survey screen's room row that shows the text (index: the row's group). */
    private static void roomPhoto(HouseSurveySubmitAndEditActivity apply, String text, int index) throws IOException {
        View room = TestBackend.rowWith(apply.findViewById(R.id.recyclerView), text);
        TestBackend.openPicker();
        shown(addCell(room.findViewById(R.id.recyclerView))).performClick();
        TestBackend.pickPhoto();
        TestBackend.await(() -> apply.getMList().get(index).getList().size() > 1);
    }

    /** Picks a floor plan from the album on the survey screen; returns the submit button, turned full red by it. */
    static TextView plan(HouseSurveySubmitAndEditActivity apply) throws IOException {
        Dialog way = dialogOf(addCell(apply.findViewById(R.id.hxRecyclerView)));
        TestBackend.openPicker();
        press(way.findViewById(R.id.tv_type2), "从相册选择");
        TestBackend.pickPhoto();
        TextView submit = apply.findViewById(R.id.btn_right_2);
        TestBackend.await(() -> submit.getCurrentTextColor() == 0xFFF55750);
        return submit;
    }

    /** The dialog of the last photo in the survey screen's room row that shows the text (its cell's 更多), where the room's 朝向 is picked. */
    private static Dialog roomDialog(HouseSurveySubmitAndEditActivity screen, String text) {
        RecyclerView grid = TestBackend.rowWith(screen.findViewById(R.id.recyclerView), text).findViewById(R.id.recyclerView);
        return dialogOf(row(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.iv_more));
    }

    /** Ticks the 朝向 in the room dialog's 朝向 box, takes them (完成(n)) and confirms the dialog. */
    private static void orientation(Dialog room, String... sides) {
        Dialog box = dialogOf(room.findViewById(R.id.tv_orientation));
        for (String side : sides) {
            tap(box, side);
        }
        press(box.findViewById(R.id.tv_sure), "完成(" + sides.length + ")");
        press(room.findViewById(R.id.tv_confirm), "确认");
    }

    /** Taps the survey manager's grid cell: the 朝向 that the preview it opens shows for the cell's room. */
    private static String previewOrientation(HouseSurveyManagerActivity manager, int cell) {
        HouseEsfImagePreviewActivity preview = preview(manager, row(manager.findViewById(R.id.recyclerView), cell));
        return ((TextView) shown(row(preview.findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_3))).getText().toString();
    }

    /** Taps the survey manager's view (its photo or a cell of its grid): the picture preview it opens. */
    private static HouseEsfImagePreviewActivity preview(HouseSurveyManagerActivity manager, View tapped) {
        TestBackend.tap(tapped);
        return TestBackend.open(HouseEsfImagePreviewActivity.class, TestBackend.next(manager, HouseEsfImagePreviewActivity.class));
    }

    /** The first cell of an image grid (the add cell), once the grid has laid it out. */
    private static View addCell(RecyclerView grid) {
        TestBackend.await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        return grid.findViewHolderForAdapterPosition(0).itemView;
    }

    private static void tapAddCell(RecyclerView grid) {
        TestBackend.openPicker();
        shown(addCell(grid)).performClick();
    }

    /** Taps a side of the ID card dialog and picks a photo in the picker it opens. */
    private static void pickSide(Dialog card, int side) throws IOException {
        TestBackend.openPicker();
        TestBackend.tap(shown(card.findViewById(side)));
        TestBackend.pickPhoto();
    }


    /** Opens the survey manager's menu and taps 更新实勘: the edit screen it starts. */
    private static HouseSurveySubmitAndEditActivity updateSurvey(HouseSurveyManagerActivity manager) {
        TestBackend.await(() -> manager.getMBean() != null); // the screen acts on the tap once the survey has answered
        press(dialogOf(manager.findViewById(R.id.btn_img_right_1)).findViewById(R.id.tv_update_survey), "更新实勘");
        return TestBackend.open(HouseSurveySubmitAndEditActivity.class, shadowOf(manager).getNextStartedActivity());
    }

    /** Waits until the grid's images hold an uploaded picture, and returns its address. */
    private static String awaitUploaded(List<UpImage> images) {
        TestBackend.await(() -> images.stream().anyMatch(i -> i.getImagepath().contains("/files/")));
        return images.stream().filter(i -> i.getImagepath().contains("/files/")).reduce((a, b) -> b).get().getImagepath();
    }

    /** A GET on the stand-in, as the app's own requests are answered. */
    private static String get(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AppContext.SERVER_HEADER + path).openConnection();
        c.setRequestProperty("token", UserCacheUtil.getUserToken());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void borrowingTheKeyFromTheRentDetailAsksForIt() throws IOException {
        // an approval in another class may have lent K-201: back in the store first, as the key screen's 归还钥匙 returns it
        HouseRentDetailActivity lent = rentDetail(201, "翠苑一区 整租两房 拎包入住");
        TestBackend.await(() -> lent.getMHouseDetailData() != null && lent.getMHouseDetailData().getKeyInfo() != null);
        TestBackend.call(cb -> AppContext.getApi().houseEsfBackKey(lent.getMHouseDetailData().getKeyInfo().getId(), cb), ResultDataResponse.class);
        HouseRentDetailActivity detail = rentDetail(201, "翠苑一区 整租两房 拎包入住");
        TestBackend.await(() -> detail.getMHouseDetailData() != null && detail.getMHouseDetailData().getKeyInfo() != null);
        Dialog dialog = dialogOf(detail.findViewById(R.id.tv_key_borrow));
        assertTrue(texts(dialog), texts(dialog).contains("李小红,西湖店·西湖一组"));
        ((EditText) dialog.findViewById(R.id.et_reason)).setText("周六带客户复看");
        shown(dialog.findViewById(R.id.tv_save)).performClick();
        awaitToast("借用钥匙成功");

        // the request waits for approval (the key's history lists only what was lent out)
        int key = detail.getMHouseDetailData().getKeyInfo().getId();
        assertTrue(TestBackend.records("keyBorrows", "keyId", key).stream()
                .anyMatch(b -> "周六带客户复看".equals(b.get("borrowReason").getAsString()) && "WAIT_APPROVAL".equals(b.get("status").getAsString())));
    }

    @Test
    public void submittingAKeyWithAPhotoOnTheRentDetailStoresTheKey() throws IOException {
        loginAs("13800000003"); // 张伟 keeps house 202, so he may submit its key
        // 202 without a key, whatever other classes left
        TestBackend.keysBackToOwner(202);
        HouseRentDetailActivity detail = rentDetail(202, "江南春城 精装一房 近江");
        TextView submit = detail.findViewById(R.id.tv_key_borrow);
        TestBackend.await(() -> "提交钥匙".contentEquals(submit.getText()));
        Dialog dialog = dialogOf(shown(submit));
        ((EditText) dialog.findViewById(R.id.et_codes)).setText("K-202");
        ((EditText) dialog.findViewById(R.id.et_reason)).setText("业主交来两把");
        tapAddCell(dialog.findViewById(R.id.recyclerView));
        TestBackend.pickPhoto();
        String photo = awaitUploaded(detail.getKeyImageList());
        // a tap on the uploaded photo previews the key's photos
        RecyclerView photos = dialog.findViewById(R.id.recyclerView);
        TestBackend.await(() -> photos.findViewHolderForAdapterPosition(1) != null);
        TestBackend.tap(photos.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(Collections.singletonList(photo), TestBackend.nextStarted(detail, ImagePreviewActivity.class).getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES));
        shown(dialog.findViewById(R.id.tv_save)).performClick();
        awaitToast("提交钥匙成功");

        // the reloaded detail's "more" offers the key, and the key screen shows it
        TestBackend.await(() -> detail.getMHouseDetailData().isHasKey());
        tap(dialogOf(detail.findViewById(R.id.ll_bottom_more)), "钥匙管理");
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(KeyManagerActivity.class.getName(), next.getComponent().getClassName());
        awaitShown(TestBackend.open(KeyManagerActivity.class, next), "K-202");
        String key = get("v1/fm/house/key/detail/" + next.getIntExtra("key_id", 0));
        assertTrue(key, key.contains(photo) && key.contains("业主交来两把"));
    }

    @Test
    public void editingTheEntrustAgreementWithAPhotoSavesIt() throws IOException {
        AtomicReference<BaseEntity> created = new AtomicReference<>();
        AppContext.getApi().houseEntrustCreate(102, "WT-102-A", "2026-01-31", Collections.singletonList("/files/seed-house.png"),
                new JsonCallback<BaseEntity>(BaseEntity.class) {
                    @Override
                    public void onSuccess(BaseEntity e, Call call, Response r) {
                        created.set(e);
                    }
                });
        TestBackend.await(() -> created.get() != null);

        // as the spare-documents screen's agreement row passes them
        HouseEsfEntrustActivity entrust = TestBackend.open(HouseEsfEntrustActivity.class,
                new Intent().putExtra("EXTRA_HOUSE_ESF_ID", 102).putExtra("MANAGER_TYPE", 1));
        awaitShown(entrust, "WT-102-A");
        // one photo: its 下载 saves it
        download(entrust);
        // an edit cancelled, then 编辑 again: the photo once beside the add cell (the save below stores it once)
        press(dialogOf(dialogOf(entrust.findViewById(R.id.btn_img_right_1)).findViewById(R.id.tv_edit)).findViewById(R.id.tv_cancel), "取消");
        Dialog edit = dialogOf(dialogOf(entrust.findViewById(R.id.btn_img_right_1)).findViewById(R.id.tv_edit));
        assertEquals(2, entrust.getImageAdapter().getData().size());
        assertEquals("WT-102-A", ((EditText) edit.findViewById(R.id.et_code)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_code)).setText("WT-102-B");
        // its date dialog picks a date only: no unseal switch
        TestBackend.tap(edit.findViewById(R.id.tv_select_date));
        Dialog date = ShadowDialog.getLatestDialog();
        assertFalse(date.findViewById(R.id.sw_type).isShown());
        TestBackend.tap(date.findViewById(R.id.tv_cancel));
        // two photos added, the date not picked again
        List<UpImage> images = entrust.getImageAdapter().getData();
        for (int added = 1; added <= 2; added++) {
            tapAddCell(edit.findViewById(R.id.iv_entrust_iamge));
            TestBackend.pickPhoto();
            long uploaded = 1 + added;
            TestBackend.await(() -> images.stream().filter(i -> i.getImagepath().contains("/files/")).count() == uploaded);
        }
        String photo = awaitUploaded(images);
        shown(edit.findViewById(R.id.tv_save)).performClick();
        awaitToast("提交委托协议成功");
        awaitShown(entrust, "WT-102-B");
        // three photos: the list shows them, each cell half the screen wide with its picture inside it, and the single picture is gone
        RecyclerView photos = entrust.findViewById(R.id.rv_image);
        TestBackend.await(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 3 && photos.getChildAt(0).isShown());
        assertFalse(entrust.findViewById(R.id.iv_entrust).isShown());
        int screen = entrust.getResources().getDisplayMetrics().widthPixels;
        assertTrue(photos.getChildCount() + " cells on screen", photos.getChildCount() >= 2);
        for (int i = 0; i < photos.getChildCount(); i++) {
            View cell = photos.getChildAt(i), frame = cell.findViewById(R.id.rlayout), picture = cell.findViewById(R.id.iv_entrust);
            assertTrue(cell.getWidth() + " of " + screen, cell.getWidth() > screen * 2 / 5 && cell.getWidth() < screen * 3 / 5);
            int[] f = new int[2], p = new int[2];
            frame.getLocationInWindow(f);
            picture.getLocationInWindow(p);
            assertTrue("picture outside its cell", picture.getWidth() > 0 && picture.getHeight() > 0 && p[0] >= f[0] && p[1] >= f[1]
                    && p[0] + picture.getWidth() <= f[0] + frame.getWidth() && p[1] + picture.getHeight() <= f[1] + frame.getHeight());
        }
        String files = get("v1/fm/house/entrust/102/entrust/files?houseId=102");
        assertTrue(files, files.contains(photo) && files.split("/files/seed-house.png", -1).length == 2);
        // the agreement keeps its expiry, not the upload time
        awaitShown(TestBackend.saleDetail(102), "委托编号 WT-102-B，2026-01-31 到期");

        // edited down to one photo: the single picture shows, and no list under it
        Dialog again = dialogOf(dialogOf(entrust.findViewById(R.id.btn_img_right_1)).findViewById(R.id.tv_edit));
        RecyclerView grid = again.findViewById(R.id.iv_entrust_iamge);
        for (int left = 3; left > 1; left--) {
            TestBackend.tap(row(grid, 1).findViewById(R.id.ll_detele));
            int cells = left;
            TestBackend.await(() -> grid.getAdapter().getItemCount() == cells && !grid.hasPendingAdapterUpdates() && !grid.isAnimating());
        }
        shown(again.findViewById(R.id.tv_save)).performClick();
        TestBackend.await(() -> entrust.findViewById(R.id.rl_image).isShown());
        assertTrue(entrust.findViewById(R.id.iv_entrust).isShown());
        assertFalse(photos.isShown());
        files = get("v1/fm/house/entrust/102/entrust/files?houseId=102");
        assertTrue(files, files.contains(photo) && !files.contains("/files/seed-house.png"));
    }

    @Test
    public void editTappedBeforeTheEntrustAgreementHasLoadedOpensNothing() {
        // the agreement's answer held back: 编辑 closes 更多 and opens no dialog
        AtomicReference<HouseEsfEntrustActivity> entrust = new AtomicReference<>();
        TestBackend.answersAfter(() -> {
            entrust.set(TestBackend.open(HouseEsfEntrustActivity.class,
                    new Intent().putExtra("EXTRA_HOUSE_ESF_ID", 101).putExtra("MANAGER_TYPE", 1)));
            Dialog more = dialogOf(entrust.get().findViewById(R.id.btn_img_right_1));
            press(more.findViewById(R.id.tv_edit), "编辑");
            assertFalse(more.isShowing());
            assertEquals(more, ShadowDialog.getLatestDialog());
        });
        // once it has loaded, 编辑 opens it
        awaitShown(entrust.get(), "WT-2024-001");
        Dialog edit = dialogOf(dialogOf(entrust.get().findViewById(R.id.btn_img_right_1)).findViewById(R.id.tv_edit));
        assertEquals("WT-2024-001", ((EditText) edit.findViewById(R.id.et_code)).getText().toString());
    }

    @Test
    public void deleteConfirmedBeforeTheEntrustAgreementHasLoadedKeepsIt() {
        // the agreement's answer held back: 确定 in the delete dialog has nothing to delete yet
        int stored = TestBackend.records("entrusts", "houseId", 101).size();
        AtomicReference<HouseEsfEntrustActivity> entrust = new AtomicReference<>();
        TestBackend.answersAfter(() -> {
            entrust.set(TestBackend.open(HouseEsfEntrustActivity.class,
                    new Intent().putExtra("EXTRA_HOUSE_ESF_ID", 101).putExtra("MANAGER_TYPE", 1)));
            Dialog sure = dialogOf(dialogOf(entrust.get().findViewById(R.id.btn_img_right_1)).findViewById(R.id.tv_return));
            press(sure.findViewById(R.id.tv_sure), "确定");
        });
        // the screen stays and shows the agreement, which is still stored
        awaitShown(entrust.get(), "WT-2024-001");
        TestBackend.settle();
        assertFalse(entrust.get().isFinishing());
        assertEquals(stored, TestBackend.records("entrusts", "houseId", 101).size());
    }

    @Test
    public void surveyManagerShowsThePicturesOpensThePreviewAndDeletes() throws IOException {
        // 实勘管理 opens the survey the detail loads: the house's approved one, else its newest. So a survey of its own,
        // submitted as the survey upload does, on a rental with photos whose seeded survey is taken off (put back after):
        // the one deleted here is its only one
        List<JsonObject> seeded = new ArrayList<>(TestBackend.records("surveys", "houseId", 201));
        TestBackend.deleteSurveys(201, true);
        try {
            RequestHouseSurveyBean mine = new RequestHouseSurveyBean();
            mine.setFilePathList(Collections.singletonList("/files/seed-house.png"));
            mine.setItemList(new ArrayList<>());
            mine.setDescription("一房朝东，待删");
            TestBackend.call(cb -> AppContext.getApi().houseSurveyCreate(201, mine, cb), BaseEntity.class);
            HouseRentDetailActivity detail = rentDetail(201, "翠苑一区 整租两房 拎包入住");
            TestBackend.await(() -> detail.getMSurveyImage() != null);
            tap(dialogOf(detail.findViewById(R.id.ll_bottom_more)), "实勘管理");
            Intent next = shadowOf(detail).getNextStartedActivity();
            assertEquals(HouseSurveyManagerActivity.class.getName(), next.getComponent().getClassName());
            HouseSurveyManagerActivity manager = TestBackend.open(HouseSurveyManagerActivity.class, next);
            awaitShown(manager, "户型图");

            TestBackend.await(() -> manager.findViewById(R.id.image).getWidth() > 0); // 0 px wide until Glide has loaded the photo
            HouseEsfImagePreviewActivity pictures = preview(manager, manager.findViewById(R.id.image));
            awaitShown(pictures, "户型图");
            // the picture fills the pager, not a strip at its top
            TestBackend.assertTappable(pictures.findViewById(R.id.image));
            assertEquals(pictures.findViewById(R.id.pager).getHeight(), pictures.findViewById(R.id.image).getHeight());
            assertEquals("一房朝东，待删", ((TextView) pictures.findViewById(R.id.tv_image_desc)).getText().toString());

            // the 描述 cleared in 更新实勘 is gone from the plan page of the survey reopened
            HouseSurveySubmitAndEditActivity edit = updateSurvey(manager);
            awaitShown(edit, "一房朝东，待删");
            ((EditText) edit.findViewById(R.id.et_desc)).setText("");
            TestBackend.stopListening(null);
            press(edit.findViewById(R.id.btn_right_2), "保存");
            awaitToast("提交成功");
            HouseRentDetailActivity edited = rentDetail(201, "翠苑一区 整租两房 拎包入住");
            TestBackend.await(() -> edited.getMSurveyImage() != null);
            HouseSurveyManagerActivity reopened = TestBackend.open(HouseSurveyManagerActivity.class, more(edited, "实勘管理"));
            TestBackend.await(() -> reopened.findViewById(R.id.image).getWidth() > 0);
            HouseEsfImagePreviewActivity page = preview(reopened, reopened.findViewById(R.id.image));
            awaitShown(page, "户型空间分布");
            assertEquals("", ((TextView) page.findViewById(R.id.tv_image_desc)).getText().toString());

            shown(dialogOf(dialogOf(reopened.findViewById(R.id.btn_img_right_1)).findViewById(R.id.tv_detele)).findViewById(R.id.tv_sure)).performClick();
            awaitToast("删除成功");
            assertTrue(reopened.isFinishing());
            assertTrue(surveys(201).isEmpty());
            // without a survey the reopened detail shows no photo, and its 更多 no 实勘管理 (a companyType 2 house has no 上传实勘 there)
            HouseRentDetailActivity again = rentDetail(201, "翠苑一区 整租两房 拎包入住");
            Dialog sheet = dialogOf(again.findViewById(R.id.ll_bottom_more));
            TestBackend.await(() -> texts(sheet).contains("备件管理"));
            assertFalse(texts(sheet), texts(sheet).contains("实勘管理"));
            assertTrue(again.findViewById(R.id.view_undone_survey).isShown());
        } finally {
            seeded.forEach(s -> TestBackend.add("surveys", s));
        }
    }

    @Test
    public void applyingForASurveyWithAFloorPlanPhotoSubmitsIt() throws IOException {
        HouseRentDetailActivity detail = rentDetail(202, "江南春城 精装一房 近江");
        // the listing under review offers to upload a survey
        View upload = detail.findViewById(R.id.tv_up_survey);
        TestBackend.await(upload::hasOnClickListeners);
        shown(upload).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(HouseSurveySubmitAndEditActivity.class.getName(), next.getComponent().getClassName());
        HouseSurveySubmitAndEditActivity apply = TestBackend.open(HouseSurveySubmitAndEditActivity.class, next);
        String screen = awaitShown(apply, "1个客厅");
        assertTrue(screen, screen.contains("上传实勘") && screen.contains("1室1厅1卫1阳台"));
        ((EditText) apply.findViewById(R.id.et_desc)).setText("一室户，客厅朝南");
        RecyclerView plans = apply.findViewById(R.id.hxRecyclerView);
        Dialog way = dialogOf(addCell(plans));
        TestBackend.openPicker();
        shown(way.findViewById(R.id.tv_type2)).performClick();
        TestBackend.pickPhoto();
        // the submit button turns from pale to full red once the floor plan is uploaded
        TextView submit = apply.findViewById(R.id.btn_right_2);
        TestBackend.await(() -> submit.getCurrentTextColor() == 0xFFF55750);
        shown(submit).performClick();
        awaitToast("提交成功");
        assertTrue(apply.isFinishing());
        String surveys = get("v1/fm/house/survey/202/list?houseId=202");
        assertTrue(surveys, surveys.contains("一室户，客厅朝南") && surveys.contains(AppContext.SERVER_HEADER.replace("api/", "files/")));
    }

    /** Two floor plans on the survey screen, the first opened, the preview swiped to the second: 删除 removes the second. */
    @Test
    @SuppressWarnings("unchecked")
    public void deletingAPlanAfterASwipeInThePreviewRemovesThePlanShown() throws Exception {
        HouseRentDetailActivity detail = rentDetail(202, "江南春城 精装一房 近江");
        View upload = detail.findViewById(R.id.tv_up_survey);
        TestBackend.await(upload::hasOnClickListeners);
        shown(upload).performClick();
        HouseSurveySubmitAndEditActivity apply = TestBackend.open(HouseSurveySubmitAndEditActivity.class, shadowOf(detail).getNextStartedActivity());
        awaitShown(apply, "1个客厅");
        java.lang.reflect.Field field = HouseSurveySubmitAndEditActivity.class.getDeclaredField("htList");
        field.setAccessible(true);
        List<UpImage> plans = (List<UpImage>) field.get(apply);
        plan(apply);
        plan(apply);
        TestBackend.await(() -> plans.size() == 3 && !plans.get(1).getImagepath().isEmpty() && !plans.get(2).getImagepath().isEmpty());
        String first = plans.get(1).getImagepath();
        RecyclerView grid = apply.findViewById(R.id.hxRecyclerView);
        TestBackend.await(() -> grid.findViewHolderForAdapterPosition(1) != null);
        shown(grid.findViewHolderForAdapterPosition(1).itemView).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(apply).getNextStartedActivityForResult();
        Activity preview = org.robolectric.Robolectric.buildActivity(com.zalmetix.saas.activity.ImagePreviewActivity.class, opened.intent).setup().get();
        awaitShown(preview, "1/2");
        ((androidx.viewpager.widget.ViewPager) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0)).setCurrentItem(1);
        awaitShown(preview, "2/2");
        shown(preview.findViewById(R.id.iv_delete)).performClick();
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        shadowOf(apply).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals(2, plans.size());
        assertEquals(first, plans.get(1).getImagepath());
    }

    @Test
    public void aKeySubmittedUntouchedIsARealKeyLentOnApprovalAndReturnedToTheStore() throws IOException {
        // 203 without a key, whatever other classes left
        TestBackend.keysBackToOwner(203);
        HouseRentDetailActivity detail = rentDetail(203, "江南春城 一房整租 江景");
        TextView button = detail.findViewById(R.id.tv_key_borrow);
        TestBackend.await(() -> "提交钥匙".contentEquals(button.getText()));
        Dialog submit = dialogOf(shown(button));
        assertEquals("实体钥匙", ((TextView) shown(submit.findViewById(R.id.tv_key_type))).getText().toString());
        ((EditText) submit.findViewById(R.id.et_codes)).setText("K-203");
        press(submit.findViewById(R.id.tv_save), "保存");
        awaitToast("提交钥匙成功");
        TestBackend.await(() -> "借用钥匙".contentEquals(button.getText()));
        int keyId = detail.getMHouseDetailData().getKeyInfo().getId();
        assertTrue(get("v1/fm/house/key/detail/" + keyId).contains("\"keyTypeStr\":\"实体钥匙\""));
        Dialog borrow = dialogOf(shown(button));
        ((EditText) borrow.findViewById(R.id.et_reason)).setText("带客户看房");
        shown(borrow.findViewById(R.id.tv_save)).performClick();
        awaitToast("借用钥匙成功");

        // the store manager approves it on the key screen, as the detail's "more" opens it
        loginAs("13800000001");
        KeyManagerActivity keys = TestBackend.open(KeyManagerActivity.class, more(rentDetail(203, "江南春城 一房整租 江景"), "钥匙管理"));
        awaitShown(keys, "钥匙借用审批");
        // the waiting request's rows say who asks and why
        RecyclerView request = keys.findViewById(R.id.rv_undo);
        assertEquals("李小红", ((TextView) shown(TestBackend.rowWith(request, "申请人:").findViewById(R.id.tv_value))).getText().toString());
        assertEquals("带客户看房", ((TextView) shown(TestBackend.rowWith(request, "借用原因:").findViewById(R.id.tv_value))).getText().toString());
        press(keys.findViewById(R.id.tv_agree), "同意");
        TextView state = keys.findViewById(R.id.tv_state);
        TestBackend.await(() -> "他借".contentEquals(state.getText()));
        TextView lent = rentDetail(203, "江南春城 一房整租 江景").findViewById(R.id.tv_key_state);
        TestBackend.await(() -> "钥匙·他借".contentEquals(lent.getText()));

        // lent three hours ago, as the stand-in's record is set back
        TestBackend.answersAfter(() -> TestBackend.records("keyBorrows", "keyId", keyId).get(0).addProperty("borrowDate",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 3 * 3600000L))));
        assertEquals("归还钥匙", ((TextView) shown(keys.findViewById(R.id.tv_return))).getText().toString());
        Dialog back = dialogOf(keys.findViewById(R.id.tv_return));
        press(back.findViewById(R.id.tv_sure), "确定");
        TestBackend.await(() -> "在店".contentEquals(state.getText()));
        assertTrue(get("v1/fm/house/key/detail/" + keyId).contains("\"useStatusName\":\"在店\""));

        // a request then refused is no lending: the history lists the return with its hours only
        TestBackend.call(cb -> AppContext.getApi().houseKeyBorrowApply("再看一次", keyId, cb), BaseEntity.class);
        String undo = TestBackend.call(cb -> AppContext.getApi().houseKeyUndo(keyId, cb), HouseKeyManagerUndo.class).getData().getAdoptId();
        TestBackend.call(cb -> AppContext.getApi().getMsgManagerUndoAdopt("2", "", Collections.singletonList(undo), cb), ResultDataResponse.class);
        // ten more lendings, each asked for, approved and returned: eleven, the newest last in the history
        for (int i = 2; i <= 11; i++) {
            String reason = "第" + i + "次借用";
            TestBackend.call(cb -> AppContext.getApi().houseKeyBorrowApply(reason, keyId, cb), BaseEntity.class);
            String asked = TestBackend.call(cb -> AppContext.getApi().houseKeyUndo(keyId, cb), HouseKeyManagerUndo.class).getData().getAdoptId();
            TestBackend.call(cb -> AppContext.getApi().getMsgManagerUndoAdopt("1", "", Collections.singletonList(asked), cb), ResultDataResponse.class);
            TestBackend.call(cb -> AppContext.getApi().houseEsfBackKey(keyId, cb), ResultDataResponse.class);
        }
        keys = TestBackend.open(KeyManagerActivity.class, more(rentDetail(203, "江南春城 一房整租 江景"), "钥匙管理"));
        String history = awaitShown(keys, "耗时3小时");
        assertFalse(history, history.contains("未归还"));
        // every lending is laid out, and scrolling the screen brings the newest into the window
        RecyclerView lendings = keys.findViewById(R.id.rv_history);
        TestBackend.await(() -> lendings.getAdapter() != null && lendings.getAdapter().getItemCount() == 11);
        assertEquals(11, TestBackend.laidOutRows(lendings));
        View newest = lendings.getChildAt(10);
        assertTrue(TestBackend.texts(newest), TestBackend.texts(newest).contains("第11次借用"));
        Rect seen = TestBackend.scrolledIntoWindow(newest);
        assertTrue(seen.toString(), !seen.isEmpty() && seen.height() == newest.getHeight());
    }

    @Test
    public void aKeyIsEditedAndClearedBackToTheOwnerFromTheKeyScreen() throws IOException {
        // 102 without a key, whatever other classes left
        TestBackend.keysBackToOwner(102);
        HouseEsfDetailActivity detail = TestBackend.open(HouseEsfDetailActivity.class, new Intent().putExtra("key_house_id", 102));
        TextView button = detail.findViewById(R.id.tv_key_borrow);
        TestBackend.await(() -> "提交钥匙".contentEquals(button.getText()));
        Dialog submit = dialogOf(shown(button));
        assertEquals("钥匙编号", ((TextView) submit.findViewById(R.id.tv_key_code)).getText().toString());
        ((EditText) submit.findViewById(R.id.et_codes)).setText("K-102");
        // a key photo, once uploaded, opens in the preview when tapped
        RecyclerView photos = submit.findViewById(R.id.recyclerView);
        tapAddCell(photos);
        TestBackend.pickPhoto();
        String photo = awaitUploaded(detail.getImageAdapter().getData());
        TestBackend.tap(row(photos, 1));
        assertEquals(Collections.singletonList(photo), TestBackend.nextStarted(detail, ImagePreviewActivity.class).getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES));
        press(submit.findViewById(R.id.tv_save), "保存");
        awaitToast("提交钥匙成功");
        TestBackend.await(() -> "借用钥匙".contentEquals(button.getText()));
        Intent next = more(detail, "钥匙管理");
        KeyManagerActivity keys = TestBackend.open(KeyManagerActivity.class, next);
        awaitShown(keys, "K-102");

        Dialog more = dialogOf(keys.findViewById(R.id.btn_img_right_1));
        assertEquals("编辑钥匙", ((TextView) shown(more.findViewById(R.id.tv_edit))).getText().toString());
        Dialog edit = dialogOf(more.findViewById(R.id.tv_edit));
        assertEquals("实体钥匙", ((TextView) edit.findViewById(R.id.tv_key_type)).getText().toString());
        tap(dialogOf(shown(edit.findViewById(R.id.tv_key_type))), "电子钥匙");
        ((EditText) edit.findViewById(R.id.et_codes)).setText("K-102-B");
        press(edit.findViewById(R.id.tv_save), "保存");
        awaitShown(keys, "K-102-B");
        // the key screen names the type as the dialog does
        assertEquals("电子钥匙", ((TextView) keys.findViewById(R.id.tv_key_type)).getText().toString());

        more = dialogOf(keys.findViewById(R.id.btn_img_right_1));
        assertEquals("清退钥匙", ((TextView) shown(more.findViewById(R.id.tv_return))).getText().toString());
        press(dialogOf(more.findViewById(R.id.tv_return)).findViewById(R.id.tv_sure), "确定");
        // the cleared key is no key of the agency's: the screen says so and closes, as for a house without one
        awaitToast("暂无获取钥匙信息");
        TestBackend.await(keys::isFinishing);
    }

    @Test
    public void aHouseWithoutDocumentsGetsItsAgreementAndAReportFromTheSpareList() throws IOException {
        HouseRentDetailActivity detail = rentDetail(203, "江南春城 一房整租 江景");
        View agreementRow = detail.findViewById(R.id.ll_commission);
        TestBackend.await(() -> "未上传委托协议".contentEquals(((TextView) agreementRow.findViewById(R.id.tv_value)).getText()));
        assertFalse(agreementRow.hasOnClickListeners() || detail.findViewById(R.id.ll_document).hasOnClickListeners());
        HouseEsfSpareManagerActivity spare = TestBackend.open(HouseEsfSpareManagerActivity.class, more(detail, "备件管理"));
        RecyclerView rows = spare.findViewById(R.id.reyclerView);
        TestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        // 委托信息, 查看图片 and 上传备件 are the rows' own: none stands beside the list
        List<String> beside = TestBackend.textsBeside(rows);
        assertFalse(beside.toString(), beside.contains("委托信息") || beside.contains("查看图片") || beside.contains("上传备件"));
        assertEquals("契税票", ((TextView) row(rows, 4).findViewById(R.id.tv_spare_name)).getText().toString());

        assertEquals("书面委托协议", ((TextView) row(rows, 0).findViewById(R.id.tv_spare_name)).getText().toString());
        Dialog agreement = dialogOf(shown(row(rows, 0).findViewById(R.id.tv_spare_up)));
        ((EditText) agreement.findViewById(R.id.et_code)).setText("WT-203");
        TextView date = agreement.findViewById(R.id.tv_select_date);
        press(dialogOf(shown(date)).findViewById(R.id.tv_save), "保存");
        assertTrue(date.getText().length() > 0);
        tapAddCell(agreement.findViewById(R.id.iv_entrust_iamge));
        TestBackend.pickPhoto();
        awaitUploaded(spare.getKeyImageList());
        press(agreement.findViewById(R.id.tv_save), "保存");
        awaitToast("提交委托协议成功");
        TestBackend.await(() -> ((TextView) row(rows, 0).findViewById(R.id.tv_spare_desc)).getText().toString().startsWith("编号WT-203"));

        assertEquals("房屋核验报告", ((TextView) row(rows, 3).findViewById(R.id.tv_spare_name)).getText().toString());
        Dialog report = dialogOf(shown(row(rows, 3).findViewById(R.id.tv_spare_up)));
        tapAddCell(report.findViewById(R.id.iv_iamge));
        TestBackend.pickPhoto();
        String reportPhoto = awaitUploaded(spare.getKeyImageList());
        press(report.findViewById(R.id.tv_save), "保存");
        awaitToast("上传成功");
        TestBackend.await(() -> row(rows, 3).findViewById(R.id.tv_spare_up).getVisibility() == View.GONE);
        // the report's 委托信息 opens it, and its 下载 saves the picture
        TestBackend.tap(row(rows, 3).findViewById(R.id.tv_entrust_info));
        Activity document = TestBackend.open(HouseEsfSpareManagerDetailActivity.class, TestBackend.nextStarted(spare, HouseEsfSpareManagerDetailActivity.class));
        download(document);
        // edited down to no photo, 保存 is refused: no 修改成功, and the report keeps its photo
        Dialog edit = dialogOf(dialogOf(document.findViewById(R.id.btn_img_right_1)).findViewById(R.id.tv_edit));
        RecyclerView grid = edit.findViewById(R.id.iv_iamge);
        TestBackend.tap(row(grid, 1).findViewById(R.id.ll_detele));
        TestBackend.await(() -> grid.getAdapter().getItemCount() == 1);
        // its 保存 greys once no photo is left
        assertEquals(0x80E71421, ((TextView) edit.findViewById(R.id.tv_save)).getCurrentTextColor());
        press(edit.findViewById(R.id.tv_save), "保存");
        TestBackend.settle();
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        assertTrue(get("v1/fm/house/entrust/203/entrust/files?houseId=203").contains(reportPhoto));
        press(edit.findViewById(R.id.tv_cancel), "取消");

        // an ID card saved and then deleted takes its sides again: 上传备件 opens the picker on a side
        assertEquals("业主身份证", ((TextView) row(rows, 2).findViewById(R.id.tv_spare_name)).getText().toString());
        Dialog card = dialogOf(shown(row(rows, 2).findViewById(R.id.tv_spare_up)));
        pickSide(card, R.id.iv_image1);
        pickSide(card, R.id.iv_image2);
        TestBackend.await(() -> ((TextView) card.findViewById(R.id.tv_save)).getCurrentTextColor() == 0xFFE71421);
        press(card.findViewById(R.id.tv_save), "保存");
        awaitToast("上传成功");
        TestBackend.await(() -> row(rows, 2).findViewById(R.id.tv_spare_up).getVisibility() == View.GONE);
        TestBackend.tap(shown(row(rows, 2).findViewById(R.id.tv_entrust_info)));
        Activity idCard = TestBackend.open(HouseEsfSpareManagerDetailActivity.class, TestBackend.nextStarted(spare, HouseEsfSpareManagerDetailActivity.class));
        press(dialogOf(dialogOf(idCard.findViewById(R.id.btn_img_right_1)).findViewById(R.id.tv_return)).findViewById(R.id.tv_sure), "确定");
        awaitToast("删除成功");
        TestBackend.await(() -> row(rows, 2).findViewById(R.id.tv_spare_up).getVisibility() == View.VISIBLE);
        Dialog reopened = dialogOf(shown(row(rows, 2).findViewById(R.id.tv_spare_up)));
        pickSide(reopened, R.id.iv_image1);
        press(reopened.findViewById(R.id.tv_cancel), "取消");

        // the detail now names the agreement and opens the one uploaded document
        HouseRentDetailActivity again = rentDetail(203, "江南春城 一房整租 江景");
        View documents = again.findViewById(R.id.ll_document);
        TestBackend.await(() -> "已上传备件 1 类".contentEquals(((TextView) documents.findViewById(R.id.tv_value)).getText()));
        assertTrue(((TextView) again.findViewById(R.id.ll_commission).findViewById(R.id.tv_value)).getText().toString().startsWith("委托编号 WT-203"));
        shown(documents).performClick();
        String info = awaitShown(TestBackend.open(HouseEsfSpareManagerActivity.class, shadowOf(again).getNextStartedActivity()), "房屋核验报告");
        assertFalse(info, info.contains("契税票"));
    }

    @Test
    public void editingASurveyShowsItsFloorPlanAndKeepsTheApprovedOne() throws IOException {
        HouseEsfDetailActivity detail = TestBackend.open(HouseEsfDetailActivity.class, new Intent().putExtra("key_house_id", 101));
        TextView number = detail.findViewById(R.id.tv_house_number);
        TestBackend.await(() -> number.getText().length() > 0);
        TestBackend.settle();
        HouseSurveyManagerActivity manager = TestBackend.open(HouseSurveyManagerActivity.class, more(detail, "实勘管理"));
        awaitShown(manager, "户型图");
        HouseSurveySubmitAndEditActivity edit = updateSurvey(manager);
        String screen = awaitShown(edit, "编辑实勘");
        assertTrue(screen, screen.contains("南北通透，客厅朝南"));
        // the plan sits among the floor plans (after the add cell), not among the rooms
        RecyclerView plans = edit.findViewById(R.id.hxRecyclerView);
        assertEquals(2, plans.getAdapter().getItemCount());
        Dialog way = dialogOf(addCell(plans));
        assertEquals("从相册选择", ((TextView) shown(way.findViewById(R.id.tv_type2))).getText().toString());
        press(way.findViewById(R.id.tv_type1), "从户型图库选择");
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != way && ShadowDialog.getLatestDialog().isShowing());
        String library = texts(ShadowDialog.getLatestDialog());
        assertTrue(library, library.contains("2024-03-05 15:00:00　上传") && !library.contains("null"));
        ShadowDialog.getLatestDialog().dismiss();

        press(edit.findViewById(R.id.btn_right_2), "保存");
        awaitToast("提交成功");
        JsonObject approved = null;
        JsonObject review = null;
        for (JsonObject s : surveys(101)) {
            if (s.get("status").getAsInt() == 1) {
                approved = s;
            } else {
                review = s;
            }
        }
        assertEquals(1, approved.get("id").getAsInt());
        assertEquals(1, review.getAsJsonArray("filePathList").size());
        assertEquals(1, review.getAsJsonArray("itemList").get(0).getAsJsonObject().get("surveyType").getAsInt());
        assertTrue(review.toString(), review.toString().contains("落地窗") && review.toString().contains("南北通透，客厅朝南"));
    }

    @Test
    public void aHousesOnlySurveyUnderReviewOpensInTheSurveyManager() throws IOException {
        // 203 without a survey, whatever other classes left: the one submitted here is its only one
        TestBackend.deleteSurveys(203, true);
        HouseRentDetailActivity detail = rentDetail(203, "江南春城 一房整租 江景");
        View upload = detail.findViewById(R.id.tv_up_survey);
        TestBackend.await(upload::hasOnClickListeners);
        press(upload, "上传实勘");
        HouseSurveySubmitAndEditActivity apply = TestBackend.open(HouseSurveySubmitAndEditActivity.class, shadowOf(detail).getNextStartedActivity());
        awaitShown(apply, "上传实勘");
        TextView submit = planAndLivingRoom(apply);
        // each picture takes its own 朝向, picked in its own cell's dialog
        roomPhoto(apply, "1个卧室", 1);
        // an area typed with its unit is no number: 确认 takes the room's other details all the same
        Dialog living = roomDialog(apply, "客厅");
        ((EditText) living.findViewById(R.id.et_area)).setText("20平");
        orientation(living, "南");
        orientation(roomDialog(apply, "卧室"), "东", "西");
        shown(submit).performClick();
        awaitToast("提交成功");
        assertEquals(0, surveys(203).get(0).get("status").getAsInt());

        HouseRentDetailActivity again = rentDetail(203, "江南春城 一房整租 江景");
        TestBackend.await(() -> again.getMSurveyImage() != null);
        HouseSurveyManagerActivity manager = TestBackend.open(HouseSurveyManagerActivity.class, more(again, "实勘管理"));
        awaitShown(manager, "户型图");
        assertFalse(manager.isFinishing());
        // the room photo's cell, as the grid below the photo draws it, names its space
        RecyclerView grid = manager.findViewById(R.id.recyclerView);
        ImageView photo = manager.findViewById(R.id.image);
        TestBackend.await(() -> photo.getDrawable() != null && !photo.isLayoutRequested());
        TestBackend.await(() -> grid.getHeight() > 0 && grid.getChildCount() > 0 && grid.getChildAt(0).getHeight() > 0);
        assertEquals("客厅", ((TextView) shown(grid.getChildAt(0).findViewById(R.id.tv_name))).getText().toString());
        assertEquals("南", previewOrientation(manager, 0));
        assertEquals("东,西", previewOrientation(manager, 1));
        // the survey, made without a description, opens in 更新实勘 with the living room's 朝向
        HouseSurveySubmitAndEditActivity edit = updateSurvey(manager);
        awaitShown(edit, "编辑实勘");
        assertFalse(edit.isFinishing());
        assertEquals("南", ((TextView) roomDialog(edit, "客厅").findViewById(R.id.tv_orientation)).getText().toString());
    }
}
