/*
 * Maps a server reply with a numeric status, a message, a list of DataUpdateBsx items under the
 * JSON key data, and five loosely typed extra values; the class only stores what Gson fills in.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UpdateBsx {
    /**
     * Boxed Integer, so it stays null when the key is absent and callers must check before
     * unboxing.
     */
    @SerializedName("status")
    private Integer status;

    /**
     * The field name differs from its JSON key, data; Gson goes by the annotation value.
     */
    @SerializedName("data")
    private ArrayList<DataUpdateBsx> listData;

    @SerializedName("message")
    private String message;

    /**
     * Declared as Object, so Gson fills it with whatever shape the JSON holds: a map for an
     * object, a list for an array, or a Double for a number.
     */
    @SerializedName("optional")
    private Object optional;

    @SerializedName("dataEclaim")
    private Object dataEclaim;

    @SerializedName("optional1")
    private Object optional1;

    @SerializedName("nameFileOptional")
    private Object nameFileOptional;

    @SerializedName("nameFileData")
    private Object nameFileData;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object, and it is null
     * when data was absent.
     */
    public ArrayList<DataUpdateBsx> getListData() {
        return listData;
    }

    public void setListData(ArrayList<DataUpdateBsx> listData) {
        this.listData = listData;
    }

    public Object getOptional() {
        return optional;
    }

    public void setOptional(Object optional) {
        this.optional = optional;
    }

    public Object getDataEclaim() {
        return dataEclaim;
    }

    public void setDataEclaim(Object dataEclaim) {
        this.dataEclaim = dataEclaim;
    }

    public Object getOptional1() {
        return optional1;
    }

    public void setOptional1(Object optional1) {
        this.optional1 = optional1;
    }

    public Object getNameFileOptional() {
        return nameFileOptional;
    }

    public void setNameFileOptional(Object nameFileOptional) {
        this.nameFileOptional = nameFileOptional;
    }

    public Object getNameFileData() {
        return nameFileData;
    }

    public void setNameFileData(Object nameFileData) {
        this.nameFileData = nameFileData;
    }
}
