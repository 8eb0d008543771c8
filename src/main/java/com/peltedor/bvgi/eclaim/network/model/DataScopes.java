package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Photo count of one scope (1..5) of a document group, with its repair records.
 */
public class DataScopes {
    /**
     * Primitives, so missing values read as 0.
     */
    @SerializedName("scopeId")
    private int scopeId;

    @SerializedName("quantity")
    private int quantity;

    @SerializedName("infoRepairs")
    private ArrayList<InfoRepairs> infoRepairs;

    public int getScopeId() {
        return scopeId;
    }

    public int getQuantity() {
        return quantity;
    }

    public ArrayList<InfoRepairs> getInfoRepairs() {
        return infoRepairs;
    }
}
