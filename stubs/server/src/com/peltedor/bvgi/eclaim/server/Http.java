/*
 * Part of the stand-in for the insurer's claims back end (stubs/server): the request and reply
 * types and the body readers (query string, form, JSON, multipart/form-data), JDK only.
 * Every request becomes one parameter map: query parameters, then form fields, JSON body fields
 * and multipart text fields (later ones win). Uploaded files are kept as Parts.
 */
package com.peltedor.bvgi.eclaim.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Http {
    private Http() { }

    /** One uploaded file of a multipart body. */
    static final class Part {
        final String name, filename, contentType;
        final byte[] data;
        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name; this.filename = filename; this.contentType = contentType; this.data = data;
        }
    }

    /** A request as the handlers see it. */
    static final class Req {
        final String method, path, route;
        final List<String> pathArgs;
        final Map<String, List<String>> headers;
        final Map<String, Object> params = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();
        byte[] body = new byte[0];
        Object jsonBody;          // the parsed JSON body when it was not an object (e.g. an array)
        Map<String, Object> user; // the account of the bearer token, when there is one

        Req(String method, String path, String route, List<String> pathArgs, Map<String, List<String>> headers) {
            this.method = method; this.path = path; this.route = route; this.pathArgs = pathArgs; this.headers = headers;
        }

        String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet())
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            return null;
        }

        Object get(String key) { return params.get(key); }

        /**
         * The first of the keys that has a non-blank value, as text ("null" counts as blank). Whole
         * numbers written as decimals ("601.0", as Gson writes a number read into an Object) lose the ".0".
         */
        String str(String... keys) {
            for (String k : keys) {
                String v = text(params.get(k));
                if (v != null && !v.isBlank() && !"null".equals(v)) {
                    v = v.trim();
                    return v.matches("-?\\d+\\.0+") ? v.substring(0, v.indexOf('.')) : v;
                }
            }
            return null;
        }

        String strOr(String key, String def) { String v = str(key); return v == null ? def : v; }

        int intv(String key, int def) {
            String v = str(key);
            if (v == null) return def;
            try { return (int) Double.parseDouble(v.replace(",", "")); } catch (NumberFormatException e) { return def; }
        }

        Boolean bool(String key) {
            Object v = params.get(key);
            if (v instanceof Boolean) return (Boolean) v;
            String s = text(v);
            if (s == null || s.isBlank()) return null;
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> obj(String key) {
            Object v = params.get(key);
            if (v instanceof String) v = Json.tryParse((String) v);
            return v instanceof Map ? (Map<String, Object>) v : null;
        }

        @SuppressWarnings("unchecked")
        List<Object> list(String key) {
            Object v = params.get(key);
            if (v instanceof String) {
                Object p = Json.tryParse((String) v);
                if (p instanceof List) return (List<Object>) p;
                List<Object> one = new ArrayList<>();
                for (String s : ((String) v).split(",")) if (!s.isBlank()) one.add(s.trim());
                return one;
            }
            if (v instanceof List) return (List<Object>) v;
            return v == null ? Collections.emptyList() : List.of(v);
        }
    }

    /** A reply: status, content type and bytes. */
    static final class Res {
        final int status;
        final String contentType;
        final byte[] body;
        Res(int status, String contentType, byte[] body) { this.status = status; this.contentType = contentType; this.body = body; }

        static Res json(int status, Object value) {
            return new Res(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A value as text: numbers without a needless ".0", maps and lists as JSON. */
    static String text(Object v) {
        if (v == null) return null;
        if (v instanceof String) return (String) v;
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
        }
        if (v instanceof Number || v instanceof Boolean) return v.toString();
        return Json.write(v);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String decode(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
        catch (IllegalArgumentException e) { return s; } // raw values such as "50%" stay as they are
    }

    /** Adds "a=1&b=2" pairs to the map. */
    static void parseForm(String q, Map<String, Object> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(k, v);
        }
    }

    /** Reads the body of the exchange into the request: form, JSON or multipart. */
    @SuppressWarnings("unchecked")
    static void readBody(HttpExchange ex, Req req) throws IOException {
        req.body = readAll(ex.getRequestBody());
        if (req.body.length == 0) return;
        String ct = req.header("Content-Type");
        String lct = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
        String trimmed = new String(req.body, StandardCharsets.UTF_8).trim();
        if (lct.startsWith("multipart/")) {
            parseMultipart(req, boundaryOf(ct));
        } else if (lct.contains("x-www-form-urlencoded") && !(trimmed.startsWith("{") && Json.tryParse(trimmed) != null)) {
            parseForm(new String(req.body, StandardCharsets.UTF_8), req.params);
        } else {
            String text = new String(req.body, StandardCharsets.UTF_8);
            Object j = Json.tryParse(text);
            if (j instanceof Map) req.params.putAll((Map<String, Object>) j);
            else if (j != null) req.jsonBody = j;
            else if (text.contains("=")) parseForm(text.trim(), req.params);
        }
    }

    static String boundaryOf(String ct) {
        for (String p : ct.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring(9).trim();
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        return null;
    }

    /**
     * multipart/form-data: parts split on "--boundary"; each has headers (Content-Disposition with
     * name and maybe filename, Content-Type with or without a space after the colon), a blank
     * line and the data, which ends with CRLF before the next delimiter.
     */
    static void parseMultipart(Req req, String boundary) {
        if (boundary == null) return;
        byte[] b = req.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break; // closing delimiter
            if (start + 1 < b.length && b[start] == '\r' && b[start + 1] == '\n') start += 2;
            else if (start < b.length && b[start] == '\n') start += 1;
            int headerEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int sep = 4;
            if (headerEnd < 0) { headerEnd = indexOf(b, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start); sep = 2; }
            if (headerEnd < 0) break;
            int next = indexOf(b, delim, headerEnd + sep);
            if (next < 0) next = b.length;
            int dataEnd = next;
            if (dataEnd >= 2 && b[dataEnd - 2] == '\r' && b[dataEnd - 1] == '\n') dataEnd -= 2;
            else if (dataEnd >= 1 && b[dataEnd - 1] == '\n') dataEnd -= 1;
            String head = new String(b, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(b, headerEnd + sep, Math.max(headerEnd + sep, dataEnd));
            String name = null, filename = null, type = null;
            for (String line : head.split("\r?\n")) {
                int c = line.indexOf(':');
                if (c < 0) continue;
                String hn = line.substring(0, c).trim().toLowerCase(Locale.ROOT);
                String hv = line.substring(c + 1).trim();
                if (hn.equals("content-disposition")) { name = attr(hv, "name"); filename = attr(hv, "filename"); }
                else if (hn.equals("content-type")) type = hv;
            }
            if (filename != null) req.files.add(new Part(name, filename, type, data));
            else if (name != null) req.params.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next < b.length ? next : -1;
        }
    }

    private static String attr(String header, String key) {
        for (String p : header.split(";")) {
            p = p.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
