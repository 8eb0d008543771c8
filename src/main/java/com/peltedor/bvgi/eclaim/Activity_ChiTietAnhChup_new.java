/*
 * Shows one photo of a claim album at a time, with its note, dates and address, and lets the user
 * page backward and forward through a list of photos that lives in the static Check.listImage. The
 * launching intent supplies the list, or just an album id to reload it from the database, plus the
 * id of the photo to open first. Each page turn, the back action and the save button first write
 * the edited note of an unsent (type 0) photo back through DataBaseHanlder; the static
 * Check.check_status_sendimage flag turns that write off during paging and on back. LoadData fills
 * the views for the current photo and then hides whichever arrow would run past either end of the
 * list.
 */
package com.peltedor.bvgi.eclaim;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltedor.bvgi.eclaim.dbhandle.DataBaseHanlder;
import com.peltedor.bvgi.eclaim.manager.Check;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.object.Config;
import com.peltedor.bvgi.eclaim.object.ImageAlbumObject;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * The field image is the photo on screen; paging replaces it with another entry of
 * Check.listImage, and the save and back actions write through it.
 */
public class Activity_ChiTietAnhChup_new extends Activity {
    private DataBaseHanlder db;
    private Button bt_back, bt_save;
    private EditText ed_ghichu;
    private LinearLayout ll_menu;
    private TextView tv_ngaygui, tv_ngaychup_hoso;
    private LinearLayout ll_ngay, ll_ngayguianh;
    private ImageView bt_anhsau, bt_anhtruoc;
    private ImageButton bt_map;
    private TextView tv_tenloaianh;
    private TextView ed_diachi;
    private String diachi = "";
    private String path = "";
    private ImageView img_anhchup;
    /**
     * Image type read from the extras; only the type stored on each ImageAlbumObject decides how
     * LoadData draws it.
     */
    private int image_type = 0;
    private int type_album = 0;
    private String thoigian = "";
    private int idimage = 0;
    private long idalbum = 0;
    private String thoigian_chup_hoso = "";
    private ImageAlbumObject image = new ImageAlbumObject();
    /**
     * Read from the "coDauCong" extra; 0 makes index 1 the first reachable photo when paging back,
     * any other value makes index 0 the first.
     */
    private int coAnhDauCong = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before getExtra and LoadData because both touch the views, and
        // getExtra must run before LoadData because it replaces image and may reload
        // Check.listImage.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chi_tiet_anh_chup_new);

        getSharedPreferences("State", MODE_PRIVATE);
        db = DataBaseHanlder.getInstance(this);
        initView();
        getExtra();
        LoadData(image);
        initEventChangeImage();
        initVitri();
        initButtonSave();
        initButtonBack();
        // Config.Current_Activity is set here and again in onResume so the shared static always
        // points at this screen while it is in front.
        Config.Current_Activity = this;
    }

    // check image display first and last
    private void checkImageDisplayFirst() {
        // This method only ever hides arrows; the paging handlers make them visible again. For a
        // list of 5 photos, index 4 hides the next arrow, and index 1 hides the previous arrow
        // when coAnhDauCong is 0.
        int currentIDImage = image.getIdimage();
        int currentPosition = indexOfImage(currentIDImage);
        // Kiem tra anh hien tai la anh sau cung trong danh sach hay ko
        if (Check.listImage.size() - 1 == currentPosition) {
            bt_anhsau.setVisibility(View.INVISIBLE);
        }
        if (coAnhDauCong == 0) {
            if (currentPosition == 1) {
                bt_anhtruoc.setVisibility(View.INVISIBLE);
            }
        } else if (currentPosition == 0) {
            bt_anhtruoc.setVisibility(View.INVISIBLE);
        }
    }

    private void initButtonSave() {
        // Unlike paging and back, this write does not look at Check.check_status_sendimage, and
        // result code 2 is always returned with the path and note, even when the update throws.
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                try {
                    intent.putExtra("path", path);
                    intent.putExtra("ghichu", ed_ghichu.getText().toString());
                    ImageAlbumObject image;
                    image = Activity_ChiTietAnhChup_new.this.image;
                    if (Activity_ChiTietAnhChup_new.this.image.getType() == 0) {
                        // Neu anh chua gui
                        image.setIdimage(image.getIdimage());
                        image.setGhichu(ed_ghichu.getText().toString());
                        image.setThoigiangui("");
                        image.setType(0);
                        // The send time is cleared and the type kept at 0, so the record stays
                        // unsent with only its note changed.
                        db.updateImageALBUM(image);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setResult(2, intent);
                finish();
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        Config.Current_Activity = this;
    }
    private void initButtonBack() {
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The note is saved as paging saves it, then the flag is reset on leaving so the
                // next opening of this screen saves notes again while paging.
                if (!Check.check_status_sendimage && image != null && image.getType() == 0) {
                    image.setGhichu(ed_ghichu.getText().toString());
                    image.setThoigiangui("");
                    db.updateImageALBUM(image);
                }
                Check.check_status_sendimage = false;
                // Result code 100 is set only for album type 0; for other album types the caller
                // gets the default result.
                if (type_album == 0) {
                    setResult(100);

                }
                finish();
            }
        });
        ll_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the menu strip behaves exactly like the back button, including the note
                // write.
                bt_back.performClick();
            }
        });
    }

    private void initVitri() {
        bt_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void initEventChangeImage() {
        // The current note is saved before moving, so a note typed on one photo survives paging
        // away and back.
        bt_anhtruoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent();
                    try {
                        intent.putExtra("path", path);
                        intent.putExtra("ghichu", ed_ghichu.getText().toString());
                        ImageAlbumObject image;
                        image = Activity_ChiTietAnhChup_new.this.image;
                        if (!Check.check_status_sendimage) {
                            if (Activity_ChiTietAnhChup_new.this.image.getType() == 0) {
                                // Neu anh chua gui
                                image.setIdimage(image.getIdimage());
                                image.setGhichu(ed_ghichu.getText().toString());
                                image.setThoigiangui("");
                                image.setType(0);
                                db.updateImageALBUM(image);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // After the inner block, image refers to the field again, which still holds
                    // the photo that was just saved.
                    int currentImageId = image.getIdimage();
                    int currentIndieImage = indexOfImage(currentImageId);
                    // A photo whose previous entry has type 3 cannot move back. The arrows flip as
                    // if it were first, so with a list [type 3, A, B], pressing back on A stays on
                    // A.
                    if (currentIndieImage != -1 && currentIndieImage > 0) {
                        ImageAlbumObject imageAlbumObject = Check.listImage.get(currentIndieImage - 1);
                        int type = 3;
                        if (imageAlbumObject.getType() == type) {
                            bt_anhsau.setVisibility(View.VISIBLE);
                            bt_anhtruoc.setVisibility(View.INVISIBLE);
                        } else {
                            // Assigning the field here makes the new photo the one that later
                            // saves and the back button will write.
                            image = imageAlbumObject;
                            LoadData(image);
                            bt_anhsau.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Reached when the photo is already first at index 0, or is not in the
                        // list (-1, where nothing changes).
                        if (currentIndieImage == 0) {
                            bt_anhsau.setVisibility(View.VISIBLE);
                            bt_anhtruoc.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        bt_anhsau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent();
                    try {
                        intent.putExtra("path", path);
                        intent.putExtra("ghichu", ed_ghichu.getText().toString());
                        ImageAlbumObject image;
                        image = Activity_ChiTietAnhChup_new.this.image;
                        if (!Check.check_status_sendimage) {
                            if (Activity_ChiTietAnhChup_new.this.image.getType() == 0) {
                                // Neu anh chua gui
                                image.setIdimage(image.getIdimage());
                                image.setGhichu(ed_ghichu.getText().toString());
                                image.setThoigiangui("");
                                image.setType(0);
                                db.updateImageALBUM(image);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    int currentImageId = image.getIdimage();
                    int currentIndex = indexOfImage(currentImageId);
                    // Moves to index + 1 only when a next entry exists. For a list of size 3,
                    // index 1 moves to index 2, and index 2 takes the else branch and just fixes
                    // the arrows.
                    if (currentIndex != -1 && currentIndex < Check.listImage.size() - 1) {
                        image = Check.listImage.get(currentIndex + 1);
                        LoadData(image);
                        bt_anhtruoc.setVisibility(View.VISIBLE);
                    } else {
                        if (currentIndex == (Check.listImage.size() - 1)) {
                            bt_anhtruoc.setVisibility(View.VISIBLE);
                            bt_anhsau.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
    @Override
    public void onBackPressed() {
        // Sending the system back through bt_back means the hardware key also saves the note and
        // sets the same result.
        bt_back.performClick();
    }

    private void getExtra() {
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A missing key yields null for Strings and 0 for the int and long extras.
                path = extras.getString("path");
                thoigian = extras.getString("thoigiangui");
                idimage = extras.getInt("idimage");
                idalbum = extras.getLong("idalbum");
                diachi = extras.getString("diachi");
                type_album = extras.getInt("type_album");
                if(extras.containsKey("coDauCong")){
                    coAnhDauCong = extras.getInt("coDauCong", 0);
                }
                thoigian_chup_hoso = extras.getString("thoigianchup_album");
                image_type = extras.getInt("image_type");
                if(extras.containsKey("listImage")) {
                    // The list passed in the intent replaces the shared static list for every
                    // later paging step.
                    Check.listImage = (ArrayList<ImageAlbumObject>)extras.getSerializable("listImage");
                }
                try{
                    // An empty list is reloaded from the database by album id. A null list throws
                    // here, and the exception is only printed.
                    if (Check.listImage.size() == 0){
                        Check.listImage.clear();
                        Check.listImage = (ArrayList) db.selectSomeImageALBUM(idalbum);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                try{
                    // If no entry has the requested id, image becomes null, and LoadData's first
                    // try then throws and returns before loading anything.
                    image = getImagebyId(idimage);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fixed header shown for every photo, whatever its type.
     */
    private String titleHeader="Chụp ảnh chi tiết xe";

    private void LoadData(ImageAlbumObject image) {
        try {
            // Type 2 photos are read-only: the note is disabled and the album date row is hidden.
            // Any other type keeps both editable and shows the album capture date.
            if (image.getType() == 2) {
                // xu ly khi anh da gui
                tv_ngaygui.setText(MD5.formatChangePointDateTime(thoigian));
                ll_ngay.setVisibility(View.GONE);
                tv_ngaygui.setEnabled(false); // ko cho phep nhap ngay gui
                ed_ghichu.setEnabled(false); // ko cho phep nhap ghi chu
                bt_save.setVisibility(View.GONE);  // an nut luu
            }
            else {
                // xu ly khi anh chua gui.
                tv_ngaychup_hoso.setText(MD5.formatChangePointDateTime(thoigian_chup_hoso));
                tv_ngaygui.setEnabled(true);
                ed_ghichu.setEnabled(true);
                bt_save.setVisibility(View.GONE);
            }

        }catch (Exception ex){
            ex.printStackTrace();
            // The early return skips image loading and the arrow check when image is null or a
            // date cannot be formatted.
            return;
        }
        try {
            int type = image.getType();
            if (type == 2) {
                // Paths containing "http" are fetched over the network by Picasso; other paths are
                // local.
                if (image.getPath().contains("http")) {
                    Picasso.with(this).load(Uri.parse(image.getPath())).into(img_anhchup);
                } 
                else {
                    // On SDK levels above 29 the stored path is parsed directly as a URI; older
                    // levels resolve it as a file name under an "Eclaim" folder.
                    if(Build.VERSION.SDK_INT > 29) {
                        img_anhchup.setImageURI(Uri.parse(image.getPath()));
                    }
                    else {
                        if (Common.isExternalStorageWritable()) {
                            // With writable external storage, a path "a.jpg" becomes <external
                            // storage>/Eclaim/a.jpg. Otherwise it is looked up under the app's own
                            // Pictures/Eclaim folder, and a missing file leaves the previous
                            // bitmap in place.
                            File file = new File(Environment.getExternalStorageDirectory(), "Eclaim");
                            File f = new File(file.getPath() + "/" + image.getPath());
                            try {
                                Picasso.with(this).load(f).placeholder(R.drawable.loading).into(img_anhchup);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Eclaim");
                            File f = new File(file.getPath() + "/" + image.getPath());
                            if (f.exists()) {
                                Picasso.with(getApplicationContext()).load(f).placeholder(R.drawable.loading).into(img_anhchup);
                            }
                        }
                    }
                }
            }
            else {
                // Photos of every type other than 2 use the same local lookup, without the http
                // case.
                if(Build.VERSION.SDK_INT > 29) {
                    img_anhchup.setImageURI(Uri.parse(image.getPath()));
                } else {
                    if (Common.isExternalStorageWritable()) {
                        File file = new File(Environment.getExternalStorageDirectory(), "Eclaim");
                        File f = new File(file.getPath() + "/" + image.getPath());
                        try {
                            Picasso.with(this).load(f).placeholder(R.drawable.loading).into(img_anhchup);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Eclaim");
                        File f = new File(file.getPath() + "/" + image.getPath());

                        if (f.exists()) {
                            Picasso.with(getApplicationContext()).load(f).placeholder(R.drawable.loading).into(img_anhchup);
                        }

                    }
                }
           }
            // A null send time leaves the previous text in place. Any non-null value, even an
            // empty one, shows the image's own send date.
            if (image.getThoigiangui() != null) {
                tv_ngaygui.setText(MD5.formatChangePointDateTime(image.getThoigiangui()));
            }
            ed_ghichu.setText(image.getGhichu());
            // A stored address equal to the "unknown" string resource falls back to the address
            // from the intent. A null stored address throws, is caught below, and skips the header
            // text.
            if (image.getDiachi().equals(getResources().getString(R.string.message_unknow))) {
                ed_diachi.setText(diachi);
            } else
                ed_diachi.setText(image.getDiachi());
            try{
                tv_tenloaianh.setText("Loại ảnh: " +titleHeader);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Runs last and in its own try, so the arrows are checked even if image loading or
            // text setting failed.
            checkImageDisplayFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        bt_back =  findViewById(R.id.bt_menu);
        ed_ghichu =  findViewById(R.id.ed_ghichu_anhchup);
        ll_menu =  findViewById(R.id.llmenu);
        tv_ngaygui =  findViewById(R.id.tv_ngaychup);
        img_anhchup =  findViewById(R.id.img_anhchitiet);
        bt_save =  findViewById(R.id.bt_save);
        tv_ngaychup_hoso =  findViewById(R.id.tv_ngaychup_hoso);
        ll_ngay =  findViewById(R.id.ll_ngaychup_hoso);
        bt_anhsau =  findViewById(R.id.bt_next);
        bt_anhtruoc =  findViewById(R.id.bt_pre);
        bt_map =  findViewById(R.id.bt_diachianh);
        ed_diachi =  findViewById(R.id.ed_diachi_anh);
        tv_tenloaianh =  findViewById(R.id.tv_tenloaianh);
    }

    private ProgressDialog mProgressDialog;

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // The dialog is dropped on pause so it is not left showing over a window that is going
            // away.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Linear scan for the first entry with the given id; returns -1 for a null list or no match,
     * which the paging handlers treat as "do not move".
     */
    private int indexOfImage(int id_image) {
        try{
            if(Check.listImage != null){
                for(int i=0;i<Check.listImage.size();i++){
                    ImageAlbumObject image = Check.listImage.get(i);
                    if(image.getIdimage() == id_image){
                        return i;
                    }
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return -1;
    }
    /**
     * Same scan as indexOfImage, but returns the matching object itself, or null when there is no
     * list or no match.
     */
    private ImageAlbumObject getImagebyId(int id_image){
        try{
            if(Check.listImage != null){
                for(ImageAlbumObject img : Check.listImage){
                    if(img.getIdimage() == id_image){
                        return img;
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

}
