/*
 * Wraps a JSON list of entries that each carry a numeric id, a code and two names read from the
 * nameVN and nameEN keys; an entry's text form is the nameVN value.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NguyenNhanTonThatRespon {
    /**
     * With no SerializedName, Gson reads this list from the key listNguyenNhanTonthat; it stays
     * null when that key is missing.
     */
    ArrayList<NguyenNhanTonThat> listNguyenNhanTonthat;

    public ArrayList<NguyenNhanTonThat> getListNguyenNhanTonthat() {
        return listNguyenNhanTonthat;
    }

    public void setListNguyenNhanTonthat(ArrayList<NguyenNhanTonThat> listNguyenNhanTonthat) {
        this.listNguyenNhanTonthat = listNguyenNhanTonthat;
    }

    public static class NguyenNhanTonThat{
        /**
         * A primitive int, so a missing id key leaves it at 0 rather than null.
         */
        @SerializedName("id")
        int id;
        @SerializedName("code")
        String ma;
        @SerializedName("nameVN")
        String nguyenNhanVi;
        @SerializedName("nameEN")
        String nguyenNhanEn;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMa() {
            return ma;
        }

        public void setMa(String ma) {
            this.ma = ma;
        }

        public String getNguyenNhanVi() {
            return nguyenNhanVi;
        }

        public void setNguyenNhanVi(String nguyenNhanVi) {
            this.nguyenNhanVi = nguyenNhanVi;
        }

        public String getNguyenNhanEn() {
            return nguyenNhanEn;
        }

        public void setNguyenNhanEn(String nguyenNhanEn) {
            this.nguyenNhanEn = nguyenNhanEn;
        }

        @Override
        public String toString() {
            // Returns the value read from nameVN, or null when that key was absent.
            return  nguyenNhanVi;
        }
    }
}
