package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.State.bool;
import static stubserver.State.field;
import static stubserver.State.text;
import static stubserver.StubServer.NODES;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.Resp;
import static stubserver.StubServer.error;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.success;

/** pharmacy-user-v3: the member, account, addresses, cards, preferences, phone, e-mail and tokens. */
final class UserApi {

    private static final String[] SLOTS = {"P", "B", "S"};
    private final State state;

    UserApi(State state) {
        this.state = state;
    }

    // ---- views shared with the other areas

    /** The member as the app's User: the stored user with live addresses and OTC benefits. */
    static ObjectNode userView(JsonNode member) {
        ObjectNode user = member.get("user").deepCopy();
        user.set("userAddresses", addressesView(member));
        return user;
    }

    static ObjectNode addressesView(JsonNode member) {
        ObjectNode view = NODES.objectNode();
        view.set("homeAddress", holder(member, "P"));
        view.set("billingAddress", holder(member, "B"));
        view.set("shippingAddress", holder(member, "S"));
        ArrayNode alternates = view.putArray("alternateAddresses");
        for (JsonNode a : member.path("addresses")) {
            if (types(a).contains("A")) {
                alternates.add(a);
            }
        }
        return view;
    }

    private static JsonNode holder(JsonNode member, String slot) {
        for (JsonNode a : member.path("addresses")) {
            if (types(a).contains(slot)) {
                return a;
            }
        }
        return NODES.nullNode();
    }

    private static Set<String> types(JsonNode address) {
        Set<String> set = new LinkedHashSet<>();
        address.path("addressType").forEach(t -> set.add(t.asText()));
        return set;
    }

    /** A card with isExpired / isExpiringSoon computed from today. */
    static ObjectNode cardView(JsonNode card) {
        ObjectNode view = card.deepCopy();
        YearMonth now = YearMonth.now();
        YearMonth expiry = expiry(card);
        boolean expired = expiry == null || expiry.isBefore(now);
        view.put("isExpired", expired);
        view.put("isExpiringSoon", !expired && !expiry.isAfter(now.plusMonths(1)));
        return view;
    }

    static YearMonth expiry(JsonNode card) {
        try {
            return YearMonth.of(Integer.parseInt(card.path("expirationYear").asText()),
                    Integer.parseInt(card.path("expirationMonth").asText()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static ObjectNode cardList(JsonNode member) {
        ObjectNode list = NODES.objectNode();
        ArrayNode cards = list.putArray("creditCards");
        member.path("cards").forEach(c -> cards.add(cardView(c)));
        return list;
    }

    /** The member's card that a request names by key, or by token. */
    static ObjectNode findCard(JsonNode member, JsonNode sent) {
        if (sent == null || sent.isNull() || sent.isMissingNode()) {
            return null;
        }
        ObjectNode card = State.card(member, sent.path("key").asInt());
        if (card == null) {
            for (JsonNode c : member.path("cards")) {
                if (c.path("tokenKey").asText().equals(sent.path("tokenKey").asText())) {
                    return (ObjectNode) c;
                }
            }
        }
        return card;
    }

    // ---- user and account

    Resp user(Req req) {
        return ok(userView(req.member));
    }

    Resp account(Req req) {
        ObjectNode data = NODES.objectNode();
        data.put("outstandingBalance", req.member.path("outstandingBalance").asDouble());
        data.set("caps", req.member.path("health").path("caps"));
        data.set("highPriceAlert", req.member.path("highPriceAlert"));
        return ok(data);
    }

    Resp billingAndShipping(Req req) {
        ObjectNode data = NODES.objectNode();
        data.set("addresses", addressesView(req.member));
        data.set("creditCards", cardList(req.member).get("creditCards"));
        data.set("shippingOptions", state.config().path("shippingOptions"));
        return ok(data);
    }

    // ---- addresses

    Resp addresses(Req req) {
        return ok(addressesView(req.member));
    }

    private ObjectNode addressResult(JsonNode member, boolean successful, String faultCode) {
        ObjectNode data = NODES.objectNode().put("isSuccessful", successful).put("faultCode", faultCode);
        data.set("addresses", addressesView(member));
        return data;
    }

    /** POST v2/address?setPrimary=: key 0 or absent adds, another key updates; P, B and S move to it. */
    Resp saveAddress(Req req) {
        ObjectNode member = req.member;
        JsonNode b = req.body;
        int key = field(b, "key", "key:").asInt(0);
        String line1 = text(b, "addressLine1");
        String city = text(b, "city");
        String stateCode = text(b, "stateCode");
        String zip = text(b, "zipCode");
        if (line1 == null || line1.isBlank() || city == null || city.isBlank()) {
            return ok(addressResult(member, false, "ADDRESS_REQUIRED_FIELD"));
        }
        if (stateCode == null || !stateCode.trim().matches("[A-Za-z]{2}")) {
            return ok(addressResult(member, false, "ADDRESS_INVALID_STATE"));
        }
        if (zip == null || !zip.trim().matches("\\d{5}(-?\\d{4})?")) {
            return ok(addressResult(member, false, "ADDRESS_INVALID_ZIP"));
        }
        ObjectNode stored = key == 0 ? null : State.address(member, key);
        if (key != 0 && stored == null) {
            return ok(addressResult(member, false, "ADDRESS_NOT_FOUND"));
        }
        Set<String> newTypes = new LinkedHashSet<>();
        b.path("addressType").forEach(t -> newTypes.add(t.asText().toUpperCase()));
        if ("true".equalsIgnoreCase(req.query("setPrimary"))) {
            newTypes.remove("A");
            newTypes.addAll(List.of(SLOTS));
        }
        if (newTypes.isEmpty()) {
            newTypes.add("A");
        }
        if (stored != null) {
            for (String slot : SLOTS) {
                if (types(stored).contains(slot) && !newTypes.contains(slot)) {
                    return ok(addressResult(member, false, "ADDRESS_PRIMARY_REQUIRED"));
                }
            }
        } else {
            int next = 1;
            for (JsonNode a : member.path("addresses")) {
                next = Math.max(next, a.path("key").asInt() + 1);
            }
            stored = member.withArray("addresses").addObject().put("key", next);
        }
        stored.put("isAddressKeySpecified", true)
                .put("addressLine1", line1.trim())
                .put("addressLine2", text(b, "addressLine2") == null ? "" : text(b, "addressLine2").trim())
                .put("addressName", text(b, "addressName"))
                .put("city", city.trim())
                .put("countryCode", text(b, "countryCode") == null ? "US" : text(b, "countryCode"))
                .put("countyCode", text(b, "countyCode"))
                .put("isActive", field(b, "active", "isActive").asBoolean(true))
                .put("isActiveSpecified", true)
                .put("overrideReasonCode", text(b, "overrideReasonCode"))
                .put("stateCode", stateCode.trim().toUpperCase())
                .put("isUspsValidate", bool(b, "uspsValidate", "isUspsValidate"))
                .put("isUspsValidateSpecified", bool(b, "uspsValidateSpecified", "isUspsValidateSpecified"))
                .put("zipCode", zip.trim());
        ArrayNode typeArray = stored.putArray("addressType");
        newTypes.forEach(typeArray::add);
        // each of P, B and S has one holder: take the slot from the others (left with none -> alternate)
        for (JsonNode a : member.path("addresses")) {
            if (a == stored) {
                continue;
            }
            Set<String> t = types(a);
            boolean changed = false;
            for (String slot : SLOTS) {
                changed |= newTypes.contains(slot) && t.remove(slot);
            }
            if (changed) {
                if (t.isEmpty()) {
                    t.add("A");
                }
                ArrayNode arr = ((ObjectNode) a).putArray("addressType");
                t.forEach(arr::add);
            }
        }
        return ok(addressResult(member, true, ""));
    }

    Resp deleteAddress(Req req) {
        ObjectNode member = req.member;
        int key = Integer.parseInt(req.arg(1));
        ObjectNode a = State.address(member, key);
        if (a == null) {
            return ok(addressResult(member, false, "ADDRESS_NOT_FOUND"));
        }
        for (String slot : SLOTS) {
            if (types(a).contains(slot)) {
                return ok(addressResult(member, false, "ADDRESS_PRIMARY_REQUIRED"));
            }
        }
        removeFrom(member.withArray("addresses"), a);
        return ok(addressResult(member, true, ""));
    }

    private static void removeFrom(ArrayNode array, JsonNode node) {
        for (Iterator<JsonNode> it = array.iterator(); it.hasNext(); ) {
            if (it.next() == node) {
                it.remove();
            }
        }
    }

    // ---- cards

    Resp cards(Req req) {
        return ok(cardList(req.member));
    }

    private ObjectNode cardResult(JsonNode member, boolean successful, String fault, JsonNode card) {
        ObjectNode data = NODES.objectNode().put("isSuccessful", successful).put("faultMessage", fault);
        data.set("creditCardList", cardList(member));
        data.set("creditCard", card == null ? NODES.nullNode() : cardView(card));
        return data;
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        boolean twice = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    private static String cardType(String number) {
        if (number.startsWith("4")) {
            return "Visa";
        }
        if (number.matches("5[1-5].*|2[2-7].*")) {
            return "MasterCard";
        }
        if (number.matches("3[47].*")) {
            return "AmericanExpress";
        }
        if (number.startsWith("6")) {
            return "Discover";
        }
        return "Unknown";
    }

    private static void makeDefault(JsonNode member, JsonNode card) {
        for (JsonNode c : member.path("cards")) {
            ((ObjectNode) c).put("isAutoCharge", c == card);
        }
    }

    /** POST /payment: the raw card number arrives in tokenKey; it is checked and replaced by a token. */
    Resp addCard(Req req) {
        ObjectNode member = req.member;
        JsonNode b = req.body;
        String number = text(b, "tokenKey") == null ? "" : text(b, "tokenKey").replaceAll("[\\s-]", "");
        if (!number.matches("\\d{13,19}") || !luhn(number)) {
            return ok(cardResult(member, false, "Invalid card number", null));
        }
        ObjectNode card = NODES.objectNode();
        card.put("expirationMonth", text(b, "expirationMonth")).put("expirationYear", text(b, "expirationYear"));
        YearMonth expiry = expiry(card);
        if (expiry == null || expiry.getMonthValue() < 1 || expiry.isBefore(YearMonth.now())) {
            return ok(cardResult(member, false, "Invalid expiration date", null));
        }
        int next = 1;
        for (JsonNode c : member.path("cards")) {
            next = Math.max(next, c.path("key").asInt() + 1);
        }
        card.put("key", next)
                .put("type", cardType(number))
                .put("expirationMonth", String.format("%02d", expiry.getMonthValue()))
                .put("expirationYear", String.valueOf(expiry.getYear()))
                .put("firstName", text(b, "firstName"))
                .put("lastName", text(b, "lastName"))
                .put("middleName", text(b, "middleName"))
                .put("tokenKey", "tok" + State.randomDigits(12) + number.substring(number.length() - 4))
                .put("isActive", true)
                .put("isAutoCharge", false)
                .put("isSpendingAccount", bool(b, "isSpendingAccount", "spendingAccount"));
        ArrayNode cards = member.withArray("cards");
        cards.add(card);
        if (cards.size() == 1 || bool(b, "isAutoCharge", "autoCharge")) {
            makeDefault(member, card);
        }
        return ok(cardResult(member, true, "", card));
    }

    private static boolean onOpenOrder(JsonNode member, int key) {
        for (JsonNode order : member.path("orders")) {
            if (State.isOpen(order)) {
                for (JsonNode c : order.path("creditCard")) {
                    if (c.path("key").asInt() == key) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    Resp editCard(Req req) {
        ObjectNode member = req.member;
        JsonNode b = req.body;
        ObjectNode card = State.card(member, Integer.parseInt(req.arg(1)));
        if (card == null) {
            return ok(cardResult(member, false, "Card not found", null));
        }
        if (onOpenOrder(member, card.path("key").asInt())) {
            return ok(cardResult(member, false, "CARD10005", card));
        }
        ObjectNode changed = card.deepCopy();
        if (text(b, "expirationMonth") != null) {
            changed.put("expirationMonth", text(b, "expirationMonth"));
        }
        if (text(b, "expirationYear") != null) {
            changed.put("expirationYear", text(b, "expirationYear"));
        }
        YearMonth expiry = expiry(changed);
        if (expiry == null || expiry.getMonthValue() < 1 || expiry.isBefore(YearMonth.now())) {
            return ok(cardResult(member, false, "Invalid expiration date", card));
        }
        card.put("expirationMonth", String.format("%02d", expiry.getMonthValue()))
                .put("expirationYear", String.valueOf(expiry.getYear()));
        for (String name : new String[]{"firstName", "middleName", "lastName"}) {
            if (text(b, name) != null) {
                card.put(name, text(b, name));
            }
        }
        if (bool(b, "isAutoCharge", "autoCharge")) {
            makeDefault(member, card);
        } else {
            card.put("isAutoCharge", false);
        }
        return ok(cardResult(member, true, "", card));
    }

    Resp deleteCard(Req req) {
        ObjectNode member = req.member;
        ObjectNode card = State.card(member, Integer.parseInt(req.arg(1)));
        if (card == null) {
            return ok(cardResult(member, false, "Card not found", null));
        }
        if (onOpenOrder(member, card.path("key").asInt())) {
            return ok(cardResult(member, false, "CARD10006", card));
        }
        ArrayNode cards = member.withArray("cards");
        removeFrom(cards, card);
        if (card.path("isAutoCharge").asBoolean() && cards.size() > 0) {
            makeDefault(member, cards.get(0));
        }
        return ok(cardResult(member, true, "", card));
    }

    /** POST /balance: pays part or all of the balance owed with a card on file that has not expired. */
    Resp payBalance(Req req) {
        ObjectNode member = req.member;
        double amount = State.round(req.body.path("amount").asDouble());
        double balance = member.path("outstandingBalance").asDouble();
        ObjectNode card = findCard(member, field(req.body, "creditCard", "payment"));
        if (amount <= 0 || amount > balance + 0.001 || card == null || cardView(card).path("isExpired").asBoolean()) {
            return success(false);
        }
        member.put("outstandingBalance", State.round(balance - amount));
        member.withArray("payments").addObject().put("amount", amount).put("cardKey", card.path("key").asInt())
                .put("date", State.today());
        return success(true);
    }

    // ---- alerts, health, preferences

    Resp highPriceAlert(Req req) {
        double amount = req.body.path("amount").asDouble(-1);
        if (amount < 0) {
            return error(400, "InvalidAmount", "The amount must be zero or more");
        }
        ObjectNode alert = req.member.putObject("highPriceAlert");
        alert.put("amount", amount).put("enabled", bool(req.body, "enabled", "isEnabled"));
        return ok(alert);
    }

    Resp healthInformation(Req req) {
        ObjectNode health = req.member.with("health");
        for (String name : new String[]{"allergies", "diseases", "caps"}) {
            JsonNode v = req.body.get(name);
            if (v != null && v.isArray()) {
                health.set(name, v);
            }
        }
        return ok(health);
    }

    Resp commPrefs(Req req) {
        return ok(req.member.path("commPrefs"));
    }

    /** POST /communicationpreferences: the changed preferences only, matched on masterListId. */
    Resp setCommPrefs(Req req) {
        JsonNode stored = req.member.path("commPrefs").path("preferences");
        List<Runnable> changes = new ArrayList<>();
        for (JsonNode sent : req.body) {
            ObjectNode target = null;
            for (JsonNode p : stored) {
                if (p.path("masterListId").asInt() == sent.path("masterListId").asInt(-1)) {
                    target = (ObjectNode) p;
                }
            }
            if (target == null) {
                return success(false);
            }
            ObjectNode t = target;
            changes.add(() -> {
                t.put("hasOpted", bool(sent, "hasOpted"));
                JsonNode media = sent.path("mediaList");
                for (int i = 0; i < media.size() && i < t.path("mediaList").size(); i++) {
                    ((ObjectNode) t.get("mediaList").get(i)).put("isSelected", bool(media.get(i), "isSelected", "selected"));
                }
            });
        }
        changes.forEach(Runnable::run);
        return success(true);
    }

    private static String digits(String phone) {
        String d = phone == null ? "" : phone.replaceAll("\\D", "");
        return d.length() == 11 && d.startsWith("1") ? d.substring(1) : d;
    }

    /** POST /sms/registerphone: sends a passcode (printed to the log) to the phone. */
    Resp registerPhone(Req req) {
        String phone = digits(text(req.body, "phoneNumber"));
        if (phone.length() != 10) {
            return success(false);
        }
        String code = state.sendCode("sms", req.member.path("username").asText(), phone);
        req.member.putObject("_pendingSms").put("phoneNumber", phone).put("code", code);
        return success(true);
    }

    Resp verifyPhone(Req req) {
        JsonNode pending = req.member.path("_pendingSms");
        String phone = digits(text(req.body, "phoneNumber"));
        boolean match = pending.isObject() && pending.path("phoneNumber").asText().equals(phone)
                && pending.path("code").asText().equals(text(req.body, "verifyCode"));
        if (match) {
            req.member.with("commPrefs").with("smsAlertPreference").put("phoneNumber", phone);
            req.member.remove("_pendingSms");
        }
        return success(match);
    }

    Resp unregisterPhone(Req req) {
        req.member.with("commPrefs").with("smsAlertPreference").putNull("phoneNumber");
        return success(true);
    }

    Resp editEmail(Req req) {
        String email = text(req.body, "email");
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return success(false);
        }
        ((ObjectNode) req.member.get("user")).put("email", email.trim());
        return success(true);
    }

    /** POST /pushdevicetoken and /pushdevicetoken/update (the latter replaces oldToken). */
    Resp pushToken(Req req, boolean update) {
        String token = text(req.body, "token");
        if (token == null || token.isBlank()) {
            return success(false);
        }
        ArrayNode tokens = req.member.withArray("pushTokens");
        String old = text(req.body, "oldToken");
        for (Iterator<JsonNode> it = tokens.iterator(); it.hasNext(); ) {
            String t = it.next().asText();
            if (t.equals(token) || (update && t.equals(old))) {
                it.remove();
            }
        }
        tokens.add(token);
        return success(true);
    }

    Resp upsStatus(Req req) {
        return ok(NODES.objectNode().put("isOn", req.member.path("upsEnrolled").asBoolean()));
    }

    Resp upsEnroll(Req req) {
        req.member.put("upsEnrolled", true);
        return success(true);
    }
}
