/*
 * Binds a list of ImageAlbumObject items to thumbnail tiles in a RecyclerView, each with a status
 * button and an upload progress bar set from the item's type, upload flag and percent. Tapping a
 * thumbnail opens a photo or video detail screen through the hosting activity, chosen by the
 * item's path. The status button deletes after a confirmation dialog: type 1 items on the device
 * and in the local database, server items through a remote call whose true reply removes the row.
 * Both delete paths change the list shared with the caller, rewrite the count label and rebind all
 * rows.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.Activity_ChiTietAnhChup_new;
import com.peltedor.bvgi.eclaim.Activity_ChiTietViDeo_new;
import com.peltedor.bvgi.eclaim.Common;
import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.dbhandle.DataBaseHanlder;
import com.peltedor.bvgi.eclaim.manager.HamDungChung;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.object.ImageAlbumObject;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterVideoAlbum extends RecyclerView.Adapter<AdapterVideoAlbum.Holder> {
    private Context context;
    /**
     * After the constructor this holds the caller's own list by reference, so removals here also
     * change the caller's list.
     */
    private ArrayList<ImageAlbumObject> data = new ArrayList<>();
    private int Resid;
    /**
     * Sent as the idalbum extra to both detail screens and, as a decimal string, as claimUrn in
     * the server delete request.
     */
    private long idAlbum;
    private String claimId;
    FragmentActivity activity;
    TextView countImageAlbum;
    private int loaiImage;
    private int loaihosochunngtu;
    private boolean chophepchupanh;
    private String garaId;
    private String garaUrn;
    private String garaType;
    /**
     * Passed as the coDauCong extra to both detail screens; nothing in this adapter changes it
     * from 1.
     */
    private int coDauCong = 1;
    private String tenloaiimage;
    private String type;
    /**
     * Keeps references to the caller's objects; activity starts the detail screens and must be
     * non-null for a tap to open one, and countImageAlbum is the label rewritten after each
     * delete.
     */
    public AdapterVideoAlbum(Context context , int Resid , TextView countImageAlbum, ArrayList<ImageAlbumObject> data , FragmentActivity activity ,long idAlbum , String claimId, int loaiImage, int loaihosochunngtu, String garaId, String garaUrn, String garaType, boolean chophepchupanh, String tenloaiimage, String type){
        this.context = context;
        this.data = data;
        this.Resid  = R.layout.grid_item_imagealbum;
        this.idAlbum = idAlbum;
        this.claimId = claimId;
        this.activity = activity;
        this.countImageAlbum = countImageAlbum;
        this.loaiImage = loaiImage;
        this.loaihosochunngtu = loaihosochunngtu;
        this.chophepchupanh = chophepchupanh;
        this.garaType = garaType;
        this.garaUrn = garaUrn;
        this.garaId = garaId;
        this.tenloaiimage = tenloaiimage;
        this.type = type;
        //chup chuc nang tren quan ly anh xe
        isEnabledRealCaptureDoc = Permissions.isPermission(context, "MF_SURVEYREAL_CAPTUREDOC");
        isEnabledGaraCaptureDoc = Permissions.isPermission(context, "MF_SURVEYGARA_CAPTURE");
        isEnabledBTVCapture = Permissions.isPermission(context, "MF_IMAGE_BTV");
    }
    /**
     * These are declared after the constructor, but Java field initializers run before the
     * constructor body, so the permission results assigned there are the values that stay.
     */
    private boolean isEnabledRealCaptureDoc = false;
    private boolean isEnabledGaraCaptureDoc = false;
    private boolean isEnabledBTVCapture = false;
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each tile is inflated from item_video_album, whose view ids the Holder looks up.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_album, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final ImageAlbumObject temp = data.get(position);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("DUoiAnh",temp.getPath());
                // The path picks the screen: a name ending in .png opens the photo detail screen,
                // and one ending in .mp4 or a content URI opens the video screen. Any other path
                // does nothing. Both screens get the same extras, with type set to album.
                if (temp.getPath().toString().endsWith(".png")) {
                    Intent intent_chitiet = new Intent(activity, Activity_ChiTietAnhChup_new.class);
                    intent_chitiet.putExtra("type_album", 0);
                    intent_chitiet.putExtra("image_type", temp.getType());
                    intent_chitiet.putExtra("idimage", temp.getIdimage());
                    intent_chitiet.putExtra("diachi", "");
                    intent_chitiet.putExtra("idalbum", idAlbum);
                    intent_chitiet.putExtra("claimId", claimId);
                    intent_chitiet.putExtra("daily", temp.getTendaily());
                    intent_chitiet.putExtra("path", temp.getPath());
                    intent_chitiet.putExtra("kinhdo", temp.getKinhdo());
                    intent_chitiet.putExtra("vido", temp.getVido());
                    intent_chitiet.putExtra("thoigiangui", temp.getThoigiangui());
                    intent_chitiet.putExtra("thoigianchup_album", temp.getThoigianchup());
                    intent_chitiet.putExtra("ghichu", temp.getGhichu());
                    intent_chitiet.putExtra("type", "album");
                    intent_chitiet.putExtra("coDauCong", coDauCong);
                    // Started from the activity with request code 1, so the detail screen's result
                    // goes to that activity's onActivityResult, not to this adapter.
                    activity.startActivityForResult(intent_chitiet, 1);
                }else if (temp.getPath().toString().endsWith(".mp4" )|| temp.getPath().toString().startsWith("content")) {
                    Intent intent_chitiet = new Intent(activity, Activity_ChiTietViDeo_new.class);
                    intent_chitiet.putExtra("type_album", 0);
                    intent_chitiet.putExtra("image_type", temp.getType());
                    intent_chitiet.putExtra("idimage", temp.getIdimage());
                    intent_chitiet.putExtra("diachi", "");
                    intent_chitiet.putExtra("idalbum", idAlbum);
                    intent_chitiet.putExtra("claimId", claimId);
                    intent_chitiet.putExtra("daily", temp.getTendaily());
                    intent_chitiet.putExtra("path", temp.getPath());
                    intent_chitiet.putExtra("kinhdo", temp.getKinhdo());
                    intent_chitiet.putExtra("vido", temp.getVido());
                    intent_chitiet.putExtra("thoigiangui", temp.getThoigiangui());
                    intent_chitiet.putExtra("thoigianchup_album", temp.getThoigianchup());
                    intent_chitiet.putExtra("ghichu", temp.getGhichu());
                    intent_chitiet.putExtra("type", "album");
                    intent_chitiet.putExtra("coDauCong", coDauCong);
                    activity.startActivityForResult(intent_chitiet, 1);
                }

            }
        });

        final ImageAlbumObject temp1 = data.get(position);
        try {

            // Only items whose isLocalFile flag is false get a thumbnail loaded here.
            if (!temp1.isLocalFile()) {
                Uri uri_thumbnail = null;
                // A thumbnail path containing http is treated as a remote URL. Picasso scales it
                // to 80 by 106 pixels and skips both its memory cache and the HTTP cache, so the
                // image is fetched fresh on every bind.
                if (temp1.getPath_thumbnail_small().contains("http")) {
                    try {
                        Picasso.with(activity).load(Uri.parse(temp1.getPath_thumbnail_small())).resize(80, 106)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .into(holder.img);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // Above API 29 the full path, not the thumbnail path, is read as a URI and set
                    // without resizing. At 29 and below it is a name relative to an Eclaim folder.
                    if (Build.VERSION.SDK_INT > 29) {
                        uri_thumbnail = Uri.parse(temp1.getPath());
                        holder.img.setImageURI(uri_thumbnail);
                    } else {
// With writable external storage the folder is Eclaim in the shared external storage root,
// otherwise Eclaim under the app's own Pictures directory. For example, path v1.mp4 becomes
// .../Eclaim/v1.mp4 in either place.
if (Common.isExternalStorageWritable())
                        {
                            File sdcardd = new File(Environment.getExternalStorageDirectory(), "Eclaim");
                            File file1 = new File(sdcardd.getPath() + "/" + temp1.getPath());
                            // A missing file is skipped rather than handed to Picasso.
                            if (file1.exists()) {
                                Picasso.with(activity).load(file1).resize(80, 106).into(holder.img);
                            }
                        } else {
                            File sdcardd = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Eclaim");
                            File file1 = new File(sdcardd.getPath() + "/" + temp1.getPath());
                            if (file1.exists()) {
                                Picasso.with(activity).load(file1).resize(80, 106).into(holder.img);
                            }
                        }
                    }
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {

            // The button shows for types 0, 1 and TYPE_SERVER. For any other type it is invisible
            // but keeps its space in the layout.
            if (temp1.getType() == 1 || temp1.getType() == 0) {
                holder.bt_delete.setVisibility(View.VISIBLE);
            } else {
                if (temp1.getType() == ImageAlbumObject.TYPE_SERVER) {
                    holder.bt_delete.setVisibility(View.VISIBLE);
                } else {
                    holder.bt_delete.setVisibility(View.INVISIBLE);
                }
            }

            // Type 0 gets the new-image icon and a visible bar. Types 1 and TYPE_SERVER get the
            // delete icon with the bar gone.
            if (temp1.getType() == 0) {
                holder.bt_delete.setImageResource(R.drawable.ic_new_image);
                holder.pb_upload.setVisibility(View.VISIBLE);
            } else if(temp1.getType() == 1) {
                holder.bt_delete.setImageResource(R.drawable.ic_delete);
                holder.pb_upload.setVisibility(View.GONE);
            } else if (temp1.getType() == ImageAlbumObject.TYPE_SERVER) {
                holder.bt_delete.setImageResource(R.drawable.ic_delete);
                holder.pb_upload.setVisibility(View.GONE);
            }
            // This block runs after the one above and sets the bar's final visibility. Type 3
            // greys the tile and hides the bar. For any other type the bar shows only while
            // isUpload is neither 0 nor 2 and percent is not 100. So type 0 with isUpload 1 and
            // percent 40 shows the bar at 40, while type 0 with isUpload 0 hides the bar the
            // earlier block showed.
            if (temp1.getType() == 3) {
                holder.frameLayout.setBackgroundColor(Color.parseColor("#d8d8d8"));
                holder.pb_upload.setVisibility(View.GONE);
            } else {
                if (temp1.getIsUpload() == 2 || temp1.getIsUpload() == 0) {
                    holder.pb_upload.setVisibility(View.GONE);
                } else {
                    holder.pb_upload.setVisibility(View.VISIBLE);
                    if (temp1.getPercent() == 100) {
                        holder.pb_upload.setVisibility(View.GONE);
                    } else {
                        holder.pb_upload.setVisibility(View.VISIBLE);
                        holder.pb_upload.setProgress(temp1.getPercent());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        holder.bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only type 1 items, or TYPE_SERVER items while Common.choPhepXemAnh is true, get
                // the confirmation dialog. A tap on type 0's button, or on a server item without
                // that flag, does nothing.
                if ((temp1.getType() == 1) || (temp1.getType() == ImageAlbumObject.TYPE_SERVER && Common.choPhepXemAnh)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(context.getResources().getString(R.string.dialog_want_delete_image));
                    builder.setPositiveButton(context.getResources().getString(R.string.dialog_yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Type 1 is deleted on the device; the only other type that reaches
                            // this dialog is TYPE_SERVER, which is deleted through the server.
                            if ((temp1.getType() == 1)) {
                                try {
                                    // The database row, found by the same path string, and the
                                    // list entry are removed whatever deleteImage returns. An
                                    // exception at any step skips the steps after it.
                                    deleteImage(temp1.getPath());
                                    DataBaseHanlder db = DataBaseHanlder.getInstance(context);
                                    db.deleteVideoALBUM(temp1.getPath());
                                    data.remove(position);
                                    // The label shows one less than the items left, so 3 remaining
                                    // items give the title followed by 2. An emptied list leaves
                                    // the label unchanged.
                                    if (data.size() >= 1) {
                                        countImageAlbum.setText(context.getResources().getString(R.string.title_image) + " " + (data.size() - 1));
                                    }
                                    // Rebinds every row instead of one, because each listener
                                    // captured its position when bound and the rows after the
                                    // removed one have shifted.
                                    notifyDataSetChanged();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                // The list changes only later, and only if the server confirms.
                                xoaAnh(temp1.getPath(), position);
                            }
                        }
                    });
                    builder.setNegativeButton(context.getResources().getString(R.string.dialog_not_acess), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                }
            }
        });
    }

    /**
     * Deletes the file under the external "Eclaim" folder and removes its MediaStore entry; above
     * API 29 the path is the clip's MediaStore URI, as the readers above take it.
     * Returns true only if the file was actually deleted; a missing file or an exception returns
     * false.
     */
    public boolean deleteImage(String path) {
        boolean result = false;
        try {
            if (Build.VERSION.SDK_INT > 29) {
                return context.getContentResolver().delete(Uri.parse(path), null, null) > 0;
            }
            File sdcardd = new File(Environment.getExternalStorageDirectory(), "Eclaim");
            // path is relative to the Eclaim folder, so a.mp4 resolves to .../Eclaim/a.mp4.
            File file1 = new File(sdcardd.getPath() + "/" + path);
            if (file1.delete()) {
                HamDungChung.deleteFileFromMediaStore(context.getContentResolver(), file1);
                result = true;
                return result;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Asks the server to delete the file at path for this album. When the reply body is the text
     * true, it removes the item at position, updates the label and rebinds. The call is
     * asynchronous, so the list stays as it is until the reply arrives.
     */
    private void xoaAnh(String path, final int position) {
        try {
            // The bearer token is read from the eclaim shared preferences on each call.
            SharedPreferences sp = context.getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
            String token = sp.getString("accessttoken", "");
            PelteDorApi pelteDorApi = ServiceUtils.createURL("https://claims-api.example", activity!=null ? activity.getApplicationContext() : null);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + token);
            HashMap<String, String> params = new HashMap<>();
            // claimUrn carries idAlbum, not claimId, and fileUrl carries the item's stored path
            // unchanged.
            params.put("claimUrn", String.valueOf(idAlbum));
            params.put("fileUrl", path);
            // Retrofit on Android delivers these callbacks on the main thread, so they may update
            // views and the adapter directly.
            pelteDorApi.xoaAnh(headers, params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        String str = response.body();
                        // Only a 401 stops early, with the session timeout message. Other failed
                        // responses fall through with a null body, which parses as false, so
                        // nothing changes.
                        if (!response.isSuccessful()) {
                            if (response.code()==401) {
                                Toast.makeText(context, context.getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }

                        boolean result;
                        try {
                            // parseBoolean does not throw. It returns true only for true in any
                            // letter case, so a reply of True deletes while 1 or yes does not.
                            result = Boolean.parseBoolean(str);
                        } catch (Exception ex) {
                            result = false;
                        }

                        if (!result) {
                            return;
                        }
                        try {
                            Toast.makeText(context, context.getString(R.string.deleted_video), Toast.LENGTH_LONG).show();
                            data.remove(position);
                            if (data.size() >= 1) {
                                countImageAlbum.setText(activity.getResources().getString(R.string.title_image) + " " + (data.size() - 1));
                            }
                            notifyDataSetChanged();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // A network failure leaves the list and label as they were and shows no message.
                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the views of one inflated tile, looked up once; RecyclerView reuses it for different
     * items.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private ImageView img;
        private ImageView bt_delete;
        private TextView textNgayGio;
        private ProgressBar pb_upload;
        private FrameLayout frameLayout;

        public Holder(@NonNull final View itemView) {
            super(itemView);

            frameLayout = itemView.findViewById(R.id.fr_image);
            img = itemView.findViewById(R.id.img_suvu_video);
            bt_delete = itemView.findViewById(R.id.img_status_video);
            pb_upload = itemView.findViewById(R.id.pd_uploadimage);
        }
    }
}
