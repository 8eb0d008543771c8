/*
 * A list adapter over PostCode items that can also narrow them by address text. getView shows each
 * item's toString() in an item_searchpolicy row and reuses rows through a ViewHolder stored in the
 * view tag. On its first run the filter copies the current items into mOriginalValues, and every
 * later query is matched against that copy. publishResults then clears and refills listDiachi in
 * place, so the list passed to the constructor changes with each filter. An empty query restores
 * the full copy.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.network.model.PostCodeRespon;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Adapter_SearchPolicy extends BaseAdapter implements Filterable {

    /**
     * The same list object the caller passed in; publishResults clears and refills it, so it
     * always holds the current filter result.
     */
    private ArrayList<PostCodeRespon.PostCode> listDiachi;
    private Context context;
    /**
     * Null until the first filtering, then set once to a copy of listDiachi; the search set is
     * whatever listDiachi held at that moment.
     */
    private ArrayList<PostCodeRespon.PostCode> mOriginalValues; // Original Values

    public Adapter_SearchPolicy(Context context, ArrayList<PostCodeRespon.PostCode> listDiachi) {
        this.context = context;
        this.listDiachi = listDiachi;
    }


    @Override
    public int getCount() {
        return listDiachi.size();
    }

    @Override
    public PostCodeRespon.PostCode getItem(int i) {
        return listDiachi.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    public class ViewHolder {
        private TextView tv_searchpostcode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostCodeRespon.PostCode diachi = listDiachi.get(position);
        ViewHolder holder = null;
        // A row is inflated only when there is no recycled view; otherwise its cached holder is
        // read back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_searchpolicy, parent,
                    false);
            holder = new ViewHolder();
            holder.tv_searchpostcode = convertView.findViewById(R.id.tv_searchpostcode);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            holder.tv_searchpostcode.setText(diachi.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Each call creates a new Filter, but all of them share the adapter's mOriginalValues
        // snapshot.
        return new Filter() {

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try {
                    // Clearing first does not lose the source data, because results.values is
                    // either the separate mOriginalValues copy or a freshly built list, never
                    // listDiachi itself.
                    listDiachi.clear();
                    listDiachi.addAll((ArrayList<PostCodeRespon.PostCode>) results.values); // has the filtered values
                    notifyDataSetChanged();  // notifies the data with new filtered values
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults(); // Holds the results of a filtering operation in values
                List<PostCodeRespon.PostCode> FilteredArrList = new ArrayList<>();

                // The copy must be made before publishResults ever runs: once listDiachi has been
                // cleared and refilled, the full set could not be recovered from it.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<>(listDiachi); // saves the original data in mOriginalValues
                }

                // A null or empty query returns the whole snapshot without scanning it.
                if (constraint == null || constraint.length() == 0) {
                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    Locale locale = Locale.getDefault();
                    // The query is lowercased with the default locale and passed through
                    // MD5.removeAccent, and every address goes through the same two steps below,
                    // so both sides are compared in one form. For example, "Ha" and "ha" become
                    // the same query.
                    constraint = MD5.removeAccent(constraint.toString().toLowerCase(locale));
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        PostCodeRespon.PostCode data = mOriginalValues.get(i);
                        String pkAddress = data.getPkAddress();
                        // A missing address becomes "", which never contains a non-empty query, so
                        // items without an address drop out of every search.
                        if (pkAddress == null)
                            pkAddress = "";
                        pkAddress = pkAddress.toLowerCase(locale);
                        pkAddress = MD5.removeAccent(pkAddress);
                        // This is a substring test, so a query matches anywhere in the address,
                        // not only at its start.
                        if (pkAddress.contains(constraint.toString())) {
                            FilteredArrList.add(data);
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }
}
