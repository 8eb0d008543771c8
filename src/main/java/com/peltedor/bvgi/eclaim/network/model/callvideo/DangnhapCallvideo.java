package com.peltedor.bvgi.eclaim.network.model.callvideo;

import com.google.gson.annotations.SerializedName;

/**
 * The video-call room opened for a claim.
 */
public class DangnhapCallvideo {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The room URL, https://host/ROOM; the caller takes the room from the fourth "/" part.
         */
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
