/*
 * Stand-in for the app's sign-in and business backend (POST /app/customer/<name>, port 20084): plain, in memory, no
 * admin, no persistence. The body is the Base64 of RSA/PKCS1 128-byte blocks of the JSON params, decrypted with the
 * stubs' private key; the answer is the plain envelope {is_success, error_code, error_msg, response_data}, made from
 * the customers, tokens, stores, machines, notices and orders it keeps and from what the request says. Also serves
 * the update file at GET /app/download/<app_name>_<version_name>.apk.
 */
package stubserver;

import static stubserver.StubServers.map;

import com.clj.fastble.SimulatedMachine;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackendStub {

    public static final class Customer {
        public int id;
        public String account, uuid;
    }

    public static final class Store {
        public int id;
        public String name, latitude, longitude;
    }

    public static final class Machine {
        public int id, storeId, drivePrice = 100, onlinePrice = 100, offlinePrice = 100, min = 100, max = 1000;
        /** 1 = working. */
        public int status = 1;
        public int malfunctionStatus;
        public String qrCode, managementCode, sensorId;
        /** null = the simulated machine's MAC. */
        public String mac;
    }

    public static final class Notice {
        public int id, storeId;
        public String title, content, datetime;
        public boolean informed;
    }

    public static final class Order {
        public String orderNo, merchantId, payType, storeName;
        public int machineId, price, customerId;
        public LocalDateTime payTime, refundTime;
        public boolean paid, refunded, started;
    }

    public static final String VERSION_PATH = "https://api.example:20084/app/download";
    public static final List<String> ALL_CHANNELS = Arrays.asList("stripe", "payjp", "alipay", "wechat", "google", "line", "paypay", "aupay", "apple");
    private static final DateTimeFormatter DATETIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The app's version is 7; a higher one makes it offer an update. */
    public static volatile int versionCode = 7;
    public static final List<String> channels = new CopyOnWriteArrayList<>(ALL_CHANNELS);
    public static final List<StubServers.Logged> log = new CopyOnWriteArrayList<>();
    public static final Map<Integer, Customer> customers = new LinkedHashMap<>();
    /** token -> customer id. */
    public static final Map<String, Integer> tokens = new HashMap<>();
    public static final Map<Integer, Store> stores = new LinkedHashMap<>();
    public static final List<Machine> machines = new ArrayList<>();
    public static final List<Notice> notices = new ArrayList<>();
    public static final Map<String, Order> orders = new LinkedHashMap<>();
    public static volatile Map<String, Object> lastCounters;
    private static int seq;

    private BackendStub() {
    }

    /** Every token becomes unknown: the next request that carries one answers "008". */
    public static synchronized void expireTokens() {
        tokens.clear();
    }

    /** Every customer becomes unknown: the next request of one answers "012". */
    public static synchronized void forgetCustomers() {
        customers.clear();
        tokens.clear();
    }

    public static synchronized Machine machineBySensor(String sensorId) {
        return machines.stream().filter(m -> m.sensorId.equals(sensorId)).findFirst().orElse(null);
    }

    static String macOf(String sensorId) {
        Machine m = machineBySensor(sensorId);
        return m != null && m.mac != null ? m.mac : SimulatedMachine.mac;
    }

    static synchronized int priceOf(String orderNo) {
        Order o = orders.get(orderNo);
        return o == null ? 100 : o.price;
    }

    static synchronized void reset() {
        versionCode = 7;
        channels.clear();
        channels.addAll(ALL_CHANNELS);
        log.clear();
        customers.clear();
        tokens.clear();
        stores.clear();
        machines.clear();
        notices.clear();
        orders.clear();
        lastCounters = null;
        seq = 1000;
        store(1, "クレーンパーク新宿店", "35.6909", "139.7003");
        store(2, "クレーンパーク渋谷店", "35.6595", "139.7005");
        machine(193, 1, "QRC0001", "A-01", "SENSOR0001", 1);
        machine(201, 2, "QRC0002", "B-01", "SENSOR0002", 0);
        machine(202, 2, "QRC0003", "B-02", "SENSOR0003", 1);
        LocalDateTime now = LocalDateTime.now().withNano(0);
        for (int i = 0; i < 17; i++) {
            Notice n = new Notice();
            n.id = i + 1;
            n.storeId = i < 14 ? 1 : 2;
            n.title = "お知らせ " + n.id;
            n.content = "店舗からのお知らせ " + n.id + " の本文です。";
            n.datetime = now.minusDays(i).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            notices.add(n);
        }
        LocalDateTime monthStart = now.withDayOfMonth(1).toLocalDate().atStartOfDay();
        long span = java.time.Duration.between(monthStart, now).getSeconds();
        for (int i = 0; i < 30; i++) {
            Order o = new Order();
            o.orderNo = String.format("CP%08d", 90000001 + i);
            o.merchantId = "MER0001";
            o.payType = ALL_CHANNELS.get(i % 8);
            o.machineId = i % 2 == 0 ? 193 : 202;
            o.storeName = stores.get(i % 2 == 0 ? 1 : 2).name;
            o.price = 100 * (1 + i % 5);
            o.payTime = i < 26 ? monthStart.plusSeconds(span * (i + 1) / 27) : monthStart.minusDays(i - 24);
            o.paid = true;
            o.started = true;
            if (i % 6 == 5) {
                o.refunded = true;
                o.refundTime = o.payTime.plusMinutes(5).isAfter(now) ? o.payTime : o.payTime.plusMinutes(5);
            }
            orders.put(o.orderNo, o);
        }
    }

    private static void store(int id, String name, String lat, String lng) {
        Store s = new Store();
        s.id = id;
        s.name = name;
        s.latitude = lat;
        s.longitude = lng;
        stores.put(id, s);
    }

    private static void machine(int id, int storeId, String qr, String code, String sensor, int status) {
        Machine m = new Machine();
        m.id = id;
        m.storeId = storeId;
        m.qrCode = qr;
        m.managementCode = code;
        m.sensorId = sensor;
        m.status = status;
        machines.add(m);
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/app/download/") && path.endsWith(".apk")) {
            StubServers.send(ex, 200, "application/vnd.android.package-archive", apk());
            return;
        }
        if (!"POST".equals(ex.getRequestMethod()) || !path.startsWith("/app/customer/")) {
            StubServers.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String json = StubServers.decrypt(StubServers.body(ex));
        Map<String, Object> p = null;
        try {
            p = json == null ? null : StubServers.GSON.fromJson(json, Map.class);
        } catch (RuntimeException ignored) {
        }
        log.add(new StubServers.Logged(path, json, p));
        Object reply;
        synchronized (BackendStub.class) {
            reply = p == null ? fail("001", "request could not be decrypted")
                    : answer(path.substring("/app/customer/".length()), p, ex.getRequestHeaders());
        }
        StubServers.send(ex, 200, "application/json; charset=utf-8", StubServers.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static Object answer(String name, Map<String, Object> p, Headers headers) {
        if (!name.equals("register") && !name.equals("login")) {
            String cid = headers.getFirst("Customer-Id");
            String token = headers.getFirst("Signature");
            if (cid != null && !cid.isEmpty() && !cid.equals("0") && !customers.containsKey(num(cid))) {
                return fail("012", "customer does not exist");
            }
            if (token != null && !token.isEmpty() && !tokens.containsKey(token)) {
                return fail("008", "token expired");
            }
        }
        LocalDateTime now = LocalDateTime.now().withNano(0);
        Order o = orders.get(str(p, "order_no"));
        switch (name) {
            case "register": {
                Customer c = new Customer();
                c.id = ++seq;
                c.account = String.format("CP%08d", c.id);
                c.uuid = StubServers.nonce();
                customers.put(c.id, c);
                return ok(map("customer_id", c.id, "customer_account", c.account, "app_uuid", c.uuid, "mobile_brand", str(p, "mobile_brand"),
                        "phone_systems", num(p.get("phone_systems")), "sys_version_code", str(p, "sys_version_code"), "login_method", 1, "language_id", 1));
            }
            case "login": {
                Customer c = customers.values().stream().filter(x -> x.account.equals(str(p, "customer_account"))).findFirst().orElse(null);
                if (c == null) {
                    return fail("012", "customer does not exist");
                }
                String token = StubServers.nonce();
                tokens.put(token, c.id);
                return ok(map("str_token", token, "customer_account", c.account, "customer_id", c.id, "app_uuid", c.uuid, "login_method", 1));
            }
            case "international": {
                List<Object> items = new ArrayList<>();
                for (int i = 0; i < 34; i++) {
                    String text = i == 30 ? "管理番号" : i == 31 ? "の機械でスタッフの呼び出しがありました。" : "テキスト" + (i + 1);
                    items.add(map("content_id", i + 1, "language_id", num(p.get("language_id")), "page_id", num(p.get("page_id")), "position_id", i + 1, "content", text));
                }
                return ok(items);
            }
            case "check_customer_order":
                return ok(map("list_order", p.get("list_order") == null ? new ArrayList<>() : p.get("list_order")));
            case "app_version":
                return ok(map("version_code", versionCode, "app_name", str(p, "app_name"), "version_name", "1.0." + versionCode,
                        "version_path", VERSION_PATH, "os_type", str(p, "os_type")));
            case "scan_qr_code": {
                String qr = str(p, "qr_code");
                Machine m = machines.stream().filter(x -> x.qrCode.equals(qr)).findFirst()
                        .orElse(machines.stream().filter(x -> qr.contains(x.qrCode)).findFirst().orElse(null));
                if (m == null) {
                    return fail("010", "machine not found");
                }
                return ok(map("machine_id", m.id, "machine_code", "M" + m.id, "machine_type", "crane", "machine_type_name", "クレーンゲーム",
                        "store_id", m.storeId, "store_name", stores.get(m.storeId).name, "management_code", m.managementCode, "sensor_id", m.sensorId,
                        "drive_price", m.drivePrice, "online_price", m.onlinePrice, "offline_price", m.offlinePrice,
                        "charging_limit_min", m.min, "charging_limit_max", m.max, "status", m.status));
            }
            case "change_machine_status": {
                int id = num(p.get("machine_id"));
                machines.stream().filter(x -> x.id == id).forEach(x -> x.malfunctionStatus = num(p.get("malfunction_status")));
                return ok(map("machine_id", id, "malfunction_status", num(p.get("malfunction_status"))));
            }
            case "update_sensor_counter":
                lastCounters = new LinkedHashMap<>(p);
                return ok(map("log_id", ++seq));
            case "calling_staff_push_information":
                return ok(map("calling_log_id", ++seq, "machine_id", num(p.get("machine_id"))));
            case "payment_type":
                return ok(channels.stream().map(c -> map("channel", c)).collect(Collectors.toList()));
            case "create_order": {
                o = new Order();
                o.orderNo = "CP" + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (++seq);
                o.merchantId = "MER0001";
                o.payType = str(p, "pay_type");
                o.price = num(p.get("pay_price"));
                o.machineId = num(p.get("machine_id"));
                o.customerId = num(headers.getFirst("Customer-Id"));
                int machineId = o.machineId;
                Machine m = machines.stream().filter(x -> x.id == machineId).findFirst().orElse(null);
                o.storeName = m == null ? "" : stores.get(m.storeId).name;
                o.payTime = now;
                orders.put(o.orderNo, o);
                return ok(map("merchant_order_code", o.orderNo, "merchant_id", o.merchantId, "channel", o.payType,
                        "zalroria_token", StubServers.nonce(), "payment_kind", o.payType, "result", "SUCCESS", "trade_code", "T" + o.orderNo,
                        "order_no", o.orderNo, "pay_price", o.price));
            }
            case "pay_result":
                return o == null ? fail("013", "order not found") : ok(map("order_no", o.orderNo, "order_payment_status", paid(o)));
            case "sensor_failed_connect":
                return ok(map("sensor_id", str(p, "sensor_id")));
            case "refund":
                if (o == null) {
                    return fail("013", "order not found");
                }
                o.refunded = true;
                o.refundTime = now;
                return ok(map("order_no", o.orderNo, "order_refund_status", true, "refund_amount", o.price));
            case "complete_order":
                if (o == null) {
                    return fail("013", "order not found");
                }
                o.started = paid(o);
                return ok(map("order_no", o.orderNo, "machine_set_start_datetime", o.started, "remaining_seconds", 0));
            case "order_history": {
                int year = num(p.get("query_year")), month = num(p.get("query_month"));
                List<Order> list = orders.values().stream()
                        .filter(x -> paid(x) && x.payTime.getYear() == year && x.payTime.getMonthValue() == month)
                        .sorted(Comparator.comparing((Order x) -> x.payTime).reversed()).collect(Collectors.toList());
                List<Object> items = page(list, p).stream().map(x -> map("order_no", x.orderNo, "store_name", x.storeName,
                        "machine_name", "M" + x.machineId, "payment_kind", x.payType, "pay_datetime", x.payTime.format(DATETIME),
                        "pay_day", x.payTime.getDayOfMonth(), "pay_month", x.payTime.getMonthValue(),
                        "pay_time", x.payTime.format(DateTimeFormatter.ofPattern("HH:mm")), "pay_amt", x.price,
                        "refund_status", x.refunded ? 1 : 0, "refund_amount", x.refunded ? x.price : 0,
                        "refund_datetime", x.refunded ? x.refundTime.format(DATETIME) : "")).collect(Collectors.toList());
                return ok(map("total_count", list.size(), "list_order_history", items));
            }
            case "notice_list": {
                int store = num(p.get("store_id"));
                List<Notice> list = notices.stream().filter(n -> n.storeId == store)
                        .sorted(Comparator.comparing((Notice n) -> n.id).reversed()).collect(Collectors.toList());
                List<Object> items = page(list, p).stream().map(n -> map("notice_id", n.id, "notice_title", n.title,
                        "push_jp_datetime", n.datetime, "notice_content", n.content, "informed_flg", n.informed)).collect(Collectors.toList());
                return ok(map("total_count", list.size(), "list_notice", items));
            }
            case "notice_detail": {
                Notice n = notices.stream().filter(x -> x.id == num(p.get("notice_id"))).findFirst().orElse(null);
                if (n == null) {
                    return fail("014", "notice not found");
                }
                n.informed = true;
                return ok(map("notice_id", n.id, "notice_title", n.title, "push_jp_datetime", n.datetime, "notice_content", n.content,
                        "creator_name", "運営事務局"));
            }
            case "store_list_on_map":
                return ok(map("store_list", stores.values().stream().map(s -> map("store_id", s.id, "store_name", s.name,
                        "latitude", s.latitude, "longitude", s.longitude)).collect(Collectors.toList())));
            default:
                return fail("404", "unknown endpoint " + name);
        }
    }

    private static boolean paid(Order o) {
        return o.paid || PayStub.isPaid(o.orderNo);
    }

    /** start_index and limit_count (a count) of the list. */
    private static <T> List<T> page(List<T> list, Map<String, Object> p) {
        int start = Math.max(0, Math.min(num(p.get("start_index")), list.size()));
        int limit = num(p.get("limit_count"));
        return list.subList(start, Math.min(list.size(), start + (limit > 0 ? limit : 10)));
    }

    private static Map<String, Object> ok(Object data) {
        return map("is_success", 1, "error_code", "", "error_msg", "", "response_data", data);
    }

    private static Map<String, Object> fail(String code, String msg) {
        return map("is_success", 0, "error_code", code, "error_msg", msg, "response_data", null);
    }

    private static String str(Map<String, Object> p, String key) {
        Object v = p.get(key);
        return v == null ? "" : v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue()) : v.toString();
    }

    private static int num(Object v) {
        try {
            return v instanceof Number ? ((Number) v).intValue() : v == null ? 0 : (int) Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A small APK-like zip. */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("<manifest package=\"com.zalroria.cranepark\"/>".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
