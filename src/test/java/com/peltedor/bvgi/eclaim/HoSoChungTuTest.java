package com.peltedor.bvgi.eclaim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltedor.bvgi.eclaim.fragment.AnhChupChiTietFragment;
import com.peltedor.bvgi.eclaim.fragment.BaoGiaSuaChuaFragment;
import com.peltedor.bvgi.eclaim.fragment.BienBanGiamDinhFragment;
import com.peltedor.bvgi.eclaim.fragment.ChungTuLienQuanKhacFragment;
import com.peltedor.bvgi.eclaim.fragment.ChungTuThietHaiVeNguoiFragment;
import com.peltedor.bvgi.eclaim.fragment.ChungTu_PhamViFragment;
import com.peltedor.bvgi.eclaim.fragment.ChupAnhGiamDinhHienTruongFragment;
import com.peltedor.bvgi.eclaim.fragment.ChupAnhTonThatPhamViKhacVatChatFragment;
import com.peltedor.bvgi.eclaim.fragment.ChupAnhTongTheTonThatXeFragment;
import com.peltedor.bvgi.eclaim.fragment.ChupAnh_BienSoXe_Fragment;
import com.peltedor.bvgi.eclaim.fragment.DanhSachBienSoXeFragment;
import com.peltedor.bvgi.eclaim.fragment.DanhSachGaraBaoGiaFragment;
import com.peltedor.bvgi.eclaim.fragment.GiayToXeCuaBenMuaBaohiemFragment;
import com.peltedor.bvgi.eclaim.fragment.HoSoChungTuFragment;
import com.peltedor.bvgi.eclaim.fragment.ThongTinSuVuFragment;
import com.peltedor.bvgi.eclaim.fragment.VideoChiTietFragment;
import com.peltedor.bvgi.eclaim.network.model.BienSoXe;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon.CongViecGiamDinhVien;
import com.peltedor.bvgi.eclaim.network.model.PhamViBaoHiemResPonse;
import com.peltedor.bvgi.eclaim.network.model.PostCodeRespon;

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
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The claim's documents screen (HoSoChungTuFragment): photo blocks, vehicle type, status menu, update mode. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h6000dp")
public class HoSoChungTuTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private String token;
    /** The screens opened in fl_contain since the last tap, in order. */
    private final List<Class<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** A fresh server, then the inspector signs in through the launcher, which opens MainActivity. */
    @Before
    public void signIn() {
        StubServer.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_taikhoan)).setText("gdv01");
        ((EditText) login.findViewById(R.id.ed_matkhau)).setText("Gdv@2024");
        login.findViewById(R.id.bt_dangnhap).performClick();
        Host.waitUntil(login::isFinishing);
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        main = controller.get();
        token = RuntimeEnvironment.getApplication().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE)
                .getString("accessttoken", "");
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                opened.add(f.getClass());
            }
        }, false);
    }

    @After
    public void closeMain() {
        idle(); // the replies still on their way land on this activity, not the next test's
        controller.pause().stop().destroy();
    }

    /** The claim as the basket lists it. */
    private CongViecGiamDinhVien job(String id, int status) {
        for (JsonElement e : new JsonParser().parse(StubServer.post("apiLayThongTinCongViecGiamDinhVien", token,
                "{\"status\":[" + status + "]}")).getAsJsonArray()) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return new Gson().fromJson(e, CongViecGiamDinhVien.class);
            }
        }
        throw new AssertionError("no claim " + id);
    }

    /**
     * Opens the screen as the claim detail's next step does (the detail, opened from a basket row
     * that marks the job loaiHosoSuVu 1, hands on its insurance scopes), or as a basket row's update
     * button does (HO_SO_CAP_NHAT, no scopes); returns the block list.
     */
    private RecyclerView open(CongViecGiamDinhVien job, Permissions.FragmentTrans from) {
        FragmentManager fm = main.getSupportFragmentManager();
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (from == Permissions.FragmentTrans.NORMAL) {
            job.setLoaiHosoSuVu(1);
        }
        PhamViBaoHiemResPonse scopes = from == Permissions.FragmentTrans.HO_SO_CAP_NHAT ? null
                : new Gson().fromJson(StubServer.post("getDanhMucPhamViBaoHiem", token,
                "{\"claimURN\":\"" + job.getClaimURN() + "\"}"), PhamViBaoHiemResPonse.class);
        fm.beginTransaction().replace(R.id.fl_contain, HoSoChungTuFragment.getInstance(scopes == null ? null : scopes.getData(),
                scopes == null ? null : scopes.getData(), job, from)).addToBackStack("HoSoChungTuFragment").commit();
        fm.executePendingTransactions();
        return blocks();
    }

    /** The block list once the screen has built it from getFileImage, laid out so every block has its view. */
    private RecyclerView blocks() {
        Host.waitUntil(() -> main.findViewById(R.id.rcv_hosochungtu) != null
                && ((RecyclerView) main.findViewById(R.id.rcv_hosochungtu)).getAdapter() != null);
        // the screen is tall enough (@Config) for every block to be laid out
        View window = main.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
        return main.findViewById(R.id.rcv_hosochungtu);
    }

    private List<String> names(RecyclerView blocks) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < blocks.getChildCount(); i++) {
            names.add(((TextView) blocks.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private View block(String name) {
        RecyclerView blocks = blocks();
        return blocks.getChildAt(names(blocks).indexOf(name));
    }

    /** Taps a block and lets the app answer; returns the first screen it opened, or null. */
    private Class<?> tap(String name) {
        opened.clear();
        block(name).findViewById(R.id.layout).performClick();
        idle();
        return opened.isEmpty() ? null : opened.get(0);
    }

    /** Runs the main looper for a moment (network replies come on it). */
    private static void idle() {
        long end = System.currentTimeMillis() + 1500;
        Host.waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** The shown views under root whose text or description contains text. */
    private static List<View> shown(View root, String text) {
        ArrayList<View> out = new ArrayList<>();
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return out;
    }

    /** The view to tap for text: the first clickable one shown, else the first shown. */
    private static View find(View root, String text) {
        List<View> views = shown(root, text);
        assertFalse("no view " + text, views.isEmpty());
        for (View v : views) {
            if (v.isClickable()) {
                return v;
            }
        }
        return views.get(0);
    }

    private String count(String block) {
        return ((TextView) block(block).findViewById(R.id.number)).getText().toString();
    }

    private View screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_contain).getView();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Waits for a dialog holding the view id; the newest such on screen (a wait dialog may have come after it). */
    private static View dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        Host.waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                found[0] = d.isShowing() && d.findViewById(id) != null ? d : found[0];
            }
            return found[0] != null;
        });
        return found[0].getWindow().getDecorView();
    }

    /** Picks an item of the status menu (bt_capnhat). */
    private void menu(String item) {
        main.findViewById(R.id.bt_capnhat).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** Chooses a spinner item once the server's list is in. */
    private static void choose(AdapterView<?> spinner, int position) {
        Host.waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        spinner.setSelection(position);
        idle();
    }

    /** Picks the first garage suggested for name in the dialog's garage field (the list cached at sign-in). */
    private static void pickGarage(View dialog, String name) {
        AutoCompleteTextView garage = dialog.findViewById(R.id.spGara);
        garage.setText(name);
        idle();
        garage.showDropDown();
        idle();
        garage.setListSelection(0);
        idle();
        garage.performCompletion();
    }

    /** The reserves dialog: saves it with the claim's support plan, or the first plan when it has none. */
    private static void saveReserves() {
        View reserves = dialogWith(R.id.lvBaoHiem);
        AdapterView<?> plan = reserves.findViewById(R.id.ed_phuong_an_ho_tro_khach_hang);
        Host.waitUntil(() -> plan.getAdapter() != null && plan.getAdapter().getCount() > 0);
        idle();
        if (plan.getSelectedItemPosition() >= plan.getAdapter().getCount()) {
            choose(plan, 0);
        }
        reserves.findViewById(R.id.btLuu).performClick();
    }

    /** The intent the screen restarted MainActivity with (past MainActivity's permission request). */
    private Intent restarted() {
        Host.waitUntil(main::isFinishing);
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
            if (next.getComponent() != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError("MainActivity was not restarted");
    }

    /** The claim as the server stores it. */
    private static JsonObject claim(String id) {
        for (JsonElement e : new JsonParser().parse(StubServer.get("_claims")).getAsJsonArray()) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no claim " + id);
    }

    /** A photo of the claim already on the server (as the upload service sends it). */
    private void upload(String claimId, String documentId) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.CONTROL_PORT
                + "/fileUploadMobileV1?claimId=" + claimId + "&documentListId=" + documentId).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xx");
        c.getOutputStream().write(("--xx\r\nContent-Disposition: form-data; name=\"files\"; filename=\"a.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\njpeg\r\n--xx--\r\n").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void blocksFollowTheClaimTypeAndCountTheServersPhotos() throws IOException {
        upload("1003", "13");
        upload("1003", "7");
        upload("1003", "8");
        List<String> names = names(open(job("1003", 3), Permissions.FragmentTrans.NORMAL));
        assertTrue(names.contains("Ảnh biển số xe"));
        assertTrue(names.contains("HÓA ĐƠN THANH TOÁN CHI PHÍ SỬA CHỮA XE"));
        // the papers 7 to 10 make one block, counted together
        assertFalse(names.contains("Giấy phép lái xe *"));
        Host.waitUntil(() -> "Đã gửi: 2 Ảnh".equals(count("Giấy tờ xe của bên mua bảo hiểm")));
        assertEquals("Đã gửi: 1 Ảnh", count("Ảnh giám định hiện trường *"));
        assertEquals(View.GONE, block("Tờ khai tai nạn *").findViewById(R.id.number).getVisibility());
        assertEquals(List.of("Video giám định", "Chứng từ giám định offline", "Chứng từ hiện trường khác"),
                names.subList(names.size() - 3, names.size()));

        // a garage inspection has no "other scene documents" block
        List<String> garage = names(open(job("1004", 4), Permissions.FragmentTrans.NORMAL));
        assertEquals("Chứng từ giám định offline", garage.get(garage.size() - 1));
    }

    @Test
    public void everyBlockOpensItsScreen() {
        Map<String, Class<?>> screens = new HashMap<>();
        screens.put("Ảnh biển số xe", ChupAnh_BienSoXe_Fragment.class);
        screens.put("Ảnh giám định hiện trường *", ChupAnhGiamDinhHienTruongFragment.class);
        screens.put("Biên bản giám định - tự sinh *", BienBanGiamDinhFragment.class);
        screens.put("Chứng từ xác định thiệt hại về người", ChungTuThietHaiVeNguoiFragment.class);
        screens.put("Chứng từ liên quan khác", ChungTuLienQuanKhacFragment.class);
        screens.put("HÓA ĐƠN THANH TOÁN CHI PHÍ SỬA CHỮA XE", ChungTu_PhamViFragment.class);
        screens.put("HÓA ĐƠN THANH TOÁN CHI PHÍ KHÁC", ChungTu_PhamViFragment.class);
        screens.put("Báo giá sửa chữa *", BaoGiaSuaChuaFragment.class);
        screens.put("Ảnh tổn thất - Phạm vi khác vật chất *", ChupAnhTonThatPhamViKhacVatChatFragment.class);
        screens.put("Ảnh tổn thất - Phạm vi vật chất *", ChupAnhTongTheTonThatXeFragment.class);
        screens.put("Video giám định", VideoChiTietFragment.class);
        screens.put("Giấy tờ xe của bên mua bảo hiểm", GiayToXeCuaBenMuaBaohiemFragment.class);
        // the garage documents of an on-site inspection are refused
        screens.put("Hợp đồng sửa chữa", null);
        screens.put("Nghiệm thu xuất xưởng *", null);
        screens.put("Hóa đơn thanh toán chi phí sửa chữa *", null);

        for (String name : names(open(job("1003", 3), Permissions.FragmentTrans.NORMAL))) {
            FragmentManager fm = main.getSupportFragmentManager();
            int depth = fm.getBackStackEntryCount();
            assertEquals(name, screens.getOrDefault(name, AnhChupChiTietFragment.class), tap(name));
            if (fm.getBackStackEntryCount() > depth) {
                fm.popBackStackImmediate(fm.getBackStackEntryAt(depth).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        assertEquals("Giám định phải là giám định tại xưởng mới được chụp ảnh", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scopeScreensShowTheTickedScopesAndOpenTheirAlbums() {
        open(job("1003", 3), Permissions.FragmentTrans.NORMAL);
        tap("Biên bản giám định - tự sinh *");
        assertFalse(shown(screen(), "Phạm vi bảo hiểm vật chất xe").isEmpty());
        assertTrue(shown(screen(), "TNDS của chủ xe tự nguyện").isEmpty());
        opened.clear();
        find(screen(), "TNDS của chủ xe bắt buộc").performClick();
        idle();
        assertEquals(AnhChupChiTietFragment.class, opened.get(0));

        main.getSupportFragmentManager().popBackStackImmediate("HoSoChungTuFragment", 0);
        tap("Ảnh biển số xe");
        opened.clear();
        screen().findViewById(R.id.chupanhDauXe).performClick();
        idle();
        assertEquals(AnhChupChiTietFragment.class, opened.get(0));

        // a claim with no scope ticked
        open(job("1009", 9), Permissions.FragmentTrans.NORMAL);
        assertEquals(null, tap("Biên bản giám định - tự sinh *"));
        assertNotNull(find(dialog(), "Hồ sơ chưa tích chọn phạm vi bảo hiểm"));
    }

    @Test
    public void scopesTickedInTheDetailsReservesOpenTheInvoiceBlocks() {
        // the claim detail (a basket row's job), whose next step asks for the reserves first
        CongViecGiamDinhVien job = job("1004", 4);
        job.setLoaiHosoSuVu(1);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ThongTinSuVuFragment.getInstance(job,
                Permissions.TRANGTHAI_SUVU.DANG_THUC_HIEN, job.getClaimURN())).commit();
        Host.waitUntil(() -> main.findViewById(R.id.ed_phuong_an_ho_tro_khach_hang) != null
                && ((AdapterView<?>) main.findViewById(R.id.ed_phuong_an_ho_tro_khach_hang)).getAdapter() != null);
        idle();
        main.findViewById(R.id.iv_next).performClick();
        RecyclerView rows = dialogWith(R.id.lvBaoHiem).findViewById(R.id.lvBaoHiem);
        Host.waitUntil(() -> rows.getChildCount() > 0);
        ((CheckBox) rows.getChildAt(0).findViewById(R.id.cbPhamVi)).setChecked(true);
        saveReserves();
        Host.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_contain) instanceof HoSoChungTuFragment);
        assertEquals(ChungTu_PhamViFragment.class, tap("HÓA ĐƠN THANH TOÁN CHI PHÍ SỬA CHỮA XE"));
    }

    /** Opens the job's other-scope damage block with its first scope, "Ô tô" and vehicle group. */
    private void openOtherScopeDamage(CongViecGiamDinhVien job, int vehicleGroup) {
        open(job, Permissions.FragmentTrans.NORMAL);
        tap("Ảnh tổn thất - Phạm vi khác vật chất *");
        View choice = dialogWith(R.id.spinner_loaits);
        choose(choice.findViewById(R.id.spinner), 0);
        choose(choice.findViewById(R.id.spinner_loaits), 0); // Ô tô
        choose(choice.findViewById(R.id.spinner_nhomloaixe), vehicleGroup);
        choice.findViewById(R.id.bt_dongy).performClick();
        idle();
    }

    /** Adds a plate on the open other-scope screen and waits until the server has stored it. */
    private void addPlate(String plate) {
        ((EditText) screen().findViewById(R.id.ed_bsx)).setText(plate);
        find(screen(), "Thêm biển số xe").performClick();
        Host.waitUntil(() -> "Cập nhật biển số xe thành công!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void otherScopeDamageAddsAPlate() {
        CongViecGiamDinhVien truck = job("1003", 3);
        assertEquals("3", truck.getLoaixeId());
        openOtherScopeDamage(truck, 0);

        addPlate("30K99999");
        ListView plates = screen().findViewById(R.id.lv_biensoxe);
        assertEquals("30K99999", String.valueOf(plates.getAdapter().getItem(0)));
        assertTrue(StubServer.post("getDanhSachBsx", token, "{\"claimId\":1003,\"scopeId\":2}").contains("30K99999"));

        opened.clear();
        plates.performItemClick(null, 0, 0);
        idle();
        assertEquals(ChupAnhTongTheTonThatXeFragment.class, opened.get(0));

        // the insured truck's own damage photos then start without the third party's car
        main.getSupportFragmentManager().popBackStackImmediate("HoSoChungTuFragment", 0);
        assertEquals(ChupAnhTongTheTonThatXeFragment.class, tap("Ảnh tổn thất - Phạm vi vật chất *"));
        assertEquals("3", truck.getLoaixeId());
    }

    @Test
    public void aPlateTakenAfterOneWasAddedIsListedOnce() {
        openOtherScopeDamage(job("1003", 3), 0);
        addPlate("30K99999");
        ListView plates = screen().findViewById(R.id.lv_biensoxe);

        find(screen(), "Thêm biển số xe").performClick(); // shows the input row again
        ((EditText) screen().findViewById(R.id.ed_bsx)).setText("30K88888");
        opened.clear();
        find(screen(), "Chụp ảnh").performClick();
        idle();
        assertEquals(ChupAnhTongTheTonThatXeFragment.class, opened.get(0));
        assertEquals(2, plates.getAdapter().getCount());
    }

    @Test
    public void aTruckPlateAddedUnderOtherScopesIsListedWhenTheBlockOpensAgain() {
        for (String plate : new String[]{"51D-660.21", null}) {
            openOtherScopeDamage(job("1003", 3), 1); // Xe tải
            if (plate != null) {
                addPlate(plate);
            }
        }
        ListView plates = screen().findViewById(R.id.lv_biensoxe);
        assertEquals(1, plates.getAdapter().getCount());
        assertEquals("51D66021", String.valueOf(plates.getAdapter().getItem(0)));
    }

    @Test
    public void repairQuotesOpenTheGaragesAlbumOrTheThirdPartyPlates() {
        // the claim's one garage: its album
        open(job("1006", 6), Permissions.FragmentTrans.NORMAL);
        tap("Báo giá sửa chữa *");
        opened.clear();
        find(screen(), "Phạm vi bảo hiểm vật chất xe").performClick();
        idle();
        assertEquals(AnhChupChiTietFragment.class, opened.get(0));

        // a liability scope: the claim's third-party plates, then a plate's album
        open(job("1003", 3), Permissions.FragmentTrans.NORMAL);
        tap("Báo giá sửa chữa *");
        opened.clear();
        find(screen(), "TNDS của chủ xe bắt buộc").performClick();
        idle();
        assertEquals(DanhSachBienSoXeFragment.class, opened.get(0));
        ListView plates = screen().findViewById(R.id.list_view);
        Host.waitUntil(() -> plates.getAdapter() != null);
        assertEquals(1, plates.getAdapter().getCount());
        assertEquals("30H-222.33", ((BienSoXe.DataBsx) plates.getAdapter().getItem(0)).getLicensePlates());
        opened.clear();
        plates.performItemClick(null, 0, 0);
        idle();
        assertEquals(AnhChupChiTietFragment.class, opened.get(0));
    }

    @Test
    public void severalGaragesAreOfferedToChooseFrom() {
        open(job("1010", 10), Permissions.FragmentTrans.NORMAL);
        assertEquals(DanhSachGaraBaoGiaFragment.class, tap("Nghiệm thu xuất xưởng *"));
        AdapterView<?> garages = screen().findViewById(R.id.spinerGara);
        choose(garages, 1);
        assertEquals(2, garages.getAdapter().getCount());
        assertEquals("Xưởng dịch vụ Toyota Láng Hạ", garages.getAdapter().getItem(1));
        assertEquals("88 Láng Hạ", ((TextView) screen().findViewById(R.id.tv_diachichitiet)).getText().toString());
        opened.clear();
        screen().findViewById(R.id.bt_xacnhan).performClick();
        idle();
        assertEquals(AnhChupChiTietFragment.class, opened.get(0));
    }

    @Test
    public void vehicleTypeIsChosenBeforeTheDamagePhotos() {
        open(job("1009", 9), Permissions.FragmentTrans.NORMAL);
        assertEquals(null, tap("Ảnh tổn thất - Phạm vi vật chất *"));
        View type = dialogWith(R.id.spModelXe);
        type.findViewById(R.id.bt_capnhat).performClick();
        assertEquals("Bạn chưa chọn mục đích xe", ShadowToast.getTextOfLatestToast());

        choose(type.findViewById(R.id.spMucDichXe), 1); // Xe chở người không kinh doanh vận tải
        AdapterView<?> makes = type.findViewById(R.id.spHangXe);
        choose(makes, 1);
        assertEquals(4, makes.getAdapter().getCount()); // the placeholder and the three passenger car makes
        choose(type.findViewById(R.id.spModelXe), 2);
        choose(type.findViewById(R.id.spLoaiXe), 1); // xe con
        type.findViewById(R.id.bt_capnhat).performClick();
        Host.waitUntil(() -> "Cập nhật thành công".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject claim = claim("1009");
        assertEquals("1", claim.get("loaixeId").getAsString());
        assertEquals("Toyota, Innova", claim.get("_carModel").getAsString());

        assertEquals(ChupAnhTongTheTonThatXeFragment.class, tap("Ảnh tổn thất - Phạm vi vật chất *"));
    }

    @Test
    public void buyersVehiclePapersShowTheirPhotosAndDetails() throws IOException {
        upload("1003", "8");
        open(job("1003", 3), Permissions.FragmentTrans.NORMAL);
        tap("Giấy tờ xe của bên mua bảo hiểm");
        ViewGroup papers = screen().findViewById(R.id.ll_danhsach_giayto);
        assertEquals(4, papers.getChildCount());
        View licence = papers.getChildAt(1);
        assertEquals("Giấy phép lái xe *", ((TextView) licence.findViewById(R.id.tv_ten_giayto)).getText().toString());
        TextView photos = licence.findViewById(R.id.tv_soluong_giayto);
        Host.waitUntil(() -> photos.getText().toString().endsWith(" 1"));
        TextView registration = papers.getChildAt(0).findViewById(R.id.tv_thongtin_giayto);
        Host.waitUntil(() -> registration.getText().toString().contains("Công ty Vận tải Hà Thành")); // read from the back end

        licence.findViewById(R.id.bt_sua_thongtin_giayto).performClick();
        View dialog = dialogWith(R.id.edBangLaiSo);
        List<EditText> fields = new ArrayList<>(); // name, birthday, address, number, class, from, to
        collect(dialog, fields);
        fields.get(0).setText("Nguyễn Văn Bình");
        fields.get(3).setText("b2-123456");
        fields.get(5).setText("01/01/2024");
        fields.get(6).setText("01/01/2020");
        dialog.findViewById(R.id.bt_dongy).performClick();
        assertEquals("Ngày hết hiệu lực phải sau ngày bắt đầu", ShadowToast.getTextOfLatestToast());
        fields.get(6).setText("01/01/2034");
        dialog.findViewById(R.id.bt_dongy).performClick();
        Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        String details = ((TextView) licence.findViewById(R.id.tv_thongtin_giayto)).getText().toString();
        assertTrue(details, details.contains("Nguyễn Văn Bình") && details.contains("B2-123456") && details.contains("01/01/2024 - 01/01/2034"));
        // the edit is kept with the claim: a later read returns it
        JsonObject read = new JsonParser().parse(StubServer.post("getThongTinGiayToXeSuVu", token, "{\"claimUrn\":\"240100103\"}")).getAsJsonObject();
        assertEquals("Nguyễn Văn Bình", read.get("gplxHoTen").getAsString());
        assertEquals("B2-123456", read.get("gplxSoBangLaiXe").getAsString());
        assertEquals("01/01/2034", read.get("gplxHieuLucBangLaiDenNgay").getAsString());
        assertEquals("C", read.get("gplxHangBang").getAsString());
    }

    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    @Test
    public void startingWorkSavesTheSupportPlanAndSetsTheClaimWorking() {
        open(job("1003", 3), Permissions.FragmentTrans.NORMAL);
        menu("Đang thực hiện");
        saveReserves();
        assertEquals(1, restarted().getIntExtra(MainActivity.EXTRA_HO_SO_FRAGMENT, 0));
        JsonObject claim = claim("1003");
        assertEquals(6, claim.get("status").getAsInt());
        assertEquals("81", claim.get("_workCode").getAsString());
        assertEquals("1", claim.get("_supportPlanId").getAsString());
    }

    @Test
    public void finishingOnSiteNeedsAPhotoThenTakesTheGarage() throws IOException {
        open(job("1009", 9), Permissions.FragmentTrans.NORMAL);
        menu("Hoàn thành giám định hiện trường");
        Host.waitUntil(() -> "Chưa có ảnh trong sự vụ".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog); // the menu, no reserves dialog

        upload("1009", "13");
        menu("Hoàn thành giám định hiện trường");
        saveReserves();
        View garage = dialogWith(R.id.cb_chuyenboithuongvien);
        pickGarage(garage, "Gara Ô tô");
        garage.findViewById(R.id.bt_dongy).performClick();
        assertEquals(1, restarted().getIntExtra(MainActivity.EXTRA_HO_SO_FRAGMENT, 0));
        JsonObject claim = claim("1009");
        assertEquals(7, claim.get("status").getAsInt());
        assertEquals("Gara Ô tô Thành Công", claim.get("garaName").getAsString());
    }

    @Test
    public void handingOverSendsTheClaimToTheClaimOffice() throws IOException {
        upload("1003", "13");
        open(job("1003", 3), Permissions.FragmentTrans.NORMAL);
        menu("Hoàn thành giám định hiện trường");
        saveReserves();
        View garage = dialogWith(R.id.cb_chuyenboithuongvien);
        ((CheckBox) garage.findViewById(R.id.cb_chuyenboithuongvien)).setChecked(true);
        garage.findViewById(R.id.bt_dongy).performClick();
        restarted();
        JsonObject claim = claim("1003");
        assertEquals(15, claim.get("status").getAsInt());
        assertEquals("201", claim.get("_handlerId").getAsString());
    }

    @Test
    public void finishingAtTheGarageClosesTheInspection() throws IOException {
        upload("1004", "14");
        open(job("1004", 4), Permissions.FragmentTrans.NORMAL);
        menu("Hoàn thành giám định tại xưởng");
        saveReserves();
        Host.waitUntil(() -> !shown(dialog(), "Bạn muốn hoàn thành giám định tại xưởng?").isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(1, restarted().getIntExtra(MainActivity.EXTRA_HO_SO_FRAGMENT, 0));
        Host.waitUntil(() -> claim("1004").get("status").getAsInt() == 7);
    }

    @Test
    public void updatingTimeAndPlaceStoresThemOnTheClaim() {
        open(job("1004", 4), Permissions.FragmentTrans.NORMAL);
        menu("Cập nhật thời gian/địa điểm giám định");
        View update = dialogWith(R.id.time_plan);
        String time = ((TextView) update.findViewById(R.id.time_plan)).getText().toString();
        pickGarage(update, "Xưởng dịch vụ");
        update.findViewById(R.id.bt_dongy).performClick();
        restarted();
        JsonObject claim = claim("1004");
        assertEquals(time, claim.get("appointmentTime").getAsString());
        assertEquals("302", claim.get("garaId").getAsString());
    }

    @Test
    public void updatingTheInspectionPlaceStoresItOnTheClaim() {
        open(job("1003", 3), Permissions.FragmentTrans.NORMAL);
        menu("Cập nhật địa điểm giám định hiện trường");
        View update = dialogWith(R.id.diaDiemGiamDinhTonThat);
        update.findViewById(R.id.phuongXaQuanHuyenTinhThanh).performClick();
        ListView postCodes = dialogWith(R.id.lv_searchplolicy).findViewById(R.id.lv_searchplolicy);
        PostCodeRespon.PostCode postCode = (PostCodeRespon.PostCode) postCodes.getAdapter().getItem(1);
        postCodes.performItemClick(null, 1, 1);
        ((EditText) update.findViewById(R.id.diaDiemGiamDinhTonThat)).setText("12 Trần Duy Hưng");
        update.findViewById(R.id.bt_dongy).performClick();
        restarted();
        JsonObject claim = claim("1003");
        assertEquals(postCode.getPkPostCode(), claim.get("inspectionPlacePostcode").getAsString());
        assertEquals("12 Trần Duy Hưng", claim.get("inspectionRealPlaceDetail").getAsString());
    }

    @Test
    public void updateModeOpensTheReservesAtOnce() {
        open(job("1004", 4), Permissions.FragmentTrans.HO_SO_CAP_NHAT);
        View reserves = dialogWith(R.id.lvBaoHiem);
        RecyclerView rows = reserves.findViewById(R.id.lvBaoHiem);
        Host.waitUntil(() -> rows.getChildCount() > 0);
        ((CheckBox) rows.getChildAt(0).findViewById(R.id.cbPhamVi)).setChecked(true);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edTienDuPhong)).setText("15000000");
        saveReserves();
        Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_contain) instanceof HoSoChungTuFragment);
        JsonObject reserve = claim("1004").getAsJsonArray("_reserves").get(0).getAsJsonObject();
        assertTrue(reserve.get("selectedScope").getAsBoolean());
        assertEquals("15000000", reserve.get("reserveAmount").getAsString());
    }

    @Test
    public void updateModeKeepsTheReservesOpenWhenTheirSaveIsLost() {
        open(job("1004", 4), Permissions.FragmentTrans.HO_SO_CAP_NHAT);
        RecyclerView rows = dialogWith(R.id.lvBaoHiem).findViewById(R.id.lvBaoHiem);
        Host.waitUntil(() -> rows.getChildCount() > 0);
        StubServer.get("_drop?route=capNhatPhamViBaoHiem"); // the network drops the save
        saveReserves();
        String error = main.getString(R.string.msg_error_common);
        Host.waitUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialogWith(R.id.lvBaoHiem).isShown());
    }

    @Test
    public void aClearedReserveAmountIsSavedAsNone() {
        open(job("1003", 3), Permissions.FragmentTrans.HO_SO_CAP_NHAT);
        RecyclerView rows = dialogWith(R.id.lvBaoHiem).findViewById(R.id.lvBaoHiem);
        Host.waitUntil(() -> rows.getChildCount() > 0);
        EditText amount = rows.getChildAt(0).findViewById(R.id.edTienDuPhong);
        assertEquals("25,000,000", amount.getText().toString());
        amount.setText("");
        saveReserves();
        Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", claim("1003").getAsJsonArray("_reserves").get(0).getAsJsonObject().get("reserveAmount").getAsString());
    }

    @Test
    public void updateModeWithNoScopesHandedOnAsksToTickOneForAnInvoiceBlock() {
        open(job("1004", 4), Permissions.FragmentTrans.HO_SO_CAP_NHAT);
        dialogWith(R.id.lvBaoHiem).findViewById(R.id.iv_delete_stop).performClick();
        idle();
        assertEquals(null, tap("HÓA ĐƠN THANH TOÁN CHI PHÍ SỬA CHỮA XE"));
        assertNotNull(find(dialog(), "Hồ sơ chưa tích chọn phạm vi bảo hiểm"));
    }
}
