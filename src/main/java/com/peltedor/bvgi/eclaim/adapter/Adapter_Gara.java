package com.peltedor.bvgi.eclaim.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.peltedor.bvgi.eclaim.network.model.Gara;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Garage list for the garage fields (AutoCompleteTextView on the claim screens, Spinner on the
 * document catalogue). Each row is the layout given, whose root TextView shows Gara.toString(),
 * that is nameVN; the callers match a clicked row back to its garage by that same text. The filter
 * keeps the garages whose name or street contains the typed text, ignoring case and Vietnamese
 * accents.
 */
public class Adapter_Gara extends ArrayAdapter<Gara> implements Filterable {
    /**
     * Every garage given to the constructor; filtering never changes it.
     */
    private ArrayList<Gara> listGara;
    /**
     * The garages shown, the whole list until a filter result is published.
     */
    private ArrayList<Gara> listGaraHienThi;
    private Filter garaFilter;

    public Adapter_Gara(Activity context, int resource, ArrayList<Gara> listGara) {
        super(context, resource, listGara != null ? listGara : new ArrayList<>());
        this.listGara = listGara != null ? listGara : new ArrayList<>();
        this.listGaraHienThi = new ArrayList<>(this.listGara);
    }

    @Override
    public int getCount() {
        return listGaraHienThi.size();
    }

    /**
     * ArrayAdapter's getView and getDropDownView read the row text through this, so they show the
     * filtered list.
     */
    @Override
    public Gara getItem(int position) {
        return listGaraHienThi.get(position);
    }

    @Override
    public Filter getFilter() {
        if (garaFilter == null) {
            garaFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String key = khongDau(constraint == null ? "" : constraint.toString()).trim();
                    ArrayList<Gara> filterList = new ArrayList<>();
                    for (Gara gara : listGara) {
                        if (gara == null) {
                            continue;
                        }
                        if (key.isEmpty() || khongDau(gara.getNameVN()).contains(key)
                                || khongDau(gara.getStreetname()).contains(key)) {
                            filterList.add(gara);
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
                    listGaraHienThi = results.values != null ? (ArrayList<Gara>) results.values : new ArrayList<>();
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }

                /**
                 * The text put in the field when a suggestion is picked: the garage name.
                 */
                @Override
                public CharSequence convertResultToString(Object resultValue) {
                    return resultValue instanceof Gara && ((Gara) resultValue).getNameVN() != null
                            ? ((Gara) resultValue).getNameVN() : "";
                }
            };
        }
        return garaFilter;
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
