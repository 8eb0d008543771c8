/*
 * Binds a list of album photos to grid cells and handles what happens when a cell is tapped.
 * getView picks a load path for each photo: a local file on shared or app storage, a MediaStore
 * URI on newer Android, or a remote thumbnail URL. It then sets the badge and upload progress from
 * the photo's type and upload state. Tapping a type 3 cell opens the capture fragment, after
 * permission checks, and tapping any other cell opens the detail activity. Tapping the badge
 * deletes the photo. Local photos are removed from disk, the database and the list at once. Server
 * photos go through xoaAnh, and the list changes only when the server confirms.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.peltedor.bvgi.eclaim.Activity_ChiTietAnhChup_new;
import com.peltedor.bvgi.eclaim.Activity_ChupAnh_New_Fragment;
import com.peltedor.bvgi.eclaim.Common;
import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.dbhandle.DataBaseHanlder;
import com.peltedor.bvgi.eclaim.manager.Check;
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

@SuppressWarnings({"FieldCanBeLocal"})
public class Adapter_ImageAlbum extends ArrayAdapter {
    private final Context context;
    // Layout inflated for each cell; the constructor always sets it to grid_item_imagealbum,
    // whatever resource id is passed in.
    private final int Resid;
    private final long idAlbum;
    private final long loaiImage;
    private final int loaihosochunngtu;
    private final boolean chophepchupanh;
    private final String garaType;
    private final String garaUrn;
    private final String garaId;
    private final int bsxId;
    private final int loaiAnh;
    FragmentActivity activity;
    // Header label that shows the photo count; it is rewritten after each successful delete.
    TextView countImageAlbum;
    // The constructor replaces this with the same list it hands to ArrayAdapter, so removing an
    // entry here also changes the adapter's count.
    private ArrayList<ImageAlbumObject> data = new ArrayList<ImageAlbumObject>();
    private final String claimId;
    // getView sets this to 0 whenever it binds a type 3 entry, and nothing in this class sets it
    // back to 1. Every detail screen opened after that receives 0.
    private int coDauCong = 1;//co =1 hien daucong,=0 an daucong
    // These three permission flags are read once in the constructor, so a permission change only
    // takes effect when a new adapter is built.
    private boolean isEnabledRealCaptureDoc = false;
    private boolean isEnabledGaraCaptureDoc = false;
    private boolean isEnabledBTVCapture = false;
    private String tenloaiimage;
    private String type;

    // Copies the claim, garage and document-type context that the capture fragment needs, and
    // looks up the three capture permissions once.
    public Adapter_ImageAlbum(Context context, int resource, TextView textView, ArrayList<ImageAlbumObject> data, FragmentActivity fragmentActivity, long idAlbum, String claimId, long loaiImage, int loaihosochungtu, String garaId, String garaUrn, String garaType, boolean chophepchupanh, String tenloaiimage, String type, int bsxId,int loaiAnh) {
        super(context, resource, data);
        this.context = context;
        this.data = data;
        this.Resid = R.layout.grid_item_imagealbum;
        this.idAlbum = idAlbum;
        this.claimId = claimId;
        this.activity = fragmentActivity;
        this.countImageAlbum = textView;
        this.loaiImage = loaiImage;
        this.loaihosochunngtu = loaihosochungtu;
        this.chophepchupanh = chophepchupanh;
        this.garaType = garaType;
        this.garaUrn = garaUrn;

        this.garaId = garaId;
        this.tenloaiimage = tenloaiimage;
        this.bsxId = bsxId;
        this.loaiAnh = loaiAnh;
        this.type = type;
        isEnabledRealCaptureDoc = Permissions.isPermission(context, "MF_SURVEYREAL_CAPTUREDOC");
        isEnabledGaraCaptureDoc = Permissions.isPermission(context, "MF_SURVEYGARA_CAPTURE");
        isEnabledBTVCapture = Permissions.isPermission(getContext(), "MF_IMAGE_BTV");
    }


    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            rowView = inflater.inflate(Resid, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.img = rowView.findViewById(R.id.img_suvu);
            viewHolder.bt_delete = rowView.findViewById(R.id.img_status);
            viewHolder.fr_image = rowView.findViewById(R.id.fr_image);
            viewHolder.pb_upload = rowView.findViewById(R.id.pd_uploadimage);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        try {
            final ImageAlbumObject image = data.get(position);
            if (image.isLocalFile()) {
                try {
                    // Type 3 entries load from getIdimage rather than a file path, and they do not
                    // go through the storage branches below.
                    if (image.getType() == 3) {
                        Picasso.with(activity).load(image.getIdimage()).resize(80, 106).placeholder(R.drawable.loading).into(viewHolder.img);
                        coDauCong = 0;//an dau cong
                    } else if (android.os.Build.VERSION.SDK_INT > 29) {
                        viewHolder.img.setImageURI(Uri.parse(image.getPath()));
                    } else {
                        // Up to API 29, the path is relative to an Eclaim folder. When external
                        // storage is writable, the folder sits at the root of shared storage;
                        // otherwise it is in the app's own Pictures directory. If the file does
                        // not exist, no image is loaded into the cell.
                        if (Common.isExternalStorageWritable()) {
                            File getImage = new File(Environment.getExternalStorageDirectory(), "Eclaim");
                            File items = new File(getImage.getPath() + "/" + image.getPath());
                            if (items.exists()) {

                                if (image.getInfoRepairId() == bsxId) {
                                    Picasso.with(activity).load(items).resize(80, 106).placeholder(R.drawable.loading).into(viewHolder.img);
                                } else if (image.getLoaiHoSoChungTu() == 14) {
                                    Picasso.with(activity).load(items).resize(80, 106).placeholder(R.drawable.loading).into(viewHolder.img);
                                } else
                                    Picasso.with(activity).load(items).resize(80, 106).placeholder(R.drawable.loading).into(viewHolder.img);


                            }
                        } else {
                            File getImage = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Eclaim");
                            File items = new File(getImage.getPath() + "/" + image.getPath());
                            if (items.exists()) {
                                Picasso.with(activity).load(items).resize(80, 106).placeholder(R.drawable.loading).into(viewHolder.img);
                            }
                        }
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        return rowView;
                    }
                }

            } else {
                try {
                    // A thumbnail path containing "http" is fetched remotely, with both memory and
                    // network caching turned off, so each bind requests it again. Other paths fall
                    // back to the same local lookup that local files use.
                    if (image.getPath_thumbnail_small().contains("http")) //( ? có thể null)
                    {

                        Picasso.with(activity).
                                load(Uri.parse(image.getPath_thumbnail_small())).
                                resize(80, 106)
                                .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                                .placeholder(R.drawable.loading)
                                .into(viewHolder.img);

                    } else if (Build.VERSION.SDK_INT > 29) {
                        viewHolder.img.setImageURI(Uri.parse(image.getPath()));
                    } else {
                        if (Common.isExternalStorageWritable()) {
                            File getImage = new File(Environment.getExternalStorageDirectory(), "Eclaim");
                            File items = new File(getImage.getPath() + "/" + image.getPath());
                            if (items.exists()) {
                                Picasso.with(activity).load(items).resize(80, 106).placeholder(R.drawable.loading).into(viewHolder.img);
                            }

                        } else {
                            File getImage = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Eclaim");
                            File items = new File(getImage.getPath() + "/" + image.getPath());
                            if (items.exists()) {
                                Picasso.with(activity).load(items).resize(80, 106).placeholder(R.drawable.loading).into(viewHolder.img);
                            }
                        }
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        return rowView;
                    }
                }
            }
            try {
                // The badge is shown for types 0, 1 and TYPE_SERVER. It is INVISIBLE, not GONE,
                // for other types, so the cell layout keeps its space.
                if (image.getType() == 1 || image.getType() == 0) {
                    viewHolder.bt_delete.setVisibility(View.VISIBLE);
                } else if (image.getType() == ImageAlbumObject.TYPE_SERVER) {
                    viewHolder.bt_delete.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.bt_delete.setVisibility(View.INVISIBLE);
                }


                // Type 0 shows the new-image icon, while type 1 and server photos show the delete
                // icon. The progress bar settings here can be overridden by the upload-state block
                // below.
                if (image.getType() == 0) {
                    viewHolder.bt_delete.setImageResource(R.drawable.ic_new_image);
                    viewHolder.pb_upload.setVisibility(View.VISIBLE);
                } else if (image.getType() == 1) {
                    viewHolder.bt_delete.setImageResource(R.drawable.ic_delete);
                    viewHolder.pb_upload.setVisibility(View.GONE);
                } else if (image.getType() == ImageAlbumObject.TYPE_SERVER) {
                    viewHolder.bt_delete.setImageResource(R.drawable.ic_delete);
                    viewHolder.pb_upload.setVisibility(View.GONE);
                }

                // The final say on the progress bar. Type 3 and isUpload 0 or 2 hide it; for
                // example, a type 0 entry with isUpload 2 ends with the bar GONE. Any other upload
                // state shows the bar at getPercent, unless that value is exactly 100.
                if (image.getType() == 3) {
                    viewHolder.fr_image.setBackgroundColor(Color.parseColor("#d8d8d8"));
                    viewHolder.pb_upload.setVisibility(View.GONE);//ko hien thi thanh upload
                } else if (image.getIsUpload() == 2 || image.getIsUpload() == 0) {
                    viewHolder.pb_upload.setVisibility(View.GONE);
                } else {
                    viewHolder.pb_upload.setVisibility(View.VISIBLE);
                    if (image.getPercent() == 100) {
                        viewHolder.pb_upload.setVisibility(View.GONE);
                    } else {
                        viewHolder.pb_upload.setVisibility(View.VISIBLE);
                        viewHolder.pb_upload.setProgress(image.getPercent());
                    }
                }


                // Only type 1 photos, or server photos when Common.choPhepXemAnh is set, open the
                // confirm dialog. A type 0 badge is visible but does nothing when tapped.
                viewHolder.bt_delete.setOnClickListener(view -> {
                    if (image.getType() == 1 || (image.getType() == ImageAlbumObject.TYPE_SERVER && Common.choPhepXemAnh)) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(activity.getResources().getString(R.string.dialog_want_delete_image));
                        builder.setPositiveButton(activity.getResources().getString(R.string.dialog_yes), (dialog, which) -> {
                            // A type 1 photo is deleted locally in this order: file, database row,
                            // then list entry. A server photo goes to xoaAnh, which changes the
                            // list only after the server confirms.
                            if (image.getType() == 1) {

                                try {
                                    deleteImage(image.getPath());
                                    DataBaseHanlder.getInstance(activity).deleteImageALBUM(image.getPath());
                                    data.remove(position);
                                    if (data.size() >= 1) {
                                        String countImage = activity.getResources().getString(R.string.title_image);
                                        // The label shows one less than the remaining list size;
                                        // for example, 5 entries left after removal displays 4.
                                        // Nothing is written when the list becomes empty.
                                        countImageAlbum.setText(countImage + " " + (data.size() - 1));
                                    }
                                    notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                xoaAnh(image.getPath(), position);
                            }

                        });
                        builder.setNegativeButton(activity.getResources().getString(R.string.dialog_not_acess), (dialog, id) -> {
                            dialog.dismiss();
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                });

                final ImageAlbumObject imageAlbumObject = data.get(position);
                viewHolder.img.setOnClickListener(view -> {
                    // Before the tap is handled, every type 1 entry in the list is switched to
                    // type 0. No redraw is requested here, so the badges change on the next bind.
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getType() == 1) {
                            data.get(i).setType(0);
                        }
                    }

                    if (imageAlbumObject.getType() == 3) {

                        // Type "2" needs the garage capture permission and any other type needs
                        // the survey capture permission, but the image permission allows either.
                        // Every case also requires chophepchupanh. Without this, a permission
                        // toast is shown.
                        if ((("2".equals(type) && isEnabledGaraCaptureDoc) || (!"2".equals(type) && isEnabledRealCaptureDoc) || isEnabledBTVCapture) && chophepchupanh) {
                            // Check.dungthemdaucongchupanh is a static flag shared outside this
                            // adapter. While it is set, capture is refused with a toast.
                            if (!Check.dungthemdaucongchupanh && chophepchupanh) {
                                // Document types 14, 35 and 43 with a nonzero loaiImage ask the
                                // user to pick "Sửa chữa" or "Thay thế". These choices are passed
                                // to the fragment as 0 or 1. The dialog is not cancelable, so the
                                // user has to press a button.
                                if ((loaihosochunngtu == 14 || loaihosochunngtu == 35 || loaihosochunngtu == 43) && loaiImage != 0) {


                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setTitle("Chụp ảnh: " + tenloaiimage);
                                    String message = "";
                                    builder.setMessage(message);
                                    builder.setCancelable(false);
                                    // Type 14 uses getInstance. Types 35 and 43 use
                                    // getInstance_bsx, which also passes bsxId and loaiAnh.
                                    if (loaihosochunngtu == 14) {
                                        builder.setNegativeButton("Sửa chữa", (dialog, which) -> {
                                            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance(idAlbum, claimId, garaId, loaiImage, loaihosochunngtu, garaUrn, garaType, tenloaiimage, 0)).addToBackStack(null).commit();
                                            //alisupdate=0
                                            dialog.dismiss();
                                        });
                                        builder.setPositiveButton("Thay thế", (dialog, which) -> {
                                            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance(idAlbum, claimId, garaId, loaiImage, loaihosochunngtu, garaUrn, garaType, tenloaiimage, 1)).addToBackStack(null).commit();
                                            //alisupdate=1
                                            dialog.dismiss();
                                        });
                                    } else if (loaihosochunngtu == 35 || loaihosochunngtu == 43) {
                                        builder.setNegativeButton("Sửa chữa", (dialog, which) -> {
                                            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance_bsx(idAlbum, claimId, garaId, loaiImage, loaihosochunngtu, garaUrn, garaType, tenloaiimage, 0, bsxId,loaiAnh)).addToBackStack(null).commit();
                                            //alisupdate=0
                                            dialog.dismiss();
                                        });
                                        builder.setPositiveButton("Thay thế", (dialog, which) -> {
                                            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance_bsx(idAlbum, claimId, garaId, loaiImage, loaihosochunngtu, garaUrn, garaType, tenloaiimage, 1, bsxId,loaiAnh)).addToBackStack(null).commit();
                                            //alisupdate=1
                                            dialog.dismiss();
                                        });
                                    }

                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();


                                } else {
                                    //alisupdate=0
                                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance(idAlbum, claimId, garaId, loaiImage, loaihosochunngtu, garaUrn, garaType, tenloaiimage)).addToBackStack(null).commit();

                                }
                            } else
                                Toast.makeText(context, context.getString(R.string.toast_msg_khongduocchupanh), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, context.getString(R.string.toast_msg_capture_permission), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Every non-type 3 entry opens the detail activity with the photo's
                        // metadata. The result returns through the host activity with request code
                        // 1.
                        Intent intent = new Intent(activity, Activity_ChiTietAnhChup_new.class);
                        intent.putExtra("type_album", 0); // mở activity Album
                        intent.putExtra("image_type", imageAlbumObject.getType());
                        intent.putExtra("idimage", imageAlbumObject.getIdimage());
                        intent.putExtra("diachi", "");
                        intent.putExtra("idalbum", idAlbum);
                        intent.putExtra("claimId", claimId);
                        intent.putExtra("daily", imageAlbumObject.getTendaily());
                        intent.putExtra("path", imageAlbumObject.getPath());
                        intent.putExtra("kinhdo", imageAlbumObject.getKinhdo());
                        intent.putExtra("vido", imageAlbumObject.getVido());
                        intent.putExtra("thoigiangui", imageAlbumObject.getThoigiangui());
                        intent.putExtra("thoigianchup_album", imageAlbumObject.getThoigianchup());
                        intent.putExtra("ghichu", imageAlbumObject.getGhichu());
                        intent.putExtra("type", "album");
                        intent.putExtra("coDauCong", coDauCong);
                        activity.startActivityForResult(intent, 1);
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }

    // Holds the cell's views and is stored with setTag, so recycled rows skip repeated
    // findViewById lookups.
    static class ViewHolder {
        ImageView img, bt_delete;
        FrameLayout fr_image;
        ProgressBar pb_upload;
    }

    // Above API 29 the path is the photo's MediaStore URI, as getView reads it, and is deleted
    // through the content resolver. Otherwise it deletes only from the shared external Eclaim
    // folder, even on the branches where getView reads from the app Pictures folder. The
    // MediaStore entry is cleared only when the file delete succeeds. Returns false on failure or
    // exception.
    public boolean deleteImage(String path) {
        boolean deleted = false;
        try {
            if (Build.VERSION.SDK_INT > 29) {
                return context.getContentResolver().delete(Uri.parse(path), null, null) > 0;
            }
            File getImage = new File(android.os.Environment.getExternalStorageDirectory(), "Eclaim");
            File items = new File(getImage.getPath() + "/" + path);
            if (items.delete()) {
                HamDungChung.deleteFileFromMediaStore(context.getContentResolver(), items);
                deleted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    // Asks the server to delete one photo, sending the bearer token from shared preferences, the
    // album id as claimUrn, and the path as fileUrl. The call is enqueued and returns at once. The
    // list changes only inside the callback, and only when the body parses to true.
    private void xoaAnh(String path, final int postion) {
        try {
            String accessToken = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE).getString("accessttoken", "");
            PelteDorApi apiService = ServiceUtils.createURL("https://api.insurer.example", getContext());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer ".concat(accessToken));
            HashMap<String, String> params = new HashMap<>();
            params.put("claimUrn", String.valueOf(idAlbum));
            params.put("fileUrl", path);

            Call<String> call = apiService.xoaAnh(headers, params);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {

                        String res = response.body();
                        boolean success = false;
                        // A 401 shows the session-timeout toast. Any other response, including
                        // other error codes, goes to parsing. There a null or non-"true" body
                        // gives false, so nothing is removed and no message is shown.
                        if (!response.isSuccessful() && response.code() == 401) {
                            Toast.makeText(getContext(), getContext().getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                        } else {

                            try {
                                success = Boolean.parseBoolean(res);
                            } catch (Exception ignored) {
                            }
                            if (success) {
                                try {
                                    Toast.makeText(context, getContext().getString(R.string.deleted_success), Toast.LENGTH_LONG).show();
                                    // postion is the index captured when the row was bound, and it
                                    // is removed here once the server confirms the delete.
                                    data.remove(postion);
                                    if (data.size() >= 1) {
                                        String countImage = activity.getResources().getString(R.string.title_image);
                                        countImageAlbum.setText(countImage + " " + (data.size() - 1));
                                    }
                                    notifyDataSetChanged();
                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
