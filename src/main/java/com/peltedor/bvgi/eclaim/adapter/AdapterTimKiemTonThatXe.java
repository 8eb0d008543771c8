/*
 * Fills a ListView with vehicle-loss items, one row per Data entry. Each row shows the item's
 * name, an optional sub-item name and a 48x48 thumbnail loaded with Picasso, plus a link to that
 * item's photo detail screen. The album id and the job given to the constructor are passed
 * unchanged to that screen.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.fragment.AnhChupChiTietFragment;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon.CongViecGiamDinhVien;
import com.peltedor.bvgi.eclaim.network.model.timkiemtonthatxe.Data;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterTimKiemTonThatXe extends BaseAdapter {

    private final FragmentActivity context;
    private final ArrayList<Data> dataArrayList;
    private final CongViecGiamDinhVien congViecGiamDinhVien;
    private final long iDAlbum;
    /**
     * A value of 0 hides the sub-item name, and any other value shows pathName in it.
     */
    private final int type;

    public AdapterTimKiemTonThatXe(FragmentActivity context, ArrayList<Data> dataArrayList, CongViecGiamDinhVien congViecGiamDinhVien, long iDAlbum, int type) {
        this.context = context;
        this.dataArrayList = dataArrayList;
        this.congViecGiamDinhVien = congViecGiamDinhVien;
        this.iDAlbum = iDAlbum;
        this.type = type;
    }

    @Override
    public int getCount() {
        return dataArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports an id of 0, so ids cannot be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        final Data data = dataArrayList.get(i);
        // The inflated row keeps its ViewHolder in its tag, so a recycled view skips inflation and
        // findViewById.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_timkiem_tonthatxe, viewGroup, false);
            holder = new ViewHolder();

            holder.tv_chupanh = view.findViewById(R.id.tv_chupanh_tonthatxe);
            holder.tv_nameTonthat = view.findViewById(R.id.tv_name_tonthatxe);
            holder.iv_thumbnailImage = view.findViewById(R.id.iv_thumnail_tonthatxe);
            holder.tendangmuc = view.findViewById(R.id.tv_tennho_tonthatxe);
            holder.tv_chupanh = view.findViewById(R.id.tv_chupanh_tonthatxe);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_nameTonthat.setText(data.getNameVN());
        if (type == 0) {
            holder.tendangmuc.setVisibility(View.GONE);
        } else {
            holder.tendangmuc.setText(data.getPathName());
        }
        try {
            // A null or empty path cancels any Picasso request still pending for this recycled
            // ImageView, so an earlier row's image cannot replace the placeholder.
            if (data.getImagePath() != null && !"".equals(data.getImagePath())) {
                String link = "";
                // relative paths are served from the picture host
                if (!data.getImagePath().contains("http")) {
                    // A path without "http" anywhere in it is appended as-is to the fixed host
                    // prefix, so it must start with its own slash.
                    link = "https://media.claims.example:7789" + data.getImagePath();
                    Picasso.with(context).load(Uri.parse(link))
                            .resize(48, 48)
                            .placeholder(R.drawable.loading)
                            .into(holder.iv_thumbnailImage);
                } else {
                    link = data.getImagePath();

                    Picasso.with(context).load(Uri.parse(link))
                            .resize(48, 48)
                            .placeholder(R.drawable.loading)
                            .into(holder.iv_thumbnailImage);
                }
            } else {
                Picasso.with(context).cancelRequest(holder.iv_thumbnailImage);
                holder.iv_thumbnailImage.setImageResource(R.drawable.photos_ph_thumbnail);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            // A new listener is set on each call so the captured data matches the row currently
            // shown, not the one the recycled view last held.
            holder.tv_chupanh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.getSupportFragmentManager().beginTransaction().replace(R.id.
                            fl_contain, AnhChupChiTietFragment.getIns(iDAlbum, data, congViecGiamDinhVien)).addToBackStack(null).commit();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Caches the row's views in the row's tag.
     */
    public class ViewHolder {
        private TextView tv_chupanh, tv_nameTonthat, tendangmuc;
        private ImageView iv_thumbnailImage;
    }
}
