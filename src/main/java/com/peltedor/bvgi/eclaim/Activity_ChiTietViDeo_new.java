/*
 * Shows one video entry of an album, plays it, lets the user edit its note, and pages through the
 * entries of the static list Check.listImage. onCreate binds the views, reads the intent extras,
 * then loads the current entry; this order matters because LoadData writes to the views and needs
 * the entry chosen by getExtra. The field image holds the current entry and is the same object as
 * the list element, so edits made before saving also change the shared list. Notes of type 0
 * entries are written with db.updateVideoALBUMByPath when saving, paging (unless
 * Check.check_status_sendimage is set) or going back.
 */
package com.peltedor.bvgi.eclaim;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.peltedor.bvgi.eclaim.dbhandle.DataBaseHanlder;
import com.peltedor.bvgi.eclaim.manager.Check;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.object.Config;
import com.peltedor.bvgi.eclaim.object.ImageAlbumObject;

import java.io.File;
import java.util.ArrayList;

public class Activity_ChiTietViDeo_new extends Activity {
    private EditText ed_ghichu;
    private VideoView videoView;
    private Button bt_back, bt_save;
    private TextView tv_tenloaianh,ed_diachi, tv_ngaychup_hoso, tv_ngaygui;
    private LinearLayout ll_menu, ll_ngay, ll_ngayguianh;
    /**
     * diachi is the fallback address shown when an entry's address equals the unknown-address
     * string, and path is only echoed back in the save intent.
     */
    private String diachi = "", path = "";
    /**
     * type_album decides the back result, where 0 sets result code 100 and any other value sets
     * none.
     */
    private int image_type = 0, type_album = 0;
    /**
     * thoigian is the send time displayed for type 2 entries; thoigian_chup_hoso is the album
     * capture time displayed for every other type.
     */
    private String thoigian = "";
    private int idimage = 0;
    private long idalbum = 0;
    private DataBaseHanlder db;
    private String thoigian_chup_hoso = "";
    private ProgressDialog mProgressDialog;
    private ImageView bt_anhsau, bt_anhtruoc;
    /**
     * Starts as an empty object so early reads do not fail, then getExtra replaces it with the
     * list entry whose id equals idimage, and paging replaces it again.
     */
    private ImageAlbumObject image = new ImageAlbumObject();
    private ImageButton bt_map;
    private Uri uri;
    /**
     * Picks which index hides the previous button in checkImageDisplayFirst: with 0 it is index 1,
     * with any other value it is index 0.
     */
    private int coAnhDauCong = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__chi_tiet_vi_deo_new);
        getSharedPreferences("State", 0);
        db = DataBaseHanlder.getInstance(Activity_ChiTietViDeo_new.this);
        initView();
        getExtra();
        // Playback starts here, before the media controller below is attached; the controller is
        // anchored to the video view so its controls show over it.
        LoadData(image);
        initEventChangeImage();
        initButtonSave();
        // Stores this screen in the static Config.Current_Activity, which other code can read
        // while this screen is open.
        Config.Current_Activity = this;
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        initButtonBack();
    }


    private void getExtra() {
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                path = bundle.getString("path");
                thoigian = bundle.getString("thoigiangui");
                idimage = bundle.getInt("idimage");
                idalbum = bundle.getLong("idalbum");
                diachi = bundle.getString("diachi");
                type_album = bundle.getInt("type_album");
                // Read only when present, so the field keeps 0 when the caller does not send the
                // key.
                if (bundle.containsKey("coDauCong")) {
                    coAnhDauCong = bundle.getInt("coDauCong", 0);
                }
                thoigian_chup_hoso = bundle.getString("thoigianchup_album");
                image_type = bundle.getInt("image_type");
                // Without this extra, the list left by the previous screen is kept as the paging
                // source.
                if (bundle.containsKey("listImage")) {
                    Check.listImage = (ArrayList<ImageAlbumObject>) bundle.getSerializable("listImage");
                }
                try {
                    // An empty list is refilled from the database with the videos of album
                    // idalbum; a null list throws here and the exception is only logged.
                    if (Check.listImage.size() == 0) {
                        Check.listImage.clear();
                        Check.listImage = (ArrayList<ImageAlbumObject>) db.selectSomeVideoALBUM(idalbum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Runs after the list is settled, because the lookup searches Check.listImage
                    // by id.
                    image = getImagebyId(idimage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        bt_back =  findViewById(R.id.bt_menu);
        ed_ghichu =  findViewById(R.id.ed_ghichu_anhchup);
        ll_menu =  findViewById(R.id.llmenu_video);
        tv_ngaygui = findViewById(R.id.tv_ngaychup_video);
        videoView =  findViewById(R.id.videp_chitiet);
        bt_save =  findViewById(R.id.bt_save);
        tv_ngaychup_hoso = findViewById(R.id.tv_ngaychup_hoso);
        ll_ngay =  findViewById(R.id.ll_ngaychup_hoso);
        bt_anhsau =  findViewById(R.id.bt_next_video);
        bt_anhtruoc = findViewById(R.id.bt_pre_video);
        bt_map =  findViewById(R.id.bt_diachianh);
        ed_diachi = findViewById(R.id.ed_diachi_anh);
        tv_tenloaianh = findViewById(R.id.tv_tenloaianh);
    }


    private void initButtonSave() {
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                try {
                    intent.putExtra("path", path);
                    intent.putExtra("ghichu", ed_ghichu.getText().toString());
                    ImageAlbumObject object = image;
                    // Only type 0 entries are written; object and image are the same instance, so
                    // the note and empty send time also change the entry inside the list.
                    if (image.getType() == 0) {
                        object.setIdimage(object.getIdimage());
                        object.setGhichu(ed_ghichu.getText().toString());
                        object.setThoigiangui("");
                        object.setType(0);
                        db.updateVideoALBUMByPath(object);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Result code 2 is set and the screen closes even when the database update threw,
                // because that exception is caught above.
                setResult(2, intent);
                finish();
            }
        });
    }


    private void initEventChangeImage() {
        bt_anhtruoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    try {
                        intent.putExtra("path", path);
                        intent.putExtra("ghichu", ed_ghichu.getText().toString());
                        ImageAlbumObject object = image;
                        // When the shared send flag is set, moving between entries does not save
                        // the note.
                        if (!Check.check_status_sendimage) {
                            if (image.getType() == 0) {
                                object.setIdimage(object.getIdimage());
                                object.setGhichu(ed_ghichu.getText().toString());
                                object.setThoigiangui("");
                                object.setType(0);
                                db.updateVideoALBUMByPath(object);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Index of the current entry; -1 when it is not in the list, which leaves both
                    // buttons and the entry unchanged.
                    int i = indexOfImage(image.getIdimage());
                    if (i != -1 && i > 0) {
                        ImageAlbumObject o = Check.listImage.get(i - 1);
                        // A type 3 entry is never shown: reaching it hides the previous button and
                        // keeps the current entry, e.g. list [type 3, A, B] while on A (i = 1)
                        // stays on A.
                        if (o.getType() == 3) {
                            bt_anhtruoc.setVisibility(View.INVISIBLE);
                            bt_anhsau.setVisibility(View.VISIBLE);
                        } else {
                            image = o;
                            LoadData(image);
                            bt_anhsau.setVisibility(View.VISIBLE);
                        }
                    } else if (i == 0) {
                        bt_anhsau.setVisibility(View.VISIBLE);
                        bt_anhtruoc.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        bt_anhsau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    try {
                        intent.putExtra("path", path);
                        intent.putExtra("ghichu", ed_ghichu.getText().toString());
                        ImageAlbumObject object = image;
                        if (!Check.check_status_sendimage) {
                            if (image.getType() == 0) {
                                object.setIdimage(object.getIdimage());
                                object.setGhichu(ed_ghichu.getText().toString());
                                object.setThoigiangui("");
                                object.setType(0);
                                db.updateVideoALBUMByPath(object);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int j = indexOfImage(image.getIdimage());
                    // With three entries, j = 1 moves to index 2 and j = 2 hides the next button
                    // and stays, since only indices below size - 1 advance.
                    if (j != -1 && j < Check.listImage.size() - 1) {
                        image = Check.listImage.get(j + 1);
                        LoadData(image);
                        bt_anhtruoc.setVisibility(View.VISIBLE);
                    } else if (j == Check.listImage.size() - 1) {
                        bt_anhtruoc.setVisibility(View.VISIBLE);
                        bt_anhsau.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Type 2 entries show the send date, hide the capture-date row and lock the note; other types
     * show the album capture date and allow editing. The save button is hidden in both branches,
     * so notes are saved only by paging or going back.
     */
    private void LoadData(ImageAlbumObject image) {
        try {
            try {
                if (image.getType() == 2) {
                    tv_ngaygui.setText(MD5.formatChangePointDateTime(thoigian));
                    ll_ngay.setVisibility(View.GONE);
                    tv_ngaygui.setEnabled(false);
                    ed_ghichu.setEnabled(false);
                    bt_save.setVisibility(View.GONE);
                } else {
                    tv_ngaychup_hoso.setText(MD5.formatChangePointDateTime(thoigian_chup_hoso));
                    tv_ngaygui.setEnabled(true);
                    ed_ghichu.setEnabled(true);
                    bt_save.setVisibility(View.GONE);
                }
                try {
                    if (image.getType() == 2) {
                        // A path containing "http" is streamed as a remote URI, whatever the SDK
                        // level.
                        if (image.getPath().contains("http")) {
                            Uri video = Uri.parse(image.getPath());
                            videoView.setVideoURI(video);
                            videoView.start();
                            Log.e("PPPPPa", image.getPath());
                        } else {
                            // Above SDK 29 the stored path is parsed directly as a URI; older
                            // builds append the path to an Eclaim folder, e.g. "/v1.mp4" becomes
                            // <storage>/Eclaim/v1.mp4, so the stored path must start with a
                            // separator.
                            if (android.os.Build.VERSION.SDK_INT > 29) {
                                // Places the video surface above the window so it is not hidden
                                // behind the layout.
                                videoView.setZOrderOnTop(true);
                                videoView.setVideoURI(Uri.parse(image.getPath()));
                                videoView.start();
                            } else {
                                // When shared external storage is writable, the file is opened
                                // without an existence check, so a missing file only fails when
                                // playback starts. The app-specific pictures folder is used only
                                // when it is not writable, and there the file must exist.
                                if (Common.isExternalStorageWritable()) {
                                    File file = Environment.getExternalStorageDirectory();
                                    File dir = new File(file.getAbsolutePath() + "/Eclaim");
                                    File filepath = new File(dir.getPath() + image.getPath());
                                    try {
                                        videoView.setZOrderOnTop(true);
                                        videoView.setVideoURI(Uri.fromFile(filepath));
                                        videoView.start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    File file = getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
                                    File dir = new File(file.getAbsolutePath() + "/Eclaim");
                                    File filepath = new File(dir.getPath() + image.getPath());
                                    if (filepath.exists()) {
                                        videoView.setZOrderOnTop(true);
                                        videoView.setVideoURI(Uri.fromFile(filepath));
                                        videoView.start();
                                    }
                                }
                            }
                        }
                    } else {
                        // Non-type-2 entries have no http check: above SDK 29 the raw path goes to
                        // setVideoPath, otherwise it is resolved under an Eclaim folder as for
                        // local type 2 videos.
                        if (android.os.Build.VERSION.SDK_INT > 29) {
                            videoView.setZOrderOnTop(true);
                            videoView.setVideoPath(image.getPath());
                            videoView.start();
                        } else {
                            if (Common.isExternalStorageWritable()) {
                                File file = Environment.getExternalStorageDirectory();
                                File dir = new File(file.getAbsolutePath() + "/Eclaim");
                                File filepath = new File(dir.getPath() + image.getPath());
                                try {
                                    videoView.setZOrderOnTop(true);
                                    videoView.setVideoURI(Uri.fromFile(filepath));
                                    videoView.start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                File file = getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
                                File dir = new File(file.getAbsolutePath() + "/Eclaim");
                                File filepath = new File(dir.getPath() + image.getPath());
                                if (filepath.exists()) {
                                    videoView.setZOrderOnTop(true);
                                    videoView.setVideoURI(Uri.fromFile(filepath));
                                    videoView.start();
                                }
                            }
                        }
                    }
                    // A non-null send date of the entry is shown as its own send date.
                    if (image.getThoigiangui() != null) {
                        tv_ngaygui.setText(MD5.formatChangePointDateTime(image.getThoigiangui()));
                    }
                    ed_ghichu.setText(image.getGhichu());
                    // A null address throws here and skips setting the address, but the button
                    // check below still runs because it sits outside this inner try.
                    if (image.getDiachi().equals(getResources().getString(R.string.message_unknow))) {
                        ed_diachi.setText(diachi);
                    } else {
                        ed_diachi.setText(image.getDiachi());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after every load so the paging buttons hide at the ends of the list.
                checkImageDisplayFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Linear search returning the first index with a matching id, or -1 when the list is null or
     * has no match.
     */
    private int indexOfImage(int idimage){
        int count = -1;
        try {
            if (Check.listImage!=null){
                for (int i=0;i<Check.listImage.size();i++){
                    if (Check.listImage.get(i).getIdimage() == idimage){
                        count = i;
                        break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return count;
    }
    /**
     * Returns the first entry with the given id, or null when the list is null or no entry
     * matches.
     */
    private ImageAlbumObject getImagebyId(int idimage){
        ImageAlbumObject image = null;
        try {
            if (Check.listImage!=null){
                for (ImageAlbumObject object : Check.listImage){
                    if (object.getIdimage() == idimage){
                        image = object;
                        break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return image;
    }
    /**
     * Only hides buttons and never shows them; the paging handlers make them visible again. A last
     * entry hides next, so a single-entry list at index 0 hides next, and with coAnhDauCong 0 it
     * keeps previous visible.
     */
    private void checkImageDisplayFirst() {
        int index = indexOfImage(image.getIdimage());
        if (Check.listImage.size() - 1 == index) {
            bt_anhsau.setVisibility(View.INVISIBLE);
        }
        if (coAnhDauCong == 0) {
            if (index == 1) {
                bt_anhtruoc.setVisibility(View.INVISIBLE);
            }
        } else {
            if (index == 0) {
                bt_anhtruoc.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initButtonBack() {
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The note is saved as paging saves it, then leaving this screen clears the shared
                // send flag, so the next screen saves notes again when moving between entries.
                if (!Check.check_status_sendimage && image != null && image.getType() == 0) {
                    image.setGhichu(ed_ghichu.getText().toString());
                    image.setThoigiangui("");
                    db.updateVideoALBUMByPath(image);
                }
                Check.check_status_sendimage = false;
                // For any other album type no result is set, so the caller receives the default
                // cancelled result.
                if (type_album == 0) {
                    setResult(100);
                }
                finish();
            }
        });
        ll_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the menu area runs the same save-and-close path as the back button.
                bt_back.performClick();
            }
        });
    }

}
