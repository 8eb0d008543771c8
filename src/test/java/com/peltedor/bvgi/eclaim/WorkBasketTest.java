package com.peltedor.bvgi.eclaim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltedor.bvgi.eclaim.customs.MultiLevelListView;
import com.peltedor.bvgi.eclaim.fragment.GioCongViecFragment;
import com.peltedor.bvgi.eclaim.fragment.HoSoChungTuFragment;
import com.peltedor.bvgi.eclaim.fragment.PhanCongCongViecFragment;
import com.peltedor.bvgi.eclaim.fragment.ThongTinSuVuFragment;
import com.peltedor.bvgi.eclaim.fragment.TimKiemChungFragment;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.network.model.offline.LoaiGD;
import com.peltedor.bvgi.eclaim.object.ClaimOffline;
import com.peltedor.bvgi.eclaim.object.NoteEvent;
import com.peltedor.bvgi.eclaim.service.ClaimOfflineService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The work basket and what it opens: job lists, take a job, forward/assign, global search, processed claims. */
@RunWith(RobolectricTestRunner.class)
public class WorkBasketTest {
    private static final Pattern CLAIM = Pattern.compile("\\b2401\\d{5}\\b");
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void resetServer() throws Exception {
        StubServer.reset();
        // each test starts as a new process would: the screens' shared instances (and the view
        // state they keep) are dropped
        for (Class<?> screen : new Class<?>[]{GioCongViecFragment.class, TimKiemChungFragment.class}) {
            Field instance = screen.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void closeMain() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
    }

    /** Signs in through LoginActivity and opens a menu entry of MainActivity. */
    private void open(String user, String password, int menuItem) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_taikhoan)).setText(user);
        ((EditText) login.findViewById(R.id.ed_matkhau)).setText(password);
        login.findViewById(R.id.bt_dangnhap).performClick();
        Host.waitUntil(login::isFinishing);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        shadowOf(main).clickMenuItem(menuItem);
        Host.waitUntil(() -> main.findViewById(R.id.rv_congviec) != null || main.findViewById(R.id.recy_timkiemchung) != null
                || main.findViewById(R.id.lv_hoso) != null);
    }

    private Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_contain);
    }

    private RecyclerView basketList() {
        RecyclerView list = main.findViewById(R.id.rv_congviec);
        Host.waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** Selects a tab of the basket once the list before it has loaded. */
    private void tab(int index) {
        basketList();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(index).select();
    }

    /** The rows of a list laid out on a tall screen. */
    private static List<View> rows(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    private static String text(View view) {
        StringBuilder b = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            b.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** The claim numbers a list shows, sorted. */
    private static List<String> shown(ViewGroup list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            Matcher m = CLAIM.matcher(text(row));
            while (m.find()) {
                out.add(m.group());
            }
        }
        Collections.sort(out);
        return out;
    }

    private static View row(ViewGroup list, String claimURN) {
        for (View row : rows(list)) {
            if (text(row).contains(claimURN)) {
                return row;
            }
        }
        return null;
    }

    /** The claim numbers the server answers for a route and body, sorted. */
    private static List<String> server(String route, String body) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("\"claimURN\":\"(\\d+)\"").matcher(StubServer.post(route, prefs().getString("accessttoken", ""), body));
        while (m.find()) {
            out.add(m.group(1));
        }
        Collections.sort(out);
        return out;
    }

    private String basketBody(String statuses) {
        return "{\"fromDate\":\"" + ((TextView) main.findViewById(R.id.ed_tungay)).getText() + "\",\"toDate\":\""
                + ((TextView) main.findViewById(R.id.ed_denngay)).getText() + "\",\"idnhanvien\":\"101\",\"status\":" + statuses + "}";
    }

    private static JsonObject storedClaim(String claimURN) {
        for (JsonElement e : new JsonParser().parse(StubServer.get("_claims")).getAsJsonArray()) {
            if (claimURN.equals(e.getAsJsonObject().get("claimURN").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no claim " + claimURN);
    }

    private static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void basketListsEachPermittedTabFromTheServerAndFiltersByText() {
        open("gdv01", "Gdv@2024", R.id.menu_gio_cong_viec);
        TabLayout tabs = main.findViewById(R.id.tabs);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(List.of("Chưa Nhận/Gán", "Đang Thực Hiện", "Tạm Dừng", "GĐ Hiện trường", "GĐ Tại xưởng"), names);
        String[] statuses = {"[1,2]", "[3,4,6,9,10]", "[5]", "[3,9]", "[4,10]"};
        for (int i = 0; i < statuses.length; i++) {
            tab(i);
            List<String> expected = server("apiLayThongTinCongViecGiamDinhVien", basketBody(statuses[i]));
            assertFalse(expected.isEmpty());
            assertEquals(expected, shown(basketList()));
        }

        ((EditText) main.findViewById(R.id.ed_timkiem)).setText("30k-135");
        main.findViewById(R.id.bt_timkiem).performClick();
        assertEquals(List.of("240100110"), shown(basketList()));
    }

    @Test
    public void claimHandlerSeesTheThreeHandlerTabsAndAnEmptyRangeShowsAnEmptyList() {
        open("btv01", "Btv@2024", R.id.menu_gio_cong_viec);
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(main.getString(R.string.btv_chua_thuc_hien), tabs.getTabAt(0).getText());
        assertEquals(List.of("240100111"), shown(basketList()));
        tab(2);
        assertEquals(List.of("240100113"), shown(basketList()));

        ((EditText) main.findViewById(R.id.ed_tungay)).setText("01/01/2001");
        ((EditText) main.findViewById(R.id.ed_denngay)).setText("02/01/2001");
        main.findViewById(R.id.bt_timkiem).performClick();
        assertEquals(0, basketList().getAdapter().getItemCount());
        assertEquals("Không có sự vụ nào", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onSiteTabMergesOfflineClaimsAsTheSpinnerSays() {
        new ClaimOfflineService().save(List.of(new ClaimOffline("", "30H-000.01", new LoaiGD("Hiện trường", 1),
                MD5.getThoiGianHienTaiV2())), RuntimeEnvironment.getApplication());
        open("gdv01", "Gdv@2024", R.id.menu_gio_cong_viec);
        tab(3);
        Spinner status = main.findViewById(R.id.sp_status);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_trang_thai).getVisibility());
        List<String> online = server("apiLayThongTinCongViecGiamDinhVien", basketBody("[3,9]"));
        assertTrue(text(row(basketList(), "30H-000.01")).contains("OFFLINE"));
        assertEquals(online.size() + 1, basketList().getAdapter().getItemCount());

        status.setSelection(1);
        main.findViewById(R.id.bt_timkiem).performClick();
        assertEquals(online, shown(basketList()));
        assertNull(row(basketList(), "30H-000.01"));

        status.setSelection(2);
        main.findViewById(R.id.bt_timkiem).performClick();
        assertEquals(1, basketList().getAdapter().getItemCount());
    }

    @Test
    public void noteEventReloadsTheVisibleTab() {
        open("gdv01", "Gdv@2024", R.id.menu_gio_cong_viec);
        RecyclerView list = basketList();
        assertNull(row(list, "240100103"));
        StubServer.post("updateClaimStatus", prefs().getString("accessttoken", ""), "{\"claimURN\":\"240100103\",\"status\":2}");
        EventBus.getDefault().postSticky(new NoteEvent(1));
        Host.waitUntil(() -> list.getAdapter() != null && row(list, "240100103") != null);
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void aNoticeWhileAwayLeavesNoWaitDialogOnceTheBasketIsBack() {
        open("gdv01", "Gdv@2024", R.id.menu_gio_cong_viec);
        basketList();
        shadowOf(main).clickMenuItem(R.id.menu_trang_chu);
        EventBus.getDefault().postSticky(new NoteEvent(1));
        shadowOf(main).clickMenuItem(R.id.menu_gio_cong_viec);
        Host.waitUntil(() -> main.findViewById(R.id.rv_congviec) != null);
        basketList();
        EventBus.getDefault().removeAllStickyEvents();
        Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void takingAJobMovesItToInProgress() {
        open("gdv01", "Gdv@2024", R.id.menu_gio_cong_viec);
        RecyclerView list = basketList();
        row(list, "240100101").findViewById(R.id.bt_nhanviec).performClick();
        Host.waitUntil(() -> row(list, "240100101") == null);
        Host.waitUntil(() -> storedClaim("240100101").get("status").getAsInt() == 3);
        assertEquals("101", storedClaim("240100101").get("employeeId").getAsString());
        tab(1);
        assertNotNull(row(basketList(), "240100101"));
    }

    @Test
    public void takeButtonFollowsTheTakeJobPermissionOfTheClaimsTypeAndARefusalIsShown() {
        open("gdv01", "Gdv@2024", R.id.menu_gio_cong_viec);
        Set<String> permissions = new HashSet<>(prefs().getStringSet("SP_PERMISSION_LIST", null));
        permissions.remove("MF_TAKEJOB_REALPLACE");
        prefs().edit().putStringSet("SP_PERMISSION_LIST", permissions).commit();
        tab(1);
        tab(0);
        RecyclerView list = basketList();
        assertEquals(View.GONE, row(list, "240100101").findViewById(R.id.bt_nhanviec).getVisibility());
        assertEquals(View.VISIBLE, row(list, "240100102").findViewById(R.id.bt_nhanviec).getVisibility());

        // the claim went to another inspector meanwhile: the server refuses and the screen says why
        StubServer.post("ganCongViecChoGiamDinhVien", prefs().getString("accessttoken", ""),
                "{\"claimURN\":\"240100102\",\"employeeURN\":\"103\"}");
        row(list, "240100102").findViewById(R.id.bt_nhanviec).performClick();
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Hồ sơ 240100102 đã được nhận hoặc đã giao cho người khác",
                ((TextView) alert().findViewById(android.R.id.message)).getText().toString());
        assertEquals("103", storedClaim("240100102").get("employeeId").getAsString());
    }

    /** Opens the assignment screen from a basket row of the given tab. */
    private void forward(int tabIndex, String claimURN) {
        open("gdv01", "Gdv@2024", R.id.menu_gio_cong_viec);
        tab(tabIndex);
        row(basketList(), claimURN).findViewById(R.id.bt_ganviecgiamdinhvien).performClick();
        Host.waitUntil(() -> screen() instanceof PhanCongCongViecFragment && main.findViewById(R.id.buList) != null);
    }

    /** Taps a picker field and the row of its list that shows the text. */
    private void pick(int field, String rowText) {
        main.findViewById(field).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView items = picker.findViewById(R.id.itemList);
        Host.waitUntil(() -> items.getAdapter() != null && row(items, rowText) != null);
        View row = row(items, rowText);
        items.performItemClick(row, items.indexOfChild(row), 0);
    }

    @Test
    public void forwardingAssignsTheClaimToTheChosenInspector() {
        forward(0, "240100101");
        main.findViewById(R.id.buList).performClick();
        Dialog treeDialog = ShadowDialog.getLatestDialog();
        MultiLevelListView tree = treeDialog.findViewById(R.id.buTree);
        Host.waitUntil(() -> tree.getAdapter() != null && tree.getAdapter().getCount() > 0);
        View root = rows(tree).get(0);
        tree.performItemClick(root, 0, 0);
        treeDialog.findViewById(R.id.btXacNhan).performClick();
        assertEquals("Phòng Giám định Hà Nội 1", ((TextView) main.findViewById(R.id.buList)).getText().toString());

        pick(R.id.employeeList, "Lê Văn Cường");
        main.findViewById(R.id.bt_xacnhan).performClick();
        Host.waitUntil(() -> !(screen() instanceof PhanCongCongViecFragment));
        assertEquals("102", storedClaim("240100101").get("employeeId").getAsString());
        assertNull(row(basketList(), "240100101"));
    }

    @Test
    public void outsideTheBuAZoneLeadIsChosenAndConfirmingWithoutOneIsRefused() {
        forward(1, "240100103");
        main.findViewById(R.id.bt_xacnhan).performClick();
        Host.waitUntil(() -> "Bạn chưa chọn giám định viên".equals(ShadowToast.getTextOfLatestToast()));

        TabLayout tabs = main.findViewById(R.id.tablayoutChon);
        tabs.getTabAt(1).select();
        assertEquals(main.getString(R.string.truong_zone), ((TextView) main.findViewById(R.id.tv_danhsachnhanvien)).getText().toString());
        pick(R.id.buList, "Công ty PeltEdor Hồ Chí Minh");
        pick(R.id.employeeList, "Ngô Thanh Long");
        main.findViewById(R.id.bt_xacnhan).performClick();
        Host.waitUntil(() -> !(screen() instanceof PhanCongCongViecFragment));
        JsonObject claim = storedClaim("240100103");
        assertEquals("120", claim.get("employeeId").getAsString());
        assertEquals(9, claim.get("status").getAsInt());
    }

    @Test
    public void basketRowOpensTheDetailAndUpdateOpensDocumentsOrTheAccidentPlace() {
        String token = StubServer.token("gdv01", "Gdv@2024");
        StubServer.post("createIncident", token, "{\"realLicensePlate\":\"30H-999.01\",\"dateOfLoss\":\"" + MD5.getThoiGianHienTaiV2()
                + "\",\"announcerName\":\"Lý Văn Tâm\",\"announcerPhone\":\"0987000099\",\"inspectionPlace\":\"1\",\"assignMe\":true}");
        open("gdv01", "Gdv@2024", R.id.menu_gio_cong_viec);
        tab(3);
        row(basketList(), "30H-999.01").findViewById(R.id.bt_capnhat).performClick();
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edAccidentPlaceDetail) != null);
        ShadowDialog.getLatestDialog().dismiss();

        row(basketList(), "240100103").findViewById(R.id.bt_capnhat).performClick();
        Host.waitUntil(() -> screen() instanceof HoSoChungTuFragment);
        main.getSupportFragmentManager().popBackStackImmediate();

        row(basketList(), "240100101").findViewById(R.id.ll_roottn).performClick();
        Host.waitUntil(() -> screen() instanceof ThongTinSuVuFragment);
    }

    @Test
    public void globalSearchPagesThroughTheServersResultsAndTakesAJob() {
        open("gdv01", "Gdv@2024", R.id.menu_tim_kiem);
        RecyclerView list = main.findViewById(R.id.recy_timkiemchung);
        main.findViewById(R.id.bt_timkiemchung).performClick();
        String range = "\"fromDate\":\"" + ((TextView) main.findViewById(R.id.ngay_batdau_timkiemchung)).getText() + "\",\"toDate\":\""
                + ((TextView) main.findViewById(R.id.ngay_ketthuc_timkiemchung)).getText() + "\"";
        List<String> all = new ArrayList<>(server("apiTimKiemChungCongViecGiamDinhVien?page=0", "{" + range + ",\"keyWord\":\"\"}"));
        all.addAll(server("apiTimKiemChungCongViecGiamDinhVien?page=1", "{" + range + ",\"keyWord\":\"\"}"));
        Collections.sort(all);
        assertTrue(all.size() > 10);
        // laying out the first page reaches its last row, which asks for the next page
        Host.waitUntil(() -> list.getAdapter() != null && shown(list).size() == all.size());
        assertEquals(all, shown(list));

        ((EditText) main.findViewById(R.id.ed_timkiem_chung)).setText("30A-123");
        main.findViewById(R.id.bt_timkiemchung).performClick();
        Host.waitUntil(() -> shown(list).equals(server("apiTimKiemChungCongViecGiamDinhVien", "{" + range + ",\"keyWord\":\"30A-123\"}")));
        row(list, "240100101").findViewById(R.id.bt_nhanviec_timkiemmchung).performClick();
        Host.waitUntil(() -> row(list, "240100101") == null);
        Host.waitUntil(() -> storedClaim("240100101").get("status").getAsInt() == 3);

        row(list, "240100106").findViewById(R.id.ll_roottn_timkiemmchung).performClick();
        Host.waitUntil(() -> screen() instanceof ThongTinSuVuFragment);
    }

    @Test
    public void aTakeRepliedAfterLeavingTheSearchIsStoredWithoutACrash() {
        open("gdv01", "Gdv@2024", R.id.menu_tim_kiem);
        RecyclerView list = main.findViewById(R.id.recy_timkiemchung);
        ((EditText) main.findViewById(R.id.ed_timkiem_chung)).setText("30A-123");
        main.findViewById(R.id.bt_timkiemchung).performClick();
        Host.waitUntil(() -> list.getAdapter() != null && row(list, "240100101") != null);
        row(list, "240100101").findViewById(R.id.bt_nhanviec_timkiemmchung).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        shadowOf(main).clickMenuItem(R.id.menu_trang_chu);
        Host.waitUntil(() -> !wait.isShowing());
        assertEquals(3, storedClaim("240100101").get("status").getAsInt());
    }

    @Test
    public void aSearchRepliedAfterLeavingItClosesItsWaitWithoutACrash() {
        open("gdv01", "Gdv@2024", R.id.menu_tim_kiem);
        ((EditText) main.findViewById(R.id.ed_timkiem_chung)).setText("30A-123");
        main.findViewById(R.id.bt_timkiemchung).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        shadowOf(main).clickMenuItem(R.id.menu_trang_chu);
        Host.waitUntil(() -> !wait.isShowing());
    }

    @Test
    public void aSearchRowsForwardButtonForwardsItsJob() {
        open("gdv01", "Gdv@2024", R.id.menu_tim_kiem);
        RecyclerView list = main.findViewById(R.id.recy_timkiemchung);
        ((EditText) main.findViewById(R.id.ed_timkiem_chung)).setText("30A-123");
        main.findViewById(R.id.bt_timkiemchung).performClick();
        Host.waitUntil(() -> list.getAdapter() != null && row(list, "240100101") != null);
        row(list, "240100101").findViewById(R.id.bt_ganviecgiamdinhvien_timkiemmchung).performClick();
        Host.waitUntil(() -> screen() instanceof PhanCongCongViecFragment && main.findViewById(R.id.buList) != null);
        ((TabLayout) main.findViewById(R.id.tablayoutChon)).getTabAt(1).select();
        pick(R.id.buList, "Công ty PeltEdor Hồ Chí Minh");
        pick(R.id.employeeList, "Ngô Thanh Long");
        main.findViewById(R.id.bt_xacnhan).performClick();
        Host.waitUntil(() -> "120".equals(storedClaim("240100101").get("employeeId").getAsString()));
    }

    @Test
    public void processedClaimsListTheServersClaimsInProgressAndOpenTheDetail() {
        open("gdv01", "Gdv@2024", R.id.menu_ho_so);
        ListView list = main.findViewById(R.id.lv_hoso);
        String body = "{\"fromDate\":\"" + ((TextView) main.findViewById(R.id.ed_tungay)).getText() + "\",\"toDate\":\""
                + ((TextView) main.findViewById(R.id.ed_denngay)).getText() + "\",\"idnhanvien\":\"101\",\"status\":[6,9,10]}";
        List<String> expected = server("apiLayThongTinCongViecGiamDinhVien", body);
        assertFalse(expected.isEmpty());
        Host.waitUntil(() -> shown(list).equals(expected));
        View row = row(list, "240100109");
        list.performItemClick(row, list.indexOfChild(row), 0);
        Host.waitUntil(() -> screen() instanceof ThongTinSuVuFragment);
    }
}
