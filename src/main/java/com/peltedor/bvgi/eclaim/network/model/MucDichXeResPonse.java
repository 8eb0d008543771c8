package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Local wrapper around the list of car purposes the server returns as a bare array; callers build it
 * themselves and set status to true.
 */
public class MucDichXeResPonse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private ArrayList<MucDichXe> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<MucDichXe> getData() {
        return data;
    }

    public void setData(ArrayList<MucDichXe> data) {
        this.data = data;
    }
}
