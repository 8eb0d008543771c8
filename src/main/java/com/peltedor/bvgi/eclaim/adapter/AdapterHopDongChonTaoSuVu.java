package com.peltedor.bvgi.eclaim.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.fragment.TaoMoiSuVuFragment;
import com.peltedor.bvgi.eclaim.network.model.InforSearchPolicy;
import com.peltedor.bvgi.eclaim.network.model.PhamViBaoHiem;

import java.util.ArrayList;

/**
 * Policy picker of the claim creation screen: the policies found for the plate, each with its
 * coverage scopes as children. The twin of AdapterHopDongChonThongTinSuVu (claim detail screen):
 * at most one policy is selected at a time; checking one tells TaoMoiSuVuFragment through
 * refreshChonSoDon, which rebuilds the list with that policy expanded, and unchecking collapses
 * it. A disabled policy cannot be picked.
 */
public class AdapterHopDongChonTaoSuVu extends BaseExpandableListAdapter {

    Context context;
    ArrayList<InforSearchPolicy> listHopDong;
    ExpandableListView expandableListView;
    TaoMoiSuVuFragment taoMoiSuVuFragment;

    public AdapterHopDongChonTaoSuVu(TaoMoiSuVuFragment fragment, ExpandableListView expandableListView, ArrayList<InforSearchPolicy> listHopDong) {
        this.listHopDong = listHopDong != null ? listHopDong : new ArrayList<>();
        context = fragment.getContext();
        this.expandableListView = expandableListView;
        this.taoMoiSuVuFragment = fragment;
    }

    @Override
    public int getGroupCount() {
        return listHopDong.size();
    }

    /**
     * A policy without a scope list has no children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<PhamViBaoHiem> phamVi = listHopDong.get(groupPosition).getPhamvibaohiem();
        return phamVi != null ? phamVi.size() : 0;
    }

    @Override
    public InforSearchPolicy getGroup(int groupPosition) {
        return listHopDong.get(groupPosition);
    }

    @Override
    public PhamViBaoHiem getChild(int groupPosition, int childPosition) {
        return listHopDong.get(groupPosition).getPhamvibaohiem().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public class ViewHolder {
        TextView tv_sohopdong;
        TextView tv_ngayhethan;
        CheckBox cbHopDong;
        TextView tv_trangthai;
        TextView tv_ngayhopdonggoc;
        TextView ngayhophuy;
    }

    class ViewHolderChild {
        CheckBox cbPhamVi;
        TextView tvPhamViBaoHiem;
    }

    /**
     * Recycled rows keep their holder in the tag, so every field and the checkbox listener are
     * set again on each bind; the old listener is removed before the checked state is set, so
     * binding never counts as a user choice.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.item_hopdongtaosuvu, viewGroup, false);
            holder = new ViewHolder();
            holder.tv_sohopdong = convertView.findViewById(R.id.tv_sohopdong);
            holder.tv_ngayhethan = convertView.findViewById(R.id.tv_ngayhethan);
            holder.cbHopDong = convertView.findViewById(R.id.cbHopDong);
            holder.tv_trangthai = convertView.findViewById(R.id.tv_trangthai_);
            holder.tv_ngayhopdonggoc = convertView.findViewById(R.id.tv_ngayhopdonggoc);
            holder.ngayhophuy = convertView.findViewById(R.id.tv_ngayhuy);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final InforSearchPolicy inforSearchPolicy = listHopDong.get(groupPosition);
        holder.tv_sohopdong.setText(inforSearchPolicy.getPolicyno() + "");
        holder.tv_ngayhethan.setText(inforSearchPolicy.getDatefrom() + " - " + inforSearchPolicy.getDateto());
        holder.tv_trangthai.setText(tenTrangThai(inforSearchPolicy.getStatus()));
        holder.tv_ngayhopdonggoc.setText(inforSearchPolicy.getNgayhopdonggoc());
        holder.ngayhophuy.setText(inforSearchPolicy.getNgayhophuy());

        holder.cbHopDong.setOnCheckedChangeListener(null);
        holder.cbHopDong.setChecked(inforSearchPolicy.isSelect());
        if (inforSearchPolicy.isDisable()) {
            // A disabled policy hides its checkbox and stays collapsed, so its scopes cannot be
            // picked either.
            holder.cbHopDong.setVisibility(View.GONE);
            if (isExpanded) {
                expandableListView.collapseGroup(groupPosition);
            }
        } else {
            holder.cbHopDong.setVisibility(View.VISIBLE);
        }

        holder.cbHopDong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!inforSearchPolicy.isSelect()) {
                        // Single selection: every other policy is cleared.
                        for (int i = 0; i < listHopDong.size(); i++) {
                            listHopDong.get(i).setSelect(i == groupPosition);
                        }
                        // The fragment rebuilds the list and expands this policy.
                        taoMoiSuVuFragment.refreshChonSoDon(groupPosition);
                    }
                } else {
                    inforSearchPolicy.setSelect(false);
                    expandableListView.collapseGroup(groupPosition);
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    /**
     * The policy status code as the Vietnamese label; an unknown or null code shows as is.
     */
    private String tenTrangThai(String status) {
        if (status == null) {
            return "";
        }
        switch (status) {
            case "MTA":
                return "Sửa đổi bổ sung";
            case "NB":
                return "Khai thác mới";
            case "STA":
                return "Sửa đổi giữa ký";
            case "RNL":
                return "Tái tục";
            case "RST":
                return "Khôi phục";
            case "CNL":
                return "Hủy";
            default:
                return status;
        }
    }

    /**
     * The scope checkbox shows and writes PhamViBaoHiem.selectedScope.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ViewHolderChild holder;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.item_phamvibaohiem, parent, false);
            holder = new ViewHolderChild();
            holder.cbPhamVi = convertView.findViewById(R.id.cbPhamVi);
            holder.tvPhamViBaoHiem = convertView.findViewById(R.id.tvPhamViBaoHiem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChild) convertView.getTag();
        }

        final PhamViBaoHiem phamViBaoHiem = getChild(groupPosition, childPosition);
        holder.tvPhamViBaoHiem.setText(phamViBaoHiem.getName());
        holder.cbPhamVi.setOnCheckedChangeListener(null);
        holder.cbPhamVi.setChecked(phamViBaoHiem.isSelectedScope());
        holder.cbPhamVi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                phamViBaoHiem.setSelectedScope(b);
            }
        });
        return convertView;
    }

    /**
     * Scopes are chosen through their checkbox, not as list items.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
