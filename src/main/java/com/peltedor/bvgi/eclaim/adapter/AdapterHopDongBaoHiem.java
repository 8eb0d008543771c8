/*
 * Binds a list of policies to list rows, one row per InforSearchPolicy, showing its number, end
 * date and the joined names of its coverage scopes. The constructor keeps the caller's list by
 * reference, and getCount, getItem and getView read it directly. getView inflates a row only when
 * no recycled view is passed in, and caches that row's views in a ViewHolder kept in the view tag.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.network.model.InforSearchPolicy;

import java.util.ArrayList;

public class AdapterHopDongBaoHiem extends BaseAdapter {

    Context context;
    /**
     * Shared with the caller, so adding or removing items changes what getCount reports on the
     * next layout pass.
     */
    ArrayList<InforSearchPolicy> listHopDong;

    public AdapterHopDongBaoHiem(Context context, ArrayList<InforSearchPolicy> listHopDong) {
        this.listHopDong = listHopDong;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listHopDong.size();
    }

    @Override
    public InforSearchPolicy getItem(int i) {
        return listHopDong.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    public class ViewHolder {
        TextView tv_sohopdong;
        TextView tv_phamvibaohiem;
        TextView tv_ngayhethan;
        LinearLayout llphamvibaohiem;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.item_hopdongtaosuvu, viewGroup, false);
            holder = new ViewHolder();
            holder.tv_sohopdong = (TextView) convertView.findViewById(R.id.tv_sohopdong);
            holder.tv_phamvibaohiem = (TextView) convertView.findViewById(R.id.tv_phamvibaohiem);
            holder.tv_ngayhethan = (TextView) convertView.findViewById(R.id.tv_ngayhethan);
            holder.llphamvibaohiem = convertView.findViewById(R.id.llphamvibaohiem);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the ViewHolder that the branch above stored in its
            // tag.
            holder = (ViewHolder) convertView.getTag();
        }
        InforSearchPolicy policy = listHopDong.get(i);
        try {
            // Appending an empty string turns the policy number into text, and a null number shows
            // as the word null.
            holder.tv_sohopdong.setText(policy.getPolicyno() + "");
            holder.tv_ngayhethan.setText(policy.getDateto());

            String tenPhamViBaoHiem = "";
            try {
                if (policy.getPhamvibaohiem() != null) {
                    // Names are appended with no separator, so scopes named A and B give "AB".
                    for (int j = 0; j < policy.getPhamvibaohiem().size(); j++) {
                        tenPhamViBaoHiem += policy.getPhamvibaohiem().get(j).getName();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The coverage container is hidden when nothing was collected: a null or empty scope
            // list, only empty names, or a failure on the first name.
            if("".equals(tenPhamViBaoHiem)){
                holder.llphamvibaohiem.setVisibility(View.GONE);
            } else {
                holder.llphamvibaohiem.setVisibility(View.VISIBLE);
            }
            holder.tv_phamvibaohiem.setText(tenPhamViBaoHiem);

        } catch (Exception e) {
            // Any failure while binding is printed, and the row is returned with whatever text it
            // already had.
            e.printStackTrace();
        }
        return convertView;
    }


}
