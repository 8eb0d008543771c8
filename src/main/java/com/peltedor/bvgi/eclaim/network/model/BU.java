package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A business unit and its child units, shown as a tree.
 */
public class BU {
    @SerializedName("id")
    private String id;

    @SerializedName("nameVN")
    private String nameVN;

    /**
     * Empty rather than null when the key is absent; a JSON null still sets it to null.
     */
    @SerializedName("children")
    private ArrayList<BU> children = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getNameVN() {
        return nameVN;
    }

    public ArrayList<BU> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        return nameVN;
    }
}
