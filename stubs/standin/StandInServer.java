/*
 * Stand-in for the app's web server (ServiceUrls) and the ad server (the ad library's feed), which
 * cannot be reached here. JDK only, one file, state kept in memory:
 *   POST .../users/{email}            form: specialtyone, specialitytwo, udid, name
 *                                     answers {"id":N,"email":...}; the same email keeps its id;
 *                                     an email without "@" answers {"email":["is invalid"]}
 *   POST .../favorites.json           form: favorite[user_id], favorite[unique_serial], favorite[typeicd]
 *                                     answers the stored favorite, or
 *                                     {"unique_serial":["has already been taken"]} when the user has it
 *   POST .../favorites/delete.json    form: user_id[], unique_serial[], typeicd[] (one per favorite)
 *                                     removes them and answers TRUE
 *   GET  .../favorites.json?user_id=N answers the user's favorites as a JSON array
 *   GET  .../advertisements.json[/]   answers the file stubs/standin/advertisements.json (relative to
 *                                     the working directory; system property "standin.ads" overrides)
 * Requests are matched on their path; the Host header is ignored, so clients reach it through the
 * JVM's http.proxyHost / http.proxyPort settings.
 *
 * Run: java stubs/standin/StandInServer.java [port]   (default 8080; from the project root)
 * In-process: StandInServer.start(0) (0 takes a free port), port(), stop().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInServer {

	private final HttpServer server;
	/** email to user id */
	private final Map<String, Integer> userIds = new HashMap<>();
	/** email to the last posted account fields */
	private final Map<String, Map<String, String>> accounts = new HashMap<>();
	/** user id to (unique_serial to {id, unique_serial, typeicd}) */
	private final Map<Integer, Map<Integer, int[]>> favorites = new HashMap<>();
	private int nextUserId = 1;
	private int nextFavoriteId = 1;

	private StandInServer(final int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts serving on the port (0 takes a free one). */
	public static StandInServer start(final int port) throws IOException {
		return new StandInServer(port);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The id of the user with this email, given on first sight. */
	public synchronized int user(final String email) {
		Integer id = userIds.get(email);
		if (id == null) {
			id = nextUserId++;
			userIds.put(email, id);
		}
		return id;
	}

	/** The account fields last posted for this email, or null. */
	public synchronized Map<String, String> account(final String email) {
		return accounts.get(email);
	}

	/** The user's favorites as the list answer gives them. */
	public synchronized String favoritesJson(final int userId) {
		final StringBuilder json = new StringBuilder("[");
		final Map<Integer, int[]> own = favorites.get(userId);
		if (own != null) {
			for (final int[] fav : own.values()) {
				if (json.length() > 1) {
					json.append(',');
				}
				json.append(favoriteJson(userId, fav));
			}
		}
		return json.append(']').toString();
	}

	/** Stores a favorite as a post would; false when the user already has the serial. */
	public synchronized boolean addFavorite(final int userId, final int serial, final int type) {
		final Map<Integer, int[]> own = favorites.computeIfAbsent(userId, k -> new LinkedHashMap<>());
		if (own.containsKey(serial)) {
			return false;
		}
		own.put(serial, new int[] { nextFavoriteId++, serial, type });
		return true;
	}

	private synchronized void handle(final HttpExchange exchange) throws IOException {
		final String path = exchange.getRequestURI().getPath();
		final boolean post = "POST".equalsIgnoreCase(exchange.getRequestMethod());
		final Map<String, List<String>> form = post
				? parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8))
				: parseForm(exchange.getRequestURI().getRawQuery());
		System.out.println("stand-in: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + form);
		try {
			if (!post && (path.endsWith("/advertisements.json") || path.endsWith("/advertisements.json/"))) {
				final Path ads = Paths.get(System.getProperty("standin.ads", "stubs/standin/advertisements.json"));
				if (Files.isRegularFile(ads)) {
					answer(exchange, 200, "application/json", Files.readAllBytes(ads));
				} else {
					answer(exchange, 404, "text/plain", "no ad feed file".getBytes(StandardCharsets.UTF_8));
				}
			} else if (post && path.contains("/users/")) {
				final String email = path.substring(path.lastIndexOf("/users/") + "/users/".length());
				if (!email.matches("[^@\\s]+@[^@\\s]+")) {
					json(exchange, "{\"email\":[\"is invalid\"]}");
					return;
				}
				final int id = user(email);
				final Map<String, String> fields = new HashMap<>();
				for (final Map.Entry<String, List<String>> entry : form.entrySet()) {
					fields.put(entry.getKey(), entry.getValue().get(0));
				}
				accounts.put(email, fields);
				json(exchange, "{\"id\":" + id + ",\"email\":\"" + email.replace("\"", "\\\"") + "\"}");
			} else if (post && path.endsWith("/favorites/delete.json")) {
				final List<String> users = form.getOrDefault("user_id[]", new ArrayList<>());
				final List<String> serials = form.getOrDefault("unique_serial[]", new ArrayList<>());
				for (int i = 0; i < users.size() && i < serials.size(); i++) {
					final Map<Integer, int[]> own = favorites.get(Integer.parseInt(users.get(i)));
					if (own != null) {
						own.remove(Integer.parseInt(serials.get(i)));
					}
				}
				answer(exchange, 200, "text/plain", "TRUE".getBytes(StandardCharsets.UTF_8));
			} else if (post && path.endsWith("/favorites.json")) {
				final int userId = Integer.parseInt(first(form, "favorite[user_id]"));
				final int serial = Integer.parseInt(first(form, "favorite[unique_serial]"));
				final int type = Integer.parseInt(first(form, "favorite[typeicd]"));
				if (addFavorite(userId, serial, type)) {
					json(exchange, favoriteJson(userId, favorites.get(userId).get(serial)));
				} else {
					json(exchange, "{\"unique_serial\":[\"has already been taken\"]}");
				}
			} else if (!post && path.endsWith("/favorites.json")) {
				json(exchange, favoritesJson(Integer.parseInt(first(form, "user_id"))));
			} else {
				answer(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (final NumberFormatException e) {
			answer(exchange, 422, "text/plain", ("bad value: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String favoriteJson(final int userId, final int[] fav) {
		return "{\"id\":" + fav[0] + ",\"user_id\":" + userId + ",\"unique_serial\":" + fav[1]
				+ ",\"typeicd\":" + fav[2] + "}";
	}

	private static String first(final Map<String, List<String>> form, final String name) {
		final List<String> values = form.get(name);
		return values == null ? null : values.get(0);
	}

	private static Map<String, List<String>> parseForm(final String text) {
		final Map<String, List<String>> form = new LinkedHashMap<>();
		if (text == null || text.isEmpty()) {
			return form;
		}
		for (final String part : text.split("&")) {
			final int eq = part.indexOf('=');
			final String name = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
			final String value = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
			form.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
		}
		return form;
	}

	private static byte[] readAll(final InputStream in) throws IOException {
		final byte[] bytes = in.readAllBytes();
		in.close();
		return bytes;
	}

	private static void json(final HttpExchange exchange, final String body) throws IOException {
		answer(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
	}

	private static void answer(final HttpExchange exchange, final int status, final String type,
			final byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		final OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(final String[] args) throws IOException {
		final StandInServer standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stand-in server on port " + standIn.port()
				+ " (run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + standIn.port() + ")");
	}
}
