/*
 * Unwraps a response whose data array holds LoaiGiamDinh entries, each an int id plus a
 * diaDienGiamDinh string.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LoaiGiamDinhRespon {
    /**
     * Package-private, and null when the data key is absent.
     */
    @SerializedName("data")
     ArrayList<LoaiGiamDinh> danhSachLoaiGiamDinh;

    public ArrayList<LoaiGiamDinh> getDanhSachLoaiGiamDinh() {
        return danhSachLoaiGiamDinh;
    }

    public void setDanhSachLoaiGiamDinh(ArrayList<LoaiGiamDinh> danhSachLoaiGiamDinh) {
        this.danhSachLoaiGiamDinh = danhSachLoaiGiamDinh;
    }

    /**
     * Static and Serializable, so entries need no outer instance and can pass through Java
     * serialization; toString returns diaDienGiamDinh alone, so text rendering shows just that
     * string.
     */
    public static class LoaiGiamDinh implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("diaDienGiamDinh")
        private String diaDienGiamDinh;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDiaDienGiamDinh() {
            return diaDienGiamDinh;
        }

        public void setDiaDienGiamDinh(String diaDienGiamDinh) {
            this.diaDienGiamDinh = diaDienGiamDinh;
        }

        @Override
        public String toString() {
            return diaDienGiamDinh;
        }
    }
}
