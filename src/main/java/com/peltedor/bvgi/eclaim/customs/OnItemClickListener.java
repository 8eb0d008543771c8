package com.peltedor.bvgi.eclaim.customs;

import android.view.View;

/**
 * Click callbacks of a MultiLevelListView. The view has already recorded the item as its
 * selection (getSelected) and, for a group, expanded or collapsed it before these are called.
 */
public interface OnItemClickListener {

    /**
     * A leaf was tapped: an item with no sub-items.
     */
    public void onItemClicked(MultiLevelListView parent, View view, Object item, ItemInfo itemInfo);

    /**
     * An expandable item was tapped; itemInfo.isExpanded() tells its new state.
     */
    public void onGroupItemClicked(MultiLevelListView parent, View view, Object item, ItemInfo itemInfo);
}
