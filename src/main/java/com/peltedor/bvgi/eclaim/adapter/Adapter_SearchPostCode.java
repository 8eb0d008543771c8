/*
 * An ArrayAdapter over PostCode items that draws each item's toString() into an item_searchpolicy
 * row and reuses rows through a ViewHolder kept in the view tag. The same list is handed to the
 * ArrayAdapter constructor and kept in listDiachi. getCount and getItem read listDiachi directly,
 * so the count and the items shown come from that one list.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.network.model.PostCodeRespon;

import java.util.ArrayList;

public class Adapter_SearchPostCode extends ArrayAdapter<PostCodeRespon.PostCode> {

    private Context context;
    private ArrayList<PostCodeRespon.PostCode> listDiachi;
    private ArrayList<PostCodeRespon.PostCode> mOriginalValues;

    /**
     * The resource argument goes only to the superclass; getView below always inflates
     * item_searchpolicy instead.
     */
    public Adapter_SearchPostCode(Context context, int resource, ArrayList<PostCodeRespon.PostCode> listDiachi) {
        super(context, resource, listDiachi);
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
        // All items report id 0.
        return 0;
    }

    public class ViewHolder {
        private TextView tv_searchpostcode;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostCodeRespon.PostCode diachi = listDiachi.get(position);
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; otherwise its holder comes back
        // from the tag.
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
        // If setting the text throws, the trace is printed and the row is still returned, keeping
        // whatever text it had.
        try {
            holder.tv_searchpostcode.setText(diachi.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
