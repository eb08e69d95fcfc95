// Stand-in for the products feed server, which can't be had here: a small HTTP server on 127.0.0.1
// answering GET /toolsads/get_all_products.php from products.json in its folder and
// GET /toolsads/image/<name> with that file from its image/ folder.
// Run: java stubs/feed/FeedServer.java <port>
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FeedServer {
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File("stubs/feed"));
    }

    /** Serves the products file and images of folder on the given port (0 picks a free one). */
    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/toolsads/get_all_products.php", exchange -> {
            String products = new String(Files.readAllBytes(new File(folder, "products.json").toPath()),
                    StandardCharsets.UTF_8).trim();
            String body = products.matches("\\[\\s*]") ? "{\"success\":0}"
                    : "{\"success\":1,\"products\":" + products + "}";
            send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/toolsads/image/", exchange -> {
            File image = new File(folder, "image/" + exchange.getRequestURI().getPath().substring(16));
            if (image.isFile()) send(exchange, 200, Files.readAllBytes(image.toPath()));
            else send(exchange, 404, new byte[0]);
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
