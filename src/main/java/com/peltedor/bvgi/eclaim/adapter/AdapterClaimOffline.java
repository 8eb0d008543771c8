/*
 * Backs a selector of offline claims that shows each claim's registration number, using one row
 * builder for both the closed view and the dropdown. An empty or null list is replaced by a single
 * placeholder claim, so the selector never has zero rows. Filtering takes a snapshot of the rows
 * on first use and rebuilds the shown list from it, so claims that were filtered out come back
 * when the query is cleared.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.object.ClaimOffline;

import java.util.ArrayList;
import java.util.List;

public class AdapterClaimOffline extends ArrayAdapter<ClaimOffline> implements Filterable{

    private Context context;
    private List<ClaimOffline> data;
    private ArrayList<ClaimOffline> originalData;


    public AdapterClaimOffline(@NonNull Context context, int resource, @NonNull List<ClaimOffline> objects) {
        super(context, resource, objects);

        this.context = context;
        // The superclass keeps the list passed in, while getCount and getItem below read data,
        // which is the placeholder list when the input was empty.
        if(objects==null||objects.size()==0){
            objects= new ArrayList<>();
            objects.add(new ClaimOffline("--Không có hồ sơ offline--"));
        }
        this.data  = objects;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ClaimOffline getItem(int i) {
        return data.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return customView(position, convertView, parent, 0);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return customView(position, convertView, parent, 1);
    }

    private View customView(int position, View convertView, ViewGroup parent, int i) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.item_select_claim_offline, parent, false);
        }
        final ClaimOffline item = data.get(position);
        TextView so_hoso = v.findViewById(R.id.txt_so_ho_so);
        so_hoso.setText(item.getRegistrationNo());
        return v;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Filled from data only once. Later filters work from this snapshot because
                // publishResults clears and refills data in place.
                if (originalData == null) {
                    originalData = new ArrayList<>(data);
                }
                if (originalData == null || originalData.size() == 0) return new FilterResults();

                FilterResults results = new FilterResults();
                ArrayList<ClaimOffline> filterList = new ArrayList<>();
                if (constraint == null || constraint.length() == 0) {
                    // set the Original result to return
                    filterList.addAll(originalData);

                } else {
                    for (ClaimOffline claim : originalData) {
                        // Matching is a case-sensitive substring test on the registration number,
                        // and claims with a null number are skipped. Example: the query "12" keeps
                        // "AB123" and drops "AB321".
                        if (claim != null && claim.getRegistrationNo() != null && claim.getRegistrationNo().contains(constraint)) {
                            filterList.add(claim);
                        }
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try {
                    // The rows read from data, so its contents are replaced in place before
                    // notifyDataSetChanged redraws them.
                    data.clear();
                    data.addAll((ArrayList<ClaimOffline>) results.values);
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

}
