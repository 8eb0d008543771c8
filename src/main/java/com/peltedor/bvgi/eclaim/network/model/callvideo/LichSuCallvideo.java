package com.peltedor.bvgi.eclaim.network.model.callvideo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The video calls held for a claim.
 */
public class LichSuCallvideo {
    @SerializedName("data")
    private ArrayList<Data> dataArrayList;

    public ArrayList<Data> getDataArrayList() {
        return dataArrayList;
    }

    public static class Data {
        @SerializedName("createdDate")
        private String createdDate;

        @SerializedName("url")
        private String url;

        @SerializedName("contactMobile")
        private String contactMobile;

        public String getCreatedDate() {
            return createdDate;
        }

        public String getUrl() {
            return url;
        }

        public String getContactMobile() {
            return contactMobile;
        }
    }
}
