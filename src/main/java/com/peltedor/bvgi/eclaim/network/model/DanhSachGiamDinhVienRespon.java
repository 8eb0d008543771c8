package com.peltedor.bvgi.eclaim.network.model;

/**
 * Holder of the inspector list entry type.
 */
public class DanhSachGiamDinhVienRespon {

    /**
     * An inspector; the same record as Employee, whose full name it shows.
     */
    public static class NhanVien extends Employee {
        public String getNameVn() {
            return getFullName();
        }
    }
}
