/*
 * Stand-in for the app's back end, which can't be had: a small HTTP server on this machine, written
 * from the app's callers. GET /hacks serves the hack list as UpdateViaBroadCast reads it, from a
 * tab-separated data file (stubs/server/hacks.tsv); POST /upvote takes UpvoteHack's vote (id, and
 * 1 or -1) and changes that hack's upvotes, so the next list shows it.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HackServer {

    /** The data file's columns, in order; a row with fewer cells lacks the last keys. */
    private static final String[] KEYS = {"id", "hack", "contributorid", "categoryname", "upvotes", "downvotes", "status"};
    private static final int UPVOTES = 4;

    private final List<String[]> hacks = new ArrayList<>();
    private final HttpServer server;

    /** Serves the rows of the data file at the address that url names, e.g. http://127.0.0.1:8089/. */
    public HackServer(String url, Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.isEmpty()) {
                hacks.add(line.split("\t"));
            }
        }
        URI uri = URI.create(url);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/hacks", exchange -> send(exchange, 200, list()));
        server.createContext("/upvote", exchange -> {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String upvotes = vote(form.get("id"), form.get("vote"));
            send(exchange, upvotes == null ? 404 : 200, upvotes == null ? "no such hack" : upvotes);
        });
    }

    public HackServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized String list() {
        JSONArray array = new JSONArray();
        try {
            for (String[] cells : hacks) {
                JSONObject hack = new JSONObject();
                for (int i = 0; i < cells.length && i < KEYS.length; i++) {
                    hack.put(KEYS[i], cells[i]);
                }
                array.put(hack);
            }
            return new JSONObject().put("Hacks", array).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds the vote to the hack's upvotes and gives the new count, or null for an unknown id. */
    private synchronized String vote(String id, String vote) {
        for (String[] cells : hacks) {
            if (cells[0].equals(id) && cells.length > UPVOTES) {
                cells[UPVOTES] = String.valueOf(Integer.parseInt(cells[UPVOTES]) + Integer.parseInt(vote));
                return cells[UPVOTES];
            }
        }
        return null;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
