package com.peltedor.bvgi.eclaim.photo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.peltedor.bvgi.eclaim.Host;
import com.peltedor.bvgi.eclaim.LoginActivity;
import com.peltedor.bvgi.eclaim.MainActivity;
import com.peltedor.bvgi.eclaim.MediaStoreStandIn;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.StubServer;
import com.peltedor.bvgi.eclaim.dbhandle.DataBaseHanlder;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon.CongViecGiamDinhVien;
import com.peltedor.bvgi.eclaim.object.ImageAlbumObject;
import com.peltedor.bvgi.eclaim.service.UploadImageService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The inspector gdv01 signed in through LoginActivity, on a device with a back and a front camera,
 * a GPS fix in Hanoi and the MediaStore; helpers to open the photo screens as the claim's
 * documents screen opens them and to read what the app stored.
 */
public abstract class PhotoTestBase {
    static final double LAT = 21.0285, LNG = 105.8542;

    protected MediaStoreStandIn media;
    protected MainActivity main;
    protected String token;
    protected ActivityController<MainActivity> mainController;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void device() throws Exception {
        StubServer.reset();
        // a new process: the app's database helper is built on this test's application
        Field db = DataBaseHanlder.class.getDeclaredField("mInstance");
        db.setAccessible(true);
        db.set(null, null);
        media = MediaStoreStandIn.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(facing, info);
        }
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_taikhoan)).setText("gdv01");
        ((EditText) login.findViewById(R.id.ed_matkhau)).setText("Gdv@2024");
        login.findViewById(R.id.bt_dangnhap).performClick();
        Host.waitUntil(login::isFinishing);
        mainController = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        main = mainController.get();
        token = main.getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE).getString("accessttoken", "");
    }

    @After
    public void closeApp() {
        mainController.pause().stop().destroy();
    }

    /** The job as the claim's documents screen hands it on: from the inspector's basket, photos allowed. */
    protected CongViecGiamDinhVien job(String claimId) {
        String json = StubServer.post("apiLayThongTinCongViecGiamDinhVien", token, "{\"idnhanvien\":\"101\",\"status\":[2,3,4]}");
        List<CongViecGiamDinhVien> jobs = new Gson().fromJson(json, new TypeToken<List<CongViecGiamDinhVien>>() { }.getType());
        for (CongViecGiamDinhVien job : jobs) {
            if (claimId.equals(job.getId())) {
                job.setChoPhepChupAnh(true);
                return job;
            }
        }
        throw new AssertionError("no job " + claimId);
    }

    protected void open(Fragment fragment) {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, fragment).addToBackStack(null).commit();
        Host.waitUntil(() -> true);
    }

    protected Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_contain);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T waitFor(Class<T> type) {
        Host.waitUntil(() -> type.isInstance(screen()) && screen().getView() != null);
        return (T) screen();
    }

    protected void tap(int id) {
        screen().getView().findViewById(id).performClick();
        Host.waitUntil(() -> true);
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE / NEGATIVE) of the last dialog showing one. */
    protected void answer(int which) {
        Host.waitUntil(() -> button(which) != null);
        button(which).performClick();
        Host.waitUntil(() -> true);
    }

    private static Button button(int which) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            Button button = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                    : dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which) : null;
            if (dialog.isShowing() && button != null && button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        return null;
    }

    /** One cell of an album grid, as the grid binds it. */
    protected View cell(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    /** How many items the grid shows; -1 before its first list arrived. */
    protected static int count(GridView grid) {
        return grid.getAdapter() == null ? -1 : grid.getAdapter().getCount();
    }

    protected static ImageAlbumObject item(GridView grid, int position) {
        return (ImageAlbumObject) grid.getAdapter().getItem(position);
    }

    protected List<ImageAlbumObject> rows(long idalbum) {
        return DataBaseHanlder.getInstance(main).selectSomeImageALBUM(idalbum);
    }

    /** Starts the upload service the app asked for, as the system would, and waits until it stopped itself. */
    protected void runUploads() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!UploadImageService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); // TestService, from the sign-in
        }
        ServiceController<UploadImageService> service = Robolectric.buildService(UploadImageService.class, started).create();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null);
        service.destroy();
    }

    /** The requests the server received for a route, oldest first. */
    protected List<JsonObject> requests(String route) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : new JsonParser().parse(StubServer.get("_requests")).getAsJsonArray()) {
            if (route.equals(e.getAsJsonObject().get("route").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    protected static void waitUntil(BooleanSupplier done) {
        Host.waitUntil(done);
    }

    /** The server's photos of a claim and document, as the album asks for them. */
    protected JsonArray serverPhotos(String claimUrn, String document, String category) {
        JsonObject body = new JsonObject();
        body.addProperty("claimUrn", claimUrn);
        body.addProperty("garaURN", "");
        body.addProperty("idLoaiChungTu", document);
        if (category != null) {
            body.addProperty("idCategory", category);
        }
        return new JsonParser().parse(StubServer.post("getDanhSachAnhSuVu", token, body.toString())).getAsJsonArray();
    }

    /** A photo already on the server (sent earlier from another device), uploaded as the app does. */
    protected String uploadToServer(String claimId, String claimUrn, String document, String category) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.CONTROL_PORT + "/fileUploadMobile?claimId="
                + claimId + "&claimNumber=" + claimUrn + "&documentListId=" + document + "&subDocId=" + category + "&garaId=").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=B");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--B\r\nContent-Disposition: form-data; name=\"files\"; filename=\"image.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n"
                    + "jpeg\r\n--B--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        JsonElement reply = new JsonParser().parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        return reply.getAsJsonObject().getAsJsonObject("data").getAsJsonArray("files").get(0).getAsJsonObject().get("url").getAsString();
    }
}
