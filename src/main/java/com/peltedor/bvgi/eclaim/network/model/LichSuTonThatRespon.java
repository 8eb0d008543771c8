package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Local wrapper around the loss history of a policy, which the server returns as a bare array of
 * LichSuTonThat.
 */
public class LichSuTonThatRespon {
    @SerializedName("status")
    private boolean status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private ArrayList<LichSuTonThat> listLichSuTonThat;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<LichSuTonThat> getListLichSuTonThat() {
        return listLichSuTonThat;
    }

    public void setListLichSuTonThat(ArrayList<LichSuTonThat> listLichSuTonThat) {
        this.listLichSuTonThat = listLichSuTonThat;
    }

    /**
     * One earlier loss.
     */
    public static class LichSuTonThat {
        /**
         * Primitive, so a missing amount reads as 0.
         */
        @SerializedName("paymentAmount")
        private double paymentAmount;

        /**
         * The key keeps the spelling "dateOfLose"; "dateOfLoss" is read too.
         */
        @SerializedName(value = "dateOfLose", alternate = {"dateOfLoss"})
        private String dateOfLose;

        public double getPaymentAmount() {
            return paymentAmount;
        }

        public String getDateOfLose() {
            return dateOfLose;
        }
    }
}
