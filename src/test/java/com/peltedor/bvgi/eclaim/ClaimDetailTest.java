package com.peltedor.bvgi.eclaim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltedor.bvgi.eclaim.fragment.AnhXeThamGiaBaoHiemFragment;
import com.peltedor.bvgi.eclaim.fragment.HoSoChungTuFragment;
import com.peltedor.bvgi.eclaim.fragment.LichSuTonThatFragment;
import com.peltedor.bvgi.eclaim.fragment.TaoMoiSuVuFragment;
import com.peltedor.bvgi.eclaim.fragment.ThongTinHopDongBaoHiemFragment;
import com.peltedor.bvgi.eclaim.fragment.ThongTinSuVuFragment;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon.CongViecGiamDinhVien;
import com.peltedor.bvgi.eclaim.network.model.SupportPlan;
import com.peltedor.bvgi.eclaim.network.model.callvideo.LichSuCallvideo;

import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The claim detail screen (ThongTinSuVuFragment) and what it opens, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class ClaimDetailTest {
    /** Status 3 with a support plan and reserves; no policy yet, no accident place: 240100118. */
    private static final String WITH_PLAN = "240100103", NO_POLICY = "240100118";
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
        // spinners report a selection on layout, as on a device (Robolectric's default reports it at once)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void spinnerDefault() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Before
    public void resetServer() {
        StubServer.reset();
    }

    @After
    public void closeMain() {
        if (main != null) {
            main.destroy();
        }
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
    }

    private static String token() {
        return prefs().getString("accessttoken", "");
    }

    /** Signs in through LoginActivity and opens MainActivity as the sign-in does. */
    private void signIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_taikhoan)).setText(user);
        ((EditText) login.findViewById(R.id.ed_matkhau)).setText(password);
        login.findViewById(R.id.bt_dangnhap).performClick();
        Host.waitUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** The claim as the server lists it in a search row. */
    private static JsonObject stored(String claimURN) {
        JsonObject page = new JsonParser().parse(StubServer.post("apiTimKiemChungCongViecGiamDinhVien", token(),
                "{\"keyWord\":\"" + claimURN + "\",\"page\":0}")).getAsJsonObject();
        return page.getAsJsonArray("contents").get(0).getAsJsonObject();
    }

    /** Opens the claim's detail in fl_contain as a basket or search row does; waits for its loads. */
    private void open(String claimURN) {
        CongViecGiamDinhVien job = new Gson().fromJson(stored(claimURN), CongViecGiamDinhVien.class);
        ThongTinSuVuFragment detail = ThongTinSuVuFragment.getInstance(job, Permissions.TRANGTHAI_SUVU.DANG_THUC_HIEN, claimURN);
        main.get().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, detail).commit();
        Host.waitUntil(() -> detail.getView() != null && plans().getAdapter() != null && !text(R.id.thongtin_suCo).isEmpty());
    }

    /** A later open: the app started again from the stored session. */
    private void reopen(String claimURN) {
        main.destroy();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        open(claimURN);
    }

    private AdapterView<?> plans() {
        return main.get().findViewById(R.id.ed_phuong_an_ho_tro_khach_hang);
    }

    private String text(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    /** The newest dialog on screen that holds the view. */
    private static <T extends View> T inDialog(int id) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d.findViewById(id) != null) {
                return d.findViewById(id);
            }
        }
        return null;
    }

    private static int requests(String route) {
        int n = 0;
        for (JsonElement e : new JsonParser().parse(StubServer.get("_requests")).getAsJsonArray()) {
            n += route.equals(e.getAsJsonObject().get("route").getAsString()) ? 1 : 0;
        }
        return n;
    }

    private Fragment shown(int container) {
        return main.get().getSupportFragmentManager().findFragmentById(container);
    }

    @Test
    public void detailShowsTheClaimItsCurrentPlanAndIncident() {
        signIn("gdv01", "Gdv@2024");
        open(WITH_PLAN);
        assertEquals("29C-111.22", text(R.id.bienso));
        assertEquals("Đâm va với xe khác", text(R.id.thongtin_suCo));
        // status 3 lists the plans of type "0"; the claim's current plan is selected
        Host.waitUntil(() -> plans().getSelectedItem() instanceof SupportPlan && "1".equals(((SupportPlan) plans().getSelectedItem()).getId()));
        assertEquals(2, plans().getAdapter().getCount());
    }

    @Test
    public void aGarageClaimShowsTheGarageWithItsCommonName() {
        signIn("gdv01", "Gdv@2024");
        open("240100106");
        assertEquals("Gara Ô tô Thành Công\n(Thành Công Kim Mã)", text(R.id.ed_gara));
    }

    @Test
    public void loadPolicyLinksThePickedPolicyToTheClaim() {
        signIn("gdv01", "Gdv@2024");
        StubServer.post("updateAccidentPlace", token(), "{\"claimNumber\":\"" + NO_POLICY
                + "\",\"accidentPlaceDetail\":\"Cột điện số 5\",\"accidentPlace\":{\"postCode\":\"118000\"}}");
        open(NO_POLICY);
        main.get().findViewById(R.id.bt_load_policy).performClick();
        Host.waitUntil(() -> inDialog(R.id.lvHopDong) != null);
        ExpandableListView policies = inDialog(R.id.lvHopDong);
        Host.waitUntil(() -> policies.getChildCount() > 0);
        assertEquals(new JsonParser().parse(StubServer.post("searchPolicy", token(), "{\"policyInforPlateNumber\":\"30E-456.78\"}"))
                .getAsJsonArray().size(), policies.getExpandableListAdapter().getGroupCount());
        ((CheckBox) policies.getChildAt(0).findViewById(R.id.cbHopDong)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        inDialog(R.id.btXacNhan_dialog_hopdongtaosuvu).performClick();
        assertEquals("MH1JM8110PK000102", text(R.id.sokhung));

        main.get().findViewById(R.id.bt_tieptuc).performClick();
        Host.waitUntil(() -> !main.get().findViewById(R.id.bt_load_policy).isEnabled());
        assertEquals("5002", stored(NO_POLICY).get("policyURN").getAsString());
    }

    @Test
    public void aPlateWithoutPolicyShowsNotFound() {
        signIn("gdv01", "Gdv@2024");
        open(NO_POLICY);
        ((EditText) main.get().findViewById(R.id.bienso)).setText("30F-777.11");
        main.get().findViewById(R.id.bt_load_policy).performClick();
        String notFound = main.get().getString(R.string.donkhongtontai);
        Host.waitUntil(() -> notFound.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void choosingASupportPlanSavesItAndALaterOpenShowsIt() {
        signIn("gdv01", "Gdv@2024");
        open(NO_POLICY);
        Host.waitUntil(() -> plans().getAdapter().getCount() == 2);
        plans().setSelection(1);
        Host.waitUntil(() -> requests("saveSupportPlan") == 1);

        reopen(NO_POLICY);
        Host.waitUntil(() -> plans().getSelectedItem() instanceof SupportPlan && "2".equals(((SupportPlan) plans().getSelectedItem()).getId()));
    }

    @Test
    public void realPlateAndChassisAreStoredAndShown() {
        signIn("gdv01", "Gdv@2024");
        open(WITH_PLAN);
        EditText plate = main.get().findViewById(R.id.biensothucte);
        plate.requestFocus();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.biensothucteBT).getVisibility());
        plate.setText("29C-999.88");
        ((EditText) main.get().findViewById(R.id.sokhungxethucte)).setText("JAANPR75HP7009999");
        main.get().findViewById(R.id.bt_capnhat).performClick();
        Host.waitUntil(() -> main.get().findViewById(R.id.biensothucteBT).getVisibility() == View.GONE);
        JsonObject claim = stored(WITH_PLAN);
        assertEquals("29C-999.88", claim.get("registerNo").getAsString());
        assertEquals("JAANPR75HP7009999", claim.get("chassisNumber").getAsString());
        main.pause().resume(); // left and back: the screen refills from its claim
        assertEquals("JAANPR75HP7009999", text(R.id.sokhungxethucte));

        reopen(WITH_PLAN);
        assertEquals("29C-999.88", text(R.id.biensothucte));
    }

    @Test
    public void aRefusedPlateShowsTheServersMessageAndStaysOpen() {
        signIn("gdv01", "Gdv@2024");
        open(WITH_PLAN);
        EditText plate = main.get().findViewById(R.id.biensothucte);
        plate.requestFocus();
        plate.setText("29");
        main.get().findViewById(R.id.bt_capnhat).performClick();
        Host.waitUntil(() -> "Biển số xe không hợp lệ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.biensothucteBT).getVisibility());
        assertEquals("29C-111.22", stored(WITH_PLAN).get("registerNo").getAsString());
    }

    @Test
    public void floatingButtonsOpenContractLossHistoryAndVehiclePhotos() {
        signIn("gdv01", "Gdv@2024");
        open(WITH_PLAN);
        main.get().findViewById(R.id.menu_hopdongbaohiem).performClick();
        Host.waitUntil(() -> shown(R.id.fl_dialog2sss) instanceof ThongTinHopDongBaoHiemFragment && !text(R.id.tv_hieulucbaohiem).isEmpty());
        JsonObject policy = new JsonParser().parse(StubServer.post("getThongTinHopDongBaoHiem", token(),
                "{\"policyURN\":\"5003\"}")).getAsJsonObject();
        assertEquals(policy.get("datefrom").getAsString() + " - " + policy.get("dateto").getAsString(), text(R.id.tv_hieulucbaohiem));
        assertEquals(policy.getAsJsonArray("additionaldata").size(),
                ((RecyclerView) main.get().findViewById(R.id.recycleview_tenbaohiem)).getAdapter().getItemCount());

        main.get().findViewById(R.id.menu_lichsutonthat).performClick();
        Host.waitUntil(() -> shown(R.id.fl_dialog2sss) instanceof LichSuTonThatFragment && !text(R.id.tong_so_tien_du_phong).isEmpty());
        JsonArray losses = new JsonParser().parse(StubServer.post("getThongTinLichSuTonThat", token(),
                "{\"plateNumber\":\"29C-111.22\",\"policyNumber\":\"5003\"}")).getAsJsonArray();
        double total = 0;
        for (JsonElement loss : losses) {
            total += loss.getAsJsonObject().get("paymentAmount").getAsDouble();
        }
        assertEquals(main.get().getString(R.string.tong_so_vu_ton_that, String.valueOf(losses.size())), text(R.id.tong_so_vu_ton_that));
        assertEquals(MD5.formatTienChuanLH(total), text(R.id.tong_so_tien_du_phong));

        main.get().findViewById(R.id.menu_anhxethamgia).performClick();
        Host.waitUntil(() -> shown(R.id.fl_dialog2sss) instanceof AnhXeThamGiaBaoHiemFragment
                && ((ViewPager) main.get().findViewById(R.id.viewPagerImg)).getAdapter() != null);
        int photos = new JsonParser().parse(StubServer.post("getDanhSachAnhThamGiaBaoHiem", token(),
                "{\"claimId\":\"1003\"}")).getAsJsonArray().size();
        assertEquals(photos, ((ViewPager) main.get().findViewById(R.id.viewPagerImg)).getAdapter().getCount());
        assertEquals(photos, ((RecyclerView) main.get().findViewById(R.id.recyclerViewIMG)).getAdapter().getItemCount());
        assertEquals("Ảnh xe tham gia bảo hiểm (" + photos + ")", text(R.id.text_anhthamrabaohiem));
    }

    @Test
    public void lossHistoryRepliedAfterTheScreenClosedFreesItWithoutACrash() {
        signIn("gdv01", "Gdv@2024");
        open(WITH_PLAN);
        main.get().findViewById(R.id.menu_lichsutonthat).performClick();
        main.get().getSupportFragmentManager().executePendingTransactions();
        Dialog wait = ShadowDialog.getLatestDialog();
        main.pause().stop().destroy();
        main = null;
        Host.waitUntil(() -> !wait.isShowing());
    }

    @Test
    public void withoutTheSurveyPermissionsTheFloatingMenuIsHidden() {
        signIn("btv01", "Btv@2024");
        open(WITH_PLAN);
        assertEquals(View.GONE, main.get().findViewById(R.id.menu).getVisibility());
    }

    @Test
    public void nextSavesPlanAndReservesThenOpensTheDocuments() {
        signIn("gdv01", "Gdv@2024");
        open(WITH_PLAN);
        Host.waitUntil(() -> plans().getSelectedItem() instanceof SupportPlan);
        main.get().findViewById(R.id.iv_next).performClick();
        RecyclerView scopes = inDialog(R.id.lvBaoHiem);
        Host.waitUntil(() -> scopes.getChildCount() > 0 && ((AdapterView<?>) inDialog(R.id.ed_phuong_an_ho_tro_khach_hang)).getSelectedItem() instanceof SupportPlan);
        View third = row(scopes, 2);
        ((CheckBox) third.findViewById(R.id.cbPhamVi)).performClick();
        ((EditText) third.findViewById(R.id.edTienDuPhong)).setText("1500000");
        inDialog(R.id.btLuu).performClick();
        Host.waitUntil(() -> shown(R.id.fl_contain) instanceof HoSoChungTuFragment);
        JsonObject row = new JsonParser().parse(StubServer.post("getDanhMucPhamViBaoHiem", token(),
                "{\"claimURN\":\"" + WITH_PLAN + "\"}")).getAsJsonObject().getAsJsonArray("data").get(2).getAsJsonObject();
        assertEquals("1500000", row.get("reserveAmount").getAsString());
        assertTrue(row.get("selectedScope").getAsBoolean());

        reopen(WITH_PLAN);
        Host.waitUntil(() -> plans().getSelectedItem() instanceof SupportPlan);
        main.get().findViewById(R.id.iv_next).performClick();
        RecyclerView again = inDialog(R.id.lvBaoHiem);
        Host.waitUntil(() -> again.getChildCount() > 0);
        assertEquals("1,500,000", ((TextView) row(again, 2).findViewById(R.id.edTienDuPhong)).getText().toString());
    }

    @Test
    public void scrollingTheReservesWithoutAnEditKeepsEachAmount() {
        signIn("gdv01", "Gdv@2024");
        StubServer.post("saveSupportPlan", token(), "{\"claimNumber\":\"240100106\",\"suportPlanId\":\"3\"}");
        open("240100106");
        Host.waitUntil(() -> plans().getSelectedItem() instanceof SupportPlan && "3".equals(((SupportPlan) plans().getSelectedItem()).getId()));
        main.get().findViewById(R.id.iv_next).performClick();
        RecyclerView scopes = inDialog(R.id.lvBaoHiem);
        Host.waitUntil(() -> scopes.getChildCount() > 0 && ((AdapterView<?>) inDialog(R.id.ed_phuong_an_ho_tro_khach_hang)).getSelectedItem() instanceof SupportPlan);
        // a finger scrolls the list (one row shows at a time here) to its end and back, so rows are recycled
        for (int direction : new int[] {1, -1}) {
            while (scopes.canScrollVertically(direction)) {
                scopes.scrollBy(0, direction * 40);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals("60,000,000", ((TextView) row(scopes, 0).findViewById(R.id.edTienDuPhong)).getText().toString());
        inDialog(R.id.btLuu).performClick();
        Host.waitUntil(() -> shown(R.id.fl_contain) instanceof HoSoChungTuFragment);
        assertEquals("60000000", new JsonParser().parse(StubServer.post("getDanhMucPhamViBaoHiem", token(), "{\"claimURN\":\"240100106\"}"))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("reserveAmount").getAsString());
    }

    /** The scope row at a position, scrolled into view as the user scrolls to it. */
    private static View row(RecyclerView scopes, int position) {
        scopes.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return scopes.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void nextWithoutASupportPlanAsksForOne() {
        signIn("gdv01", "Gdv@2024");
        open(NO_POLICY);
        main.get().findViewById(R.id.iv_next).performClick();
        assertEquals(main.get().getString(R.string.ban_phai_nhap_phuong_an_ho_tro_khach_hang), ShadowToast.getTextOfLatestToast());
        assertEquals(null, inDialog(R.id.btLuu));
    }

    @Test
    public void videoCallOpensTheServersRoomAndListsTheCall() {
        signIn("gdv01", "Gdv@2024");
        open(WITH_PLAN);
        main.get().findViewById(R.id.menu_callvideo).performClick();
        ((EditText) inDialog(R.id.sdt_dangnhap_videocall_login)).setText("0987000003");
        ((EditText) inDialog(R.id.email_dangnhap_callvideo)).setText("hung@example.vn");
        inDialog(R.id.bt_xacnhan_dangnhap_videocall).performClick();
        Host.waitUntil(() -> inDialog(R.id.linkvaophong_videocall) != null);
        String url = ((TextView) inDialog(R.id.linkvaophong_videocall)).getText().toString();
        assertTrue(url, url.startsWith("https://meetuat.example/"));
        inDialog(R.id.bt_xacnhan_vaophongCall).performClick();
        Intent call = shadowOf(main.get()).getNextStartedActivity();
        JitsiMeetActivity room = Robolectric.buildActivity(JitsiMeetActivity.class, call).setup().get();
        assertEquals(url, roomText(room));

        main.get().findViewById(R.id.menu_callvideo).performClick();
        inDialog(R.id.lichsu_dangnhap_videocall).performClick();
        ListView history = inDialog(R.id.danhsachlichsu);
        Host.waitUntil(() -> history.getAdapter() != null);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals(url, ((LichSuCallvideo.Data) history.getAdapter().getItem(0)).getUrl());
    }

    @Test
    public void callHistoryAfterTheSessionEndedSaysSoAndFreesTheScreen() {
        signIn("gdv01", "Gdv@2024");
        open(WITH_PLAN);
        StubServer.post("AppDangXuat.aspx", token(), "{\"access_token\":\"" + token() + "\"}");
        main.get().findViewById(R.id.menu_callvideo).performClick();
        inDialog(R.id.lichsu_dangnhap_videocall).performClick();
        String timeout = main.get().getString(R.string.session_is_timeout);
        Host.waitUntil(() -> timeout.equals(ShadowToast.getTextOfLatestToast()));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertTrue(!(d instanceof ProgressDialog) || !d.isShowing());
        }
    }

    private static String roomText(JitsiMeetActivity room) {
        return ((TextView) ((android.view.ViewGroup) room.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void videoCallNeedsAValidEmailBeforeAnyCall() {
        signIn("gdv01", "Gdv@2024");
        open(WITH_PLAN);
        main.get().findViewById(R.id.menu_callvideo).performClick();
        ((EditText) inDialog(R.id.sdt_dangnhap_videocall_login)).setText("0987000003");
        ((EditText) inDialog(R.id.email_dangnhap_callvideo)).setText("hung@");
        inDialog(R.id.bt_xacnhan_dangnhap_videocall).performClick();
        assertEquals("Email không đúng định dạng", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("apiDangNhapVideoCall"));
    }

    @Test
    public void continuingWithoutAnAccidentPlaceAsksForItAndStoresIt() {
        signIn("gdv01", "Gdv@2024");
        open(NO_POLICY);
        main.get().findViewById(R.id.bt_tieptuc).performClick();
        ((EditText) inDialog(R.id.edAccidentPlaceDetail)).setText("Cột điện số 5");
        inDialog(R.id.edAccidentPlace).performClick();
        ListView postCodes = inDialog(R.id.lv_searchplolicy);
        Host.waitUntil(() -> postCodes.getChildCount() > 0);
        postCodes.performItemClick(postCodes.getChildAt(0), 0, 0);
        inDialog(R.id.bt_dongy).performClick();
        Host.waitUntil(() -> !text(R.id.diadiemxayratonthat).isEmpty());
        assertEquals("Phường Phúc Xá, Quận Ba Đình, Hà Nội", text(R.id.diadiemxayratonthat));
        JsonObject claim = stored(NO_POLICY);
        assertEquals("118000", claim.get("accidentPlacePostcode").getAsString());
        assertEquals("Cột điện số 5", claim.get("accidentplacedetail").getAsString());
    }

    @Test
    public void postCodePickerReturnsItsChoiceToTheCreateScreen() {
        signIn("gdv01", "Gdv@2024");
        shadowOf(main.get()).clickMenuItem(R.id.menu_tao_moi_su_vu);
        Host.waitUntil(() -> shown(R.id.fl_contain) instanceof TaoMoiSuVuFragment);
        main.get().findViewById(R.id.diadiemxayratonthattinhhuyen).performLongClick();
        ShadowActivity.IntentForResult picker = shadowOf(main.get()).getNextStartedActivityForResult();
        SearchPostCodeActivity search = Robolectric.buildActivity(SearchPostCodeActivity.class, picker.intent).setup().get();
        ListView postCodes = search.findViewById(R.id.lv_searchplolicy);
        Host.waitUntil(() -> postCodes.getChildCount() > 1);
        postCodes.performItemClick(postCodes.getChildAt(1), 1, 1);
        assertTrue(search.isFinishing());
        shadowOf(main.get()).receiveResult(picker.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("Phường Kim Mã, Quận Ba Đình, Hà Nội", text(R.id.diadiemxayratonthattinhhuyen));
    }

    @Test
    public void anAccidentPlaceWithoutPostCodeIsRefusedBeforeAnyCall() {
        signIn("gdv01", "Gdv@2024");
        open(NO_POLICY);
        main.get().findViewById(R.id.bt_tieptuc).performClick();
        ((EditText) inDialog(R.id.edAccidentPlaceDetail)).setText("Cột điện số 5");
        shadowOf(Looper.getMainLooper()).idle();
        inDialog(R.id.bt_dongy).performClick();
        assertEquals("Vui lòng nhập Phường/xã, Quận/huyện, Tỉnh/TP!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("updateAccidentPlace"));
    }
}
