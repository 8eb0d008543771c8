package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One insurance scope and the asset types photographed under it.
 */
public class DataPhamViBHVatChat {
    @SerializedName("scopeId")
    private Integer scopeId;

    @SerializedName("scopeName")
    private String scopeName;

    @SerializedName("typeAsset")
    private ArrayList<TypeAsset> typeAsset;

    public String getScopeName() {
        return scopeName;
    }

    public ArrayList<TypeAsset> getTypeAsset() {
        return typeAsset;
    }
}
