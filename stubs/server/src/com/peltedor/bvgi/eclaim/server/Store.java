/*
 * Part of the stand-in for the insurer's claims back end (stubs/server): the in-memory state.
 * It is seeded from one data file (stubs/server/data.json) and changed only by the requests the
 * app sends; every reply is computed from it. Keys starting with "_" are server-side only.
 */
package com.peltedor.bvgi.eclaim.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

@SuppressWarnings("unchecked")
final class Store {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

    final Path dataFile, uploadDir;
    final List<Map<String, Object>> accounts, bus, employees, postCodes, garages, scopes, causes, incidents,
            supportPlans, carPurposes, carMakes, carModels, documentTypes, policies, claims, repairInfos;
    final Map<String, List<Object>> permissionSets;
    /** Image categories flattened: id, parentId, name, carGroup, pathName. */
    final List<Map<String, Object>> categories = new ArrayList<>();
    /** Uploaded files (metadata; the bytes are in uploadDir). */
    final List<Map<String, Object>> files = new ArrayList<>();
    /** GPS reports (AppGuiBanTinToaDo_Offline.aspx rows) and TCP frames, for the debug routes. */
    final List<Map<String, Object>> gpsReports = new ArrayList<>(), tcpFrames = new ArrayList<>();
    /** Recent requests (route, method, params), for the debug route. */
    final List<Map<String, Object>> requests = new ArrayList<>();
    /** Routes whose requests are cut off unanswered, as by a network error (debug route _drop). */
    final Set<String> dropped = new HashSet<>();
    /** Bearer token -> account. */
    final Map<String, Map<String, Object>> tokens = new HashMap<>();
    private long nextId = 9000, nextClaim = 1000;

    Store(Path dataFile, Path uploadDir) throws IOException {
        this.dataFile = dataFile;
        this.uploadDir = uploadDir;
        Files.createDirectories(uploadDir);
        Map<String, Object> d = (Map<String, Object>) resolveDates(Json.parse(Files.readString(dataFile, StandardCharsets.UTF_8)));
        accounts = list(d, "accounts"); bus = list(d, "bus"); employees = list(d, "employees");
        postCodes = list(d, "postCodes"); garages = list(d, "garages"); scopes = list(d, "scopes");
        causes = list(d, "causes"); incidents = list(d, "incidents"); supportPlans = list(d, "supportPlans");
        carPurposes = list(d, "carPurposes"); carMakes = list(d, "carMakes"); carModels = list(d, "carModels");
        documentTypes = list(d, "documentTypes"); policies = list(d, "policies"); claims = list(d, "claims");
        repairInfos = list(d, "repairInfos");
        permissionSets = (Map<String, List<Object>>) d.getOrDefault("permissionSets", new HashMap<>());
        for (Map<String, Object> c : list(d, "imageCategories")) addCategory(c, null, null);
        for (Map<String, Object> g : garages) completeGarage(g);
        for (Map<String, Object> c : claims) completeClaim(c);
        for (Map<String, Object> r : list(d, "reserves")) {
            Map<String, Object> c = claim(s(r.get("claimURN")));
            if (c == null) continue;
            for (Map<String, Object> row : reserves(c))
                if (s(row.get("claimScopeId")).equals(s(r.get("claimScopeId")))) {
                    row.put("reserveAmount", s(r.get("reserveAmount")));
                    row.put("selectedScope", Boolean.TRUE.equals(r.get("selectedScope")));
                }
        }
        for (Map<String, Object> r : list(d, "supportPlanOfClaim")) {
            Map<String, Object> c = claim(s(r.get("claimURN")));
            if (c != null) c.put("_supportPlanId", s(r.get("supportPlanId")));
        }
        for (Map<String, Object> m : claims) nextClaim = Math.max(nextClaim, Long.parseLong(s(m.get("id"))) + 1);
        nextId = Math.max(nextId, nextClaim + 1000);
    }

    private static List<Map<String, Object>> list(Map<String, Object> d, String k) {
        Object v = d.get(k);
        return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<>();
    }

    synchronized long newId() { return nextId++; }

    synchronized long newClaimId() { return nextClaim++; }

    /* ---------- dates: "@-3d 09:30:00" (stamp) or "@+165d" (day), relative to the start ---------- */

    static Object resolveDates(Object v) {
        if (v instanceof Map) { for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) e.setValue(resolveDates(e.getValue())); return v; }
        if (v instanceof List) { List<Object> l = (List<Object>) v; for (int i = 0; i < l.size(); i++) l.set(i, resolveDates(l.get(i))); return v; }
        if (v instanceof String && ((String) v).matches("@[+-]\\d+d( \\d\\d:\\d\\d(:\\d\\d)?)?")) {
            String t = (String) v;
            int dEnd = t.indexOf('d');
            LocalDate day = LocalDate.now().plusDays(Long.parseLong(t.substring(1, dEnd)));
            return dEnd + 1 < t.length() ? day.format(DAY) + t.substring(dEnd + 1) : day.format(DAY);
        }
        return v;
    }

    static String now() { return LocalDateTime.now().format(STAMP); }

    /** "dd/MM/yyyy[ HH:mm[:ss]]" or "yyyy-MM-dd..." to a day, or null. */
    static LocalDate day(String s) {
        if (s == null || s.isBlank()) return null;
        s = s.trim();
        try {
            if (s.matches("\\d{1,2}/\\d{1,2}/\\d{4}.*")) {
                String[] p = s.split("[/ ]");
                return LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[1]), Integer.parseInt(p[0]));
            }
            if (s.matches("\\d{4}-\\d{2}-\\d{2}.*")) return LocalDate.parse(s.substring(0, 10));
        } catch (RuntimeException ignored) { }
        return null;
    }

    /* ---------- small helpers ---------- */

    static String s(Object v) { String t = Http.text(v); return t == null ? "" : t; }

    /** Lower case without Vietnamese accents, for searching. */
    static String fold(String s) {
        if (s == null) return "";
        String n = Normalizer.normalize(s.replace('đ', 'd').replace('Đ', 'D'), Normalizer.Form.NFD);
        return n.replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    /** A plate or chassis number reduced to letters and digits, upper case. */
    static String plate(String s) { return s == null ? "" : s.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ROOT); }

    static Map<String, Object> byKey(List<Map<String, Object>> l, String key, String value) {
        if (value == null) return null;
        for (Map<String, Object> m : l) if (value.equals(s(m.get(key)))) return m;
        return null;
    }

    /** A copy without the server-side ("_") keys. */
    static Map<String, Object> view(Map<String, Object> m) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) if (!e.getKey().startsWith("_")) v.put(e.getKey(), e.getValue());
        return v;
    }

    /* ---------- accounts, employees, BUs ---------- */

    Map<String, Object> account(String username) {
        for (Map<String, Object> a : accounts) if (s(a.get("username")).equalsIgnoreCase(username == null ? "" : username.trim())) return a;
        return null;
    }

    Map<String, Object> employee(String id) { return byKey(employees, "id", id); }

    Map<String, Object> bu(String id) { return byKey(bus, "id", id); }

    String buOf(Map<String, Object> account) {
        Map<String, Object> e = account == null ? null : employee(s(account.get("employeeId")));
        return e == null ? "" : s(e.get("buId"));
    }

    /** The ids of a BU and all BUs under it. */
    Set<String> buTree(String id) {
        Set<String> out = new HashSet<>();
        if (id == null || bu(id) == null) return out;
        out.add(id);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (Map<String, Object> b : bus) if (out.contains(s(b.get("parentId"))) && out.add(s(b.get("id")))) grew = true;
        }
        return out;
    }

    /** A BU as the app's BU model: id, nameVN, children (never null). */
    Map<String, Object> buNode(Map<String, Object> b) {
        List<Object> kids = new ArrayList<>();
        for (Map<String, Object> c : bus) if (s(b.get("id")).equals(s(c.get("parentId")))) kids.add(buNode(c));
        return Json.obj("id", s(b.get("id")), "nameVN", b.get("nameVN"), "children", kids);
    }

    /** An employee as the app's Employee model, plus a few extra facts. */
    Map<String, Object> employeeView(Map<String, Object> e) {
        Map<String, Object> b = bu(s(e.get("buId")));
        return Json.obj("id", s(e.get("id")), "fullName", e.get("fullName"), "buId", s(e.get("buId")),
                "buName", b == null ? "" : b.get("nameVN"), "phone", e.get("phone"), "email", e.get("email"));
    }

    /** The zone (a BU flagged "zone") a BU belongs to, or null. */
    Map<String, Object> zoneOf(String buId) {
        Map<String, Object> b = bu(buId);
        while (b != null) {
            if (Boolean.TRUE.equals(b.get("zone"))) return b;
            b = bu(s(b.get("parentId")));
        }
        return null;
    }

    List<Map<String, Object>> leadsOf(String buId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : employees) if (buId.equals(s(e.get("buId"))) && Boolean.TRUE.equals(e.get("lead"))) out.add(e);
        return out;
    }

    /* ---------- reference data ---------- */

    Map<String, Object> postCode(String code) { return byKey(postCodes, "pkPostCode", code); }

    Map<String, Object> garage(String idOrUrn) {
        Map<String, Object> g = byKey(garages, "id", idOrUrn);
        return g != null ? g : byKey(garages, "contactURN", idOrUrn);
    }

    Map<String, Object> policy(String idOrNo) {
        Map<String, Object> p = byKey(policies, "policyposid", idOrNo);
        return p != null ? p : byKey(policies, "policyno", idOrNo);
    }

    Map<String, Object> scope(String id) { return byKey(scopes, "claimScopeId", id); }

    private void completeGarage(Map<String, Object> g) {
        Map<String, Object> pc = postCode(s(g.get("postcode")));
        if (pc != null) {
            g.putIfAbsent("city", pc.get("pkProvince"));
            g.putIfAbsent("district", pc.get("pkDistrict"));
            g.putIfAbsent("commune", pc.get("pkCommune"));
        }
        g.putIfAbsent("gara_urn", g.get("contactURN"));
        g.putIfAbsent("streetname", g.get("address"));
    }

    private void addCategory(Map<String, Object> c, Map<String, Object> parent, Object carGroup) {
        Map<String, Object> n = new LinkedHashMap<>();
        long id = ((Number) c.get("id")).longValue();
        n.put("id", id);
        n.put("parentId", parent == null ? null : parent.get("id"));
        n.put("name", s(c.get("categoryName")));
        n.put("carGroup", c.containsKey("carGroup") ? c.get("carGroup") : carGroup);
        n.put("imagePath", c.getOrDefault("imagePath", ""));
        n.put("pathName", parent == null ? n.get("name") : parent.get("pathName") + " > " + n.get("name"));
        categories.add(n);
        List<Object> kids = (List<Object>) c.getOrDefault("children", new ArrayList<>());
        int k = 1;
        for (Object kid : kids) {
            Map<String, Object> km = kid instanceof Map ? (Map<String, Object>) kid
                    : Json.obj("id", 900000L + id * 100 + k, "categoryName", s(kid));
            km.putIfAbsent("id", 900000L + id * 100 + k);
            addCategory(km, n, n.get("carGroup"));
            k++;
        }
    }

    /** A category as the app's CategoryImage / damage-search Data model. */
    static Map<String, Object> categoryView(Map<String, Object> n) {
        return Json.obj("accessaryURN", s(n.get("id")), "nameVN", n.get("name"), "nameEN", n.get("name"),
                "parentURN", n.get("parentId") == null ? "" : s(n.get("parentId")), "pathName", n.get("pathName"),
                "carGroup", n.get("carGroup"), "label", n.get("name"), "url", n.get("imagePath"));
    }

    boolean isUnder(Map<String, Object> n, long ancestor) {
        Object p = n.get("parentId");
        while (p != null) {
            if (((Number) p).longValue() == ancestor) return true;
            Map<String, Object> pn = null;
            for (Map<String, Object> c : categories) if (((Number) c.get("id")).longValue() == ((Number) p).longValue()) { pn = c; break; }
            p = pn == null ? null : pn.get("parentId");
        }
        return false;
    }

    /* ---------- claims ---------- */

    /** A claim by id or claimURN. */
    Map<String, Object> claim(String idOrUrn) {
        if (idOrUrn == null) return null;
        Map<String, Object> c = byKey(claims, "claimURN", idOrUrn);
        return c != null ? c : byKey(claims, "id", idOrUrn);
    }

    /** Fills the fields the app reads that follow from others (names, places, policy facts). */
    void completeClaim(Map<String, Object> c) {
        c.putIfAbsent("policyInforPlateNumber", c.get("registerNo"));
        c.putIfAbsent("classisNo", c.get("chassisNumber"));
        Map<String, Object> p = policy(s(c.get("policyURN")));
        c.putIfAbsent("productCode", p == null ? "" : p.get("productcode"));
        c.putIfAbsent("companyProvider", p == null ? "" : p.get("buname"));
        c.putIfAbsent("insuranceperiodfromdate", p == null ? "" : p.get("datefrom"));
        c.putIfAbsent("insuranceperiodtodate", p == null ? "" : p.get("dateto"));
        c.putIfAbsent("loaixeId", p == null ? "" : s(p.get("vehiccode")).startsWith("XCH") ? "3" : "1");
        setAccidentPlace(c, s(c.get("accidentPlacePostcode")), s(c.get("accidentplacedetail")), !c.containsKey("inspectionPlacePostcode"));
        c.putIfAbsent("inspectionRealPlaceDetail", c.get("accidentplacedetail"));
        c.putIfAbsent("addressAssess", c.get("accidentPlace"));
        Map<String, Object> cause = byKey(causes, "code", s(c.get("causelossurn")));
        c.putIfAbsent("causelossname", cause == null ? "" : cause.get("nameVN"));
        c.putIfAbsent("incidentId", 0);
        c.putIfAbsent("allowCancel", "0");
        c.putIfAbsent("assignMe", "0");
        c.putIfAbsent("insuranceCompanyURN", "1");
        c.putIfAbsent("receivingTime", s(c.get("employeeId")).isEmpty() ? "" : c.get("timeofnotification"));
        c.putIfAbsent("garaId", "");
        setEmployee(c, s(c.get("employeeId")));
        Map<String, Object> g = garage(s(c.get("garaId")));
        c.put("garaName", g == null ? s(c.get("garaName")) : g.get("nameVN"));
        c.put("commonName", g == null ? "" : g.get("commonName"));
        if (g != null) c.put("_garaURN", g.get("contactURN"));
        c.put("garaList", g == null ? new ArrayList<>() : List.of(garageWebView(g)));
    }

    void setEmployee(Map<String, Object> c, String employeeId) {
        Map<String, Object> e = employee(employeeId);
        c.put("employeeId", e == null ? "" : employeeId);
        c.put("employeeName", e == null ? "" : e.get("fullName"));
    }

    /** Sets the accident place (and, when asked, the inspection place) from a post code and a detail line. */
    void setAccidentPlace(Map<String, Object> c, String postCode, String detail, boolean alsoInspection) {
        Map<String, Object> pc = postCode(postCode);
        String city = pc == null ? "" : s(pc.get("pkProvince")), district = pc == null ? "" : s(pc.get("pkDistrict")),
                commune = pc == null ? "" : s(pc.get("pkCommune"));
        c.put("accidentPlacePostcode", postCode);
        c.put("accidentplacedetail", detail);
        c.put("accidentPlaceCity", city);
        c.put("accidentPlaceDistrict", district);
        c.put("accidentPlaceCommune", commune);
        c.put("accidentPlace", join(detail, commune, district, city));
        c.put("postCode", postCode);
        if (alsoInspection) setInspectionPlace(c, postCode, city, district, commune, detail);
    }

    void setInspectionPlace(Map<String, Object> c, String postCode, String city, String district, String commune, String detail) {
        c.put("inspectionPlacePostcode", postCode);
        c.put("inspectionPlaceCity", city);
        c.put("inspectionPlaceDistrict", district);
        c.put("inspectionPlaceCommune", commune);
        c.put("inspectionRealPlaceDetail", detail);
        c.put("addressAssess", join(detail, commune, district, city));
    }

    static String join(String... parts) {
        StringBuilder b = new StringBuilder();
        for (String p : parts) if (p != null && !p.isBlank()) b.append(b.length() == 0 ? "" : ", ").append(p.trim());
        return b.toString();
    }

    Map<String, Object> garageWebView(Map<String, Object> g) {
        return Json.obj("id", g.get("id"), "gara_urn", g.get("contactURN"), "nameVN", g.get("nameVN"), "garaName", g.get("nameVN"),
                "address", g.get("address"), "city", g.get("city"), "district", g.get("district"), "commune", g.get("commune"),
                "postcode", g.get("postcode"), "phoneNumber", g.get("phoneNumber"), "type", g.get("type"));
    }

    /** The claim's reserve rows, made from its policy's scopes (all five without a policy) on first use. */
    List<Map<String, Object>> reserves(Map<String, Object> c) {
        List<Map<String, Object>> r = (List<Map<String, Object>>) c.get("_reserves");
        if (r != null) return r;
        r = new ArrayList<>();
        Map<String, Object> p = policy(s(c.get("policyURN")));
        for (Map<String, Object> sc : scopes) {
            boolean covered = p == null;
            if (p != null)
                for (Map<String, Object> a : (List<Map<String, Object>>) p.getOrDefault("additionaldata", new ArrayList<>()))
                    if (s(a.get("namecode")).endsWith("_" + s(sc.get("code")))) covered = true;
            if (!covered) continue;
            r.add(Json.obj("reserveId", String.valueOf(newId()), "policyNumber", p == null ? "" : s(p.get("policyno")),
                    "claimURN", s(c.get("claimURN")), "claimScopeId", s(sc.get("claimScopeId")),
                    "claimScopeName", sc.get("claimScopeName"), "reserveAmount", "0", "selectedScope", false));
        }
        c.put("_reserves", r);
        return r;
    }

    /** Adds an entry to the claim's history (what was done, by whom, when). */
    void log(Map<String, Object> c, Map<String, Object> user, String what) {
        List<Object> h = (List<Object>) c.computeIfAbsent("_history", k -> new ArrayList<>());
        h.add(Json.obj("time", now(), "by", user == null ? "" : user.get("username"), "what", what));
    }

    /* ---------- uploaded files ---------- */

    Map<String, Object> file(String id) { return byKey(files, "id", id); }

    List<Map<String, Object>> filesOf(Map<String, Object> c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : files)
            if (!Boolean.TRUE.equals(f.get("_deleted")) && s(c.get("id")).equals(s(f.get("claimId")))) out.add(f);
        return out;
    }

    String newToken() { return UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", ""); }
}
