// Stand-in for the menu API server, whose host can't be had: answers SplashActivity's POST to
// <APIPath>desiFourth with the menu of the category that it names, read from a data file.
// Run: MenuServer <port> <data file>, for example 8080 stubs/menu.json; the API path is then
// http://127.0.0.1:8080/api/
package menuserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

public class MenuServer {

    public static HttpServer start(int port, String dataFile) throws IOException {
        final Map<String, JsonObject> menus;
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile))) {
            menus = new Gson().fromJson(reader, new TypeToken<Map<String, JsonObject>>() {}.getType());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/desiFourth", exchange -> {
            String category = null;
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : form.split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2 && URLDecoder.decode(pair[0], StandardCharsets.UTF_8).equals("menuCategory_id"))
                    category = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
            }
            JsonObject answer = new JsonObject();
            if (category != null && menus.containsKey(category)) {
                answer = menus.get(category).deepCopy();
                answer.addProperty("status", "success");
            } else {
                answer.addProperty("status", "fail");
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Menu server on http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
    }
}
