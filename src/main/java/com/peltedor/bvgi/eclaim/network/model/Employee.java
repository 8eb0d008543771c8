package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * An employee a job can be assigned to, listed by full name.
 */
public class Employee {
    @SerializedName("id")
    private String id;

    @SerializedName("fullName")
    private String fullName;

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    @Override
    public String toString() {
        return fullName;
    }
}
