package com.peltedor.bvgi.eclaim;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts and stops the stand-in for the insurer's claims back end (stubs/server) in its own JVM:
 * HTTPS on 127.0.0.1:443 and :7789 for every host name of the app (the hosts file given to this
 * JVM maps them to 127.0.0.1), the GPS TCP stream on :7790, and a plain-HTTP control port on :7791
 * for the debug routes. One server per test JVM: start() is idempotent and a shutdown hook stops
 * it; reset() reloads its data file so a test class does not see another's writes.
 *
 * System properties (set by pom.xml for surefire; the defaults fit a run from the project root):
 * stub.classes (target/stub-server-classes), stub.keystore (target/stub-server/server.p12),
 * stub.keystorePassword (changeit), stub.data (stubs/server/data.json), stub.log
 * (target/stub-server.log).
 */
public final class StubServer {
    public static final String MAIN = "com.peltedor.bvgi.eclaim.server.ClaimsServer";
    public static final int[] PORTS = {443, 7789, 7790, 7791};
    public static final int CONTROL_PORT = 7791;

    private static Process process;
    private static boolean hooked;

    private StubServer() {
    }

    /** Starts the server unless it is running; waits until every port accepts connections. */
    public static synchronized void start() {
        if (process != null && process.isAlive()) {
            return;
        }
        if (allPortsOpen()) {
            // a server left by an earlier run (or the start command) is listening: use it, freshly loaded
            reset();
            return;
        }
        File log = new File(System.getProperty("stub.log", "target/stub-server.log"));
        List<String> cmd = new ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        cmd.add("-cp");
        cmd.add(System.getProperty("stub.classes", "target/stub-server-classes"));
        cmd.add("-Dstub.keystore=" + System.getProperty("stub.keystore", "target/stub-server/server.p12"));
        cmd.add("-Dstub.keystorePassword=" + System.getProperty("stub.keystorePassword", "changeit"));
        cmd.add("-Dstub.data=" + System.getProperty("stub.data", "stubs/server/data.json"));
        cmd.add("-Dstub.ports=443,7789");
        cmd.add("-Dstub.tcpPort=7790");
        cmd.add("-Dstub.controlPort=" + CONTROL_PORT);
        cmd.add(MAIN);
        try {
            log.getAbsoluteFile().getParentFile().mkdirs();
            process = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log).start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server: " + cmd, e);
        }
        if (!hooked) {
            hooked = true;
            Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop, "stub-server-stop"));
        }
        long deadline = System.currentTimeMillis() + 30_000;
        while (!allPortsOpen()) {
            if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                String out = tail(log);
                stop();
                throw new IllegalStateException("the stub server did not come up; its log (" + log + "):\n" + out);
            }
            sleep(100);
        }
    }

    /** Stops the server this JVM started (a server found already running is left alone). */
    public static synchronized void stop() {
        if (process == null) {
            return;
        }
        process.destroy();
        try {
            if (!process.waitFor(5, TimeUnit.SECONDS)) {
                process.destroyForcibly().waitFor(5, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        process = null;
    }

    /** Reloads the data file: every write and upload is gone; issued tokens stay valid. */
    public static void reset() {
        get("_reset");
    }

    /**
     * GET of a route on the control port (plain HTTP), e.g. "_requests" (the last 500 requests
     * with their parameters), "_tcp" (GPS frames), "_gps", "_claims", "_files"; returns the body.
     */
    public static String get(String route) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + CONTROL_PORT + "/" + route).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(30000);
            int status = c.getResponseCode();
            try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
                String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (status >= 400) {
                    throw new IllegalStateException(route + " -> HTTP " + status + ": " + body);
                }
                return body;
            }
        } catch (IOException e) {
            throw new IllegalStateException("stub server control call " + route + " failed", e);
        }
    }

    /** POST of a JSON body to a route on the control port with the bearer token; returns the body. */
    public static String post(String route, String token, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + CONTROL_PORT + "/" + route).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("Authorization", "Bearer " + token);
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("stub server call " + route + " failed", e);
        }
    }

    /** Signs in on the control port as the app's login form does; returns the access token. */
    public static String token(String username, String password) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + CONTROL_PORT + "/apiLogin.aspx").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(("username=" + username + "&password=" + password).getBytes(StandardCharsets.UTF_8));
            String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return body.replaceAll("(?s).*\"access_token\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        } catch (IOException e) {
            throw new IllegalStateException("stub server login failed", e);
        }
    }

    private static boolean allPortsOpen() {
        for (int port : PORTS) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress("127.0.0.1", port), 200);
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    private static String tail(File log) {
        try {
            List<String> lines = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
            return String.join("\n", lines.subList(Math.max(0, lines.size() - 40), lines.size()));
        } catch (IOException e) {
            return "(no log: " + e + ")";
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
