package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad interaction service behind the content address: answers the JSON requests
 * of the ad overlay (GetActContent, SubmitSupport, SubmitResults; HealthServer hands them on)
 * from the interactions in stubs/standin/ads.json, one per channel code, and counts the votes
 * and the support it is sent. An unknown channel, interaction, option or support type gives
 * error code 1. Its images are served by ContentServer from files/ad/.
 */
public final class AdServer {
	/**
	 * Counts by interaction id, kept in the system properties like the running server, so that
	 * every Robolectric sandbox sees the counts of the one that answers.
	 */
	@SuppressWarnings("unchecked")
	private static final Map<String, Integer> counts = (Map<String, Integer>) System.getProperties()
			.computeIfAbsent(AdServer.class.getName(), k -> new ConcurrentHashMap<String, Integer>());
	private static JsonObject ads;

	private AdServer() {
	}

	/** Loads the ad data and takes HealthServer's JSON requests; ContentServer.start() calls it. */
	public static synchronized void install() {
		ads = JsonParser.parseReader(new InputStreamReader(AdServer.class.getResourceAsStream("ads.json"),
				StandardCharsets.UTF_8)).getAsJsonObject();
		HealthServer.json = AdServer::answer;
	}

	/** How many times the option was chosen in the interaction. */
	public static int votes(String interactionId, String optionId) {
		return counts.getOrDefault(interactionId + "/option/" + optionId, 0);
	}

	/** How many times the interaction was supported (type "1") or opposed (type "0"). */
	public static int support(String interactionId, String type) {
		return counts.getOrDefault(interactionId + "/support/" + type, 0);
	}

	/** The reply to one JSON request: {"error":{"code":...}, "interaction":{...}}. */
	static String answer(String body) {
		JsonObject request;
		try {
			request = JsonParser.parseString(body).getAsJsonObject();
		} catch (RuntimeException e) {
			return reply("1", null);
		}
		String action = text(request, "action");
		JsonObject param = request.get("param") instanceof JsonObject ? request.getAsJsonObject("param") : new JsonObject();
		JsonElement found = ads.get(text(param, "channelCode"));
		JsonObject interaction = found instanceof JsonObject ? (JsonObject) found : null;
		if (interaction == null) {
			return reply("1", null);
		}
		if (action.equals("GetActContent")) {
			return reply("0", interaction);
		}
		String id = text(param, "interactionId");
		String key = null;
		if (id.equals(text(interaction, "interactionId")) && action.equals("SubmitSupport")) {
			String type = text(param, "type");
			key = type.equals("1") || type.equals("0") ? "/support/" + type : null;
		} else if (id.equals(text(interaction, "interactionId")) && action.equals("SubmitResults")
				&& interaction.has("options")) {
			for (JsonElement option : interaction.getAsJsonArray("options")) {
				if (text(param, "optionId").equals(text(option.getAsJsonObject(), "optionId"))) {
					key = "/option/" + text(param, "optionId");
				}
			}
		}
		if (key == null) {
			return reply("1", null);
		}
		counts.merge(id + key, 1, Integer::sum);
		return reply("0", null);
	}

	private static String reply(String code, JsonObject interaction) {
		JsonObject error = new JsonObject();
		error.addProperty("code", code);
		JsonObject reply = new JsonObject();
		reply.add("error", error);
		if (interaction != null) {
			reply.add("interaction", interaction);
		}
		return reply.toString();
	}

	private static String text(JsonObject o, String key) {
		return o.get(key) != null && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
	}
}
