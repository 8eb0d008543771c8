/*
 * Part of the stand-in for the insurer's claims back end (stubs/server): one handler per route.
 * A route is the last path segment of the URL (PelteDorApi's method names, the legacy .aspx pages,
 * the upload paths), whatever the host. Every reply is computed from the request and the Store.
 */
package com.peltedor.bvgi.eclaim.server;

import com.peltedor.bvgi.eclaim.server.Http.Part;
import com.peltedor.bvgi.eclaim.server.Http.Req;
import com.peltedor.bvgi.eclaim.server.Http.Res;

import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

import static com.peltedor.bvgi.eclaim.server.Store.s;

@SuppressWarnings("unchecked")
final class Routes {
    interface Handler { Res handle(Req r) throws Exception; }

    /** A reply that ends a handler early (validation failures, missing records). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Res res;
        Fail(Res res) { super(null, null, false, false); this.res = res; }
    }

    final Map<String, Handler> handlers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** Routes answered without a bearer token. */
    final Set<String> open = new java.util.TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    volatile Store st;
    private final String filesBase;

    Routes(Store store, String filesBase) {
        this.st = store; // the handlers below read the field: _reset replaces the store
        this.filesBase = filesBase.endsWith("/") ? filesBase.substring(0, filesBase.length() - 1) : filesBase;
        // job lists and dashboard
        on("apiLayThongTinCongViecGiamDinhVien", this::inspectorJobs);
        on("getWorkCartBTV", this::handlerJobs);
        on("apiTimKiemChungCongViecGiamDinhVien", this::searchJobs);
        on("apiTrangChuChiTiet", this::blockDetail);
        on("getJobDataBlock", this::jobDataBlock);
        // accept, assign, status
        on("chapNhanTuChoiCongViec", this::acceptOrReject);
        on("chapNhanTuChoiCongViecTimKiemTrung", this::acceptOrReject);
        on("ganCongViecChoGiamDinhVien", r -> assign(r, false));
        on("ganCongViecApiMoi", r -> assign(r, true));
        on("getBuParentChild", this::buParentChild);
        on("getTargetEmployee", this::targetEmployee);
        on("getTargetZoneLead", this::targetZoneLead);
        on("targetEmployeeLead", this::targetEmployeeLead);
        on("layThongTinTruongZoneTheoPostCode", this::zoneLeadByPostCode);
        on("updateByClaimStatus", this::updateByClaimStatus);
        on("updateClaimStatus", this::updateClaimStatus);
        on("assignMe", this::assignMe);
        // inspection completion and scheduling
        on("hoanThanhHienTruong", this::finishOnSite);
        on("hoanThanhTaiXuong", this::finishAtGarage);
        on("apiGetSoLuongAnhTX", r -> photoCount(r, GARAGE_DOCS));
        on("apiGetSoLuongAnhHT", r -> photoCount(r, ONSITE_DOCS));
        on("saveAppointmentAndPlace", this::saveAppointmentAndPlace);
        // support plan and reserves
        on("getDanhMucPhamViBaoHiem", this::reserveList);
        on("getClaimCurrentSupportPlan", this::currentSupportPlan);
        on("getSupportPlan", this::supportPlans);
        on("saveSupportPlan", this::saveSupportPlan);
        on("capNhatPhamViBaoHiem", this::updateReserves);
        // policy and claim data
        on("searchPolicy", this::searchPolicy);
        on("updateClaimPolicy", this::updateClaimPolicy);
        on("getThongTinHopDongBaoHiem", this::policyDetail);
        on("getThongTinLichSuTonThat", this::lossHistory);
        on("realLicensePlate", this::realLicensePlate);
        on("apiCapNhatBienKiemSoat", this::updatePolicyPlate);
        on("updateAccidentPlace", this::updateAccidentPlace);
        on("updateCarInfoToVTI", this::updateCarInfo);
        on("getThongTinGiayToXeSuVu", this::vehiclePapers);
        on("updateInfoDriving", this::updateVehiclePapers);
        on("getPurposeCarFromVTI", r -> Res.json(200, st.carPurposes));
        on("getCompanyCarFromVTI", this::carMakes);
        on("getModelCarFromVTI", this::carModels);
        on("createIncident", this::createIncident);
        // reference lists
        on("getDanhSachNguyenNhanTonThat", r -> Res.json(200, st.causes));
        on("getDanhSachSuCo", r -> Res.json(200, st.incidents));
        on("getDanhSachGara", r -> Res.json(200, views(st.garages)));
        on("getAutoComplete", this::autoComplete);
        on("getAddressPlaceDetail", this::placeDetail);
        // photos and documents
        on("getDanhSachAnhSuVu", this::claimPhotos);
        on("getDanhSachAnhThamGiaBaoHiem", this::vehiclePhotos);
        on("xoaAnh", this::deletePhoto);
        on("getFileImage", this::photoCounts);
        on("fileUploadMobile", this::upload);
        on("fileUploadMobileV1", this::upload);
        on("offlineSync", this::offlineSync);
        on("getDanhMucAnh", this::categoryChildren);
        on("apiTimKiemLoptrong", r -> categorySearch(r, false));
        on("apiTimKiemLop", r -> categorySearch(r, true));
        on("apiTimKiemTonThatXe", r -> categorySearch(r, false));
        on("apiTimKiemTonThatXeKhacVatChat", r -> categorySearch(r, true));
        on("getPhamViBHKhacVatChat", this::otherScopes);
        on("updateBSX", this::addPlate);
        on("getDanhSachBsx", this::plates);
        on("getGaraListOfClaim", this::claimGarages);
        on("getGaraDanhMucChungTu", r -> Res.json(200, claimAndQuoteGarages(claim(r))));
        on("getNoiDungDanhMucChungTu", r -> Res.json(200, documentList(claim(r), null)));
        on("getNoiDungDanhMucChungTu_Gara", this::garageDocumentList);
        on("getDataFile", this::claimPdf);
        // account and video call
        on("thayDoiMatKhau", this::changePassword);
        open("createPassword", this::createPassword);
        on("apiDangNhapVideoCall", this::videoCall);
        on("getLichSuCallVideo", this::videoCallHistory);
        // the legacy ASPX pages on :7789 (network/Service, manager/Logout, receive/LocationReceiver)
        open("apiLogin.aspx", this::login);
        open("AppDangNhap.aspx", this::login);
        open("login2", this::login);
        open("AppDangXuat.aspx", this::logout);
        open("AppGuiBanTinToaDo_Offline.aspx", this::gpsReport);
        // uploaded files, served back at the URLs the lists give (Picasso sends no token)
        open("files", this::serveFile);
        // debug routes for the tests
        open("_ping", r -> Res.json(200, Json.obj("ok", true)));
        open("_reset", this::reset);
        open("_tcp", r -> Res.json(200, st.tcpFrames));
        open("_gps", r -> Res.json(200, st.gpsReports));
        open("_requests", r -> Res.json(200, st.requests));
        open("_claims", r -> Res.json(200, st.claims));
        open("_files", r -> Res.json(200, st.files));
        open("_routes", r -> Res.json(200, new ArrayList<>(handlers.keySet())));
        open("_drop", this::drop);
    }

    private void on(String name, Handler h) { handlers.put(name, h); }

    private void open(String name, Handler h) { handlers.put(name, h); open.add(name); }

    /* ================= replies and lookups shared by the handlers ================= */

    static Res ok(String message, Object data) {
        return Res.json(200, Json.obj("code", 1, "message", message, "data", data == null ? new LinkedHashMap<>() : data));
    }

    static Res error(int status, int code, String message) {
        return Res.json(status, Json.obj("code", code, "message", message, "messageError", message));
    }

    static Fail fail(int status, int code, String message) { return new Fail(error(status, code, message)); }

    /** The claim a request names (claimURN, claimNumber, claimUrn, claimId, claimID, id), else the claimId header. */
    Map<String, Object> claim(Req r) {
        String key = r.str("claimURN", "claimNumber", "claimUrn", "claimId", "claimID", "idClaim", "id");
        if (key == null) key = r.header("claimId");
        if (key == null || key.isBlank()) throw fail(400, 0, "Thiếu mã hồ sơ");
        Map<String, Object> c = st.claim(key);
        if (c == null) throw fail(404, 0, "Không tìm thấy hồ sơ " + key);
        return c;
    }

    Map<String, Object> me(Req r) { return r.user == null ? null : st.employee(s(r.user.get("employeeId"))); }

    String myId(Req r) { return r.user == null ? "" : s(r.user.get("employeeId")); }

    static int status(Map<String, Object> c) { return ((Number) c.get("status")).intValue(); }

    static boolean in(int v, int... set) { for (int x : set) if (x == v) return true; return false; }

    static List<Map<String, Object>> views(List<Map<String, Object>> l) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : l) out.add(Store.view(m));
        return out;
    }

    /** Whether a claim's notification day is inside [from, to] ("dd/MM/yyyy"; blank means open). */
    static boolean inDates(Map<String, Object> c, String from, String to) {
        LocalDate d = Store.day(s(c.get("timeofnotification")));
        if (d == null) return true;
        LocalDate f = Store.day(from), t = Store.day(to);
        return (f == null || !d.isBefore(f)) && (t == null || !d.isAfter(t));
    }

    /** Whether a claim belongs to a BU tree: its own BU, or the BU of its inspector or handler. */
    boolean inBu(Map<String, Object> c, Set<String> tree) {
        if (tree.contains(s(c.get("_buId")))) return true;
        for (String k : new String[]{"employeeId", "_handlerId"}) {
            Map<String, Object> e = st.employee(s(c.get(k)));
            if (e != null && tree.contains(s(e.get("buId")))) return true;
        }
        return false;
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> l) {
        l.sort(Comparator.comparing((Map<String, Object> c) -> {
            LocalDate d = Store.day(s(c.get("timeofnotification")));
            String t = s(c.get("timeofnotification"));
            return (d == null ? "" : d.toString()) + (t.length() > 10 ? t.substring(10) : "");
        }).reversed());
        return l;
    }

    static Map<String, Object> page(List<?> all, int page, int size) {
        int total = all.size(), from = Math.max(0, page) * size;
        List<?> rows = from >= total ? new ArrayList<>() : all.subList(from, Math.min(total, from + size));
        return Json.obj("contents", rows, "metadata", Json.obj("total", total, "totalPage", (total + size - 1) / size,
                "currentPage", page, "size", size));
    }

    /* ================= job lists and dashboard ================= */

    /** The inspector's basket: his claims in the given statuses, and unassigned ones of his BU. */
    Res inspectorJobs(Req r) {
        String emp = r.str("idnhanvien", "employeeId");
        if (emp == null) emp = myId(r);
        Map<String, Object> e = st.employee(emp);
        Set<String> tree = st.buTree(e == null ? "" : s(e.get("buId")));
        Set<Integer> statuses = new HashSet<>();
        for (Object o : r.list("status")) statuses.add((int) Double.parseDouble(s(o)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : st.claims) {
            int stt = status(c);
            if (!statuses.isEmpty() && !statuses.contains(stt)) continue;
            boolean mine = emp.equals(s(c.get("employeeId"))) && stt != 15;
            boolean open = stt == 1 && s(c.get("employeeId")).isEmpty() && tree.contains(s(c.get("_buId")));
            if ((mine || open) && inDates(c, r.str("fromDate"), r.str("toDate"))) out.add(Store.view(c));
        }
        return Res.json(200, newestFirst(out));
    }

    /** The claim handler's basket: claims sent to the claim office, by state ("1" to do, "2" awaiting approval, "3" returned). */
    Res handlerJobs(Req r) {
        String emp = r.str("employeeId", "idnhanvien");
        if (emp == null) emp = myId(r);
        String type = r.strOr("type", ""), no = Store.fold(r.strOr("claimNumber", "")), plate = Store.plate(r.strOr("plateNumber", ""));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : st.claims) {
            if (!emp.equals(s(c.get("_handlerId"))) || status(c) != 15) continue;
            if (!type.isEmpty() && !type.equals(s(c.get("_btvState")))) continue;
            if (!no.isEmpty() && !s(c.get("claimURN")).contains(no)) continue;
            if (!plate.isEmpty() && !Store.plate(s(c.get("registerNo"))).contains(plate)) continue;
            if (inDates(c, r.str("fromDate"), r.str("toDate"))) out.add(Store.view(c));
        }
        return Res.json(200, newestFirst(out));
    }

    /** Search over the claims of the user's zone by claim number, plate, chassis, announcer or phone; 10 a page. */
    Res searchJobs(Req r) {
        Map<String, Object> zone = st.zoneOf(st.buOf(r.user));
        Set<String> tree = zone == null ? null : st.buTree(s(zone.get("id")));
        String kw = Store.fold(r.strOr("keyWord", ""));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : st.claims) {
            if (tree != null && !inBu(c, tree)) continue;
            if (!inDates(c, r.str("fromDate"), r.str("toDate"))) continue;
            String hay = Store.fold(String.join(" ", s(c.get("claimURN")), s(c.get("registerNo")), s(c.get("policyInforPlateNumber")),
                    s(c.get("chassisNumber")), s(c.get("announcername")), s(c.get("announcerphone"))));
            if (kw.isEmpty() || hay.contains(kw) || Store.plate(hay).contains(Store.plate(kw)) && !Store.plate(kw).isEmpty())
                out.add(Store.view(c));
        }
        return Res.json(200, page(newestFirst(out), r.intv("page", 0), 10));
    }

    /** Dashboard blocks and their detail rows, as predicates over a claim. */
    static final String[] BLOCKS = {"GDHT", "GDCT", "BT", "PD_BT", "BL", "HSCN_OL"};

    Map<String, Predicate<Map<String, Object>>> blockOptions(String block) {
        Map<String, Predicate<Map<String, Object>>> m = new LinkedHashMap<>();
        Predicate<Map<String, Object>> t1 = c -> "1".equals(c.get("type")), t2 = c -> "2".equals(c.get("type"));
        Predicate<Map<String, Object>> office = c -> status(c) == 15;
        java.util.function.Function<String, Predicate<Map<String, Object>>> btv = v -> office.and(c -> v.equals(s(c.get("_btvState"))));
        Predicate<Map<String, Object>> garage = c -> !s(c.get("garaId")).isEmpty();
        switch (block) {
            case "GDHT":
                m.put("todo", t1.and(c -> in(status(c), 1, 2, 9)));
                m.put("doing", t1.and(c -> in(status(c), 3, 5, 6)));
                m.put("done", t1.and(c -> in(status(c), 7, 8)));
                break;
            case "GDCT":
                m.put("todo", t2.and(c -> in(status(c), 1, 2, 10)));
                m.put("doing", t2.and(c -> in(status(c), 4, 5, 6)));
                m.put("allReturn", t2.and(btv.apply("3")));
                m.put("done", t2.and(c -> in(status(c), 7, 8)));
                break;
            case "BT":
                m.put("todo", btv.apply("1"));
                m.put("comp_return", btv.apply("3"));
                m.put("waiting_approve", btv.apply("2"));
                m.put("done", btv.apply("4"));
                m.put("done_close", btv.apply("5"));
                break;
            case "PD_BT":
                m.put("todo", btv.apply("2"));
                m.put("comp_return", btv.apply("3"));
                m.put("waiting_approve", btv.apply("2"));
                m.put("done", btv.apply("4"));
                break;
            case "BL":
                m.put("todo", t2.and(garage).and(c -> in(status(c), 4, 10)));
                m.put("comp_return", garage.and(btv.apply("3")));
                m.put("waiting_approve", garage.and(btv.apply("2")));
                m.put("done", t2.and(garage).and(c -> in(status(c), 7, 8)));
                break;
            case "HSCN_OL":
                m.put("no_assign", c -> status(c) == 1);
                break;
            default:
        }
        return m;
    }

    Set<String> dashboardTree(Req r) {
        String buId = r.str("buId");
        return st.buTree(buId != null && st.bu(buId) != null ? buId : st.buOf(r.user));
    }

    Res jobDataBlock(Req r) {
        Set<String> tree = dashboardTree(r);
        List<Object> out = new ArrayList<>();
        for (String b : BLOCKS) {
            Map<String, Object> row = Json.obj("blockTitle", b);
            Set<Object> all = new HashSet<>();
            for (Map.Entry<String, Predicate<Map<String, Object>>> o : blockOptions(b).entrySet()) {
                int n = 0;
                for (Map<String, Object> c : st.claims) if (inBu(c, tree) && o.getValue().test(c)) { n++; all.add(c.get("id")); }
                row.put(o.getKey(), String.valueOf(n));
            }
            row.put("total", String.valueOf(all.size()));
            out.add(row);
        }
        return Res.json(200, out);
    }

    Res blockDetail(Req r) {
        String block = r.strOr("block", ""), option = r.strOr("blockOption", "total");
        Map<String, Predicate<Map<String, Object>>> opts = blockOptions(block);
        if (opts.isEmpty()) throw fail(400, 0, "Khối hồ sơ không hợp lệ: " + block);
        Predicate<Map<String, Object>> p = "total".equals(option) ? c -> opts.values().stream().anyMatch(q -> q.test(c)) : opts.get(option);
        if (p == null) throw fail(400, 0, "Trạng thái không hợp lệ: " + option);
        Set<String> tree = dashboardTree(r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : st.claims) if (inBu(c, tree) && p.test(c)) rows.add(c);
        newestFirst(rows);
        List<Object> contents = new ArrayList<>();
        int i = 0;
        for (Map<String, Object> c : rows) contents.add(blockRow(c, ++i));
        return Res.json(200, page(contents, r.intv("page", 0), 10));
    }

    /** A claim as DanhSachTrangChuChiTiet.Content. */
    Map<String, Object> blockRow(Map<String, Object> c, int index) {
        Map<String, Object> site = st.employee(s(c.get("employeeId"))), officer = st.employee(s(c.get("_handlerId")));
        Map<String, Object> bu = st.bu(s(c.get("_buId")));
        List<Object> est = new ArrayList<>();
        for (Map<String, Object> rv : st.reserves(c))
            if (Boolean.TRUE.equals(rv.get("selectedScope")))
                est.add(Json.obj("scopeEstimateClaim", rv.get("claimScopeName"), "categoryPaymentLUTBT", "Dự phòng",
                        "amtPaymentLUTBT", (int) Double.parseDouble(s(rv.get("reserveAmount")))));
        return Json.obj("index", index, "claimId", Integer.parseInt(s(c.get("id"))), "claimNumber", c.get("claimURN"),
                "realLicensePlate", c.get("registerNo"), "status", c.get("status"), "notifyDate", c.get("timeofnotification"),
                "dateCreateIncident", c.get("dateRegistered"), "announcerName", c.get("announcername"), "announcerPhone", c.get("announcerphone"),
                "accidentPlace", c.get("accidentPlace"), "inspectionPlace", c.get("addressAssess"), "inspectionRealPlace", c.get("addressAssess"),
                "siteSurveyorId", site == null ? null : s(site.get("id")), "siteSurveyorName", site == null ? "" : site.get("fullName"),
                "siteSurveyorPhone", site == null ? "" : site.get("phone"),
                "workSurveyorId", site == null ? null : Integer.parseInt(s(site.get("id"))), "workSurveyorName", site == null ? "" : site.get("fullName"),
                "workSurveyorPhone", site == null ? "" : site.get("phone"),
                "claimOfficerId", officer == null ? null : Integer.parseInt(s(officer.get("id"))), "claimOfficerName", officer == null ? "" : officer.get("fullName"),
                "handlerUnit", bu == null ? null : bu.get("id"), "handleUnitName", bu == null ? null : bu.get("nameVN"),
                "insuranceCompanyId", 1, "insuranceCompanyName", c.get("companyProvider"), "carModel", c.getOrDefault("_carModel", ""),
                "causeOfLoss", c.get("causelossname"), "descriptionDetail", c.get("description"), "garageRepair", c.get("garaName"),
                "policyPlaceNumber", c.get("policyInforPlateNumber"), "estimates", est, "dateComplete", c.getOrDefault("_doneAt", ""));
    }

    /* ================= accept, assign, status ================= */

    Res acceptOrReject(Req r) {
        Map<String, Object> c = claim(r);
        String emp = r.str("employeeURN", "employeeId");
        if (emp == null) emp = myId(r);
        if (st.employee(emp) == null) throw fail(404, 3, "Không tìm thấy giám định viên " + emp);
        boolean accept = !"0".equals(r.strOr("status", "1"));
        String holder = s(c.get("employeeId"));
        if (!in(status(c), 1, 2) || (!holder.isEmpty() && !holder.equals(emp)))
            throw fail(400, 2, "Hồ sơ " + c.get("claimURN") + " đã được nhận hoặc đã giao cho người khác");
        if (accept) {
            st.setEmployee(c, emp);
            c.put("status", "2".equals(c.get("type")) ? 4 : 3);
            c.put("receivingTime", Store.now());
            st.log(c, r.user, "nhận công việc");
        } else {
            st.setEmployee(c, "");
            c.put("status", 1);
            c.put("receivingTime", "");
            st.log(c, r.user, "từ chối công việc");
        }
        return ok(accept ? "Nhận công việc thành công" : "Đã từ chối công việc",
                Json.obj("claimURN", c.get("claimURN"), "claimId", c.get("id"), "status", c.get("status")));
    }

    Res assign(Req r, boolean newApi) {
        Map<String, Object> c = claim(r);
        String emp = r.str("employeeURN", "employeeId");
        if (emp == null) throw fail(400, 2, "Bạn chưa chọn giám định viên");
        Map<String, Object> e = st.employee(emp);
        if (e == null) throw fail(404, 3, "Không tìm thấy giám định viên " + emp);
        if (in(status(c), 7, 8, 15)) throw fail(400, 4, "Hồ sơ đã hoàn thành giám định, không thể giao lại");
        String type = r.strOr("taskType", s(c.get("type")));
        st.setEmployee(c, emp);
        c.put("_buId", e.get("buId"));
        c.put("status", !newApi ? 2 : "1".equals(type) ? 9 : "2".equals(type) ? 10 : 2);
        c.put("allowCancel", "1");
        c.put("receivingTime", "");
        st.log(c, r.user, "giao cho " + e.get("fullName"));
        return ok("Đã giao hồ sơ cho " + e.get("fullName"), Json.obj("claimURN", c.get("claimURN"), "status", c.get("status"),
                "employeeId", emp, "employeeName", e.get("fullName")));
    }

    Res buParentChild(Req r) {
        String id = r.str("buId");
        Map<String, Object> b = st.bu(id == null ? st.buOf(r.user) : id);
        if (b == null) throw fail(404, 0, "Không tìm thấy đơn vị " + id);
        return Res.json(200, st.buNode(b));
    }

    Res targetEmployee(Req r) {
        Set<String> tree = st.buTree(r.strOr("buId", st.buOf(r.user)));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : st.employees)
            if (tree.contains(s(e.get("buId"))) && "inspector".equals(e.get("role"))) out.add(st.employeeView(e));
        return Res.json(200, out);
    }

    Res targetZoneLead(Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : st.bus) if (Boolean.TRUE.equals(b.get("zone"))) out.add(st.buNode(b));
        return Res.json(200, out);
    }

    Res targetEmployeeLead(Req r) {
        String buId = r.strOr("buId", st.buOf(r.user));
        List<Map<String, Object>> leads = st.leadsOf(buId);
        Map<String, Object> zone = st.zoneOf(buId);
        if (leads.isEmpty() && zone != null) leads = st.leadsOf(s(zone.get("id")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : leads) out.add(st.employeeView(e));
        return Res.json(200, out);
    }

    Res zoneLeadByPostCode(Req r) {
        Map<String, Object> pc = st.postCode(r.str("postcode", "postCode"));
        List<Object> out = new ArrayList<>();
        if (pc != null) {
            Map<String, Object> zone = st.zoneOf(s(pc.get("buId")));
            if (zone != null) for (Map<String, Object> e : st.leadsOf(s(zone.get("id")))) out.add(st.employeeView(e));
        }
        return Res.json(200, out);
    }

    /** Starts work on a claim (status 41 garage / 81 on-site in the insurer's codes): status 6. */
    Res updateByClaimStatus(Req r) {
        Map<String, Object> c = claim(r);
        if (!in(status(c), 3, 4, 5, 6, 9, 10)) throw fail(400, 2, "Hồ sơ không ở trạng thái có thể thực hiện");
        c.put("oldStatus", s(c.get("status")));
        c.put("status", 6);
        c.put("_workCode", r.str("status"));
        c.put("resumeDate", "");
        st.log(c, r.user, "đang thực hiện (" + r.strOr("status", "") + ")");
        return ok("Cập nhật trạng thái thành công", Json.obj("claimURN", c.get("claimURN"), "status", 6));
    }

    /** The status changes of utils.UpdateClaimStatus: {claimURN|claimNumber|claimId, status, resumeDate?}. */
    Res updateClaimStatus(Req r) {
        Map<String, Object> c = claim(r);
        int to = r.intv("status", -1);
        if (!in(to, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 15)) throw fail(400, 2, "Trạng thái không hợp lệ: " + r.str("status"));
        if (status(c) == 8 && to != 8) throw fail(400, 3, "Hồ sơ đã đóng");
        c.put("oldStatus", s(c.get("status")));
        c.put("status", to);
        if (to == 1) st.setEmployee(c, "");
        if (to == 5) { c.put("resumeDate", r.strOr("resumeDate", r.strOr("appointmentTime", ""))); c.put("_pauseReason", r.strOr("reason", r.strOr("note", ""))); }
        if (to == 15) toClaimOffice(c);
        if (in(to, 7, 8)) c.put("_doneAt", Store.now());
        st.log(c, r.user, "trạng thái " + to);
        return ok("Cập nhật trạng thái thành công", Json.obj("claimURN", c.get("claimURN"), "status", to));
    }

    Res assignMe(Req r) {
        Map<String, Object> c = claim(r);
        String holder = s(c.get("employeeId"));
        if (!holder.isEmpty() && !holder.equals(myId(r))) throw fail(400, 2, "Hồ sơ đã giao cho người khác");
        st.setEmployee(c, myId(r));
        c.put("status", "2".equals(c.get("type")) ? 4 : 3);
        c.put("receivingTime", Store.now());
        c.put("assignMe", "1");
        st.log(c, r.user, "tự nhận hồ sơ");
        return ok("Đã nhận hồ sơ", Json.obj("claimURN", c.get("claimURN"), "status", c.get("status")));
    }

    /** Hands a claim to the claim office: a handler of its zone gets it in his "to do" basket. */
    void toClaimOffice(Map<String, Object> c) {
        c.put("status", 15);
        c.put("_btvState", "1");
        Map<String, Object> zone = st.zoneOf(s(c.get("_buId")));
        Set<String> tree = zone == null ? Set.of() : st.buTree(s(zone.get("id")));
        for (Map<String, Object> e : st.employees)
            if ("handler".equals(e.get("role")) && (tree.isEmpty() || tree.contains(s(e.get("buId"))))) { c.put("_handlerId", e.get("id")); break; }
    }

    /* ================= inspection completion and scheduling ================= */

    static final Set<String> ONSITE_DOCS = Set.of("13", "14", "28", "29");
    static final Set<String> GARAGE_DOCS = Set.of("14", "18", "21", "22", "28", "29");
    static final Set<String> GARAGE_ONLY = Set.of("18", "21", "22");

    int countPhotos(Map<String, Object> c, Set<String> docs) {
        int n = 0;
        for (Map<String, Object> f : st.filesOf(c)) if (docs.contains(s(f.get("documentId")))) n++;
        return n;
    }

    /** Call<String>: the number as a JSON literal. */
    Res photoCount(Req r, Set<String> docs) {
        Map<String, Object> c = claim(r);
        return Res.json(200, countPhotos(c, "1".equals(r.str("isOnlyGara")) ? GARAGE_ONLY : docs));
    }

    Res finishOnSite(Req r) {
        Map<String, Object> c = claim(r);
        if (Boolean.TRUE.equals(r.bool("assignClaimOffice"))) {
            if (!in(status(c), 3, 4, 6, 7, 9, 10)) throw fail(400, 2, "Hồ sơ chưa được giám định, không thể chuyển bồi thường");
            toClaimOffice(c);
            st.log(c, r.user, "chuyển bồi thường viên");
            Map<String, Object> h = st.employee(s(c.get("_handlerId")));
            return ok("Đã chuyển hồ sơ cho bồi thường viên" + (h == null ? "" : " " + h.get("fullName")),
                    Json.obj("claimURN", c.get("claimURN"), "status", 15, "handlerId", c.get("_handlerId")));
        }
        if (!in(status(c), 3, 6, 9)) throw fail(400, 2, "Hồ sơ không ở trạng thái giám định hiện trường");
        if (countPhotos(c, ONSITE_DOCS) == 0) throw fail(400, 3, "Hồ sơ chưa có ảnh giám định hiện trường");
        String garaName = r.str("garaName");
        Map<String, Object> g = st.garage(r.str("garaId", "garaURN", "contactURN"));
        if (g == null && garaName == null) throw fail(400, 4, "Bạn chưa chọn gara sửa chữa");
        c.put("garaId", g == null ? "" : g.get("id"));
        c.put("garaName", g == null ? garaName : g.get("nameVN"));
        c.put("commonName", g == null ? "" : g.get("commonName"));
        c.put("_garaURN", g == null ? "" : g.get("contactURN"));
        c.put("garaList", g == null ? new ArrayList<>() : List.of(st.garageWebView(g)));
        Map<String, Object> a = r.obj("garaAddress");
        if (a != null) st.setInspectionPlace(c, s(a.get("postCode")), s(a.get("city")), s(a.get("district")), s(a.get("commune")), s(a.get("detail")));
        c.put("_customerGuide", r.strOr("huongDanKhachHang", "0"));
        c.put("oldStatus", s(c.get("status")));
        c.put("status", 7);
        c.put("_doneAt", Store.now());
        st.log(c, r.user, "hoàn thành giám định hiện trường, gara " + c.get("garaName"));
        return ok("Hoàn thành giám định hiện trường", Json.obj("claimURN", c.get("claimURN"), "status", 7, "garaId", c.get("garaId")));
    }

    Res finishAtGarage(Req r) {
        Map<String, Object> c = claim(r);
        if (!in(status(c), 4, 6, 10)) throw fail(400, 2, "Hồ sơ không ở trạng thái giám định tại xưởng");
        if (countPhotos(c, GARAGE_DOCS) == 0) throw fail(400, 3, "Hồ sơ chưa có ảnh giám định tại xưởng");
        c.put("oldStatus", s(c.get("status")));
        c.put("status", 7);
        c.put("_doneAt", Store.now());
        st.log(c, r.user, "hoàn thành giám định tại xưởng");
        return ok("Hoàn thành giám định tại xưởng", Json.obj("claimURN", c.get("claimURN"), "status", 7));
    }

    Res saveAppointmentAndPlace(Req r) {
        Map<String, Object> c = claim(r);
        String postCode = r.strOr("postCodeInspectionPlace", "");
        Map<String, Object> pc = st.postCode(postCode);
        if (!postCode.isEmpty() && pc == null) throw fail(400, 2, "Mã bưu chính không hợp lệ: " + postCode);
        String detail = r.strOr("inspectionPlaceDetail", "");
        if (pc != null)
            st.setInspectionPlace(c, postCode, s(pc.get("pkProvince")), s(pc.get("pkDistrict")), s(pc.get("pkCommune")), detail);
        else c.put("inspectionRealPlaceDetail", detail);
        if (r.str("inspectionRealPlace") != null) c.put("addressAssess", Store.join(detail, r.str("inspectionRealPlace")));
        if (r.str("appointmentTime") != null) { c.put("appointmentTime", r.str("appointmentTime")); c.put("times", r.str("appointmentTime")); }
        Map<String, Object> g = st.garage(r.str("garageId"));
        if (g != null) {
            c.put("garaId", g.get("id")); c.put("garaName", g.get("nameVN")); c.put("commonName", g.get("commonName")); c.put("_garaURN", g.get("contactURN"));
            c.put("garaList", List.of(st.garageWebView(g)));
        } else if (r.str("garageName") != null) c.put("garaName", r.str("garageName"));
        st.log(c, r.user, "cập nhật thời gian, địa điểm giám định");
        return ok("Cập nhật thành công", Json.obj("claimURN", c.get("claimURN"), "addressAssess", c.get("addressAssess"),
                "appointmentTime", c.getOrDefault("appointmentTime", "")));
    }

    /* ================= support plan and reserves ================= */

    Res reserveList(Req r) {
        Map<String, Object> c = claim(r);
        List<Map<String, Object>> rows = st.reserves(c);
        return Res.json(200, Json.obj("status", true, "msg", rows.isEmpty() ? "Hồ sơ chưa có phạm vi bảo hiểm" : "Thành công", "data", rows));
    }

    Res currentSupportPlan(Req r) {
        Map<String, Object> c = claim(r);
        Map<String, Object> p = Store.byKey(st.supportPlans, "id", s(c.get("_supportPlanId")));
        if (p == null) throw fail(404, 0, "Hồ sơ chưa có phương án hỗ trợ");
        return Res.json(200, p);
    }

    Res supportPlans(Req r) {
        String type = r.strOr("supportType", "");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : st.supportPlans) if (type.isEmpty() || type.equals(s(p.get("type")))) out.add(p);
        return Res.json(200, out);
    }

    Res saveSupportPlan(Req r) {
        Map<String, Object> c = claim(r);
        String id = r.str("suportPlanId", "supportPlanId");
        Map<String, Object> p = Store.byKey(st.supportPlans, "id", id);
        if (p == null) throw fail(400, 2, "Phương án hỗ trợ không hợp lệ: " + id);
        c.put("_supportPlanId", id);
        st.log(c, r.user, "phương án hỗ trợ: " + p.get("name"));
        return ok("Lưu phương án hỗ trợ thành công", Json.obj("claimNumber", c.get("claimURN"), "supportPlan", p));
    }

    Res updateReserves(Req r) {
        Map<String, Object> c = claim(r);
        List<Map<String, Object>> rows = st.reserves(c);
        List<Object> in = r.list("listReserve");
        if (in.isEmpty()) throw fail(400, 2, "Chưa có phạm vi bảo hiểm nào được gửi");
        for (Object o : in) {
            if (!(o instanceof Map)) throw fail(400, 2, "Dữ liệu phạm vi không hợp lệ");
            Map<String, Object> x = (Map<String, Object>) o;
            Map<String, Object> row = Store.byKey(rows, "reserveId", s(x.get("reserveId")));
            if (row == null) row = Store.byKey(rows, "claimScopeId", s(x.get("claimScopeId")));
            if (row == null) throw fail(400, 3, "Phạm vi không thuộc đơn bảo hiểm: " + s(x.get("claimScopeName")));
            String amount = s(x.get("reserveAmount")).replaceAll("[,.\\s]", "");
            if (amount.isEmpty()) amount = "0";
            if (!amount.matches("\\d+")) throw fail(400, 4, "Số tiền dự phòng không hợp lệ: " + s(x.get("reserveAmount")));
            row.put("reserveAmount", String.valueOf(Long.parseLong(amount)));
            row.put("selectedScope", Boolean.TRUE.equals(x.get("selectedScope")) || "true".equals(s(x.get("selectedScope"))));
        }
        st.log(c, r.user, "cập nhật dự phòng");
        return ok("Cập nhật dự phòng thành công", Json.obj("claimURN", c.get("claimURN"), "listReserve", rows));
    }

    /* ================= policy and claim data ================= */

    Res searchPolicy(Req r) {
        String plate = Store.plate(r.str("policyInforPlateNumber", "plateNumber", "registerNo"));
        LocalDate loss = Store.day(r.str("dateOfLoss"));
        List<Object> out = new ArrayList<>();
        if (!plate.isEmpty())
            for (Map<String, Object> p : st.policies) {
                if (!plate.equals(Store.plate(s(p.get("registerno")))) && !plate.equals(Store.plate(s(p.get("classicno"))))) continue;
                LocalDate f = Store.day(s(p.get("datefrom"))), t = Store.day(s(p.get("dateto")));
                if (loss != null && (f != null && loss.isBefore(f) || t != null && loss.isAfter(t))) continue;
                out.add(policyView(p));
            }
        if (out.isEmpty()) throw fail(404, 0, "Không tìm thấy đơn bảo hiểm");
        return Res.json(200, out);
    }

    static Map<String, Object> policyView(Map<String, Object> p) {
        Map<String, Object> v = Store.view(p);
        v.put("realLicensePlate", p.get("registerno"));
        return v;
    }

    Res updateClaimPolicy(Req r) {
        Map<String, Object> c = claim(r);
        Map<String, Object> p = st.policy(r.str("policyposid"));
        if (p == null) p = st.policy(r.str("policyno", "policyNO"));
        if (p == null) throw fail(404, 2, "Không tìm thấy đơn bảo hiểm");
        c.put("policyURN", s(p.get("policyposid")));
        c.put("productCode", p.get("productcode"));
        c.put("companyProvider", p.get("buname"));
        c.put("insuranceperiodfromdate", p.get("datefrom"));
        c.put("insuranceperiodtodate", p.get("dateto"));
        c.put("policyInforPlateNumber", r.strOr("policyInforPlateNumber", s(p.get("registerno"))));
        String chassis = r.strOr("chassisNumber", s(p.get("classicno")));
        c.put("chassisNumber", chassis);
        c.put("classisNo", chassis);
        boolean anySelected = false;
        if (c.get("_reserves") != null) for (Map<String, Object> row : st.reserves(c)) anySelected |= Boolean.TRUE.equals(row.get("selectedScope"));
        if (!anySelected) c.remove("_reserves");
        st.log(c, r.user, "gắn đơn bảo hiểm " + p.get("policyno"));
        return ok("Cập nhật đơn bảo hiểm thành công", Json.obj("claimId", c.get("id"), "policyURN", c.get("policyURN")));
    }

    Res policyDetail(Req r) {
        Map<String, Object> p = st.policy(r.str("policyURN"));
        if (p == null) {
            String plate = Store.plate(r.str("registerNo"));
            for (Map<String, Object> q : st.policies) if (!plate.isEmpty() && plate.equals(Store.plate(s(q.get("registerno"))))) p = q;
        }
        if (p == null) throw fail(404, 0, "Không tìm thấy đơn bảo hiểm");
        return Res.json(200, policyView(p));
    }

    /** Earlier losses of a vehicle or policy: the stored claims, paid amount = their selected reserves. */
    Res lossHistory(Req r) {
        String plate = Store.plate(r.str("plateNumber"));
        String policyNo = r.strOr("policyNumber", "");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : st.claims) {
            Map<String, Object> p = st.policy(s(c.get("policyURN")));
            boolean byPlate = !plate.isEmpty() && (plate.equals(Store.plate(s(c.get("registerNo")))) || plate.equals(Store.plate(s(c.get("policyInforPlateNumber")))));
            boolean byPolicy = !policyNo.isEmpty() && p != null && (policyNo.equals(s(p.get("policyno"))) || policyNo.equals(s(p.get("policyposid"))));
            if (!byPlate && !byPolicy) continue;
            double paid = 0;
            for (Map<String, Object> rv : st.reserves(c)) if (Boolean.TRUE.equals(rv.get("selectedScope"))) paid += Double.parseDouble(s(rv.get("reserveAmount")));
            out.add(Json.obj("claimURN", c.get("claimURN"), "dateOfLose", c.get("dateofloss"), "paymentAmount", paid,
                    "status", c.get("status"), "description", c.get("description")));
        }
        return Res.json(200, out);
    }

    Res realLicensePlate(Req r) {
        Map<String, Object> c = claim(r);
        String plate = r.str("realLicensePlate");
        if (plate == null || Store.plate(plate).length() < 5) throw fail(400, 2, "Biển số xe không hợp lệ");
        c.put("registerNo", plate.trim().toUpperCase(Locale.ROOT));
        if (Boolean.TRUE.equals(r.bool("updateChassisNumber"))) {
            String ch = r.strOr("chassisNumber", "");
            c.put("chassisNumber", ch);
            c.put("classisNo", ch);
        }
        st.log(c, r.user, "biển số thực tế " + plate);
        return ok("Cập nhật biển số thành công", Json.obj("claimNumber", c.get("claimURN"), "registerNo", c.get("registerNo"),
                "chassisNumber", c.get("chassisNumber")));
    }

    Res updatePolicyPlate(Req r) {
        Map<String, Object> p = st.policy(r.str("policyNumber", "policyno"));
        if (p == null) throw fail(404, 2, "Không tìm thấy đơn bảo hiểm " + r.str("policyNumber"));
        String plate = r.str("plateNumber");
        if (plate == null || Store.plate(plate).length() < 5) throw fail(400, 3, "Biển số xe không hợp lệ");
        p.put("registerno", plate.trim().toUpperCase(Locale.ROOT));
        return ok("Cập nhật biển kiểm soát thành công", Json.obj("policyNumber", p.get("policyno"), "registerno", p.get("registerno")));
    }

    Res updateAccidentPlace(Req r) {
        Map<String, Object> c = claim(r);
        Map<String, Object> a = r.obj("accidentPlace");
        if (a == null) throw fail(400, 2, "Thiếu địa điểm tai nạn");
        String postCode = s(a.get("postCode"));
        Map<String, Object> pc = st.postCode(postCode);
        if (pc == null) throw fail(400, 3, "Mã bưu chính không hợp lệ: " + postCode);
        String detail = r.strOr("accidentPlaceDetail", "");
        st.setAccidentPlace(c, postCode, detail, true);
        st.log(c, r.user, "cập nhật địa điểm tai nạn");
        return ok("Cập nhật địa điểm tai nạn thành công", Json.obj("claimNumber", c.get("claimURN"), "accidentPlace", c.get("accidentPlace")));
    }

    Res updateCarInfo(Req r) {
        Map<String, Object> c = claim(r);
        String group = r.str("carGroup");
        if (group == null || !group.matches("[0-3]")) throw fail(400, 2, "Loại xe không hợp lệ");
        c.put("loaixeId", group);
        c.put("_carPurpose", r.strOr("carPurpose", ""));
        c.put("_carManufacture", r.strOr("carManufacture", ""));
        c.put("_carModel", Store.join(r.strOr("carManufacture", ""), r.strOr("carModel", "")));
        st.log(c, r.user, "cập nhật loại xe " + c.get("_carModel"));
        return ok("Cập nhật thông tin xe thành công", Json.obj("claimURN", c.get("claimURN"), "loaixeId", group));
    }

    /** UpdateInfoDriving's fields and the ThongTinGiayToXeSuVu keys the claim keeps them under ("_papers"). */
    static final String[][] PAPER_FIELDS = {
            {"driverName", "gplxHoTen"}, {"driverBirthday", "gplxNgaySinh"}, {"driverAddress", "gplxDiaChiChiTiet"},
            {"driverPlace", "gplxDiaChiTheoPostcode"}, {"driverLicenseNo", "gplxSoBangLaiXe"}, {"driverClass", "gplxHangBang"},
            {"driverLicenseFromDate", "gplxHieuLucBangLaiTuNgay"}, {"driverLicenseToDate", "gplxHieuLucBangLaiDenNgay"},
            {"ocrCarOwner", "gdkyHoTen"}, {"ocrCarManufacture", "gdkyNhanHieu"}, {"ocrCarModel", "gdkySoLoai"},
            {"registrationNo", "gdkySo"}, {"registrationDate", "gdkyDangKyLanDauNgay"},
            {"inspectionCertificateNo", "gdkiemSoDangKiem"}, {"yearOfManufacture", "gdkiemNamSanXuat"},
            {"inspectionToDate", "dkiemHieuLucDangKiemDenNgay"}};

    static Map<String, Object> papers(Map<String, Object> c) {
        return (Map<String, Object>) c.computeIfAbsent("_papers", k -> new LinkedHashMap<>());
    }

    /** The buyer's paper details of a claim (ThongTinGiayToXeSuVu). */
    Res vehiclePapers(Req r) {
        Map<String, Object> c = claim(r);
        Map<String, Object> v = new LinkedHashMap<>(papers(c));
        v.put("claimUrn", c.get("claimURN"));
        return Res.json(200, v);
    }

    /** An UpdateInfoDriving: each field it carries replaces the stored one. */
    Res updateVehiclePapers(Req r) {
        Map<String, Object> c = claim(r);
        Map<String, Object> p = papers(c);
        for (String[] f : PAPER_FIELDS) if (r.get(f[0]) != null) p.put(f[1], r.strOr(f[0], ""));
        st.log(c, r.user, "cập nhật giấy tờ xe");
        return ok("Cập nhật giấy tờ xe thành công", Json.obj("claimUrn", c.get("claimURN")));
    }

    Res carMakes(Req r) {
        String type = r.strOr("carType", "");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : st.carMakes) if (type.isEmpty() || type.equals(s(m.get("carType")))) out.add(m);
        return Res.json(200, out);
    }

    Res carModels(Req r) {
        String make = r.strOr("pkCode", "");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : st.carModels) if (make.isEmpty() || make.equals(s(m.get("make")))) out.add(m);
        return Res.json(200, out);
    }

    /** A new claim from the creation screen; replies data.claimURN and data.claimId. */
    Res createIncident(Req r) {
        String plate = r.str("realLicensePlate", "policyInforPlateNumber");
        String missing = plate == null ? "biển số xe" : r.str("dateOfLoss") == null ? "thời gian tổn thất"
                : r.str("announcerName") == null ? "người thông báo" : r.str("announcerPhone") == null ? "số điện thoại người thông báo"
                : r.str("inspectionPlace") == null ? "loại giám định" : null;
        if (missing != null) throw fail(400, 2, "Thiếu " + missing);
        String type = r.str("inspectionPlace");
        if (!type.matches("[1-4]")) throw fail(400, 3, "Loại giám định không hợp lệ: " + type);
        Map<String, Object> me = me(r);
        long id = st.newClaimId();
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", String.valueOf(id));
        long urn = 240100000L + id - 1000 + 100;
        while (st.claim(String.valueOf(urn)) != null) urn++;
        c.put("claimURN", String.valueOf(urn));
        c.put("status", 1);
        c.put("type", type);
        c.put("employeeId", "");
        c.put("_buId", me == null ? "" : s(me.get("buId")));
        c.put("registerNo", plate.trim().toUpperCase(Locale.ROOT));
        c.put("policyInforPlateNumber", r.strOr("policyInforPlateNumber", plate));
        c.put("chassisNumber", r.strOr("chassisNumber", r.strOr("policyInforClassisNo", "")));
        Map<String, Object> p = st.policy(r.str("policyposid"));
        if (p == null) p = st.policy(r.str("policyNumber"));
        c.put("policyURN", p == null ? "" : s(p.get("policyposid")));
        c.put("announcername", r.str("announcerName"));
        c.put("announcerphone", r.str("announcerPhone"));
        c.put("dateofloss", r.str("dateOfLoss"));
        c.put("timeofnotification", r.strOr("timeOfNotification", Store.now()));
        c.put("dateRegistered", r.strOr("dateRegistered", ""));
        c.put("description", r.strOr("description", ""));
        c.put("causelossurn", r.strOr("causeLossURN", ""));
        c.put("incidentId", r.intv("incidentId", 0));
        Map<String, Object> acc = r.obj("accidentPlace");
        c.put("accidentPlacePostcode", acc == null ? "" : s(acc.get("postCode")));
        c.put("accidentplacedetail", r.strOr("accidentPlaceDetail", ""));
        Map<String, Object> g = st.garage(r.str("garaId", "garaRepairURN"));
        if (g != null) c.put("garaId", g.get("id"));
        else if (r.str("garaRepairName", "garaGrabName") != null) c.put("garaName", r.str("garaRepairName", "garaGrabName"));
        c.put("assignMe", Boolean.TRUE.equals(r.bool("assignMe")) ? "1" : "0");
        st.completeClaim(c);
        Map<String, Object> real = r.obj("inspectionRealPlace");
        if (real != null && !s(real.get("postCode")).isEmpty())
            st.setInspectionPlace(c, s(real.get("postCode")), s(real.get("city")), s(real.get("district")), s(real.get("commune")),
                    r.strOr("inspectionRealPlaceDetail", s(real.get("detail"))));
        if ("1".equals(c.get("assignMe")) && me != null) {
            st.setEmployee(c, s(me.get("id")));
            c.put("status", "2".equals(type) ? 4 : 3);
            c.put("receivingTime", Store.now());
        }
        c.put("_createdBy", r.user == null ? "" : r.user.get("username"));
        st.claims.add(c);
        st.log(c, r.user, "tạo mới sự vụ");
        return ok("Tạo mới sự vụ thành công", Json.obj("claimURN", c.get("claimURN"), "claimId", c.get("id"), "status", c.get("status")));
    }

    /* ================= reference lists: addresses ================= */

    static final String KINDS = "(?:phuong|quan|huyen|xa|thi xa|thi tran|thanh pho|tp\\.?|tinh)";

    /** Where a place name ("Phường Láng Hạ", with or without its kind) stands as whole words in the folded input; -1 if not. */
    static int find(String in, Object name) {
        String core = Store.fold(s(name)).replaceFirst("^" + KINDS + "\\s+", "");
        if (core.isEmpty()) return -1;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?<![a-z0-9])(?:" + KINDS + "\\s+)?"
                + java.util.regex.Pattern.quote(core) + "(?![a-z0-9])").matcher(in);
        return m.find() ? m.start() : -1;
    }

    /**
     * Address suggestions from the post code list: entries whose address contains the input, or
     * whose commune (else district) the input names; the words before that name are kept in front
     * ("12 Láng Hạ, Đống Đa" -> "12, Phường Láng Hạ, Quận Đống Đa, Hà Nội").
     */
    Res autoComplete(Req r) {
        String raw = r.strOr("input", "").trim(), in = Store.fold(raw);
        List<Object> preds = new ArrayList<>();
        for (int pass = 0; pass < 2 && !in.isEmpty() && (pass == 0 || preds.isEmpty()); pass++)
            for (Map<String, Object> pc : st.postCodes) {
                int at = find(in, pc.get(pass == 0 ? "pkCommune" : "pkDistrict"));
                if (at < 0 && pass == 0 && Store.fold(s(pc.get("pkAddress"))).contains(in)) at = 0;
                if (at < 0) continue;
                String prefix = at > 0 && at <= raw.length() ? raw.substring(0, at).replaceAll("[,\\s]+$", "") : "";
                preds.add(Json.obj("description", Store.join(prefix, s(pc.get("pkAddress"))),
                        "place_id", "pc-" + s(pc.get("id")) + (prefix.isEmpty() ? "" : "-" + prefix),
                        "reference", "pc-" + s(pc.get("id")), "has_children", false, "display_type", "ADDRESS",
                        "structured_formatting", Json.obj("main_text", prefix.isEmpty() ? pc.get("pkCommune") : prefix,
                                "secondary_text", pc.get("pkAddress"))));
            }
        return Res.json(200, Json.obj("predictions", preds, "status", preds.isEmpty() ? "ZERO_RESULTS" : "OK",
                "executed_time", 1, "executed_time_all", 1));
    }

    Res placeDetail(Req r) {
        String id = r.strOr("placeId", "");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("pc-(\\d+)(?:-(.*))?").matcher(id);
        Map<String, Object> pc = m.matches() ? Store.byKey(st.postCodes, "id", m.group(1)) : null;
        if (pc == null) throw fail(404, 0, "Không tìm thấy địa điểm " + id);
        String prefix = m.group(2) == null ? "" : m.group(2);
        return Res.json(200, Json.obj("status", 1, "message", "Thành công", "data", Store.join(prefix, s(pc.get("pkAddress"))),
                "optional", Json.obj("addressIndex", pc.get("pkAddress"), "postCode", pc.get("pkPostCode"), "city", pc.get("pkProvince"),
                        "commune", pc.get("pkCommune"), "district", pc.get("pkDistrict"))));
    }

    /* ================= photos, documents, uploads ================= */

    /** Upload (EClaim/document/fileUploadMobile[/v1] and the Retrofit fileUploadMobileV1): every file part is stored. */
    Res upload(Req r) throws IOException {
        if (r.files.isEmpty()) throw fail(400, 2, "Không có tệp tải lên");
        Map<String, Object> c = claim(r);
        String doc = r.str("documentListId");
        if (doc == null) throw fail(400, 3, "Thiếu loại chứng từ (documentListId)");
        Map<String, Object> g = st.garage(r.str("garaId", "garaURN"));
        List<Object> saved = new ArrayList<>();
        for (Part p : r.files) {
            String id = String.valueOf(st.newId());
            String name = p.filename == null || p.filename.isBlank() ? "file.bin" : p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            Files.write(st.uploadDir.resolve(id), p.data);
            Map<String, Object> f = Json.obj("id", id, "claimId", s(c.get("id")), "claimURN", s(c.get("claimURN")),
                    "documentId", doc, "subDocId", r.strOr("subDocId", ""), "infoRepairId", r.strOr("infoRepairId", ""),
                    "garaId", g == null ? "" : s(g.get("id")), "garaURN", g == null ? "" : s(g.get("contactURN")),
                    "latitude", r.str("lattitude", "latitude"), "longtitude", r.str("longtitude", "longitude"),
                    "address", r.strOr("address", ""), "createDate", r.strOr("createDate", Store.now()), "uploadedAt", Store.now(),
                    "repairSolution", r.strOr("repairSolution", ""), "displayColor", r.strOr("displayColor", ""),
                    "pcUpload", r.strOr("pcUpload", "false"), "fileName", name,
                    "contentType", p.contentType == null || p.contentType.isBlank() ? guessType(name) : p.contentType,
                    "size", p.data.length, "url", filesBase + "/EClaim/files/" + id + "/" + name,
                    "uploadedBy", r.user == null ? "" : r.user.get("username"));
            st.files.add(f);
            saved.add(Store.view(f));
        }
        st.log(c, r.user, "tải lên " + saved.size() + " tệp, chứng từ " + doc);
        return ok("Tải lên thành công", Json.obj("claimId", c.get("id"), "files", saved));
    }

    static String guessType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".png") ? "image/png" : n.endsWith(".pdf") ? "application/pdf" : "image/jpeg";
    }

    Res serveFile(Req r) throws IOException {
        Map<String, Object> f = r.pathArgs.isEmpty() ? null : st.file(r.pathArgs.get(0));
        if (f == null || Boolean.TRUE.equals(f.get("_deleted"))) throw fail(404, 0, "Không tìm thấy tệp");
        return new Res(200, s(f.get("contentType")), Files.readAllBytes(st.uploadDir.resolve(s(f.get("id")))));
    }

    /** A stored file as DanhSachAnhSuVuRespon.AnhSuVu. */
    static Map<String, Object> photoView(Map<String, Object> f) {
        return Json.obj("id", f.get("id"), "url", f.get("url"), "createddate", f.get("createDate"), "timePicture", f.get("createDate"),
                "doccode", f.get("documentId"), "documentId", f.get("documentId"), "subdoccode", f.get("subDocId"),
                "subdoccode2", f.get("subDocId"), "repairInforId", f.get("infoRepairId"), "fileno", f.get("fileName"),
                "garaUrn", f.get("garaURN"), "latitude", num(f.get("latitude")), "longtitude", num(f.get("longtitude")),
                "address", f.get("address"), "rotate", "0", "ispcupload", "true".equals(s(f.get("pcUpload"))),
                "pcUpload", s(f.get("pcUpload")), "repairSolution", f.get("repairSolution"), "checked", false);
    }

    static double num(Object v) {
        try { return Double.parseDouble(s(v)); } catch (NumberFormatException e) { return 0; }
    }

    Res claimPhotos(Req r) {
        Map<String, Object> c = claim(r);
        String doc = r.str("idLoaiChungTu", "documentId"), sub = r.str("idCategory", "idcategory"),
                repair = r.str("repairInforId"), garaKey = r.str("garaURN");
        Map<String, Object> g = garaKey == null ? null : st.garage(garaKey);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : st.filesOf(c)) {
            if (doc != null && !doc.equals(s(f.get("documentId")))) continue;
            if (sub != null && !sub.equals(s(f.get("subDocId")))) continue;
            if (repair != null && !repair.equals(s(f.get("infoRepairId")))) continue;
            if (garaKey != null && !(garaKey.equals(s(f.get("garaURN"))) || garaKey.equals(s(f.get("garaId")))
                    || g != null && s(g.get("id")).equals(s(f.get("garaId"))))) continue;
            out.add(photoView(f));
        }
        return Res.json(200, out);
    }

    Res vehiclePhotos(Req r) {
        Map<String, Object> c = claim(r);
        List<Object> out = new ArrayList<>();
        Map<String, Object> p = st.policy(s(c.get("policyURN")));
        if (p != null) for (Object u : (List<Object>) p.getOrDefault("_photos", new ArrayList<>())) out.add(Json.obj("url", u));
        for (Map<String, Object> f : st.filesOf(c)) if ("4".equals(s(f.get("documentId")))) out.add(Json.obj("url", f.get("url")));
        return Res.json(200, out);
    }

    /** Call<String>: true when the file was found and deleted, false otherwise. */
    Res deletePhoto(Req r) throws IOException {
        Map<String, Object> c = claim(r);
        String url = r.strOr("fileUrl", r.strOr("url", ""));
        for (Map<String, Object> f : st.filesOf(c)) {
            if (!url.equals(s(f.get("url"))) && !url.endsWith("/files/" + s(f.get("id")) + "/" + s(f.get("fileName")))) continue;
            f.put("_deleted", true);
            Files.deleteIfExists(st.uploadDir.resolve(s(f.get("id"))));
            st.log(c, r.user, "xóa ảnh " + f.get("id"));
            return Res.json(200, true);
        }
        return Res.json(200, false);
    }

    /** Photo counts by document group and insurance scope (SoLuongFileAnhKhoiChungTu). */
    Res photoCounts(Req r) {
        Map<String, Object> c = claim(r);
        String[][] groups = {{"2", "29"}, {"3", "12"}, {"4", "15"}, {"5", "25"}, {"6", "18"}, {"7", "52"}, {"8", "53"}};
        List<Object> data = new ArrayList<>();
        for (String[] gr : groups) {
            List<Object> scopes = new ArrayList<>();
            for (Map<String, Object> sc : st.scopes) {
                int scopeId = Integer.parseInt(s(sc.get("claimScopeId")));
                int qty = 0;
                List<Object> repairs = new ArrayList<>();
                for (Map<String, Object> ri : st.repairInfos) {
                    if (!s(c.get("id")).equals(s(ri.get("claimId"))) || scopeId != (int) num(ri.get("scopeId"))) continue;
                    int n = 0;
                    for (Map<String, Object> f : st.filesOf(c)) if (s(ri.get("id")).equals(s(f.get("infoRepairId")))) n++;
                    repairs.add(Json.obj("infoRepairId", (int) num(ri.get("id")), "inforPlateNumber", ri.get("licensePlates"), "quantity", n,
                            "documents", repairDocuments(c, ri)));
                }
                for (Map<String, Object> f : st.filesOf(c)) if (gr[1].equals(s(f.get("documentId"))) && scopeId == scopeOf(f)) qty++;
                scopes.add(Json.obj("scopeId", scopeId, "quantity", qty, "infoRepairs", repairs));
            }
            data.add(Json.obj("groupCode", gr[0], "documentId", gr[1], "scopes", scopes));
        }
        return Res.json(200, Json.obj("status", 1, "message", "Thành công", "data", data));
    }

    /** The scope a file counts under: its plate record's scope, else a numeric sub-document 1..5, else 1. */
    int scopeOf(Map<String, Object> f) {
        Map<String, Object> ri = Store.byKey(st.repairInfos, "id", s(f.get("infoRepairId")));
        if (ri != null) return (int) num(ri.get("scopeId"));
        String sub = s(f.get("subDocId"));
        return sub.matches("[1-5]") ? Integer.parseInt(sub) : 1;
    }

    /** The documents of a plate record (Documents / DocumentBsx / CountImageBsx), counted from the uploads. */
    List<Object> repairDocuments(Map<String, Object> c, Map<String, Object> ri) {
        List<Object> out = new ArrayList<>();
        int order = 1;
        for (String doc : new String[]{"35", "43", "37", "45"}) {
            int n = 0;
            for (Map<String, Object> f : st.filesOf(c))
                if (doc.equals(s(f.get("documentId"))) && s(ri.get("id")).equals(s(f.get("infoRepairId")))) n++;
            int group = (int) num(ri.get("carGroupType"));
            out.add(Json.obj("id", Integer.parseInt(doc), "documentId", Integer.parseInt(doc), "nameVN", DOC_NAMES.get(doc),
                    "quantity", n, "status", n > 0 ? "1" : "0", "require", "35".equals(doc) ? 1 : 0, "typeUpload", 1, "typeProfile", 1,
                    "orderNumber", order++, "garaId", 0, "beneficiaryId", 0, "repairInforId", (int) num(ri.get("id")),
                    "carGroupType", group, "carGroupTypeName", in(group, 1, 2, 3) ? new String[]{"Xe con", "Xe khách", "Xe tải"}[group - 1] : "Các loại khác", "licensePlates", ri.get("licensePlates"),
                    "updatedDate", ""));
        }
        return out;
    }

    static final Map<String, String> DOC_NAMES = Map.of("35", "Ảnh tổn thất tài sản bên thứ ba", "43", "Ảnh hiện trạng tài sản",
            "37", "Giấy tờ xe bên thứ ba", "45", "Giấy phép lái xe bên thứ ba");

    Res offlineSync(Req r) {
        Map<String, Object> c = claim(r);
        List<Object> syncs = (List<Object>) c.computeIfAbsent("_offlineSyncs", k -> new ArrayList<>());
        Map<String, Object> row = Json.obj("plateNumber", r.strOr("plateNumber", ""), "createdDateOffline", r.strOr("createdDateOffline", ""),
                "syncedAt", Store.now(), "files", st.filesOf(c).size());
        syncs.add(row);
        st.log(c, r.user, "đồng bộ hồ sơ offline " + r.strOr("plateNumber", ""));
        return ok("Đồng bộ thành công", Json.obj("claimId", c.get("id"), "sync", row));
    }

    Res categoryChildren(Req r) {
        Set<Long> ids = new HashSet<>();
        for (Object o : r.list("results")) ids.add((long) num(o));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : st.categories)
            if (n.get("parentId") != null && ids.contains(((Number) n.get("parentId")).longValue())) out.add(Store.categoryView(n));
        return Res.json(200, out);
    }

    /** Categories under parrentURN (everything when 0) whose name has the keyword; with carGroup, only that vehicle group. */
    Res categorySearch(Req r, boolean byGroup) {
        long parent = (long) num(r.strOr("parrentURN", r.strOr("parentURN", "0")));
        String kw = Store.fold(r.strOr("keyWord", ""));
        int group = byGroup ? r.intv("carGroup", 0) : 0;
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : st.categories) {
            if (n.get("parentId") == null) continue;
            if (parent != 0 && !st.isUnder(n, parent)) continue;
            if (group > 0 && (int) num(n.get("carGroup")) != group) continue;
            if (!kw.isEmpty() && !Store.fold(s(n.get("pathName"))).contains(kw)) continue;
            out.add(Store.categoryView(n));
        }
        return Res.json(200, out);
    }

    /** Non-physical scopes (2, 3, 5) of the claim with their plate records (one document each) by asset type, a vehicle group's under "Ô tô". */
    Res otherScopes(Req r) {
        Map<String, Object> c = claim(r);
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> rv : st.reserves(c)) {
            int scopeId = Integer.parseInt(s(rv.get("claimScopeId")));
            if (!in(scopeId, 2, 3, 5)) continue;
            List<Object> assets = new ArrayList<>();
            for (Object[] a : new Object[][]{{2, "Ô tô"}, {1, "Các loại khác"}}) {
                List<Object> docs = new ArrayList<>();
                for (Map<String, Object> ri : st.repairInfos)
                    if (s(c.get("id")).equals(s(ri.get("claimId"))) && scopeId == (int) num(ri.get("scopeId"))
                            && (int) a[0] == (in((int) num(ri.get("carGroupType")), 1, 2, 3) ? 2 : 1)) docs.add(repairDocuments(c, ri).get(0));
                assets.add(Json.obj("assetName", a[1], "carGroupType", a[0], "documents", docs));
            }
            data.add(Json.obj("scopeId", scopeId, "scopeName", rv.get("claimScopeName"), "typeAsset", assets));
        }
        return Res.json(200, Json.obj("status", 1, "message", data.isEmpty() ? "Hồ sơ không có phạm vi khác vật chất" : "Thành công", "data", data));
    }

    /** A new plate record (a third-party vehicle or asset) under a scope; data's last row is the new record. */
    Res addPlate(Req r) {
        Map<String, Object> c = claim(r);
        String plate = r.str("licensePlates");
        int scopeId = r.intv("scopeId", 0), group = r.intv("carGroupType", 0);
        if (plate == null) throw fail(400, 2, "Thiếu biển số / tên tài sản");
        if (!in(scopeId, 1, 2, 3, 4, 5)) throw fail(400, 3, "Phạm vi không hợp lệ");
        for (Map<String, Object> ri : st.repairInfos)
            if (s(c.get("id")).equals(s(ri.get("claimId"))) && scopeId == (int) num(ri.get("scopeId"))
                    && Store.plate(plate).equals(Store.plate(s(ri.get("licensePlates")))))
                throw fail(400, 4, "Biển số " + plate + " đã có trong hồ sơ");
        Map<String, Object> ri = Json.obj("id", String.valueOf(st.newId()), "claimId", s(c.get("id")), "carGroupType", group,
                "scopeId", scopeId, "licensePlates", plate.trim().toUpperCase(Locale.ROOT));
        st.repairInfos.add(ri);
        st.log(c, r.user, "thêm biển số " + plate);
        return Res.json(200, Json.obj("status", 1, "message", "Thêm biển số thành công", "data", repairDocuments(c, ri)));
    }

    Res plates(Req r) {
        Map<String, Object> c = claim(r);
        int scopeId = r.intv("scopeId", 0);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> ri : st.repairInfos)
            if (s(c.get("id")).equals(s(ri.get("claimId"))) && (scopeId == 0 || scopeId == (int) num(ri.get("scopeId"))))
                out.add(Json.obj("id", (int) num(ri.get("id")), "claimId", Integer.parseInt(s(c.get("id"))), "carGroupType", (int) num(ri.get("carGroupType")),
                        "scopeId", (int) num(ri.get("scopeId")), "licensePlates", ri.get("licensePlates"), "documents", repairDocuments(c, ri)));
        return Res.json(200, Json.obj("status", 1, "message", "Thành công", "data", out));
    }

    List<Map<String, Object>> garagesOf(Map<String, Object> c) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> g = st.garage(s(c.get("garaId")));
        if (g != null) out.add(Store.view(g));
        return out;
    }

    /** The claim's garage and the other garages that sent it a repair quote (_quoteGaras). */
    List<Map<String, Object>> claimAndQuoteGarages(Map<String, Object> c) {
        List<Map<String, Object>> gs = garagesOf(c);
        for (Object id : (List<Object>) c.getOrDefault("_quoteGaras", new ArrayList<>())) {
            Map<String, Object> g = st.garage(s(id));
            if (g != null && !s(g.get("id")).equals(s(c.get("garaId")))) gs.add(Store.view(g));
        }
        return gs;
    }

    Res claimGarages(Req r) {
        List<Map<String, Object>> gs = claimAndQuoteGarages(claim(r));
        return Res.json(200, Json.obj("status", !gs.isEmpty(), "msg", gs.isEmpty() ? "Hồ sơ chưa có gara sửa chữa" : "Thành công",
                "data", gs));
    }

    /** The claim's document checklist, counted from the uploads; garage documents only with a garage id. */
    List<Object> documentList(Map<String, Object> c, String garaId) {
        List<Object> out = new ArrayList<>();
        int order = 1;
        for (Map<String, Object> d : st.documentTypes) {
            boolean garageDoc = Boolean.TRUE.equals(d.get("garage"));
            if (garaId == null == garageDoc) continue;
            String id = s(d.get("id"));
            int n = 0;
            String last = "";
            for (Map<String, Object> f : st.filesOf(c))
                if (id.equals(s(f.get("documentId"))) && (garaId == null || garaId.equals(s(f.get("garaId"))))) { n++; last = s(f.get("uploadedAt")); }
            out.add(Json.obj("id", Integer.parseInt(id), "documentId", Integer.parseInt(id), "nameVN", d.get("name"),
                    "status", n > 0 ? "1" : "0", "quantity", n, "require", d.get("require"), "typeUpload", 1, "typeProfile", 1,
                    "orderNumber", order++, "updatedDate", last, "garaId", garaId == null ? null : Integer.parseInt(garaId)));
        }
        return out;
    }

    Res garageDocumentList(Req r) {
        Map<String, Object> c = claim(r);
        String gid = r.strOr("garaId", s(c.get("garaId")));
        if (st.garage(gid) == null) throw fail(404, 2, "Không tìm thấy gara " + gid);
        return Res.json(200, Json.obj("documentList", documentList(c, s(st.garage(gid).get("id")))));
    }

    /** The claim's document summary as a one-page PDF (raw bytes). */
    Res claimPdf(Req r) {
        Map<String, Object> c = claim(r);
        Map<String, Object> g = st.garage(r.strOr("garaId", s(c.get("garaId"))));
        List<String> lines = new ArrayList<>();
        lines.add("Ho so boi thuong " + c.get("claimURN"));
        lines.add("Bien so: " + c.get("registerNo") + "   Trang thai: " + c.get("status"));
        lines.add("Nguoi thong bao: " + c.get("announcername") + " - " + c.get("announcerphone"));
        lines.add("Gara: " + (g == null ? "-" : g.get("nameVN")));
        for (Object o : documentList(c, null)) {
            Map<String, Object> d = (Map<String, Object>) o;
            lines.add(" - " + d.get("nameVN") + ": " + d.get("quantity"));
        }
        return new Res(200, "application/pdf", Pdf.onePage(lines));
    }

    /* ================= account and video call ================= */

    Res changePassword(Req r) {
        Map<String, Object> a = r.user;
        String name = r.str("userName", "username");
        if (name != null && !name.equalsIgnoreCase(s(a.get("username")))) throw fail(403, 2, "Tên đăng nhập không khớp với phiên đăng nhập");
        if (!s(a.get("password")).equals(r.strOr("oldPassword", ""))) throw fail(400, 3, "Mật khẩu cũ không đúng");
        String np = r.strOr("newPassword", "");
        if (np.length() < 6) throw fail(400, 4, "Mật khẩu mới phải có ít nhất 6 ký tự");
        if (np.equals(a.get("password"))) throw fail(400, 5, "Mật khẩu mới phải khác mật khẩu cũ");
        a.put("password", np);
        return ok("Đổi mật khẩu thành công", Json.obj("userName", a.get("username")));
    }

    Res createPassword(Req r) {
        Map<String, Object> a = st.account(r.str("username", "userName"));
        if (a == null) return error(200, 2, "Tài khoản không tồn tại");
        if (!Boolean.TRUE.equals(a.get("firstLogin"))) return error(200, 3, "Tài khoản đã có mật khẩu");
        String np = r.strOr("password", "");
        if (np.length() < 6) return error(200, 4, "Mật khẩu mới phải có ít nhất 6 ký tự");
        a.put("password", np);
        a.put("firstLogin", false);
        return Res.json(200, Json.obj("code", 1, "message", "Tạo mật khẩu thành công"));
    }

    Res videoCall(Req r) {
        Map<String, Object> c = claim(r);
        String mobile = r.strOr("contactMobile", ""), email = r.strOr("contactEmail", "");
        if (!mobile.matches("\\+?\\d{9,12}") && !email.contains("@")) throw fail(400, 2, "Số điện thoại hoặc email không hợp lệ");
        List<Object> calls = (List<Object>) c.computeIfAbsent("_calls", k -> new ArrayList<>());
        String url = "https://meetuat.example/eclaim" + c.get("claimURN") + "n" + (calls.size() + 1);
        calls.add(Json.obj("createdDate", Store.now(), "url", url, "contactMobile", mobile, "contactEmail", email));
        st.log(c, r.user, "gọi video " + mobile);
        return ok("Tạo phòng gọi video thành công", Json.obj("url", url));
    }

    Res videoCallHistory(Req r) {
        Map<String, Object> c = claim(r);
        return Res.json(200, Json.obj("code", 1, "message", "Thành công", "data", c.getOrDefault("_calls", new ArrayList<>())));
    }

    /* ================= the legacy ASPX pages ================= */

    /**
     * Sign-in (form POST or GET query): username and password (also userName/user/tendangnhap,
     * matkhau/pass), device, push token. Replies {code:1,status:true,message,msg,data:{access_token,
     * idnhanvien, username, fullName, buId, buName, permissions[], isFirstLogin, accountIsExist,
     * postcodes{data:[...]}, listgara[...]}}; wrong credentials give 400 {code:0,status:false,...}.
     */
    Res login(Req r) {
        String user = r.str("username", "userName", "user", "tendangnhap", "taikhoan", "email");
        String pass = r.str("password", "passWord", "pass", "matkhau");
        Map<String, Object> a = st.account(user);
        if (user == null || pass == null) throw new Fail(loginError("Bạn chưa nhập tên đăng nhập hoặc mật khẩu"));
        if (a == null || !pass.equals(a.get("password"))) throw new Fail(loginError("Sai tên đăng nhập hoặc mật khẩu"));
        String device = r.str("device", "deviceId", "imei", "androidId");
        String token = st.newToken();
        if (device != null) {
            if (!device.equals(a.get("_device")))
                st.tokens.values().removeIf(x -> x == a); // another device signs in: the old sessions end
            a.put("_device", device);
        }
        a.put("_pushToken", r.str("token", "tokenFirebase", "keytokenfirebase", "pushToken", ""));
        st.tokens.put(token, a);
        Map<String, Object> e = st.employee(s(a.get("employeeId")));
        Map<String, Object> b = e == null ? null : st.bu(s(e.get("buId")));
        List<Object> perms = st.permissionSets.getOrDefault(s(a.get("permissionSet")), new ArrayList<>());
        List<Object> pcs = new ArrayList<>();
        for (Map<String, Object> pc : st.postCodes) pcs.add(Json.obj("id", pc.get("id"), "pkPostCode", pc.get("pkPostCode"),
                "pkProvince", pc.get("pkProvince"), "pkDistrict", pc.get("pkDistrict"), "pkCommune", pc.get("pkCommune"), "pkAddress", pc.get("pkAddress")));
        Map<String, Object> data = Json.obj("access_token", token, "idnhanvien", s(a.get("employeeId")), "username", a.get("username"),
                "fullName", e == null ? "" : e.get("fullName"), "buId", b == null ? "" : b.get("id"), "buName", b == null ? "" : b.get("nameVN"),
                "role", e == null ? "" : e.get("role"), "permissions", perms, "isFirstLogin", Boolean.TRUE.equals(a.get("firstLogin")),
                "accountIsExist", true, "postcodes", Json.obj("data", pcs), "listgara", views(st.garages));
        return Res.json(200, Json.obj("code", 1, "status", true, "message", "Đăng nhập thành công", "msg", "Đăng nhập thành công", "data", data));
    }

    static Res loginError(String m) {
        return Res.json(400, Json.obj("code", 0, "status", false, "message", m, "msg", m, "messageError", m));
    }

    /** AppDangXuat.aspx?idnhanvien=&access_token=&hinhthucdangxuat=&device=&kinhdo=&vido= -> {status, msg}. */
    Res logout(Req r) {
        String token = r.str("access_token", "token");
        Map<String, Object> a = token == null ? null : st.tokens.get(token);
        // a forced logout (hinhthucdangxuat=1) of a session already ended, by a sign-in on another device, is done
        if (a == null && "1".equals(r.str("hinhthucdangxuat"))) return Res.json(200, Json.obj("status", true, "msg", "Phiên đăng nhập đã kết thúc"));
        if (a == null) return Res.json(200, Json.obj("status", false, "msg", "Phiên đăng nhập không hợp lệ"));
        String id = r.str("idnhanvien");
        if (id != null && !id.equals(s(a.get("employeeId")))) return Res.json(200, Json.obj("status", false, "msg", "Mã nhân viên không khớp"));
        st.tokens.remove(token);
        a.put("_lastLogout", Json.obj("time", Store.now(), "kind", r.strOr("hinhthucdangxuat", ""), "lng", r.strOr("kinhdo", ""), "lat", r.strOr("vido", "")));
        return Res.json(200, Json.obj("status", true, "msg", "Đăng xuất thành công"));
    }

    /**
     * AppGuiBanTinToaDo_Offline.aspx: {"danhsachbantintoado":[{kinhdo, idnhanvien, vido, device, ...}]} as the
     * JSON body or in any form/query field. Replies {status, device}: device is the one the employee last
     * signed in with (the app signs out when it differs from its own).
     */
    Res gpsReport(Req r) {
        List<Object> rows = null;
        Object direct = r.params.get("danhsachbantintoado");
        if (direct != null) rows = r.list("danhsachbantintoado");
        else for (Object v : r.params.values()) {
            Object j = v instanceof String ? Json.tryParse((String) v) : v;
            if (j instanceof Map && ((Map<String, Object>) j).get("danhsachbantintoado") instanceof List) {
                rows = (List<Object>) ((Map<String, Object>) j).get("danhsachbantintoado");
                break;
            }
        }
        if (rows == null || rows.isEmpty()) return Res.json(400, Json.obj("status", false, "device", "", "msg", "Không có bản tin tọa độ"));
        String sent = "", emp = r.strOr("idnhanvien", "");
        for (Object o : rows) {
            if (!(o instanceof Map)) continue;
            Map<String, Object> row = (Map<String, Object>) o;
            sent = s(row.get("device"));
            if (emp.isEmpty()) emp = s(row.get("idnhanvien"));
            Map<String, Object> rec = new LinkedHashMap<>(row);
            rec.put("_receivedAt", Store.now());
            st.gpsReports.add(rec);
        }
        String device = sent;
        for (Map<String, Object> a : st.accounts)
            if (emp.equals(s(a.get("employeeId"))) && a.get("_device") != null) device = s(a.get("_device"));
        return Res.json(200, Json.obj("status", true, "device", device, "msg", "Đã nhận " + rows.size() + " bản tin"));
    }

    /* ================= debug ================= */

    /** Reloads the data file: every write and upload is gone; issued tokens stay valid. */
    Res reset(Req r) throws IOException {
        Store fresh = new Store(st.dataFile, Files.createTempDirectory("stub-uploads"));
        for (Map.Entry<String, Map<String, Object>> t : st.tokens.entrySet()) { // sessions outlive a reset
            Map<String, Object> a = fresh.account(s(t.getValue().get("username")));
            if (a != null) fresh.tokens.put(t.getKey(), a);
        }
        st = fresh;
        return Res.json(200, Json.obj("ok", true, "claims", fresh.claims.size()));
    }

    /** Cuts off every later request of the route given (none: of no route) until the next _drop or _reset. */
    Res drop(Req r) {
        st.dropped.clear();
        String route = r.str("route");
        if (route != null && !route.isBlank()) st.dropped.add(route);
        return Res.json(200, Json.obj("ok", true, "dropped", new ArrayList<>(st.dropped)));
    }

    /** Records a request for the debug route (the last 500). */
    void record(Req r, int status) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : r.params.entrySet()) {
            String v = Http.text(e.getValue());
            params.put(e.getKey(), v != null && v.length() > 2000 ? v.substring(0, 2000) + "..." : e.getValue());
        }
        st.requests.add(Json.obj("time", Store.now(), "method", r.method, "route", r.route, "path", r.path, "status", status,
                "user", r.user == null ? null : r.user.get("username"), "actionId", r.header("actionId"),
                "submitId", r.header("submitId"), "claimId", r.header("claimId"), "params", params,
                "files", r.files.size()));
        while (st.requests.size() > 500) st.requests.remove(0);
    }
}
