package com.peltedor.bvgi.eclaim.network.model.loginOTP;

import com.google.gson.annotations.SerializedName;

/**
 * Result of createPassword; code 1 means the password was set.
 */
public class CreatePasswordNew {
    @SerializedName("code")
    private Integer code;

    @SerializedName("message")
    private String message;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
