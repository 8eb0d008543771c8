package com.peltedor.bvgi.eclaim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.peltedor.bvgi.eclaim.network.model.BU;
import com.peltedor.bvgi.eclaim.R;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Searchable list of BUs (zone leads) showing the Vietnamese name. The filter keeps the BUs whose
 * name contains the typed text, ignoring case and Vietnamese accents ("ha noi" finds "Hà Nội").
 */
public class Adapter_Bu extends BaseAdapter implements Filterable {
    private Context context;
    /**
     * Every BU given to the constructor; filtering never changes it.
     */
    private ArrayList<BU> listBu;
    /**
     * The BUs shown, the whole list until a filter result is published.
     */
    private ArrayList<BU> listBuHienThi;

    public Adapter_Bu(Context context, ArrayList<BU> listBu) {
        this.context = context;
        this.listBu = listBu != null ? listBu : new ArrayList<>();
        this.listBuHienThi = new ArrayList<>(this.listBu);
    }

    @Override
    public int getCount() {
        return listBuHienThi.size();
    }

    /**
     * The BU at a shown position, so a click on a filtered list gets the BU the row displays.
     */
    @Override
    public BU getItem(int i) {
        return listBuHienThi.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder {
        TextView tenBu;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bu, parent, false);
            holder = new ViewHolder();
            holder.tenBu = convertView.findViewById(R.id.tv_tenbu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BU bu = listBuHienThi.get(position);
        holder.tenBu.setText(bu != null && bu.getNameVN() != null ? bu.getNameVN() : "");
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String key = khongDau(constraint == null ? "" : constraint.toString()).trim();
                ArrayList<BU> filterList = new ArrayList<>();
                for (BU bu : listBu) {
                    if (key.isEmpty() || (bu != null && khongDau(bu.getNameVN()).contains(key))) {
                        filterList.add(bu);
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
                listBuHienThi = results.values != null ? (ArrayList<BU>) results.values : new ArrayList<>();
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Lower case without accents; "Đ"/"đ" become "d", which Normalizer does not split.
     */
    private static String khongDau(String text) {
        if (text == null) {
            return "";
        }
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}", "").replace('Đ', 'D').replace('đ', 'd').toLowerCase(Locale.ROOT);
    }
}
