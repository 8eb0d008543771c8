/*
 * Holds a completion reply with a Boolean data flag, a primitive status, an access token, a
 * message and a nested VoidResponVTI under vtiCompleted.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

public class VTIResponHoanThanhGiamDinh {
    @SerializedName("data")
    private Boolean data;
    /**
     * Primitive boolean, so a missing status key reads as false, unlike data, which stays null.
     */
    @SerializedName("status")
    private boolean status;
    @SerializedName("access_token")
    private String access_token;
    @SerializedName("msg")
    private String msg;

    @SerializedName("vtiCompleted")
    private VoidResponVTI vtiCompleted;

    public Boolean getData() {
        return data;
    }

    public void setData(Boolean data) {
        this.data = data;
    }

    /**
     * isStatus and getStatus both return this same field.
     */
    public boolean isStatus() {
        return status;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public boolean getStatus() {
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

    public VoidResponVTI getVtiCompleted() {
        return vtiCompleted;
    }

    public void setVtiCompleted(VoidResponVTI vtiCompleted) {
        this.vtiCompleted = vtiCompleted;
    }

    /**
     * Prints only status and msg under the label VoidRespon; data, access_token and vtiCompleted
     * are left out, so the token does not appear in the text.
     */
    @Override
    public String toString() {
        return "VoidRespon{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                '}';
    }
}
