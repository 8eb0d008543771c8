/*
 * Gson-mapped bean for five string values read from ocr-prefixed and registration keys; every
 * field carries Expose, so a Gson built to honour only exposed fields still reads and writes all
 * of them.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThongTinDangKiXe {
    /**
     * SerializedName fixes the JSON key, and Expose keeps the field when exposure filtering is
     * turned on; both annotations sit on each field below.
     */
    @SerializedName("ocrCarOwner")
    @Expose
    private String ocrCarOwner;
    @SerializedName("ocrCarManufacture")
    @Expose
    private String ocrCarManufacture;
    @SerializedName("ocrCarModel")
    @Expose
    private String ocrCarModel;
    @SerializedName("registrationNo")
    @Expose
    private String registrationNo;
    /**
     * Kept as the raw JSON string; no date format is parsed or checked here, so callers must parse
     * it themselves.
     */
    @SerializedName("registrationDate")
    @Expose
    private String registrationDate;

    public String getOcrCarOwner() {
        return ocrCarOwner;
    }

    public void setOcrCarOwner(String ocrCarOwner) {
        this.ocrCarOwner = ocrCarOwner;
    }

    public String getOcrCarManufacture() {
        return ocrCarManufacture;
    }

    public void setOcrCarManufacture(String ocrCarManufacture) {
        this.ocrCarManufacture = ocrCarManufacture;
    }

    public String getOcrCarModel() {
        return ocrCarModel;
    }

    public void setOcrCarModel(String ocrCarModel) {
        this.ocrCarModel = ocrCarModel;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }
}
