/*
 * Gson data model for one CountImageBsx row, with an id, nameVN, status, quantity, upload type,
 * require value, order number and document id, plus several references typed as Object. Numeric
 * keys map to boxed Integer fields that are null when absent, so they need a null check before
 * unboxing. Object fields take whatever Gson's generic reader builds: a JSON number becomes a
 * Double, a string a String, an object a map, an array a list, and null stays null.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

public class CountImageBsx {
    @SerializedName("id")
    private Integer id;
    @SerializedName("nameVN")
    private String nameVN;
    @SerializedName("status")
    private String status;
    /**
     * Typed as Object, so a date string arrives as a String and a numeric timestamp as a Double;
     * neither is parsed into a date.
     */
    @SerializedName("updatedDate")
    private Object updatedDate;
    /**
     * Boxed Integer, so a missing "quantity" gives null rather than 0, and an int comparison on it
     * throws NullPointerException.
     */
    @SerializedName("quantity")
    private Integer quantity;
    @SerializedName("typeUpload")
    private Integer typeUpload;
    /**
     * An Integer, not a boolean, and null when "require" is absent, so a check like getRequire()
     * == 1 unboxes and can throw.
     */
    @SerializedName("require")
    private Integer require;
    @SerializedName("typeProfile")
    private Object typeProfile;
    @SerializedName("orderNumber")
    private Integer orderNumber;
    @SerializedName("documentId")
    private Integer documentId;
    /**
     * A JSON value of 12 reads back as Double 12.0, so casting getGaraId() to Integer throws
     * ClassCastException; reading it as a number goes through Number.
     */
    @SerializedName("garaId")
    private Object garaId;
    @SerializedName("beneficiaryId")
    private Object beneficiaryId;
    @SerializedName("repairInforId")
    private Object repairInforId;
    @SerializedName("carGroupType")
    private Object carGroupType;
    @SerializedName("carGroupTypeName")
    private Object carGroupTypeName;
    /**
     * Also an Object, so a plates array arrives as a List and a single plate as a String; callers
     * check which before using it.
     */
    @SerializedName("licensePlates")
    private Object licensePlates;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNameVN() {
        return nameVN;
    }

    public void setNameVN(String nameVN) {
        this.nameVN = nameVN;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Object updatedDate) {
        this.updatedDate = updatedDate;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getTypeUpload() {
        return typeUpload;
    }

    public void setTypeUpload(Integer typeUpload) {
        this.typeUpload = typeUpload;
    }

    public Integer getRequire() {
        return require;
    }

    public void setRequire(Integer require) {
        this.require = require;
    }

    public Object getTypeProfile() {
        return typeProfile;
    }

    public void setTypeProfile(Object typeProfile) {
        this.typeProfile = typeProfile;
    }

    public Integer getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(Integer orderNumber) {
        this.orderNumber = orderNumber;
    }

    public Integer getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Integer documentId) {
        this.documentId = documentId;
    }

    public Object getGaraId() {
        return garaId;
    }

    public void setGaraId(Object garaId) {
        this.garaId = garaId;
    }

    public Object getBeneficiaryId() {
        return beneficiaryId;
    }

    public void setBeneficiaryId(Object beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public Object getRepairInforId() {
        return repairInforId;
    }

    public void setRepairInforId(Object repairInforId) {
        this.repairInforId = repairInforId;
    }

    public Object getCarGroupType() {
        return carGroupType;
    }

    public void setCarGroupType(Object carGroupType) {
        this.carGroupType = carGroupType;
    }

    public Object getCarGroupTypeName() {
        return carGroupTypeName;
    }

    public void setCarGroupTypeName(Object carGroupTypeName) {
        this.carGroupTypeName = carGroupTypeName;
    }

    public Object getLicensePlates() {
        return licensePlates;
    }

    public void setLicensePlates(Object licensePlates) {
        this.licensePlates = licensePlates;
    }
}
