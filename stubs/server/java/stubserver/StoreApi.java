package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import static stubserver.State.field;
import static stubserver.State.money;
import static stubserver.State.text;
import static stubserver.StubServer.NODES;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.Resp;
import static stubserver.StubServer.ok;

/** pharmacy-product-v3 (OTC catalogue), pharmacy-price-v3 (prices) and pharmacy-messages-v3 (notifications, banners). */
final class StoreApi {

    record RxLine(String key, ObjectNode rx, boolean copayConsent) {
    }

    record OtcLine(String ndc, int quantity) {
    }

    /** Prices of a set of lines: the items (prescriptions first, then OTC) and the totals. */
    static final class Priced {
        final ArrayNode items = NODES.arrayNode();
        double rx;
        double otc;
        double tax;
        double shipping;
        double discount;
        double total;
        boolean otcEligible;
        String failure;

        ObjectNode orderCosts() {
            return NODES.objectNode()
                    .put("isEstimated", failure != null)
                    .put("subTotal", money(rx + otc))
                    .put("tax", money(tax))
                    .put("shipping", money(shipping))
                    .put("total", money(total))
                    .put("otcDiscount", otcEligible ? money(discount) : "TBD");
        }
    }

    private final State state;

    StoreApi(State state) {
        this.state = state;
    }

    // ---- catalogue

    static JsonNode productByNdc(State state, String ndc) {
        for (JsonNode product : state.catalog().path("products")) {
            for (JsonNode variant : product.path("productVariants")) {
                if (variant.path("nDC").asText().equalsIgnoreCase(ndc)) {
                    return product;
                }
            }
        }
        return NODES.missingNode();
    }

    private static JsonNode variantByNdc(JsonNode product, String ndc) {
        for (JsonNode variant : product.path("productVariants")) {
            if (variant.path("nDC").asText().equalsIgnoreCase(ndc)) {
                return variant;
            }
        }
        return NODES.missingNode();
    }

    /** How many more of the product the member may buy this year; -1 = no limit. */
    private static int allowance(JsonNode member, JsonNode product) {
        int limit = product.path("limitOne").asBoolean() ? 1 : product.path("limitTwo").asBoolean() ? 2 : -1;
        if (limit < 0) {
            return -1;
        }
        return Math.max(0, limit - member.path("_otcPurchases").path(product.path("productId").asText()).asInt());
    }

    private static ObjectNode productView(JsonNode member, JsonNode product) {
        ObjectNode view = product.deepCopy();
        view.put("hasReachedAnnualLimit", allowance(member, product) == 0);
        return view;
    }

    static JsonNode shippingOption(State state, String type) {
        JsonNode options = state.config().path("shippingOptions");
        for (JsonNode option : options) {
            if (option.path("type").asText().equalsIgnoreCase(type)) {
                return option;
            }
        }
        return options.path(0);
    }

    static boolean otcEligible(JsonNode member) {
        JsonNode user = member.path("user");
        return user.path("isOtcEligible").asBoolean() && !user.path("isPreEffectiveUser").asBoolean();
    }

    Resp categories(Req req) {
        return ok(state.catalog().path("categories"));
    }

    Resp products(Req req) {
        int id = Integer.parseInt(req.arg(1));
        ArrayNode list = NODES.arrayNode();
        for (JsonNode product : state.catalog().path("products")) {
            for (JsonNode c : product.path("_categoryIds")) {
                if (c.asInt() == id) {
                    list.add(productView(req.member, product));
                }
            }
        }
        return ok(list);
    }

    /** GET /v2/search?query=: categories and products whose name (or description) holds the text. */
    Resp search(Req req) {
        String q = req.query("query") == null ? "" : req.query("query").trim().toLowerCase(Locale.ROOT);
        ObjectNode data = NODES.objectNode();
        ArrayNode categories = data.putArray("categories");
        ArrayNode products = data.putArray("products");
        if (!q.isEmpty()) {
            for (JsonNode c : state.catalog().path("categories")) {
                if (c.path("categoryName").asText().toLowerCase(Locale.ROOT).contains(q)) {
                    categories.add(c);
                }
            }
            for (JsonNode p : state.catalog().path("products")) {
                if (p.path("productName").asText().toLowerCase(Locale.ROOT).contains(q)
                        || p.path("productDescription").asText().toLowerCase(Locale.ROOT).contains(q)) {
                    products.add(productView(req.member, p));
                }
            }
        }
        return ok(data);
    }

    Resp productImage(Req req) {
        String url = String.valueOf(text(req.body, "imageUrl"));
        String name = url.substring(url.lastIndexOf('/') + 1).replace(".png", "");
        return ok(NODES.objectNode().put("image", Base64.getEncoder().encodeToString(Images.png(name))));
    }

    // ---- price

    /**
     * Prices prescriptions from the copay on file and OTC lines from the catalogue; shipping from the
     * option table (none when shippingType is null), tax on OTC, and the OTC allowance as a discount.
     */
    static Priced price(State state, JsonNode member, List<RxLine> rxLines, List<OtcLine> otcLines, String shippingType) {
        Priced p = new Priced();
        JsonNode alert = member.path("highPriceAlert");
        for (RxLine line : rxLines) {
            ObjectNode item = p.items.addObject().put("key", line.key());
            if (line.rx() == null) {
                item.put("price", "TBD").putNull("ndc").put("error", "Prescription not found").put("isHighPrice", false);
                p.failure = "Prescription " + line.key() + " is not on file";
                continue;
            }
            double copay = line.rx().path("_copay").asDouble();
            p.rx += copay;
            item.put("price", money(copay)).put("ndc", line.rx().path("item").path("ndc").asText()).putNull("error")
                    .put("isHighPrice", alert.path("enabled").asBoolean() && copay > alert.path("amount").asDouble());
        }
        for (OtcLine line : otcLines) {
            ObjectNode item = p.items.addObject().put("ndc", line.ndc()).putNull("key").put("isHighPrice", false);
            JsonNode product = productByNdc(state, line.ndc());
            JsonNode variant = variantByNdc(product, line.ndc());
            int left = product.isMissingNode() ? 0 : allowance(member, product);
            if (variant.isMissingNode() || variant.path("price").isNull()) {
                item.put("price", "TBD").put("error", "Product not found");
                p.failure = "Product " + line.ndc() + " is not in the catalogue";
            } else if (left >= 0 && line.quantity() > left) {
                item.put("price", "TBD").put("error", "Annual limit reached");
                p.failure = "The annual limit of " + product.path("productName").asText() + " is reached";
            } else {
                double total = State.round(variant.path("price").asDouble() * line.quantity());
                p.otc += total;
                item.put("price", money(total)).putNull("error");
            }
        }
        p.shipping = shippingType == null ? 0 : shippingOption(state, shippingType).path("cost").asDouble();
        p.tax = State.round(p.otc * state.config().path("taxRate").asDouble());
        p.otcEligible = otcEligible(member);
        if (p.otcEligible) {
            JsonNode otc = member.path("user").path("otcBenefits");
            double available = field(otc, "otcAmountAvailable", "otcAmount").asDouble();
            p.discount = State.round(Math.max(0, Math.min(p.otc + p.tax, available)));
        }
        p.rx = State.round(p.rx);
        p.otc = State.round(p.otc);
        p.total = State.round(p.rx + p.otc + p.tax + p.shipping - p.discount);
        return p;
    }

    /** POST /price: the cart's prescriptions (by key) and OTC lines (by ndc) with the chosen shipping. */
    Resp price(Req req) {
        JsonNode b = req.body;
        List<RxLine> rxLines = new ArrayList<>();
        for (JsonNode rx : b.path("prescriptions")) {
            String key = text(rx, "key", "rxNumber");
            rxLines.add(new RxLine(key, key == null ? null : State.prescription(req.member, key), false));
        }
        List<OtcLine> otcLines = new ArrayList<>();
        for (JsonNode otc : b.path("otcs")) {
            otcLines.add(new OtcLine(text(otc, "ndc", "NDC", "nDC"), Math.max(1, otc.path("quantity").asInt(1))));
        }
        String shipping = text(b.path("shipping"), "type");
        Priced p = price(state, req.member, rxLines, otcLines, shipping == null ? "standard" : shipping);
        ObjectNode data = NODES.objectNode();
        data.set("pricedItems", p.items);
        data.set("orderCosts", p.orderCosts());
        return ok(data);
    }

    // ---- messages

    private static ObjectNode notification(ArrayNode list, String type, String title, String body) {
        return list.addObject().put("notificationType", type).put("notificationTitle", title)
                .put("notificationBody", body).put("notificationSubtitle", "").put("requestCount", 0);
    }

    /** GET /notifications: worked out from the member's state, plus the stored general and warning ones. */
    Resp notifications(Req req) {
        JsonNode member = req.member;
        ArrayNode list = NODES.arrayNode();
        double balance = member.path("outstandingBalance").asDouble();
        if (balance > 0) {
            notification(list, "outstanding_balance", "Outstanding balance",
                    "You have an outstanding balance of " + money(balance) + ".");
        }
        for (JsonNode card : member.path("cards")) {
            ObjectNode view = UserApi.cardView(card);
            String last4 = view.path("tokenKey").asText();
            last4 = last4.length() > 4 ? last4.substring(last4.length() - 4) : last4;
            if (view.path("isExpired").asBoolean()) {
                notification(list, "credit_card_expired", "Card expired", "Your card ending in " + last4 + " has expired.")
                        .set("creditCard", view);
            } else if (view.path("isExpiringSoon").asBoolean()) {
                notification(list, "credit_card_expiring_soon", "Card expiring soon",
                        "Your card ending in " + last4 + " expires soon.").set("creditCard", view);
            }
        }
        int open = 0;
        for (JsonNode r : member.path("rxRequests")) {
            if (!"fax received".equalsIgnoreCase(r.path("faxStatus").asText())) {
                open++;
            }
        }
        if (open > 0) {
            notification(list, "rx_request", "Rx requests", "We are contacting your prescribers.").put("requestCount", open);
        }
        for (JsonNode order : member.path("orders")) {
            if (order.path("isSpecialty").asBoolean() && order.path("isEditable").asBoolean() && State.isOpen(order)
                    && order.path("shippingInformation").path("deliveryDate").isNull()) {
                notification(list, "specialty_scheduling", "Schedule your delivery",
                        "Choose a delivery date for order " + order.path("id").asText() + ".").set("order", order);
            }
        }
        String phone = state.config().path("pharmacyPhone").asText();
        for (JsonNode rx : member.path("prescriptions")) {
            if (rx.path("hasLimitedSupply").asBoolean() && !rx.path("archived").asBoolean()) {
                notification(list, "limited_supply", "Limited supply",
                        rx.path("item").path("label").asText() + " is in limited supply. Call us to plan your refill.")
                        .put("notificationPhoneNumber", phone);
            }
        }
        JsonNode otc = member.path("user").path("otcBenefits");
        if (otcEligible(member) && otc.path("otcRollOverFlag").asBoolean()) {
            String end = otc.path("otcEndDate").asText();
            boolean ending = !end.isEmpty() && !LocalDate.parse(end).isAfter(LocalDate.now().plusDays(30));
            notification(list, ending ? "otc_roll_over_expire" : "otc_roll_over_eligible", "OTC allowance",
                    ending ? "Your OTC allowance ends on " + end + "." : "Unused OTC allowance rolls over.");
        }
        member.path("notifications").forEach(list::add);
        ObjectNode data = NODES.objectNode();
        data.set("notifications", list);
        return ok(data);
    }

    Resp banners(Req req) {
        ObjectNode data = NODES.objectNode();
        data.set("banners", state.root.path("banners"));
        return ok(data);
    }
}
