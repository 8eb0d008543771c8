/*
 * Part of the stand-in for the insurer's claims back end (stubs/server): the plain TCP GPS stream
 * of service/TcpClient. A frame is "$ECLAIM|" + 4-byte little-endian length L + L bytes of
 * "|sendGPS|<msg>|<md5hex('sendGPS|'+msg)>"; nothing is sent back. The client writes the text
 * through an ASCII round trip, so any non-ASCII character arrives as '?' (0x3F). Length bytes that
 * read '?' (0x3F, or a byte >= 0x80 sent as '?') are read loosely: the frame end is found from the
 * length bytes that are intact and the trailing MD5.
 * Each frame is recorded with its checks (debug route _tcp).
 */
package com.peltedor.bvgi.eclaim.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

final class GpsTcp {
    private static final byte[] MAGIC = "$ECLAIM|".getBytes(StandardCharsets.US_ASCII);

    private GpsTcp() { }

    static void start(InetAddress bind, int port, Routes routes) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, bind);
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    Thread c = new Thread(() -> serve(s, routes), "gps-tcp-client");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "gps-tcp");
        t.setDaemon(true);
        t.start();
    }

    private static void serve(Socket s, Routes routes) {
        try (Socket sock = s; InputStream in = new BufferedInputStream(sock.getInputStream())) {
            while (skipToMagic(in)) {
                byte[] len = in.readNBytes(4);
                if (len.length < 4) return;
                Map<String, Object> frame = readFrame(in, len);
                if (frame == null) return;
                frame.put("from", sock.getRemoteSocketAddress().toString());
                synchronized (routes) { routes.st.tcpFrames.add(frame); }
                System.out.println("TCP frame " + Json.write(frame));
            }
        } catch (IOException ignored) {
        }
    }

    private static boolean skipToMagic(InputStream in) throws IOException {
        int matched = 0, b;
        while ((b = in.read()) >= 0) {
            if (b == MAGIC[matched]) { if (++matched == MAGIC.length) return true; }
            else matched = b == MAGIC[0] ? 1 : 0;
        }
        return false;
    }

    private static Map<String, Object> readFrame(InputStream in, byte[] len) throws IOException {
        boolean damaged = false;
        int declared = 0;
        for (int i = 0; i < 4; i++) { declared |= (len[i] & 0xFF) << (8 * i); damaged |= len[i] == '?'; }
        byte[] head;
        if (!damaged) {
            head = in.readNBytes(declared);
            if (head.length < declared) return null;
        } else {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            int b;
            while (true) {
                if (buf.size() > 1 << 20) return null;
                if (buf.size() >= 9 + 33 && fits(buf.size(), len) && endsWithMd5(buf.toByteArray())) break;
                if ((b = in.read()) < 0) return null;
                buf.write(b);
            }
            head = buf.toByteArray();
        }
        String text = new String(head, StandardCharsets.UTF_8);
        Map<String, Object> f = Json.obj("time", Store.now(), "length", head.length, "lengthOk", !damaged, "raw", text);
        if (!text.startsWith("|sendGPS|") || text.length() < 9 + 33 || text.charAt(text.length() - 33) != '|') {
            f.put("valid", false);
            return f;
        }
        String msg = text.substring(9, text.length() - 33), md5 = text.substring(text.length() - 32);
        boolean md5Ok = md5.equals(md5Hex("sendGPS|" + msg));
        f.put("header", "sendGPS");
        f.put("message", msg);
        f.put("md5", md5);
        f.put("md5Ok", md5Ok);
        // a '?' may stand for a character the client could not send, so a mismatch is then not proof of damage
        f.put("valid", md5Ok || msg.indexOf('?') >= 0);
        return f;
    }

    /** Whether n is a length the received length bytes allow ('?' stands for 0x3F or any byte >= 0x80). */
    private static boolean fits(int n, byte[] len) {
        for (int i = 0; i < 4; i++) {
            int want = (n >> (8 * i)) & 0xFF, got = len[i] & 0xFF;
            if (got == '?' ? !(want == '?' || want >= 0x80) : want != got) return false;
        }
        return true;
    }

    private static boolean endsWithMd5(byte[] b) {
        int n = b.length;
        if (b[n - 33] != '|') return false;
        for (int i = n - 32; i < n; i++) if (Character.digit(b[i], 16) < 0) return false;
        return true;
    }

    static String md5Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            String h = new BigInteger(1, d).toString(16);
            while (h.length() < 32) h = "0" + h;
            return h;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
