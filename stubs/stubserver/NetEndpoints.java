package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Event collection: /DataCollect/dataCollect.html?event=..&imei=.. records the event's parameters and
 * answers the device's id (one per imei, numbered from 1) as <id>N</id>, <id>0</id> without imei;
 * /DataCollect/dataFileUpload.html keeps the multipart part "upload" (its file name and text) in
 * memory and answers <upload>success</upload>, or <upload>fail</upload> when there is no such part.
 * Download files are static, under net/.
 */
public final class NetEndpoints {
	private static final List<Map<String, String>> EVENTS = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private static final List<String[]> UPLOADS = Collections.synchronizedList(new ArrayList<String[]>());
	private static final Map<String, Integer> IDS = new HashMap<String, Integer>();

	/* the parameters of each event sent to dataCollect.html */
	public static List<Map<String, String>> events() {
		return EVENTS;
	}

	/* each uploaded file: {query, file name, text} */
	public static List<String[]> uploads() {
		return UPLOADS;
	}

	static void register(StubServer server) {
		server.handle("/DataCollect/dataCollect.html", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> q = StubServer.query(exchange);
				EVENTS.add(q);
				int id = 0;
				String imei = q.get("imei");
				if (imei != null) {
					synchronized (IDS) {
						if (!IDS.containsKey(imei)) {
							IDS.put(imei, IDS.size() + 1);
						}
						id = IDS.get(imei);
					}
				}
				StubServer.respond(exchange, "<?xml version=\"1.0\" encoding=\"utf-8\"?><id>" + id + "</id>");
			}
		});
		server.handle("/DataCollect/dataFileUpload.html", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String[] part = uploadPart(exchange);
				if (part != null) {
					UPLOADS.add(new String[] { exchange.getRequestURI().getRawQuery(), part[0], part[1] });
				}
				StubServer.respond(exchange, "<?xml version=\"1.0\" encoding=\"utf-8\"?><upload>"
						+ (part != null ? "success" : "fail") + "</upload>");
			}
		});
	}

	/* {file name, text} of the part named "upload", null if there is none */
	private static String[] uploadPart(HttpExchange exchange) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0) {
			return null;
		}
		String boundary = "--" + type.substring(at + "boundary=".length());
		String body = new String(StubServer.body(exchange), StandardCharsets.ISO_8859_1);
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			if (end < 0 || !part.contains("name=\"upload\"")) {
				continue;
			}
			String head = part.substring(0, end);
			int name = head.indexOf("filename=\"");
			String fileName = name < 0 ? "" : head.substring(name + 10, head.indexOf('"', name + 10));
			String text = part.substring(end + 4).replaceAll("[\r\n]+$", "");
			return new String[] { fileName, new String(text.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) };
		}
		return null;
	}
}
