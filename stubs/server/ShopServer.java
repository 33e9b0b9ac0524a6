/*
 * Stand-in for the shop's server, which can't be had here: a small HTTP server on this machine that
 * serves only what the app calls. Not compiled into the app; run it with
 *   java stubs/server/ShopServer.java [port] [data folder]
 *
 * GET  //siteinfo/listview     -> the app-info answer, read from siteinfo.properties
 * POST //productinfo/listview  -> the product list from products.tsv, filtered by searchvalue
 *                                 (in the product name) and mk (the maker), cut at per_page
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ShopServer {

    private static final String[] PRODUCT_FIELDS = {"seq", "grade", "imgname", "mark", "maker", "pattern",
            "performance", "productname", "reg_date"};

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/server");

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            // the app asks for "//siteinfo/...", which URI.getPath would read as a host name
            String path = exchange.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/");
            try {
                if (path.equals("/siteinfo/listview")) {
                    send(exchange, 200, siteInfo(data));
                } else if (path.equals("/productinfo/listview") && exchange.getRequestMethod().equals("POST")) {
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    send(exchange, 200, productList(data, form(body)));
                } else {
                    send(exchange, 404, "{\"error\":\"not found\"}");
                }
            } catch (Exception e) {
                send(exchange, 500, "{\"error\":" + quote(String.valueOf(e.getMessage())) + "}");
            }
        });
        server.start();
        System.out.println("ShopServer on http://127.0.0.1:" + port + " with data from " + data);
    }

    static String siteInfo(Path data) throws IOException {
        Properties site = new Properties();
        try (Reader reader = Files.newBufferedReader(data.resolve("siteinfo.properties"))) {
            site.load(reader);
        }
        return "{\"error\":\"success\",\"error_code\":\"10000\",\"data\":{"
                + "\"retail_android_ver\":" + quote(site.getProperty("retail_android_ver", "")) + ","
                + "\"retail_is_enable\":" + quote(site.getProperty("retail_is_enable", "")) + ","
                + "\"retail_is_force\":" + quote(site.getProperty("retail_is_force", "")) + "}}";
    }

    static String productList(Path data, Map<String, String> params) throws IOException {
        String search = params.getOrDefault("searchvalue", "").toLowerCase();
        String maker = params.getOrDefault("mk", "");
        int perPage = Integer.parseInt(params.getOrDefault("per_page", "10"));

        List<String> rows = new ArrayList<>();
        int matched = 0;
        List<String> lines = Files.readAllLines(data.resolve("products.tsv"), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split("\t", -1);
            if (cells.length != PRODUCT_FIELDS.length
                    || !cells[7].toLowerCase().contains(search)
                    || !(maker.isEmpty() || cells[4].equalsIgnoreCase(maker))) {
                continue;
            }
            matched++;
            if (rows.size() < perPage) {
                StringBuilder row = new StringBuilder("{");
                for (int i = 0; i < cells.length; i++) {
                    row.append(i == 0 ? "" : ",").append(quote(PRODUCT_FIELDS[i])).append(":").append(quote(cells[i]));
                }
                rows.add(row.append("}").toString());
            }
        }
        return "{\"lists\":[" + String.join(",", rows) + "],\"total_count\":\"" + matched + "\"}";
    }

    static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
