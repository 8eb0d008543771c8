package com.peltedor.bvgi.eclaim.manager;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads a reply of the legacy ASPX server (port 7789) with a plain GET. The URL is used as given,
 * so its query values must already be safe for a URL.
 */
public class JsonParser {
    private static final String TAG = "JsonParser";
    static final int CONNECT_TIMEOUT = 30000;
    static final int READ_TIMEOUT = 30000;

    public JsonParser() {
    }

    /**
     * GETs the URL and returns the raw body (JSON text). An error status still returns the body the
     * server sent with it, because the server explains the refusal there ({"status":false,"msg":..});
     * no connection, or an error without a body, gives null. Blocks, so never call it on the main
     * thread.
     */
    public String readBugzilla(String url) {
        HttpURLConnection connection = null;
        try {
            // An https URL opens an HttpsURLConnection, checked against the device's trust store.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestProperty("Accept", "application/json");
            return readBody(connection);
        } catch (Exception e) {
            Log.e(TAG, "GET " + url + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The body of the reply, from the error stream when the status is not 2xx; null when there is
     * none.
     */
    static String readBody(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        InputStream in = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
