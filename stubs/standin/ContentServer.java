package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/**
 * Stand-in for the servers the app reaches over HTTP (api.example, cdn.example, media.example,
 * upgrade-service.example, ...): one small server on the plain JDK on port 80 of the address
 * that stubs/hosts (-Djdk.net.hosts.file) gives the app's host names: 127.0.0.1. Each part of the
 * app's outside world adds its answers with handle(); the files under stubs/standin/files are
 * served by their path.
 */
public final class ContentServer {
	private static HttpServer server;

	private ContentServer() {
	}

	/**
	 * Starts the server once a JVM; later calls do nothing. Robolectric loads this class again in
	 * each sandbox, so the running server is kept in the system properties: the first sandbox's
	 * handlers (and their data) answer every later one.
	 */
	public static void start() throws IOException {
		synchronized (System.class) {
			if (System.getProperties().get(ContentServer.class.getName()) == null) {
				bind();
				System.getProperties().put(ContentServer.class.getName(), server);
			}
		}
	}

	private static synchronized void bind() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.example"), 80), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", ContentServer::file);
		server.start();
		HealthServer.install();
		AdServer.install();
		LorvirelServer.install();
		AppStoreServer.install();
	}

	/** Answers the requests under path with handler. */
	public static synchronized void handle(String path, HttpHandler handler) {
		server.createContext(path, handler);
	}

	/** The request's body as UTF-8 text. */
	public static String body(HttpExchange exchange) throws IOException {
		return new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
	}

	/** Sends a whole answer and closes the exchange. */
	public static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
		reply(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void file(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		InputStream in = path.contains("..") ? null : ContentServer.class.getResourceAsStream("files" + path);
		if (in == null) {
			reply(exchange, 404, "text/plain", "not found: " + path);
			return;
		}
		String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
				: path.endsWith(".ts") ? "video/mp2t" : "application/octet-stream";
		reply(exchange, 200, type, read(in));
	}

	private static byte[] read(InputStream in) throws IOException {
		try (InputStream stream = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = stream.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}
}
