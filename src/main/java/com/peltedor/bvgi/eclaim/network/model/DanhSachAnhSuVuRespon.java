/*
 * Models a reply that carries a status flag, a message and a list of image records, each record
 * being an AnhSuVu. The @SerializedName annotations tell Gson which JSON key fills each field, so
 * the outer class is filled from the keys status, msg and danhsachanh, and each element of that
 * array becomes its own AnhSuVu. Nothing here checks or changes values: every getter returns the
 * stored field and every setter replaces it.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DanhSachAnhSuVuRespon {

    @SerializedName("status")
    boolean status;

    @SerializedName("msg")
    String msg;

    /**
     * Stays null when the reply has no danhsachanh key or sends it as null, so check it before
     * iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("danhsachanh")
    ArrayList<AnhSuVu> suVuArrayList;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * response's own list.
     */
    public ArrayList<AnhSuVu> getSuVuArrayList() {
        return suVuArrayList;
    }

    public void setSuVuArrayList(ArrayList<AnhSuVu> suVuArrayList) {
        this.suVuArrayList = suVuArrayList;
    }

    /**
     * Static, so each element can be created on its own without a DanhSachAnhSuVuRespon instance.
     */
    public static class AnhSuVu{
        @SerializedName("createddate")
       private  String createddate;
       @SerializedName("doccode")
       private  String doccode;
       @SerializedName("subdoccode")
       private  String subdoccode;
       @SerializedName("fileno")
       private  String fileno;
       /**
        * The JSON key is garaUrn with a capital U while the field is garaurn; the field can be
        * renamed freely, but changing the annotation would stop the value from being filled.
        */
       @SerializedName("garaUrn")
       private  String garaurn;
       /**
        * Primitive doubles: when latitude or longtitude is missing from the JSON they stay 0.0,
        * which cannot be told apart from a real zero coordinate.
        */
       @SerializedName("latitude")
       private double latitude;
       @SerializedName("longtitude")
       private  double longtitude;
       @SerializedName("address")
       private  String address;

       @SerializedName("rotate")
       private String rotate;
       @SerializedName("ispcupload")
       private boolean ispcupload;
       /**
        * Filled from the JSON key checked, not checkedprint; as a primitive it reads false when
        * the key is absent.
        */
       @SerializedName("checked")
       private boolean checkedprint;
        /**
         * The file address arrives under the key url, not fileurl.
         */
        @SerializedName("url")
       private String fileurl;
       /**
        * These fields carry no annotation, so under Gson's default naming they match JSON keys
        * spelled exactly like the field names, such as repairSolution or timePicture.
        */
       private  String flag;
       private  String note;
       private  String repairSolution;
       private  String subdoccode2;
       private  String id;
       private String documentId;
       /**
        * A String kept apart from the boolean ispcupload above; the two are stored and set
        * independently, and nothing keeps them in step.
        */
       private String pcUpload;
       private String timePicture;

        public String getFileurl() {
            return fileurl;
        }

        public void setFileurl(String fileurl) {
            this.fileurl = fileurl;
        }

        public String getCreateddate() {
            return createddate;
        }

        public void setCreateddate(String createddate) {
            this.createddate = createddate;
        }

        public String getDoccode() {
            return doccode;
        }

        public void setDoccode(String doccode) {
            this.doccode = doccode;
        }

        public String getSubdoccode() {
            return subdoccode;
        }

        public void setSubdoccode(String subdoccode) {
            this.subdoccode = subdoccode;
        }

        public String getFileno() {
            return fileno;
        }

        public void setFileno(String fileno) {
            this.fileno = fileno;
        }

        public String getGaraurn() {
            return garaurn;
        }

        public void setGaraurn(String garaurn) {
            this.garaurn = garaurn;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongtitude() {
            return longtitude;
        }

        public void setLongtitude(double longtitude) {
            this.longtitude = longtitude;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRotate() {
            return rotate;
        }

        public void setRotate(String rotate) {
            this.rotate = rotate;
        }

        public boolean isIspcupload() {
            return ispcupload;
        }

        public void setIspcupload(boolean ispcupload) {
            this.ispcupload = ispcupload;
        }

        public boolean isCheckedprint() {
            return checkedprint;
        }

        public void setCheckedprint(boolean checkedprint) {
            this.checkedprint = checkedprint;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDocumentId() {
            return documentId;
        }

        public void setDocumentId(String documentId) {
            this.documentId = documentId;
        }

        public String getTimePicture() {
            return timePicture;
        }

        public void setTimePicture(String timePicture) {
            this.timePicture = timePicture;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getRepairSolution() {
            return repairSolution;
        }

        public void setRepairSolution(String repairSolution) {
            this.repairSolution = repairSolution;
        }

        public String getSubdoccode2() {
            return subdoccode2;
        }

        public void setSubdoccode2(String subdoccode2) {
            this.subdoccode2 = subdoccode2;
        }

        public String getPcUpload() {
            return pcUpload;
        }

        public void setPcUpload(String pcUpload) {
            this.pcUpload = pcUpload;
        }
    }

}
