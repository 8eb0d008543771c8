/*
 * Shows a list of post codes read from a JSON string cached in SharedPreferences, lets the user
 * narrow it by typing into a search field, and returns the tapped entry to the calling activity.
 * onCreate reads the stored values, binds the views through initView and loads the list through
 * getSearchPostCode before it attaches the item click listener. The text watcher and the list
 * share the adapter_searchPolicy field, so filtering has something to act on only after
 * getSearchPostCode has built that adapter. The chosen PostCode goes back in the result intent as
 * a Serializable extra, with result code 1.
 */
package com.peltedor.bvgi.eclaim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.peltedor.bvgi.eclaim.adapter.Adapter_SearchPolicy;
import com.peltedor.bvgi.eclaim.network.model.PostCodeRespon;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SearchPostCodeActivity extends Activity {
    ImageButton ib_back;
    ImageView iv_delete;
    Adapter_SearchPolicy adapter_searchPolicy;
    EditText ed_timkiem;
    private ListView lv_searchpolicy;
    private String iDNhanVien = "";
    private String token = "";
    private SharedPreferences sharedPreferences;
    private Timer timer;
    private Handler filterHanlder = new Handler();
    /**
     * Replaced by the parsed list in getSearchPostCode; the item click handler indexes into
     * whatever list this field holds at that moment.
     */
    private ArrayList<PostCodeRespon.PostCode> listPostCode = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchpostcode);
        sharedPreferences = getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        iDNhanVien = sharedPreferences.getString("idnhanvien","");
        token = sharedPreferences.getString("accessttoken","");
        initView();
        getSearchPostCode();
        lv_searchpolicy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The cast needs PostCode to implement Serializable, or it throws
                // ClassCastException; the caller reads the entry under the key
                // postcodeadress_loss.
                intent.putExtra("postcodeadress_loss",(Serializable) listPostCode.get(position));
                // Result code 1 is not RESULT_OK (-1), so a caller has to compare against 1 to see
                // a selection.
                setResult(1,intent);
                finish();
            }
        });
    }

    private void initView() {
        lv_searchpolicy = (ListView) findViewById(R.id.lv_searchplolicy);
        ib_back = findViewById(R.id.ib_back);
        iv_delete = findViewById(R.id.iv_delete);
        ed_timkiem = findViewById(R.id.ed_timkiem);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_timkiem.setText("");
            }
        });
        // Debounce filtering: apply the filter 600 ms after the last edit
        ed_timkiem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Cancelling here drops the filter run that the previous keystroke scheduled, so a
               // run starts only after 600 ms with no further edits.
               if(timer != null){
                    timer.cancel();
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // A cancelled Timer cannot schedule again, so each edit needs a fresh Timer.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The TimerTask runs on the Timer's own background thread; filterHanlder
                        // was created during construction on the main thread, so posting to it
                        // moves the filter call onto the UI thread.
                        filterHanlder.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // If no cached list existed, adapter_searchPolicy is still
                                    // null, and the NullPointerException is caught below, so
                                    // typing then has no effect.
                                    adapter_searchPolicy.getFilter().filter(s);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                }, 600);
            }
        });
    }

    private void getSearchPostCode(){
        // The empty default means a missing key leaves the list empty and the adapter unset.
        String postCodeDB = sharedPreferences.getString("DB_postcode123456", "");
        if (postCodeDB != null && !postCodeDB.equals("")) {
            PostCodeRespon postCodeRespon = new Gson().fromJson(postCodeDB,
                    PostCodeRespon.class);
            listPostCode = postCodeRespon.getListPostCode();
            adapter_searchPolicy = new Adapter_SearchPolicy(getApplicationContext(), listPostCode);
            lv_searchpolicy.setAdapter(adapter_searchPolicy);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
