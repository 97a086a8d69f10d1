// Stand-in for the app's two servers: the live-TV guide (https://tvguide.example/guide/...) and the
// media backend (https://media.example/: HLS streams under /live/, the players' reports under /api/).
// One HTTPS server on 127.0.0.1:443 serving stubs/server/guide.json and stubs/server/media/; the
// hosts file and trust store beside them point both names here (see README).
package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    static final Path DIR = Path.of("stubs/server");

    /** One request received under /api/: method, path with query, body. */
    public record Report(String method, String uri, String body) {}

    /** The reports received since start(), in order of arrival. */
    public static final List<Report> reports = new CopyOnWriteArrayList<>();

    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = "stubpass".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(DIR.resolve("server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/guide/", StubServer::guide);
        server.createContext("/live/", StubServer::media);
        server.createContext("/api/", StubServer::report);
        server.setExecutor(Executors.newCachedThreadPool());
        reports.clear();
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * tvgen.php lists the "full" channels, or the "adult" ones with adultos=1; tvgenfree.php the
     * "free" ones. Offsets and lengths in the data file are minutes from the start of the current
     * hour; without fullepg=1 programmes that have already ended are left out.
     */
    static void guide(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = "&" + exchange.getRequestURI().getQuery() + "&";
        String guide = path.equals("/guide/tvgenfree.php") ? "free"
                : !path.equals("/guide/tvgen.php") ? null : query.contains("&adultos=1&") ? "adult" : "full";
        if (guide == null || !query.contains("&guide=1&")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        boolean full = query.contains("&fullepg=1&");
        long now = System.currentTimeMillis() / 1000;
        long hour = ZonedDateTime.now().truncatedTo(ChronoUnit.HOURS).toEpochSecond();
        ObjectMapper json = new ObjectMapper();
        ArrayNode rows = json.createArrayNode();
        for (JsonNode channel : json.readTree(DIR.resolve("guide.json").toFile())) {
            if (!List.of(channel.get("guides").asText().split(" ")).contains(guide)) {
                continue;
            }
            ObjectNode programmes = json.createObjectNode();
            ArrayNode epg = programmes.putArray("myEpg");
            for (JsonNode programme : channel.get("programmes")) {
                long start = hour + programme.get("offset").asLong() * 60;
                long duration = programme.get("minutes").asLong() * 60;
                if (full || start + duration > now) {
                    epg.addObject().put("programTitle", programme.get("title").asText())
                            .put("description", programme.get("description").asText())
                            .put("startTime", String.valueOf(start))
                            .put("duration", String.valueOf(duration))
                            .put("icon", programme.get("icon").asText());
                }
            }
            rows.addArray().add(channel.get("name").asText()).add(channel.get("poster").asText())
                    .add(channel.get("stream").asText()).add(json.writeValueAsString(programmes))
                    .add(channel.get("category").asText());
        }
        send(exchange, 200, "application/json", json.writeValueAsBytes(rows));
    }

    static void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/live/".length());
        Path file = DIR.resolve("media").resolve(name);
        if (!Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String type = name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
                : name.endsWith(".ts") ? "video/mp2t" : "image/png";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    static void report(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        reports.add(new Report(exchange.getRequestMethod(), exchange.getRequestURI().toString(), body));
        send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
