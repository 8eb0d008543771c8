/*
 * Pairs a display text with an integer id, built empty or with both values; toString returns only
 * the text, so anything rendering it that way shows the label, or null when the text is unset.
 */
package com.peltedor.bvgi.eclaim.network.model.offline;

public class LoaiGD {
    private String txtLoai;
    private Integer iDLoai;

    public LoaiGD(){}

    public LoaiGD(String txtLoai, Integer iDLoai) {
        this.txtLoai = txtLoai;
        this.iDLoai = iDLoai;
    }

    public String getTxtLoai() {
        return txtLoai;
    }

    public void setTxtLoai(String txtLoai) {
        this.txtLoai = txtLoai;
    }

    public Integer getiDLoai() {
        return iDLoai;
    }

    public void setiDLoai(Integer iDLoai) {
        this.iDLoai = iDLoai;
    }

    @Override
    public String toString() {
        return txtLoai;
    }
}
