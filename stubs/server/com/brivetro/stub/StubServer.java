// Stub backend server: a small working stand-in for the app's server, which can't be had here.
// It answers the sign-in, GroupApi's group calls, the profile photo path and the link collection
// from its own state, seeded from seed.json, with group names and link descriptions read from
// pages.json (standing in for the pages the real server reads). It listens on 127.0.0.1 only.
package com.brivetro.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {
    private final HttpServer server;
    private final JSONArray users;
    private final JSONArray groups;
    private final JSONArray requests;
    private final JSONArray collection;
    private final JSONObject names;
    private final JSONObject descriptions;
    private int nextId = 1;

    /** Starts the server on 127.0.0.1 at port (0 picks a free one) with the data in folder. */
    public static StubServer start(int port, Path folder) throws IOException, JSONException {
        return new StubServer(port, new JSONObject(Files.readString(folder.resolve("seed.json"))),
                new JSONObject(Files.readString(folder.resolve("pages.json"))));
    }

    private StubServer(int port, JSONObject seed, JSONObject pages) throws IOException, JSONException {
        users = seed.getJSONArray("users");
        groups = seed.getJSONArray("groups");
        requests = seed.getJSONArray("requests");
        collection = seed.getJSONArray("collection");
        names = pages.getJSONObject("names");
        descriptions = pages.getJSONObject("descriptions");
        for (int i = 0; i < groups.length(); i++) {
            nextId = Math.max(nextId, groups.getJSONObject(i).getInt("id") + 1);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The groups as the server holds them now. */
    public synchronized JSONArray groups() {
        return groups;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject answer;
        try {
            synchronized (this) {
                if (path.startsWith("/whatsapp_v2/photos/")) {
                    JSONObject user = find(users, "profilePicture", path.substring("/whatsapp_v2/".length()));
                    if (user == null || user.optString("photoUrl").isEmpty()) {
                        exchange.sendResponseHeaders(404, -1);
                    } else {
                        exchange.getResponseHeaders().add("Location", user.getString("photoUrl"));
                        exchange.sendResponseHeaders(302, -1);
                    }
                    exchange.close();
                    return;
                } else if (path.equals("/whatsapp_v2/")) {
                    answer = api(form);
                } else if (path.equals("/linkcollection/fetchLink/")) {
                    answer = ok().put("links", collection);
                } else if (path.equals("/linkcollection/getLinkDesc/")) {
                    String description = descriptions.optString(form.getOrDefault("url", ""), null);
                    answer = description == null ? fail("Unknown link") : ok().put("description", description);
                } else {
                    answer = fail("Not found: " + path);
                }
            }
        } catch (JSONException e) {
            answer = new JSONObject();
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject api(Map<String, String> form) throws JSONException {
        String action = form.getOrDefault("action", "");
        if (action.equals("authenticate")) {
            return authenticate(form);
        }
        if (action.equals("linkName")) {
            String name = names.optString(form.getOrDefault("link", ""), null);
            return name == null ? fail("Unknown link") : ok().put("name", name);
        }
        if (action.equals("fetchLinks") && "0".equals(form.get("type"))) {
            // The public list holds every group, private ones too, each with its own type.
            return ok().put("links", groups);
        }
        JSONObject user = find(users, "token", form.get("token"));
        if (user == null) {
            return fail("Please login again");
        }
        String userId = user.getString("userId");
        switch (action) {
            case "fetchLinks": {
                JSONArray rows = new JSONArray();
                for (int i = 0; i < groups.length(); i++) {
                    JSONObject group = groups.getJSONObject(i);
                    if (form.get("type").equals("1") && group.getString("userId").equals(userId)) {
                        int pending = 0;
                        for (int j = 0; j < requests.length(); j++) {
                            JSONObject request = requests.getJSONObject(j);
                            if (request.getString("groupId").equals(group.getString("id")) && request.getString("allowed").equals("0")) {
                                pending++;
                            }
                        }
                        rows.put(new JSONObject(group.toString()).put("request", String.valueOf(pending)));
                    } else if (form.get("type").equals("2") && requestOf(userId, group.getString("id")) != null) {
                        rows.put(group);
                    }
                }
                return ok().put("links", rows);
            }
            case "addGroup": {
                String link = form.getOrDefault("link", "");
                String description = form.getOrDefault("description", "");
                if (link.isEmpty() || description.isEmpty()) {
                    return fail("Link and description are required");
                }
                JSONObject group = new JSONObject().put("id", String.valueOf(nextId++)).put("link", link)
                        .put("userId", userId).put("type", "1".equals(form.get("state")) ? "~private" : "public")
                        .put("icon", "").put("request", "0").put("bookmarked", "0")
                        .put("description", description).put("name", "");
                groups.put(group);
                return ok().put("data", group);
            }
            default:
                break;
        }
        JSONObject group = find(groups, "id", form.get("id"));
        if (group == null) {
            return fail("No such group");
        }
        switch (action) {
            case "deleteGroup":
                if (!user.getString("accountType").equals("0")) {
                    return fail("Not allowed to delete this group");
                }
                groups.remove(indexOf(groups, group));
                return ok();
            case "groupInfo": {
                JSONObject request = requestOf(userId, group.getString("id"));
                return ok().put("data", request == null ? new JSONArray() : new JSONArray().put(request));
            }
            case "requestJoin":
                if (!group.getString("type").equals("~private")) {
                    return fail("This group is public: join it directly");
                }
                if (requestOf(userId, group.getString("id")) != null) {
                    return fail("Request already sent");
                }
                requests.put(new JSONObject().put("groupId", group.getString("id")).put("userId", userId).put("allowed", "0"));
                return ok();
            default:
                return fail("Unknown action: " + action);
        }
    }

    private JSONObject authenticate(Map<String, String> form) throws JSONException {
        String userId = form.getOrDefault("userId", "");
        String authenticator = form.getOrDefault("authenticator", "");
        if (userId.isEmpty() || authenticator.isEmpty()) {
            return fail("Sign-in needs a user id and an authenticator");
        }
        JSONObject user = null;
        for (int i = 0; i < users.length(); i++) {
            JSONObject candidate = users.getJSONObject(i);
            if (candidate.getString("userId").equals(userId) && candidate.getString("authenticator").equals(authenticator)) {
                user = candidate;
            }
        }
        if (user == null) {
            user = new JSONObject().put("userId", userId).put("authenticator", authenticator).put("accountType", "1")
                    .put("profilePicture", "photos/" + UUID.randomUUID() + ".jpg");
            users.put(user);
        }
        user.put("name", form.getOrDefault("name", "")).put("photoUrl", form.getOrDefault("photoUrl", ""))
                .put("email", form.getOrDefault("email", "")).put("token", UUID.randomUUID().toString());
        JSONObject profile = new JSONObject().put("token", user.getString("token")).put("fullName", user.getString("name"))
                .put("profilePicture", user.getString("profilePicture")).put("accountType", user.getString("accountType"));
        return ok().put("data", new JSONObject().put("profile", profile));
    }

    private JSONObject requestOf(String userId, String groupId) throws JSONException {
        for (int i = 0; i < requests.length(); i++) {
            JSONObject request = requests.getJSONObject(i);
            if (request.getString("userId").equals(userId) && request.getString("groupId").equals(groupId)) {
                return request;
            }
        }
        return null;
    }

    private static JSONObject find(JSONArray rows, String key, String value) throws JSONException {
        for (int i = 0; value != null && i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static int indexOf(JSONArray rows, JSONObject row) {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.opt(i) == row) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", true);
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("status", false).put("message", message);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
