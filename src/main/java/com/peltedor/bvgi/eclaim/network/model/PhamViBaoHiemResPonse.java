package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;
import com.peltedor.bvgi.eclaim.object.PhamViBaoHiemLH;

import java.util.ArrayList;

/**
 * The insurance scopes and reserves of a claim.
 */
public class PhamViBaoHiemResPonse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private ArrayList<PhamViBaoHiemLH> data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<PhamViBaoHiemLH> getData() {
        return data;
    }
}
