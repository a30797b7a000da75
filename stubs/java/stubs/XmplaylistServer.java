// Stand-in for the xmplaylist API, for runs and tests; no part of the app. It serves the station
// list and each station's plays from stubs/data/stations.json (the song on air follows the clock)
// and a plain placeholder PNG for every station logo and album-art URL it hands out.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

public final class XmplaylistServer {

    /** Every song plays this long; the song on air is the one whose slot holds the current time. */
    public static final long SONG_SECONDS = 180;
    /** Number of plays a station's history holds, the one on air included. */
    public static final int HISTORY = 10;

    private final List<JsonObject> stations = new ArrayList<>();
    private final byte[] placeholder;

    private XmplaylistServer() throws IOException {
        try (InputStream in = XmplaylistServer.class.getResourceAsStream("/stations.json")) {
            JsonElement data = Json.Default.parseToJsonElement(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (JsonElement station : JsonElementKt.getJsonArray(JsonElementKt.getJsonObject(data).get("stations"))) {
                stations.add(JsonElementKt.getJsonObject(station));
            }
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x3F51B5));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        placeholder = png.toByteArray();
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one); its base URL is http://127.0.0.1:PORT/. */
    public static HttpServer start(int port) throws IOException {
        XmplaylistServer api = new XmplaylistServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", api::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("xmplaylist stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort()) + "/";
        JsonObject station = path.startsWith("/api/station/") ? find(path.substring("/api/station/".length())) : null;
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", new byte[0]);
        } else if (path.equals("/api/station")) {
            List<JsonElement> results = new ArrayList<>();
            for (JsonObject each : stations) {
                results.add(station(each, base));
            }
            send(exchange, 200, "application/json", list(results));
        } else if (station != null) {
            send(exchange, 200, "application/json", plays(station, base));
        } else if (path.startsWith("/images/") && path.endsWith(".png")) {
            send(exchange, 200, "image/png", placeholder);
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject find(String deeplink) {
        for (JsonObject station : stations) {
            if (text(station, "deeplink").equals(deeplink)) {
                return station;
            }
        }
        return null;
    }

    private static JsonObject station(JsonObject station, String base) {
        Map<String, JsonElement> out = new LinkedHashMap<>(station);
        out.remove("songs");
        out.put("id", station.get("deeplink"));
        out.put("imageUrl", JsonElementKt.JsonPrimitive(base + "images/station/" + text(station, "deeplink") + ".png"));
        return new JsonObject(out);
    }

    /** The song on air and the ones before it, newest first, from the station's song list and the clock. */
    private static byte[] plays(JsonObject station, String base) {
        String deeplink = text(station, "deeplink");
        JsonArray songs = JsonElementKt.getJsonArray(station.get("songs"));
        long slot = Instant.now().getEpochSecond() / SONG_SECONDS;
        List<JsonElement> results = new ArrayList<>();
        for (int back = 0; back < HISTORY; back++) {
            long playSlot = slot - back;
            // The history cycles through the station's fixed song list by slot number modulo its
            // length, so tracks repeat at even 180-second spacing; with 3 songs and slot 1000,
            // back 0, 1 and 2 pick indexes 1, 0 and 2, and back 3 picks index 1 again. The real
            // xmplaylist service instead reports the plays that actually aired, which follow no
            // such cycle.
            JsonObject track = JsonElementKt.getJsonObject(songs.get((int) Math.floorMod(playSlot, (long) songs.size())));
            String trackId = text(track, "id");
            String query = URLEncoder.encode(text(track, "title") + " " + JsonElementKt.getJsonPrimitive(JsonElementKt.getJsonArray(track.get("artists")).get(0)).getContent(), StandardCharsets.UTF_8).replace("+", "%20");
            Map<String, JsonElement> spotify = new LinkedHashMap<>();
            for (String size : new String[]{"Small", "Medium", "Large"}) {
                spotify.put("albumImage" + size, JsonElementKt.JsonPrimitive(base + "images/art/" + trackId + "-" + size.toLowerCase() + ".png"));
            }
            List<JsonElement> links = List.of(
                    link("spotify", "https://open.spotify.com/search/" + query),
                    link("youtubeMusic", "https://music.youtube.com/search?q=" + query));
            Map<String, JsonElement> play = new LinkedHashMap<>();
            play.put("id", JsonElementKt.JsonPrimitive(deeplink + "-" + playSlot));
            play.put("timestamp", JsonElementKt.JsonPrimitive(Instant.ofEpochSecond(playSlot * SONG_SECONDS).toString()));
            play.put("track", track);
            play.put("spotify", new JsonObject(spotify));
            play.put("links", new JsonArray(links));
            results.add(new JsonObject(play));
        }
        return list(results);
    }

    private static JsonObject link(String site, String url) {
        return new JsonObject(Map.of("site", JsonElementKt.JsonPrimitive(site), "url", JsonElementKt.JsonPrimitive(url)));
    }

    private static byte[] list(List<JsonElement> results) {
        Map<String, JsonElement> body = new LinkedHashMap<>();
        body.put("count", JsonElementKt.JsonPrimitive(results.size()));
        body.put("results", new JsonArray(results));
        return new JsonObject(body).toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String text(JsonObject object, String key) {
        return JsonElementKt.getJsonPrimitive(object.get(key)).getContent();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
