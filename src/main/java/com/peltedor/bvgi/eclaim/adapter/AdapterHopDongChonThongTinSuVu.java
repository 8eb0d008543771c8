/*
 * Drives an expandable list in which each group is a policy and each child is one of that policy's
 * coverage scopes. getGroupView binds the policy's number, validity range, status label and dates.
 * Its checkbox listener clears every other policy's select flag, tells the owning
 * ThongTinSuVuFragment through refreshChonSoDon, and expands the chosen group. getChildView binds
 * each scope's checkbox to that scope's selectedScope flag. All selection state lives in the model
 * objects of the list, which the caller also holds.
 */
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
import com.peltedor.bvgi.eclaim.fragment.ThongTinSuVuFragment;
import com.peltedor.bvgi.eclaim.network.model.InforSearchPolicy;
import com.peltedor.bvgi.eclaim.network.model.PhamViBaoHiem;

import java.util.ArrayList;

public class AdapterHopDongChonThongTinSuVu extends BaseExpandableListAdapter {

    Context context;
    ArrayList<InforSearchPolicy> listHopDong;
    ExpandableListView expandableListView;
    ThongTinSuVuFragment thongTinSuVuFragment;

    public AdapterHopDongChonThongTinSuVu(ThongTinSuVuFragment fragment, ExpandableListView expandableListView, ArrayList<InforSearchPolicy> listHopDong) {
        this.listHopDong = listHopDong;
        context = fragment.getContext();
        this.expandableListView = expandableListView;
        this.thongTinSuVuFragment = fragment;
    }

    @Override
    public int getGroupTypeCount() {
        // Because getGroupType returns the position, each group gets its own view type, so a
        // recycled group view comes back only for the same position.
        return listHopDong.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return listHopDong.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes every policy has a non-null scope list, and the size of that list becomes the
        // child count.
        return listHopDong.get(groupPosition).getPhamvibaohiem().size();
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
    public long getChildId(int groupPosition, int childPosition) {
        // Children all report id 0 and hasStableIds is false, so ids do not identify children.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public class ViewHolder {
        TextView tv_sohopdong;
        TextView tv_phamvibaohiem;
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

    @Override
    public View getGroupView(int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.item_hopdongtaosuvu, viewGroup, false);
            holder = new ViewHolder();
            holder.tv_sohopdong = (TextView) convertView.findViewById(R.id.tv_sohopdong);
            holder.tv_phamvibaohiem = (TextView) convertView.findViewById(R.id.tv_phamvibaohiem);
            holder.tv_ngayhethan = (TextView) convertView.findViewById(R.id.tv_ngayhethan);
            holder.cbHopDong = (CheckBox) convertView.findViewById(R.id.cbHopDong);
            holder.tv_trangthai = convertView.findViewById(R.id.tv_trangthai_);
            holder.tv_ngayhopdonggoc = convertView.findViewById(R.id.tv_ngayhopdonggoc);
            holder.ngayhophuy = convertView.findViewById(R.id.tv_ngayhuy);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            final InforSearchPolicy inforSearchPolicy = listHopDong.get(groupPosition);
            holder.tv_sohopdong.setText(inforSearchPolicy.getPolicyno() + "");
            // Joins the start and end values with " - ", and a missing value shows as null.
            holder.tv_ngayhethan.setText(inforSearchPolicy.getDatefrom() + " - " + inforSearchPolicy.getDateto());
            String status = inforSearchPolicy.getStatus();
            // Maps the status code to its label. A code matching none of the six leaves the text
            // unchanged. A null status throws, and the catch at the end of the method skips the
            // remaining fields.
            if (status.equals("MTA")) {
                holder.tv_trangthai.setText("Sửa đổi bổ sung");
            } else if (status.equals("NB")) {
                holder.tv_trangthai.setText("Khai thác mới");
            } else if (status.equals("STA")) {
                holder.tv_trangthai.setText("Sửa đổi giữa ký");
            } else if (status.equals("RNL")) {
                holder.tv_trangthai.setText("Tái tục");
            } else if (status.equals("RST")) {
                holder.tv_trangthai.setText("Khôi phục");
            } else if (status.equals("CNL")) {
                holder.tv_trangthai.setText("Hủy");
            }
            holder.tv_ngayhopdonggoc.setText(inforSearchPolicy.getNgayhopdonggoc());

            holder.ngayhophuy.setText(inforSearchPolicy.getNgayhophuy());
            // The checkbox mirrors this policy's select flag from the model.
            holder.cbHopDong.setChecked(inforSearchPolicy.isSelect());
            boolean isDisable = inforSearchPolicy.isDisable();
            // A disabled policy gets no checkbox and its group is collapsed, so its scopes are not
            // shown for ticking.
            if (isDisable) {
                holder.cbHopDong.setVisibility(View.GONE);
                expandableListView.collapseGroup(groupPosition);
            } else {
                holder.cbHopDong.setVisibility(View.VISIBLE);
            }

            notifyDataSetChanged();

            holder.cbHopDong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Checking a policy that is not yet selected makes it the only selected
                        // one. With three policies, checking group 2 leaves the flags false,
                        // false, true, and the fragment is then told which group was chosen.
                        if (!inforSearchPolicy.isSelect()) {
                            for (int i = 0; i < listHopDong.size(); i++) {
                                if (i != groupPosition) {
                                    listHopDong.get(i).setSelect(false);
                                } else {
                                    listHopDong.get(i).setSelect(true);
                                }
                            }

                            inforSearchPolicy.setSelect(true);

                            thongTinSuVuFragment.refreshChonSoDon(groupPosition);
                        }
                        // Rechecking an already selected policy keeps its flag set, and no further
                        // refresh happens.
                        inforSearchPolicy.setSelect(true);
                    } else {
                        // Unchecking clears only this policy's flag.
                        inforSearchPolicy.setSelect(false);
                        try {
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The chosen group opens to show its scopes for ticking, and an unchecked
                    // group closes.
                    if (isChecked) {
                        expandableListView.expandGroup(groupPosition);
                    } else {
                        expandableListView.collapseGroup(groupPosition);
                    }

                    try {
                        // Redraws the groups so the checkboxes of policies cleared by the loop
                        // above turn off.
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ViewHolderChild holder;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.item_phamvibaohiem, parent, false);
            holder = new ViewHolderChild();
            holder.cbPhamVi = (CheckBox) convertView.findViewById(R.id.cbPhamVi);
            holder.tvPhamViBaoHiem = (TextView) convertView.findViewById(R.id.tvPhamViBaoHiem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChild) convertView.getTag();
        }

        // The scope object is captured so that the listener below writes into the model rather
        // than into the view.
        final PhamViBaoHiem phamViBaoHiem = listHopDong.get(groupPosition).getPhamvibaohiem().get(childPosition);

        holder.tvPhamViBaoHiem.setText(phamViBaoHiem.getName());

        // The checkbox state is bound from the model with no listener attached, then the listener
        // writes only new user changes into setSelectedScope.
        holder.cbPhamVi.setOnCheckedChangeListener(null);
        holder.cbPhamVi.setChecked(phamViBaoHiem.isSelectedScope());
        holder.cbPhamVi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stores the tick on the scope object, where it survives view recycling and is
                // read back on the next bind.
                phamViBaoHiem.setSelectedScope(b);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as list items, so scopes change only through their
        // checkbox.
        return false;
    }
}
