/*
 * Plain mutable holder that pairs an int icon value with a String name. Both stay 0 and null until
 * their setters are called.
 */
package com.peltedor.bvgi.eclaim.object;

public class ChiTietXe {
    private int icon;

    private String tenChiTiet;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTenChiTiet() {
        return tenChiTiet;
    }

    public void setTenChiTiet(String tenChiTiet) {
        this.tenChiTiet = tenChiTiet;
    }
}
