package com.peltedor.bvgi.eclaim;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The camera screen as an activity: it hosts Activity_ChupAnh_New_Fragment for callers that start
 * an activity instead of replacing fl_contain (ChupAnhTonThatXeConFragment.transaction). Extras:
 * idalbum (long), claimId (String), idloaihosochungtu (int, document type) and idloaiimage (image
 * category). The fragment's close and back both finish this activity with result 1, the code
 * photo albums reload on.
 */
public class Activity_ChupAnh_New extends AppCompatActivity {

    public static final int RESULT_DA_CHUP_ANH = 1;
    private static final int REQUEST_CAMERA = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chup_anh_host);
        // Whatever the fragment saved, the result tells the caller to reload its album.
        setResult(RESULT_DA_CHUP_ANH);

        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState != null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            showCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showCamera();
        } else {
            Toast.makeText(this, getString(R.string.cam_toast_no_camera_permission), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Maps the extras onto the fragment's factory. The garage fields are empty, as for every
     * document-type album (AnhChupChiTietFragment.getInstance(loaihoso, cvgdv)), and the header
     * falls back to the document type's name.
     */
    private void showCamera() {
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        long idalbum = longExtra(extras, "idalbum");
        String claimId = extras.getString("claimId", "");
        int idloaihosochungtu = (int) longExtra(extras, "idloaihosochungtu");
        long idloaiimage = longExtra(extras, "idloaiimage");
        String tenDanhMuc = Permissions.getNameFrom(String.valueOf(idloaihosochungtu));

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.cam_host_container, Activity_ChupAnh_New_Fragment.getInstance(idalbum, claimId, "",
                        idloaiimage, idloaihosochungtu, "", "0", tenDanhMuc, 0))
                .commit();
    }

    /**
     * Callers put these numbers as int or long (idloaiimage is an int, idalbum a long), so both
     * are accepted; a missing or non-numeric extra reads as 0.
     */
    private static long longExtra(Bundle extras, String key) {
        Object value = extras.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
