package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lock-screen resources and backgrounds, a page at a time (18 unless "count" says otherwise), from
 * resources/resources.txt and resources/backgrounds.txt:
 * /resources/classlist?class=ID&page=N (class 0 or none: every class),
 * /resources/search?keyword=K&page=N (title, author or introduction holds K),
 * /resources/bglist?page=N. Pages start at 1; the answer is {"total":..,"page":..,"items":[..]}.
 */
final class ResourcesEndpoints {
	private static final String[] RESOURCE_FIELDS = { "id", "class", "title", "author", "size",
			"downloads", "point", "time", "wallpaper", "skin", "ad", "intro", "icon", "previews", "package" };
	private static final String[] BG_FIELDS = { "name", "thumb", "image" };

	static void register(final StubServer server) {
		server.handle("/resources/classlist", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> q = StubServer.query(exchange);
				String cls = q.containsKey("class") ? q.get("class") : "0";
				List<String[]> found = new ArrayList<String[]>();
				for (String[] row : rows(server, "resources.txt")) {
					if ("0".equals(cls) || row[1].equals(cls)) {
						found.add(row);
					}
				}
				StubServer.respond(exchange, page(found, RESOURCE_FIELDS, q));
			}
		});
		server.handle("/resources/search", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> q = StubServer.query(exchange);
				String keyword = q.containsKey("keyword") ? q.get("keyword").trim().toLowerCase() : "";
				List<String[]> found = new ArrayList<String[]>();
				for (String[] row : rows(server, "resources.txt")) {
					String text = (row[2] + " " + row[3] + " " + row[11]).toLowerCase();
					if (keyword.length() > 0 && text.contains(keyword)) {
						found.add(row);
					}
				}
				StubServer.respond(exchange, page(found, RESOURCE_FIELDS, q));
			}
		});
		server.handle("/resources/bglist", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> q = StubServer.query(exchange);
				StubServer.respond(exchange, page(rows(server, "backgrounds.txt"), BG_FIELDS, q));
			}
		});
	}

	private static List<String[]> rows(StubServer server, String name) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		File file = new File(server.getDataDir(), "resources/" + name);
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (line.length() > 0 && !line.startsWith("#")) {
				rows.add(line.split("\t", -1));
			}
		}
		return rows;
	}

	private static String page(List<String[]> rows, String[] fields, Map<String, String> q) {
		int page = Math.max(1, number(q.get("page"), 1));
		int count = Math.max(1, number(q.get("count"), 18));
		StringBuilder json = new StringBuilder("{\"total\":").append(rows.size())
				.append(",\"page\":").append(page).append(",\"items\":[");
		int end = Math.min(rows.size(), page * count);
		for (int i = (page - 1) * count; i < end; i++) {
			json.append(i > (page - 1) * count ? ",{" : "{");
			String[] row = rows.get(i);
			for (int f = 0; f < fields.length; f++) {
				json.append(f > 0 ? ",\"" : "\"").append(fields[f]).append("\":\"")
						.append(row[f].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
			}
			json.append('}');
		}
		return json.append("]}").toString();
	}

	private static int number(String text, int fallback) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
