/*
 * Stand-in for the weather server that WeatherService asks, which can't be had here.
 * Run from the project's root: java stubs/WeatherServer.java [port] [cities file]
 * (defaults 8765 and stubs/cities.csv; the port is the one in the weather_server_url string).
 * GET /weather?lat=..&lon=..&lang=.. answers, as JSON, the city of the file nearest to the given
 * point: cityname, type (1-8), curr, high, low in Fahrenheit. Without lat and lon: status 400.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path cities = Path.of(args.length > 1 ? args[1] : "stubs/cities.csv");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/weather", exchange -> answer(exchange, cities));
        server.start();
        System.out.println("weather server stand-in on http://127.0.0.1:" + port + "/weather");
    }

    private static void answer(HttpExchange exchange, Path cities) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String body;
        int status;
        try {
            double lat = Double.parseDouble(query.get("lat"));
            double lon = Double.parseDouble(query.get("lon"));
            String[] city = nearest(Files.readAllLines(cities, StandardCharsets.UTF_8), lat, lon);
            body = "{\"cityname\":\"" + city[0].replace("\"", "\\\"") + "\",\"type\":" + city[3]
                    + ",\"curr\":" + city[4] + ",\"high\":" + city[5] + ",\"low\":" + city[6] + "}";
            status = 200;
        } catch (NullPointerException | NumberFormatException e) {
            body = "{\"error\":\"lat and lon are required numbers\"}";
            status = 400;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The row whose point is nearest on the sphere (haversine) to lat, lon. */
    private static String[] nearest(List<String> lines, double lat, double lon) {
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] city = line.split(",");
            double dLat = Math.toRadians(Double.parseDouble(city[1]) - lat);
            double dLon = Math.toRadians(Double.parseDouble(city[2]) - lon);
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                    * Math.cos(Math.toRadians(Double.parseDouble(city[1]))) * Math.pow(Math.sin(dLon / 2), 2);
            double distance = 2 * Math.asin(Math.sqrt(h));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = city;
            }
        }
        return best;
    }
}
