package com.peltedor.bvgi.eclaim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltedor.bvgi.eclaim.fragment.GioCongViecFragment;
import com.peltedor.bvgi.eclaim.fragment.HoSoChungTuFragment;
import com.peltedor.bvgi.eclaim.fragment.offline.AnhOfflineChiTietFragment;
import com.peltedor.bvgi.eclaim.fragment.offline.ChungTuOfflineChiTietFragment;
import com.peltedor.bvgi.eclaim.fragment.offline.ChungTuOfflineFragment;
import com.peltedor.bvgi.eclaim.fragment.offline.ChupAnhOfflineFragment;
import com.peltedor.bvgi.eclaim.fragment.offline.GiayToXeOfflineFragment;
import com.peltedor.bvgi.eclaim.network.model.offline.LoaiGD;
import com.peltedor.bvgi.eclaim.object.ChungTuOffline;
import com.peltedor.bvgi.eclaim.object.ClaimOffline;
import com.peltedor.bvgi.eclaim.object.DocumentOffline;
import com.peltedor.bvgi.eclaim.object.ImageOffline;
import com.peltedor.bvgi.eclaim.service.ClaimOfflineService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Offline mode: the offline basket, offline claims and their photos, and their sync to a real claim. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {
    private static final ClaimOfflineService STORE = new ClaimOfflineService();

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        StubServer.reset();
        MediaStoreStandIn.install();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Fragment shown(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_contain);
    }

    /** The list laid out, so that its rows are views. */
    private static RecyclerView list(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = activity.findViewById(id);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        return rows;
    }

    private static List<String> texts(RecyclerView rows, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(text(rows.getChildAt(i), id));
        }
        return out;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String daysAgo(int days, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return new SimpleDateFormat(format).format(calendar.getTime());
    }

    private static ClaimOffline claim(String plate, int type, int daysAgo, ChungTuOffline... groups) {
        return new ClaimOffline("", plate, new LoaiGD("", type), daysAgo(daysAgo, "dd/MM/yyyy HH:mm"), new ArrayList<>(Arrays.asList(groups)));
    }

    /** The offline basket, opened from the login screen's offline button. */
    private static OfflineActivity basket() {
        return openBasket().get();
    }

    private static ActivityController<OfflineActivity> openBasket() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.bt_offline).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(OfflineActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OfflineActivity.class, next).setup();
    }

    private static void create(OfflineActivity basket, String plate, int type) {
        basket.findViewById(R.id.add_claim).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.in_bsx)).setText(plate);
        ((Spinner) dialog.findViewById(R.id.in_loaiGD)).setSelection(type);
        dialog.findViewById(R.id.bt_create).performClick();
    }

    @Test
    public void basketShowsTheLast30DaysNewestFirstAndFiltersByPlateAndDates() {
        STORE.save(Arrays.asList(claim("30A11111", 1, 2), claim("51F22222", 2, 0), claim("29C33333", 1, 40)), app());
        OfflineActivity basket = basket();
        assertEquals(Arrays.asList("51F22222", "30A11111"), texts(list(basket, R.id.rv_congviec_offline), R.id.tv_bienso_offline));

        basket.findViewById(R.id.ib_search).performClick();
        ((EditText) basket.findViewById(R.id.ed_timkiem_chung)).setText("30a");
        basket.findViewById(R.id.bt_timkiemchung).performClick();
        assertEquals(Arrays.asList("30A11111"), texts(list(basket, R.id.rv_congviec_offline), R.id.tv_bienso_offline));

        ((EditText) basket.findViewById(R.id.ed_timkiem_chung)).setText("");
        ((EditText) basket.findViewById(R.id.ngay_batdau_timkiemchung)).setText(daysAgo(45, "dd/MM/yyyy"));
        ((EditText) basket.findViewById(R.id.ngay_ketthuc_timkiemchung)).setText(daysAgo(1, "dd/MM/yyyy"));
        basket.findViewById(R.id.bt_timkiemchung).performClick();
        assertEquals(Arrays.asList("30A11111", "29C33333"), texts(list(basket, R.id.rv_congviec_offline), R.id.tv_bienso_offline));
    }

    @Test
    public void createRefusesAnEmptyOrStoredPlateOrNoTypeThenOpensTheNewClaimsDocuments() {
        STORE.save(Arrays.asList(claim("30A11111", 1, 1)), app());
        OfflineActivity basket = basket();
        basket.findViewById(R.id.add_claim).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText plate = dialog.findViewById(R.id.in_bsx);
        plate.setText("-.");
        assertEquals("", plate.getText().toString());
        dialog.findViewById(R.id.bt_create).performClick();
        assertEquals("Bạn chưa nhập biển số xe thực tế", ShadowToast.getTextOfLatestToast());

        plate.setText("30a-111.11");
        dialog.findViewById(R.id.bt_create).performClick();
        assertEquals("Đã tồn tại HS offline cho BSX này. Kiểm tra lại giỏ công việc offline.", text(dialog.getWindow().getDecorView(), R.id.txt_bsx_err));

        plate.setText("29a-123.45");
        assertEquals("29A12345", plate.getText().toString());
        dialog.findViewById(R.id.bt_create).performClick();
        assertEquals("Bạn chưa nhập Loại giám định", ShadowToast.getTextOfLatestToast());
        assertEquals(1, STORE.getClaims(app()).size());

        ((Spinner) dialog.findViewById(R.id.in_loaiGD)).setSelection(2);
        dialog.findViewById(R.id.bt_create).performClick();
        assertTrue(shown(basket) instanceof ChungTuOfflineFragment);
        ClaimOffline created = STORE.findByRegistrationNo("29A12345", app());
        assertEquals("Tại xưởng", created.getType().getTxtLoai());
        StringBuilder groups = new StringBuilder();
        for (ChungTuOffline group : created.getChungTuOfflines()) {
            groups.append(group.getId()).append(':');
            for (DocumentOffline document : group.getDocumentOfflines()) {
                groups.append(document.getId()).append(' ');
            }
        }
        assertEquals("2:2 6:6 17:8 7 9 51:51 ", groups.toString());
        RecyclerView shownGroups = list(basket, R.id.rv_chung_tu_offline);
        assertEquals(Arrays.asList("Đã lưu: 0 ảnh", "Đã lưu: 0 ảnh", "Đã lưu: 0 ảnh", "Đã lưu: 0 ảnh"), texts(shownGroups, R.id.number));
    }

    @Test
    public void createRefusesAPlateStoredOutsideTheDateFilter() {
        STORE.save(Arrays.asList(claim("29C33333", 1, 40)), app());
        OfflineActivity basket = basket();
        create(basket, "29C33333", 1);
        assertEquals("Đã tồn tại HS offline cho BSX này. Kiểm tra lại giỏ công việc offline.",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_bsx_err));
        assertEquals(1, STORE.getClaims(app()).size());
    }

    @Test
    public void claimNumberIsStoredAndClaimsOutsideTheFilterAreKept() {
        STORE.save(Arrays.asList(claim("29C33333", 1, 40), claim("30A11111", 1, 1)), app());
        OfflineActivity basket = basket();
        list(basket, R.id.rv_congviec_offline).getChildAt(0).findViewById(R.id.bt_capnhat_offline).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_update).performClick();
        assertEquals("Bạn chưa nhập số hồ sơ", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.so_ho_so)).setText("240100103");
        dialog.findViewById(R.id.bt_update).performClick();
        assertEquals("Số HS: 240100103", text(list(basket, R.id.rv_congviec_offline).getChildAt(0), R.id.tv_sohoso_offline));
        assertEquals("240100103", STORE.findByRegistrationNo("30A11111", app()).getClaimNumber());
        assertNotNull(STORE.findByRegistrationNo("29C33333", app()));
    }

    private static void takePhoto(OfflineActivity basket) {
        list(basket, R.id.rv_chung_tu_offline_chi_tiet).getChildAt(0).findViewById(R.id.img_suvu).performClick();
        assertTrue(shown(basket) instanceof ChupAnhOfflineFragment);
        basket.findViewById(R.id.bt_capture_offline).performClick();
        assertTrue(shown(basket) instanceof ChungTuOfflineChiTietFragment);
    }

    @Test
    public void photosOfADocumentAreTakenCountedShownFullSizeAndRemovedOnConfirmation() {
        OfflineActivity basket = basket();
        create(basket, "29A12345", 1);
        list(basket, R.id.rv_chung_tu_offline).getChildAt(2).performClick();
        assertTrue(shown(basket) instanceof GiayToXeOfflineFragment);
        RecyclerView papers = list(basket, R.id.rv_giay_to_xe);
        assertEquals(Arrays.asList("Giấy phép lái xe", "Giấy đăng ký xe", "Đăng kiểm xe"), texts(papers, R.id.name));
        papers.getChildAt(0).performClick();

        takePhoto(basket);
        takePhoto(basket);
        assertEquals("Hình ảnh: 2", text(basket.getWindow().getDecorView(), R.id.text_count));
        List<ImageOffline> stored = STORE.findByRegistrationNo("29A12345", app()).getChungTuOfflines().get(2)
                .getDocumentOfflines().get(0).getImageOfflines();
        assertEquals(3, stored.size()); // the "PLUS" tile and two photos
        assertTrue(stored.get(1).getUrl().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        assertTrue(stored.get(1).getCreatedDate().startsWith(daysAgo(0, "dd/MM/yyyy")));

        list(basket, R.id.rv_chung_tu_offline_chi_tiet).getChildAt(1).findViewById(R.id.img_suvu).performClick();
        assertTrue(shown(basket) instanceof AnhOfflineChiTietFragment);
        View photo = basket.getWindow().getDecorView();
        assertEquals(stored.get(1).getCreatedDate(), text(photo, R.id.tv_ngaychup_hoso));
        assertNotNull(((ImageView) photo.findViewById(R.id.img_anhchitiet)).getDrawable());
        assertEquals(View.INVISIBLE, photo.findViewById(R.id.bt_pre).getVisibility());
        photo.findViewById(R.id.bt_next).performClick();
        assertEquals(View.VISIBLE, photo.findViewById(R.id.bt_pre).getVisibility());
        assertEquals(View.INVISIBLE, photo.findViewById(R.id.bt_next).getVisibility());

        basket.onBackPressed();
        list(basket, R.id.rv_chung_tu_offline_chi_tiet).getChildAt(1).findViewById(R.id.img_remove).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(basket.getString(R.string.dialog_want_delete_image), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hình ảnh: 1", text(basket.getWindow().getDecorView(), R.id.text_count));
        assertEquals(2, STORE.findByRegistrationNo("29A12345", app()).getChungTuOfflines().get(2)
                .getDocumentOfflines().get(0).getImageOfflines().size());
        basket.onBackPressed();
        assertEquals("Đã lưu: 1 ảnh", text(list(basket, R.id.rv_giay_to_xe).getChildAt(0), R.id.number));
        basket.onBackPressed();
        assertEquals("Đã lưu: 1 ảnh", text(list(basket, R.id.rv_chung_tu_offline).getChildAt(2), R.id.number));
    }

    @Test
    public void turningTheScreenOnAnOfflinePhotoReturnsToTheBasket() {
        ActivityController<OfflineActivity> controller = openBasket();
        OfflineActivity basket = controller.get();
        create(basket, "29A12345", 1);
        list(basket, R.id.rv_chung_tu_offline).getChildAt(2).performClick();
        list(basket, R.id.rv_giay_to_xe).getChildAt(0).performClick();
        takePhoto(basket);
        list(basket, R.id.rv_chung_tu_offline_chi_tiet).getChildAt(1).findViewById(R.id.img_suvu).performClick();
        assertTrue(shown(basket) instanceof AnhOfflineChiTietFragment);

        OfflineActivity turned = controller.recreate().get();
        assertEquals(Arrays.asList("29A12345"), texts(list(turned, R.id.rv_congviec_offline), R.id.tv_bienso_offline));
        assertEquals(0, turned.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aGroupWithoutDocumentsDoesNotOpen() {
        STORE.save(Arrays.asList(claim("30A11111", 1, 1, new ChungTuOffline(2L, "Tờ khai tai nạn", 0, new ArrayList<>()))), app());
        OfflineActivity basket = basket();
        list(basket, R.id.rv_congviec_offline).getChildAt(0).performClick();
        assertTrue(shown(basket) instanceof ChungTuOfflineFragment);
        list(basket, R.id.rv_chung_tu_offline).getChildAt(0).performClick();
        assertTrue(shown(basket) instanceof ChungTuOfflineFragment);
    }

    // ---- the online basket and the sync, signed in ----

    private static ActivityController<MainActivity> signedInMain;

    /** The basket and the claim screens are shared fragment instances: the next test's MainActivity gets them back free. */
    @After
    public void closeMain() {
        if (signedInMain != null) {
            signedInMain.pause().stop().destroy();
            signedInMain = null;
        }
    }

    private static MainActivity signedIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_taikhoan)).setText("gdv01");
        ((EditText) login.findViewById(R.id.ed_matkhau)).setText("Gdv@2024");
        login.findViewById(R.id.bt_dangnhap).performClick();
        Host.waitUntil(login::isFinishing);
        signedInMain = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        return signedInMain.get();
    }

    /** The online basket (MainActivity's menu) on its on-site inspection tab. */
    private static MainActivity onSiteInspectionTab() {
        MainActivity main = signedIn();
        shadowOf(main).clickMenuItem(R.id.menu_gio_cong_viec);
        assertTrue(shown(main) instanceof GioCongViecFragment);
        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("GĐ Hiện trường".contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        return main;
    }

    @Test
    public void onlineInspectionTabListsOfflineClaimsOfItsTypeUnderTheOfflineChoice() {
        STORE.save(Arrays.asList(claim("30A11111", 1, 1), claim("30K33333", 3, 2), claim("51F22222", 2, 1)), app());
        MainActivity main = onSiteInspectionTab();
        shadowOf(main).clickMenuItem(R.id.menu_offline);
        assertEquals(OfflineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        RecyclerView online = main.findViewById(R.id.rv_congviec);
        Host.waitUntil(() -> online.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        ((Spinner) main.findViewById(R.id.sp_status)).setSelection(2);
        main.findViewById(R.id.bt_timkiem).performClick();
        RecyclerView rows = list(main, R.id.rv_congviec);
        assertEquals(Arrays.asList("30A11111", "30K33333"), texts(rows, R.id.tv_bienkiemsoat));

        rows.getChildAt(0).findViewById(R.id.ll_roottn).performClick();
        assertTrue(shown(main) instanceof ChungTuOfflineFragment);
        assertEquals("Hồ sơ chứng từ offline - 30A11111", text(main.getWindow().getDecorView(), R.id.title_view));
    }

    private static ImageOffline photo() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, System.nanoTime() + ".jpg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/EclaimOffline");
        Uri uri = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = app().getContentResolver().openOutputStream(uri)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return new ImageOffline(uri.toString(), daysAgo(0, "dd/MM/yyyy HH:mm"));
    }

    /** An offline claim whose accident declaration (document 2) has photos one and two and driving licence (8) photo three. */
    private static List<ImageOffline> storeClaimWithPhotos() throws Exception {
        List<ImageOffline> photos = Arrays.asList(photo(), photo(), photo());
        STORE.save(Arrays.asList(claim("30A11111", 1, 1,
                new ChungTuOffline(2L, "Tờ khai tai nạn", 0, Arrays.asList(new DocumentOffline(2L, "Tờ khai tai nạn",
                        new ArrayList<>(Arrays.asList(new ImageOffline("PLUS"), photos.get(0), photos.get(1)))))),
                new ChungTuOffline(17L, "Giấy tờ xe", 0, Arrays.asList(
                        new DocumentOffline(8L, "Giấy phép lái xe", new ArrayList<>(Arrays.asList(photos.get(2)))),
                        new DocumentOffline(7L, "Giấy đăng ký xe", new ArrayList<>()))))), app());
        return photos;
    }

    /** Signed in, the claim's documents screen (HoSoChungTuFragment) opened from the on-site inspection tab; the sync dialog with the offline claim chosen. */
    private static Dialog syncDialog(String claimURN) {
        MainActivity main = onSiteInspectionTab();
        RecyclerView rows = main.findViewById(R.id.rv_congviec);
        Host.waitUntil(() -> rows.getAdapter() != null);
        ((Spinner) main.findViewById(R.id.sp_status)).setSelection(1);
        main.findViewById(R.id.bt_timkiem).performClick();
        Host.waitUntil(() -> texts(list(main, R.id.rv_congviec), R.id.tv_soHoso).contains("Số hồ sơ: " + claimURN));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.tv_soHoso).contains(claimURN)) {
                rows.getChildAt(i).findViewById(R.id.bt_capnhat).performClick();
            }
        }
        Host.waitUntil(() -> shown(main) instanceof HoSoChungTuFragment);
        main.findViewById(R.id.syncClaimOffline).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        AutoCompleteTextView plate = dialog.findViewById(R.id.ed_claimOffline);
        plate.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        plate.setListSelection(0);
        plate.performCompletion();
        assertEquals("30A11111", plate.getText().toString());
        return dialog;
    }

    private static List<String> uploadedDocuments(String claimId) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : new JsonParser().parse(StubServer.get("_files")).getAsJsonArray()) {
            if (claimId.equals(e.getAsJsonObject().get("claimId").getAsString())) {
                out.add(e.getAsJsonObject().get("documentId").getAsString());
            }
        }
        return out;
    }

    @Test
    public void syncUploadsEachPhotoToTheClaimsDocumentsThenRemovesTheOfflineClaim() throws Exception {
        storeClaimWithPhotos();
        Dialog dialog = syncDialog("240100103");
        dialog.findViewById(R.id.bt_update).performClick();
        Host.waitUntil(() -> "Cập nhật chứng từ offline thành công.".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(Arrays.asList("2", "2", "8"), uploadedDocuments("1003"));
        String token = app().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE).getString("accessttoken", "");
        List<String> counts = new ArrayList<>();
        for (JsonElement e : new JsonParser().parse(StubServer.post("getNoiDungDanhMucChungTu", token, "{\"claimId\":\"1003\"}")).getAsJsonArray()) {
            counts.add(e.getAsJsonObject().get("id").getAsString() + ":" + e.getAsJsonObject().get("quantity").getAsString());
        }
        assertTrue(counts.contains("2:2") && counts.contains("8:1"));
        JsonObject claim = null;
        for (JsonElement e : new JsonParser().parse(StubServer.get("_claims")).getAsJsonArray()) {
            claim = "1003".equals(e.getAsJsonObject().get("id").getAsString()) ? e.getAsJsonObject() : claim;
        }
        assertEquals("30A11111", claim.getAsJsonArray("_offlineSyncs").get(0).getAsJsonObject().get("plateNumber").getAsString());
        assertNull(STORE.findByRegistrationNo("30A11111", app()));
    }

    @Test
    public void aFailedUploadStopsTheSyncKeepingOnlyTheUnsentPhotos() throws Exception {
        List<ImageOffline> photos = storeClaimWithPhotos();
        Cursor file = app().getContentResolver().query(Uri.parse(photos.get(1).getUrl()), null, null, null, null);
        file.moveToFirst();
        assertTrue(new File(file.getString(0)).delete());
        Dialog dialog = syncDialog("240100103");
        dialog.findViewById(R.id.bt_update).performClick();
        Host.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Đồng bộ thất bại"));

        assertEquals(Arrays.asList("2"), uploadedDocuments("1003"));
        ClaimOffline kept = STORE.findByRegistrationNo("30A11111", app());
        assertEquals(photos.get(1).getUrl(), kept.getChungTuOfflines().get(0).getDocumentOfflines().get(0).getImageOfflines().get(0).getUrl());
        assertEquals(1, kept.getChungTuOfflines().get(0).getDocumentOfflines().get(0).getImageOfflines().size());
        assertEquals(1, kept.getChungTuOfflines().get(1).getDocumentOfflines().get(0).getImageOfflines().size());
    }
}
