/*
 * Stand-in for the weather server at http://weather-guide.example, which can't be had. It serves,
 * from the data in weather-guide.txt beside it, JSON computed from each request:
 * - /weatherapi/guide/continent, /country?continentid=, /state?countryid= give {"items":[{"id","name"}]};
 * - /weatherapi/guide/cities?stateid=[&alphabet=] gives {"letters":[...],"items":[city...]}, the
 *   first letters of the state's cities, and its cities starting with the letter, or all;
 * - /weatherapi/city/search?keyword=[&page=] gives {"page","hasNext","hasPrevious","city","items"}:
 *   the city named exactly so (or null) and one page of the other cities whose name holds it;
 * - /weatherapi/city/position?lat=&lon= gives the nearest city;
 * - /weatherapi/weather?cityid= gives {"id","name","type","current","high","low","unit":"F"}.
 * A city is {"id","name","state","country","code","lat","lon"}. An empty list or search answers
 * 204, an unknown city 404, a missing or bad parameter 400. Start: main(port), on 127.0.0.1.
 */
package example.weatherguide;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class WeatherGuideServer {

	static final String DATA = "stubs/example/weatherguide/weather-guide.txt";
	static final int PAGE_SIZE = 5;

	private final List<String[]> records = new ArrayList<String[]>();
	private final HttpServer server;

	public WeatherGuideServer(int port) throws IOException {
		for (String line : Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8)) {
			if (line.length() > 0 && !line.startsWith("#")) {
				records.add(line.split("\\|"));
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/weatherapi/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		WeatherGuideServer server = new WeatherGuideServer(Integer.parseInt(args[0]));
		System.out.println("Weather server stand-in on http://127.0.0.1:" + server.getPort());
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		int status = 200;
		String body;
		try {
			body = answer(exchange.getRequestURI().getPath(), params);
			if (body == null) {
				status = 404;
				body = "";
			} else if (body.length() == 0) {
				status = 204;
			}
		} catch (RuntimeException e) {
			status = 400;
			body = "";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, status == 204 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The answer's JSON, "" for an empty answer, null for an unknown path or city. */
	private String answer(String path, Map<String, String> params) {
		switch (path) {
		case "/weatherapi/guide/continent":
			return areas("continent", null);
		case "/weatherapi/guide/country":
			return areas("country", required(params, "continentid"));
		case "/weatherapi/guide/state":
			return areas("state", required(params, "countryid"));
		case "/weatherapi/guide/cities":
			return cities(required(params, "stateid"), params.get("alphabet"));
		case "/weatherapi/city/search":
			return search(required(params, "keyword"), params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1);
		case "/weatherapi/city/position":
			return nearest(Double.parseDouble(required(params, "lat")), Double.parseDouble(required(params, "lon")));
		case "/weatherapi/weather":
			return weather(required(params, "cityid"));
		default:
			return null;
		}
	}

	private static String required(Map<String, String> params, String name) {
		String value = params.get(name);
		if (value == null || value.length() == 0) {
			throw new IllegalArgumentException(name);
		}
		return value;
	}

	private List<String[]> find(String kind, int field, String value) {
		List<String[]> found = new ArrayList<String[]>();
		for (String[] record : records) {
			if (record[0].equals(kind) && (value == null || record[field].equals(value))) {
				found.add(record);
			}
		}
		return found;
	}

	private String areas(String kind, String parentId) {
		List<String> items = new ArrayList<String>();
		for (String[] area : find(kind, 2, parentId)) {
			String name = kind.equals("continent") ? area[2] : area[3];
			items.add("{\"id\":" + area[1] + ",\"name\":" + quote(name) + "}");
		}
		return items.isEmpty() ? "" : "{\"items\":" + items + "}";
	}

	private String cities(String stateId, String alphabet) {
		List<String[]> all = find("city", 2, stateId);
		TreeSet<String> letters = new TreeSet<String>();
		List<String> items = new ArrayList<String>();
		for (String[] city : all) {
			String letter = city[3].substring(0, 1).toUpperCase();
			letters.add(quote(letter));
			if (alphabet == null || letter.equalsIgnoreCase(alphabet)) {
				items.add(city(city));
			}
		}
		return all.isEmpty() ? "" : "{\"letters\":" + letters + ",\"items\":" + items + "}";
	}

	private String search(String keyword, int page) {
		String top = "null";
		List<String> others = new ArrayList<String>();
		for (String[] city : find("city", 0, null)) {
			if (top.equals("null") && city[3].equalsIgnoreCase(keyword)) {
				top = city(city);
			} else if (city[3].toLowerCase().contains(keyword.toLowerCase())) {
				others.add(city(city));
			}
		}
		if (top.equals("null") && others.isEmpty()) {
			return "";
		}
		int from = Math.min((page - 1) * PAGE_SIZE, others.size());
		int to = Math.min(from + PAGE_SIZE, others.size());
		return "{\"page\":" + page + ",\"hasNext\":" + (to < others.size()) + ",\"hasPrevious\":" + (page > 1)
				+ ",\"city\":" + top + ",\"items\":" + others.subList(from, to) + "}";
	}

	private String nearest(double lat, double lon) {
		String[] best = null;
		double bestDistance = Double.MAX_VALUE;
		for (String[] city : find("city", 0, null)) {
			double distance = distance(lat, lon, Double.parseDouble(city[4]), Double.parseDouble(city[5]));
			if (distance < bestDistance) {
				bestDistance = distance;
				best = city;
			}
		}
		return best == null ? null : city(best);
	}

	/** Central angle between two points, by the haversine formula. */
	private static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * Math.asin(Math.sqrt(a));
	}

	private String weather(String cityId) {
		List<String[]> found = find("city", 1, cityId);
		if (found.isEmpty()) {
			return null;
		}
		String[] city = found.get(0);
		return "{\"id\":" + quote(city[1]) + ",\"name\":" + quote(city[3]) + ",\"type\":" + city[6] + ",\"current\":"
				+ city[7] + ",\"high\":" + city[8] + ",\"low\":" + city[9] + ",\"unit\":\"F\"}";
	}

	private String city(String[] city) {
		String[] state = find("state", 1, city[2]).get(0);
		String[] country = find("country", 1, state[2]).get(0);
		return "{\"id\":" + quote(city[1]) + ",\"name\":" + quote(city[3]) + ",\"state\":" + quote(state[3])
				+ ",\"country\":" + quote(country[3]) + ",\"code\":" + quote(country[4]) + ",\"lat\":" + city[4]
				+ ",\"lon\":" + city[5] + "}";
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
