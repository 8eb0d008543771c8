/*
 * Shows album photo thumbnails from a list the caller owns, loading each one from a remote
 * thumbnail, a content URI or a file under an Eclaim folder, chosen by the entry and the API
 * level. Tapping a thumbnail opens Activity_ChiTietAnhChup_new with the entry's details and the
 * whole list. The status icon deletes an entry after a confirmation dialog. Types 0 and 1 are
 * removed on the device through deleteImage and the local database; any other type is removed on
 * the server through xoaAnh. Either path then takes the entry out of the shared list and refreshes
 * every row.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.Activity_ChiTietAnhChup_new;
import com.peltedor.bvgi.eclaim.Common;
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

public class AdapterRecyclerViewGiayPhepLaiXe extends RecyclerView.Adapter<AdapterRecyclerViewGiayPhepLaiXe.ItemRowHolder> {

    /**
     * Must be an activity because startActivityForResult is called on it, so the detail screen's
     * result returns to this activity.
     */
    private FragmentActivity context;
    /**
     * Held by reference: removals here also change the caller's list, and the same list is passed
     * to the detail screen.
     */
    private ArrayList<ImageAlbumObject> listImageAlbumObject;

    public AdapterRecyclerViewGiayPhepLaiXe(FragmentActivity context, ArrayList<ImageAlbumObject> listImageAlbumObject) {
        this.context = context;
        this.listImageAlbumObject = listImageAlbumObject;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_giaypheplaixe, null);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder itemRowHolder, @SuppressLint("RecyclerView") final int i) {
        // Any exception while binding is caught and logged, and the row keeps whatever the holder
        // last showed.
        try {
            final ImageAlbumObject imageObject = listImageAlbumObject.get(i);

            // The listener captures the bind-time position i. After a removal,
            // notifyDataSetChanged rebinds every row, so each row receives its new position.
            itemRowHolder.bt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion is offered only while Common.choPhepXemAnh is true; otherwise the
                    // tap does nothing.
                    if (Common.choPhepXemAnh) {
                        AlertDialog.Builder alertChuyenGD = new AlertDialog.Builder(context);
                        alertChuyenGD.setMessage(context.getString(R.string.dialog_want_delete_image));
                        alertChuyenGD.setPositiveButton(context.getString(R.string.dialog_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // For types 0 and 1 the file, its database row (matched by path)
                                // and the list entry are removed in that order. deleteImage's
                                // result is not used, so the row and entry go whenever no
                                // exception is thrown.
                                if (imageObject.getType() == 1 || imageObject.getType() == 0) {
                                    try {
                                        deleteImage(imageObject.getPath());
                                        DataBaseHanlder.getInstance(context).deleteImageALBUM(imageObject.getPath());
                                        listImageAlbumObject.remove(i);
                                        notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Any other type is deleted on the server, and the entry
                                    // leaves the list only after the server answers true.
                                    xoaAnh(imageObject, i);

                                }
                            }
                        });
                        alertChuyenGD.setNegativeButton(context.getString(R.string.dialog_not_acess), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertChuyenGD.create().show();
                    }
                }
            });

            itemRowHolder.iv_giaypheplaixe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the entry's ids, path, coordinates, times and note, plus the whole
                    // list. It also sets fixed values: type_album 0, an empty diachi, type "album"
                    // and coDauCong 1.
                    final Intent intent = new Intent(context, Activity_ChiTietAnhChup_new.class);
                    intent.putExtra("type_album", 0);
                    intent.putExtra("image_type", imageObject.getType());
                    intent.putExtra("idimage", imageObject.getIdimage());
                    intent.putExtra("diachi", "");
                    intent.putExtra("idalbum", imageObject.getIdalbum());
                    intent.putExtra("daily", imageObject.getTendaily());
                    intent.putExtra("claimId", imageObject.getClaimId());
                    intent.putExtra("path", imageObject.getPath());
                    intent.putExtra("kinhdo", imageObject.getKinhdo());
                    intent.putExtra("vido", imageObject.getVido());
                    intent.putExtra("thoigiangui", imageObject.getThoigiangui());
                    intent.putExtra("thoigianchup_album", imageObject.getThoigianchup());
                    intent.putExtra("ghichu", imageObject.getGhichu());
                    intent.putExtra("type", "album");
                    intent.putExtra("listImage", listImageAlbumObject);
                    intent.putExtra("coDauCong", 1);
                    // The result goes to the activity's onActivityResult with request code 1, not
                    // to this adapter.
                    context.startActivityForResult(intent, 1);

                }
            });

            // For local entries, type 3 loads from getIdimage and other types from getPath. The
            // path is read as a URI above API 29, and otherwise as a file name under an Eclaim
            // folder.
            if (imageObject.isLocalFile()) {
                try {
                    if (imageObject.getType() == 3) {
                        // The id string is handed to Picasso as the image location and scaled to
                        // 90 by 115 pixels.
                        Picasso.with(context).load(imageObject.getIdimage()).resize(90, 115).placeholder(R.drawable.loading).into(itemRowHolder.iv_giaypheplaixe);
                    } else {
                        // SDK_INT above 29 means API 30 or later; the stored path is parsed as a
                        // URI and set directly, without Picasso.
                        if (Build.VERSION.SDK_INT > 29) {
                            itemRowHolder.iv_giaypheplaixe.setImageURI(Uri.parse(imageObject.getPath()));
                        } else if (Common.isExternalStorageWritable()) {

                            // With writable external storage the file is looked up in the public
                            // Eclaim folder, and nothing is loaded if it is missing.
                            File folder = new File(Environment.getExternalStorageDirectory(), "Eclaim");
                            File f = new File(folder.getPath() + "/" + imageObject.getPath());
                            if (f.exists()) {
                                Picasso.with(context).load(f).resize(90, 115).placeholder(R.drawable.loading).into(itemRowHolder.iv_giaypheplaixe);

                            }
                        } else {
                            // Otherwise the app-specific Pictures/Eclaim folder is used, and this
                            // branch does not resize the image.
                            String __string_path_external_down = "Eclaim";
                            File f = new File((context).getExternalFilesDir(Environment.DIRECTORY_PICTURES), __string_path_external_down);
                            File l = new File(f.getPath() + "/" + imageObject.getPath());

                            if (l.exists()) {
                                Picasso.with(context).load(l).placeholder(R.drawable.loading).into(itemRowHolder.iv_giaypheplaixe);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // A remote entry uses its small thumbnail when the string contains http.
                    // Memory and disk caches are both skipped, so every bind fetches the image
                    // again. A null thumbnail throws, is caught below, and loads nothing.
                    if (imageObject.getPath_thumbnail_small().contains("http")) {
                        try {
                            Picasso.with(context).load(Uri.parse(imageObject.getPath_thumbnail_small())).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.loading).into(itemRowHolder.iv_giaypheplaixe);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A thumbnail without http falls back to the entry's path, resolved as for
                        // local files but not resized in the public-folder case.
                        if (Build.VERSION.SDK_INT > 29) {
                            itemRowHolder.iv_giaypheplaixe.setImageURI(Uri.parse(imageObject.getPath()));
                        } else if (Common.isExternalStorageWritable()) {
                            File folder = new File(Environment.getExternalStorageDirectory(), "Eclaim");
                            File f = new File(folder.getPath() + "/" + imageObject.getPath());
                            if (f.exists()) {
                                Picasso.with(context).load(f).placeholder(R.drawable.loading).into(itemRowHolder.iv_giaypheplaixe);
                            }
                        } else {
                            String __string_path_external_down = "Eclaim";
                            File f = new File((context).getExternalFilesDir(Environment.DIRECTORY_PICTURES), __string_path_external_down);
                            File l = new File(f.getPath() + "/" + imageObject.getPath());

                            if (l.exists()) {
                                Picasso.with(context).load(l).placeholder(R.drawable.loading).into(itemRowHolder.iv_giaypheplaixe);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // The button is visible for types 0, 1 and TYPE_SERVER. Any other type gets
                // INVISIBLE, which still keeps its space in the layout.
                if (imageObject.getType() == 1 || imageObject.getType() == 0)
                    itemRowHolder.bt_delete.setVisibility(View.VISIBLE);
                else if (imageObject.getType() == ImageAlbumObject.TYPE_SERVER)
                    itemRowHolder.bt_delete.setVisibility(View.VISIBLE);
                else
                    itemRowHolder.bt_delete.setVisibility(View.INVISIBLE);

                // Type 0 shows the new-image icon on the same button, so tapping it still offers
                // deletion; types 1 and TYPE_SERVER show the delete icon.
                if (imageObject.getType() == 0) {
                    itemRowHolder.bt_delete.setImageResource(R.drawable.ic_new_image);
                } else if (imageObject.getType() == 1) {
                    itemRowHolder.bt_delete.setImageResource(R.drawable.ic_delete);
                } else if (imageObject.getType() == ImageAlbumObject.TYPE_SERVER) {
                    itemRowHolder.bt_delete.setImageResource(R.drawable.ic_delete);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Size of the shared list, which the removals in this adapter shrink before calling
        // notifyDataSetChanged.
        return (listImageAlbumObject.size());
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        private ImageView iv_giaypheplaixe;
        private ImageView bt_delete;

        private ItemRowHolder(View view) {
            super(view);
            iv_giaypheplaixe = (ImageView) itemView.findViewById(R.id.iv_giaypheplaixe);
            bt_delete = (ImageView) itemView.findViewById(R.id.img_status);
        }
    }

    /**
     * Above API 29 the path is treated as a URI string and deleted through the content resolver.
     * Otherwise it is resolved under the public Eclaim folder. The MediaStore entry is removed
     * only after the file delete succeeds. Returns false when the file is missing or cannot be
     * deleted.
     */
    public boolean deleteImage(String mPath) {
        try {
            if (Build.VERSION.SDK_INT > 29) {
                // The resolver's delete returns the number of rows removed, so any positive count
                // means success.
                return context.getContentResolver().delete(Uri.parse(mPath), null, null) > 0;
            }
            File folder = new File(Environment.getExternalStorageDirectory(), "Eclaim");
            File f = new File(folder.getPath() + "/" + mPath);
            if (f.delete()) {
                ContentResolver resolver = context.getContentResolver();
                HamDungChung.deleteFileFromMediaStore(resolver, f);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void xoaAnh(final ImageAlbumObject imageAlbumObject, final int i) {
        try {
            // The saved access token is read with an empty default, so with no stored token the
            // header is "Bearer " with nothing after it.
            final SharedPreferences preferences_energy = context.getSharedPreferences(
                    "shaperent_eclaim", 0);
            String mToken = preferences_energy.getString("accessttoken", "");

            PelteDorApi api = ServiceUtils.createURL("https://api.example", context.getApplication());

            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Bearer " + mToken);
            // The album id is sent as claimUrn and the stored path as fileUrl.
            HashMap<String, String> mMap = new HashMap<>();
            mMap.put("claimUrn", String.valueOf(imageAlbumObject.getIdalbum()));
            mMap.put("fileUrl", imageAlbumObject.getPath());

            Call<String> checkLoginCall = api.xoaAnh(headerMap, mMap);
            // Retrofit runs the request in the background and delivers this callback on the
            // Android main thread, where the toast and the list change take place.
            checkLoginCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                    try {
                        // A 401 shows the session-timeout toast and stops here; any other error
                        // code falls through to the body check.
                        if (!response.isSuccessful() && response.code() == 401) {
                            Toast.makeText(context, context.getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }

                        String mMess = response.body();
                        boolean isSuccess = false;
                        try {
                            // parseBoolean returns true only for the text true in any letter case,
                            // and false for null. An error response's null body, or any other
                            // text, leaves the entry in place with no message.
                            isSuccess = Boolean.parseBoolean(mMess);
                        } catch (Exception e) {
                        }

                        if (isSuccess) {
                            try {
                                Toast.makeText(context, context.getString(R.string.deleted_success), Toast.LENGTH_LONG).show();
                                // Removes by the position captured when the row was bound.
                                listImageAlbumObject.remove(i);
                                notifyDataSetChanged();
                            } catch (Resources.NotFoundException e1) {
                                e1.printStackTrace();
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
