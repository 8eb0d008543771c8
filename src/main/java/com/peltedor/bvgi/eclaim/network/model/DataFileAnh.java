package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Photo counts of one document group ("2".."8"), per scope.
 */
public class DataFileAnh {
    @SerializedName("groupCode")
    private String groupCode;

    @SerializedName("scopes")
    private ArrayList<DataScopes> scopes;

    public String getGroupCode() {
        return groupCode;
    }

    public ArrayList<DataScopes> getScopes() {
        return scopes;
    }
}
