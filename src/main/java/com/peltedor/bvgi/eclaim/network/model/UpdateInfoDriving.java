/*
 * Carries driver, vehicle and inspection values for one claim, identified by an Integer claimId,
 * as a JSON body that Gson maps by the exact key in each annotation. Every field is marked @Expose
 * for both directions, so the same set of keys is written and read whether or not the Gson
 * instance honours that annotation. All values other than claimId are plain strings with no
 * parsing or checks, and each setter replaces the stored value directly.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateInfoDriving {
    /**
     * Boxed, so it may be null; with Gson's default settings a null field is left out of the
     * serialized JSON rather than written as null.
     */
    @SerializedName("claimId")
    @Expose
    private Integer claimId;

    /**
     * The driver fields run from here to driverLicenseToDate, and each maps to a key spelled the
     * same as the field.
     */
    @SerializedName("driverName")
    @Expose
    private String driverName;

    @SerializedName("driverBirthday")
    @Expose
    private String driverBirthday;

    @SerializedName("driverAddress")
    @Expose
    private String driverAddress;

    @SerializedName("driverPlace")
    @Expose
    private String driverPlace;

    @SerializedName("driverLicenseNo")
    @Expose
    private String driverLicenseNo;

    @SerializedName("driverClass")
    @Expose
    private String driverClass;

    /**
     * This field and driverLicenseToDate are separate strings, so nothing here checks that the
     * range is ordered or that the format matches what the server expects.
     */
    @SerializedName("driverLicenseFromDate")
    @Expose
    private String driverLicenseFromDate;

    @SerializedName("driverLicenseToDate")
    @Expose
    private String driverLicenseToDate;

    /**
     * The ocr-prefixed fields are ordinary strings like the rest; nothing in this class fills them
     * or tells them apart from values typed by hand.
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

    /**
     * registrationNo and registrationDate are independent strings; setting one does not clear or
     * check the other.
     */
    @SerializedName("registrationNo")
    @Expose
    private String registrationNo;

    @SerializedName("registrationDate")
    @Expose
    private String registrationDate;

    @SerializedName("inspectionCertificateNo")
    @Expose
    private String inspectionCertificateNo;

    /**
     * Kept as text, so a year like 2018 is sent as a JSON string, not a number.
     */
    @SerializedName("yearOfManufacture")
    @Expose
    private String yearOfManufacture;

    /**
     * The same rule as the licence dates applies: there is no ordering or format check between
     * inspectionFromDate and inspectionToDate.
     */
    @SerializedName("inspectionFromDate")
    @Expose
    private String inspectionFromDate;

    @SerializedName("inspectionToDate")
    @Expose
    private String inspectionToDate;

    /**
     * May return null when claimId was never set or was absent from the JSON, so unboxing it to
     * int needs a check first.
     */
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
