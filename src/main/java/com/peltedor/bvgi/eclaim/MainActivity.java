package com.peltedor.bvgi.eclaim;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.peltedor.bvgi.eclaim.fragment.GioCongViecFragment;
import com.peltedor.bvgi.eclaim.fragment.HoSoFragment;
import com.peltedor.bvgi.eclaim.fragment.MainPageFragment;
import com.peltedor.bvgi.eclaim.fragment.TaoMoiSuVuFragment;
import com.peltedor.bvgi.eclaim.fragment.ThayDoiMatKhau;
import com.peltedor.bvgi.eclaim.fragment.ThongBaoFragment;
import com.peltedor.bvgi.eclaim.fragment.ThongTinLienHeFragment;
import com.peltedor.bvgi.eclaim.fragment.TimKiemChungFragment;
import com.peltedor.bvgi.eclaim.manager.Logout;
import com.peltedor.bvgi.eclaim.object.Config;

import java.util.ArrayList;

/**
 * Hosts every online screen in R.id.fl_contain. The first screen is the dashboard
 * (MainPageFragment), or the job basket (extra vaogiocongviec=1, from a notification), or the
 * processed claims (extra hosofragment=1). The options menu opens the other screens.
 */
public class MainActivity extends AppCompatActivity {
    public static final String EXTRA_VAO_GIO_CONG_VIEC = "vaogiocongviec";
    public static final String EXTRA_HO_SO_FRAGMENT = "hosofragment";
    private static final int REQUEST_PERMISSIONS = 1001;

    /**
     * The runtime permissions the jobs use: location (GPS tracking, accident place), camera and
     * microphone (photos, video), storage (albums, uploads).
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private SharedPreferences sharedPreferences;
    private String iDNhanVien = "";
    private String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        iDNhanVien = sharedPreferences.getString("idnhanvien", "");
        token = sharedPreferences.getString("accessttoken", "");

        // Not signed in (logged out, or never signed in): back to the sign-in screen
        if (sharedPreferences.getInt("loginlogout", 2) == 2 || token == null || token.equals("")) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra(LoginActivity.EXTRA_DANG_XUAT, 1);
            startActivity(intent);
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        Config.Current_Activity = this;
        xinQuyen();

        // After a configuration change the fragment manager restores the screens itself
        if (savedInstanceState == null) {
            moManHinhDau(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null && (intent.getIntExtra(EXTRA_VAO_GIO_CONG_VIEC, 0) == 1
                || intent.getIntExtra(EXTRA_HO_SO_FRAGMENT, 0) == 1)) {
            moManHinhDau(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Config.Current_Activity = this;
    }

    /**
     * The first screen, without a back-stack entry, so Back from it leaves the app.
     */
    private void moManHinhDau(Intent intent) {
        Fragment fragment;
        if (intent != null && intent.getIntExtra(EXTRA_VAO_GIO_CONG_VIEC, 0) == 1) {
            fragment = GioCongViecFragment.getInstance();
        } else if (intent != null && intent.getIntExtra(EXTRA_HO_SO_FRAGMENT, 0) == 1) {
            fragment = HoSoFragment.getInstance();
        } else {
            fragment = MainPageFragment.getInstance();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        try {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragmentManager.beginTransaction()
                .replace(R.id.fl_contain, fragment)
                .commit();
    }

    /**
     * Opens a screen in fl_contain on the back stack, as the other screens do.
     */
    private void moManHinh(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .replace(R.id.fl_contain, fragment)
                .commit();
    }

    private void xinQuyen() {
        try {
            ArrayList<String> canXin = new ArrayList<>();
            for (String permission : PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    canXin.add(permission);
                }
            }
            if (!canXin.isEmpty()) {
                ActivityCompat.requestPermissions(this, canXin.toArray(new String[0]), REQUEST_PERMISSIONS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_entry_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem timKiem = menu.findItem(R.id.menu_tim_kiem);
        if (timKiem != null) {
            timKiem.setVisible(Permissions.isPermission(this, Permissions.MF_COMMON_SEARCH));
        }
        MenuItem taoMoi = menu.findItem(R.id.menu_tao_moi_su_vu);
        if (taoMoi != null) {
            taoMoi.setVisible(Permissions.isPermission(this, Permissions.MF_CREATE_CREATESAVE));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_trang_chu) {
            // Back to the first screen; when that was not the dashboard, the dashboard goes on top
            FragmentManager fragmentManager = getSupportFragmentManager();
            try {
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!(fragmentManager.findFragmentById(R.id.fl_contain) instanceof MainPageFragment)) {
                moManHinh(MainPageFragment.getInstance());
            }
            return true;
        } else if (id == R.id.menu_gio_cong_viec) {
            moManHinh(GioCongViecFragment.getInstance());
            return true;
        } else if (id == R.id.menu_ho_so) {
            moManHinh(HoSoFragment.getInstance());
            return true;
        } else if (id == R.id.menu_tim_kiem) {
            if (Permissions.isPermission(this, Permissions.MF_COMMON_SEARCH)) {
                moManHinh(TimKiemChungFragment.getInstance());
            }
            return true;
        } else if (id == R.id.menu_tao_moi_su_vu) {
            if (Permissions.isPermission(this, Permissions.MF_CREATE_CREATESAVE)) {
                moManHinh(TaoMoiSuVuFragment.getInstance("Tạo mới sự vụ"));
            }
            return true;
        } else if (id == R.id.menu_thong_bao) {
            moManHinh(ThongBaoFragment.getInstance());
            return true;
        } else if (id == R.id.menu_lien_he) {
            moManHinh(ThongTinLienHeFragment.getInstance());
            return true;
        } else if (id == R.id.menu_doi_mat_khau) {
            moManHinh(ThayDoiMatKhau.getInstance());
            return true;
        } else if (id == R.id.menu_offline) {
            startActivity(new Intent(this, OfflineActivity.class));
            return true;
        } else if (id == R.id.menu_dang_xuat) {
            dangXuat();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void dangXuat() {
        try {
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            iDNhanVien = sharedPreferences.getString("idnhanvien", "");
            token = sharedPreferences.getString("accessttoken", "");
            Logout logout = new Logout(iDNhanVien, MainActivity.this, BuildConfig.URL_COMMON, token);
            logout.logout(0, androidId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
