/*
 * Holds one document entry for Gson under the same JSON keys as DataUpdateBsx, but with primitive
 * int fields and a String updatedDate. Because primitives cannot hold null, a key that is missing
 * or null leaves its field at 0. A 0 therefore means either a real zero or no value. Getters and
 * setters only store and return the fields.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

public class DocumentBsx {
    /**
     * A String where DataUpdateBsx and Documents use Object, so a JSON object or array under
     * updatedDate cannot be read into it and parsing the entry fails.
     */
    @SerializedName("updatedDate")
    private String updatedDate;
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("typeUpload")
    private int typeUpload;
    @SerializedName("require")
    private int require;
    @SerializedName("typeProfile")
    private int typeProfile;
    @SerializedName("orderNumber")
    private int orderNumber;
    @SerializedName("documentId")
    private int documentId;
    /**
     * garaId and beneficiaryId are Object in the sibling classes. Here a JSON number with a
     * fraction, or one beyond the int range such as 3000000000, cannot be stored in an int, and
     * Gson rejects it.
     */
    @SerializedName("garaId")
    private int garaId;
    @SerializedName("beneficiaryId")
    private int beneficiaryId;
    @SerializedName("repairInforId")
    private int repairInforId;
    @SerializedName("carGroupType")
    private int carGroupType;
    @SerializedName("carGroupTypeName")
    private String carGroupTypeName;
    /**
     * An int id, while Documents keeps id as a long, so ids above 2147483647 fit only there.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("nameVN")
    private String nameVN;
    @SerializedName("status")
    private String status;
    @SerializedName("licensePlates")
    private String licensePlates;


    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getTypeUpload() {
        return typeUpload;
    }

    public void setTypeUpload(int typeUpload) {
        this.typeUpload = typeUpload;
    }

    public int getRequire() {
        return require;
    }

    public void setRequire(int require) {
        this.require = require;
    }

    public int getTypeProfile() {
        return typeProfile;
    }

    public void setTypeProfile(int typeProfile) {
        this.typeProfile = typeProfile;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getDocumentId() {
        return documentId;
    }

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    public int getGaraId() {
        return garaId;
    }

    public void setGaraId(int garaId) {
        this.garaId = garaId;
    }

    public int getBeneficiaryId() {
        return beneficiaryId;
    }

    public void setBeneficiaryId(int beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public int getRepairInforId() {
        return repairInforId;
    }

    public void setRepairInforId(int repairInforId) {
        this.repairInforId = repairInforId;
    }

    public int getCarGroupType() {
        return carGroupType;
    }

    public void setCarGroupType(int carGroupType) {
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
