/*
 * Shows a searchable list of postal codes that were saved earlier as JSON in the app's private
 * preferences. `getSearchPostCode` parses that JSON with Gson and binds the list to an
 * `Adapter_SearchPolicy` on the list view. Each edit in the search field restarts a 600 ms
 * `Timer`. When the timer fires, a `Handler` posts the adapter's filter call back to the handler's
 * thread, so the list is filtered once typing pauses. The back button hands control to the host
 * activity, and the delete icon clears the query.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.Adapter_SearchPolicy;
import com.peltedor.bvgi.eclaim.network.model.PostCodeRespon;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SearchPostCodeFragment extends Fragment {

    private ListView lv_searchpolicy;
    EditText ed_timkiem;
    ImageView iv_delete;
    ImageButton ib_back;

    Adapter_SearchPolicy adapter_searchPolicy;
    /**
     * Replaced by the parsed list when stored data exists; otherwise it stays empty and no adapter
     * is created.
     */
    private ArrayList<PostCodeRespon.PostCode> listPostCode = new ArrayList<>();

    private String iDNhanVien = "";
    private String token = "";

    private SharedPreferences sharedPreferences;
    /**
     * Holds only the timer from the most recent edit, so `onTextChanged` can cancel it before a
     * new one is scheduled.
     */
    private Timer timer;
    /**
     * Bound to the looper of the thread that constructs the fragment; the timer task posts through
     * it so filtering does not run on the `Timer`'s own background thread.
     */
    private Handler filterHanlder = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_searchpostcode, container, false);
        // Must run before `getSearchPostCode`, which calls `setAdapter` on the list view found
        // here.
        initView(v);
        getSearchPostCode();

        lv_searchpolicy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        return v;
    }

    /**
     * khởi tạo các view và sự kiện
     */
    private void initView(View v) {
        lv_searchpolicy = (ListView) v.findViewById(R.id.lv_searchplolicy);
        ib_back = (ImageButton) v.findViewById(R.id.ib_back);
        iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
        ed_timkiem = (EditText) v.findViewById(R.id.ed_timkiem);

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the `TextWatcher` below, so the list is re-filtered
                // with an empty query after the delay.
                ed_timkiem.setText("");
            }
        });

        ed_timkiem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // lọc sau 600ms kể từ lần gõ cuối
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        filterHanlder.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // `s` is the live `Editable`, so the filter sees the text as
                                    // it is when the task runs. If nothing was stored, the adapter
                                    // is null, and the catch logs the resulting exception.
                                    adapter_searchPolicy.getFilter().filter(s);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                }, 600);
            }
        });
    }

    /**
     * Load danh sách post code đã lưu trong sharedpreference và hiển thị lên listview
     */
    private void getSearchPostCode() {
        // Uses the same private preferences file from which the password dialog reads the stored
        // username.
        sharedPreferences = this.getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        String postCodeJson = sharedPreferences.getString("DB_postcode123456", "");
        // The empty-string default stands for a missing key, in which case the list view is left
        // without an adapter.
        if (postCodeJson != null && !postCodeJson.equals("")) {
            Gson gson = new Gson();
            listPostCode = gson.fromJson(postCodeJson, PostCodeRespon.class).getListPostCode();
            adapter_searchPolicy = new Adapter_SearchPolicy(this.getContext(), listPostCode);
            lv_searchpolicy.setAdapter(adapter_searchPolicy);
        }
    }
}
