/*
 * The stand-in for the insurer's claims back end (stubs/server), run in its own JVM, JDK only.
 * HTTPS on 127.0.0.1 ports 443 and 7789 answers every host name of the app (the hosts file maps
 * them to 127.0.0.1) and routes on the last path segment; plain TCP on 7790 reads TcpClient's
 * GPS frames. State is seeded from stubs/server/data.json and kept in memory.
 *
 * System properties (or --name=value arguments, "stub." implied):
 *   stub.data              the data file (default stubs/server/data.json under the working directory)
 *   stub.keystore          PKCS12 key store with the server certificate (required)
 *   stub.keystorePassword  its password (default "changeit")
 *   stub.ports             HTTPS ports, comma separated (default 443,7789)
 *   stub.tcpPort           GPS TCP port (default 7790; 0 turns it off)
 *   stub.controlPort       plain-HTTP port answering the same routes, for the tests' debug calls
 *                          (_reset, _requests, _tcp, _gps, _claims, _files; default 7791; 0 turns it off)
 *   stub.bind              address to listen on (default 127.0.0.1)
 *   stub.filesBase         base of the URLs uploaded files are served at (default https://claims-api.example)
 *   stub.uploads           directory for uploaded files (default a new temporary directory)
 */
package com.peltedor.bvgi.eclaim.server;

import com.peltedor.bvgi.eclaim.server.Http.Req;
import com.peltedor.bvgi.eclaim.server.Http.Res;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class ClaimsServer {
    private final Routes routes;

    private ClaimsServer(Routes routes) { this.routes = routes; }

    public static void main(String[] args) throws Exception {
        for (String a : args)
            if (a.startsWith("--") && a.contains("=")) System.setProperty("stub." + a.substring(2, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        Path data = Paths.get(prop("data", "stubs/server/data.json")).toAbsolutePath();
        String ks = prop("keystore", null);
        if (ks == null) throw new IllegalArgumentException("stub.keystore (PKCS12 key store of the server certificate) is required");
        Path uploads = System.getProperty("stub.uploads") != null ? Paths.get(prop("uploads", null)) : Files.createTempDirectory("stub-uploads");
        InetAddress bind = InetAddress.getByName(prop("bind", "127.0.0.1"));

        ClaimsServer server = new ClaimsServer(new Routes(new Store(data, uploads), prop("filesBase", "https://claims-api.example")));
        SSLContext tls = tls(Paths.get(ks), prop("keystorePassword", "changeit").toCharArray());
        List<Integer> ports = new ArrayList<>();
        for (String p : prop("ports", "443,7789").split(",")) if (!p.isBlank()) ports.add(Integer.parseInt(p.trim()));
        for (int port : ports) {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(bind, port), 64);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", server::handle);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
        }
        int control = Integer.parseInt(prop("controlPort", "7791"));
        if (control > 0) {
            HttpServer http = HttpServer.create(new InetSocketAddress(bind, control), 16);
            http.createContext("/", server::handle);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
        }
        int tcp = Integer.parseInt(prop("tcpPort", "7790"));
        if (tcp > 0) GpsTcp.start(bind, tcp, server.routes);
        System.out.println("ClaimsServer ready: https " + ports + " tcp " + tcp + " http " + control + " on " + bind.getHostAddress() + ", data " + data);
        System.out.flush();
    }

    static String prop(String name, String def) { return System.getProperty("stub." + name, def); }

    static SSLContext tls(Path keystore, char[] password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore.toFile())) { ks.load(in, password); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** One exchange: parse, find the route (last known path segment), check the token, answer. */
    private void handle(HttpExchange ex) throws IOException {
        Res res;
        Req req = null;
        try {
            String path = ex.getRequestURI().getRawPath();
            List<String> segs = new ArrayList<>();
            for (String s : path.split("/")) if (!s.isEmpty()) segs.add(Http.decode(s));
            int at = segs.size() - 1;
            while (at >= 0 && !routes.handlers.containsKey(segs.get(at))) at--;
            String route = at >= 0 ? segs.get(at) : segs.isEmpty() ? "" : segs.get(segs.size() - 1);
            req = new Req(ex.getRequestMethod(), path, route, at >= 0 ? segs.subList(at + 1, segs.size()) : List.of(), ex.getRequestHeaders());
            Http.parseForm(ex.getRequestURI().getRawQuery(), req.params);
            Http.readBody(ex, req);
            synchronized (routes) {
                if (routes.st.dropped.contains(route)) {
                    ex.close(); // no reply: the client sees the connection end, as on a network error
                    return;
                }
                res = answer(req, at >= 0);
                routes.record(req, res.status);
            }
        } catch (Routes.Fail f) {
            res = f.res;
        } catch (Exception e) {
            e.printStackTrace();
            res = Routes.error(500, 500, "Lỗi máy chủ: " + e);
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + res.status);
        ex.getResponseHeaders().set("Content-Type", res.contentType);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        if (res.body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(res.body); }
        ex.close();
    }

    private Res answer(Req req, boolean known) throws Exception {
        if (!known) return Routes.error(404, 404, "Không có chức năng " + req.route);
        Store st = routes.st;
        if (!routes.open.contains(req.route)) {
            String auth = req.header("Authorization");
            String token = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
            Map<String, Object> user = token == null ? null : st.tokens.get(token);
            if (user == null) return Routes.error(401, 401, "Phiên đăng nhập đã hết hạn, bạn vui lòng đăng nhập lại");
            req.user = user;
        }
        try {
            return routes.handlers.get(req.route).handle(req);
        } catch (Routes.Fail f) {
            return f.res;
        }
    }

}
