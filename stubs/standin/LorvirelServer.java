package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the com.lorvirel player's servers: the favourites service that TestJARActivity's
 * callback asks (GET ...?sku=ID adds ID to the stored favourites and answers ADDSUCESS, or, when
 * ID is stored, removes it and answers DELSUCESS); subtitle files lie under files/lorvirel.
 * install() also points the favourites and WindowVideoActivity's stream at this machine.
 */
public final class LorvirelServer {
	static final String FAVORITES = "/VideoServer/FavoriteControlServlet";
	private static final Set<String> favorites = ConcurrentHashMap.newKeySet();

	private LorvirelServer() {
	}

	public static void install() {
		System.setProperty("lorvirel.favorite.url", "http://api.example" + FAVORITES);
		System.setProperty("lorvirel.window.url", "http://media.example/lorvirel/window.ts");
		ContentServer.handle(FAVORITES, LorvirelServer::favorite);
	}

	private static void favorite(HttpExchange exchange) throws IOException {
		String sku = null;
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("sku=")) {
				sku = URLDecoder.decode(pair.substring(4), "UTF-8");
			}
		}
		if (sku == null || sku.isEmpty()) {
			ContentServer.reply(exchange, 400, "text/plain", "no sku");
		} else if (favorites.add(sku)) {
			ContentServer.reply(exchange, 200, "text/plain", "ADDSUCESS");
		} else {
			favorites.remove(sku);
			ContentServer.reply(exchange, 200, "text/plain", "DELSUCESS");
		}
	}
}
