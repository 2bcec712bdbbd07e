/*
 * Stand-in for the app service behind Globals.strURL (the real one can't be had here): a small
 * server on loopback. It serves each app list, app_link/<list>/<app id>, from the JSON file given
 * at its start, the images from the folder images/ beside that file, and answers the token POST
 * to Gstore/tools from the fields it receives. The README gives the command that starts it.
 */
package appservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public class AppService {

    /** Starts the service on the given port of loopback; 0 takes a free one. */
    public static HttpServer start(File json, int port) throws IOException, JSONException {
        final JSONObject lists = new JSONObject(new String(Files.readAllBytes(json.toPath()), UTF_8));
        final File images = new File(json.getAbsoluteFile().getParentFile(), "images");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/appservice/service/app_link/", exchange -> {
            // /appservice/service/app_link/<list>/<app id>
            String[] path = exchange.getRequestURI().getPath().split("/");
            JSONObject list = path.length == 6 ? lists.optJSONObject(path[4]) : null;
            JSONObject reply = list == null ? null : list.optJSONObject(path[5]);
            if (reply == null) {
                send(exchange, 404, "text/plain", "no such list".getBytes(UTF_8));
            } else {
                send(exchange, 200, "application/json", reply.toString().getBytes(UTF_8));
            }
        });
        server.createContext("/appservice/images/", exchange -> {
            File image = new File(images, new File(exchange.getRequestURI().getPath()).getName());
            if (image.isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
            } else {
                send(exchange, 404, "text/plain", "no such image".getBytes(UTF_8));
            }
        });
        server.createContext("/appservice/service/Gstore/tools", exchange -> {
            Map<String, String> fields = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] field = pair.split("=", 2);
                if (field.length == 2) {
                    fields.put(URLDecoder.decode(field[0], UTF_8), URLDecoder.decode(field[1], UTF_8));
                }
            }
            boolean status = !fields.getOrDefault("app_id", "").isEmpty()
                    && !fields.getOrDefault("device_token", "").isEmpty();
            send(exchange, 200, "application/json", ("{\"status\":" + status + "}").getBytes(UTF_8));
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        HttpServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("App service on http://127.0.0.1:" + server.getAddress().getPort() + "/appservice/");
    }
}
