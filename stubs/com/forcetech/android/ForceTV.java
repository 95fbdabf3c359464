package com.forcetech.android;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the ForceTV streaming client library, which no registry serves. initForceClient
 * starts (once per process) the local client on 127.0.0.1:9906 that the players ask with
 * cmd.xml?cmd=switch_chan&id=ID&server=HOST/PATH; after that http://127.0.0.1:9906/ID relays the
 * stream http://HOST/PATH/ID.
 */
public class ForceTV {
	private static final int PORT = 9906;
	private static final Map<String, String> channels = new ConcurrentHashMap<String, String>();
	private static HttpServer server;

	/** 0 once the client listens, -1 if it cannot. */
	public int initForceClient() {
		synchronized (ForceTV.class) {
			if (server == null) {
				try {
					server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
				} catch (IOException e) {
					return -1;
				}
				server.setExecutor(Executors.newCachedThreadPool());
				server.createContext("/cmd.xml", new HttpHandler() {
					@Override
					public void handle(HttpExchange exchange) throws IOException {
						command(exchange);
					}
				});
				server.createContext("/", new HttpHandler() {
					@Override
					public void handle(HttpExchange exchange) throws IOException {
						relay(exchange);
					}
				});
				server.start();
			}
		}
		return 0;
	}

	private static void command(HttpExchange exchange) throws IOException {
		Map<String, String> query = new ConcurrentHashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String id = query.get("id");
		String host = query.get("server");
		if (!"switch_chan".equals(query.get("cmd")) || id == null || id.isEmpty() || host == null || host.isEmpty()) {
			send(exchange, 400, "text/plain", "bad command".getBytes("UTF-8"));
			return;
		}
		channels.put(id, host);
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<chan id=\"" + id + "\" server=\"" + host
				+ "\" url=\"http://127.0.0.1:" + PORT + "/" + id + "\"/>\n";
		send(exchange, 200, "text/xml", xml.getBytes("UTF-8"));
	}

	private static void relay(HttpExchange exchange) throws IOException {
		String id = exchange.getRequestURI().getPath().substring(1);
		String host = channels.get(id);
		if (host == null) {
			send(exchange, 404, "text/plain", ("no channel " + id).getBytes("UTF-8"));
			return;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL("http://" + host + "/" + id).openConnection();
		try {
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				send(exchange, 502, "text/plain", ("source answered " + code).getBytes("UTF-8"));
				return;
			}
			exchange.getResponseHeaders().set("Content-Type", "video/mp2t");
			exchange.sendResponseHeaders(200, 0);
			try (InputStream in = conn.getInputStream(); OutputStream out = exchange.getResponseBody()) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			}
		} catch (IOException e) {
			send(exchange, 502, "text/plain", ("source unreachable: " + e).getBytes("UTF-8"));
		} finally {
			conn.disconnect();
		}
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
