package contentserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Replacement for the app's content server (app.example, appdata.example, app-data.example and
 * quizdata.example), which can't be had here: a static file server on loopback that serves the
 * files under stubs/content at the paths the app requests. In JSON files, $SERVER stands for this
 * server's own address, so that links to its images reach it. Like the real server it names no
 * charset, so Volley reads the UTF-8 text as ISO-8859-1 and the app decodes it back.
 */
public final class ContentServer {

    private static final Path ROOT = Paths.get("stubs", "content").toAbsolutePath().normalize();

    /** Starts the server on an ephemeral port and points the app's bcsalarm.server setting at it. */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            Path file = ROOT.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(ROOT) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            if (file.toString().endsWith(".json")) {
                body = new String(body, StandardCharsets.UTF_8).replace("$SERVER", address).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("bcsalarm.server", address);
        return server;
    }
}
