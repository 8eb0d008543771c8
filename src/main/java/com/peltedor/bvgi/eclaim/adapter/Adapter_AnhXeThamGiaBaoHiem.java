/*
 * Supplies one ViewPager page per list entry, each showing one image loaded from an http URL by
 * Picasso or decoded from a base64 data URI into a bitmap. instantiateItem inflates the page, adds
 * it to the container and returns the view itself as the page key. isViewFromObject matches that
 * key by identity, and destroyItem removes it.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.network.model.AnhXeThamGiaBaoHiem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_AnhXeThamGiaBaoHiem extends PagerAdapter {
    private Context context;
     LayoutInflater mLayoutInflater;
    private ArrayList<AnhXeThamGiaBaoHiem> anhXeThamGiaBaoHiemArrayList;
    public Adapter_AnhXeThamGiaBaoHiem (Context context, ArrayList<AnhXeThamGiaBaoHiem> anhXeThamGiaBaoHiemArrayList)
    {
        this.context = context;
        this.anhXeThamGiaBaoHiemArrayList = anhXeThamGiaBaoHiemArrayList;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return anhXeThamGiaBaoHiemArrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The cast requires the root of item_anhxethamgiabaohiem to be a LinearLayout; any other
        // root throws ClassCastException here and in destroyItem.
        return view == ((LinearLayout) object);
    }
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item_anhxethamgiabaohiem, container, false);
        ImageView imageView = itemView.findViewById(R.id.imageViewsss);
        AnhXeThamGiaBaoHiem anhXeThamGiaBaoHiem = anhXeThamGiaBaoHiemArrayList.get(position);
        try{
            String tempAnh= anhXeThamGiaBaoHiem.getUrl();
            // The first four characters decide the source, so both http and https URLs go to
            // Picasso. A null URL or one shorter than four characters throws, and the empty catch
            // leaves the image blank while the page is still added.
            String url = tempAnh.substring(0,4);
            if(!url.equals("http")){
                String str[] = tempAnh.split(",");
                Log.e("tsssss",tempAnh);
                String prefix = str[0];
                // Only the three listed prefixes are stripped: data:image/jpeg;base64 followed by
                // a comma and the payload leaves just the payload. Any other prefix stays in the
                // text.
                if(prefix.equals("data:image/png;base64"))
                    tempAnh = tempAnh.replace("data:image/png;base64,","");
                else if(prefix.equals("data:image/jpeg;base64"))
                    tempAnh = tempAnh.replace("data:image/jpeg;base64,","");
                else
                    tempAnh = tempAnh.replace("data:image/*;base64,","");
                // Invalid base64 throws and is caught. Bytes that are not an image make
                // decodeByteArray return null, which clears the view.
                byte[] data = Base64.decode(tempAnh, Base64.DEFAULT);
                Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);

                imageView.setImageBitmap(bm);
            }
            else{
                Picasso.with(context).load(tempAnh).into(imageView);
            }
        }catch (Exception ex){

        }
        container.addView(itemView);
        return itemView;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((LinearLayout) object);

    }
}
