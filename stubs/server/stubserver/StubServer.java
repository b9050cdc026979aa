// Stand-in for the app's server (not the real one): answers the app's requests from data.json
// beside this file and draws the images it names as small solid-colour PNGs (GIFs for .gif addresses).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves HTTPS (stub.https.port, default 443) and plain HTTP (stub.http.port, default 80) with the
 * same handler. Settings: stub.keystore / stub.keystore.password (the server certificate),
 * stub.key (the accepted API key, default "joker-key-1"), stub.data (data file path; by default
 * stubserver/data.json on the classpath, else stubs/server/stubserver/data.json), stub.bind
 * (address, default 127.0.0.1).
 */
public final class StubServer implements HttpHandler {

    private static final String HOST = "https://stickers.example";
    private static final String RUNNING = "stubserver.running";
    private static final int[] STICKER = {512, 512};
    private static final int[] TRAY = {96, 96};

    private final JsonObject data;
    private final Map<String, int[]> images = new HashMap<>();
    private final Map<String, byte[]> pngCache = new ConcurrentHashMap<>();

    private StubServer(JsonObject data) {
        this.data = data;
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("wallpapers").entrySet()) {
            for (JsonElement w : e.getValue().getAsJsonArray()) {
                images.put(path(w, "wallpaper_small"), new int[]{90, 160});
                images.put(path(w, "wallpaper_large"), new int[]{180, 320});
            }
        }
        for (JsonElement p : data.getAsJsonArray("packs")) {
            String tray = name(p.getAsJsonObject().get("tray_image_file").getAsString());
            images.put("/uploads/png/" + tray, TRAY);
            images.put("/uploads/cache/tray_image/uploads/png/" + tray, TRAY);
            for (JsonElement s : p.getAsJsonObject().getAsJsonArray("stickers")) {
                String file = name(s.getAsJsonObject().get("image_file").getAsString());
                String base = file.substring(0, file.lastIndexOf('.'));
                // Every sticker has a png and a webp form; callers swap the two extensions.
                images.put("/uploads/png/" + base + ".png", STICKER);
                images.put("/uploads/webp/" + base + ".webp", STICKER);
            }
        }
        // Category previews 1.png to 4.png for each sub-category.
        for (Map.Entry<String, JsonElement> main : data.getAsJsonObject("categories").entrySet()) {
            for (String sub : main.getValue().getAsJsonObject().keySet()) {
                for (int n = 1; n <= 4; n++) images.put("/WhatsappSticker/upload/ImageCategory/" + sub + "/" + n + ".png", TRAY);
            }
        }
        images.put("/WhatsappSticker/tray_image_file.png", TRAY);
    }

    /** Starts both servers once per JVM; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (System.getProperty(RUNNING) != null) return;
        StubServer handler = new StubServer(loadData());
        String bind = System.getProperty("stub.bind", "127.0.0.1");
        int httpsPort = Integer.getInteger("stub.https.port", 443);
        int httpPort = Integer.getInteger("stub.http.port", 80);

        HttpsServer https = HttpsServer.create(new InetSocketAddress(bind, httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        HttpServer http = HttpServer.create(new InetSocketAddress(bind, httpPort), 0);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", handler);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
        }
        // The dispatcher threads take the daemon flag of the thread that starts them, so a run
        // can end while the servers are up.
        Thread starter = new Thread(() -> {
            https.start();
            http.start();
        });
        starter.setDaemon(true);
        starter.start();
        starter.join();
        System.setProperty(RUNNING, "true");
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server: https " + Integer.getInteger("stub.https.port", 443)
                + ", http " + Integer.getInteger("stub.http.port", 80));
        Thread.currentThread().join();
    }

    private static JsonObject loadData() throws IOException {
        String path = System.getProperty("stub.data");
        InputStream in = path != null ? new FileInputStream(path)
                : StubServer.class.getResourceAsStream("/stubserver/data.json");
        if (in == null) in = new FileInputStream("stubs/server/stubserver/data.json");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("stub.keystore.password", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance(new File(System.getProperty("stub.keystore")), password);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            switch (path) {
                case "/Wallpaper/getWallpaper.php":
                case "/WhatsappSticker/Result.php":
                case "/WhatsappSticker/test.php":
                    if (!exchange.getRequestMethod().equals("POST")) {
                        send(exchange, 405, "text/plain", "Method not allowed".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    Map<String, String> form = form(exchange);
                    if (!System.getProperty("stub.key", "joker-key-1").equals(form.get("key"))) {
                        JsonObject inner = new JsonObject();
                        inner.addProperty("message", "Invalid API key");
                        JsonObject error = new JsonObject();
                        error.addProperty("statusCode", 401);
                        error.add("message", inner);
                        json(exchange, error);
                    } else if (path.startsWith("/Wallpaper/")) {
                        json(exchange, wallpapers(form.get("category")));
                    } else if (path.endsWith("/test.php")) {
                        json(exchange, packs(form.get("category"), null));
                    } else {
                        json(exchange, result(form));
                    }
                    return;
                case "/WhatsappSticker/animated.php":
                    JsonArray animated = new JsonArray();
                    for (JsonElement id : data.getAsJsonArray("animated")) animated.add(pack(id.getAsInt()));
                    json(exchange, animated);
                    return;
                default:
                    int[] size = images.get(path);
                    if (size == null) {
                        send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                    } else {
                        // One colour per file whatever its form: png/webp twins and tray copies match.
                        String colour = path.substring(0, path.lastIndexOf('.'))
                                .replace("/uploads/webp/", "/uploads/png/").replace("/uploads/cache/tray_image", "");
                        boolean gif = path.endsWith(".gif");
                        byte[] body = pngCache.computeIfAbsent(path, p -> gif ? gif(size[0], size[1], colour.hashCode())
                                : png(size[0], size[1], colour.hashCode()));
                        // A webp address gets the PNG placeholder body under the webp type.
                        send(exchange, 200, gif ? "image/gif" : path.endsWith(".webp") ? "image/webp" : "image/png", body);
                    }
            }
        } finally {
            exchange.close();
        }
    }

    /** getWallpaper.php: "true" as the category (getCategoryWallpaper) answers every category. */
    private JsonObject wallpapers(String category) {
        JsonObject all = data.getAsJsonObject("wallpapers");
        JsonArray list = null;
        if ("true".equals(category)) {
            list = new JsonArray();
            for (Map.Entry<String, JsonElement> e : all.entrySet()) list.addAll(e.getValue().getAsJsonArray());
        } else if (category != null && all.has(category)) {
            list = all.getAsJsonArray(category);
        }
        JsonObject body = new JsonObject();
        // No "data" when nothing matches: the app reports the message as an error.
        body.addProperty("message", list != null ? "Wallpaper list" : "No wallpaper found");
        if (list != null) body.add("data", list);
        return body;
    }

    /** Result.php: main_category + sub_category picks one sub-category, category a whole one. */
    private JsonObject result(Map<String, String> form) {
        JsonArray list = form.containsKey("main_category")
                ? packs(form.get("main_category"), form.get("sub_category"))
                : packs(form.get("category"), null);
        JsonObject body = new JsonObject();
        body.addProperty("message", list.size() > 0 ? "Sticker packs" : "No sticker packs found");
        if (list.size() > 0) body.add("sticker_packs", list);
        return body;
    }

    /** The packs of a category, or of one of its sub-categories when sub is given. */
    private JsonArray packs(String category, String sub) {
        JsonArray list = new JsonArray();
        JsonObject categories = data.getAsJsonObject("categories");
        if (category == null || !categories.has(category)) return list;
        for (Map.Entry<String, JsonElement> e : categories.getAsJsonObject(category).entrySet()) {
            if (sub != null && !sub.equals(e.getKey())) continue;
            for (JsonElement id : e.getValue().getAsJsonArray()) list.add(pack(id.getAsInt()));
        }
        return list;
    }

    private JsonObject pack(int identifier) {
        for (JsonElement p : data.getAsJsonArray("packs")) {
            if (p.getAsJsonObject().get("identifier").getAsInt() == identifier) return p.getAsJsonObject();
        }
        throw new IllegalStateException("data.json names no pack " + identifier);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void json(HttpExchange exchange, JsonElement body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String path(JsonElement item, String field) {
        return item.getAsJsonObject().get(field).getAsString().substring(HOST.length());
    }

    private static String name(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** A width x height RGB PNG of one colour taken from the hash. */
    private static byte[] png(int width, int height, int hash) {
        try {
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (hash >> 16);
                row[2 + x * 3] = (byte) (hash >> 8);
                row[3 + x * 3] = (byte) hash;
            }
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < height; y++) z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, (byte) (width >> 8), (byte) width, 0, 0, (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A width x height GIF of one colour. Each pixel is sent as a clear code and colour 0, so the
     * LZW codes stay 3 bits wide (6 bits a pixel, little-endian bit order).
     */
    private static byte[] gif(int width, int height, int hash) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("GIF89a".getBytes(StandardCharsets.US_ASCII));
        // Screen size, then a global table of 4 colours (flag 0x80, size field 1): the colour and black.
        out.writeBytes(new byte[]{(byte) width, (byte) (width >> 8), (byte) height, (byte) (height >> 8), (byte) 0x81, 0, 0,
                (byte) (hash >> 16), (byte) (hash >> 8), (byte) hash, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        out.writeBytes(new byte[]{',', 0, 0, 0, 0, (byte) width, (byte) (width >> 8), (byte) height, (byte) (height >> 8), 0, 2});
        ByteArrayOutputStream lzw = new ByteArrayOutputStream();
        int pixels = width * height, bits = 0, count = 0;
        for (int i = 0; i <= pixels; i++) {
            // Clear (4) then colour 0 for each pixel; the end code (5) after the last one.
            bits |= (i < pixels ? 4 : 5) << count;
            count += i < pixels ? 6 : 3;
            for (; count >= 8; count -= 8, bits >>>= 8) lzw.write(bits);
        }
        if (count > 0) lzw.write(bits);
        byte[] data = lzw.toByteArray();
        for (int off = 0; off < data.length; off += 255) {
            out.write(Math.min(255, data.length - off));
            out.write(data, off, Math.min(255, data.length - off));
        }
        out.write(0);
        out.write(';');
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (body.length >> 24), (byte) (body.length >> 16), (byte) (body.length >> 8), (byte) body.length});
        out.write(typeBytes);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
