package com.peltedor.bvgi.eclaim;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltedor.bvgi.eclaim.dbhandle.DataBaseHanlder;
import com.peltedor.bvgi.eclaim.fragment.VideoChiTietFragment;
import com.peltedor.bvgi.eclaim.manager.Check;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon.CongViecGiamDinhVien;
import com.peltedor.bvgi.eclaim.object.ImageAlbumObject;
import com.peltedor.bvgi.eclaim.service.UploadVideoService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Video evidence of a claim (block 26): record, the album, the viewer and its note, the upload. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private static final byte[] CLIP = "....ftypmp42 clip recorded by the camera".getBytes(StandardCharsets.UTF_8);

    private MediaStoreStandIn media;
    private ActivityController<MainActivity> screen;
    private ServiceController<UploadVideoService> upload;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void signInWithCameraAndMedia() {
        StubServer.reset();
        VideoChiTietFragment.flagsua = false;
        media = MediaStoreStandIn.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_taikhoan)).setText("gdv01");
        ((EditText) login.findViewById(R.id.ed_matkhau)).setText("Gdv@2024");
        login.findViewById(R.id.bt_dangnhap).performClick();
        Host.waitUntil(login::isFinishing);
    }

    @After
    public void closeScreens() {
        if (upload != null) {
            upload.destroy();
        }
        screen.pause().stop().destroy();
        Common.choPhepXemAnh = false;
    }

    /** The claim's video block, opened as HoSoChungTuFragment opens block 26. */
    private VideoChiTietFragment album(String claimId, long claimUrn) {
        CongViecGiamDinhVien claim = new CongViecGiamDinhVien();
        claim.setId(claimId);
        claim.setClaimURN(String.valueOf(claimUrn));
        claim.setStatus(3);
        claim.setType("1");
        claim.setChoPhepChupAnh(true);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        VideoChiTietFragment album = VideoChiTietFragment.getInstance(26, claim);
        screen.get().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, album).addToBackStack(null).commit();
        Host.waitUntil(() -> album.getView() != null && grid(album).getAdapter() != null);
        return album;
    }

    private Fragment shown() {
        return screen.get().getSupportFragmentManager().findFragmentById(R.id.fl_contain);
    }

    private static RecyclerView grid(VideoChiTietFragment album) {
        return album.getView().findViewById(R.id.recy_videoalbum);
    }

    private static View cell(VideoChiTietFragment album, int position, int id) {
        RecyclerView grid = grid(album);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Records one clip from the album's camera tile; the camera's bytes go where the recorder writes. */
    private String record(VideoChiTietFragment album) throws Exception {
        List<String> paths = paths();
        album.getView().findViewById(R.id.video_giamdinh).performClick();
        Host.waitUntil(() -> shown() instanceof Activity_Video_New_Fragment && shown().isResumed());
        View recorder = shown().getView();
        recorder.findViewById(R.id.bt_record_video).performClick();
        Files.write(media.newest().toPath(), CLIP);
        recorder.findViewById(R.id.bt_record_video).performClick();
        Host.waitUntil(() -> shown() == album && album.getView() != null && grid(album).getAdapter() != null
                && grid(album).getAdapter().getItemCount() == paths.size() + 1);
        List<String> added = paths();
        added.removeAll(paths);
        return added.get(0);
    }

    private static List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (ImageAlbumObject item : Check.listImage) {
            paths.add(item.getPath());
        }
        return paths;
    }

    private static List<Integer> types() {
        List<Integer> types = new ArrayList<>();
        for (ImageAlbumObject item : Check.listImage) {
            types.add(item.getType());
        }
        return types;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonArray serverList(String route) {
        return new JsonParser().parse(StubServer.get(route)).getAsJsonArray();
    }

    private static List<JsonObject> files(String claimId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : serverList("_files")) {
            if (claimId.equals(e.getAsJsonObject().get("claimId").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static String token() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE).getString("accessttoken", "");
    }

    /** A file the office put on the claim (multipart upload, as the web client sends it). */
    private static void uploadOnServer(String claimId, int documentId, String name) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.CONTROL_PORT
                + "/fileUploadMobile?claimId=" + claimId + "&documentListId=" + documentId).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token());
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=B");
        c.getOutputStream().write(("--B\r\nContent-Disposition: form-data; name=\"files\"; filename=\"" + name
                + "\"\r\n\r\nbytes\r\n--B--\r\n").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void recordingIsSavedInTheMediaStoreWithAnUnsentRowForTheClaim() throws Exception {
        VideoChiTietFragment album = album("1003", 240100103L);
        String path = record(album);

        assertTrue(path, path.startsWith("content://media/external/video/media/"));
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(path))) {
            assertArrayEquals(CLIP, in.readAllBytes());
        }
        List<ImageAlbumObject> rows = DataBaseHanlder.getInstance(RuntimeEnvironment.getApplication()).selectSomeVideoALBUM(240100103L);
        assertEquals(1, rows.size());
        assertEquals(path, rows.get(0).getPath());
        assertEquals("1003", rows.get(0).getClaimId());
        assertEquals(26, rows.get(0).getLoaiHoSoChungTu());
        assertEquals(0, rows.get(0).getType());
        assertEquals("Video : 1", ((TextView) album.getView().findViewById(R.id.count_video)).getText().toString());
        assertEquals(View.VISIBLE, album.getView().findViewById(R.id.bt_guivideo).getVisibility());
    }

    @Test
    public void albumListsLocalAndServerVideosAndDeletesEach() throws Exception {
        uploadOnServer("1004", 26, "video.mp4");
        uploadOnServer("1004", 14, "image.jpg");
        VideoChiTietFragment album = album("1004", 240100104L);
        String local = record(album);
        assertEquals(List.of(0, 2), types());
        String serverUrl = Check.listImage.get(1).getPath();
        assertTrue(serverUrl, serverUrl.endsWith("/video.mp4"));

        // a local clip: edit mode, its delete mark, yes -> file and row are gone
        album.getView().findViewById(R.id.bt_suavideo).performClick();
        cell(album, 0, R.id.img_status_video).performClick();
        confirm();
        assertFalse(media.holds(local));
        assertTrue(DataBaseHanlder.getInstance(RuntimeEnvironment.getApplication()).selectSomeVideoALBUM(240100104L).isEmpty());
        assertEquals(1, grid(album).getAdapter().getItemCount());

        // a server video (deleting allowed on this claim): xoaAnh removes it
        Common.choPhepXemAnh = true;
        cell(album, 0, R.id.img_status_video).performClick();
        confirm();
        Host.waitUntil(() -> grid(album).getAdapter().getItemCount() == 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.deleted_video), ShadowToast.getTextOfLatestToast());
        for (JsonObject f : files("1004")) {
            assertEquals(f.get("url").getAsString().equals(serverUrl), f.has("_deleted"));
        }
    }

    @Test
    public void viewerPagesThroughTheVideosAndKeepsTheNote() throws Exception {
        VideoChiTietFragment album = album("1005", 240100105L);
        String first = record(album);
        String second = record(album);

        cell(album, 0, R.id.img_suvu_video).performClick();
        Intent open = shadowOf(screen.get()).getNextStartedActivity();
        Activity_ChiTietViDeo_new viewer = Robolectric.buildActivity(Activity_ChiTietViDeo_new.class, open).setup().get();
        VideoView video = viewer.findViewById(R.id.videp_chitiet);
        assertEquals(first, shadowOf(video).getVideoPath());
        ((EditText) viewer.findViewById(R.id.ed_ghichu_anhchup)).setText("Xước cản trước");
        viewer.findViewById(R.id.bt_next_video).performClick();
        assertEquals(second, shadowOf(video).getVideoPath());
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.bt_next_video).getVisibility());
        ((EditText) viewer.findViewById(R.id.ed_ghichu_anhchup)).setText("Vỡ đèn hậu");
        viewer.findViewById(R.id.bt_menu).performClick(); // Back keeps the last video's note too
        assertEquals("Vỡ đèn hậu", DataBaseHanlder.getInstance(RuntimeEnvironment.getApplication()).selectSomeVideoALBUM(240100105L).get(1).getGhichu());

        // the album opened again reads its rows afresh: the first video carries the note
        screen.pause().stop().destroy();
        album = album("1005", 240100105L);
        cell(album, 0, R.id.img_suvu_video).performClick();
        viewer = Robolectric.buildActivity(Activity_ChiTietViDeo_new.class, shadowOf(screen.get()).getNextStartedActivity()).setup().get();
        assertEquals(first, shadowOf((VideoView) viewer.findViewById(R.id.videp_chitiet)).getVideoPath());
        assertEquals("Xước cản trước", ((EditText) viewer.findViewById(R.id.ed_ghichu_anhchup)).getText().toString());
    }

    /** Taps send and starts the upload service it asked for; returns the wait dialog the tap showed. */
    private Dialog send(VideoChiTietFragment album) {
        album.getView().findViewById(R.id.bt_guivideo).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!UploadVideoService.class.getName().equals(started.getComponent().getClassName()));
        upload = Robolectric.buildService(UploadVideoService.class, started).create();
        return wait;
    }

    @Test
    public void sendUploadsTheVideoWhichTheAlbumThenShowsAsSent() throws Exception {
        // a photo of the claim taken earlier and not sent yet
        DataBaseHanlder db = DataBaseHanlder.getInstance(RuntimeEnvironment.getApplication());
        ImageAlbumObject photo = new ImageAlbumObject();
        photo.setIdalbum(240100106L);
        photo.setClaimId("1006");
        photo.setLoaiHoSoChungTu(13);
        photo.setPath("content://media/external/images/media/1");
        db.insertImageALBUM(photo);
        VideoChiTietFragment album = album("1006", 240100106L);
        record(album);
        Dialog wait = send(album);

        // the album reloads from the server: the video is listed there, nothing local is left
        Host.waitUntil(() -> types().equals(List.of(2)) && Check.listImage.get(0).getPath().startsWith("https:"));
        assertEquals("Đã gửi Video thành công", ShadowToast.getTextOfLatestToast());
        List<JsonObject> stored = files("1006");
        assertEquals(1, stored.size());
        assertEquals("video.mp4", stored.get(0).get("fileName").getAsString());
        assertEquals("26", stored.get(0).get("documentId").getAsString());
        assertEquals(CLIP.length, stored.get(0).get("size").getAsInt());
        assertEquals(stored.get(0).get("url").getAsString(), Check.listImage.get(0).getPath());
        JsonObject request = null;
        for (JsonElement e : serverList("_requests")) {
            if ("fileUploadMobile".equals(e.getAsJsonObject().get("route").getAsString())) {
                request = e.getAsJsonObject();
            }
        }
        JsonObject params = request.getAsJsonObject("params");
        assertEquals("1006", params.get("claimId").getAsString());
        assertEquals("240100106", params.get("claimNumber").getAsString());
        assertEquals("0", params.get("subDocId").getAsString());
        assertEquals("false", params.get("pcUpload").getAsString());
        assertEquals("1006", request.get("claimId").getAsString());
        assertNull(db.select1Video());
        // the wait dialog closed and the sent album's video rows are gone; the unsent photo stays
        assertFalse(wait.isShowing());
        assertTrue(db.selectSomeVideoALBUM(240100106L).isEmpty());
        assertEquals(0, db.selectSomeImageALBUM(240100106L).get(0).getType());
    }

    @Test
    public void refusedUploadLeavesTheVideoUnsent() throws Exception {
        VideoChiTietFragment album = album("1007", 240100107L);
        String path = record(album);
        StubServer.get("AppDangXuat.aspx?access_token=" + token());
        Dialog wait = send(album);

        DataBaseHanlder db = DataBaseHanlder.getInstance(RuntimeEnvironment.getApplication());
        Host.waitUntil(() -> db.select1Video() == null);
        Host.waitUntil(() -> !wait.isShowing());
        assertFalse(ShadowToast.showedToast("Đã gửi Video thành công"));
        assertTrue(files("1007").isEmpty());
        List<ImageAlbumObject> rows = db.selectSomeVideoALBUM(240100107L);
        assertEquals(1, rows.size());
        assertEquals(path, rows.get(0).getPath());
        assertEquals(0, rows.get(0).getType());
    }
}
