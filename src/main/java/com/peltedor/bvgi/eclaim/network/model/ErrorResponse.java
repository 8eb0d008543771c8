package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Error body of a failed call, also read from a 200 body to check its code. Callers compare
 * getCode() with 1 and show getMessageError() or getMessage().
 */
public class ErrorResponse {
    /**
     * Integer, so a missing code is null and unboxing it into an int throws.
     */
    @SerializedName("code")
    private Integer code;

    @SerializedName("message")
    private String message;

    @SerializedName("messageError")
    private String messageError;

    /**
     * Parses a JSON text with Gson; returns null when the text is empty or not an object.
     */
    public static ErrorResponse parseToErrorResponse(String json) {
        try {
            return new Gson().fromJson(json, ErrorResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Falls back to message when the body has no messageError.
     */
    public String getMessageError() {
        return messageError != null ? messageError : message;
    }
}
