package com.peltedor.bvgi.eclaim.adapter;

import android.content.Context;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.network.model.BU;

import java.util.ArrayList;

/**
 * Searchable list of BUs (zone leads) showing the Vietnamese name; "ha noi" finds "Hà Nội".
 */
public class Adapter_Bu extends NameFilterAdapter<BU> {

    public Adapter_Bu(Context context, ArrayList<BU> listBu) {
        super(context, listBu, R.layout.item_bu, R.id.tv_tenbu);
    }

    @Override
    protected String name(BU bu) {
        return bu.getNameVN();
    }
}
