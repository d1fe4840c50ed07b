package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.State.US_DATE;
import static stubserver.State.bool;
import static stubserver.State.field;
import static stubserver.State.text;
import static stubserver.StubServer.NODES;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.Resp;
import static stubserver.StubServer.error;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.success;

/** pharmacy-order-v3: prescriptions, refills, auto refills, orders, shipments, Rx requests, transfers. */
final class OrderApi {

    static final String[] FINANCE_FLAGS = {"ccDeclined", "ccExpired", "ccInactive", "ccUnauthorized", "ccNotOnFile",
            "copayApprovalRequired"};
    private static final String PLATFORM = "MOB";
    private static final int PAGE_SIZE = 5;
    private final State state;

    OrderApi(State state) {
        this.state = state;
    }

    // ---- prescriptions

    private static ObjectNode byDependent(JsonNode member, boolean archived, java.util.function.Predicate<JsonNode> keep) {
        ObjectNode map = NODES.objectNode();
        for (String dep : State.dependentCodes(member)) {
            map.putArray(dep);
        }
        for (JsonNode rx : member.path("prescriptions")) {
            if (rx.path("archived").asBoolean() == archived && keep.test(rx)) {
                map.withArray(rx.path("customer").path("dependentCode").asText()).add(rx);
            }
        }
        return map;
    }

    /** GET /v2/prescriptions, and with ?autoRefillEligible=true the auto-refill-eligible ones only. */
    Resp prescriptions(Req req) {
        ObjectNode data = NODES.objectNode();
        if ("true".equalsIgnoreCase(req.query("autoRefillEligible"))) {
            data.set("currentPrescriptions", byDependent(req.member, false, rx -> rx.path("_autoRefillEligible").asBoolean()));
        } else {
            data.set("currentPrescriptions", byDependent(req.member, false, rx -> true));
            data.set("archivedPrescriptions", byDependent(req.member, true, rx -> true));
        }
        return ok(data);
    }

    /** Refillable now: refills left (or renewal to request), and in no open order. */
    static boolean refillableNow(JsonNode member, JsonNode rx) {
        boolean refill = rx.path("isRefillable").asBoolean() && rx.path("refillsRemaining").asInt() > 0;
        boolean renew = rx.path("isRenewable").asBoolean() || rx.path("isExpired").asBoolean();
        return (refill || renew) && !State.inOpenOrder(member, rx.path("key").asText());
    }

    Resp refills(Req req) {
        ObjectNode data = NODES.objectNode();
        data.set("currentPrescriptions", byDependent(req.member, false, rx -> refillableNow(req.member, rx)));
        return ok(data);
    }

    Resp setAutoRefills(Req req) {
        JsonNode dict = req.body.path("autoRefillsDict");
        boolean all = dict.isObject();
        for (var it = dict.fields(); it.hasNext(); ) {
            var e = it.next();
            ObjectNode rx = State.prescription(req.member, e.getKey());
            if (rx == null || !rx.path("_autoRefillEligible").asBoolean()) {
                all = false;
            } else {
                rx.put("autoRefill", e.getValue().asBoolean());
            }
        }
        return success(all);
    }

    Resp setAutoRefill(Req req) {
        ObjectNode rx = State.prescription(req.member, req.arg(1));
        if (rx == null || !rx.path("_autoRefillEligible").asBoolean()) {
            return StubServer.empty(404);
        }
        rx.put("autoRefill", "true".equalsIgnoreCase(req.query("enable")));
        return StubServer.empty(200);
    }

    Resp archive(Req req, boolean archived) {
        ObjectNode rx = State.prescription(req.member, req.arg(1));
        if (rx == null || (archived && State.inOpenOrder(req.member, rx.path("key").asText()))) {
            return success(false);
        }
        rx.put("archived", archived);
        return success(true);
    }

    // ---- orders

    static ObjectNode status(String name) {
        ObjectNode s = NODES.objectNode().put("name", name);
        switch (name.toLowerCase(Locale.ROOT)) {
            case "cancelled" -> s.put("shortDescription", "Cancelled").put("longDescription", "This order was cancelled.").put("stage", 0);
            case "on hold" -> s.put("shortDescription", "On hold").put("longDescription", "This order needs your attention before it can be filled.").put("stage", 2);
            case "action required" -> s.put("shortDescription", "Action required").put("longDescription", "We need more information to fill this order.").put("stage", 2);
            case "shipped" -> s.put("shortDescription", "Shipped").put("longDescription", "This order is on its way.").put("stage", 3);
            default -> s.put("shortDescription", "In process").put("longDescription", "We are filling this order.").put("stage", 1);
        }
        return s;
    }

    static String orderKey(JsonNode order) {
        return order.path("dependentCode").asText() + "-" + order.path("id").asText() + "-" + order.path("platform").asText();
    }

    private static List<String> nextWeekdays(int count) {
        List<String> days = new ArrayList<>();
        LocalDate d = LocalDate.now();
        while (days.size() < count) {
            d = d.plusDays(1);
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) {
                days.add(d.format(US_DATE));
            }
        }
        return days;
    }

    private static boolean poBox(JsonNode address) {
        String lines = (address.path("addressLine1").asText() + " " + address.path("addressLine2").asText())
                .toLowerCase(Locale.ROOT);
        return lines.matches(".*\\bp\\.?\\s*o\\.?\\s*box\\b.*") || lines.matches(".*\\bpost office box\\b.*");
    }

    /** POST /order: one order per dependent; refills, OTC balance and Rx requests change with it. */
    Resp submitOrder(Req req) {
        ObjectNode member = req.member;
        JsonNode b = req.body;
        List<StoreApi.RxLine> rxLines = new ArrayList<>();
        for (JsonNode p : b.path("prescriptions")) {
            String key = text(p, "key", "rxNumber");
            ObjectNode rx = key == null ? null : State.prescription(member, key);
            if (rx == null) {
                return error(400, "InvalidPrescription", "Prescription " + key + " is not on file");
            }
            if (!refillableNow(member, rx) || rx.path("archived").asBoolean()) {
                return error(400, "PrescriptionNotAvailable", "Prescription " + key + " cannot be filled now");
            }
            rxLines.add(new StoreApi.RxLine(key, rx, bool(p, "copayConsent")));
        }
        List<StoreApi.OtcLine> otcLines = new ArrayList<>();
        for (JsonNode product : b.path("otcs")) {
            JsonNode variant = product.path("productVariants").path(0);
            otcLines.add(new StoreApi.OtcLine(text(variant, "ndc", "nDC", "NDC"), Math.max(1, variant.path("quantity").asInt(1))));
        }
        if (rxLines.isEmpty() && otcLines.isEmpty()) {
            return error(400, "EmptyOrder", "The order has no items");
        }
        JsonNode sentAddress = field(b, "address");
        if (sentAddress.isMissingNode()) {
            return error(400, "AddressRequired", "A shipping address is required");
        }
        ObjectNode address = State.address(member, field(sentAddress, "key", "key:").asInt());
        if (address == null) {
            address = sentAddress.deepCopy();
        }
        String shipping = text(b, "shippingOption", "shipping");
        shipping = shipping == null ? "standard" : shipping;
        boolean expedited = !shipping.equalsIgnoreCase("standard");
        if (expedited && poBox(address)) {
            return error(409, "ExpeditedToPoBox", "Expedited shipping cannot go to a PO box");
        }
        StoreApi.Priced all = StoreApi.price(state, member, rxLines, otcLines, shipping);
        if (all.failure != null) {
            return error(400, "PriceUnavailable", all.failure);
        }
        ObjectNode card = UserApi.findCard(member, field(b, "creditCard", "payment"));
        if (card == null && all.total > 0) {
            return error(400, "PaymentRequired", "A card is required for this order");
        }

        // group: prescriptions by their dependent; OTC lines go on the member's own order
        String own = member.path("user").path("dependentCode").asText();
        Map<String, List<StoreApi.RxLine>> groups = new LinkedHashMap<>();
        if (!otcLines.isEmpty()) {
            groups.put(own, new ArrayList<>());
        }
        for (StoreApi.RxLine line : rxLines) {
            groups.computeIfAbsent(line.rx().path("customer").path("dependentCode").asText(), k -> new ArrayList<>()).add(line);
        }
        ArrayNode keys = NODES.arrayNode();
        boolean first = true;
        for (Map.Entry<String, List<StoreApi.RxLine>> group : groups.entrySet()) {
            List<StoreApi.OtcLine> otc = group.getKey().equals(own) ? otcLines : List.of();
            StoreApi.Priced priced = StoreApi.price(state, member, group.getValue(), otc, first ? shipping : null);
            first = false;
            ObjectNode order = newOrder(member, group.getKey(), group.getValue(), otc, priced, address, card, shipping, expedited);
            member.withArray("orders").add(order);
            keys.add(orderKey(order));
            applyToPrescriptions(member, group.getValue());
            applyToOtcBalance(member, otc, priced);
        }
        ObjectNode data = NODES.objectNode();
        data.set("orderKeys", keys);
        return ok(data);
    }

    private ObjectNode newOrder(ObjectNode member, String dep, List<StoreApi.RxLine> rxLines, List<StoreApi.OtcLine> otcLines,
                                StoreApi.Priced priced, JsonNode address, ObjectNode card, String shipping, boolean expedited) {
        ObjectNode order = NODES.objectNode();
        order.put("id", state.nextOrderId()).put("creationDate", State.today()).put("_created", System.currentTimeMillis());
        order.putObject("coPayCost").put("netPrice", priced.rx).put("tax", 0.0);
        order.putObject("planCost").put("netPrice", 0.0).put("tax", 0.0);
        order.putObject("shippingCost").put("netPrice", priced.shipping).put("tax", 0.0);
        if (card != null) {
            order.putArray("creditCard").add(UserApi.cardView(card));
        } else {
            order.putNull("creditCard");
        }
        order.putArray("address").add(address.deepCopy());
        order.put("platform", PLATFORM);
        ArrayNode items = order.putArray("orderItems");
        boolean specialty = false;
        boolean copayApproval = false;
        for (int i = 0; i < rxLines.size(); i++) {
            StoreApi.RxLine line = rxLines.get(i);
            JsonNode rx = line.rx();
            boolean needsApproval = priced.items.get(i).path("isHighPrice").asBoolean() && !line.copayConsent();
            copayApproval |= needsApproval;
            specialty |= rx.path("isSpecialty").asBoolean();
            ObjectNode item = items.addObject();
            item.putObject("item").put("label", rx.path("item").path("label").asText()).put("type", "Rx")
                    .put("ndc", rx.path("item").path("ndc").asText()).put("vucaHealthUrl", rx.path("item").path("vucaHealthUrl").asText(null));
            item.put("cost", priced.items.get(i).path("price").asText()).put("scriptKey", rx.path("key").asText())
                    .put("quantity", (int) Double.parseDouble(rx.path("quantity").asText("0")))
                    .put("daysSupply", Integer.parseInt(rx.path("daysSupply").asText("0")));
            item.set("status", status("In Process"));
            item.set("supplies", rx.path("_supplies").isArray() ? rx.get("_supplies").deepCopy() : NODES.arrayNode());
            item.put("copayApprovalRequired", needsApproval);
        }
        for (int i = 0; i < otcLines.size(); i++) {
            StoreApi.OtcLine line = otcLines.get(i);
            JsonNode product = StoreApi.productByNdc(state, line.ndc());
            ObjectNode item = items.addObject();
            item.putObject("item").put("label", product.path("productName").asText()).put("type", "OTC").put("ndc", line.ndc());
            item.put("cost", priced.items.get(rxLines.size() + i).path("price").asText()).putNull("scriptKey")
                    .put("quantity", line.quantity()).put("daysSupply", 0);
            item.set("status", status("In Process"));
            item.putArray("supplies");
            item.put("copayApprovalRequired", false);
        }
        ObjectNode info = order.putObject("shippingInformation");
        JsonNode option = StoreApi.shippingOption(state, shipping);
        info.put("deliveryInstruction", "").put("shipperType", "UPS");
        info.putObject("shippingCost").put("netPrice", priced.shipping).put("tax", 0.0);
        info.put("shippingMethod", option.path("type").asText()).put("shippingMethodCode", option.path("type").asText().toUpperCase(Locale.ROOT))
                .put("shippingPriority", expedited).putNull("shippingTrackingNumber").putNull("shippingURL");
        ArrayNode dates = info.putArray("deliveryAvailableDates");
        if (specialty) {
            nextWeekdays(5).forEach(dates::add);
        }
        info.putNull("deliveryDate").put("isSignatureRequired", specialty);
        order.putNull("shipment");
        order.putNull("shipDate");
        order.set("orderCosts", priced.orderCosts());
        order.put("dependentCode", dep);
        ObjectNode flags = NODES.objectNode();
        for (String f : FINANCE_FLAGS) {
            flags.put(f, false);
        }
        flags.put("ccExpired", card != null && UserApi.cardView(card).path("isExpired").asBoolean());
        flags.put("ccInactive", card != null && !card.path("isActive").asBoolean(true));
        flags.put("ccNotOnFile", card == null && priced.total > 0);
        flags.put("copayApprovalRequired", copayApproval);
        boolean hold = false;
        for (String f : FINANCE_FLAGS) {
            hold |= flags.get(f).asBoolean();
        }
        order.set("financeQueueExceptions", hold ? flags : NODES.nullNode());
        order.set("status", status(hold ? "On Hold" : "In Process"));
        order.put("isSpecialty", specialty).put("isEditable", specialty);
        order.put("_shippingOption", shipping);
        return order;
    }

    private void applyToPrescriptions(ObjectNode member, List<StoreApi.RxLine> lines) {
        for (StoreApi.RxLine line : lines) {
            ObjectNode rx = line.rx();
            boolean refill = rx.path("isRefillable").asBoolean() && rx.path("refillsRemaining").asInt() > 0;
            if (refill) {
                int left = rx.path("refillsRemaining").asInt() - 1;
                rx.put("refillsRemaining", left);
                if (left == 0) {
                    rx.put("isRefillable", false).put("isRenewable", true);
                }
            } else {
                // a renewal: the pharmacy asks the prescriber, which shows as an Rx request
                JsonNode physician = rx.path("physician");
                ObjectNode request = newRxRequest(member, rx.path("customer").path("dependentCode").asText(),
                        physician.path("firstName").asText(null), physician.path("lastName").asText(null),
                        rx.path("_prescriberPhone").asText(null), rx.path("_prescriberFax").asText(null));
                request.withArray("drugs").addObject().put("name", rx.path("item").path("label").asText())
                        .put("quantity", rx.path("quantity").asText()).put("imageUrl", rx.path("imageItem").path("imageUrl").asText(null));
            }
            rx.put("lastFilledDate", State.today()).put("fillStatus", "In Process");
            int days = Integer.parseInt(rx.path("daysSupply").asText("30"));
            rx.put("nextFillDate", LocalDate.now().plusDays(days).format(US_DATE));
        }
    }

    private void applyToOtcBalance(ObjectNode member, List<StoreApi.OtcLine> lines, StoreApi.Priced priced) {
        if (lines.isEmpty()) {
            return;
        }
        ObjectNode otc = member.with("user").with("otcBenefits");
        if (priced.discount > 0) {
            otc.put("otcAmountAvailable", State.round(otc.path("otcAmountAvailable").asDouble() - priced.discount));
            otc.put("otcAmountSpent", State.round(otc.path("otcAmountSpent").asDouble() + priced.discount));
        }
        ObjectNode bought = member.with("_otcPurchases");
        for (StoreApi.OtcLine line : lines) {
            String id = StoreApi.productByNdc(state, line.ndc()).path("productId").asText();
            bought.put(id, bought.path(id).asInt() + line.quantity());
        }
    }

    ObjectNode newRxRequest(ObjectNode member, String dep, String first, String last, String phone, String fax) {
        ArrayNode requests = member.withArray("rxRequests");
        ObjectNode r = requests.addObject();
        r.put("id", "RQ" + (1000 + requests.size())).put("creationDate", State.today()).put("faxStatus", "request received");
        r.putArray("drugs");
        r.putNull("faxNote").putNull("lastFaxSentDate").putNull("lastFaxSentTime")
                .put("prescriberFirstName", first).put("prescriberLastName", last)
                .put("prescriberPhone", digitsOrNull(phone)).put("prescriberFax", digitsOrNull(fax))
                .put("_dependentCode", dep);
        return r;
    }

    private static String digitsOrNull(String phone) {
        String d = phone == null ? "" : phone.replaceAll("\\D", "");
        return d.length() >= 6 ? d : null;
    }

    private static long created(JsonNode order) {
        return order.path("_created").asLong();
    }

    private static List<JsonNode> newestFirst(JsonNode member) {
        List<JsonNode> list = new ArrayList<>();
        member.path("orders").forEach(list::add);
        list.sort((a, b) -> a.path("_created").asLong() != b.path("_created").asLong()
                ? Long.compare(created(b), created(a)) : b.path("id").asText().compareTo(a.path("id").asText()));
        return list;
    }

    /** GET /orders?page=N: newest first, five a page, pages from 1. */
    Resp orders(Req req) {
        int page = Math.max(1, req.query("page") == null ? 1 : Integer.parseInt(req.query("page")));
        List<JsonNode> all = newestFirst(req.member);
        ObjectNode data = NODES.objectNode();
        ArrayNode orders = data.putArray("orders");
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            orders.add(all.get(i));
        }
        return ok(data);
    }

    /** GET v2/orders/recent: orders of the last 30 days (and any still open), by state. */
    Resp recentOrders(Req req) {
        ObjectNode data = NODES.objectNode();
        String[] buckets = {"recentlyDeliveredOrders", "recentlyCancelledOrders", "recentlyShippedOrders",
                "recentlyActionRequiredOrders", "recentlyOnHoldOrders", "recentlyInProcess"};
        for (String bucket : buckets) {
            data.putArray(bucket);
        }
        long since = System.currentTimeMillis() - 30L * 24 * 3600 * 1000;
        boolean any = false;
        boolean recent = false;
        for (JsonNode order : newestFirst(req.member)) {
            any = true;
            if (created(order) < since && !State.isOpen(order)) {
                continue;
            }
            String name = order.path("status").path("name").asText().toLowerCase(Locale.ROOT);
            String bucket = switch (name) {
                case "shipped" -> "delivered".equals(order.path("shipment").path("status").asText())
                        ? "recentlyDeliveredOrders" : "recentlyShippedOrders";
                case "cancelled" -> "recentlyCancelledOrders";
                case "action required" -> "recentlyActionRequiredOrders";
                case "on hold" -> "recentlyOnHoldOrders";
                default -> "recentlyInProcess";
            };
            data.withArray(bucket).add(order);
            recent = true;
        }
        data.put("hasOrders", any).put("hasRecentOrders", recent);
        return ok(data);
    }

    private static ObjectNode findOrder(JsonNode member, String key) {
        String[] parts = key.split("-");
        String id = parts.length >= 2 ? parts[1] : key;
        for (JsonNode order : member.path("orders")) {
            if (order.path("id").asText().equals(id)
                    && (parts.length < 2 || order.path("dependentCode").asText().equals(parts[0]))) {
                return (ObjectNode) order;
            }
        }
        return null;
    }

    Resp orderDetails(Req req) {
        ObjectNode order = findOrder(req.member, req.arg(1));
        return order == null ? error(404, "OrderNotFound", "No order " + req.arg(1)) : ok(order);
    }

    /** Takes an order off hold once no finance-queue flag is left. */
    private static void settle(ObjectNode order) {
        JsonNode flags = order.path("financeQueueExceptions");
        boolean hold = false;
        for (String f : FINANCE_FLAGS) {
            hold |= flags.path(f).asBoolean();
        }
        boolean allCancelled = true;
        for (JsonNode item : order.path("orderItems")) {
            allCancelled &= "Cancelled".equals(item.path("status").path("name").asText());
        }
        if (allCancelled) {
            order.set("status", status("Cancelled"));
            order.put("isEditable", false);
        } else if (!hold) {
            order.set("financeQueueExceptions", NODES.nullNode());
            order.set("status", status("In Process"));
        }
    }

    /** POST /order/edit: specialty delivery details, supplies, address and card; finance-queue answers. */
    Resp editOrder(Req req) {
        ObjectNode member = req.member;
        JsonNode sent = req.body.path("order");
        ObjectNode order = sent.isObject() ? findOrder(member, sent.path("dependentCode").asText() + "-" + sent.path("id").asText()) : null;
        if (order == null || !State.isOpen(order)) {
            return success(false);
        }
        boolean onHold = order.path("financeQueueExceptions").isObject();
        if (!order.path("isEditable").asBoolean() && !onHold) {
            return success(false);
        }
        if (order.path("isEditable").asBoolean()) {
            JsonNode info = sent.path("shippingInformation");
            ObjectNode stored = order.with("shippingInformation");
            String date = text(info, "deliveryDate");
            if (date != null) {
                boolean offered = false;
                for (JsonNode d : stored.path("deliveryAvailableDates")) {
                    offered |= d.asText().equals(date);
                }
                if (!offered) {
                    return success(false);
                }
                stored.put("deliveryDate", date);
            }
            JsonNode signature = field(info, "signatureRequired", "isSignatureRequired");
            if (!signature.isMissingNode()) {
                stored.put("isSignatureRequired", signature.asBoolean());
            }
            for (JsonNode sentItem : sent.path("orderItems")) {
                for (JsonNode item : order.path("orderItems")) {
                    if (!item.path("scriptKey").asText().equals(sentItem.path("scriptKey").asText())) {
                        continue;
                    }
                    for (JsonNode sentSupply : sentItem.path("supplies")) {
                        for (JsonNode supply : item.path("supplies")) {
                            if (supply.path("ndc").asText().equals(sentSupply.path("ndc").asText())) {
                                ((ObjectNode) supply).put("isSelected", bool(sentSupply, "selected", "isSelected"));
                            }
                        }
                    }
                }
            }
        }
        JsonNode sentAddress = sent.path("address").path(0);
        if (sentAddress.isObject()) {
            ObjectNode address = State.address(member, field(sentAddress, "key", "key:").asInt());
            order.putArray("address").add(address != null ? address.deepCopy() : sentAddress.deepCopy());
        }
        ObjectNode card = UserApi.findCard(member, sent.path("creditCard").path(0));
        if (bool(req.body, "overrideFinanceQueue")) {
            ObjectNode fqCard = UserApi.findCard(member, req.body.path("financeQueueCreditCard"));
            card = fqCard != null ? fqCard : card;
        }
        ObjectNode flags = order.path("financeQueueExceptions").isObject() ? (ObjectNode) order.get("financeQueueExceptions") : null;
        if (card != null && card.path("key").asInt() != order.path("creditCard").path(0).path("key").asInt(-1)) {
            if (UserApi.cardView(card).path("isExpired").asBoolean()) {
                return success(false);
            }
            order.putArray("creditCard").add(UserApi.cardView(card));
            if (flags != null) {
                for (String f : new String[]{"ccDeclined", "ccExpired", "ccInactive", "ccUnauthorized", "ccNotOnFile"}) {
                    flags.put(f, false);
                }
            }
        }
        if (bool(req.body, "overrideFinanceQueue") && flags != null) {
            for (JsonNode key : req.body.path("approvedScriptKeys")) {
                for (JsonNode item : order.path("orderItems")) {
                    if (item.path("scriptKey").asText().equals(key.asText())) {
                        ((ObjectNode) item).put("copayApprovalRequired", false);
                    }
                }
            }
            for (JsonNode key : req.body.path("deniedScriptKeys")) {
                for (JsonNode item : order.path("orderItems")) {
                    if (item.path("scriptKey").asText().equals(key.asText())) {
                        ((ObjectNode) item).put("copayApprovalRequired", false).set("status", status("Cancelled"));
                    }
                }
            }
            boolean approvalLeft = false;
            for (JsonNode item : order.path("orderItems")) {
                approvalLeft |= item.path("copayApprovalRequired").asBoolean();
            }
            flags.put("copayApprovalRequired", approvalLeft);
        }
        if (flags != null) {
            settle(order);
        }
        return success(true);
    }

    private static ObjectNode findShipment(JsonNode member, String trackingNumber) {
        for (JsonNode order : member.path("orders")) {
            if (trackingNumber.equals(order.path("shipment").path("trackingNumber").asText())) {
                return (ObjectNode) order.get("shipment");
            }
        }
        return null;
    }

    Resp shipmentHistory(Req req) {
        ObjectNode shipment = findShipment(req.member, req.arg(1));
        return shipment == null ? error(404, "ShipmentNotFound", "No shipment " + req.arg(1)) : ok(shipment);
    }

    Resp subscribe(Req req) {
        ObjectNode shipment = findShipment(req.member, req.arg(1));
        String phone = text(req.body, "mobileNumber");
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        digits = digits.length() == 11 && digits.startsWith("1") ? digits.substring(1) : digits;
        if (shipment == null || digits.length() != 10 || !phone.equals(text(req.body, "mobileNumberConfirmation"))) {
            return success(false);
        }
        shipment.put("hasSubscription", true).put("_subscriptionPhone", digits);
        return success(true);
    }

    Resp unsubscribe(Req req) {
        ObjectNode shipment = findShipment(req.member, req.arg(1));
        if (shipment == null) {
            return success(false);
        }
        shipment.put("hasSubscription", false).remove("_subscriptionPhone");
        return success(true);
    }

    /** GET /requests: Rx requests by dependent code; dependents without one are left out. */
    Resp rxRequests(Req req) {
        ObjectNode map = NODES.objectNode();
        for (JsonNode r : req.member.path("rxRequests")) {
            map.withArray(r.path("_dependentCode").asText()).add(r);
        }
        return ok(map);
    }

    private static ObjectNode transferRecord(JsonNode b) {
        ObjectNode record = NODES.objectNode();
        for (var it = b.fields(); it.hasNext(); ) {
            var e = it.next();
            if (e.getKey().toLowerCase(Locale.ROOT).startsWith("image")) {
                record.put(e.getKey() + "Length", e.getValue().asText().length());
            } else {
                record.set(e.getKey(), e.getValue());
            }
        }
        record.put("receivedAt", State.today());
        return record;
    }

    /** POST /switchrx: a member's transfer; it shows as an Rx request for the person it names. */
    Resp transfer(Req req) {
        JsonNode b = req.body;
        String prescriber = text(b, "prescriberName", "PrescriberName");
        if (prescriber == null || prescriber.isBlank() || text(b, "image1", "Image1") == null) {
            return error(400, "InvalidTransfer", "The prescriber and a picture of the label are required");
        }
        req.member.withArray("_transfers").add(transferRecord(b));
        String forName = String.valueOf(text(b, "prescriptionFor", "PrescriptionFor")).trim();
        String dep = req.member.path("user").path("dependentCode").asText();
        for (JsonNode dependent : req.member.path("user").path("dependents")) {
            String full = dependent.path("firstName").asText() + " " + dependent.path("lastName").asText();
            if (full.equalsIgnoreCase(forName)) {
                dep = dependent.path("dependentCode").asText();
            }
        }
        String[] names = prescriber.trim().split("\\s+", 2);
        newRxRequest(req.member, dep, names[0], names.length > 1 ? names[1] : null,
                text(b, "prescriberPhoneNumber", "PrescriberPhoneNumber"), text(b, "prescriberFaxNumber", "PrescriberFaxNumber"));
        return success(true);
    }

    /** POST /switchRxNoAuth: a guest's transfer, kept for the record. */
    Resp guestTransfer(Req req) {
        JsonNode guest = field(req.body, "guestTransfer", "GuestTransfer");
        if (text(guest, "lastName") == null || text(guest, "firstName") == null || text(guest, "dateOfBirth") == null) {
            return error(400, "InvalidTransfer", "The guest's name and date of birth are required");
        }
        state.root.withArray("_guestTransfers").add(transferRecord(req.body));
        return StubServer.empty(200);
    }

    Resp image(Req req) {
        return ok(NODES.objectNode().put("data", Base64.getEncoder().encodeToString(Images.png(req.arg(1)))));
    }

    // ---- stand-in only: move an order on

    /** POST /_stub/orders/{id}/ship|deliver|hold[?exception=ccDeclined...]. */
    Resp advance(Req req) {
        ObjectNode order = null;
        ObjectNode owner = null;
        for (JsonNode member : state.members()) {
            ObjectNode o = findOrder(member, req.arg(1));
            if (o != null) {
                order = o;
                owner = (ObjectNode) member;
            }
        }
        if (order == null) {
            return error(404, "OrderNotFound", "No order " + req.arg(1));
        }
        String time = LocalTime.now().format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US));
        switch (req.arg(2)) {
            case "ship" -> {
                if (!State.isOpen(order) || order.path("financeQueueExceptions").isObject()) {
                    return error(409, "NotShippable", "Only an open order that is not on hold can ship");
                }
                String tracking = "1Z" + State.randomHex(8).toUpperCase(Locale.ROOT);
                ObjectNode shipment = order.putObject("shipment");
                shipment.put("trackingNumber", tracking).put("hasSubscription", false).put("carrier", "UPS")
                        .put("status", "in_transit");
                ArrayNode history = shipment.putArray("history");
                history.addObject().put("message", "In transit").put("status", "in_transit").put("date", State.today()).put("time", time)
                        .putObject("location").put("city", "Louisville").put("state", "KY");
                history.addObject().put("message", "Shipped").put("status", "pre_transit").put("date", State.today()).put("time", time)
                        .putObject("location").put("city", "Louisville").put("state", "KY");
                shipment.putNull("deliveredDate").put("estimatedDeliveryDate", LocalDate.now().plusDays(3).format(US_DATE))
                        .put("trackingUrl", "{base}/_stub/track/" + tracking);
                order.put("shipDate", State.today()).put("isEditable", false);
                order.with("shippingInformation").put("shippingTrackingNumber", tracking)
                        .put("shippingURL", "{base}/_stub/track/" + tracking);
                order.set("status", status("Shipped"));
                for (JsonNode item : order.path("orderItems")) {
                    if (!"Cancelled".equals(item.path("status").path("name").asText())) {
                        ((ObjectNode) item).set("status", status("Shipped"));
                        ObjectNode rx = State.prescription(owner, item.path("scriptKey").asText());
                        if (rx != null) {
                            rx.put("fillStatus", "Shipped");
                        }
                    }
                }
            }
            case "deliver" -> {
                ObjectNode shipment = order.path("shipment").isObject() ? (ObjectNode) order.get("shipment") : null;
                if (shipment == null) {
                    return error(409, "NotShipped", "The order has not shipped");
                }
                shipment.put("status", "delivered").put("deliveredDate", State.today());
                shipment.withArray("history").insertObject(0).put("message", "Delivered").put("status", "delivered")
                        .put("date", State.today()).put("time", time).putObject("location").put("city", "Louisville").put("state", "KY");
                for (JsonNode item : order.path("orderItems")) {
                    ObjectNode rx = State.prescription(owner, item.path("scriptKey").asText());
                    if (rx != null) {
                        rx.put("fillStatus", "Delivered");
                    }
                }
            }
            default -> {
                String flag = req.query("exception") == null ? "ccDeclined" : req.query("exception");
                if (!List.of(FINANCE_FLAGS).contains(flag) || !State.isOpen(order)) {
                    return error(400, "InvalidHold", "exception must be one of " + String.join(", ", FINANCE_FLAGS));
                }
                ObjectNode flags = order.path("financeQueueExceptions").isObject()
                        ? (ObjectNode) order.get("financeQueueExceptions") : order.putObject("financeQueueExceptions");
                for (String f : FINANCE_FLAGS) {
                    flags.put(f, flags.path(f).asBoolean() || f.equals(flag));
                }
                if (flag.equals("copayApprovalRequired")) {
                    for (JsonNode item : order.path("orderItems")) {
                        if (!item.path("scriptKey").isNull()) {
                            ((ObjectNode) item).put("copayApprovalRequired", true);
                        }
                    }
                }
                order.set("status", status("On Hold"));
            }
        }
        return ok(order);
    }
}
