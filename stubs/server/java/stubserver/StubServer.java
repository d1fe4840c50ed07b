package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the pharmacy microservices and the CIAM second-factor service, all on one origin.
 * State lives in memory and starts from seed.json; every handler works on that state.
 */
public final class StubServer {

    static final ObjectMapper JSON = new ObjectMapper();
    static final JsonNodeFactory NODES = JsonNodeFactory.instance;
    static final String SESSION_HEADER = "x-humana-mobile-session-id";

    /** One request as the handlers see it. */
    static final class Req {
        String method;
        String path;
        Map<String, String> query = new LinkedHashMap<>();
        JsonNode body;
        Matcher match;
        ObjectNode member;
        String sessionId;

        String arg(int group) {
            return match.group(group);
        }

        String query(String name) {
            return query.get(name);
        }
    }

    /** One answer: status, content type and bytes; a JsonNode body is written at send time. */
    static final class Resp {
        int status;
        JsonNode json;
        byte[] bytes;
        String type = "application/json; charset=UTF-8";

        static Resp json(int status, JsonNode json) {
            Resp r = new Resp();
            r.status = status;
            r.json = json;
            return r;
        }

        static Resp bytes(int status, byte[] bytes, String type) {
            Resp r = new Resp();
            r.status = status;
            r.bytes = bytes;
            r.type = type;
            return r;
        }
    }

    interface Handler {
        Resp handle(Req req) throws Exception;
    }

    private record Route(String method, Pattern path, boolean auth, Handler handler) {
    }

    /** Answer {"data": data, "error": null}, the ApiResponse envelope. */
    static Resp ok(JsonNode data) {
        ObjectNode o = NODES.objectNode();
        o.set("data", data);
        o.putNull("error");
        return Resp.json(200, o);
    }

    /** Answer {"data": null, "error": {"type", "message"}} with the given status. */
    static Resp error(int status, String type, String message) {
        ObjectNode o = NODES.objectNode();
        o.putNull("data");
        o.putObject("error").put("type", type).put("message", message);
        return Resp.json(status, o);
    }

    static Resp success(boolean successful) {
        ObjectNode o = NODES.objectNode();
        o.put("isSuccessful", successful);
        return ok(o);
    }

    static Resp empty(int status) {
        return Resp.bytes(status, new byte[0], null);
    }

    private final State state;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    private StubServer() {
        state = new State();
    }

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        StubServer stub = new StubServer();
        try {
            stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        stub.state.baseUrl = "http://127.0.0.1:" + stub.server.getAddress().getPort();
        stub.state.reset();
        stub.addRoutes();
        stub.executor = Executors.newFixedThreadPool(4);
        stub.server.setExecutor(stub.executor);
        stub.server.createContext("/", stub::serve);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return state.baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer stub = start(port);
        System.out.println("Stub server listening on " + stub.baseUrl());
    }

    private void route(String method, String path, boolean auth, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), auth, handler));
    }

    private void addRoutes() {
        AuthApi auth = new AuthApi(state);
        OrderApi orders = new OrderApi(state);
        UserApi user = new UserApi(state);
        StoreApi store = new StoreApi(state);

        // pharmacy-session-v2 (no session needed)
        route("GET", "/experience/mfa", false, auth::experienceMfa);
        route("POST", "/login", false, auth::login);
        route("POST", "/login-2", false, auth::loginCiam);
        route("POST", "/acceptTermsAndConditions", false, auth::acceptTerms);
        route("GET", "/delete", false, auth::logout);
        route("GET", "/extend", true, req -> empty(200));
        // CIAM
        route("POST", "/mfa/addmfa", false, auth::addMfa);
        route("POST", "/mfa/mfavalidate", false, auth::validateMfa);
        route("POST", "/login/mfachallenge", false, auth::mfaChallenge);
        route("POST", "/login/mfapasswordchallenge", false, auth::mfaPasswordChallenge);

        // pharmacy-order-v3
        route("GET", "/v2/prescriptions", true, orders::prescriptions);
        route("GET", "/v2/refills", true, orders::refills);
        route("POST", "/v2/enableAutoRefill", true, orders::setAutoRefills);
        route("POST", "/enableAutoRefill/([^/]+)", true, orders::setAutoRefill);
        route("POST", "/order", true, orders::submitOrder);
        route("POST", "/order/edit", true, orders::editOrder);
        route("GET", "/orders", true, orders::orders);
        route("GET", "/v2/orders/recent", true, orders::recentOrders);
        route("GET", "/order/([^/]+)/details", true, orders::orderDetails);
        route("GET", "/order/([^/]+)/history", true, orders::shipmentHistory);
        route("POST", "/order/([^/]+)/subscribe", true, orders::subscribe);
        route("POST", "/order/([^/]+)/unsubscribe", true, orders::unsubscribe);
        route("GET", "/requests", true, orders::rxRequests);
        route("GET", "/archive/([^/]+)", true, req -> orders.archive(req, true));
        route("GET", "/unarchive/([^/]+)", true, req -> orders.archive(req, false));
        route("POST", "/switchrx", true, orders::transfer);
        route("POST", "/switchRxNoAuth", false, orders::guestTransfer);
        route("GET", "/image/([^/]+)", true, orders::image);

        // pharmacy-product-v3
        route("GET", "/v2/categories", true, store::categories);
        route("GET", "/v3/categories/(\\d+)/products", true, store::products);
        route("GET", "/v2/search", true, store::search);
        route("POST", "/image", true, store::productImage);
        // pharmacy-price-v3
        route("POST", "/price", true, store::price);
        // pharmacy-messages-v3
        route("GET", "/notifications", true, store::notifications);
        route("GET", "/banners", true, store::banners);

        // pharmacy-user-v3
        route("GET", "/user", true, user::user);
        route("GET", "/account", true, user::account);
        route("GET", "/cart-information", true, user::billingAndShipping);
        route("GET", "/billing-and-shipping-information", true, user::billingAndShipping);
        route("GET", "/v2/addresses", true, user::addresses);
        route("POST", "/v2/address", true, user::saveAddress);
        route("GET", "/v2/address/(\\d+)/delete", true, user::deleteAddress);
        route("GET", "/payments", true, user::cards);
        route("POST", "/payment", true, user::addCard);
        route("POST", "/payments/(\\d+)/edit", true, user::editCard);
        route("GET", "/payments/(\\d+)/delete(?:%20)?", true, user::deleteCard);
        route("POST", "/balance", true, user::payBalance);
        route("POST", "/highpricealert", true, user::highPriceAlert);
        route("POST", "/healthinformation", true, user::healthInformation);
        route("GET", "/communicationpreferences", true, user::commPrefs);
        route("POST", "/communicationpreferences", true, user::setCommPrefs);
        route("POST", "/sms/registerphone", true, user::registerPhone);
        route("POST", "/sms/verifyphone", true, user::verifyPhone);
        route("POST", "/sms/unregisterphone", true, user::unregisterPhone);
        route("POST", "/edit/email", true, user::editEmail);
        route("POST", "/pushdevicetoken", true, req -> user.pushToken(req, false));
        route("POST", "/pushdevicetoken/update", true, req -> user.pushToken(req, true));
        route("GET", "/upsmychoice", true, user::upsStatus);
        route("GET", "/upsmychoice/enroll", true, user::upsEnroll);

        // stand-in only
        route("GET", "/_stub/codes", false, this::codes);
        route("GET", "/_stub/transfers", false, this::transfers);
        route("POST", "/_stub/reset", false, req -> {
            state.reset();
            return success(true);
        });
        route("POST", "/_stub/sessions/expire", false, req -> {
            if (req.query("sessionId") != null) {
                state.sessions.remove(req.query("sessionId"));
            } else {
                state.sessions.clear();
            }
            return success(true);
        });
        route("POST", "/_stub/experience", false, req -> {
            for (String flag : List.of("newLogin", "newRegistration", "newForgotPwd")) {
                if (req.query(flag) != null) {
                    state.config().put(flag, Boolean.parseBoolean(req.query(flag)));
                }
            }
            return success(true);
        });
        route("POST", "/_stub/orders/([^/]+)/(ship|deliver|hold)", false, orders::advance);
        route("GET", "/_stub/terms", false, req -> Resp.bytes(200, ("<html><body><h1>Terms and Conditions</h1>"
                + "<p>Stand-in terms, version " + state.config().path("termsVersion").asText() + ".</p></body></html>")
                .getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8"));
        route("GET", "/_stub/track/([^/]+)", false, this::track);
        route("GET", "/_img/([^/]+)\\.png", false, req -> Resp.bytes(200, Images.png(req.arg(1)), "image/png"));
    }

    private Resp codes(Req req) {
        var list = NODES.arrayNode();
        for (ObjectNode code : state.codes) {
            if ((req.query("user") == null || req.query("user").equalsIgnoreCase(code.path("user").asText()))
                    && (req.query("kind") == null || req.query("kind").equals(code.path("kind").asText()))) {
                list.add(code);
            }
        }
        return Resp.json(200, list);
    }

    /** The prescription transfers received as kept (pictures by their length): a member's (?user=) or the guests'. */
    private Resp transfers(Req req) {
        String user = req.query("user");
        return Resp.json(200, user == null ? state.root.withArray("_guestTransfers")
                : state.memberBy("username", user).withArray("_transfers"));
    }

    /** The page a trackingUrl opens: the shipment's status and history as plain HTML. */
    private Resp track(Req req) {
        StringBuilder html = new StringBuilder("<html><body><h1>Tracking ").append(req.arg(1)).append("</h1>");
        for (var member : state.members()) {
            for (var order : member.path("orders")) {
                var shipment = order.path("shipment");
                if (req.arg(1).equals(shipment.path("trackingNumber").asText())) {
                    html.append("<p>").append(shipment.path("status").asText()).append("</p><ul>");
                    shipment.path("history").forEach(h -> html.append("<li>").append(h.path("date").asText()).append(' ')
                            .append(h.path("time").asText()).append(": ").append(h.path("message").asText()).append("</li>"));
                    html.append("</ul>");
                }
            }
        }
        return Resp.bytes(200, html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8),
                "text/html; charset=UTF-8");
    }

    private void serve(HttpExchange exchange) throws IOException {
        Resp resp;
        try {
            resp = dispatch(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            resp = error(500, "Unknown", String.valueOf(e.getMessage()));
        }
        byte[] out = resp.bytes;
        if (resp.json != null) {
            out = JSON.writeValueAsString(State.strip(resp.json)).replace("{base}", state.baseUrl)
                    .getBytes(StandardCharsets.UTF_8);
        }
        if (resp.type != null) {
            exchange.getResponseHeaders().set("Content-Type", resp.type);
        }
        exchange.sendResponseHeaders(resp.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Resp dispatch(HttpExchange exchange) throws Exception {
        Req req = new Req();
        req.method = exchange.getRequestMethod();
        req.path = exchange.getRequestURI().getRawPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                req.query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        req.body = body.length == 0 ? NODES.nullNode() : JSON.readTree(body);
        boolean pathFound = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(req.path);
            if (!m.matches()) {
                continue;
            }
            pathFound = true;
            if (!route.method.equals(req.method)) {
                continue;
            }
            req.match = m;
            req.sessionId = exchange.getRequestHeaders().getFirst(SESSION_HEADER);
            synchronized (state) {
                if (route.auth) {
                    req.member = state.memberForSession(req.sessionId);
                    if (req.member == null) {
                        return error(419, "SessionExpired", "The session is unknown or has expired");
                    }
                }
                return route.handler.handle(req);
            }
        }
        return pathFound ? error(405, "MethodNotAllowed", req.method + " " + req.path)
                : error(404, "NotFound", req.method + " " + req.path);
    }
}
