/*
 * Stand-in for the app's content server, which can't be had here. It serves a folder of this
 * machine: GET /getOnlineData?type=gif answers status "1" with the URL of each .gif file in the
 * folder, or another status with an error_message when it holds no file of that type, and
 * GET /files/<name> serves the file itself.
 * Start: java contentserver.ContentServer <folder> [port, 8080 by default]
 */
package contentserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class ContentServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Serving " + args[0] + " at http://localhost:" + server.getAddress().getPort() + "/");
    }

    /**
     * Serves the folder on the loopback address; port 0 takes a free one.
     */
    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/getOnlineData", exchange -> list(exchange, folder));
        server.createContext("/files/", exchange -> {
            File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
            if (file.isFile()) {
                send(exchange, 200, "image/gif", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static void list(HttpExchange exchange, File folder) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String type = query != null && query.startsWith("type=") ? query.substring(5) : "";
        File[] files = folder.listFiles((dir, name) -> !type.isEmpty() && name.toLowerCase().endsWith("." + type));
        Map<String, Object> answer = new LinkedHashMap<>();
        if (files == null || files.length == 0) {
            answer.put("status", "0");
            answer.put("error_message", "Nothing to serve for type " + type);
        } else {
            Arrays.sort(files);
            ArrayList<String> urls = new ArrayList<>();
            for (File file : files) {
                urls.add("http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + file.getName());
            }
            answer.put("status", "1");
            answer.put("data", urls);
        }
        send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
