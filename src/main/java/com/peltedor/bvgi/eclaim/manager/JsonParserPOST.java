package com.peltedor.bvgi.eclaim.manager;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Posts one JSON document to the legacy ASPX server (port 7789), such as the batch of GPS reports
 * {"danhsachbantintoado":[...]}. The employee id also goes into the query as idnhanvien, so the
 * server knows whose reports they are before reading the body.
 */
public class JsonParserPOST {
    private static final String TAG = "JsonParserPOST";
    private final String jsonBody;
    private final String idnv;

    public JsonParserPOST(String jsonBody, String idnv) {
        this.jsonBody = jsonBody == null ? "" : jsonBody;
        this.idnv = idnv == null ? "" : idnv;
    }

    /**
     * POSTs the JSON body (application/json, UTF-8) to the URL and returns the raw reply, or the
     * body of an error reply; no connection, or an error without a body, gives null. Blocks, so
     * never call it on the main thread.
     */
    public String readBugzilla(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(withIdnv(url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(JsonParser.CONNECT_TIMEOUT);
            connection.setReadTimeout(JsonParser.READ_TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("Accept", "application/json");
            byte[] body = jsonBody.getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
                out.flush();
            } finally {
                out.close();
            }
            return JsonParser.readBody(connection);
        } catch (Exception e) {
            Log.e(TAG, "POST " + url + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Adds idnhanvien to the query: the callers' URLs end in "?" and carry nothing else.
     */
    private String withIdnv(String url) throws Exception {
        if (idnv.isEmpty()) {
            return url;
        }
        String separator = url.endsWith("?") || url.endsWith("&") ? "" : (url.contains("?") ? "&" : "?");
        return url + separator + "idnhanvien=" + URLEncoder.encode(idnv, "UTF-8");
    }
}
