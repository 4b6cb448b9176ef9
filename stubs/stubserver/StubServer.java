package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server, on 127.0.0.1. Files under its data folder are served as they
 * are; the endpoints registered in start() compute their answers from that data and the request.
 * Run it alone with: java stubserver.StubServer [port] [data folder]
 */
public final class StubServer {
	private final HttpServer server;
	private final File dataDir;

	private StubServer(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				serveFile(exchange);
			}
		});
	}

	public static StubServer start(int port, File dataDir) throws IOException {
		StubServer stub = new StubServer(port, dataDir);
		ResourcesEndpoints.register(stub);
		NetEndpoints.register(stub);
		stub.server.start();
		return stub;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File data = new File(args.length > 1 ? args[1] : "stubs/server-data");
		System.out.println("stub server at " + start(port, data).getUrl());
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public File getDataDir() {
		return dataDir;
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(String path, HttpHandler handler) {
		server.createContext(path, handler);
	}

	private void serveFile(HttpExchange exchange) throws IOException {
		File file = new File(dataDir, exchange.getRequestURI().getPath());
		if (file.isFile() && file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
			respond(exchange, 200, Files.readAllBytes(file.toPath()));
		} else {
			respond(exchange, 404, "not found".getBytes("UTF-8"));
		}
	}

	public static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
		Map<String, String> params = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return params;
	}

	public static byte[] body(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public static void respond(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void respond(HttpExchange exchange, String text) throws IOException {
		respond(exchange, 200, text.getBytes("UTF-8"));
	}
}
