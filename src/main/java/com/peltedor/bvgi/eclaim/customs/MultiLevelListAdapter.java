package com.peltedor.bvgi.eclaim.customs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a MultiLevelListView: a tree whose roots are given by setDataItems and whose
 * children come from getSubObjects. Only the rows of expanded branches are shown, flattened in
 * tree order; all roots start collapsed. Subclasses say which objects have children and draw one
 * row per object with the ItemInfo (depth, expand state) of that row.
 */
public abstract class MultiLevelListAdapter extends BaseAdapter {
    /**
     * Drawn over the row of the selected item, so the choice shows whatever the row background.
     */
    private static final int SELECTED_OVERLAY = Color.parseColor("#331565C0");

    private final List<Node> mRoots = new ArrayList<>();
    private final List<Node> mVisible = new ArrayList<>();
    private MultiLevelListView mView;

    /**
     * The children of object, or an empty list / null when it has none. Called each time the
     * object is expanded.
     */
    protected abstract List<?> getSubObjects(Object object);

    /**
     * Whether a tap on object expands it instead of being a leaf click.
     */
    protected abstract boolean isExpandable(Object object);

    /**
     * The row for object; convertView is a row this adapter built before, or null.
     */
    protected abstract View getViewForObject(Object object, View convertView, ItemInfo itemInfo);

    /**
     * Replaces the tree with these roots (null means none), all collapsed, and redraws.
     */
    public void setDataItems(List<?> dataItems) {
        mRoots.clear();
        if (dataItems != null) {
            for (int i = 0; i < dataItems.size(); i++) {
                mRoots.add(new Node(dataItems.get(i), 0, i, dataItems.size()));
            }
        }
        rebuildVisible();
        notifyDataSetChanged();
    }

    void setView(MultiLevelListView view) {
        mView = view;
    }

    /**
     * The row state at a visible position, or null outside the list.
     */
    ItemInfo getItemInfo(int position) {
        return position >= 0 && position < mVisible.size() ? mVisible.get(position) : null;
    }

    /**
     * The visible position of object (the same instance), or -1 when it is hidden in a collapsed
     * branch or not in the tree.
     */
    int getPosition(Object object) {
        for (int i = 0; i < mVisible.size(); i++) {
            if (mVisible.get(i).mObject == object) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Expands a collapsed expandable row or collapses an expanded one; its sub-items are read
     * again on every expand. Returns false for a leaf.
     */
    boolean toggle(int position) {
        Node node = (Node) getItemInfo(position);
        if (node == null || !node.isExpandable()) {
            return false;
        }
        if (node.mExpanded) {
            node.mExpanded = false;
            node.mChildren = null;
        } else {
            node.mExpanded = true;
            node.mChildren = new ArrayList<>();
            List<?> subObjects = getSubObjects(node.mObject);
            if (subObjects != null) {
                for (int i = 0; i < subObjects.size(); i++) {
                    node.mChildren.add(new Node(subObjects.get(i), node.mLevel + 1, i, subObjects.size()));
                }
            }
        }
        rebuildVisible();
        notifyDataSetChanged();
        return true;
    }

    private void rebuildVisible() {
        mVisible.clear();
        for (Node root : mRoots) {
            addVisible(root);
        }
    }

    private void addVisible(Node node) {
        mVisible.add(node);
        if (node.mExpanded && node.mChildren != null) {
            for (Node child : node.mChildren) {
                addVisible(child);
            }
        }
    }

    @Override
    public int getCount() {
        return mVisible.size();
    }

    @Override
    public Object getItem(int position) {
        return mVisible.get(position).mObject;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mVisible.get(position);
        View view = getViewForObject(node.mObject, convertView, node);
        boolean selected = mView != null && mView.getSelected() != null && mView.getSelected() == node.mObject;
        // Rows are recycled, so the mark is set or cleared on every bind.
        view.setActivated(selected);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setForeground(selected ? new ColorDrawable(SELECTED_OVERLAY) : null);
        }
        return view;
    }

    /**
     * One tree item with its place in the tree; it is the ItemInfo handed to the row.
     */
    private class Node implements ItemInfo {
        private final Object mObject;
        private final int mLevel;
        private final int mIdxInLevel;
        private final int mLevelSize;
        private boolean mExpanded = false;
        private List<Node> mChildren;

        Node(Object object, int level, int idxInLevel, int levelSize) {
            mObject = object;
            mLevel = level;
            mIdxInLevel = idxInLevel;
            mLevelSize = levelSize;
        }

        @Override
        public int getIdxInLevel() {
            return mIdxInLevel;
        }

        @Override
        public int getLevelSize() {
            return mLevelSize;
        }

        @Override
        public boolean isExpandable() {
            return MultiLevelListAdapter.this.isExpandable(mObject);
        }

        @Override
        public boolean isExpanded() {
            return mExpanded;
        }

        @Override
        public int getLevel() {
            return mLevel;
        }
    }
}
