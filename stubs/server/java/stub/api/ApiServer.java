// Stand-in for the carclean app's API server, which can't be had here. It answers the bizCodes the
// app sends from one shop's records, loaded fresh from a seed file on each start and kept in
// memory; it checks the app's request signature like Connection.sign() does.
package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public final class ApiServer {
    private final HttpServer http;
    private final Shop shop;
    private final SecureRandom random = new SecureRandom();

    private ApiServer(HttpServer http, Shop shop) {
        this.http = http;
        this.shop = shop;
    }

    /** Loads the seed and serves it on 127.0.0.1 at a free port. */
    public static ApiServer start(File seed) throws IOException {
        return start(seed, 0);
    }

    private static ApiServer start(File seed, int port) throws IOException {
        ApiServer s = new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), new Shop(seed));
        s.http.createContext("/api/", s::handle);
        s.http.start();
        return s;
    }

    /** e.g. http://127.0.0.1:PORT/api/ ; the app posts to baseUrl() + bizCode. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Manual use: [port [seed]]; defaults: a free port and stubs/server/seed.json. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ApiServer s = start(new File(args.length > 1 ? args[1] : "stubs/server/seed.json"), port);
        System.out.println(s.baseUrl());
    }

    // ---- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> p = params(body);
            String bizCode = ex.getRequestURI().getPath().substring("/api/".length()).toLowerCase(Locale.ROOT);
            if (!bizCode.equals("account/login") && !signed(ex.getRequestHeaders(), p)) throw new Shop.Refused("签名失败");
            JsonElement data = answer(bizCode, p);
            answer.addProperty("Status", true);
            answer.addProperty("StatusMessage", "操作成功");
            if (data != null) answer.add("data", data);
        } catch (Shop.Refused e) {
            answer.addProperty("Status", false);
            answer.addProperty("StatusMessage", e.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("Status", false);
            answer.addProperty("StatusMessage", "服务器错误: " + e);
        }
        byte[] out = Shop.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Form-encoded UTF-8, as the app sends its params. */
    private static Map<String, String> params(String body) {
        Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return p;
    }

    /**
     * Connection.sign(): params with non-empty values under lower-cased names, plus uid and ts, sorted,
     * joined name=value with &, the APP_TOKEN appended, MD5 as lowercase hex. The app signs a null
     * value as absent but sends it as "null", so a sign without the "null" values is accepted too.
     */
    private boolean signed(Headers h, Map<String, String> p) {
        String uid = h.getFirst("Uid"), ts = h.getFirst("Ts"), sign = h.getFirst("Sign");
        if (uid == null || ts == null || sign == null || shop.token == null || !uid.equals(shop.account.UID)) return false;
        return sign.equalsIgnoreCase(sign(p, uid, ts, false)) || sign.equalsIgnoreCase(sign(p, uid, ts, true));
    }

    private String sign(Map<String, String> p, String uid, String ts, boolean dropNullText) {
        Map<String, String> k = new TreeMap<>();
        k.put("uid", uid);
        k.put("ts", ts);
        p.forEach((n, v) -> {
            if (!v.isEmpty() && !(dropNullText && v.equals("null"))) k.put(n.toLowerCase(Locale.ROOT), v);
        });
        String text = k.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&")) + shop.token;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- bizCodes

    /** A param's value, with "" for a missing one or the text "null" the app sends for a null. */
    private static String get(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null || v.equals("null") ? "" : v.trim();
    }

    private static double amount(String v, String message) {
        try {
            double d = Double.parseDouble(v);
            if (d < 0 || Double.isNaN(d) || Double.isInfinite(d)) throw new Shop.Refused(message);
            return d;
        } catch (NumberFormatException e) {
            throw new Shop.Refused(message);
        }
    }

    private static int count(String v, String message) {
        try {
            int i = (int) Double.parseDouble(v);
            if (i < 0) throw new Shop.Refused(message);
            return i;
        } catch (NumberFormatException e) {
            throw new Shop.Refused(message);
        }
    }

    private static String nextId(java.util.stream.Stream<String> ids) {
        return String.valueOf(ids.mapToLong(id -> {
            try {
                return Long.parseLong(id);
            } catch (NumberFormatException e) {
                return 0;
            }
        }).max().orElse(0) + 1);
    }

    private JsonElement answer(String bizCode, Map<String, String> p) {
        switch (bizCode) {
            case "account/login": {
                if (!get(p, "UserName").equals(shop.account.UserName) || !p.getOrDefault("UserPassWord", "").equals(shop.account.password))
                    throw new Shop.Refused("用户名或密码错误");
                shop.clientId = get(p, "ClientID");
                shop.token = new BigInteger(128, random).toString(16);
                return Shop.obj("UID", shop.account.UID, "APP_TOKEN", shop.token);
            }
            case "user/gethomepagedata":
                return shop.mainModel();
            case "user/getuserinfo":
                return shop.shopUser();
            case "user/updateuserinfo": {
                for (String k : new String[]{"INTRODUCE", "LINK_MAN", "LINK_TEL", "LINK_EMAIL"})
                    if (!get(p, k).isEmpty()) shop.info.addProperty(k, get(p, k));
                return null;
            }
            case "user/updatepassword": {
                if (!p.getOrDefault("OLD_PASSWORD", "").equals(shop.account.password)) throw new Shop.Refused("原密码错误");
                if (get(p, "NEW_PASSWORD").isEmpty()) throw new Shop.Refused("新密码不能为空");
                shop.account.password = p.get("NEW_PASSWORD");
                return null;
            }
            case "user/getturnoverinfo":
                return shop.balanceModel();
            case "user/applywithdrawal": {
                double a = amount(get(p, "amount"), "请输入正确的提现金额");
                if (a <= 0) throw new Shop.Refused("请输入正确的提现金额");
                if (!shop.boundWeixin()) throw new Shop.Refused("账号尚未绑定微信公众号");
                if (a > shop.withdrawable()) throw new Shop.Refused("余额不足，可提现金额为" + Shop.money(shop.withdrawable()) + "元");
                Shop.Entry w = new Shop.Entry();
                w.AMOUNT = Shop.r2(a);
                w.STATE = "审核中";
                w.at = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
                shop.withdrawals.add(w);
                return null;
            }
            case "user/getreportinfo":
                return shop.reportModel();
            case "user/getcards":
                return Shop.arr(shop.cards.stream().map(shop::cardModel));
            case "user/updatecard": {
                boolean add = get(p, "CARD_ID").equals("-1");
                Shop.Card c = add ? new Shop.Card() : shop.card(get(p, "CARD_ID"));
                if (add && get(p, "CARD_NAME").isEmpty()) throw new Shop.Refused("请输入套餐名称");
                double price = !add && get(p, "AMOUNT").isEmpty() ? c.AMOUNT : amount(get(p, "AMOUNT"), "请输入正确的套餐价格");
                int limit = !add && get(p, "USE_LIMIT").isEmpty() ? c.USE_LIMIT : count(get(p, "USE_LIMIT"), "请输入正确的套餐次数");
                int term = !add && get(p, "TERM_MONTH").isEmpty() ? c.TERM_MONTH : count(get(p, "TERM_MONTH"), "请输入正确的套餐有效期");
                if (add) {
                    c.CARD_ID = nextId(shop.cards.stream().map(x -> x.CARD_ID));
                    c.CARD_DESC = "";
                    c.READ_ONLY = false;
                    shop.cards.add(c);
                }
                if (!get(p, "CARD_NAME").isEmpty()) c.CARD_NAME = get(p, "CARD_NAME");
                if (!get(p, "CARD_DESC").isEmpty()) c.CARD_DESC = get(p, "CARD_DESC");
                c.AMOUNT = price;
                c.USE_LIMIT = limit;
                c.TERM_MONTH = term;
                c.IS_ENABLED = get(p, "IS_ENABLED").equals("N") ? "N" : "Y";
                return null;
            }
            case "user/getservicelist":
                return shop.serviceList(get(p, "service_type"));
            case "user/updateservice": {
                boolean add = get(p, "SERVICE_ID").equals("-1");
                Shop.Service sv = add ? new Shop.Service() : shop.service(get(p, "SERVICE_ID"));
                if (add && get(p, "SERVICE_NAME").isEmpty()) throw new Shop.Refused("请输入业务名称");
                if (add && get(p, "AMOUNT").isEmpty()) throw new Shop.Refused("请输入业务价格");
                double price = get(p, "AMOUNT").isEmpty() ? sv.AMOUNT : amount(get(p, "AMOUNT"), "请输入正确的业务价格");
                if (add) {
                    sv.SERVICE_ID = nextId(shop.services.stream().map(x -> x.SERVICE_ID));
                    sv.SERVICE_TYPE = "02";
                    shop.services.add(sv);
                }
                if (!get(p, "SERVICE_NAME").isEmpty()) sv.SERVICE_NAME = get(p, "SERVICE_NAME");
                sv.AMOUNT = price;
                sv.IS_ENABLED = get(p, "IS_ENABLED").equals("N") ? "N" : "Y";
                return null;
            }
            case "user/deleteservice":
                shop.services.remove(shop.service(get(p, "SERVICE_ID")));
                return null;
            case "user/getserviceinfo":
                return shop.serviceInfo();
            case "customer/getlist":
                return Shop.arr(shop.customers.stream().map(c -> shop.customerModel(c, false)));
            case "customer/getinfo":
                return shop.customerModel(shop.customer(get(p, "open_id")), true);
            case "user/getuserhistory":
                return shop.history();
            case "user/getmessagelist":
                return shop.messageList();
            default:
                throw new Shop.Refused("未知接口: " + bizCode);
        }
    }
}
