/*
 * Shows a fixed contact-information screen. getInstance lazily creates one shared fragment and
 * returns it on every later call, and onCreateView only inflates the layout without attaching it
 * to the container.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.R;

public class ThongTinLienHeFragment extends Fragment {
    private static ThongTinLienHeFragment instance;
    public static ThongTinLienHeFragment getInstance() {
        if (instance==null){
            instance = new ThongTinLienHeFragment();
        }
        return instance;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_thongtinlienhe, container, false);
    }
}
