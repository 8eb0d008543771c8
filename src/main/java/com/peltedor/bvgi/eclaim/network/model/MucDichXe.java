/*
 * Gson-mapped bean for four string values, each bound to a JSON key equal to its field name; its
 * text form is the purpose value alone.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

public class MucDichXe {
    @SerializedName("carPurpose")
    private String carPurpose;

    @SerializedName("carGroup")
    private String carGroup;

    @SerializedName("carType")
    private String carType;

    @SerializedName("carCodeFromIcCode")
    private String carCodeFromIcCode;

    /**
     * Gson calls this no-argument constructor when it builds an instance, then fills the fields
     * from JSON, leaving any absent key null.
     */
    public MucDichXe() {
    }

    public String getCarPurpose() {
        return carPurpose;
    }

    public void setCarPurpose(String carPurpose) {
        this.carPurpose = carPurpose;
    }

    public String getCarGroup() {
        return carGroup;
    }

    public void setCarGroup(String carGroup) {
        this.carGroup = carGroup;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarCodeFromIcCode() {
        return carCodeFromIcCode;
    }

    public void setCarCodeFromIcCode(String carCodeFromIcCode) {
        this.carCodeFromIcCode = carCodeFromIcCode;
    }

    @Override
    public String toString() {
        // Returns carPurpose alone, which is null until it is set or read from JSON.
        return carPurpose;
    }
}
