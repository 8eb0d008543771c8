package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The garages of one claim.
 */
public class GaraListClaimRespon {
    @SerializedName("status")
    private boolean status;

    @SerializedName("msg")
    private String msg;

    @SerializedName(value = "data", alternate = {"garaList"})
    private ArrayList<GaraNew> listGara;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<GaraNew> getListGara() {
        return listGara;
    }
}
