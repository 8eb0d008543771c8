/*
 * Feeds a tree of BU nodes to MultiLevelListAdapter. getSubObjects and isExpandable read a node's
 * children, and getViewForObject draws one row with the node's getNameVN text, an up or down arrow
 * for expandable nodes and a LevelBeamView set to the node's depth from ItemInfo. A null or non-BU
 * object has its exception swallowed and is treated as a leaf with no children.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.customs.ItemInfo;
import com.peltedor.bvgi.eclaim.customs.LevelBeamView;
import com.peltedor.bvgi.eclaim.customs.MultiLevelListAdapter;
import com.peltedor.bvgi.eclaim.network.model.BU;

import java.util.ArrayList;
import java.util.List;

public class BUTreeAdapter extends MultiLevelListAdapter {
    private Fragment mFragment;
    /**
     * When true, every row hides its arrow even if the node can expand; it starts false.
     */
    private boolean mAlwaysExpandend = false;

    public BUTreeAdapter(Fragment mFragment) {
        this.mFragment = mFragment;
    }

    @Override
    public List<?> getSubObjects(Object object) {
        ArrayList<BU> buSubTree = new ArrayList<>();
        // A failed cast or a null object is caught, and the empty list made above is returned; a
        // BU whose getChildren gives null returns that null.
        try {
            BU parent = (BU) object;
            buSubTree = parent.getChildren();
        } catch (Exception e) {
        }
        return buSubTree;
    }

    @Override
    public boolean isExpandable(Object object) {
        boolean flag = false;
        try {
            BU parent = (BU) object;
            // A null children list throws here and is caught, so that node counts as a leaf.
            flag = parent.getChildren().size() > 0 ? true : false;
        } catch (Exception e) {
        }
        return flag;
    }

    @Override
    public View getViewForObject(Object object, View convertView, ItemInfo itemInfo) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with the fragment's context and no parent; later rows reuse this view and
            // its tagged holder.
            view = LayoutInflater.from(mFragment.getContext()).inflate(R.layout.item_bu_tree, null);
            holder.name = view.findViewById(R.id.name);
            holder.arrowView = view.findViewById(R.id.dataItemArrow);
            holder.levelBeamView = view.findViewById(R.id.dataItemLevelBeam);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        BU mBu;
        // A non-BU object is drawn as a blank BU instead of failing the row.
        try {
            mBu = (BU) object;
        } catch (Exception e) {
            mBu = new BU();
        }
        if (mBu != null) {
            holder.name.setText(mBu.getNameVN());
        }
        // Up arrow when the node is expanded, down when it is collapsed.
        if (itemInfo.isExpandable() && !mAlwaysExpandend) {
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.arrowView.setImageResource(itemInfo.isExpanded() ?
                    R.drawable.arrow_up : R.drawable.arrow_down);
        } else {
            holder.arrowView.setVisibility(View.GONE);
        }

        // Sets the beam from the node's depth in the tree, which ItemInfo supplies.
        holder.levelBeamView.setLevel(itemInfo.getLevel());
        return view;
    }

    private class ViewHolder {
        TextView name;
        ImageView arrowView;
        LevelBeamView levelBeamView;
    }
}
