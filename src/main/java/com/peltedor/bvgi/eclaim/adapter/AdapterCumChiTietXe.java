/*
 * Lists the image categories of a vehicle inspection, one row per category with its name, a 48 by
 * 48 thumbnail and a capture link. Thumbnails are loaded with Picasso from the category's image
 * path, and relative paths are resolved against the claim server. Tapping the capture link
 * replaces the fl_contain container with AnhChupChiTietFragment and adds it to the back stack. The
 * constructor used decides which factory builds that fragment: only typeCheck equal to 1 selects
 * the one that also receives idBsx, loaiAnh and loaiHoSoChungTu.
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
import com.peltedor.bvgi.eclaim.network.model.CategoryImageRespon;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterCumChiTietXe extends BaseAdapter
{
    FragmentActivity 						context;
    long 									iDAlbum;
    ArrayList<CategoryImageRespon.CategoryImage>			arrayListCumChiTietXe;
    CongViecGiamDinhVienRespon.CongViecGiamDinhVien     congViecGiamDinhVien;

    private int loaiAnh, typeCheck, loaiHoSoChungTu;
    private String idBsx;

    /**
     * Leaves loaiAnh, typeCheck and loaiHoSoChungTu at 0 and idBsx null, so rows from this
     * constructor use AnhChupChiTietFragment.getInstance.
     */
    public AdapterCumChiTietXe(FragmentActivity context, ArrayList<CategoryImageRespon.CategoryImage> arrayListCumChiTietXe, long iDAlbum, CongViecGiamDinhVienRespon.CongViecGiamDinhVien    congViecGiamDinhVien)
    {
        this.context = context;
        this.iDAlbum = iDAlbum;
        this.arrayListCumChiTietXe = arrayListCumChiTietXe;
        this.congViecGiamDinhVien = congViecGiamDinhVien;
    }

    /**
     * Passing typeCheck 1 routes taps to getInstance_sendBsx with the extra fields; any other
     * value behaves like the shorter constructor.
     */
    public AdapterCumChiTietXe(FragmentActivity context, ArrayList<CategoryImageRespon.CategoryImage> arrayListCumChiTietXe, long iDAlbum,
                               CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien, int loaiAnh, int typeCheck, String idBsx, int loaiHoSoChungTu)
    {
        this.context = context;
        this.iDAlbum = iDAlbum;
        this.arrayListCumChiTietXe = arrayListCumChiTietXe;
        this.congViecGiamDinhVien = congViecGiamDinhVien;
        this.loaiAnh = loaiAnh;
        this.typeCheck = typeCheck;
        this.idBsx = idBsx;
        this.loaiHoSoChungTu = loaiHoSoChungTu;
    }

    @Override
    public int getCount() {
        return arrayListCumChiTietXe.size();
    }

    @Override
    public CategoryImageRespon.CategoryImage getItem(int i) {
        return arrayListCumChiTietXe.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Cached in the row's tag, so a recycled view skips the findViewById lookups.
     */
    public class ViewHolder
    {
        public TextView tv_chupanh		,tv_namecumchitiet;
        public ImageView iv_thumbnailImage;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        AdapterCumChiTietXe.ViewHolder holder ;
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_cumchitietxe, viewGroup, false);

            holder = new AdapterCumChiTietXe.ViewHolder();
            holder.tv_chupanh = view.findViewById(R.id.tv_chupanh);
            holder.tv_namecumchitiet = view.findViewById(R.id.tv_namecumchitiet);
            holder.iv_thumbnailImage = view.findViewById(R.id.iv_thumnail);


            view.setTag(holder);
        } else {
            holder = (AdapterCumChiTietXe.ViewHolder) view.getTag();
        }

        try {
            final CategoryImageRespon.CategoryImage parkingPlaceEntry = arrayListCumChiTietXe.get(i);
            holder.tv_namecumchitiet.setText(parkingPlaceEntry.getCategoryName());

            try {
                // Rows with no image path get the layout's placeholder back in the recycled view they reuse.
                if (parkingPlaceEntry.getImagePath()!= null && !"".equals(parkingPlaceEntry.getImagePath())) {
                    // relative paths are served from the claim server
                    if (!parkingPlaceEntry.getImagePath().contains("http")) {
                        // Example: a path such as /uploads/x.jpg has no "http", so the server base
                        // is prepended; a path containing "http" anywhere, including as its
                        // scheme, is loaded as given.
                        Picasso.with(context)
                                .load(Uri.parse("https://claims.example:7789" + parkingPlaceEntry.getImagePath()))
                                .resize(48,48)
                                .placeholder(R.drawable.loading)
                                .into(holder.iv_thumbnailImage);
                    }else {
                        Picasso.with(context)
                                .load(Uri.parse(parkingPlaceEntry.getImagePath()))
                                .resize(48,48)
                                .placeholder(R.drawable.loading)
                                .into(holder.iv_thumbnailImage);
                    }
                } else {
                    // Cancelling first stops a load still running for the row this recycled view
                    // showed before from replacing the placeholder set next.
                    Picasso.with(context).cancelRequest(holder.iv_thumbnailImage);
                    holder.iv_thumbnailImage.setImageResource(R.drawable.photos_ph_thumbnail);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }


            // The listener captures this row's entry, so rebinding a recycled view replaces it
            // with one for the new row.
            holder.tv_chupanh.setOnClickListener(view1 -> {
                if(typeCheck == 1){
                    context.getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance_sendBsx(iDAlbum, idBsx, loaiAnh, loaiHoSoChungTu, parkingPlaceEntry, congViecGiamDinhVien)).addToBackStack(null).commit();
                }else {
                    context.getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance(iDAlbum, parkingPlaceEntry, congViecGiamDinhVien)).addToBackStack(null).commit();
                }
            });

        } catch (Exception e)
        {
            // Failures while binding are printed, and the view is still returned, so one bad row
            // does not break the list.
            e.printStackTrace();
        }

        return view;
    }

}
