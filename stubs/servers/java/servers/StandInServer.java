package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in plumbing shared by the web-API stand-ins (BreweryDbStandIn for the beer-database API,
 * BeerServerStandIn for BeerServer, AdServiceStandIn for the ad service): a JDK HTTP server on a
 * free localhost port that reads its data set from stubs/servers/data, takes a request's path
 * segments and its parameters from the query, a form body or a JSON body, answers in JSON, and
 * serves every GET under /img/ as a plain placeholder image. Requests are handled one at a time, on
 * the server's own thread.
 */
abstract class StandInServer implements HttpHandler {

    final HttpServer server;
    /** "http://127.0.0.1:PORT", without a trailing slash. */
    final String base;
    /** The data set; "{base}" in the file is replaced with the base url, so image urls point here. */
    final JSONObject data;

    StandInServer(String dataFile) throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        String text = new String(Files.readAllBytes(Paths.get("stubs/servers/data", dataFile)), "UTF-8");
        data = new JSONObject(text.replace("{base}", base));
        server.createContext("/", this);
        server.start();
    }

    /**
     * Answers one request. path holds the url's non-empty segments, so "//users/a/" gives [users, a];
     * params hold the query's, the form's and the JSON body's values.
     */
    abstract Reply answer(String method, List<String> path, Map<String, String> params) throws JSONException;

    static class Reply {
        final int status;
        final JSONObject body;

        Reply(int status, JSONObject body) {
            this.status = status;
            this.body = body;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            // A request through a proxy names the whole url: the path starts after the host
            String[] uri = exchange.getRequestURI().toString().replaceFirst("^http://[^/]*", "").split("\\?", 2);
            List<String> path = new ArrayList<>();
            for (String segment : uri[0].split("/")) {
                if (!segment.isEmpty()) {
                    path.add(URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8"));
                }
            }
            if (exchange.getRequestMethod().equals("GET") && !path.isEmpty() && path.get(0).equals("img")) {
                sendImage(exchange, path.get(path.size() - 1));
                return;
            }
            Map<String, String> params = new HashMap<>();
            if (uri.length > 1) {
                putForm(params, uri[1]);
            }
            String body = read(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("json") && !body.isEmpty()) {
                JSONObject json = new JSONObject(body);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, json.isNull(key) ? null : json.getString(key));
                }
            } else {
                putForm(params, body);
            }
            send(exchange, answer(exchange.getRequestMethod(), path, params));
        } catch (JSONException | RuntimeException e) {
            send(exchange, failure(400, "Bad request: " + e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] bytes = reply.body.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    /** The beer-database API's error shape; both stand-ins use it for bad and unknown requests. */
    static Reply failure(int status, String message) {
        Map<String, String> body = new HashMap<>();
        body.put("status", "failure");
        body.put("errorMessage", message);
        return new Reply(status, new JSONObject(body));
    }

    private static void putForm(Map<String, String> params, String form) throws IOException {
        for (String pair : form.split("&")) {
            if (!pair.isEmpty()) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], "UTF-8"),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** A solid square in a colour taken from the name, as png, or as jpeg for a .jpg/.jpeg name. */
    private static void sendImage(HttpExchange exchange, String name) throws IOException {
        String format = name.endsWith(".jpg") || name.endsWith(".jpeg") ? "jpeg" : "png";
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xFFFFFF).getRGB();
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, format, bytes);
        exchange.getResponseHeaders().set("Content-Type", "image/" + format);
        exchange.sendResponseHeaders(200, bytes.size());
        bytes.writeTo(exchange.getResponseBody());
    }

    /** The objects of the data set's array under key. */
    List<JSONObject> list(String key) throws JSONException {
        return objects(data.getJSONArray(key));
    }

    static List<JSONObject> objects(JSONArray array) throws JSONException {
        List<JSONObject> objects = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            objects.add(array.getJSONObject(i));
        }
        return objects;
    }

    /** The item of the array under key whose field field equals value, or null. */
    JSONObject find(String key, String field, String value) throws JSONException {
        for (JSONObject item : list(key)) {
            if (item.optString(field).equals(value)) {
                return item;
            }
        }
        return null;
    }

    static boolean contains(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }
}
