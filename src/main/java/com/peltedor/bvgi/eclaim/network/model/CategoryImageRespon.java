package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;
import com.peltedor.bvgi.eclaim.network.model.timkiemtonthatxe.Data;

import java.util.ArrayList;

/**
 * Local wrapper around a list of photo categories, which the server returns as a bare array.
 */
public class CategoryImageRespon {
    @SerializedName("status")
    private boolean status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private ArrayList<CategoryImage> listCategoryImage;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<CategoryImage> getListCategoryImage() {
        return listCategoryImage;
    }

    public void setListCategoryImage(ArrayList<CategoryImage> listCategoryImage) {
        this.listCategoryImage = listCategoryImage;
    }

    /**
     * A photo category: the same part-tree node as the damage search's Data, so its JSON is
     * accessaryURN (the id, a numeric string), nameVN (the name) and url (the image path).
     */
    public static class CategoryImage extends Data {
        public String getId() {
            return getAccessaryURN();
        }

        public String getCategoryName() {
            return getNameVN();
        }
    }
}
