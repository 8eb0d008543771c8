/*
 * Gson-mapped bean of nine exposed fields: a boxed Integer claim id and eight strings for a
 * driver's name, birthday, address, place, licence number, class and licence date range. Values
 * are stored as received with no parsing or validation.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThongTinGiayPhepLaiXe {
    /**
     * Boxed, so a missing claimId key leaves it null instead of 0; unboxing it into an int without
     * a null check throws NullPointerException.
     */
    @SerializedName("claimId")
    @Expose
    private Integer claimId;
    @SerializedName("driverName")
    @Expose
    private String driverName;
    /**
     * Birthday and the two licence dates are kept as raw strings, so their format is whatever the
     * JSON sender used.
     */
    @SerializedName("driverBirthday")
    @Expose
    private String driverBirthday;
    @SerializedName("driverAddress")
    @Expose
    private String driverAddress;
    @SerializedName("driverPlace")
    @Expose
    private String driverPlace;
    /**
     * The licence number is text, which keeps any leading zeros or letters a numeric type would
     * lose.
     */
    @SerializedName("driverLicenseNo")
    @Expose
    private String driverLicenseNo;
    @SerializedName("driverClass")
    @Expose
    private String driverClass;
    /**
     * Nothing here checks that the from date precedes the to date; compare them only after
     * parsing.
     */
    @SerializedName("driverLicenseFromDate")
    @Expose
    private String driverLicenseFromDate;
    @SerializedName("driverLicenseToDate")
    @Expose
    private String driverLicenseToDate;

    public Integer getClaimId() {
        return claimId;
    }

    public void setClaimId(Integer claimId) {
        this.claimId = claimId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverBirthday() {
        return driverBirthday;
    }

    public void setDriverBirthday(String driverBirthday) {
        this.driverBirthday = driverBirthday;
    }

    public String getDriverAddress() {
        return driverAddress;
    }

    public void setDriverAddress(String driverAddress) {
        this.driverAddress = driverAddress;
    }

    public String getDriverPlace() {
        return driverPlace;
    }

    public void setDriverPlace(String driverPlace) {
        this.driverPlace = driverPlace;
    }

    public String getDriverLicenseNo() {
        return driverLicenseNo;
    }

    public void setDriverLicenseNo(String driverLicenseNo) {
        this.driverLicenseNo = driverLicenseNo;
    }

    public String getDriverClass() {
        return driverClass;
    }

    public void setDriverClass(String driverClass) {
        this.driverClass = driverClass;
    }

    public String getDriverLicenseFromDate() {
        return driverLicenseFromDate;
    }

    public void setDriverLicenseFromDate(String driverLicenseFromDate) {
        this.driverLicenseFromDate = driverLicenseFromDate;
    }

    public String getDriverLicenseToDate() {
        return driverLicenseToDate;
    }

    public void setDriverLicenseToDate(String driverLicenseToDate) {
        this.driverLicenseToDate = driverLicenseToDate;
    }
}
