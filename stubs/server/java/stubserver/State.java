package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubServer.JSON;
import static stubserver.StubServer.NODES;

/**
 * The in-memory state: the seed tree (members with their prescriptions, orders, cards and so on,
 * the OTC catalogue, banners, settings), plus sessions, CIAM transactions and the codes sent.
 * Fields whose names start with "_" are the stand-in's own and are never sent to the app.
 */
final class State {

    static final DateTimeFormatter US_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private static final Pattern SEED_DATE = Pattern.compile("\\{(date|iso)([+-]\\d+)\\}");
    private static final SecureRandom RANDOM = new SecureRandom();

    static final class Session {
        String username;
        long lastSeen;
    }

    /** A CIAM transaction: a second-factor set-up (addMfa) or a new-device challenge (newDevice). */
    static final class Txn {
        String authId;
        String callbackIds;
        String username;
        String devId;
        String kind;
        String method;
        String value;
        String otp;
    }

    String baseUrl;
    ObjectNode root;
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Txn> txns = new HashMap<>();
    final List<ObjectNode> codes = new ArrayList<>();
    private int nextOrderId;

    /** Loads the seed again and forgets sessions, transactions and codes. */
    synchronized void reset() {
        String text;
        try (InputStream in = State.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("stubserver/seed.json is not on the class path");
            }
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // {date+N} and {iso-N} are days from today, as MM/dd/yyyy and yyyy-MM-dd
        Matcher m = SEED_DATE.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            LocalDate d = LocalDate.now().plusDays(Integer.parseInt(m.group(2)));
            m.appendReplacement(sb, m.group(1).equals("iso") ? d.toString() : d.format(US_DATE));
        }
        m.appendTail(sb);
        try {
            root = (ObjectNode) JSON.readTree(sb.toString());
        } catch (IOException e) {
            throw new IllegalStateException("seed.json is not valid JSON", e);
        }
        sessions.clear();
        txns.clear();
        codes.clear();
        nextOrderId = 700100;
        for (JsonNode member : members()) {
            for (JsonNode card : member.withArray("cards")) {
                if (card.has("_expiresInMonths")) {
                    YearMonth ym = YearMonth.now().plusMonths(card.get("_expiresInMonths").asInt());
                    ((ObjectNode) card).put("expirationMonth", String.format("%02d", ym.getMonthValue()))
                            .put("expirationYear", String.valueOf(ym.getYear()));
                }
            }
            for (JsonNode order : member.withArray("orders")) {
                ObjectNode o = (ObjectNode) order;
                LocalDate created = LocalDate.now().minusDays(o.path("_daysAgo").asInt());
                o.put("creationDate", created.format(US_DATE));
                o.put("_created", created.atStartOfDay().toEpochSecond(java.time.ZoneOffset.UTC) * 1000);
                if (o.has("_cardKey")) {
                    o.putArray("creditCard").add(UserApi.cardView(card(member, o.get("_cardKey").asInt())));
                }
                if (o.has("_addressKey")) {
                    o.putArray("address").add(address(member, o.get("_addressKey").asInt()).deepCopy());
                }
                nextOrderId = Math.max(nextOrderId, o.path("id").asInt() + 1);
            }
        }
    }

    ObjectNode config() {
        return (ObjectNode) root.get("config");
    }

    ArrayNode members() {
        return root.withArray("members");
    }

    ObjectNode catalog() {
        return (ObjectNode) root.get("catalog");
    }

    /** The member of a live session, touching it; null when the session is unknown or idle too long. */
    ObjectNode memberForSession(String sessionId) {
        Session s = sessionId == null ? null : sessions.get(sessionId);
        if (s == null) {
            return null;
        }
        long idle = config().path("sessionIdleMinutes").asLong(30) * 60_000L;
        if (System.currentTimeMillis() - s.lastSeen > idle) {
            sessions.remove(sessionId);
            return null;
        }
        s.lastSeen = System.currentTimeMillis();
        return memberBy("username", s.username);
    }

    String newSession(ObjectNode member) {
        Session s = new Session();
        s.username = member.get("username").asText();
        s.lastSeen = System.currentTimeMillis();
        String id = randomHex(16);
        sessions.put(id, s);
        return id;
    }

    ObjectNode memberBy(String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonNode member : members()) {
            if (value.equalsIgnoreCase(member.path(field).asText(null))) {
                return (ObjectNode) member;
            }
        }
        return null;
    }

    /** Makes a one-time code, prints it to the log and keeps it for /_stub/codes. */
    String sendCode(String kind, String user, String to) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        System.out.println("CODE " + kind + " " + user + " " + code);
        ObjectNode entry = NODES.objectNode().put("kind", kind).put("user", user).put("to", to).put("code", code)
                .put("sentAt", System.currentTimeMillis());
        codes.add(entry);
        return code;
    }

    String nextOrderId() {
        return String.valueOf(nextOrderId++);
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    // ---- member parts

    /** Dependent codes of the member and the dependents, the member's own first. */
    static List<String> dependentCodes(JsonNode member) {
        List<String> list = new ArrayList<>();
        list.add(member.path("user").path("dependentCode").asText());
        for (JsonNode dep : member.path("user").path("dependents")) {
            list.add(dep.path("dependentCode").asText());
        }
        return list;
    }

    static ObjectNode card(JsonNode member, int key) {
        for (JsonNode card : member.path("cards")) {
            if (card.path("key").asInt() == key) {
                return (ObjectNode) card;
            }
        }
        return null;
    }

    static ObjectNode address(JsonNode member, int key) {
        for (JsonNode a : member.path("addresses")) {
            if (a.path("key").asInt() == key) {
                return (ObjectNode) a;
            }
        }
        return null;
    }

    static ObjectNode prescription(JsonNode member, String key) {
        for (JsonNode rx : member.path("prescriptions")) {
            if (rx.path("key").asText().equalsIgnoreCase(key)) {
                return (ObjectNode) rx;
            }
        }
        return null;
    }

    static boolean isOpen(JsonNode order) {
        String name = order.path("status").path("name").asText().toLowerCase(Locale.ROOT);
        return name.equals("in process") || name.equals("on hold") || name.equals("action required");
    }

    /** True when an open order holds the prescription. */
    static boolean inOpenOrder(JsonNode member, String rxKey) {
        for (JsonNode order : member.path("orders")) {
            if (isOpen(order)) {
                for (JsonNode item : order.path("orderItems")) {
                    if (rxKey.equalsIgnoreCase(item.path("scriptKey").asText())
                            && !"Cancelled".equals(item.path("status").path("name").asText())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // ---- JSON helpers

    /** The first of the names that the node carries with a non-null value (names in both spellings). */
    static JsonNode field(JsonNode node, String... names) {
        for (String name : names) {
            JsonNode v = node == null ? null : node.get(name);
            if (v != null && !v.isNull()) {
                return v;
            }
        }
        return NODES.missingNode();
    }

    static String text(JsonNode node, String... names) {
        JsonNode v = field(node, names);
        return v.isMissingNode() ? null : v.asText();
    }

    static boolean bool(JsonNode node, String... names) {
        return field(node, names).asBoolean(false);
    }

    /** A copy without the stand-in's own fields (names starting with "_"). */
    static JsonNode strip(JsonNode node) {
        if (node.isObject()) {
            ObjectNode copy = NODES.objectNode();
            Iterator<Map.Entry<String, JsonNode>> it = node.fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> e = it.next();
                if (!e.getKey().startsWith("_")) {
                    copy.set(e.getKey(), strip(e.getValue()));
                }
            }
            return copy;
        }
        if (node.isArray()) {
            ArrayNode copy = NODES.arrayNode();
            node.forEach(n -> copy.add(strip(n)));
            return copy;
        }
        return node;
    }

    static String money(double amount) {
        return String.format(Locale.US, "$%.2f", amount);
    }

    static double round(double amount) {
        return Math.round(amount * 100.0) / 100.0;
    }

    static String today() {
        return LocalDate.now().format(US_DATE);
    }
}
