/*
 * Gson model holding a list of Predictions with a string status and two timing integers; values
 * are set by deserialization or the setters and nothing is computed.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AutocompleteResponse {

    /**
     * Null, not empty, when the JSON has no predictions key.
     */
    @SerializedName("predictions")
    private ArrayList<Predictions> predictions;

    @SerializedName("executed_time")
    private Integer executedTime;

    @SerializedName("executed_time_all")
    private Integer executedTimeAll;

    /**
     * Unlike the other response models here, status is a string rather than a number.
     */
    @SerializedName("status")
    private String status;

    public ArrayList<Predictions> getPredictions() {
        return predictions;
    }

    public void setPredictions(ArrayList<Predictions> predictions) {
        this.predictions = predictions;
    }

    public Integer getExecutedTime() {
        return executedTime;
    }

    public void setExecutedTime(Integer executedTime) {
        this.executedTime = executedTime;
    }

    public Integer getExecutedTimeAll() {
        return executedTimeAll;
    }

    public void setExecutedTimeAll(Integer executedTimeAll) {
        this.executedTimeAll = executedTimeAll;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
