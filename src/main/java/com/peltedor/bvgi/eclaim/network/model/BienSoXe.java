/*
 * Gson model for a response whose data is a list of DataBsx entries, each with a licensePlates
 * string, claim, carGroupType and scope ids, and its own list of DocumentBsx records.
 * Deserialization fills this nesting top-down: the outer status and message, then each entry, then
 * each entry's documents. All three classes only store values; carGroupType and licensePlates
 * appear both on an entry and on each of its documents, and nothing here keeps the two in step.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BienSoXe {
    /**
     * A primitive int, so a missing status reads as 0 and cannot be told apart from a status of 0
     * sent by the server.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    /**
     * Null when the key is absent and empty when the JSON array is empty; callers must handle both
     * before iterating.
     */
    @SerializedName("data")
    private ArrayList<DataBsx> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<DataBsx> getData() {
        return data;
    }

    public void setData(ArrayList<DataBsx> data) {
        this.data = data;
    }

    /**
     * Static so Gson can create instances without an enclosing BienSoXe object.
     */
    public static class DataBsx {

        /**
         * Every numeric id here is a primitive int, so an absent value becomes 0 and a JSON number
         * outside the int range makes deserialization fail.
         */
        @SerializedName("id")
        private int id;

        @SerializedName("claimId")
        private int claimId;

        @SerializedName("carGroupType")
        private int carGroupType;

        @SerializedName("scopeId")
        private int scopeId;

        /**
         * Stored exactly as sent; no format check or normalization happens in this class.
         */
        @SerializedName("licensePlates")
        private String licensePlates;

        /**
         * Each entry owns its own document list, which is null if the key is missing.
         */
        @SerializedName("documents")
        private ArrayList<DocumentBsx> documents;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getScopeId() {
            return scopeId;
        }

        public void setScopeId(int scopeId) {
            this.scopeId = scopeId;
        }

        public String getLicensePlates() {
            return licensePlates;
        }

        public void setLicensePlates(String licensePlates) {
            this.licensePlates = licensePlates;
        }

        public ArrayList<DocumentBsx> getDocuments() {
            return documents;
        }

        public void setDocuments(ArrayList<DocumentBsx> documents) {
            this.documents = documents;
        }

        /**
         * Also static for Gson; one element of a DataBsx entry's documents list.
         */
        public static class DocumentBsx {
            @SerializedName("id")
            private int id;

            @SerializedName("nameVN")
            private String nameVN;

            /**
             * Held as a string here, unlike the integer status of the outer response.
             */
            @SerializedName("status")
            private String status;

            /**
             * Kept as the raw string from the JSON; no date parsing is done.
             */
            @SerializedName("updatedDate")
            private String updatedDate;

            @SerializedName("quantity")
            private int quantity;

            @SerializedName("typeUpload")
            private int typeUpload;

            /**
             * An int, not a boolean, so Gson expects a JSON number here; a JSON true or false
             * fails to deserialize.
             */
            @SerializedName("require")
            private int require;

            @SerializedName("typeProfile")
            private int typeProfile;

            /**
             * Only carried as a value; the list keeps the order of the JSON array, not the order
             * of this number.
             */
            @SerializedName("orderNumber")
            private int orderNumber;

            @SerializedName("documentId")
            private int documentId;

            @SerializedName("garaId")
            private int garaId;

            @SerializedName("beneficiaryId")
            private int beneficiaryId;

            @SerializedName("repairInforId")
            private int repairInforId;

            /**
             * Same keys as on the enclosing DataBsx but read separately for each document, so the
             * two can differ if the server sends different values.
             */
            @SerializedName("carGroupType")
            private int carGroupType;

            @SerializedName("carGroupTypeName")
            private String carGroupTypeName;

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
    }
}
