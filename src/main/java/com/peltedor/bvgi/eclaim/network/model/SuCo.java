package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * An incident type, listed in a spinner by its name.
 */
public class SuCo {
    @SerializedName("id")
    private Integer id;

    @SerializedName(value = "nameVn", alternate = {"nameVN"})
    private String nameVn;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNameVn() {
        return nameVn;
    }

    public void setNameVn(String nameVn) {
        this.nameVn = nameVn;
    }

    @Override
    public String toString() {
        return nameVn;
    }
}
