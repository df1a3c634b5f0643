/*
 * Answers the app's HTTP calls from a MockWebServer, whose requests dispatch routes by encoded
 * path. The authorize step, statement downloads and web-widget pages need a live session cookie
 * from session(), and otherwise redirect to the log-in page. Every path checked after the token,
 * app-settings, log-in, log-out and disclosure calls needs an unexpired bearer token that token()
 * issued. A sign-in runs login(), which sets the cookie and redirects to authorize(). authorize()
 * hands out a one-time code, which token() trades for an access token and a refresh token that
 * stays valid for later grants. Fixed answers come from the loaded JSON, and calls that change
 * state, such as memos, enrollment or request decisions, are applied one request at a time because
 * dispatch is synchronized. Any RuntimeException while handling a request, such as a missing field
 * or an unparsable number, becomes a 400 invalid_request.
 */
package com.nortaria.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.stream.Stream;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the bank's back end (AFX, CUFX, orbfx, OAuth, user info, Digital ID): serves the
 * paths that the app's Retrofit interfaces name, and the web log-in page and web widget pages that
 * its web views load, from backend-data.json, on 127.0.0.1 at a free port. State lives in memory,
 * so writes (tokens, memos, interactions, enrollment, request decisions, bill payments) are seen
 * by later reads. Bill-pay dates are counted from today. Requests without a valid bearer token
 * get 401.
 */
public class BackendStandIn extends Dispatcher {
    private final JsonObject data;
    private final MockWebServer server = new MockWebServer();
    private final Map<String, Long> accessTokens = new HashMap<>();
    private final Set<String> refreshTokens = new HashSet<>();
    private final Set<String> codes = new HashSet<>();
    private final Map<String, String> memos = new HashMap<>();
    private final Set<String> dismissed = new HashSet<>();
    /** Each interaction posted, as "instanceId kind", in order. */
    public final List<String> interactions = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Set<String> enrolledDevices = new HashSet<>();
    private final Map<String, String> requestStatus = new HashMap<>();
    private final JsonArray digitalIdRequests;
    private final JsonArray payments = new JsonArray();
    private final Set<String> sessions = new HashSet<>();

    public BackendStandIn() {
        data = JsonParser.parseReader(new InputStreamReader(
                BackendStandIn.class.getResourceAsStream("/backend-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server.setDispatcher(this);
        digitalIdRequests = data.getAsJsonArray("digitalIdRequests").deepCopy();
        for (JsonElement o : billPay().getAsJsonArray("occurrences")) payments.add(dated(o, "estimatedProcessDateTime"));
    }

    public BackendStandIn start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** An agent asks the member to verify who they are: a new request; returns its id. */
    public synchronized String sendDigitalIdRequest(String requesterFirstName, String status) {
        JsonObject request = new JsonObject();
        String id = "req-" + (digitalIdRequests.size() + 1);
        request.addProperty("requestId", id);
        request.addProperty("requesterUserId", "agent-" + requesterFirstName.toLowerCase());
        request.addProperty("dateCreated", java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).withNano(0).toString());
        request.addProperty("status", status);
        request.addProperty("requesterFirstName", requesterFirstName);
        digitalIdRequests.add(request);
        return id;
    }

    /** Ends every session: the tokens given so far and the web sessions are refused from now on. */
    public synchronized void endSessions() {
        accessTokens.clear();
        refreshTokens.clear();
        sessions.clear();
    }

    /** The base URL, ending in "/", that the app's base URL setting points at. */
    public String baseUrl() {
        return server.url("/").toString();
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        String body = request.getBody().readUtf8();
        try {
            if (path.equals("/mobile/oauth/authorize")) return webSession(request.getHeader("Cookie")) ? authorize(url) : redirect("/mobile/login");
            if (path.equals("/afx/v1/token")) return token(form(body));
            if (path.equals("/afx/v1/app/find")) return appSettings(JsonParser.parseString(body).getAsJsonObject());
            if (path.equals("/mobile/login")) return login(request.getMethod(), form(body));
            // Log out ends the web session and goes on to the page that the app intercepts
            if (path.equalsIgnoreCase("/mobile/logout")) return logout(request.getHeader("Cookie"));
            if (path.equals("/mobile/logout/complete")) return html("<p>You are logged out.</p>");
            if (path.equals("/mobile/RegistrationDisclosure")) return html("<p>" + data.get("registrationDisclosure").getAsString() + "</p>");
            // A statement that a web page links to, for the web session only
            if (path.startsWith("/mobile/statements/") && path.endsWith(".pdf")) {
                return webSession(request.getHeader("Cookie")) ? statement(path.substring(path.lastIndexOf('/') + 1)) : redirect("/mobile/login");
            }
            JsonObject widget = webWidget(path);
            if (widget != null) return webSession(request.getHeader("Cookie")) ? widgetPage(widget) : redirect("/mobile/login");
            if (!authorized(request.getHeader("Authorization"))) return error(401, "invalid_token");
            String[] p = path.substring(1).split("/");
            switch (path) {
                case "/mobile/oauth/webcookie":
                    return session(new MockResponse());
                case "/connect/userinfo": return json(data.get("user"));
                case "/orbfx/api/navigation": return json(data.get("navigation"));
                case "/orbfx/api/settings": return json(data.get("accountSettings"));
                case "/orbfx/api/WidgetSettings/RemoteDeposit": return json(data.get("remoteDepositSettings"));
                // The settings widget's settings
                case "/orbfx/api/WidgetSettings/Settings": return json(data.get("settingsWidgetSettings"));
                case "/orbfx/api/WidgetSettings/MyAccountsV2": return json(data.get("myAccountsWidgetSettings"));
                case "/cufx/api/Account": return accounts(JsonParser.parseString(body).getAsJsonObject());
                case "/cufx/api/Artifact": return artifacts(JsonParser.parseString(body).getAsJsonObject());
                case "/cufx/api/Activity": return activities(JsonParser.parseString(body).getAsJsonObject());
                case "/afx/v1/content/areaInstances/find": return content(JsonParser.parseString(body).getAsJsonObject());
                case "/afx/v1/content/interaction": return interaction(JsonParser.parseString(body).getAsJsonObject());
                case "/digitalid/v1/devices": return devices();
                case "/afx/v1/billpay/providerSettings": return json(billPay().get("providerSettings"));
                case "/cufx/api/BillPayee/find": return payees(JsonParser.parseString(body).getAsJsonObject());
                case "/cufx/api/BillPaymentOccurrence/find": return json(payments);
                case "/cufx/api/BillPaymentRecurring/find": return json(datedList("recurring", "nextScheduledDateTime"));
                case "/cufx/api/Bill/find": return json(datedList("bills", "dueDateTime"));
                case "/cufx/api/Party/find": return json(billPay().get("parties"));
                case "/cufx/api/BillPaymentOccurrence":
                    return pay(request.getHeader("StepUpCode"), JsonParser.parseString(body).getAsJsonObject());
                case "/digitalid/v1/requests": return requestsPage(url);
            }
            if (path.startsWith("/orbfx/api/accounts/")) return orbfxAccount(p, request.getMethod(), body, url);
            if (path.startsWith("/digitalid/v1/")) return digitalId(p, url);
            if (path.startsWith("/afx/v1/billpay/payees/") && path.endsWith("/calendar")) return calendar(payee(p[4]));
            return error(404, "not_found");
        } catch (RuntimeException e) {
            return error(400, "invalid_request");
        }
    }

    private MockResponse authorize(HttpUrl url) {
        if (client(url.queryParameter("client_id"), null) == null) return error(400, "unauthorized_client");
        String code = UUID.randomUUID().toString();
        codes.add(code);
        JsonObject grant = new JsonObject();
        grant.addProperty("code", code);
        return json(grant);
    }

    /** Right credentials start a web session and redirect to the authorize step, whose page holds the grant. */
    private MockResponse login(String method, Map<String, String> form) {
        JsonObject login = data.getAsJsonObject("login");
        if (method.equals("POST") && login.get("username").getAsString().equals(form.get("username"))
                && login.get("password").getAsString().equals(form.get("password"))) {
            String clientId = data.getAsJsonArray("clients").get(0).getAsJsonObject().get("clientId").getAsString();
            return session(redirect("/mobile/oauth/authorize?client_id=" + clientId));
        }
        return html("<form method=\"post\" action=\"/mobile/login\">" + (method.equals("POST") ? "<p>Wrong user name or password.</p>" : "")
                + "<input name=\"username\"><input name=\"password\" type=\"password\"><button>Log in</button></form>");
    }

    private MockResponse session(MockResponse response) {
        String id = UUID.randomUUID().toString();
        sessions.add(id);
        return response.addHeader("Set-Cookie", "session=" + id + "; Path=/; HttpOnly");
    }

    private boolean webSession(String cookies) {
        return sessionIds(cookies).anyMatch(sessions::contains);
    }

    /** The ids of the web session cookies that a request sends. */
    private static Stream<String> sessionIds(String cookies) {
        return cookies == null ? Stream.empty()
                : Arrays.stream(cookies.split(";\\s*")).filter(c -> c.startsWith("session=")).map(c -> c.substring(8));
    }

    private MockResponse logout(String cookies) {
        sessionIds(cookies).forEach(sessions::remove);
        return redirect("/mobile/logout/complete");
    }

    /** A navigation item that the app shows as a web page. */
    private JsonObject webWidget(String path) {
        for (JsonElement m : data.getAsJsonObject("navigation").getAsJsonArray("menuItems")) {
            JsonObject item = m.getAsJsonObject();
            if (!item.get("useNative").getAsBoolean() && item.get("url").getAsString().equalsIgnoreCase(path)) return item;
        }
        return null;
    }

    /** The page hands the app its toolbar through window.nativeHook; its refresh-nav: link asks the app to read it again. */
    private MockResponse widgetPage(JsonObject item) {
        JsonObject left = new JsonObject();
        left.addProperty("button", "drawer");
        JsonObject navBar = new JsonObject();
        navBar.addProperty("mode", "ACTION_BAR");
        navBar.add("text", item.get("displayName"));
        navBar.add("left", left);
        return html("<script>window.nativeHook = {getNavBar: function() { return " + navBar + "; }, canGoBack: function() { return false; }};</script>"
                + "<h1>" + item.get("displayName").getAsString() + "</h1><a href=\"refresh-nav:\">Refresh</a>");
    }

    /** A one-page PDF, sent as a download named after the statement. */
    private MockResponse statement(String name) {
        return new MockResponse().setHeader("Content-Type", "application/pdf")
                .setHeader("Content-Disposition", "attachment; filename=\"" + name + "\"")
                .setBody("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                        + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n");
    }

    private MockResponse token(Map<String, String> form) {
        if (client(form.get("client_id"), form.get("client_secret")) == null) return error(400, "unauthorized_client");
        String grantType = form.get("grant_type");
        String refresh;
        if ("authorization_code".equals(grantType) && codes.remove(form.get("code"))) {
            refresh = UUID.randomUUID().toString();
            refreshTokens.add(refresh);
        } else if ("refresh_token".equals(grantType) && refreshTokens.contains(form.get("refresh_token"))) {
            refresh = form.get("refresh_token");
        } else {
            return error(400, "invalid_grant");
        }
        long lifetime = data.get("tokenLifetimeSeconds").getAsLong();
        String access = UUID.randomUUID().toString();
        accessTokens.put(access, System.currentTimeMillis() + lifetime * 1000);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", access);
        token.addProperty("token_type", "Bearer");
        token.addProperty("expires_in", lifetime);
        token.addProperty("refresh_token", refresh);
        return json(token);
    }

    private JsonObject client(String id, String secret) {
        for (JsonElement c : data.getAsJsonArray("clients")) {
            JsonObject client = c.getAsJsonObject();
            if (client.get("clientId").getAsString().equals(id)
                    && (secret == null || client.get("clientSecret").getAsString().equals(secret))) return client;
        }
        return null;
    }

    private boolean authorized(String header) {
        if (header == null || !header.startsWith("Bearer ")) return false;
        Long expiry = accessTokens.get(header.substring(7));
        return expiry != null && expiry > System.currentTimeMillis();
    }

    private MockResponse appSettings(JsonObject request) {
        JsonArray ids = request.getAsJsonObject("appMessage").getAsJsonObject("appFilter")
                .getAsJsonObject("appIdList").getAsJsonArray("appId");
        JsonArray apps = new JsonArray();
        for (JsonElement a : data.getAsJsonArray("apps")) {
            JsonObject app = a.getAsJsonObject();
            if (!ids.contains(app.get("appId"))) continue;
            JsonArray parameters = new JsonArray();
            for (Map.Entry<String, JsonElement> e : app.getAsJsonObject("parameters").entrySet()) {
                JsonObject parameter = new JsonObject();
                parameter.addProperty("parameterName", e.getKey());
                parameter.add("currentValue", e.getValue());
                parameters.add(parameter);
            }
            JsonObject list = new JsonObject();
            list.add("appParameter", parameters);
            JsonObject found = new JsonObject();
            found.add("appId", app.get("appId"));
            found.add("appParameterList", list);
            apps.add(found);
        }
        JsonObject appList = new JsonObject();
        appList.add("app", apps);
        JsonObject message = new JsonObject();
        message.add("messageContext", request.getAsJsonObject("appMessage").get("messageContext"));
        message.add("appList", appList);
        JsonObject response = new JsonObject();
        response.add("appMessage", message);
        return json(response);
    }

    private MockResponse accounts(JsonObject message) {
        JsonObject filter = message.getAsJsonObject("accountFilter");
        JsonArray ids = filter != null && filter.has("accountIdList")
                ? filter.getAsJsonObject("accountIdList").getAsJsonArray("accountId") : null;
        JsonArray accounts = new JsonArray();
        for (JsonElement a : data.getAsJsonArray("accounts")) {
            if (ids == null || ids.contains(a.getAsJsonObject().get("accountId"))) accounts.add(a);
        }
        return json(accounts);
    }

    private MockResponse artifacts(JsonObject message) {
        JsonArray found = new JsonArray();
        JsonObject stored = data.getAsJsonObject("artifacts");
        for (JsonElement id : message.getAsJsonObject("artifactFilter").getAsJsonObject("artifactIdList").getAsJsonArray("artifactId")) {
            for (JsonElement pair : id.getAsJsonObject().getAsJsonObject("artifactIdKeyValueList").getAsJsonArray("valuePair")) {
                JsonElement value = pair.getAsJsonObject().get("value");
                if (value != null && stored.has(value.getAsString())) {
                    JsonObject artifact = new JsonObject();
                    artifact.add("artifact", stored.get(value.getAsString()));
                    found.add(artifact);
                }
            }
        }
        return found.size() == 0 ? error(404, "artifact_not_found") : json(found);
    }

    private MockResponse activities(JsonObject message) {
        JsonObject filter = message.getAsJsonObject("activityFilter");
        JsonArray types = filter == null ? null : filter.getAsJsonArray("activityTypeList");
        JsonArray statuses = filter == null ? null : filter.getAsJsonArray("activityStatusList");
        JsonArray found = new JsonArray();
        for (JsonElement a : data.getAsJsonArray("activities")) {
            JsonObject activity = a.getAsJsonObject();
            if ((types == null || types.contains(activity.get("activityType")))
                    && (statuses == null || statuses.contains(activity.get("activityStatus")))) found.add(a);
        }
        return json(found);
    }

    private MockResponse content(JsonObject request) {
        String path = request.get("path").getAsString();
        JsonArray areaPayloads = new JsonArray();
        for (JsonElement p : request.getAsJsonArray("areaContentParameters")) {
            String area = p.getAsJsonObject().get("areaName").getAsString();
            int max = p.getAsJsonObject().get("maxResults").getAsInt();
            JsonArray payloads = new JsonArray();
            for (JsonElement c : data.getAsJsonArray("content")) {
                JsonObject item = c.getAsJsonObject();
                if (payloads.size() >= max || !item.get("path").getAsString().equals(path)
                        || !item.get("area").getAsString().equals(area)
                        || dismissed.contains(item.get("instanceId").getAsString())) continue;
                JsonObject payload = new JsonObject();
                payload.add("contentUid", item.get("contentUid"));
                payload.add("instanceId", item.get("instanceId"));
                payload.addProperty("mimeType", "application/json");
                payload.addProperty("value", item.get("content").toString());
                payloads.add(payload);
            }
            JsonObject areaPayload = new JsonObject();
            areaPayload.addProperty("area", area);
            areaPayload.add("payloads", payloads);
            areaPayloads.add(areaPayload);
        }
        JsonObject response = new JsonObject();
        response.add("areaPayloads", areaPayloads);
        return json(response);
    }

    /**
     * A dismiss or decline hides the instance from later reads. A destination (the button's JSON) is
     * answered with its URL: a "url" destination's uri, or a widget's page under this back end's
     * /mobile/; any other string is echoed back.
     */
    private MockResponse interaction(JsonObject request) {
        String interaction = request.has("interaction") && !request.get("interaction").isJsonNull() ? request.get("interaction").getAsString() : "";
        interactions.add(request.get("instanceId").getAsString() + " "
                + (interaction.startsWith("{") ? JsonParser.parseString(interaction).getAsJsonObject().get("kind").getAsString() : interaction));
        if (interaction.contains("dismiss") || interaction.contains("decline")) dismissed.add(request.get("instanceId").getAsString());
        JsonObject response = new JsonObject();
        JsonElement destination = request.get("destination");
        String url = destination == null || destination.isJsonNull() ? null : destination.getAsString();
        if (url != null && url.startsWith("{")) {
            JsonObject d = JsonParser.parseString(url).getAsJsonObject();
            url = d.get("kind").getAsString().equals("url") ? d.get("uri").getAsString() : baseUrl() + "mobile/" + d.get("widget").getAsString();
        }
        response.addProperty("destinationUrl", url);
        return json(response);
    }

    private MockResponse orbfxAccount(String[] p, String method, String body, HttpUrl url) {
        String accountId = p[3];
        if (p.length == 5 && p[4].equals("details")) {
            JsonElement details = data.getAsJsonObject("accountDetails").get(accountId);
            return details == null ? error(404, "account_not_found") : json(details);
        }
        JsonElement list = data.getAsJsonObject("transactions").get(accountId);
        if (list == null || !p[4].equals("transactions")) return error(404, "account_not_found");
        if (p.length == 5) {
            String size = url.queryParameter("pageSize");
            JsonArray page = new JsonArray();
            for (JsonElement t : list.getAsJsonArray()) {
                if (size != null && page.size() >= Integer.parseInt(size)) break;
                JsonObject transaction = t.getAsJsonObject().deepCopy();
                transaction.remove("fields");
                transaction.remove("checkArtifactId");
                page.add(transaction);
            }
            JsonObject response = new JsonObject();
            response.add("transactions", page);
            return json(response);
        }
        JsonObject transaction = null;
        for (JsonElement t : list.getAsJsonArray()) {
            if (t.getAsJsonObject().get("id").getAsString().equals(p[5])) transaction = t.getAsJsonObject();
        }
        if (transaction == null) return error(404, "transaction_not_found");
        String key = accountId + "/" + p[5];
        if (p.length == 7 && p[6].equals("memo") && method.equals("POST")) {
            memos.put(key, JsonParser.parseString(body).getAsJsonObject().get("memo").getAsString());
            return new MockResponse().setResponseCode(204);
        }
        JsonArray fields = transaction.getAsJsonArray("fields").deepCopy();
        JsonObject memo = new JsonObject();
        memo.addProperty("name", "TransactionMemo");
        memo.addProperty("displayName", "Memo");
        memo.addProperty("value", memos.getOrDefault(key, ""));
        fields.add(memo);
        JsonObject details = new JsonObject();
        details.add("detailFields", fields);
        if (!transaction.get("checkArtifactId").isJsonNull()) {
            JsonObject check = new JsonObject();
            check.addProperty("isSSO", false);
            check.addProperty("frontUrl", "artifact://CheckImage/" + transaction.get("checkArtifactId").getAsString());
            details.add("checkImageDetails", check);
        }
        if (transaction.has("mobileDisputeLink")) details.add("mobileDisputeLink", transaction.get("mobileDisputeLink"));
        return json(details);
    }

    private MockResponse devices() {
        JsonArray devices = new JsonArray();
        for (String id : enrolledDevices) {
            JsonObject device = new JsonObject();
            device.addProperty("id", id);
            device.addProperty("enrollmentStatus", "ENROLLED");
            devices.add(device);
        }
        JsonObject response = new JsonObject();
        response.add("devices", devices);
        return json(response);
    }

    private JsonArray requests() {
        JsonArray requests = new JsonArray();
        for (JsonElement r : digitalIdRequests) {
            JsonObject request = r.getAsJsonObject().deepCopy();
            String status = requestStatus.get(request.get("requestId").getAsString());
            if (status != null) request.addProperty("status", status);
            requests.add(request);
        }
        return requests;
    }

    /** A device that is not enrolled has no requests (403); size and page (from 0) cut a page. */
    private MockResponse requestsPage(HttpUrl url) {
        if (!enrolledDevices.contains(url.queryParameter("channelId"))) return error(403, "device_not_enrolled");
        JsonArray all = requests();
        String size = url.queryParameter("size");
        if (size == null) return json(all);
        int from = Integer.parseInt(size) * Integer.parseInt(url.queryParameter("page") == null ? "0" : url.queryParameter("page"));
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + Integer.parseInt(size)); i++) page.add(all.get(i));
        return json(page);
    }

    private MockResponse digitalId(String[] p, HttpUrl url) {
        if (p[2].equals("devices") && p.length == 5) {
            if (p[4].equals("enroll")) enrolledDevices.add(p[3]);
            else enrolledDevices.remove(p[3]);
            JsonObject response = new JsonObject();
            response.addProperty("enrollmentStatus", enrolledDevices.contains(p[3]) ? "ENROLLED" : "UNENROLLED");
            return json(response);
        }
        for (JsonElement r : requests()) {
            JsonObject request = r.getAsJsonObject();
            if (!request.get("requestId").getAsString().equals(p[3])) continue;
            if (p.length == 4) return json(request);
            if (!enrolledDevices.contains(url.queryParameter("channelId"))) return error(403, "device_not_enrolled");
            if (!request.get("status").getAsString().equals("SENT")) return error(409, "request_closed");
            String status = p[4].equals("accept") ? "APPROVED" : "DENIED";
            requestStatus.put(p[3], status);
            JsonObject response = new JsonObject();
            response.addProperty("status", status);
            return json(response);
        }
        return error(404, "request_not_found");
    }

    private JsonObject billPay() {
        return data.getAsJsonObject("billPay");
    }

    private JsonObject payee(String id) {
        for (JsonElement p : billPay().getAsJsonArray("payees")) {
            if (p.getAsJsonObject().get("billPayeeId").getAsString().equals(id)) return p.getAsJsonObject();
        }
        throw new IllegalArgumentException("no payee " + id);
    }

    private MockResponse payees(JsonObject request) {
        JsonElement electronic = request.getAsJsonObject("billPayeeMessage").getAsJsonObject("billPayeeFilter").get("isElectronic");
        JsonArray found = new JsonArray();
        for (JsonElement p : billPay().getAsJsonArray("payees")) {
            if (p.getAsJsonObject().get("isElectronic").equals(electronic)) found.add(p);
        }
        return json(found);
    }

    /** Copies an item, turning its daysFromToday into the named date field. */
    private static JsonObject dated(JsonElement item, String field) {
        JsonObject copy = item.getAsJsonObject().deepCopy();
        copy.addProperty(field, day(copy.remove("daysFromToday").getAsInt()));
        return copy;
    }

    private JsonArray datedList(String name, String field) {
        JsonArray list = new JsonArray();
        for (JsonElement item : billPay().getAsJsonArray(name)) list.add(dated(item, field));
        return list;
    }

    private static String day(int daysFromToday) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, daysFromToday);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(calendar.getTime());
    }

    /** Electronic payees are paid by a deliver-by date, others by a send-on date; ten weekdays are offered. */
    private MockResponse calendar(JsonObject payee) {
        boolean electronic = payee.get("isElectronic").getAsBoolean();
        int lead = payee.get("minimumDaysToPay").getAsInt();
        JsonArray methods = new JsonArray();
        String[][] offered = electronic ? new String[][] {{"1", "Electronic", "0"}, {"2", "Rush Electronic", "9.95"}} : new String[][] {{"3", "Standard Check", "0"}};
        JsonArray calendar = new JsonArray();
        for (String[] m : offered) {
            JsonObject method = new JsonObject();
            method.addProperty("id", Integer.parseInt(m[0]));
            method.addProperty("displayName", m[1]);
            method.addProperty("fee", Double.parseDouble(m[2]));
            methods.add(method);
            Calendar date = Calendar.getInstance();
            for (int offset = 1, added = 0; added < 10; offset++) {
                date.add(Calendar.DAY_OF_MONTH, 1);
                int weekday = date.get(Calendar.DAY_OF_WEEK);
                if (weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY) continue;
                JsonObject entry = new JsonObject();
                entry.addProperty("sendOn", day(offset));
                entry.addProperty("deliverBy", day(offset + lead));
                entry.addProperty("paymentMethodId", Integer.parseInt(m[0]));
                calendar.add(entry);
                added++;
            }
        }
        JsonObject response = new JsonObject();
        response.add("paymentMethods", methods);
        response.addProperty("paymentModel", electronic ? "DeliverBy" : "SendOn");
        response.add("calendar", calendar);
        return json(response);
    }

    /** Payments over the step-up threshold need the member's step-up code (code 411, type 320). */
    private MockResponse pay(String stepUpCode, JsonObject request) {
        JsonObject occurrence = request.getAsJsonObject("billPaymentOccurrenceMessage").getAsJsonArray("billPaymentList").get(0).getAsJsonObject();
        payee(occurrence.get("billPayeeId").getAsString());
        double amount = occurrence.getAsJsonObject("occurrenceAmount").get("value").getAsDouble();
        JsonObject stepUp = billPay().getAsJsonObject("stepUp");
        if (amount <= 0) return paymentError("400", "100", "", "InvalidAmount");
        if (amount > stepUp.get("threshold").getAsDouble() && !stepUp.get("code").getAsString().equals(stepUpCode)) {
            return paymentError("411", "320", stepUp.get("contactId").getAsString(), stepUpCode == null ? "SMSCode" : "STEP_UP_INVALID_TOKEN");
        }
        JsonObject created = occurrence.deepCopy();
        created.addProperty("occurrenceId", "O-" + (payments.size() + 1));
        created.addProperty("occurrenceStatus", "Scheduled");
        created.add("estimatedProcessDateTime", occurrence.get("deliverBy"));
        payments.add(created);
        JsonArray response = new JsonArray();
        response.add(created);
        return json(response);
    }

    private static MockResponse paymentError(String code, String type, String subCode, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("type", type);
        body.addProperty("subCode", subCode);
        body.addProperty("message", message);
        return json(body).setResponseCode(400);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) form.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static MockResponse json(JsonElement body) {
        return new MockResponse().addHeader("Content-Type", "application/json").setBody(new Gson().toJson(body));
    }

    private static MockResponse redirect(String location) {
        return new MockResponse().setResponseCode(302).addHeader("Location", location);
    }

    private static MockResponse html(String body) {
        return new MockResponse().addHeader("Content-Type", "text/html").setBody("<html><body>" + body + "</body></html>");
    }

    private static MockResponse error(int code, String error) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        return json(body).setResponseCode(code);
    }
}
