// Stand-in for the carclean app's API server, which can't be had here: the one shop's records,
// loaded from the seed, and the answers computed from them and today's date.
package stub.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class Shop {
    static final Gson GSON = new Gson();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** A refused request: its message goes back as StatusMessage. */
    static final class Refused extends RuntimeException {
        Refused(String message) { super(message); }
    }

    // Seed records (field names are the seed's keys); daysAgo/time become "at" on load.
    static class Dated { int daysAgo; String time; transient LocalDateTime at; }
    static class Account { String UID, UserName, password; }
    static class Service { String SERVICE_ID, SERVICE_TYPE, SERVICE_NAME, IS_ENABLED; double AMOUNT; }
    static class Card { String CARD_ID, CARD_NAME, CARD_DESC, IS_ENABLED; double AMOUNT; int USE_LIMIT, TERM_MONTH; Boolean READ_ONLY; }
    static class Amounted extends Dated { double AMOUNT; }
    static class Held extends Dated { String CARD_ID, SOURCE; int SURPLUS_COUNT; transient Card rule; transient double amount; }
    static class Customer extends Dated { String OPEN_ID, NICK_NAME, HEAD_PIC, MOBILE, EMAIL, IS_VIP; List<Held> cards = new ArrayList<>(); JsonArray cars = new JsonArray(); }
    static class Order extends Amounted { String OPEN_ID, ORDER_TYPE, PRODUCT_NAME; boolean ONLINE; transient Customer who; }
    static class Entry extends Amounted { String STATE, TYPE, TITLE, CONTENT; }
    static class Seed {
        Account account; JsonObject shop; JsonObject qr;
        List<Service> services; List<Card> cards; List<Customer> customers; List<Order> orders;
        List<Entry> commissions, bonuses, withdrawals, messages;
    }

    final Account account;
    final JsonObject info, qr;
    final List<Service> services;
    final List<Card> cards;
    final List<Customer> customers;
    final List<Order> orders;   // 充值 (card bought), 消费 (paid service), 交易 (card use, AMOUNT = count)
    final List<Entry> commissions, bonuses, withdrawals, messages;
    String token, clientId;

    Shop(File seedFile) throws IOException {
        Seed s;
        try (Reader r = Files.newBufferedReader(seedFile.toPath(), StandardCharsets.UTF_8)) {
            s = GSON.fromJson(r, Seed.class);
        }
        account = s.account; info = s.shop; qr = s.qr;
        services = s.services; cards = s.cards; customers = s.customers; orders = s.orders;
        commissions = s.commissions; bonuses = s.bonuses; withdrawals = s.withdrawals; messages = s.messages;
        Stream.of(orders, commissions, bonuses, withdrawals, messages).flatMap(List::stream).forEach(Shop::date);
        for (Customer c : customers) {
            date(c);
            for (Held h : c.cards) {
                date(h);
                h.rule = card(h.CARD_ID);
                h.amount = h.rule.AMOUNT;
                Order o = new Order();
                o.OPEN_ID = c.OPEN_ID; o.ORDER_TYPE = "充值"; o.PRODUCT_NAME = h.rule.CARD_NAME;
                o.AMOUNT = h.amount; o.ONLINE = true; o.at = h.at;
                orders.add(o);
            }
        }
        for (Order o : orders) o.who = customer(o.OPEN_ID);
    }

    private static void date(Dated d) {
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        LocalDateTime at = LocalDate.now().minusDays(d.daysAgo).atTime(LocalTime.parse(d.time == null ? "09:00" : d.time));
        d.at = at.isAfter(now) ? now : at;
    }

    // ---- lookups

    Card card(String id) {
        return cards.stream().filter(c -> c.CARD_ID.equals(id)).findFirst().orElseThrow(() -> new Refused("套餐不存在"));
    }

    Service service(String id) {
        return services.stream().filter(c -> c.SERVICE_ID.equals(id)).findFirst().orElseThrow(() -> new Refused("业务不存在"));
    }

    Customer customer(String openId) {
        return customers.stream().filter(c -> c.OPEN_ID.equals(openId)).findFirst().orElseThrow(() -> new Refused("客户不存在"));
    }

    boolean boundWeixin() { return info.has("boundWeixin") && info.get("boundWeixin").getAsBoolean(); }

    // ---- figures

    static double r2(double v) { return Math.round(v * 100) / 100.0; }

    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    static <T extends Dated> List<T> newest(List<T> l) {
        return l.stream().sorted(Comparator.comparing((Dated d) -> d.at).reversed()).collect(Collectors.toList());
    }

    static Predicate<Dated> on(LocalDate day) { return d -> d.at.toLocalDate().equals(day); }

    static Predicate<Dated> in(YearMonth m) { return d -> YearMonth.from(d.at).equals(m); }

    static Predicate<Dated> all() { return d -> true; }

    static <T extends Amounted> double sum(List<T> l, Predicate<? super T> p) {
        return r2(l.stream().filter(p).mapToDouble(e -> e.AMOUNT).sum());
    }

    /** Orders that bring money (充值 and 消费); 交易 is a card use and counts times, not money. */
    List<Order> paid() { return orders.stream().filter(o -> !"交易".equals(o.ORDER_TYPE)).collect(Collectors.toList()); }

    List<Order> paid(Predicate<Dated> p) { return paid().stream().filter(p).collect(Collectors.toList()); }

    List<Order> recharges(Predicate<Dated> p) { return paid(p).stream().filter(o -> "充值".equals(o.ORDER_TYPE)).collect(Collectors.toList()); }

    /** Online takings + commissions + red packets - withdrawals not refused. */
    double balance() {
        double online = sum(paid(), o -> o.ONLINE);
        double out = sum(withdrawals, w -> !"已拒绝".equals(w.STATE));
        return r2(online + sum(commissions, all()) + sum(bonuses, all()) - out);
    }

    /** The balance less today's online takings, which are settled tomorrow. */
    double withdrawable() {
        LocalDate today = LocalDate.now();
        return Math.max(0, r2(balance() - sum(paid(on(today)), o -> o.ONLINE)));
    }

    static boolean expired(Held h) { return termDate(h).isBefore(LocalDate.now()); }

    static LocalDate termDate(Held h) { return h.at.toLocalDate().plusMonths(h.rule.TERM_MONTH); }

    static double surplusAmount(Held h) {
        return h.rule.USE_LIMIT <= 0 ? 0 : r2(h.amount * h.SURPLUS_COUNT / h.rule.USE_LIMIT);
    }

    // ---- answers (JSON shaped like the app's model classes)

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Stream<JsonObject> s) {
        JsonArray a = new JsonArray();
        s.forEach(a::add);
        return a;
    }

    /** An order's amount as the app shows it: times for a card use (交易), money otherwise. */
    static String orderAmount(Order o) { return "交易".equals(o.ORDER_TYPE) ? String.valueOf(Math.round(o.AMOUNT)) : money(o.AMOUNT); }

    JsonObject mainModel() {
        LocalDate today = LocalDate.now();
        YearMonth month = YearMonth.now();
        List<Held> held = customers.stream().flatMap(c -> c.cards.stream()).collect(Collectors.toList());
        return obj("BUSINESS_NAME", info.get("BUSINESS_NAME").getAsString(),
                "BalanceAmount", balance(),
                "CommissionAmount", sum(commissions, on(today)),
                "BonusAmount", sum(bonuses, on(today)),
                "TurnoverAmount", sum(paid(on(today)), all()),
                "CommissionMonthAmount", sum(commissions, in(month)),
                "BonusMonthAmount", sum(bonuses, in(month)),
                "TurnoverMonthAmount", sum(paid(in(month)), all()),
                "TurnoverCount", paid(on(today)).size(),
                "TurnoverMonthCount", paid(in(month)).size(),
                "OrdinaryCount", customers.stream().filter(c -> !"Y".equals(c.IS_VIP)).count(),
                "MemberCount", customers.stream().filter(c -> "Y".equals(c.IS_VIP)).count(),
                "ChangeCount", held.stream().filter(h -> "换购".equals(h.SOURCE)).count(),
                "PlatformCardCount", held.stream().filter(h -> "平台".equals(h.SOURCE)).count());
    }

    JsonObject shopUser() {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"BUSINESS_NAME", "BUSINESS_ADDRESS", "BUSINESS_ACCOUNT", "INTRODUCE", "LINK_MAN", "LINK_TEL", "LINK_EMAIL", "QR_LIST"})
            o.add(k, info.get(k));
        o.addProperty("BALANCE_AMOUNT", money(balance()));
        return o;
    }

    JsonObject balanceModel() {
        YearMonth month = YearMonth.now();
        return obj("BalanceAmount", balance(),
                "BonusMonthAmount", sum(bonuses, in(month)),
                "CommissionMonthAmount", sum(commissions, in(month)),
                "WithdrawalsAmount", withdrawable(),
                "IsBandWeixin", boundWeixin(),
                "WithdrawalsList", arr(newest(withdrawals).stream().map(w -> obj("ORDER_DATE", TIME.format(w.at), "STATE", w.STATE, "AMOUNT", w.AMOUNT))),
                "TurnoverList", arr(newest(paid()).stream().map(o -> obj("AMOUNT", o.AMOUNT, "ORDER_DATE", TIME.format(o.at),
                        "ORDER_TYPE", o.ORDER_TYPE, "PRODUCT_NAME", o.PRODUCT_NAME, "USER_NAME", o.who.NICK_NAME, "IS_VIP", o.who.IS_VIP))));
    }

    JsonObject reportModel() {
        LocalDate today = LocalDate.now();
        YearMonth month = YearMonth.now();
        DateTimeFormatter dayName = DateTimeFormatter.ofPattern("yyyy/MM/dd"), monthName = DateTimeFormatter.ofPattern("yyyy-MM");
        List<LocalDate> days = new ArrayList<>();
        for (int i = 6; i >= 0; i--) days.add(today.minusDays(i));
        List<YearMonth> months = new ArrayList<>();
        for (int i = 5; i >= 0; i--) months.add(month.minusMonths(i));
        Function<ToDoubleFunction<LocalDate>, JsonArray> dayHistory = f ->
                arr(days.stream().map(d -> obj("ItemName", dayName.format(d), "Amount", r2(f.applyAsDouble(d)))));
        Function<ToDoubleFunction<YearMonth>, JsonArray> monthHistory = f ->
                arr(months.stream().map(m -> obj("ItemName", monthName.format(m), "Amount", r2(f.applyAsDouble(m)))));
        ToDoubleFunction<YearMonth> newCustomers = m -> customers.stream().filter(in(m)).count();
        ToDoubleFunction<YearMonth> online = m -> paid(in(m)).stream().filter(o -> o.ONLINE).count();
        return obj("TotalCustomerCount", customers.size(),
                "TotalBalanceAmount", r2(customers.stream().flatMap(c -> c.cards.stream()).filter(h -> !expired(h)).mapToDouble(Shop::surplusAmount).sum()),
                "DayAmount", sum(recharges(on(today)), all()),
                "DayCount", paid(on(today)).size(),
                "DayTurnover", sum(paid(on(today)), all()),
                "MonthAmount", sum(recharges(in(month)), all()),
                "MonthCount", paid(in(month)).size(),
                "MonthTurnover", sum(paid(in(month)), all()),
                "MonthCustomerCount", (int) newCustomers.applyAsDouble(month),
                "MonthOnlineCount", (int) online.applyAsDouble(month),
                "MonthRewardAmount", sum(bonuses, in(month)),
                "DayAmountHistory", dayHistory.apply(d -> sum(recharges(on(d)), all())),
                "DayCountHistory", dayHistory.apply(d -> paid(on(d)).size()),
                "DayTurnoverHistory", dayHistory.apply(d -> sum(paid(on(d)), all())),
                "MonthAmountHistory", monthHistory.apply(m -> sum(recharges(in(m)), all())),
                "MonthCountHistory", monthHistory.apply(m -> paid(in(m)).size()),
                "MonthTurnoverHistory", monthHistory.apply(m -> sum(paid(in(m)), all())),
                "MonthCustomerCountHistory", monthHistory.apply(newCustomers),
                "MonthOnlineCountHistory", monthHistory.apply(online),
                "MonthRewardAmountHistory", monthHistory.apply(m -> sum(bonuses, in(m))));
    }

    JsonObject cardModel(Card c) {
        long bought = customers.stream().flatMap(x -> x.cards.stream()).filter(h -> h.rule == c).count();
        return obj("CARD_ID", c.CARD_ID, "CARD_NAME", c.CARD_NAME, "CARD_DESC", c.CARD_DESC, "AMOUNT", money(c.AMOUNT),
                "USE_LIMIT", c.USE_LIMIT, "TERM_MONTH", c.TERM_MONTH, "READ_ONLY", c.READ_ONLY, "IS_ENABLED", c.IS_ENABLED, "BUY_COUNT", bought);
    }

    JsonObject serviceModel(Service s) {
        return obj("SERVICE_ID", s.SERVICE_ID, "SERVICE_NAME", s.SERVICE_NAME, "SERVICE_QR", qr.get("servicePrefix").getAsString() + s.SERVICE_ID,
                "AMOUNT", money(s.AMOUNT), "IS_ENABLED", s.IS_ENABLED);
    }

    JsonArray serviceList(String type) {
        return arr(services.stream().filter(s -> s.SERVICE_TYPE.equals(type)).map(this::serviceModel));
    }

    JsonObject serviceInfo() {
        return obj("MainList", serviceList("01"), "OtherList", serviceList("02"),
                "PosQR", qr.get("PosQR"), "BusinessCardQR", qr.get("BusinessCardQR"), "SwingCardQR", qr.get("SwingCardQR"));
    }

    /** CustomerModel; with detail, CustomerDetailModel. */
    JsonObject customerModel(Customer c, boolean detail) {
        int usable = c.cards.stream().filter(h -> !expired(h)).mapToInt(h -> h.SURPLUS_COUNT).sum();
        int timeout = c.cards.stream().filter(Shop::expired).mapToInt(h -> h.SURPLUS_COUNT).sum();
        JsonObject o = obj("CREATE_TIME", TIME.format(c.at), "NICK_NAME", c.NICK_NAME, "SURPLUS_COUNT", usable + timeout,
                "HEAD_PIC", c.HEAD_PIC, "MOBILE", c.MOBILE, "EMAIL", c.EMAIL, "IS_VIP", c.IS_VIP, "OPEN_ID", c.OPEN_ID);
        if (!detail) {
            o.addProperty("CARD_DESC", c.cards.stream().filter(h -> !expired(h)).map(h -> h.rule.CARD_NAME).collect(Collectors.joining("、")));
            return o;
        }
        o.add("CardList", arr(c.cards.stream().map(h -> obj("CARD_NAME", h.rule.CARD_NAME, "CARD_DESC", h.rule.CARD_DESC,
                "AMOUNT", money(h.amount), "TOTAL_COUNT", h.rule.USE_LIMIT, "SURPLUS_COUNT", h.SURPLUS_COUNT,
                "SURPLUS_AMOUNT", money(surplusAmount(h)), "CREATE_TIME", TIME.format(h.at), "TERM_DATE", DAY.format(termDate(h))))));
        o.add("ConsumeList", arr(newest(orders).stream().filter(x -> x.who == c).map(x -> obj("ITEM_NAME", x.PRODUCT_NAME,
                "ITEM_DESC", x.ORDER_TYPE, "CREATE_TIME", TIME.format(x.at), "AMOUNT", orderAmount(x)))));
        o.add("CarList", c.cars);
        o.addProperty("USABLE_COUNT", usable);
        o.addProperty("TIMEOUT_COUNT", timeout);
        return o;
    }

    JsonArray history() {
        return arr(newest(orders).stream().map(x -> obj("CONSUME_DATE", TIME.format(x.at),
                "CONSUME_DESC", x.ORDER_TYPE + " " + x.PRODUCT_NAME + ("交易".equals(x.ORDER_TYPE) ? " " + orderAmount(x) + "次" : " ￥" + orderAmount(x)),
                "IS_VIP", x.who.IS_VIP, "MEMBER_NAME", x.who.NICK_NAME)));
    }

    JsonArray messageList() {
        return arr(newest(messages).stream().map(m -> obj("TITLE", m.TITLE, "CONTENT", m.CONTENT, "DATE", TIME.format(m.at), "TYPE", m.TYPE)));
    }
}
