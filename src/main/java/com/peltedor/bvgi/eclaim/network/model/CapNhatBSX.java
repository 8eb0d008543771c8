/*
 * Gson model with claimId, carGroupType, licensePlates and scopeId, read and written through plain
 * accessors.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

public class CapNhatBSX {
    /**
     * Primitive ints serialize as 0 when never set, so every id field is always present in the
     * JSON, while a null licensePlates is left out under Gson's default settings.
     */
    @SerializedName("claimId")
    private int claimId;

    @SerializedName("carGroupType")
    private int carGroupType;

    @SerializedName("licensePlates")
    private String licensePlates;

    @SerializedName("scopeId")
    private int scopeId;

    public int getScopeId() {
        return scopeId;
    }

    public void setScopeId(int scopeId) {
        this.scopeId = scopeId;
    }

    public int getClaimId() {
        return claimId;
    }

    public void setClaimId(int claimId) {
        this.claimId = claimId;
    }

    public int getCarGroupType() {
        return carGroupType;
    }

    public void setCarGroupType(int carGroupType) {
        this.carGroupType = carGroupType;
    }

    public String getLicensePlates() {
        return licensePlates;
    }

    public void setLicensePlates(String licensePlates) {
        this.licensePlates = licensePlates;
    }
}
