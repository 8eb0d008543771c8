package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * A photo of the vehicle taken when it was insured: an http URL or a data:image/...;base64 URI.
 */
public class AnhXeThamGiaBaoHiem {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
