/*
 * Holds one document entry for Gson, filled from keys such as documentId, quantity, require and
 * licensePlates. It uses the same JSON keys as DocumentBsx and Documents. Here, though, the
 * numeric fields are boxed Integer and the looser ones are Object, so a missing or null value
 * stays null instead of becoming 0. The accessors only store and return the fields.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

public class DataUpdateBsx {
    /**
     * Object fields take whatever Gson builds for the JSON value. With Gson's default settings a
     * number such as 5 arrives as the Double 5.0 and a nested object arrives as a map, so casting
     * the result straight to Integer fails.
     */
    @SerializedName("updatedDate")
    private Object updatedDate;
    /**
     * Boxed Integer: it is null when the key is absent or null. In that case unboxing it, as in
     * int q = getQuantity(), throws NullPointerException, and the same holds for the other Integer
     * fields.
     */
    @SerializedName("quantity")
    private Integer quantity;
    @SerializedName("typeUpload")
    private Integer typeUpload;
    @SerializedName("require")
    private Integer require;
    @SerializedName("typeProfile")
    private Object typeProfile;
    @SerializedName("orderNumber")
    private Integer orderNumber;
    @SerializedName("documentId")
    private Integer documentId;
    @SerializedName("garaId")
    private Object garaId;
    @SerializedName("beneficiaryId")
    private Object beneficiaryId;
    /**
     * Typed Integer here but Object in Documents, so the same JSON value comes back as different
     * types in the two classes.
     */
    @SerializedName("repairInforId")
    private Integer repairInforId;
    @SerializedName("carGroupType")
    private Integer carGroupType;
    @SerializedName("carGroupTypeName")
    private String carGroupTypeName;
    @SerializedName("id")
    private Integer id;
    @SerializedName("nameVN")
    private String nameVN;
    @SerializedName("status")
    private String status;
    @SerializedName("licensePlates")
    private String licensePlates;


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

    public Integer getRepairInforId() {
        return repairInforId;
    }

    public void setRepairInforId(Integer repairInforId) {
        this.repairInforId = repairInforId;
    }

    public Integer getCarGroupType() {
        return carGroupType;
    }

    public void setCarGroupType(Integer carGroupType) {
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
