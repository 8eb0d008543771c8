package com.peltedor.bvgi.eclaim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltedor.bvgi.eclaim.fragment.ChiTiet_DanhSach_HSBT_Fragment;
import com.peltedor.bvgi.eclaim.fragment.DanhSach_HSBT_Fragment;
import com.peltedor.bvgi.eclaim.fragment.File_PDF_Fragment;
import com.peltedor.bvgi.eclaim.fragment.GioCongViecFragment;
import com.peltedor.bvgi.eclaim.fragment.MainPageFragment;
import com.peltedor.bvgi.eclaim.network.model.trangchu_chitiet.DanhSachTrangChuChiTiet;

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

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The catalogue from the home dashboard: a block's claims, a claim's document catalogue and its PDF. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private MainActivity main;
    private ActivityController<MainActivity> mainController;
    private String token;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void resetServer() throws Exception {
        StubServer.reset();
        // a fresh process: the screens' shared instances are dropped
        for (Class<?> screen : new Class<?>[]{MainPageFragment.class, DanhSach_HSBT_Fragment.class,
                ChiTiet_DanhSach_HSBT_Fragment.class, File_PDF_Fragment.class}) {
            Field instance = screen.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
    }

    /** Signs in through LoginActivity and returns the dashboard block titled with the given string. */
    private View dashboardBlock(int title) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_taikhoan)).setText("gdv01");
        ((EditText) login.findViewById(R.id.ed_matkhau)).setText("Gdv@2024");
        login.findViewById(R.id.bt_dangnhap).performClick();
        Host.waitUntil(login::isFinishing);
        token = prefs().getString("accessttoken", "");
        mainController = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        main = mainController.get();
        RecyclerView blocks = main.findViewById(R.id.rey_trangchu);
        Host.waitUntil(() -> blocks.getAdapter() != null && blocks.getAdapter().getItemCount() > 0);
        layOut(blocks);
        for (int i = 0; i < blocks.getChildCount(); i++) {
            View block = blocks.getChildAt(i);
            if (main.getString(title).equals(((TextView) block.findViewById(R.id.jobs_type_text_title)).getText().toString())) {
                return block;
            }
        }
        throw new AssertionError("no dashboard block " + main.getString(title));
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    private Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_contain);
    }

    /** The claim list once its first page is in. */
    private ListView claimList() {
        Host.waitUntil(() -> screen() instanceof DanhSach_HSBT_Fragment && screen().getView() != null);
        ListView list = main.findViewById(R.id.list_khoiHS_dsHsbt);
        Host.waitUntil(() -> requests("apiTrangChuChiTiet").size() > 0 && list.getAdapter().getCount() > 0);
        return list;
    }

    /** The claim numbers the list's rows show. */
    private static List<String> shownClaims(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_sohoso_hsbt)).getText().toString());
        }
        return out;
    }

    /** "Số HS: ..." of every row of the server's pages for a block and option. */
    private List<String> serverClaims(String block, String option, int pages) {
        List<String> out = new ArrayList<>();
        for (int page = 0; page < pages; page++) {
            JsonObject reply = new JsonParser().parse(StubServer.post("apiTrangChuChiTiet?page=" + page, token,
                    "{\"block\":\"" + block + "\",\"blockOption\":\"" + option + "\"}")).getAsJsonObject();
            for (JsonElement row : reply.getAsJsonArray("contents")) {
                out.add(main.getString(R.string.hsbt_so_ho_so, row.getAsJsonObject().get("claimNumber").getAsString()));
            }
        }
        return out;
    }

    /** Parameters of the app's requests to a route (those with the submitId its client adds), oldest first. */
    private static List<JsonObject> requests(String route) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : new JsonParser().parse(StubServer.get("_requests")).getAsJsonArray()) {
            if (route.equals(e.getAsJsonObject().get("route").getAsString()) && !e.getAsJsonObject().get("submitId").isJsonNull()) {
                JsonObject params = e.getAsJsonObject().getAsJsonObject("params");
                params.addProperty("_status", e.getAsJsonObject().get("status").getAsInt());
                out.add(params);
            }
        }
        return out;
    }

    /** Adds more on-site claims than one page of 10 and opens the on-site block's total; returns the total it shows. */
    private String openOnSiteTotalOfTwoPages() {
        for (int i = 0; i < 10; i++) {
            StubServer.post("createIncident", StubServer.token("gdv01", "Gdv@2024"), "{\"realLicensePlate\":\"30A-100" + i
                    + "\",\"dateOfLoss\":\"01/03/2026 08:00:00\",\"announcerName\":\"Khach " + i + "\",\"announcerPhone\":\"09000000" + i
                    + "\",\"inspectionPlace\":\"1\"}");
        }
        View block = dashboardBlock(R.string.GDHT);
        String total = ((TextView) block.findViewById(R.id.content_text)).getText().toString();
        block.findViewById(R.id.content_text).performClick();
        return total;
    }

    @Test
    public void blockTotalListsTheServersClaimsPageAfterPage() {
        String total = openOnSiteTotalOfTwoPages();
        ListView list = claimList();
        assertEquals(main.getString(R.string.GDHT), ((TextView) main.findViewById(R.id.ten_khoiHS_dsHsbt)).getText().toString());
        assertEquals("/" + main.getString(R.string.total) + "/" + total, ((TextView) main.findViewById(R.id.danhmuc_khoiHS_dsHsbt)).getText().toString());
        assertEquals(serverClaims("GDHT", "total", 1), shownClaims(list));

        // scrolling to the last row asks for the next page and appends it
        list.setSelection(list.getAdapter().getCount() - 1);
        Host.waitUntil(() -> list.getAdapter().getCount() == Integer.parseInt(total));
        assertEquals(serverClaims("GDHT", "total", 2), shownClaims(list));
        List<JsonObject> asked = requests("apiTrangChuChiTiet");
        assertEquals("0", asked.get(0).get("page").getAsString());
        assertEquals("1", asked.get(1).get("page").getAsString());
        assertEquals("total", asked.get(1).get("blockOption").getAsString());
    }

    @Test
    public void combinedRowKeysAreSentAsTheirBareOption() {
        View block = dashboardBlock(R.string.GDCT);
        ((TableLayout) block.findViewById(R.id.jobs_type_detail_table)).getChildAt(1).performClick(); // 2. Đang giám định
        ListView list = claimList();
        assertTrue(((TextView) main.findViewById(R.id.danhmuc_khoiHS_dsHsbt)).getText().toString()
                .startsWith("/" + main.getString(R.string.GDCTdoing) + "/"));
        assertEquals("doing", requests("apiTrangChuChiTiet").get(0).get("blockOption").getAsString());
        assertEquals(serverClaims("GDCT", "doing", 1), shownClaims(list));

        main.onBackPressed();
        Host.waitUntil(() -> screen() instanceof MainPageFragment && screen().getView() != null);
        RecyclerView blocks = main.findViewById(R.id.rey_trangchu);
        Host.waitUntil(() -> blocks.getAdapter() != null && blocks.getAdapter().getItemCount() > 0);
        layOut(blocks);
        View online = blocks.getChildAt(blocks.getAdapter().getItemCount() - 1);
        assertEquals(main.getString(R.string.HSCN_OL), ((TextView) online.findViewById(R.id.jobs_type_text_title)).getText().toString());
        ((TableLayout) online.findViewById(R.id.jobs_type_detail_table)).getChildAt(0).performClick(); // 1. Hồ sơ chưa phân công
        Host.waitUntil(() -> screen() instanceof DanhSach_HSBT_Fragment);
        list = claimList();
        List<JsonObject> asked = requests("apiTrangChuChiTiet");
        assertEquals("no_assign", asked.get(asked.size() - 1).get("blockOption").getAsString());
        assertEquals(serverClaims("HSCN_OL", "no_assign", 1), shownClaims(list));
    }

    @Test
    public void backFromACatalogueTheCombinedRowKeepsItsLabel() {
        ((TableLayout) dashboardBlock(R.string.GDCT).findViewById(R.id.jobs_type_detail_table)).getChildAt(1).performClick(); // 2. Đang giám định
        ListView list = claimList();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        documents(1);
        main.findViewById(R.id.ib_back_dmChungTu).performClick();
        claimList();
        assertTrue(((TextView) main.findViewById(R.id.danhmuc_khoiHS_dsHsbt)).getText().toString()
                .startsWith("/" + main.getString(R.string.GDCTdoing) + "/"));
    }

    @Test
    public void aPageThatFailsIsAskedForAgainOnTheNextScroll() {
        String total = openOnSiteTotalOfTwoPages();
        ListView list = claimList();
        StubServer.get("_drop?route=apiTrangChuChiTiet"); // the network drops the next page's request
        list.setSelection(list.getAdapter().getCount() - 1);
        Host.waitUntil(() -> main.getString(R.string.msg_error_common).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, list.getAdapter().getCount());

        StubServer.get("_drop"); // the network is back: scrolling again loads the page
        list.setSelection(list.getAdapter().getCount() - 1);
        Host.waitUntil(() -> list.getAdapter().getCount() == Integer.parseInt(total));
        assertEquals(serverClaims("GDHT", "total", 2), shownClaims(list));
    }

    /** A job notice tapped in the notification shade: MainActivity shows the job basket in place of every screen. */
    private void tapJobNotice() {
        mainController.newIntent(new Intent(main, MainActivity.class).putExtra(MainActivity.EXTRA_VAO_GIO_CONG_VIEC, 1));
    }

    @Test
    public void aListReplyAfterTheListIsLeftIsDropped() {
        View block = dashboardBlock(R.string.GDHT);
        String valid = prefs().getString("accessttoken", "");
        prefs().edit().putString("accessttoken", "phien-da-het-han").commit();
        block.findViewById(R.id.content_text).performClick();
        main.getSupportFragmentManager().executePendingTransactions(); // the list asks for its first page
        Dialog waiting = ShadowDialog.getLatestDialog();
        prefs().edit().putString("accessttoken", valid).commit();
        tapJobNotice(); // before the list's reply
        Host.waitUntil(() -> !waiting.isShowing() && screen() instanceof GioCongViecFragment);
        assertEquals(401, requests("apiTrangChuChiTiet").get(0).get("_status").getAsInt());
    }

    @Test
    public void aDashboardRequestThatFailsAfterTheDashboardIsLeftClosesItsWaitWithoutACrash() {
        dashboardBlock(R.string.GDHT);
        shadowOf(main).clickMenuItem(R.id.menu_ho_so);
        main.getSupportFragmentManager().executePendingTransactions();
        StubServer.get("_drop?route=getJobDataBlock"); // the network drops the dashboard's next request
        shadowOf(main).clickMenuItem(R.id.menu_trang_chu); // back on the dashboard, which asks for its blocks
        Dialog waiting = ShadowDialog.getLatestDialog();
        tapJobNotice(); // before the failure comes
        Host.waitUntil(() -> !waiting.isShowing() && screen() instanceof GioCongViecFragment);
    }

    @Test
    public void aGarageListReplyAfterTheCatalogueIsLeftIsDropped() {
        dashboardBlock(R.string.GDHT).findViewById(R.id.content_text).performClick();
        ListView list = claimList();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        main.getSupportFragmentManager().executePendingTransactions(); // the catalogue asks for its lists
        tapJobNotice(); // before their replies
        Host.waitUntil(() -> requests("getGaraDanhMucChungTu").size() == 1 && screen() instanceof GioCongViecFragment);
        long end = System.currentTimeMillis() + 1500; // the reply comes on the main looper
        Host.waitUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void turningTheScreenOnACatalogueGoesBackInsteadOfCrashing() {
        catalogueOfFirstGarageClaim();
        mainController.recreate(); // the screens come back without the claim they were opened with
        main = mainController.get();
        Host.waitUntil(() -> screen() instanceof MainPageFragment && screen().getView() != null);
    }

    /** Opens the catalogue of the first claim of the detailed-inspection block, once its garage's documents are in. */
    private RecyclerView catalogueOfFirstGarageClaim() {
        dashboardBlock(R.string.GDCT).findViewById(R.id.content_text).performClick();
        ListView list = claimList();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return documents(1);
    }

    /** The catalogue's documents once the garage documents have been asked for the given number of times. */
    private RecyclerView documents(int garageLoads) {
        Host.waitUntil(() -> screen() instanceof ChiTiet_DanhSach_HSBT_Fragment && screen().getView() != null);
        RecyclerView docs = main.findViewById(R.id.recyclerView_danhmucchungtu);
        Host.waitUntil(() -> requests("getNoiDungDanhMucChungTu_Gara").size() == garageLoads && docs.getAdapter() != null
                && docs.getAdapter().getItemCount() > 1);
        layOut(docs);
        return docs;
    }

    private String firstClaimId() {
        return requests("getNoiDungDanhMucChungTu").get(0).get("claimId").getAsString();
    }

    private String nameOf(JsonElement document) {
        String name = document.getAsJsonObject().get("nameVN").getAsString();
        return document.getAsJsonObject().get("require").getAsInt() == 1 ? main.getString(R.string.hsbt_chung_tu_bat_buoc, name) : name;
    }

    @Test
    public void catalogueShowsTheClaimsDocumentAndItsGaragesDocuments() {
        RecyclerView docs = catalogueOfFirstGarageClaim();
        String claimId = firstClaimId();
        JsonArray garages = new JsonParser().parse(StubServer.post("getGaraDanhMucChungTu", token, "{\"claimID\":\"" + claimId + "\"}")).getAsJsonArray();
        Spinner spinner = main.findViewById(R.id.spin_nhacungcap);
        assertEquals(garages.size(), spinner.getCount());
        assertEquals(garages.get(0).getAsJsonObject().get("nameVN").getAsString(), spinner.getSelectedItem().toString());
        assertEquals(main.getString(R.string.nhacungcap) + "(" + garages.size() + ")", ((TextView) main.findViewById(R.id.soluong_gara)).getText().toString());
        String garaId = garages.get(0).getAsJsonObject().get("id").getAsString();
        assertEquals(garaId, requests("getNoiDungDanhMucChungTu_Gara").get(0).get("garaId").getAsString());

        // the claim's own list gives its last document; the chosen garage's documents follow it
        List<String> expected = new ArrayList<>();
        JsonArray base = new JsonParser().parse(StubServer.post("getNoiDungDanhMucChungTu", token, "{\"claimId\":\"" + claimId + "\"}")).getAsJsonArray();
        expected.add(nameOf(base.get(base.size() - 1)));
        for (JsonElement d : new JsonParser().parse(StubServer.post("getNoiDungDanhMucChungTu_Gara", token,
                "{\"claimId\":\"" + claimId + "\",\"garaId\":\"" + garaId + "\"}")).getAsJsonObject().getAsJsonArray("documentList")) {
            expected.add(nameOf(d));
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < docs.getChildCount(); i++) {
            shown.add(((TextView) docs.getChildAt(i).findViewById(R.id.tv_ten_chungtu)).getText().toString());
        }
        assertEquals(expected, shown);
    }

    @Test
    public void anotherGarageShowsOnlyItsOwnDocuments() {
        ((TableLayout) dashboardBlock(R.string.GDCT).findViewById(R.id.jobs_type_detail_table)).getChildAt(0).performClick(); // 1. Chờ giám định
        ListView list = claimList();
        int row = 0;
        while (((DanhSachTrangChuChiTiet.Content) list.getAdapter().getItem(row)).getClaimId() != 1010) { // quoted by a second garage
            row++;
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        documents(1);
        Spinner spinner = main.findViewById(R.id.spin_nhacungcap);
        assertEquals(2, spinner.getCount());
        spinner.setSelection(1);
        documents(2);
        Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        int garageDocuments = new JsonParser().parse(StubServer.post("getNoiDungDanhMucChungTu_Gara", token,
                "{\"claimId\":\"1010\",\"garaId\":\"302\"}")).getAsJsonObject().getAsJsonArray("documentList").size();
        assertEquals(1 + garageDocuments, ((RecyclerView) main.findViewById(R.id.recyclerView_danhmucchungtu)).getAdapter().getItemCount());
    }

    /** Taps a document of the catalogue and returns the file the PDF screen wrote once it is complete. */
    private String openPdf(RecyclerView docs, int row) throws Exception {
        File pdf = new File(main.getExternalCacheDir(), "filepdf.pdf");
        pdf.delete();
        docs.getChildAt(row).performClick();
        Host.waitUntil(() -> screen() instanceof File_PDF_Fragment && pdf.length() > 0
                && new String(readAll(pdf), StandardCharsets.ISO_8859_1).contains("%%EOF"));
        return new String(readAll(pdf), StandardCharsets.ISO_8859_1);
    }

    private static byte[] readAll(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            return new byte[0];
        }
    }

    @Test
    public void aDocumentOpensTheClaimsOrItsGaragesPdf() throws Exception {
        RecyclerView docs = catalogueOfFirstGarageClaim();
        String claimId = firstClaimId();
        String garaId = requests("getNoiDungDanhMucChungTu_Gara").get(0).get("garaId").getAsString();

        String claimPdf = openPdf(docs, 0);
        assertEquals(StubServer.post("getDataFile?claimId=" + claimId + "&garaId=0", token, "{}"), claimPdf);
        assertTrue(claimPdf.contains("(Gara: -)"));

        main.findViewById(R.id.ib_back_pdf).performClick();
        String garagePdf = openPdf(documents(2), 1);
        List<JsonObject> asked = requests("getDataFile");
        assertEquals(garaId, asked.get(1).get("garaId").getAsString());
        assertEquals(StubServer.post("getDataFile?claimId=" + claimId + "&garaId=" + garaId, token, "{}"), garagePdf);
        assertFalse(garagePdf.contains("(Gara: -)"));

        // on a later visit, after that garage was chosen, the claim's own document still opens the claim's file
        main.findViewById(R.id.ib_back_pdf).performClick();
        assertEquals(claimPdf, openPdf(documents(3), 0));
    }

    @Test
    public void anExpiredSessionShowsTheSessionMessage() {
        dashboardBlock(R.string.GDHT).findViewById(R.id.content_text).performClick();
        ListView list = claimList();
        prefs().edit().putString("accessttoken", "phien-da-het-han").commit();

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Host.waitUntil(() -> requests("getNoiDungDanhMucChungTu").size() == 1 && requests("getGaraDanhMucChungTu").size() == 1
                && ShadowToast.shownToastCount() == 2);
        assertEquals(401, requests("getGaraDanhMucChungTu").get(0).get("_status").getAsInt());
        assertEquals(main.getString(R.string.session_is_timeout), ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) main.findViewById(R.id.recyclerView_danhmucchungtu)).getAdapter());
        assertEquals(0, ((Spinner) main.findViewById(R.id.spin_nhacungcap)).getCount());

        // back on the list, it asks again and gets the same answer
        main.findViewById(R.id.ib_back_dmChungTu).performClick();
        Host.waitUntil(() -> requests("apiTrangChuChiTiet").size() == 2 && ShadowToast.shownToastCount() == 3);
        assertEquals(401, requests("apiTrangChuChiTiet").get(1).get("_status").getAsInt());
        assertEquals(main.getString(R.string.session_is_timeout), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) main.findViewById(R.id.list_khoiHS_dsHsbt)).getAdapter().getCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // its "wait" dialog is gone, so sign-out can be tapped
    }
}
