/*
 * Gson-mapped bean of four exposed string fields for a certificate number, a manufacture year and
 * a from and to date pair.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThongTinDangKiemXe {
    @SerializedName("inspectionCertificateNo")
    @Expose
    private String inspectionCertificateNo;
    /**
     * A year arrives as text, so numeric comparison needs parsing; a JSON number at this key is
     * read by Gson's string adapter as its text form.
     */
    @SerializedName("yearOfManufacture")
    @Expose
    private String yearOfManufacture;
    /**
     * Both dates stay raw strings, and nothing here checks that the from date precedes the to
     * date.
     */
    @SerializedName("inspectionFromDate")
    @Expose
    private String inspectionFromDate;
    @SerializedName("inspectionToDate")
    @Expose
    private String inspectionToDate;

    public String getInspectionCertificateNo() {
        return inspectionCertificateNo;
    }

    public void setInspectionCertificateNo(String inspectionCertificateNo) {
        this.inspectionCertificateNo = inspectionCertificateNo;
    }

    public String getYearOfManufacture() {
        return yearOfManufacture;
    }

    public void setYearOfManufacture(String yearOfManufacture) {
        this.yearOfManufacture = yearOfManufacture;
    }

    public String getInspectionFromDate() {
        return inspectionFromDate;
    }

    public void setInspectionFromDate(String inspectionFromDate) {
        this.inspectionFromDate = inspectionFromDate;
    }

    public String getInspectionToDate() {
        return inspectionToDate;
    }

    public void setInspectionToDate(String inspectionToDate) {
        this.inspectionToDate = inspectionToDate;
    }
}
