package com.peltedor.bvgi.eclaim.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView showing a tree (for example the BU tree of the assignment screen) through a
 * MultiLevelListAdapter. Tapping an expandable row expands or collapses it; every tap, on a group
 * or a leaf, makes that item the selection returned by getSelected, marked on its row.
 */
public class MultiLevelListView extends ListView {
    private MultiLevelListAdapter mAdapter;
    // Qualified: inside a ListView the simple name means AdapterView.OnItemClickListener.
    private com.peltedor.bvgi.eclaim.customs.OnItemClickListener mOnItemClickListener;
    private Object mSelected;

    public MultiLevelListView(Context context) {
        super(context);
        init();
    }

    public MultiLevelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiLevelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setChoiceMode(CHOICE_MODE_SINGLE);
        // The ListView's own listener is kept for the tree; callers register through the
        // OnItemClickListener of this package instead.
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowClicked(view, position);
            }
        });
    }

    /**
     * Shows a tree adapter; the previous selection is dropped.
     */
    public void setAdapter(MultiLevelListAdapter adapter) {
        setAdapter((ListAdapter) adapter);
    }

    /**
     * A plain ListAdapter is shown as a flat list with no tree clicks; a MultiLevelListAdapter is
     * linked to this view so its rows can show the selection.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.setView(null);
        }
        mAdapter = adapter instanceof MultiLevelListAdapter ? (MultiLevelListAdapter) adapter : null;
        if (mAdapter != null) {
            mAdapter.setView(this);
        }
        mSelected = null;
        clearChoices();
        super.setAdapter(adapter);
    }

    public void setOnItemClickListener(com.peltedor.bvgi.eclaim.customs.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The item last tapped, or null when nothing was tapped since the adapter was set. It stays
     * selected while its branch is collapsed.
     */
    public Object getSelected() {
        return mSelected;
    }

    private void onRowClicked(View view, int position) {
        if (mAdapter == null) {
            return;
        }
        ItemInfo itemInfo = mAdapter.getItemInfo(position);
        if (itemInfo == null) {
            return;
        }
        Object item = mAdapter.getItem(position);
        mSelected = item;
        boolean isGroup = mAdapter.toggle(position);
        // Expanding or collapsing moves the rows below, so the checked row is found again by its
        // item.
        int newPosition = mAdapter.getPosition(item);
        clearChoices();
        if (newPosition >= 0) {
            setItemChecked(newPosition, true);
        }
        if (mOnItemClickListener != null) {
            if (isGroup) {
                mOnItemClickListener.onGroupItemClicked(this, view, item, itemInfo);
            } else {
                mOnItemClickListener.onItemClicked(this, view, item, itemInfo);
            }
        }
    }
}
