/*
 * A local replacement for Dropbox's API servers (api.dropboxapi.com, content.dropboxapi.com), which
 * can't be had here. It serves a local folder on 127.0.0.1 through the calls the app makes:
 * users/get_current_account, files/list_folder and files/download (API v2), and answers only the one
 * access token it is given. The app's Dropbox client talks to it when the system property
 * "dropbox.server" holds its address (adapter/Dropbox/DropboxClientFactory).
 */
package com.dropbox.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DropboxServer {
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final File root;
    /** The access token the server accepts; other tokens get invalid_access_token. */
    public volatile String token;

    public DropboxServer(File root, String token) throws IOException {
        this.root = root;
        this.token = token;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/2/", this::handle);
        server.start();
    }

    /** The address to put in "dropbox.server". */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath();
        if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, error("invalid_access_token", null), null);
        } else if (call.equals("/2/users/get_current_account")) {
            send(exchange, 200, gson.toJson(account()), null);
        } else if (call.equals("/2/files/list_folder")) {
            File dir = find(gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class));
            if (dir == null || !dir.isDirectory()) {
                send(exchange, 409, error("path", dir == null ? "not_found" : "not_folder"), null);
                return;
            }
            List<Object> entries = new ArrayList<>();
            File[] children = dir.listFiles();
            // Only the folder's direct children are listed, and other request fields such as
            // recursive are ignored. The real list_folder lists every descendant when recursive is
            // true.
            for (File child : children == null ? new File[0] : children) {
                entries.add(metadata(child));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("entries", entries);
            result.put("cursor", Long.toHexString(dir.lastModified()));
            // The whole folder always goes out as one page. Real Dropbox may set has_more and
            // expect files/list_folder/continue with the cursor, which this server answers with
            // 404.
            result.put("has_more", false);
            send(exchange, 200, gson.toJson(result), null);
        } else if (call.equals("/2/files/download")) {
            File file = find(gson.fromJson(exchange.getRequestHeaders().getFirst("Dropbox-API-Arg"), JsonObject.class));
            if (file == null || !file.isFile()) {
                send(exchange, 409, error("path", file == null ? "not_found" : "not_file"), null);
                return;
            }
            exchange.getResponseHeaders().set("Dropbox-API-Result", gson.toJson(metadata(file)));
            send(exchange, 200, null, file);
        } else {
            send(exchange, 404, "Unknown API function: " + call, null);
        }
    }

    /** The file at the argument's "path" ("" is the root), matched without regard to case as Dropbox does. */
    private File find(JsonObject arg) {
        File file = root;
        for (String name : arg.get("path").getAsString().split("/")) {
            if (name.isEmpty()) {
                continue;
            }
            File next = null;
            File[] children = file.listFiles();
            for (File child : children == null ? new File[0] : children) {
                if (child.getName().equalsIgnoreCase(name)) {
                    next = child;
                }
            }
            if (next == null) {
                return null;
            }
            file = next;
        }
        return file;
    }

    private Map<String, Object> metadata(File file) {
        String path = file.getAbsolutePath().substring(root.getAbsolutePath().length());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(".tag", file.isDirectory() ? "folder" : "file");
        data.put("name", file.getName());
        data.put("id", "id:" + Integer.toHexString(path.toLowerCase(Locale.ROOT).hashCode()));
        if (file.isFile()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String modified = format.format(new Date(file.lastModified()));
            data.put("client_modified", modified);
            data.put("server_modified", modified);
            data.put("rev", String.format("%016x", file.lastModified()));
            data.put("size", file.length());
        }
        data.put("path_lower", path.toLowerCase(Locale.ROOT));
        data.put("path_display", path);
        return data;
    }

    /** The one account, named after the served folder. */
    private Map<String, Object> account() {
        String name = root.getName();
        Map<String, Object> names = new LinkedHashMap<>();
        names.put("given_name", name);
        names.put("surname", "");
        names.put("familiar_name", name);
        names.put("display_name", name);
        names.put("abbreviated_name", name.substring(0, 1).toUpperCase(Locale.ROOT));
        Map<String, Object> rootInfo = new LinkedHashMap<>();
        rootInfo.put(".tag", "user");
        rootInfo.put("root_namespace_id", "1");
        rootInfo.put("home_namespace_id", "1");
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("account_id", String.format("dbid:%35s", Integer.toHexString(name.hashCode())).replace(' ', '0'));
        account.put("name", names);
        account.put("email", name + "@localhost");
        account.put("email_verified", true);
        account.put("disabled", false);
        account.put("locale", "en");
        account.put("referral_link", getAddress() + "/referrals");
        account.put("is_paired", false);
        account.put("account_type", tag("basic"));
        account.put("root_info", rootInfo);
        return account;
    }

    private static Map<String, Object> tag(String tag) {
        Map<String, Object> value = new LinkedHashMap<>();
        value.put(".tag", tag);
        return value;
    }

    /** An error body as Dropbox sends it, e.g. path/not_found. */
    private String error(String tag, String inner) {
        Map<String, Object> error = tag(tag);
        if (inner != null) {
            error.put(tag, tag(inner));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error_summary", tag + "/" + (inner == null ? "" : inner + "/"));
        body.put("error", error);
        return gson.toJson(body);
    }

    private void send(HttpExchange exchange, int code, String json, File file) throws IOException {
        byte[] bytes = file != null ? Files.readAllBytes(file.toPath()) : json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream" : "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
