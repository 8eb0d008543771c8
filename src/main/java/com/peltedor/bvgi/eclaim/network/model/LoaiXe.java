/*
 * Mutable bean carrying a single string identifier, read and written through its getter and
 * setter.
 */
package com.peltedor.bvgi.eclaim.network.model;

public class LoaiXe {
    private String loaixeId;

    public String getLoaixeId() {
        return loaixeId;
    }

    public void setLoaixeId(String loaixeId) {
        this.loaixeId = loaixeId;
    }
}
