// Stands in for the app's server, which can't be had here. GET /categories?id=N answers the
// entries listed under "N" in the JSON data file that it is started with ([] when there are none),
// and POST /token writes each token out, a line each.
// Start: java server.AppServer DATA_FILE PORT (it listens on this machine's loopback address).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppServer {

    private final HttpServer server;

    public AppServer(File data, int port, PrintStream tokens) throws IOException, JSONException {
        JSONObject entries = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/categories", exchange -> {
            JSONArray listed = entries.optJSONArray(exchange.getRequestURI().getQuery().replace("id=", ""));
            answer(exchange, listed == null ? "[]" : listed.toString());
        });
        server.createContext("/token", exchange -> {
            tokens.println(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer(exchange, "");
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException, JSONException {
        AppServer server = new AppServer(new File(args[0]), Integer.parseInt(args[1]), System.out);
        System.out.println("Serving " + args[0] + " on http://127.0.0.1:" + server.getPort() + "/");
    }
}
