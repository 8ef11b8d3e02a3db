// Stands in for the app's backend: the web pages the app opens in its web view (agreement, privacy, the h5 pages), as plain HTML.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class WebPages {

    /** Page path → title; "/h5/" serves every page under it. */
    static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("/agreement.html", "User Agreement");
        PAGES.put("/privacy.html", "Privacy Policy");
        PAGES.put("/h5/", "");
    }

    public static void install(BackendServer server) {
        for (String path : PAGES.keySet()) {
            server.servePath(path, WebPages::page);
        }
    }

    /** A GET of a known page: its title, and the query's user if one is named (the h5 pages are opened with userId). */
    static void page(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String title = PAGES.get(path);
            if (title == null && path.startsWith("/h5/") && path.length() > 4) {
                title = path.substring(4);
            }
            if (!"GET".equalsIgnoreCase(exchange.getRequestMethod()) || title == null || title.isEmpty()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1>");
            String userId = query(exchange.getRequestURI().getRawQuery(), "userId");
            if (userId != null) {
                html.append("<p>User ").append(escape(userId)).append("</p>");
            }
            html.append("</body></html>");
            byte[] bytes = html.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } finally {
            exchange.close();
        }
    }

    static String query(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    return pair.substring(eq + 1);
                }
            }
        }
        return null;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
