/*
 * Gson-mapped response envelope with a status code, a message, a list of DataFileAnh items under
 * data, and five values kept as untyped Object. Status is a boxed Integer, so an absent status
 * reads as null; unboxing it into an int then throws NullPointerException.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SoLuongFileAnhKhoiChungTu {
    /**
     * Compare values with equals rather than ==, since == on Integer matches only within the
     * cached range -128 to 127.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    /**
     * Gson builds an ArrayList of DataFileAnh from the JSON array and leaves the field null when
     * the key is missing.
     */
    @SerializedName("data")
    private ArrayList<DataFileAnh> data;
    /**
     * These Object fields take whatever JSON shape arrives: strings stay String, numbers become
     * Double, arrays ArrayList and objects LinkedTreeMap.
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

    public ArrayList<DataFileAnh> getData() {
        return data;
    }

    public void setData(ArrayList<DataFileAnh> data) {
        this.data = data;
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
