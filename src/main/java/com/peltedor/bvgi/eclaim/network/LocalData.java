/*
 * Builds a fixed list of three LoaiGiamDinh entries in memory, with ids 1, 2 and 3 and labels read
 * from string resources, and wraps it in a LoaiGiamDinhRespon so callers can treat it like a
 * parsed response; no request is made.
 */
package com.peltedor.bvgi.eclaim.network;

import android.content.Context;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.network.model.LoaiGiamDinhRespon;

import java.util.ArrayList;

public class LocalData {

    /**
     * Returns a new object on each call; labels come from context.getString, so they follow that
     * context's resource configuration, and the list order is the id order 1, 2, 3.
     */
    public static LoaiGiamDinhRespon getDanhMucGiamDinh(Context context){
        LoaiGiamDinhRespon loaiGiamDinhRespon = new LoaiGiamDinhRespon();

        ArrayList<LoaiGiamDinhRespon.LoaiGiamDinh> dsLoaiGiamDinh = new ArrayList<>();

        LoaiGiamDinhRespon.LoaiGiamDinh gd = new LoaiGiamDinhRespon.LoaiGiamDinh();
        gd.setId(1);
        gd.setDiaDienGiamDinh(context.getString(R.string.hien_truong));
        dsLoaiGiamDinh.add(gd);

        LoaiGiamDinhRespon.LoaiGiamDinh gd2 = new LoaiGiamDinhRespon.LoaiGiamDinh();
        gd2.setId(2);
        gd2.setDiaDienGiamDinh(context.getString(R.string.tai_xuong));
        dsLoaiGiamDinh.add(gd2);

        LoaiGiamDinhRespon.LoaiGiamDinh gd3 = new LoaiGiamDinhRespon.LoaiGiamDinh();
        gd3.setId(3);
        gd3.setDiaDienGiamDinh(context.getString(R.string.khac));
        dsLoaiGiamDinh.add(gd3);

        loaiGiamDinhRespon.setDanhSachLoaiGiamDinh(dsLoaiGiamDinh);

        return loaiGiamDinhRespon;
    }
}
