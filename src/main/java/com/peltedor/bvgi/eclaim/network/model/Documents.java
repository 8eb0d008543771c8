/*
 * Holds one document entry for Gson under the same JSON keys as DataUpdateBsx and DocumentBsx,
 * mixing three kinds of types. Counts and order fields are boxed Integer; updatedDate, garaId,
 * beneficiaryId, repairInforId and carGroupType are Object; id is a primitive long. Null or
 * missing values stay null in the boxed and Object fields but leave id at 0. Getters and setters
 * only store and return the fields.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

public class Documents {
    /**
     * Object fields receive Gson's generic result for the JSON value. Under default settings
     * numbers come back as Double, so a repairInforId of 7 reads as 7.0 and needs converting
     * before it can be used as an integer.
     */
    @SerializedName("updatedDate")
    private Object updatedDate;
    /**
     * Boxed Integer, so it is null when the key is missing or null, and unboxing it to int then
     * throws NullPointerException.
     */
    @SerializedName("quantity")
    private Integer quantity;
    @SerializedName("typeUpload")
    private Integer typeUpload;
    @SerializedName("require")
    private Integer require;
    @SerializedName("typeProfile")
    private Integer typeProfile;
    @SerializedName("orderNumber")
    private Integer orderNumber;
    @SerializedName("documentId")
    private Integer documentId;
    @SerializedName("garaId")
    private Object garaId;
    @SerializedName("beneficiaryId")
    private Object beneficiaryId;
    @SerializedName("repairInforId")
    private Object repairInforId;
    @SerializedName("carGroupType")
    private Object carGroupType;
    @SerializedName("carGroupTypeName")
    private String carGroupTypeName;
    /**
     * A primitive long, so it can hold ids past the int range, such as 3000000000, but it reads 0
     * when the key is missing or null.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("nameVN")
    private String nameVN;
    @SerializedName("status")
    private String status;
    @SerializedName("licensePlates")
    private String licensePlates;


    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public Integer getTypeProfile() {
        return typeProfile;
    }

    public void setTypeProfile(Integer typeProfile) {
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

    public String getCarGroupTypeName() {
        return carGroupTypeName;
    }

    public void setCarGroupTypeName(String carGroupTypeName) {
        this.carGroupTypeName = carGroupTypeName;
    }

    public String getLicensePlates() {
        return licensePlates;
    }

    public void setLicensePlates(String licensePlates) {
        this.licensePlates = licensePlates;
    }

}
