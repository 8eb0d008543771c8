package com.peltedor.bvgi.eclaim.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peltedor.bvgi.eclaim.Activity_ChiTietAnhChup_new;
import com.peltedor.bvgi.eclaim.Activity_ChupAnh_New_Fragment;
import com.peltedor.bvgi.eclaim.Common;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.StubServer;
import com.peltedor.bvgi.eclaim.dbhandle.DataBaseHanlder;
import com.peltedor.bvgi.eclaim.fragment.AnhChupChiTietFragment;
import com.peltedor.bvgi.eclaim.fragment.GiayToXeCuaBenMuaBaohiemFragment;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon.CongViecGiamDinhVien;
import com.peltedor.bvgi.eclaim.object.CameraOBJ;
import com.peltedor.bvgi.eclaim.object.ImageAlbumObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

/** Photos of one document category (accident scene, "Không gian", block 13) of claim 1003. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest extends PhotoTestBase {
    static final long ALBUM = 240100103L;

    /** The album as the accident-scene block opens it; on entry it goes straight to the camera. */
    private Activity_ChupAnh_New_Fragment openAlbum(CongViecGiamDinhVien job) {
        return openAlbum(job, 0);
    }

    private Activity_ChupAnh_New_Fragment openAlbum(CongViecGiamDinhVien job, int category) {
        open(AnhChupChiTietFragment.getInstance_gdhientruong(13, category, job));
        return waitFor(Activity_ChupAnh_New_Fragment.class);
    }

    /**
     * Takes count pictures, one a visit to the camera (Robolectric's camera answers takePicture
     * before it returns, so the screen takes one picture a visit), and ends on the album's grid.
     */
    private GridView takePhotosAndGoBack(int count) {
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                tap(R.id.count_image);
                waitFor(Activity_ChupAnh_New_Fragment.class);
            }
            tap(R.id.btnCapture);
            tap(R.id.btnClose);
        }
        if (count == 0) {
            tap(R.id.btnClose);
        }
        return waitFor(AnhChupChiTietFragment.class).getView().findViewById(R.id.grid_hinhanhalbum);
    }

    @Test
    public void captureSavesTheJpegInTheMediaStoreAndARowWithClaimCategoryTimeAndPlace() throws Exception {
        Activity_ChupAnh_New_Fragment camera = openAlbum(job("1003"));
        assertEquals("Ảnh giám định hiện trường", ((TextView) camera.getView().findViewById(R.id.tvHeader)).getText().toString());

        tap(R.id.btnCapture);

        List<ImageAlbumObject> rows = rows(ALBUM);
        assertEquals(1, rows.size());
        ImageAlbumObject row = rows.get(0);
        assertEquals("1003", row.getClaimId());
        assertEquals(13, row.getLoaiHoSoChungTu());
        assertEquals(0, row.getLoaiImage());
        assertEquals(0, row.getType());
        assertEquals("101", row.getIdnhanvien());
        assertTrue(row.getThoigianchup(), row.getThoigianchup().matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));
        assertEquals(LAT, row.getVido(), 1e-9);
        assertEquals(LNG, row.getKinhdo(), 1e-9);
        // API 35: the picture is a MediaStore item under DCIM/EclaimTestImage, the row keeps its URI
        Uri uri = Uri.parse(row.getPath());
        ContentValues item = media.rows.get(Long.parseLong(uri.getLastPathSegment()));
        assertEquals("DCIM/EclaimTestImage", item.getAsString("relative_path"));
        assertEquals("image/jpeg", item.getAsString("mime_type"));
        byte[] jpeg = Files.readAllBytes(media.file(uri).toPath());
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, new byte[]{jpeg[0], jpeg[1]});
    }

    @Test
    public void aPhotoIsTakenAfterTheScreenWentOffAndOnWithTheCameraOpen() {
        openAlbum(job("1003"));
        mainController.pause().resume();
        tap(R.id.btnCapture);
        assertEquals(1, rows(ALBUM).size());
    }

    @Test
    public void theCameraStaysClosedUntilTheClaimIsTakenAndWhenPhotosAreNotAllowed() {
        open(AnhChupChiTietFragment.getInstance_gdhientruong(13, 0, job("1002"))); // status 2: not taken yet
        assertEquals(main.getString(R.string.toast_msg_khongduocchupanh), ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof AnhChupChiTietFragment);
        tap(R.id.bt_back);

        CongViecGiamDinhVien job = job("1003");
        job.setChoPhepChupAnh(false); // as the claim handler's view-only documents screen sets it
        open(AnhChupChiTietFragment.getInstance_gdhientruong(13, 0, job));
        assertEquals(main.getString(R.string.toast_msg_capture_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof AnhChupChiTietFragment);
    }

    @Test
    public void flashAndCameraChoicesAreKeptForTheNextCapture() {
        openAlbum(job("1003"));
        tap(R.id.btnFlash);
        tap(R.id.tv_on);
        tap(R.id.img_change_camera_back);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        tap(R.id.btnClose);

        List<CameraOBJ> config = DataBaseHanlder.getInstance(main).getAllCameraOBJ();
        assertEquals(1, config.size());
        assertEquals("on", config.get(0).getChonFlash());
        assertEquals(1, config.get(0).getChuyencamera());

        // the album's count label opens the camera again, with the choices restored
        tap(R.id.count_image);
        Activity_ChupAnh_New_Fragment camera = waitFor(Activity_ChupAnh_New_Fragment.class);
        assertEquals(main.getString(R.string.title_camera_on), ((TextView) camera.getView().findViewById(R.id.tv_auto)).getText().toString());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void albumShowsTheCameraTileTheUnsentPhotosAndTheServersAndDeletesASelectedLocalPhoto() throws Exception {
        String url = uploadToServer("1003", "240100103", "13", "HT_KG");
        uploadToServer("1003", "240100103", "13", "HT_DD"); // another category of the block
        openAlbum(job("1003"));
        GridView grid = takePhotosAndGoBack(2);
        waitUntil(() -> count(grid) == 4);
        assertEquals(3, item(grid, 0).getType());
        assertEquals(0, item(grid, 1).getType());
        assertEquals(0, item(grid, 2).getType());
        assertEquals(2, item(grid, 3).getType());
        assertEquals(url, item(grid, 3).getPath());
        assertEquals("Số lượng: 3", ((TextView) screen().getView().findViewById(R.id.count_image)).getText().toString());

        // edit mode selects the local photos; a selected one is deleted with its row
        tap(R.id.bt_sua);
        assertEquals(1, item(grid, 1).getType());
        String deleted = item(grid, 1).getPath();
        cell(grid, 1).findViewById(R.id.img_status).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(3, grid.getAdapter().getCount());
        List<ImageAlbumObject> rows = rows(ALBUM);
        assertEquals(1, rows.size());
        assertFalse(deleted.equals(rows.get(0).getPath()));
    }

    @Test
    public void aServerPhotoIsDeletedOnTheServerOnlyWhenPhotosMayBeManaged() throws Exception {
        String url = uploadToServer("1003", "240100103", "13", "HT_KG");
        openAlbum(job("1003"));
        GridView grid = takePhotosAndGoBack(0);
        waitUntil(() -> count(grid) == 2);

        Common.choPhepXemAnh = false;
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        cell(grid, 1).findViewById(R.id.img_status).performClick();
        assertTrue(before == ShadowDialog.getLatestDialog());
        assertEquals(1, serverPhotos("240100103", "13", "HT_KG").size());

        Common.choPhepXemAnh = true;
        cell(grid, 1).findViewById(R.id.img_status).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> count(grid) == 1);
        assertEquals(main.getString(R.string.deleted_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, serverPhotos("240100103", "13", "HT_KG").size());
        assertEquals(url, requests("xoaAnh").get(0).getAsJsonObject("params").get("fileUrl").getAsString());
    }

    @Test
    public void aNoteWrittenOnAnUnsentPhotoIsKeptAndShownWhenThePhotoIsOpenedAgain() {
        openAlbum(job("1003"));
        GridView grid = takePhotosAndGoBack(2);
        waitUntil(() -> count(grid) == 3);

        Activity_ChiTietAnhChup_new detail = openPhoto(grid, 1);
        ((EditText) detail.findViewById(R.id.ed_ghichu_anhchup)).setText("Vỡ kính chắn gió");
        detail.findViewById(R.id.bt_next).performClick(); // pages on to the second photo
        assertEquals("", ((EditText) detail.findViewById(R.id.ed_ghichu_anhchup)).getText().toString());
        ((EditText) detail.findViewById(R.id.ed_ghichu_anhchup)).setText("Móp cửa sau");
        detail.findViewById(R.id.bt_menu).performClick(); // Back keeps the last photo's note too
        assertEquals(100, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
        mainController.resume();

        assertEquals("Vỡ kính chắn gió", rows(ALBUM).get(0).getGhichu());
        assertEquals("Móp cửa sau", rows(ALBUM).get(1).getGhichu());
        Activity_ChiTietAnhChup_new again = openPhoto(grid, 1);
        assertEquals("Vỡ kính chắn gió", ((EditText) again.findViewById(R.id.ed_ghichu_anhchup)).getText().toString());
    }

    /** Taps a photo of the grid: the detail screen starts for result over the paused album. */
    private Activity_ChiTietAnhChup_new openPhoto(GridView grid, int position) {
        cell(grid, position).findViewById(R.id.img_suvu).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        mainController.pause();
        return Robolectric.buildActivity(Activity_ChiTietAnhChup_new.class, started.intent).setup().get();
    }

    @Test
    public void sendUploadsEachPhotoOfTheCategoryWithItsFieldsAndTheAlbumShowsThemSent() {
        CongViecGiamDinhVien job = job("1003");
        openAlbum(job, 1); // a photo of the next category of the block, not sent here
        takePhotosAndGoBack(1);
        tap(R.id.bt_back);
        openAlbum(job, 0);
        GridView grid = takePhotosAndGoBack(2);
        waitUntil(() -> count(grid) == 3);
        List<ImageAlbumObject> taken = DataBaseHanlder.getInstance(main).selectSomeImageALBUM(ALBUM, 13, 0);

        tap(R.id.bt_guianh);
        Dialog wait = ShadowDialog.getLatestDialog();
        // queued photos show as uploading when the album is shown again before the upload ran
        mainController.pause().resume();
        assertEquals(View.VISIBLE, cell(grid, 1).findViewById(R.id.pd_uploadimage).getVisibility());
        runUploads();
        // the wait dialog closes once the send ended, though the other category's photo is still unsent
        assertFalse(wait.isShowing());

        assertEquals(2, serverPhotos("240100103", "13", "HT_KG").size());
        List<JsonObject> uploads = requests("fileUploadMobile");
        assertEquals(2, uploads.size());
        for (int i = 0; i < 2; i++) {
            JsonObject upload = uploads.get(i);
            JsonObject params = upload.getAsJsonObject("params");
            assertEquals("/EClaim/document/fileUploadMobile/v1", upload.get("path").getAsString());
            assertEquals(1, upload.get("files").getAsInt());
            assertEquals("1003", params.get("claimId").getAsString());
            assertEquals("240100103", params.get("claimNumber").getAsString());
            assertEquals("13", params.get("documentListId").getAsString());
            assertEquals("HT_KG", params.get("subDocId").getAsString());
            assertEquals(taken.get(i).getThoigianchup(), params.get("createDate").getAsString());
            assertEquals(LAT, params.get("lattitude").getAsDouble(), 1e-9);
            assertEquals(LNG, params.get("longtitude").getAsDouble(), 1e-9);
        }
        // the grid shows both as sent; their rows stay, marked sent, while the block has an unsent photo
        assertEquals(2, item(grid, 1).getType());
        assertEquals(2, item(grid, 2).getType());
        for (ImageAlbumObject row : rows(ALBUM)) {
            assertEquals(row.getLoaiImage() == 0 ? 2 : 0, row.getType());
        }
    }

    @Test
    public void aRefusedSendClosesTheWaitDialogAndLeavesThePhotoUnsent() {
        openAlbum(job("1003"));
        GridView grid = takePhotosAndGoBack(1);
        waitUntil(() -> count(grid) == 2);
        StubServer.get("AppDangXuat.aspx?access_token=" + token);
        tap(R.id.bt_guianh);
        Dialog wait = ShadowDialog.getLatestDialog();
        runUploads();

        assertFalse(wait.isShowing());
        assertFalse(ShadowToast.showedToast("Đã gửi ảnh thành công"));
        assertEquals(0, rows(ALBUM).get(0).getType());
    }

    @Test
    public void thePapersWaitDialogClosesThoughAnotherPhotoOfTheClaimIsUnsent() {
        CongViecGiamDinhVien job = job("1003");
        openAlbum(job);
        takePhotosAndGoBack(1); // not sent
        open(GiayToXeCuaBenMuaBaohiemFragment.getInstance(job));
        waitFor(GiayToXeCuaBenMuaBaohiemFragment.class).getView().findViewById(R.id.bt_chupanh_giayto).performClick();
        waitFor(Activity_ChupAnh_New_Fragment.class);
        tap(R.id.btnCapture);
        tap(R.id.btnClose);
        waitFor(GiayToXeCuaBenMuaBaohiemFragment.class);
        tap(R.id.bt_guianh_giayto);
        Dialog wait = ShadowDialog.getLatestDialog();
        runUploads();

        assertFalse(wait.isShowing());
        assertEquals(1, serverPhotos("240100103", "7", null).size());
    }

    @Test
    public void deletingAnUnsentPaperPhotoRemovesItsPicture() {
        Common.choPhepXemAnh = true;
        open(GiayToXeCuaBenMuaBaohiemFragment.getInstance(job("1003")));
        waitFor(GiayToXeCuaBenMuaBaohiemFragment.class).getView().findViewById(R.id.bt_chupanh_giayto).performClick();
        waitFor(Activity_ChupAnh_New_Fragment.class);
        tap(R.id.btnCapture);
        tap(R.id.btnClose);
        RecyclerView photos = waitFor(GiayToXeCuaBenMuaBaohiemFragment.class).getView().findViewById(R.id.rv_anh_giayto);
        String path = rows(ALBUM).get(0).getPath();
        assertTrue(media.holds(path));
        photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 1080, 400);
        photos.getChildAt(0).findViewById(R.id.img_status).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(rows(ALBUM).isEmpty());
        assertFalse(media.holds(path));
    }

    @Test
    public void aFailedUploadLeavesThePhotoUnsentAndTheQueueGoesOnWithTheNext() throws Exception {
        // a picture still queued from an earlier send, for a claim the server does not know (404)
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "1");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/EclaimTestImage");
        Uri picture = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = main.getContentResolver().openOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8});
        }
        DataBaseHanlder db = DataBaseHanlder.getInstance(main);
        ImageAlbumObject stale = new ImageAlbumObject();
        stale.setIdalbum(240199999L);
        stale.setClaimId("1999");
        stale.setGaraId("");
        stale.setLoaiHoSoChungTu(13);
        stale.setThoigianchup("01-01-2024 08:00:00.000");
        stale.setDiachi("");
        stale.setPath(picture.toString());
        stale.setIdimage((int) db.insertImageALBUM(stale));
        db.insertImageQUEUE(stale);

        openAlbum(job("1003"));
        GridView grid = takePhotosAndGoBack(1);
        waitUntil(() -> count(grid) == 2);
        tap(R.id.bt_guianh);
        runUploads();

        List<JsonObject> uploads = requests("fileUploadMobile");
        assertEquals(2, uploads.size());
        assertEquals(404, uploads.get(0).get("status").getAsInt());
        assertEquals(200, uploads.get(1).get("status").getAsInt());
        assertEquals(1, serverPhotos("240100103", "13", "HT_KG").size());
        assertEquals(0, rows(240199999L).get(0).getType());
        assertTrue(db.selectSomeImageQUEUE("101").isEmpty());
        // every photo of the claim sent: its rows are gone and the album lists the server's photo
        assertTrue(rows(ALBUM).isEmpty());
        assertEquals("Đã gửi ảnh thành công", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> count(grid) == 2 && item(grid, 1).getType() == 2);
    }
}
