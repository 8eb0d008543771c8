package com.peltedor.bvgi.eclaim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltedor.bvgi.eclaim.fragment.GioCongViecFragment;
import com.peltedor.bvgi.eclaim.fragment.TaoMoiSuVuFragment;
import com.peltedor.bvgi.eclaim.map.MapsFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/** Creating a claim (TaoMoiSuVuFragment, MainActivity's menu) against stubs/server; J10, J16, J17. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CreateClaimTest.NoGeocoder.class)
public class CreateClaimTest {

    /** The host's geocoding provider (Google's, on a device) is missing here: it finds nothing, at once. */
    @Implements(Geocoder.class)
    public static class NoGeocoder {
        @Implementation
        protected void getFromLocationName(String name, int max, double a, double b, double c, double d, Geocoder.GeocodeListener listener) {
            listener.onGeocode(Collections.emptyList());
        }

        @Implementation
        protected void getFromLocation(double latitude, double longitude, int max, Geocoder.GeocodeListener listener) {
            listener.onGeocode(Collections.emptyList());
        }
    }

    private MainActivity main;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void resetServer() {
        StubServer.reset();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
    }

    /** Signs in as the inspector, less the permissions given, and opens the form from the menu. */
    private View openForm(String... withoutPermissions) {
        signIn(withoutPermissions);
        shadowOf(main).clickMenuItem(R.id.menu_tao_moi_su_vu);
        return form();
    }

    private void signIn(String... withoutPermissions) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_taikhoan)).setText("gdv01");
        ((EditText) login.findViewById(R.id.ed_matkhau)).setText("Gdv@2024");
        login.findViewById(R.id.bt_dangnhap).performClick();
        Host.waitUntil(login::isFinishing);
        Set<String> permissions = new HashSet<>(prefs().getStringSet("SP_PERMISSION_LIST", null));
        for (String p : withoutPermissions) {
            permissions.remove(p);
        }
        prefs().edit().putStringSet("SP_PERMISSION_LIST", permissions).commit();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** The form in fl_contain once its cause and incident lists have arrived. */
    private View form() {
        Host.waitUntil(() -> screen() instanceof TaoMoiSuVuFragment && screen().getView() != null);
        View form = screen().getView();
        Host.waitUntil(() -> ((Spinner) form.findViewById(R.id.spinnerSuCo)).getCount() > 1
                && ((Spinner) form.findViewById(R.id.spinnerNguyenNhanTonThat)).getCount() > 1);
        return form;
    }

    private Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_contain);
    }

    private static String time(int days) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 86_400_000L));
    }

    private static void type(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private static void select(View form, int spinner, int position) {
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a field with suggestions and taps the first one, as a finger on the drop-down. */
    private static void pickFirst(AutoCompleteTextView field, String typed) {
        field.requestFocus();
        field.setText(typed);
        Host.waitUntil(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        field.setListSelection(0);
        field.performCompletion();
    }

    /** Types a plate and leaves the field: the policy look-up runs. */
    private static void plate(View form, String plate) {
        form.findViewById(R.id.bienso).requestFocus();
        type(form, R.id.bienso, plate);
        form.findViewById(R.id.nguoithongbao).requestFocus();
        Host.waitUntil(() -> form.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
    }

    /** Picks the first policy the look-up found. */
    private static void choosePolicy() {
        Dialog picker = ShadowDialog.getLatestDialog();
        ExpandableListView policies = picker.findViewById(R.id.lvHopDong);
        Host.waitUntil(() -> policies.getChildCount() > 0);
        policies.getChildAt(0).findViewById(R.id.cbHopDong).performClick();
        picker.findViewById(R.id.btXacNhan_dialog_hopdongtaosuvu).performClick();
    }

    /** Announcer, times in order, inspection type, the first cause and the second incident. */
    private static void fill(View form, int inspectionType) {
        type(form, R.id.nguoithongbao, "Phạm Thu Hà");
        type(form, R.id.dienthoaithongbao, "0912345678");
        type(form, R.id.thoigianxayratonthat, time(-2));
        type(form, R.id.edthoigianthongbao, time(-1));
        type(form, R.id.thoigiandangkigiamdinh, time(1));
        select(form, R.id.spinerLoaiGiamDinh, inspectionType);
        select(form, R.id.spinnerNguyenNhanTonThat, 1);
        select(form, R.id.spinnerSuCo, 2);
    }

    /** Taps "Tạo mới" and waits for the server's answer; the claim the server stored last. */
    private static JsonObject create(View form) {
        int before = requests("createIncident");
        form.findViewById(R.id.bt_tieptuc).performClick();
        Host.waitUntil(() -> requests("createIncident") > before);
        JsonObject last = null;
        for (JsonElement c : new JsonParser().parse(StubServer.get("_claims")).getAsJsonArray()) {
            last = c.getAsJsonObject();
        }
        return last;
    }

    private static int requests(String route) {
        int n = 0;
        for (JsonElement e : new JsonParser().parse(StubServer.get("_requests")).getAsJsonArray()) {
            n += route.equals(e.getAsJsonObject().get("route").getAsString()) ? 1 : 0;
        }
        return n;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void claimWithPolicyAtAGarageIsStoredAssignedToMeAndInMyBasket() {
        View form = openForm();
        plate(form, "30A-123.45");
        choosePolicy();
        assertEquals("RL4BE3HE5P1000101", text(form, R.id.sokhung));
        assertEquals("Công ty PeltEdor Hà Nội", text(form, R.id.congtycapdon));
        fill(form, 2);
        pickFirst(form.findViewById(R.id.ed_diadiemtonthatchitiet), "25 Kim Mã");
        Host.waitUntil(() -> text(form, R.id.diadiemxayratonthattinhhuyen).length() > 0);
        assertEquals("25", text(form, R.id.ed_diadiemtonthatchitiet));
        assertEquals("Phường Kim Mã, Quận Ba Đình, Hà Nội", text(form, R.id.diadiemxayratonthattinhhuyen));
        pickFirst(form.findViewById(R.id.ed_gara), "Thành Công");
        // "tự động gán" is offered for a garage inspection (MF_CREATE_INSPECTGARA_GETJOB_URN with a policy)
        assertEquals(View.VISIBLE, form.findViewById(R.id.cb_tudonggan).getVisibility());
        form.findViewById(R.id.cb_tudonggan).performClick();

        JsonObject claim = create(form);
        assertEquals("5001", claim.get("policyURN").getAsString());
        assertEquals("301", claim.get("garaId").getAsString());
        assertEquals("118100", claim.get("accidentPlacePostcode").getAsString());
        assertEquals("VA_CHAM", claim.get("causelossurn").getAsString());
        assertEquals("101", claim.get("employeeId").getAsString());
        assertEquals(4, claim.get("status").getAsInt());
        Host.waitUntil(() -> requests("assignMe") == 1);
        assertEquals("\"Tạo mới sự vụ thành công\"", ShadowToast.getTextOfLatestToast());

        // Đang thực hiện in the basket lists it
        shadowOf(main).clickMenuItem(R.id.menu_gio_cong_viec);
        Host.waitUntil(() -> screen() instanceof GioCongViecFragment && screen().getView() != null);
        TabLayout tabs = screen().getView().findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Đang Thực Hiện".equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        RecyclerView jobs = screen().getView().findViewById(R.id.rv_congviec);
        String urn = claim.get("claimURN").getAsString();
        Host.waitUntil(() -> {
            jobs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            jobs.layout(0, 0, 1080, 20000);
            return shows(jobs, urn);
        });
    }

    @Test
    public void postCodeChosenFromTheListIsTheLossAndInspectionPlace() {
        View form = openForm();
        plate(form, "29A-999.99");
        type(form, R.id.sokhung, "RLXYZ0000001");
        fill(form, 1);
        form.findViewById(R.id.diadiemxayratonthattinhhuyen).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        ((EditText) list.findViewById(R.id.ed_timkiem)).setText("hang bac");
        ListView rows = list.findViewById(R.id.lv_searchplolicy);
        Host.waitUntil(() -> rows.getCount() == 1);
        shadowOf(rows).performItemClick(0);
        assertEquals("Phường Hàng Bạc, Quận Hoàn Kiếm, Hà Nội", text(form, R.id.diadiemxayratonthattinhhuyen));
        assertEquals("Phường Hàng Bạc, Quận Hoàn Kiếm, Hà Nội", text(form, R.id.ed_diadiemgiamdinhhientruong));
        type(form, R.id.ed_diadiemtonthatchitiet, "8 Hàng Bạc");

        JsonObject claim = create(form);
        assertEquals("116000", claim.get("accidentPlacePostcode").getAsString());
        assertEquals("116000", claim.get("inspectionPlacePostcode").getAsString());
        assertEquals("8 Hàng Bạc", claim.get("accidentplacedetail").getAsString());
        assertEquals(1, claim.get("status").getAsInt());
    }

    @Test
    public void mapSearchFillsTheAddressAndTheRestOfTheFormIsKept() {
        View form = openForm();
        plate(form, "30A-123.45");
        choosePolicy();
        type(form, R.id.sokhungthucte, "RLXYZ0000002");
        fill(form, 1);
        select(form, R.id.spinnerNguyenNhanTonThat, 3);
        type(form, R.id.ed_diadiemtonthatchitiet, "Láng");
        form.findViewById(R.id.placeholder).performClick();
        Host.waitUntil(() -> screen() instanceof MapsFragment && screen().getView() != null);
        View map = screen().getView();
        int details = requests("getAddressPlaceDetail");
        pickFirst(map.findViewById(R.id.search), "12 Láng Hạ");
        Host.waitUntil(() -> requests("getAddressPlaceDetail") > details && !ShadowDialog.getLatestDialog().isShowing());
        map.findViewById(R.id.btXacNhan).performClick();

        View back = form();
        assertEquals("12", text(back, R.id.ed_diadiemtonthatchitiet));
        assertEquals("Phường Láng Hạ, Quận Đống Đa, Hà Nội", text(back, R.id.diadiemxayratonthattinhhuyen));
        assertEquals("Phạm Thu Hà", text(back, R.id.nguoithongbao));
        assertEquals("RLXYZ0000002", text(back, R.id.sokhungthucte));
        Host.waitUntil(() -> ((Spinner) back.findViewById(R.id.spinnerNguyenNhanTonThat)).getSelectedItemPosition() == 3);
        JsonObject claim = create(back);
        assertEquals("115000", claim.get("accidentPlacePostcode").getAsString());
        assertEquals("NGAP_NUOC", claim.get("causelossurn").getAsString());
        assertEquals("RLXYZ0000002", claim.get("chassisNumber").getAsString());
        assertEquals("5001", claim.get("policyURN").getAsString());
    }

    @Test
    public void theCurrentLocationButtonBeforeAnyFixAsksToTryAgain() {
        View form = openForm();
        type(form, R.id.ed_diadiemtonthatchitiet, "Láng");
        form.findViewById(R.id.placeholder).performClick();
        Host.waitUntil(() -> screen() instanceof MapsFragment && screen().getView() != null);
        screen().getView().findViewById(R.id.vitri).performClick();
        assertEquals("Error try again ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSuggestionPickedFromTheMapsNarrowedListIsThePlaceTaken() {
        View form = openForm();
        form.findViewById(R.id.placeholder).performClick();
        Host.waitUntil(() -> screen() instanceof MapsFragment && screen().getView() != null);
        AutoCompleteTextView search = screen().getView().findViewById(R.id.search);
        search.requestFocus();
        search.setText("Ba Đình");
        Host.waitUntil(() -> search.getAdapter() != null && search.getAdapter().getCount() == 2);
        ((ArrayAdapter<?>) search.getAdapter()).getFilter().filter("Phường Kim"); // the dropdown's own filter
        Host.waitUntil(() -> search.getAdapter().getCount() == 1);
        search.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        search.setListSelection(0);
        search.performCompletion();
        Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the place's details
        screen().getView().findViewById(R.id.btXacNhan).performClick();
        assertEquals("Phường Kim Mã, Quận Ba Đình, Hà Nội", text(form(), R.id.diadiemxayratonthattinhhuyen));
    }

    @Test
    public void aNewClaimFromTheMenuHasNeitherThePlaceNorThePolicyOfTheLastAndKeepsThePlaceShown() {
        View form = openForm();
        plate(form, "30A-123.45");
        choosePolicy();
        fill(form, 1);
        pickFirst(form.findViewById(R.id.ed_diadiemtonthatchitiet), "25 Kim Mã");
        Host.waitUntil(() -> text(form, R.id.diadiemxayratonthattinhhuyen).length() > 0);
        assertEquals("118100", create(form).get("accidentPlacePostcode").getAsString());

        shadowOf(main).clickMenuItem(R.id.menu_tao_moi_su_vu);
        View next = form();
        type(next, R.id.biensothucte, "29A-999.99");
        type(next, R.id.sokhung, "RLXYZ0000001");
        fill(next, 1);
        assertEquals("Địa điểm nhập của bạn không có trong hệ thống", refusal(next));
        // a place looked up, then another chosen in the full-screen post-code picker
        pickFirst(next.findViewById(R.id.ed_diadiemtonthatchitiet), "Dịch Vọng");
        Host.waitUntil(() -> text(next, R.id.diadiemxayratonthattinhhuyen).length() > 0);
        next.findViewById(R.id.diadiemxayratonthattinhhuyen).performLongClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        SearchPostCodeActivity search = Robolectric.buildActivity(SearchPostCodeActivity.class, picker.intent).setup().get();
        ListView postCodes = search.findViewById(R.id.lv_searchplolicy);
        Host.waitUntil(() -> postCodes.getChildCount() > 0);
        postCodes.performItemClick(postCodes.getChildAt(0), 0, 0);
        shadowOf(main).receiveResult(picker.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("Phường Phúc Xá, Quận Ba Đình, Hà Nội", text(next, R.id.diadiemxayratonthattinhhuyen));

        JsonObject claim = create(next);
        assertEquals("118000", claim.get("accidentPlacePostcode").getAsString());
        assertEquals("118000", claim.get("inspectionPlacePostcode").getAsString());
        assertEquals("", claim.get("policyURN").getAsString());
    }

    private static String refusal(View form) {
        ShadowToast.reset();
        form.findViewById(R.id.bt_tieptuc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachCheckRefusesWithItsMessageAndNothingIsSent() {
        View form = openForm();
        assertEquals("Bạn phải nhập thông tin biển số xe thực tế.", refusal(form));
        type(form, R.id.bienso, "29A-999.99");
        type(form, R.id.biensothucte, "29A-999.99");
        assertEquals("Thời gian xảy ra tổn thất không được để trống", refusal(form));
        type(form, R.id.thoigianxayratonthat, time(-2));
        assertEquals("Thời gian đăng kí giám định không được để trống", refusal(form));
        type(form, R.id.thoigiandangkigiamdinh, text(form, R.id.thoigianxayratonthat));
        assertEquals("Thời gian thông báo không được để trống", refusal(form));
        type(form, R.id.edthoigianthongbao, time(-3));
        assertEquals("Thời gian tổn thất phải nhỏ hơn hoặc bằng thời gian thông báo", refusal(form));
        type(form, R.id.edthoigianthongbao, time(1));
        assertEquals("Thời gian thông báo phải nhỏ hơn hoặc bằng thời gian hiện tại", refusal(form));
        type(form, R.id.edthoigianthongbao, text(form, R.id.thoigianxayratonthat));
        assertEquals("Số khung không được để trống", refusal(form));
        type(form, R.id.sokhung, "RLXYZ0000001");
        assertEquals("Tên người thông báo không được để trống", refusal(form));
        type(form, R.id.nguoithongbao, "Phạm Thu Hà");
        assertEquals("Số điện thoại không được để trống", refusal(form));
        type(form, R.id.dienthoaithongbao, "0912345678");
        assertEquals("Địa điểm nhập của bạn không có trong hệ thống", refusal(form));
        form.findViewById(R.id.diadiemxayratonthattinhhuyen).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_searchplolicy)).performItemClick(0);
        assertEquals("Địa điểm tổn thất không được để trống", refusal(form));
        type(form, R.id.ed_diadiemtonthatchitiet, "8 Phúc Xá");
        assertEquals("Bạn chưa chọn loại giám định", refusal(form));
        select(form, R.id.spinerLoaiGiamDinh, 1);
        assertEquals("Nguyên nhân tổn thất không được để trống", refusal(form));
        select(form, R.id.spinnerNguyenNhanTonThat, 1);
        assertEquals("Sự cố không được để trống", refusal(form));
        select(form, R.id.spinnerSuCo, 1);
        // the registration must come after the loss, not with it
        assertEquals("Thời gian xảy gia tổn thất phải nhỏ hơn thời gian đăng kí giám định ", refusal(form));
        assertEquals(0, requests("createIncident"));
    }

    @Test
    public void aClaimWithAPolicyNeedsTheUrnPermissionOneWithoutThePlainOne() {
        View form = openForm("MF_CREATE_CREATESAVE_URN");
        plate(form, "30E-456.78");
        choosePolicy();
        fill(form, 1);
        pickFirst(form.findViewById(R.id.ed_diadiemtonthatchitiet), "Dịch Vọng");
        Host.waitUntil(() -> text(form, R.id.ed_diadiemgiamdinhhientruong).length() > 0);
        assertEquals("Bạn không có quyền tạo sự vụ có số đơn.", refusal(form));
        assertEquals(0, requests("createIncident"));

        // another plate, no policy found: the claim goes without one
        type(form, R.id.bienso, "");
        plate(form, "29A-999.99");
        type(form, R.id.sokhung, "RLXYZ0000001");
        JsonObject claim = create(form);
        assertEquals("", claim.get("policyURN").getAsString());
        assertEquals("122000", claim.get("accidentPlacePostcode").getAsString());
    }

    @Test
    public void withoutTheCircumstancePermissionThePlateIsNotLookedUp() {
        View form = openForm("MF_LOSSINFO_CIRCUMSTANCE");
        plate(form, "30A-123.45");
        assertEquals("30A-123.45", text(form, R.id.biensothucte));
        assertEquals(0, requests("searchPolicy"));
    }

    @Test
    public void garageListRefreshedFromTheServerGivesTheInspectionPlaceAndTheClaimWaitsUnassigned() {
        signIn();
        prefs().edit().remove("listgara").commit();
        shadowOf(main).clickMenuItem(R.id.menu_tao_moi_su_vu);
        View form = form();
        type(form, R.id.biensothucte, "29A-999.99");
        type(form, R.id.sokhung, "RLXYZ0000001");
        fill(form, 2);
        AutoCompleteTextView garage = form.findViewById(R.id.ed_gara);
        assertEquals(null, garage.getAdapter());
        form.findViewById(R.id.tv_gara).performClick();
        Host.waitUntil(() -> garage.getAdapter() != null);
        assertTrue(prefs().getString("listgara", "").contains("Xưởng dịch vụ Toyota Láng Hạ"));
        pickFirst(garage, "Toyota");
        assertEquals("Phường Láng Hạ, Quận Đống Đa, Hà Nội", text(form, R.id.ed_diadiemgiamdinhhientruong));
        assertEquals("88 Láng Hạ", text(form, R.id.diadiemgiamdinhchitiet));
        form.findViewById(R.id.diadiemxayratonthattinhhuyen).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_searchplolicy)).performItemClick(0);
        type(form, R.id.ed_diadiemtonthatchitiet, "8 Phúc Xá");

        JsonObject claim = create(form);
        assertEquals("302", claim.get("garaId").getAsString());
        assertEquals("118000", claim.get("accidentPlacePostcode").getAsString());
        assertEquals("115000", claim.get("inspectionPlacePostcode").getAsString());
        // not taken: the garage claim is put back to "no-assign" (updateClaimStatus 1)
        Host.waitUntil(() -> requests("updateClaimStatus") == 1);
        assertEquals("", claim.get("employeeId").getAsString());
    }
}
