package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import static stubserver.State.bool;
import static stubserver.State.text;
import static stubserver.StubServer.NODES;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.Resp;
import static stubserver.StubServer.error;
import static stubserver.StubServer.ok;

/** pharmacy-session-v2 (sign-in, terms, sign-out) and the CIAM second-factor service. */
final class AuthApi {

    // response template types the app branches on
    static final int SUCCESS = 1;
    static final int WRONG_CREDENTIALS = 4;
    static final int CHALLENGE = 5;
    static final int TERMS_AND_CONDITIONS = 9;
    static final int ADDMFA = 10;
    static final int SETUPOTP = 11;
    static final int MFASETUPCOMPLETE = 13;
    static final int VALIDATEMFARESENDSUCCESS = 20;
    static final int SOFT_LOCKED = 21;
    static final int HARD_LOCKED = 22;
    static final int REPEATED_EMAIL_OR_SMS = 47;

    private final State state;

    AuthApi(State state) {
        this.state = state;
    }

    Resp experienceMfa(Req req) {
        ObjectNode c = state.config();
        ObjectNode data = NODES.objectNode()
                .put("newLogin", c.path("newLogin").asBoolean(true))
                .put("newRegistration", c.path("newRegistration").asBoolean(false))
                .put("newForgotPwd", c.path("newForgotPwd").asBoolean(false));
        return Resp.json(200, NODES.objectNode().set("data", data));
    }

    /** The member a sign-in body names: by username, the remembered encrypted username or the biometric token. */
    private ObjectNode resolve(JsonNode body) {
        String username = text(body, "username");
        if (username != null && !username.isEmpty()) {
            return state.memberBy("username", username);
        }
        String encrypted = text(body, "encryptedUsername");
        if (encrypted != null && !encrypted.isEmpty()) {
            return state.memberBy("encryptedUsername", encrypted);
        }
        return state.memberBy("loginToken", text(body, "loginToken"));
    }

    /** A biometric sign-in carries only the token, which stands for the password. */
    private static boolean tokenOnly(JsonNode body) {
        return blank(text(body, "username")) && blank(text(body, "encryptedUsername"))
                && blank(text(body, "password")) && !blank(text(body, "loginToken"));
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    /** Checks the lock and the credentials; answers 0 when they pass, else 4, 21 or 22 (and counts the failure). */
    private int checkCredentials(ObjectNode member, JsonNode body) {
        ObjectNode c = state.config();
        int soft = c.path("softLockAfter").asInt(3);
        int hard = c.path("hardLockAfter").asInt(5);
        long softMillis = c.path("softLockMinutes").asLong(30) * 60_000L;
        if (member == null) {
            return WRONG_CREDENTIALS;
        }
        int fails = member.path("_failedLogins").asInt();
        long sinceLast = System.currentTimeMillis() - member.path("_lastFailure").asLong();
        if (fails >= hard) {
            return HARD_LOCKED;
        }
        if (fails >= soft && sinceLast < softMillis) {
            return SOFT_LOCKED;
        }
        boolean good = tokenOnly(body)
                ? member.path("loginToken").asText().equals(text(body, "loginToken"))
                : member.path("password").asText().equals(text(body, "password"));
        if (!good) {
            fails++;
            member.put("_failedLogins", fails).put("_lastFailure", System.currentTimeMillis());
            return fails >= hard ? HARD_LOCKED : fails >= soft ? SOFT_LOCKED : WRONG_CREDENTIALS;
        }
        member.put("_failedLogins", 0);
        return 0;
    }

    private boolean termsPending(ObjectNode member) {
        return !state.config().path("termsVersion").asText().equals(member.path("termsAcceptedVersion").asText());
    }

    /** Records an acceptance carried in a sign-in body; true when the body accepts. */
    private boolean acceptFromBody(ObjectNode member, JsonNode body) {
        if (!bool(body, "acceptTermsAndConditions", "isAcceptTermsAndConditions")) {
            return false;
        }
        String version = text(body, "termsAndConditionsVersion");
        member.put("termsAcceptedVersion", version == null || version.isEmpty()
                ? state.config().path("termsVersion").asText() : version);
        return true;
    }

    private static boolean trusted(ObjectNode member, String devId) {
        for (JsonNode d : member.path("trustedDevices")) {
            if (d.asText().equals("*") || d.asText().equals(devId)) {
                return true;
            }
        }
        return false;
    }

    private ObjectNode sessionData(ObjectNode member, int type) {
        String sessionId = state.newSession(member);
        ObjectNode session = NODES.objectNode()
                .put("sessionId", sessionId)
                .put("encryptedUsername", member.path("encryptedUsername").asText())
                .put("encryptedGenKey", member.path("encryptedGenKey").asText())
                .put("loginToken", member.path("loginToken").asText());
        ObjectNode data = session.deepCopy();
        data.set("session", session);
        data.set("user", UserApi.userView(member));
        data.put("responseTemplateType", type);
        return data;
    }

    private State.Txn newTxn(ObjectNode member, String kind, String devId) {
        State.Txn t = new State.Txn();
        t.authId = State.randomHex(12);
        t.callbackIds = State.randomHex(8);
        t.username = member.path("username").asText();
        t.kind = kind;
        t.devId = devId;
        state.txns.put(t.authId, t);
        return t;
    }

    /** POST /login-2: the answer is always 200 with a response template type. */
    Resp loginCiam(Req req) {
        JsonNode body = req.body;
        ObjectNode member = resolve(body);
        ObjectNode data = NODES.objectNode();
        if (member != null) {
            data.put("encryptedUsername", member.path("encryptedUsername").asText());
        }
        int failure = checkCredentials(member, body);
        if (failure != 0) {
            return ok(data.put("responseTemplateType", failure));
        }
        String accountState = member.path("_accountState").asText(null);
        if (accountState != null) {
            return error(400, accountState, "The account needs attention: " + accountState);
        }
        String devId = text(body, "devId");
        if (member.path("mfa").isNull() || member.path("mfa").isMissingNode()) {
            State.Txn t = newTxn(member, "addMfa", devId);
            return ok(data.put("responseTemplateType", ADDMFA).put("authId", t.authId).put("callbackIds", t.callbackIds));
        }
        if (!trusted(member, devId)) {
            State.Txn t = newTxn(member, "newDevice", devId);
            t.method = member.path("mfa").path("method").asText();
            t.value = member.path("mfa").path("value").asText();
            t.otp = state.sendCode("mfa-login", t.username, t.value);
            return ok(data.put("responseTemplateType", CHALLENGE).put("authId", t.authId).put("callbackIds", t.callbackIds)
                    .put("defaultMfa", t.method).put("emailOrPhoneNumber", t.value));
        }
        if (termsPending(member) && !acceptFromBody(member, body)) {
            return ok(termsData(member, data));
        }
        return ok(sessionData(member, SUCCESS));
    }

    private ObjectNode termsData(ObjectNode member, ObjectNode data) {
        ObjectNode c = state.config();
        return data.put("responseTemplateType", TERMS_AND_CONDITIONS)
                .put("termsAndConditionsContentUrl", c.path("termsUrl").asText())
                .put("termsAndConditionsVersion", c.path("termsVersion").asText())
                .put("frTermsAndConditionsVersion", c.path("frTermsVersion").asText())
                .put("loginToken", member.path("loginToken").asText());
    }

    /** POST /login (the older sign-in): failures are HTTP 400 with an error type. */
    Resp login(Req req) {
        ObjectNode member = resolve(req.body);
        int failure = checkCredentials(member, req.body);
        if (failure == WRONG_CREDENTIALS) {
            return error(400, "InvalidUsernamePassword", "The username or password is not correct");
        }
        if (failure != 0) {
            return error(400, "AccountLockedOut", "The account is locked after too many failed sign-ins");
        }
        String accountState = member.path("_accountState").asText(null);
        if (accountState != null) {
            return error(400, accountState, "The account needs attention: " + accountState);
        }
        if (termsPending(member) && !acceptFromBody(member, req.body)) {
            return error(400, "AcceptTermsAndConditions", "The terms and conditions must be accepted");
        }
        return ok(sessionData(member, SUCCESS));
    }

    /** POST /acceptTermsAndConditions: the body is the sign-in request. */
    Resp acceptTerms(Req req) {
        ObjectNode member = resolve(req.body);
        boolean ok = member != null && (text(req.body, "password") == null
                || member.path("password").asText().equals(text(req.body, "password")));
        if (ok) {
            String version = text(req.body, "termsAndConditionsVersion");
            member.put("termsAcceptedVersion", version == null || version.isEmpty()
                    ? state.config().path("termsVersion").asText() : version);
        }
        return StubServer.success(ok);
    }

    Resp logout(Req req) {
        if (req.sessionId != null) {
            state.sessions.remove(req.sessionId);
        }
        return StubServer.empty(200);
    }

    // ---- CIAM: answers are {"data": {responseTemplateType, authId, callbackIds}}

    private static Resp ciam(State.Txn t, String authId, String callbackIds, int type) {
        ObjectNode data = NODES.objectNode().put("responseTemplateType", type)
                .put("authId", t != null ? t.authId : authId == null ? "" : authId)
                .put("callbackIds", t != null ? t.callbackIds : callbackIds == null ? "" : callbackIds);
        return Resp.json(200, NODES.objectNode().set("data", data));
    }

    /** POST mfa/addmfa: chooses the second factor and sends a set-up code to it. */
    Resp addMfa(Req req) {
        JsonNode b = req.body;
        State.Txn t = state.txns.get(text(b, "authId"));
        if (t == null || !t.kind.equals("addMfa")) {
            return ciam(null, text(b, "authId"), text(b, "callbackIds"), 0);
        }
        boolean sms = b.path("selectedMethodType").asInt(b.path("mfaMethod").asInt()) == 1;
        String value = sms ? text(b, "phoneNumber") : text(b, "emailAddress");
        if (value == null || value.isBlank()) {
            return ciam(t, null, null, 0);
        }
        for (JsonNode other : state.members()) {
            if (!other.path("username").asText().equals(t.username)
                    && value.equalsIgnoreCase(other.path("mfa").path("value").asText())) {
                return ciam(t, null, null, REPEATED_EMAIL_OR_SMS);
            }
        }
        t.method = sms ? "sms" : "email";
        t.value = value;
        t.otp = state.sendCode("mfa-setup", t.username, value);
        return ciam(t, null, null, SETUPOTP);
    }

    /** POST mfa/mfavalidate: checks the set-up code (or sends a new one) and saves the second factor. */
    Resp validateMfa(Req req) {
        JsonNode b = req.body;
        State.Txn t = state.txns.get(text(b, "authId"));
        if (t == null || !t.kind.equals("addMfa") || t.value == null) {
            return ciam(null, text(b, "authId"), text(b, "callbackIds"), 0);
        }
        if (bool(b, "sendNewConfirmationCode")) {
            t.otp = state.sendCode("mfa-setup", t.username, t.value);
            return ciam(t, null, null, VALIDATEMFARESENDSUCCESS);
        }
        if (t.otp == null || !t.otp.equals(text(b, "confirmationCode"))) {
            return ciam(t, null, null, SETUPOTP);
        }
        t.otp = null;
        ObjectNode member = state.memberBy("username", t.username);
        member.putObject("mfa").put("method", t.method).put("value", t.value);
        String device = text(b, "deviceCheck");
        member.withArray("trustedDevices").add(blank(device) ? t.devId : device);
        return ciam(t, null, null, MFASETUPCOMPLETE);
    }

    /** POST login/mfachallenge: a new-device code with the password, or a request for a new code. */
    Resp mfaChallenge(Req req) {
        JsonNode b = req.body;
        State.Txn t = state.txns.get(text(b, "authId"));
        if (t == null || !t.kind.equals("newDevice")) {
            return ciam(null, text(b, "authId"), text(b, "callbackIds"), 0);
        }
        if (bool(b, "sendNewOtp")) {
            t.otp = state.sendCode("mfa-login", t.username, t.value);
            return ciam(t, null, null, VALIDATEMFARESENDSUCCESS);
        }
        ObjectNode member = state.memberBy("username", t.username);
        if (t.otp == null || !t.otp.equals(text(b, "confirmationCode"))
                || !member.path("password").asText().equals(text(b, "password"))) {
            return ciam(t, null, null, WRONG_CREDENTIALS);
        }
        t.otp = null;
        member.withArray("trustedDevices").add(t.devId);
        return ciam(t, null, null, termsPending(member) ? TERMS_AND_CONDITIONS : SUCCESS);
    }

    /** POST login/mfapasswordchallenge: a password check within a transaction. */
    Resp mfaPasswordChallenge(Req req) {
        JsonNode b = req.body;
        State.Txn t = state.txns.get(text(b, "authId"));
        ObjectNode member = t == null ? null : state.memberBy("username", t.username);
        boolean good = member != null && member.path("password").asText().equals(text(b, "password"));
        ObjectNode data = NODES.objectNode().put("responseTemplateType", good ? SUCCESS : WRONG_CREDENTIALS)
                .put("authId", t != null ? t.authId : String.valueOf(text(b, "authId")))
                .put("tokenId", good ? State.randomHex(16) : "");
        return Resp.json(200, NODES.objectNode().set("data", data));
    }
}
