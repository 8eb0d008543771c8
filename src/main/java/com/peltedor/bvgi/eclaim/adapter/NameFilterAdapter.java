package com.peltedor.bvgi.eclaim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.peltedor.bvgi.eclaim.manager.MD5;

import java.util.ArrayList;

/**
 * A searchable list of names: one row layout showing the item's name in one TextView. The filter
 * keeps the items whose name contains the typed text, ignoring case and Vietnamese accents.
 */
public abstract class NameFilterAdapter<T> extends BaseAdapter implements Filterable {
    private final Context context;
    private final int layout;
    private final int nameId;
    /**
     * Every item given to the constructor; filtering never changes it.
     */
    private final ArrayList<T> items;
    /**
     * The items shown, the whole list until a filter result is published.
     */
    private ArrayList<T> shown;

    protected NameFilterAdapter(Context context, ArrayList<T> items, int layout, int nameId) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<>();
        this.shown = new ArrayList<>(this.items);
        this.layout = layout;
        this.nameId = nameId;
    }

    protected abstract String name(T item);

    @Override
    public int getCount() {
        return shown.size();
    }

    /**
     * The item at a shown position, so a click on a filtered list gets the item the row displays.
     */
    @Override
    public T getItem(int i) {
        return shown.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        T item = shown.get(position);
        String name = item != null ? name(item) : null;
        ((TextView) convertView.findViewById(nameId)).setText(name != null ? name : "");
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String key = constraint == null ? "" : constraint.toString().trim();
                ArrayList<T> filterList = new ArrayList<>();
                for (T item : items) {
                    if (key.isEmpty() || (item != null && MD5.containsStringKhongDau(name(item), key))) {
                        filterList.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filterList;
                results.count = filterList.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shown = results.values != null ? (ArrayList<T>) results.values : new ArrayList<>();
                notifyDataSetChanged();
            }
        };
    }
}
