package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The non-physical-damage scopes of a claim with their asset types, in the {status, message,
 * data} shape of UpdateBsx and BienSoXe.
 */
public class PhamViBaoHiemKhacVatChat {
    @SerializedName("status")
    private Integer status;

    /**
     * The caller logs it with Log.e, which throws on null, so the server must send it.
     */
    @SerializedName(value = "message", alternate = {"msg"})
    private String msg;

    @SerializedName("data")
    private ArrayList<DataPhamViBHVatChat> data;

    public String getMsg() {
        return msg;
    }

    public ArrayList<DataPhamViBHVatChat> getData() {
        return data;
    }
}
