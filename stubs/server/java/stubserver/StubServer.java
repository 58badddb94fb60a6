// Replacement of the app's print-station server for tests and local runs: a JDK HttpServer with Gson
// that keeps accounts, tokens, stations, print files, orders and records in memory, loaded from a
// JSON data file (stubs/server/data.json). Errors answer an HTTP status equal to the error code.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Every request becomes one string map of parameters, taken from the query string and from either
 * a JSON object body or a multipart form, plus a map of uploaded file parts; route then runs while
 * holding the server's lock, so the in-memory maps see one request at a time. Byte results go out
 * with a type guessed from the path, strings as plain text and everything else as JSON. Logins,
 * sign-ups and phone binding hand out random tokens that auth maps back to an account, and
 * updatePoint credits an order's money as points once, and only after markPaid.
 */
public class StubServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final String[] USER_KEYS = {"MobileID", "PhoneNo", "Nickname", "BirthDay", "Sex", "Point",
            "BonusPoint", "Account", "MachineId", "Email", "url"};
    private static final Pattern PDF_PAGE = Pattern.compile("/Type\\s*/Page(?!s)");
    private static final String WX_APPID = "wx5f3c9a1e2b7d4c60", WX_MCH = "1500213701", ALI_APPID = "2019061265512345";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonArray> cities = new LinkedHashMap<>();
    private final JsonArray banners;
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>(); // phone -> account
    private final Map<String, String> tokens = new HashMap<>();             // token -> phone
    private final Map<String, String> verifyCodes = new HashMap<>();        // phone -> code
    private final Map<String, JsonObject> files = new LinkedHashMap<>();    // PIN -> print file
    private final Map<String, String> fileOwners = new HashMap<>();         // PIN -> phone
    private final Set<String> usedPins = new HashSet<>();
    private final Map<String, JsonObject> orders = new HashMap<>();         // trade number -> order
    private final Map<String, byte[]> stored = new HashMap<>();             // name under /files/ -> bytes
    private HttpServer server;

    /** An HTTP error: status = code, body = text. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String text) {
            super(text);
            this.code = code;
        }
    }

    private static class Part {
        final String fileName;
        final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    public StubServer(Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("cities").entrySet()) {
            cities.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        banners = data.has("banners") ? data.getAsJsonArray("banners") : new JsonArray();
        if (data.has("accounts")) {
            for (JsonElement e : data.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                accounts.put(a.get("PhoneNo").getAsString(), a);
            }
        }
    }

    public static StubServer start(int port, Path dataFile) throws IOException {
        return new StubServer(dataFile).start(port);
    }

    /** Listens on 127.0.0.1:port (0 picks a free port). */
    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        // Each exchange on its own thread: a request no one answers holds up no other.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** For tests only: no payment provider reaches this server, so a test marks an order paid. */
    public synchronized boolean markPaid(String tradeNo) {
        JsonObject order = orders.get(tradeNo);
        if (order != null) order.addProperty("paid", true);
        return order != null;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json"));
        System.out.println("Stub server listening at " + s.url());
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> p = new HashMap<>();
            Map<String, Part> parts = new HashMap<>();
            readParams(ex, p, parts);
            Object result;
            synchronized (this) {
                result = route(path, p, parts);
            }
            if (result instanceof byte[]) {
                out = (byte[]) result;
                String guess = URLConnection.guessContentTypeFromName(path);
                type = guess != null ? guess : "application/octet-stream";
            } else if (result instanceof String) {
                out = ((String) result).getBytes(UTF_8);
                type = "text/plain; charset=utf-8";
            } else {
                out = gson.toJson((JsonElement) result).getBytes(UTF_8);
            }
        } catch (Fail f) {
            code = f.code;
            type = "text/plain; charset=utf-8";
            out = f.getMessage().getBytes(UTF_8);
        } catch (RuntimeException e) {
            code = 500;
            type = "text/plain; charset=utf-8";
            out = String.valueOf(e).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private void readParams(HttpExchange ex, Map<String, String> p, Map<String, Part> parts) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        byte[] body = readAll(ex.getRequestBody());
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) {
            String boundary = ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
            parseMultipart(new String(body, ISO_8859_1), "--" + boundary, p, parts);
        } else if (body.length > 0) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject().entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
        }
    }

    /** Splits a multipart/form-data body (read as ISO-8859-1, one char a byte) into fields and files. */
    private static void parseMultipart(String s, String delim, Map<String, String> p, Map<String, Part> parts) {
        int pos = s.indexOf(delim);
        while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
            int start = s.indexOf("\r\n", pos) + 2;
            int end = s.indexOf("\r\n" + delim, start);
            int split = s.indexOf("\r\n\r\n", start);
            if (end < 0 || split < 0) break;
            String headers = s.substring(start, split);
            byte[] data = s.substring(split + 4, end).getBytes(ISO_8859_1);
            String name = attr(headers, "name"), fileName = attr(headers, "filename");
            if (fileName != null) parts.put(name, new Part(fileName, data));
            else p.put(name, new String(data, UTF_8));
            pos = end + 2;
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? new String(m.group(1).getBytes(ISO_8859_1), UTF_8) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private Object route(String path, Map<String, String> p, Map<String, Part> parts) {
        if (path.startsWith("files/")) {
            byte[] data = stored.get(path.substring(6));
            if (data == null) throw new Fail(404, "no such file");
            return data;
        }
        switch (path) {
            case "APPGetPhoneVerifyCode": return verifyCode(p);
            case "APPUserRegister": return register(p);
            case "APPUserLogin": return login(p);
            case "APPGetUserInfo":
            case "APPGetUserAvatar": return userInfo(auth(p));
            case "APPUserLoginByWechat": return loginByWechat(p);
            case "APPBindPhone": return bindPhone(p);
            case "APPUploadMachineInfo": return bindMachine(p);
            case "APPChangeUserPassword": return changePassword(p);
            case "APPUploadAvatar": return uploadAvatar(p, parts);
            case "APPModifyNickname": auth(p).addProperty("Nickname", p.get("Nickname")); return new JsonObject();
            case "APPModifyEmail": auth(p).addProperty("Email", p.get("Email")); return new JsonObject();
            case "APPGetOrderInfo": return orderInfo(p);
            case "APPUpdatePoint": return updatePoint(p);
            case "APPGetRechargeRecord": return obj("RechargeList", list(auth(p), "RechargeList"));
            case "APPGetConsumeRecord": return obj("ConsumeList", list(auth(p), "ConsumeList"));
            case "APPGetMyMessage": return obj("MessageList", list(auth(p), "MessageList"));
            case "APPGetSalesNetworkInquiry": return stations(p.get("CityName"));
            case "APPGetBannerList": return result(true, banners, null);
            case "APPUserUploadFiles": return uploadFile(p, parts);
            case "APPGetPrintFileList": return obj("PrintFileList", fileList(auth(p), 1));
            case "APPGetMyDocumentsList": return obj("MyDocumentsList", fileList(auth(p), 2));
            case "APPUserDeletePrintJob": return deleteFile(p);
            case "APPChangeJobType": ownFile(auth(p), p.get("pincode")).addProperty("JobType", 2); return new JsonObject();
            default: throw new Fail(404, "unknown path");
        }
    }

    // ---- accounts ----

    private JsonObject verifyCode(Map<String, String> p) {
        String code = String.format("%06d", random.nextInt(1000000));
        verifyCodes.put(p.get("PhoneNo"), code);
        return obj("VerifyCode", code);
    }

    private JsonObject register(Map<String, String> p) {
        String phone = p.get("PhoneNo");
        JsonObject r = new JsonObject();
        if (phone == null || accounts.containsKey(phone)) {
            r.addProperty("RegisterSucess", false);
            return r;
        }
        JsonObject a = new JsonObject();
        a.addProperty("MobileID", phone);
        a.addProperty("PhoneNo", phone);
        a.addProperty("Account", phone);
        a.addProperty("Password", p.get("Password"));
        String machineId = p.get("machineId");
        a.addProperty("MachineId", machineId == null || machineId.isEmpty() ? "0" : machineId);
        a.addProperty("Email", p.get("emailAddress"));
        a.addProperty("Nickname", p.get("Nickname"));
        a.addProperty("url", p.get("HeadImageUrl"));
        a.addProperty("UnionId", p.get("UnionId"));
        a.addProperty("Sex", 0);
        a.addProperty("Point", 0);
        a.addProperty("BonusPoint", 0);
        accounts.put(phone, a);
        r.addProperty("RegisterSucess", true);
        r.addProperty("Token", newToken(phone));
        return r;
    }

    /** The account of that phone when the MD5 hash matches; 801 otherwise. */
    private JsonObject checkPassword(String phone, String md5) {
        JsonObject a = phone == null ? null : accounts.get(phone);
        if (a == null || md5 == null || !md5.equalsIgnoreCase(str(a, "Password"))) {
            throw new Fail(801, "wrong phone number or password");
        }
        return a;
    }

    private JsonObject login(Map<String, String> p) {
        checkPassword(p.get("CID"), p.get("Password"));
        JsonObject r = obj("LoginSucess", true);
        r.addProperty("Token", newToken(p.get("CID")));
        return r;
    }

    private JsonObject loginByWechat(Map<String, String> p) {
        String unionid = p.get("unionid");
        for (JsonObject a : accounts.values()) {
            if (unionid != null && unionid.equals(str(a, "UnionId"))) {
                JsonObject r = obj("Auth_status", "login_ok");
                r.addProperty("Token", newToken(str(a, "PhoneNo")));
                r.add("UserInfo", userInfo(a));
                return r;
            }
        }
        return obj("Auth_status", "need_bind");
    }

    private JsonObject bindPhone(Map<String, String> p) {
        checkPassword(p.get("CID"), p.get("Password")).addProperty("UnionId", p.get("UnionId"));
        JsonObject r = obj("LoginSucess", true);
        r.addProperty("Token", newToken(p.get("CID")));
        return r;
    }

    private JsonObject bindMachine(Map<String, String> p) {
        JsonObject a = auth(p);
        String machineId = p.get("MachineId");
        for (JsonArray list : cities.values()) {
            for (JsonElement s : list) {
                if (str(s.getAsJsonObject(), "MachineId").equals(machineId)) {
                    a.addProperty("MachineId", machineId);
                    return result(true, null, null);
                }
            }
        }
        return result(false, null, "unknown station");
    }

    private JsonObject changePassword(Map<String, String> p) {
        JsonObject a = p.get("PhoneNo") == null ? null : accounts.get(p.get("PhoneNo"));
        String pwd = p.get("Password"), newPwd = p.get("NewPassword");
        boolean ok = a != null && pwd != null && pwd.equals(newPwd);
        if (ok) a.addProperty("Password", md5(newPwd));
        return obj("ChangeUserPasswordSuccess", ok);
    }

    private JsonObject uploadAvatar(Map<String, String> p, Map<String, Part> parts) {
        JsonObject a = auth(p);
        Part f = part(parts, "file");
        String name = "avatar_" + str(a, "MobileID") + "_" + System.nanoTime() + extension(f.fileName);
        stored.put(name, f.data);
        a.addProperty("url", url() + "files/" + name);
        return obj("ChangeHeadImageUrl", str(a, "url"));
    }

    // ---- points, orders ----

    private JsonObject orderInfo(Map<String, String> p) {
        JsonObject a = auth(p);
        boolean wechat = "WECHATPAY".equals(p.get("app_pay_type"));
        String tradeNo = LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%06d", random.nextInt(1000000));
        String nonce = new BigInteger(64, random).toString(16), ts = String.valueOf(System.currentTimeMillis() / 1000);
        // The prepay id is made up locally, while WeChat Pay issues a real one only from its
        // unified order API, so the WeChat client cannot pay with it.
        String prepayId = "wx" + tradeNo + nonce;
        TreeMap<String, String> kv = new TreeMap<>();
        if (wechat) {
            kv.put("appid", WX_APPID);
            kv.put("partnerid", WX_MCH);
            kv.put("prepayid", prepayId);
            kv.put("package", "Sign=WXPay");
            kv.put("noncestr", nonce);
            kv.put("timestamp", ts);
        } else {
            kv.put("app_id", ALI_APPID);
            kv.put("biz_content", "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + p.get("money")
                    + "\",\"subject\":\"积分充值\",\"product_code\":\"QUICK_MSECURITY_PAY\"}");
            kv.put("charset", "utf-8");
            kv.put("method", "alipay.trade.app.pay");
            kv.put("sign_type", "RSA2");
            kv.put("timestamp", LocalDateTime.now(ZoneOffset.ofHours(8)).format(TIME).replace('T', ' '));
            kv.put("version", "1.0");
        }
        StringBuilder signStr = new StringBuilder(), encodeStr = new StringBuilder();
        for (Map.Entry<String, String> e : kv.entrySet()) {
            signStr.append(signStr.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            encodeStr.append(encodeStr.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(encode(e.getValue()));
        }
        // Both branches sign with MD5 over the key-sorted pairs plus a fixed key; WeChat Pay's app
        // signature is built this way with the merchant key, but Alipay's RSA2 needs a
        // SHA256withRSA signature from the merchant's private key, so Alipay would reject this
        // one.
        String sign = md5(signStr + "&key=stubserver").toUpperCase();
        JsonObject o = new JsonObject();
        o.addProperty("appid", wechat ? WX_APPID : ALI_APPID);
        o.addProperty("partnerid", wechat ? WX_MCH : "");
        o.addProperty("prepayid", wechat ? prepayId : "");
        o.addProperty("package", "Sign=WXPay");
        o.addProperty("noncestr", nonce);
        o.addProperty("timestamp", ts);
        o.addProperty("sign", sign);
        o.addProperty("out_trade_no", tradeNo);
        o.addProperty("signStr", signStr.toString());
        o.addProperty("encodeStr", encodeStr + "&sign=" + encode(sign));
        o.addProperty("tradenumber", tradeNo);
        JsonObject order = obj("owner", str(a, "PhoneNo"));
        order.addProperty("money", p.get("money"));
        order.addProperty("paid", false);
        order.addProperty("credited", false);
        orders.put(tradeNo, order);
        JsonArray data = new JsonArray();
        data.add(o);
        return result(true, data, null);
    }

    private JsonObject updatePoint(Map<String, String> p) {
        JsonObject a = auth(p);
        JsonObject order = p.get("out_trade_no") == null ? null : orders.get(p.get("out_trade_no"));
        if (order == null || !str(order, "owner").equals(str(a, "PhoneNo")) || !order.get("paid").getAsBoolean()) {
            return result(false, null, "order not paid");
        }
        if (order.get("credited").getAsBoolean()) return result(false, null, "order already credited");
        order.addProperty("credited", true);
        int points = (int) Double.parseDouble(str(order, "money"));
        a.addProperty("Point", a.get("Point").getAsInt() + points);
        String now = now();
        JsonObject recharge = obj("DealTime", now);
        recharge.addProperty("DealPoint", String.valueOf(points));
        recharge.addProperty("PayMethod", p.get("trade_type"));
        list(a, "RechargeList").add(recharge);
        JsonObject deal = obj("DealTime", now);
        deal.addProperty("DealPoint", String.valueOf(points));
        deal.addProperty("DealType", "recharge");
        list(a, "ConsumeList").add(deal);
        return result(true, a.get("Point").getAsString(), null);
    }

    // ---- stations, print files ----

    private JsonObject stations(String city) {
        JsonArray list = city == null ? null : cities.get(city);
        return obj("SalesNetworkList", list != null ? list : new JsonArray());
    }

    private JsonObject uploadFile(Map<String, String> p, Map<String, Part> parts) {
        JsonObject a = auth(p);
        Part f = part(parts, "upload0");
        String text = new String(f.data, ISO_8859_1);
        int pages = 1;
        if (text.startsWith("%PDF") || f.fileName.toLowerCase().endsWith(".pdf")) {
            if (text.contains("/Encrypt")) throw new Fail(916, "encrypted PDF");
            Matcher m = PDF_PAGE.matcher(text);
            for (pages = 0; m.find(); ) pages++;
            pages = Math.max(pages, 1);
        }
        String pin;
        do {
            pin = String.format("%06d", random.nextInt(1000000));
        } while (!usedPins.add(pin));
        String name = pin + extension(f.fileName);
        stored.put(name, f.data);
        String location = "127.0.0.1:" + getPort() + "/files/" + name;
        JsonObject file = obj("FileName", f.fileName);
        file.addProperty("UploadTime", now());
        file.addProperty("Pages", pages);
        file.addProperty("JobType", Integer.parseInt(p.get("JobType")));
        file.addProperty("PaperType", "A4");
        file.addProperty("Payment", 0);
        file.addProperty("PIN", pin);
        file.addProperty("FilePath", location);
        file.addProperty("ThumbnailPath", location);
        file.addProperty("JobStatus", "0");
        files.put(pin, file);
        fileOwners.put(pin, str(a, "PhoneNo"));
        return file;
    }

    private JsonArray fileList(JsonObject a, int jobType) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonObject> e : files.entrySet()) {
            if (fileOwners.get(e.getKey()).equals(str(a, "PhoneNo")) && e.getValue().get("JobType").getAsInt() == jobType) {
                list.add(e.getValue());
            }
        }
        return list;
    }

    /** The account's file of that PIN; 404 otherwise. */
    private JsonObject ownFile(JsonObject a, String pin) {
        if (pin == null || !files.containsKey(pin) || !fileOwners.get(pin).equals(str(a, "PhoneNo"))) {
            throw new Fail(404, "unknown pin");
        }
        return files.get(pin);
    }

    private String deleteFile(Map<String, String> p) {
        JsonObject file = ownFile(auth(p), p.get("Pincode"));
        files.remove(str(file, "PIN"));
        fileOwners.remove(str(file, "PIN"));
        String path = str(file, "FilePath");
        stored.remove(path.substring(path.lastIndexOf('/') + 1));
        return "deleted";
    }

    // ---- helpers ----

    /** The account of the request's auth_token; 401 for an unknown token. */
    private JsonObject auth(Map<String, String> p) {
        String phone = p.get("auth_token") == null ? null : tokens.get(p.get("auth_token"));
        if (phone == null || !accounts.containsKey(phone)) throw new Fail(401, "unknown token");
        return accounts.get(phone);
    }

    private String newToken(String phone) {
        String token = new BigInteger(128, random).toString(16);
        tokens.put(token, phone);
        return token;
    }

    private static JsonObject userInfo(JsonObject a) {
        JsonObject u = new JsonObject();
        for (String key : USER_KEYS) {
            if (a.has(key)) u.add(key, a.get(key));
        }
        return u;
    }

    private static JsonArray list(JsonObject a, String key) {
        if (!a.has(key)) a.add(key, new JsonArray());
        return a.getAsJsonArray(key);
    }

    private static Part part(Map<String, Part> parts, String name) {
        Part f = parts.get(name);
        if (f == null) throw new Fail(400, "missing file part " + name);
        return f;
    }

    private JsonObject result(boolean success, Object data, String message) {
        JsonObject r = obj("success", success);
        if (data != null) r.add("data", gson.toJsonTree(data));
        if (message != null) r.addProperty("message", message);
        return r;
    }

    private JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, gson.toJsonTree(value));
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(TIME);
    }

    private static String extension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot).toLowerCase();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
