package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Local wrapper around the list of car models the server returns as a bare array; callers build it
 * themselves and set status to true.
 */
public class ModelXeResPonse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private ArrayList<ModelXe> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ModelXe> getData() {
        return data;
    }

    public void setData(ArrayList<ModelXe> data) {
        this.data = data;
    }
}
