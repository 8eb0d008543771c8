package com.peltedor.bvgi.eclaim;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peltedor.bvgi.eclaim.fragment.offline.GioCongViecOfflineFragment;
import com.peltedor.bvgi.eclaim.object.Config;

/**
 * Offline mode: the local claims basket (GioCongViecOfflineFragment) and the screens it opens, all
 * in R.id.fl_contain. Needs no sign-in and no network; the basket's back button finishes it.
 */
public class OfflineActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        Config.Current_Activity = this;
        // After a configuration change the fragment manager restores the screens itself
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_contain, new GioCongViecOfflineFragment())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Config.Current_Activity = this;
    }
}
