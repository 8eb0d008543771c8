/*
 * Gson model for a response with a numeric status, a message, a string data payload and several
 * loosely typed extra parts; it only holds values, behind plain getters and setters.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class AddressPlaceDetail {

    /**
     * Boxed, so an absent status deserializes to null rather than 0.
     */
    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private String data;

    /**
     * Kept as a raw Gson tree, so callers read its members by key without a dedicated model.
     */
    @SerializedName("optional")
    private JsonObject optional;

    /**
     * Declared as Object, so Gson fills it with generic types: a JSON object becomes a map, an
     * array a list and any number a Double, for example 5 comes back as 5.0.
     */
    @SerializedName("dataEclaim")
    private Object dataEclaim;

    @SerializedName("optional1")
    private JsonObject optional1;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public JsonObject getOptional() {
        return optional;
    }

    public void setOptional(JsonObject optional) {
        this.optional = optional;
    }

    public Object getDataEclaim() {
        return dataEclaim;
    }

    public void setDataEclaim(Object dataEclaim) {
        this.dataEclaim = dataEclaim;
    }

    public JsonObject getOptional1() {
        return optional1;
    }

    public void setOptional1(JsonObject optional1) {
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
