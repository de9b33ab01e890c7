// Replacement for the app's back end, which cannot be had here: the API host, the regional API, the
// authentication server and the login site, all on one port of this machine. It serves only what
// NetworkAPI, AuthAPI and the web login call, computed from its own state and stubs/server/seed.json.
// The sign-in service itself is a plain stand-in: the login site signs in the user set by signInAs.
package net.brivorix.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.time.Instant;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    private static final ObjectMapper JSON = new ObjectMapper();

    private final HttpServer server;
    private final JsonNode seed;
    private volatile Duration accessTokenLifetime = Duration.ofHours(1);
    private volatile int signedInUserId;
    private volatile boolean pushRegistrationOpen = true;
    private volatile boolean deviceRegistrationOpen = true;

    private final Map<String, Integer> authGuids = new ConcurrentHashMap<>();
    private final Map<String, Integer> codes = new ConcurrentHashMap<>();
    private final Map<String, Integer> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Instant> accessTokenExpiry = new ConcurrentHashMap<>();
    /** registration id -> its fields, as the device sent them. */
    private final Map<String, Map<String, String>> registrations = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server replacement listening on " + server.baseUrl());
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    private StubServer(int port) throws IOException {
        seed = JSON.readTree(new File(System.getProperty("stubs.seed", "stubs/server/seed.json")));
        signedInUserId = seed.get("users").get(0).get("UserId").asInt();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Which seeded user the login site signs in. */
    public void signInAs(int userId) {
        signedInUserId = userId;
    }

    public void setAccessTokenLifetime(Duration lifetime) {
        accessTokenLifetime = lifetime;
    }

    /** While closed, new push registrations are refused with 503, as in maintenance. */
    public void setPushRegistrationOpen(boolean open) {
        pushRegistrationOpen = open;
    }

    /** While closed, registering the device under its id (the second request) is refused with 503. */
    public void setDeviceRegistrationOpen(boolean open) {
        deviceRegistrationOpen = open;
    }

    public Map<String, Map<String, String>> registrations() {
        return registrations;
    }

    public boolean isRefreshTokenValid(String refreshToken) {
        return refreshTokens.containsKey(refreshToken);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            Map<String, String> body = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (path.endsWith("/account/pair/GetAuthenticationData")) {
                authenticationData(ex);
            } else if (path.matches("/avatars/\\d+\\.png")) {
                // The web client's avatar images, which its account data links to.
                JsonNode avatar = seed.get("avatars").get(path.replaceAll("\\D", ""));
                if (avatar == null) {
                    sendRaw(ex, 404, "text/plain", "No avatar");
                } else {
                    sendBytes(ex, 200, "image/png", Base64.getDecoder().decode(avatar.asText()));
                }
            } else if (path.equals("/NA1/Translation/Languages")) {
                send(ex, 200, seed.get("languages"));
            } else if (path.equals("/NA1/translation/changes")) {
                translationChanges(ex, query.get("datetime"));
            } else if (path.equals("/Authentication/Authentication/LoginOAuth2")) {
                login(ex, query);
            } else if (path.equals("/Authentication/OAuth2/Token")) {
                token(ex, body);
            } else if (path.equals("/Authentication/OAuth2/RevokeRefreshToken")) {
                Integer user = bearer(ex);
                if (user == null) return;
                refreshTokens.remove(query.get("refreshToken"));
                send(ex, 200, JSON.createObjectNode());
            } else {
                Integer user = bearer(ex);
                if (user == null) return;
                api(ex, method, path, user, query, body);
            }
        } catch (RuntimeException e) {
            send(ex, 500, JSON.createObjectNode().put("Message", String.valueOf(e)));
        }
    }

    private void api(HttpExchange ex, String method, String path, int user, Map<String, String> query,
                     Map<String, String> body) throws IOException {
        switch (method + " " + path) {
            case "GET /NA1/account/Account":
                send(ex, 200, user(user));
                break;
            case "GET /NA1/account/avatar": {
                String id = query.get("ids");
                ArrayNode avatars = JSON.createArrayNode();
                if (seed.get("avatars").has(id)) {
                    avatars.addObject().put("AvatarId", Integer.parseInt(id)).put("Avatar", seed.get("avatars").get(id).asText());
                }
                send(ex, 200, avatars);
                break;
            }
            case "GET /NA1/Authentication/sso":
                send(ex, 200, JSON.valueToTree(baseUrl() + "/web/?ssoUser=" + user + "#/"));
                break;
            case "POST /NA1/Message/PushRegistration": {
                if (!pushRegistrationOpen) {
                    send(ex, 503, JSON.createObjectNode().put("Message", "Push registration is closed"));
                    break;
                }
                String id = "reg-" + UUID.randomUUID();
                Map<String, String> registration = new HashMap<>(body);
                registration.put("userId", String.valueOf(user));
                registrations.put(id, registration);
                send(ex, 200, JSON.valueToTree(id));
                break;
            }
            case "PUT /NA1/Message/PushRegistration": {
                if (!deviceRegistrationOpen) {
                    send(ex, 503, JSON.createObjectNode().put("Message", "Device registration is closed"));
                    break;
                }
                Map<String, String> registration = registrations.get(body.get("registrationId"));
                ObjectNode result = JSON.createObjectNode().put("IsValid", registration != null);
                if (registration != null) {
                    registration.putAll(body);
                } else {
                    result.putArray("Messages").add("Unknown registration");
                }
                send(ex, 200, result);
                break;
            }
            case "DELETE /NA1/Message/PushRegistration":
                boolean removed = registrations.remove(String.valueOf(query.get("registrationId"))) != null;
                send(ex, 200, JSON.createObjectNode().put("IsValid", removed));
                break;
            default:
                send(ex, 404, JSON.createObjectNode().put("Message", "Not found: " + method + " " + path));
        }
    }

    /** The login site's page: the API configuration in a <pre>, with a fresh authGuid. */
    private void authenticationData(HttpExchange ex) throws IOException {
        String authGuid = UUID.randomUUID().toString();
        authGuids.put(authGuid, signedInUserId);
        ObjectNode data = JSON.createObjectNode()
                .put("apiUrl", baseUrl() + "/")
                .put("clientId", "notificationapp")
                .put("authenticationUrl", baseUrl() + "/Authentication/Authentication/LoginOAuth2?authGuid=" + authGuid + "&returnUrl=%2F")
                .put("tokenUrl", baseUrl() + "/Authentication/OAuth2/Token")
                .put("revokeRefreshTokenUrl", baseUrl() + "/Authentication/OAuth2/RevokeRefreshToken")
                .put("expirationTime", LocalDateTime.now().plusMinutes(10).withNano(0).toString());
        String html = "<html><body><pre>" + JSON.writeValueAsString(data).replace("&", "&amp;") + "</pre></body></html>";
        sendRaw(ex, 200, "text/html; charset=utf-8", html);
    }

    private void translationChanges(HttpExchange ex, String since) throws IOException {
        LocalDateTime from = LocalDateTime.parse(since);
        LocalDateTime latest = from;
        ArrayNode changes = JSON.createArrayNode();
        for (JsonNode t : seed.get("translations")) {
            LocalDateTime changed = LocalDateTime.parse(t.get("Changed").asText());
            if (changed.isAfter(from)) {
                changes.addObject().put("Key", t.get("Key").asText()).put("Value", t.get("Value").asText())
                        .put("CultureCode", t.get("CultureCode").asText());
                if (changed.isAfter(latest)) latest = changed;
            }
        }
        ObjectNode result = JSON.createObjectNode().put("TimeStamp", latest.toString());
        result.set("Changes", changes);
        send(ex, 200, result);
    }

    private void login(HttpExchange ex, Map<String, String> query) throws IOException {
        Integer user = authGuids.remove(String.valueOf(query.get("authGuid")));
        String redirect = query.get("redirect_uri");
        // Only authGuid, redirect_uri and response_type=code are checked here, and client_id,
        // scope and state are ignored. The redirect below carries only the code, while an OAuth
        // 2.0 server must return the client's state unchanged whenever the authorization request
        // sent one.
        if (user == null || redirect == null || !"code".equals(query.get("response_type"))) {
            send(ex, 400, JSON.createObjectNode().put("Message", "Unknown authGuid"));
            return;
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, user);
        ex.getResponseHeaders().add("Location", redirect + "?code=" + code);
        sendRaw(ex, 302, "text/plain", "");
    }

    private void token(HttpExchange ex, Map<String, String> body) throws IOException {
        Integer user = null;
        // Neither client_id nor redirect_uri is looked at in this exchange. OAuth 2.0 has the
        // token endpoint check that the code was issued to the requesting client and that
        // redirect_uri matches the one the code was requested with.
        if ("authorization_code".equals(body.get("grant_type"))) {
            user = codes.remove(String.valueOf(body.get("code")));
        } else if ("refresh_token".equals(body.get("grant_type"))) {
            user = refreshTokens.remove(String.valueOf(body.get("refresh_token")));
        }
        if (user == null) {
            send(ex, 400, JSON.createObjectNode().put("error", "invalid_grant"));
            return;
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, user);
        accessTokenExpiry.put(access, Instant.now().plus(accessTokenLifetime));
        refreshTokens.put(refresh, user);
        send(ex, 200, JSON.createObjectNode().put("access_token", access).put("refresh_token", refresh)
                .put("token_type", "bearer").put("expires_in", accessTokenLifetime.getSeconds()));
    }

    /** The bearer's user id, or null after a 401 has been sent. */
    private Integer bearer(HttpExchange ex) throws IOException {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        String token = header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
        Integer user = accessTokens.get(token);
        if (user == null || Instant.now().isAfter(accessTokenExpiry.get(token))) {
            // This 401 carries no WWW-Authenticate header, which HTTP and the OAuth 2.0 bearer
            // token rules require on every 401 response.
            send(ex, 401, JSON.createObjectNode().put("Message", "Authorization has been denied"));
            return null;
        }
        return user;
    }

    private JsonNode user(int userId) {
        for (Iterator<JsonNode> it = seed.get("users").elements(); it.hasNext(); ) {
            JsonNode user = it.next();
            if (user.get("UserId").asInt() == userId) return user;
        }
        throw new IllegalStateException("No seeded user " + userId);
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return fields;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void send(HttpExchange ex, int status, JsonNode json) throws IOException {
        sendRaw(ex, status, "application/json; charset=utf-8", JSON.writeValueAsString(json));
    }

    private static void sendRaw(HttpExchange ex, int status, String type, String text) throws IOException {
        sendBytes(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }
}
