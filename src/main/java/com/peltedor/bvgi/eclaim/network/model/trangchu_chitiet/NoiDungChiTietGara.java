/*
 * Gson model of a document list reply: a documentList array mapped into NoiDungChiTiet entries,
 * each describing one document with names, counts, flags and ids. Entries keep the JSON array
 * order, since nothing here sorts them by orderNumber, and every getter returns the stored value
 * or list reference unchanged.
 */
package com.peltedor.bvgi.eclaim.network.model.trangchu_chitiet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NoiDungChiTietGara {
    /**
     * The documentList key maps to the field arrayList; it is null when the key is absent, not an
     * empty list.
     */
    @SerializedName("documentList")
    @Expose
    private ArrayList<NoiDungChiTiet> arrayList;

    /**
     * Returns the list itself, so callers that modify it change this object's contents.
     */
    public ArrayList<NoiDungChiTiet> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<NoiDungChiTiet> arrayList) {
        this.arrayList = arrayList;
    }

    /**
     * Inner rather than static class, so creating one in code needs an enclosing instance, e.g.
     * outer.new NoiDungChiTiet().
     */
    public class NoiDungChiTiet {


        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("nameVN")
        @Expose
        private String nameVN;
        /**
         * status is a String here, unlike the Integer status of the claim records, so checks need
         * string equality, e.g. "1".equals(getStatus()) rather than ==.
         */
        @SerializedName("status")
        @Expose
        private String status;
        /**
         * updatedDate, typeProfile and garaId are untyped Objects: Gson stores whatever JSON value
         * arrives, so a numeric garaId 7 comes back as Double 7.0.
         */
        @SerializedName("updatedDate")
        @Expose
        private Object updatedDate;
        @SerializedName("quantity")
        @Expose
        private Integer quantity;
        @SerializedName("typeUpload")
        @Expose
        private Integer typeUpload;
        /**
         * require, like quantity and typeUpload, is an Integer that may be null when absent;
         * unboxing it in a condition then throws NullPointerException.
         */
        @SerializedName("require")
        @Expose
        private Integer require;
        @SerializedName("typeProfile")
        @Expose
        private Object typeProfile;
        @SerializedName("orderNumber")
        @Expose
        private Integer orderNumber;
        @SerializedName("documentId")
        @Expose
        private Integer documentId;
        @SerializedName("garaId")
        @Expose
        private Object garaId;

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


    }
}
