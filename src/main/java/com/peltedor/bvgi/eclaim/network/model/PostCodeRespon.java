/*
 * Holds a list of address records read from the JSON data key and formats each record as a
 * comma-joined address line. Both the wrapper and its records are Serializable. Every record field
 * is a string or an int, so a cloned record shares no mutable state with its source.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PostCodeRespon implements Serializable {
    /**
     * Null when the response has no data key; Gson builds an ArrayList because that is the
     * declared type.
     */
    @SerializedName("data")
    private ArrayList<PostCode> listPostCode;

    public ArrayList<PostCode> getListPostCode() {
        return listPostCode;
    }

    public void setListPostCode(ArrayList<PostCode> listPostCode) {
        this.listPostCode = listPostCode;
    }

    /**
     * clone is overridden, and PostCode implements Cloneable, so super.clone returns a shallow
     * copy.
     */
    public static class PostCode implements Serializable, Cloneable {
        @SerializedName("id")
        private int id;
        @SerializedName("pkDistrict")
        private String pkDistrict;
        @SerializedName("pkProvince")
        private String pkProvince;
        @SerializedName("pkPostCode")
        private String pkPostCode;
        @SerializedName("pkCommune")
        private String pkCommune;
        @SerializedName("pkAddress")
        private String pkAddress;

        /**
         * Gson uses this constructor to create each record before setting fields from JSON.
         */
        public PostCode() {
        }



        /**
         * Widens clone to public so other classes can call it; since the class is Cloneable the
         * declared exception is not thrown here, though callers must still handle it.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPkDistrict() {
            return pkDistrict;
        }

        public void setPkDistrict(String pkDistrict) {
            this.pkDistrict = pkDistrict;
        }

        public String getPkProvince() {
            return pkProvince;
        }

        public void setPkProvince(String pkProvince) {
            this.pkProvince = pkProvince;
        }

        public String getPkPostCode() {
            return pkPostCode;
        }

        public void setPkPostCode(String pkPostCode) {
            this.pkPostCode = pkPostCode;
        }

        public String getPkCommune() {
            return pkCommune;
        }

        public void setPkCommune(String pkCommune) {
            this.pkCommune = pkCommune;
        }

        public String getPkAddress() {
            return pkAddress;
        }

        public void setPkAddress(String pkAddress) {
            this.pkAddress = pkAddress;
        }



        @Override
        public String toString() {
            // Drops the district only when commune and province are set and district is null:
            // commune X and province Z give X, Z. Any other mix prints all three parts with null
            // for each missing one, so commune X alone gives X, null, null.
            if (pkCommune!=null &&pkDistrict==null &&pkProvince!=null){
                return pkCommune +", "+pkProvince;
            }else {
                return pkCommune + ", "+ pkDistrict +", " + pkProvince;
            }

        }
    }
}
