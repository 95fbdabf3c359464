package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the app store's upgrade service (upgrade-service.example): it answers the JSON
 * upgrade request by comparing each app's version code sent with the one it holds in
 * appstore.json. An app it holds a newer version of comes back with that entry and the URL of
 * its file, which ContentServer serves from files/; otherwise the app list is empty.
 */
public final class AppStoreServer {
	static final String PATH = "/service/appstore3/upgradeapp4json";

	private AppStoreServer() {
	}

	public static void install() {
		ContentServer.handle(PATH, AppStoreServer::upgrade);
	}

	private static void upgrade(HttpExchange exchange) throws IOException {
		JsonObject request;
		try {
			request = JsonParser.parseString(ContentServer.body(exchange)).getAsJsonObject();
		} catch (RuntimeException e) {
			ContentServer.reply(exchange, 400, "text/plain", "bad request");
			return;
		}
		JsonArray newer = new JsonArray();
		JsonArray asked = request.has("app") ? request.getAsJsonArray("app") : new JsonArray();
		for (JsonElement a : asked) {
			JsonObject app = a.getAsJsonObject();
			JsonObject held = held(string(app, "apkpkgname"));
			if (held != null && code(string(held, "apkvercode")) > code(string(app, "apkvercode"))) {
				JsonObject entry = held.deepCopy();
				String file = string(entry, "file");
				entry.remove("file");
				entry.addProperty("fileurl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + file);
				entry.addProperty("size", size(file));
				newer.add(entry);
			}
		}
		JsonObject reply = new JsonObject();
		JsonObject parameter = request.has("parameter") ? request.getAsJsonObject("parameter") : new JsonObject();
		reply.addProperty("callid", string(parameter, "callid"));
		reply.addProperty("servertime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		reply.addProperty("apiversion", string(request, "apiversion"));
		reply.add("app", newer);
		ContentServer.reply(exchange, 200, "application/json;charset=UTF-8", reply.toString());
	}

	private static JsonObject held(String pkg) throws IOException {
		try (InputStream in = AppStoreServer.class.getResourceAsStream("appstore.json")) {
			for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray()) {
				if (e.getAsJsonObject().get("apkpkgname").getAsString().equals(pkg)) {
					return e.getAsJsonObject();
				}
			}
		}
		return null;
	}

	private static String string(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}

	private static int code(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private static int size(String file) throws IOException {
		try (InputStream in = AppStoreServer.class.getResourceAsStream("files/" + file)) {
			return in == null ? 0 : in.readAllBytes().length;
		}
	}
}
