/*
 * Maps the compound_code and global_code JSON keys onto two private string fields, which Gson
 * fills by reflection.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

public class PlusCode {
    @SerializedName("compound_code")
    private String compound_code;
    @SerializedName("global_code")
    private String global_code;
}
