package com.peltedor.bvgi.eclaim.photo;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltedor.bvgi.eclaim.Activity_ChupAnh_New;
import com.peltedor.bvgi.eclaim.Activity_ChupAnh_New_Fragment;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.StubServer;
import com.peltedor.bvgi.eclaim.fragment.AnhChupChiTietFragment;
import com.peltedor.bvgi.eclaim.fragment.ChupAnhTonThatXeConFragment;
import com.peltedor.bvgi.eclaim.fragment.ChupAnhTonThatXeTaiFragment;
import com.peltedor.bvgi.eclaim.fragment.ChupAnhTongTheTonThatXeFragment;
import com.peltedor.bvgi.eclaim.fragment.CumChiTietXeFragment;
import com.peltedor.bvgi.eclaim.fragment.DanhSachAnhTonThatFragment;
import com.peltedor.bvgi.eclaim.fragment.DanhSachChiTietXeFragment;
import com.peltedor.bvgi.eclaim.fragment.DanhSachChiTietXeV2Fragment;
import com.peltedor.bvgi.eclaim.network.model.CategoryImageRespon;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon.CongViecGiamDinhVien;
import com.peltedor.bvgi.eclaim.network.model.timkiemtonthatxe.Data;
import com.peltedor.bvgi.eclaim.object.ImageAlbumObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/** Vehicle damage (block 14): car claim 1004, truck claim 1003. */
@RunWith(RobolectricTestRunner.class)
public class VehicleDamageTest extends PhotoTestBase {
    static final long CAR = 240100104L, TRUCK = 240100103L;

    /** The damage screen as the documents screen's block 14 opens it; its first prompt offers the overall photo. */
    private void openDamage(String claimId, int overallPhoto) {
        open(ChupAnhTongTheTonThatXeFragment.getInstance(job(claimId)));
        answer(overallPhoto);
    }

    private String header() {
        return ((TextView) waitFor(Activity_ChupAnh_New_Fragment.class).getView().findViewById(R.id.tvHeader)).getText().toString();
    }

    private void shoot() {
        tap(R.id.btnCapture);
        tap(R.id.btnClose);
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((Data) list.getAdapter().getItem(i)).getNameVN());
        }
        return out;
    }

    private ListView list(int id, int size) {
        ListView list = screen().getView().findViewById(id);
        waitUntil(() -> list.getAdapter() != null && (size < 0 ? list.getAdapter().getCount() > 0 : list.getAdapter().getCount() == size));
        return list;
    }

    /** The overall photo from the first prompt, then a photo whose category is chosen later. */
    private void overallAndPhotoFirst() {
        openDamage("1004", BUTTON_POSITIVE);
        assertEquals(" Chụp ảnh tổng thể", header());
        shoot();
        waitFor(ChupAnhTongTheTonThatXeFragment.class);
        tap(R.id.chupanhtruocchondanhmucsau);
        assertEquals("Chụp ảnh trước, chọn danh mục sau", header());
        shoot();
        waitFor(ChupAnhTongTheTonThatXeFragment.class);
    }

    @Test
    public void overallPhotoAndPhotoFirstAreSavedAsDamagePhotos() {
        overallAndPhotoFirst();

        List<ImageAlbumObject> rows = rows(CAR);
        assertEquals(2, rows.size());
        for (int i = 0; i < 2; i++) {
            assertEquals("1004", rows.get(i).getClaimId());
            assertEquals(14, rows.get(i).getLoaiHoSoChungTu());
            assertEquals(i == 0 ? 0 : -1, rows.get(i).getLoaiImage());
        }
    }

    @Test
    public void unsentDamagePhotosAreListedAndSentTogether() {
        overallAndPhotoFirst();
        tap(R.id.bt_danhsachanhtonthat);
        GridView grid = waitFor(DanhSachAnhTonThatFragment.class).getView().findViewById(R.id.grid_hinhanhalbum);
        assertEquals(2, count(grid));
        assertEquals("Số lượng: 2", ((TextView) screen().getView().findViewById(R.id.count_image)).getText().toString());

        tap(R.id.bt_guianh);
        runUploads();

        List<JsonObject> uploads = requests("fileUploadMobile");
        assertEquals(2, uploads.size());
        for (int i = 0; i < 2; i++) {
            JsonObject params = uploads.get(i).getAsJsonObject("params");
            assertEquals("/EClaim/document/fileUploadMobile", uploads.get(i).get("path").getAsString());
            assertEquals("14", params.get("documentListId").getAsString());
            assertEquals(i == 0 ? "0" : "-1", params.get("subDocId").getAsString());
            // only a categorised photo says whether the part is repaired or replaced
            assertEquals(i == 0 ? "" : "0", params.get("repairSolution").getAsString());
        }
        assertEquals(2, serverPhotos("240100104", "14", null).size());
        assertTrue(rows(CAR).isEmpty());
        assertEquals(0, count(grid));
        assertEquals("Đã Gửi ảnh thành công", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedSendOfDamagePhotosKeepsThemListedAndDoesNotSayTheyWereSent() {
        overallAndPhotoFirst();
        tap(R.id.bt_danhsachanhtonthat);
        GridView grid = waitFor(DanhSachAnhTonThatFragment.class).getView().findViewById(R.id.grid_hinhanhalbum);
        StubServer.get("AppDangXuat.aspx?idnhanvien=101&access_token=" + token);
        tap(R.id.bt_guianh);
        runUploads();

        assertFalse(ShadowToast.showedToast("Đã Gửi ảnh thành công"));
        assertEquals(2, count(grid));
        assertEquals("Số lượng: 2", ((TextView) screen().getView().findViewById(R.id.count_image)).getText().toString());
    }

    /** A part album of document 35 (damage outside the physical scope) for truck plate 601, as the part list opens it. */
    private void openPlatePart() {
        CategoryImageRespon.CategoryImage part = new Gson().fromJson("{\"accessaryURN\":\"766\",\"nameVN\":\"Cản trước\"}",
                CategoryImageRespon.CategoryImage.class);
        open(AnhChupChiTietFragment.getInstance_sendBsx(TRUCK, "601", 0, 35, part, job("1003")));
        answer(BUTTON_POSITIVE); // "Thay thế": the part is replaced
        shoot();
        waitFor(AnhChupChiTietFragment.class);
    }

    @Test
    public void everyQueuedReplacementPhotoOfAPlatePartIsSentAsReplaced() {
        openPlatePart();
        tap(R.id.bt_back);
        openPlatePart();
        tap(R.id.bt_guianh);
        runUploads();

        List<JsonObject> uploads = requests("fileUploadMobile");
        assertEquals(2, uploads.size());
        for (JsonObject upload : uploads) {
            assertEquals("35", upload.getAsJsonObject("params").get("documentListId").getAsString());
            assertEquals("1", upload.getAsJsonObject("params").get("repairSolution").getAsString());
        }
    }

    @Test
    public void theCountOfAPlatePartAlbumAsksRepairOrReplaceForTheNextPhoto() {
        openPlatePart();
        tap(R.id.count_image);
        answer(BUTTON_POSITIVE);
        shoot();

        List<ImageAlbumObject> rows = rows(TRUCK);
        assertEquals(2, rows.size());
        for (ImageAlbumObject row : rows) {
            assertEquals(601, row.getInfoRepairId());
            assertEquals(1, row.getLoaiSuaChuaThayThe());
        }
    }

    @Test
    public void anAreaPhotoAfterAPlatePartsIsNotTiedToThatPlate() {
        openPlatePart();
        openDamage("1003", BUTTON_NEGATIVE);
        tap(R.id.chupanhtonthatdongian);
        tap(R.id.iv_lungcabin);
        answer(BUTTON_NEGATIVE);
        shoot();
        for (ImageAlbumObject row : rows(TRUCK)) {
            assertEquals(row.getLoaiHoSoChungTu() == 35 ? 601 : 0, row.getInfoRepairId());
        }
    }

    @Test
    public void detailedCarMapLeadsThroughThePartGroupToThePartsAlbum() throws Exception {
        String url = uploadToServer("1004", "240100104", "14", "976101");
        openDamage("1004", BUTTON_NEGATIVE);
        tap(R.id.chupanhtonthatphuctap);
        waitFor(ChupAnhTonThatXeConFragment.class);
        tap(R.id.iv_dauxe);
        waitFor(CumChiTietXeFragment.class);
        ListView parts = list(R.id.lvDanhSachAnh, 5);
        assertEquals(Arrays.asList("Cản trước", "Ca-lăng", "Đèn pha trái", "Đèn pha phải", "Nắp ca-pô"), names(parts));

        parts.getAdapter().getView(0, null, parts).findViewById(R.id.tv_chupanh).performClick();
        answer(BUTTON_POSITIVE); // "Thay thế": the part is replaced
        assertEquals("Cản trước", header());
        shoot();

        GridView grid = waitFor(AnhChupChiTietFragment.class).getView().findViewById(R.id.grid_hinhanhalbum);
        waitUntil(() -> count(grid) == 3);
        assertEquals(0, item(grid, 1).getType());
        assertEquals(url, item(grid, 2).getPath());
        ImageAlbumObject row = rows(CAR).get(0);
        assertEquals(976101, row.getLoaiImage());
        assertEquals(1, row.getLoaiSuaChuaThayThe());
    }

    @Test
    public void truckMapsTakeAnAreaPhotoOrListTheAreasParts() {
        openDamage("1003", BUTTON_NEGATIVE);
        // simple map: an area is photographed directly, for repair
        tap(R.id.chupanhtonthatdongian);
        waitFor(ChupAnhTonThatXeTaiFragment.class);
        tap(R.id.iv_lungcabin);
        answer(BUTTON_NEGATIVE);
        assertEquals("Lưng cacbin", header());
        shoot();
        ImageAlbumObject row = rows(TRUCK).get(0);
        assertEquals(456, row.getLoaiImage());
        assertEquals(0, row.getLoaiSuaChuaThayThe());

        // detailed map: an area lists its parts
        main.onBackPressed();
        waitFor(ChupAnhTongTheTonThatXeFragment.class);
        tap(R.id.chupanhtonthatphuctap);
        waitFor(ChupAnhTonThatXeTaiFragment.class);
        tap(R.id.iv_dauxe);
        waitFor(CumChiTietXeFragment.class);
        ListView parts = list(R.id.lvDanhSachAnh, 5);
        assertEquals("Cản trước", names(parts).get(0));
        List<JsonObject> asked = requests("getDanhMucAnh");
        assertEquals("[549]", asked.get(asked.size() - 1).getAsJsonObject("params").get("results").toString());
    }

    /** A third party's vehicle as the other-scope plate list opens it (document 35, plate record 7), then the claim's own. */
    @Test
    public void anAreaPhotoOfTheInsuredVehicleAfterAThirdPartysIsTheClaimsOwnDamage() {
        for (String group : new String[]{"2", "3"}) { // xe khách, xe tải
            CongViecGiamDinhVien job = job("1003");
            job.setLoaixeId(group);
            open(ChupAnhTongTheTonThatXeFragment.getInstance_Loaixe(35, 0, Integer.parseInt(group), 1, "7", job));
            answer(BUTTON_NEGATIVE);
            tap(R.id.chupanhtonthatdongian);
            open(ChupAnhTongTheTonThatXeFragment.getInstance(job));
            answer(BUTTON_NEGATIVE);
            tap(R.id.chupanhtonthatdongian);
            tap(R.id.iv_dauxe);
            answer(BUTTON_NEGATIVE);
            waitFor(Activity_ChupAnh_New_Fragment.class);
            shoot();
        }
        List<ImageAlbumObject> rows = rows(TRUCK);
        assertEquals(2, rows.size());
        assertEquals(14, rows.get(0).getLoaiHoSoChungTu());
        assertEquals(14, rows.get(1).getLoaiHoSoChungTu());
    }

    @Test
    public void keywordSearchFindsPartsAndOpensTheirAlbum() {
        openDamage("1004", BUTTON_NEGATIVE);
        tap(R.id.chupanhtonthatphuctap);
        waitFor(ChupAnhTonThatXeConFragment.class);
        searchTheWholeVehicle("gương");
        ListView found = list(R.id.list_timkiem_tonthatxe, -1);
        assertTrue(names(found).contains("Gương chiếu hậu trái"));
        JsonObject params = requests("apiTimKiemTonThatXe").get(0).getAsJsonObject("params");
        assertEquals("1004", params.get("claimId").getAsString());
        assertEquals("gương", params.get("keyWord").getAsString());

        int left = names(found).indexOf("Gương chiếu hậu trái");
        found.performItemClick(found.getAdapter().getView(left, null, found), left, 0);
        answer(BUTTON_NEGATIVE);
        assertEquals("Gương chiếu hậu trái", header());
    }

    @Test
    public void theInsuredCarsSearchAfterAThirdPartyCarsSearchesTheClaimsOwnParts() {
        for (boolean thirdParty : new boolean[]{true, false}) {
            open(thirdParty ? ChupAnhTongTheTonThatXeFragment.getInstance_Loaixe(35, 0, 1, 1, "7", job("1004"))
                    : ChupAnhTongTheTonThatXeFragment.getInstance(job("1004")));
            answer(BUTTON_NEGATIVE);
            tap(R.id.chupanhtonthatphuctap);
            waitFor(ChupAnhTonThatXeConFragment.class);
            searchTheWholeVehicle("gương");
        }
        waitUntil(() -> requests("apiTimKiemTonThatXeKhacVatChat").size() + requests("apiTimKiemTonThatXe").size() == 2);
        assertEquals(1, requests("apiTimKiemTonThatXe").size());
    }

    @Test
    public void aPartListSearchesUnderThePartGroupItWasOpenedFrom() {
        openDamage("1004", BUTTON_NEGATIVE);
        tap(R.id.chupanhtonthatphuctap);
        waitFor(ChupAnhTonThatXeConFragment.class);
        tap(R.id.iv_dauxe);
        waitFor(CumChiTietXeFragment.class);
        ListView parts = list(R.id.lvDanhSachAnh, 5);
        parts.performItemClick(null, 2, 0); // "Đèn pha trái" has parts of its own
        assertEquals("the list is told that its rows went while the parts load", parts.getAdapter().getCount(), parts.getCount());
        waitFor(DanhSachChiTietXeFragment.class);
        ListView sub = list(R.id.lv_danhsachchitietxe, 1);
        sub.performItemClick(null, 0, 0); // and so has "Cụm đèn pha trái"
        waitFor(DanhSachChiTietXeV2Fragment.class);
        list(R.id.lv_danhsachchitietxe, 2);

        search("trái");
        waitUntil(() -> !requests("apiTimKiemLoptrong").isEmpty());
        List<JsonObject> searches = requests("apiTimKiemLoptrong");
        assertEquals("761", searches.get(0).getAsJsonObject("params").get("parrentURN").getAsString());
        ListView found = screen().getView().findViewById(R.id.lv_danhsachchitietxe);
        waitUntil(() -> found.getAdapter().getCount() > 2);
        assertEquals(new TreeSet<>(Arrays.asList("Đèn pha trái", "Cụm đèn pha trái", "Bóng đèn pha trái", "Chóa đèn pha trái")),
                new TreeSet<>(names(found)));
    }

    /** The part lists under "Đầu xe" of the car map: "Đèn pha trái", then "Cụm đèn pha trái". */
    private void openLampParts() {
        openDamage("1004", BUTTON_NEGATIVE);
        tap(R.id.chupanhtonthatphuctap);
        waitFor(ChupAnhTonThatXeConFragment.class);
        tap(R.id.iv_dauxe);
        waitFor(CumChiTietXeFragment.class);
        list(R.id.lvDanhSachAnh, 5).performItemClick(null, 2, 0);
        waitFor(DanhSachChiTietXeFragment.class);
    }

    private void searchTheWholeVehicle(String word) {
        tap(R.id.search_tonthatxecon);
        EditText keyword = screen().getView().findViewById(R.id.ed_timkiem_tonthatxe);
        keyword.setText(word);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private void search(String word) {
        EditText keyword = screen().getView().findViewById(R.id.ed_timkiem_tonthatxeChitiet);
        keyword.setText(word);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aPartSearchThatFindsPartsDoesNotSayThereAreNone() {
        openLampParts();
        list(R.id.lv_danhsachchitietxe, 1);
        search("trái");
        ListView found = screen().getView().findViewById(R.id.lv_danhsachchitietxe);
        waitUntil(() -> found.getAdapter().getCount() > 1);
        assertFalse(ShadowToast.showedToast("Không có sự vụ nào"));
    }

    @Test
    public void aPartSearchAfterTheSessionEndedClosesItsWaitDialog() {
        openLampParts();
        list(R.id.lv_danhsachchitietxe, 1).performItemClick(null, 0, 0);
        waitFor(DanhSachChiTietXeV2Fragment.class);
        list(R.id.lv_danhsachchitietxe, 2);
        StubServer.get("AppDangXuat.aspx?idnhanvien=101&access_token=" + token);
        search("trái");
        waitUntil(() -> main.getString(R.string.session_is_timeout).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The capture hosted as an activity, with the extras ChupAnhTonThatXeConFragment.transaction puts. */
    @Test
    public void theCameraActivityTakesAPartPhotoAndTellsItsCallerToReload() {
        Intent intent = new Intent(main, Activity_ChupAnh_New.class).putExtra("idalbum", CAR).putExtra("claimId", "1004")
                .putExtra("idloaihosochungtu", 14).putExtra("idloaiimage", 766);
        Activity_ChupAnh_New camera = Robolectric.buildActivity(Activity_ChupAnh_New.class, intent).setup().get();
        waitUntil(() -> camera.findViewById(R.id.btnCapture) != null);
        camera.findViewById(R.id.btnCapture).performClick();
        ImageAlbumObject row = rows(CAR).get(0);
        assertEquals("1004", row.getClaimId());
        assertEquals(14, row.getLoaiHoSoChungTu());
        assertEquals(766, row.getLoaiImage());

        camera.findViewById(R.id.btnClose).performClick();
        waitUntil(camera::isFinishing);
        assertEquals(Activity_ChupAnh_New.RESULT_DA_CHUP_ANH, shadowOf(camera).getResultCode());
    }
}
