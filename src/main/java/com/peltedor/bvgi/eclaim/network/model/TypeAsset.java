package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An asset type of a scope ("Ô tô", "Các loại khác") with its document records.
 */
public class TypeAsset {
    @SerializedName("assetName")
    private String assetName;

    @SerializedName("documents")
    private List<Documents> documents;

    public String getAssetName() {
        return assetName;
    }

    public List<Documents> getDocuments() {
        return documents;
    }
}
