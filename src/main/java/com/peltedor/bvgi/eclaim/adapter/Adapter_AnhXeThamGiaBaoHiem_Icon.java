/*
 * Shows the same images as small icons in a RecyclerView, decoding each entry's URL or base64 data
 * URI the same way as the pager adapter. A tap on an icon is reported to the owning fragment by
 * position. The fragment is both the click listener and, through its activity, the context Picasso
 * loads with.
 */
package com.peltedor.bvgi.eclaim.adapter;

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
import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.fragment.AnhXeThamGiaBaoHiemFragment;
import com.peltedor.bvgi.eclaim.manager.interfaceData.OnClickAnhThamGiaBaoHiem;
import com.peltedor.bvgi.eclaim.network.model.AnhXeThamGiaBaoHiem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_AnhXeThamGiaBaoHiem_Icon  extends RecyclerView.Adapter<Adapter_AnhXeThamGiaBaoHiem_Icon.Holder> {
    AnhXeThamGiaBaoHiemFragment context;
    private ArrayList<AnhXeThamGiaBaoHiem> anhXeThamGiaBaoHiemArrayList;
    private  OnClickAnhThamGiaBaoHiem clickAnhThamGiaBaoHiem;
    public Adapter_AnhXeThamGiaBaoHiem_Icon (AnhXeThamGiaBaoHiemFragment context, ArrayList<AnhXeThamGiaBaoHiem> anhXeThamGiaBaoHiemArrayList)
    {
        this.context = context;
        this.anhXeThamGiaBaoHiemArrayList = anhXeThamGiaBaoHiemArrayList;
        // The fragment type implements OnClickAnhThamGiaBaoHiem, so the same object is stored as
        // the listener.
        clickAnhThamGiaBaoHiem = context;
    }
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anhxethamgiabaohiem_icon, parent, false);
        return new Holder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        AnhXeThamGiaBaoHiem anhXeThamGiaBaoHiem = anhXeThamGiaBaoHiemArrayList.get(position);
        try{
            String tempAnh= anhXeThamGiaBaoHiem.getUrl();
            // The same rules as the pager apply: an http or https prefix goes to Picasso. A null
            // or short URL, bad base64 or a failed load is swallowed by the empty catch, and the
            // icon is left as it was.
            String url = tempAnh.substring(0,4);
            if(!url.equals("http")){
                String str[] = tempAnh.split(",");
                String prefix = str[0];
                Log.e("tsssss",prefix);
                if(prefix.equals("data:image/png;base64"))
                    tempAnh = tempAnh.replace("data:image/png;base64,","");
                else if(prefix.equals("data:image/jpeg;base64"))
                    tempAnh = tempAnh.replace("data:image/jpeg;base64,","");
                else
                    tempAnh = tempAnh.replace("data:image/*;base64,","");
                byte[] data = Base64.decode(tempAnh, Base64.DEFAULT);
                Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);

                holder.imageView.setImageBitmap(bm);
            }
            else{
                // getActivity returns null while the fragment is detached; any exception that
                // follows is caught.
                Picasso.with(context.getActivity()).load(tempAnh).into(holder.imageView);
            }
        }catch (Exception ex){

        }
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was bound.
                clickAnhThamGiaBaoHiem.click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        if (anhXeThamGiaBaoHiemArrayList != null )
            return anhXeThamGiaBaoHiemArrayList.size();
        else
            return 0;
    }
    /**
     * ll_item, the whole row, is the click target, not just the image.
     */
    public class Holder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        private LinearLayout ll_item;
        public Holder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iconImg);
            ll_item = itemView.findViewById(R.id.ll_itemImg);
        }
    }
}
