// Stand-in for the game's push server (push-api.example), which can't be had: it issues uids,
// stores and revokes push registrations, and answers in its JSON. C2DMAppEngineClient reaches it
// through the asset push.properties; tests start it on that port.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushServer {
	/** A stored registration: its registration id by uid and sell id ("uid sellId"). */
	public final Map<String, String> registrations = new ConcurrentHashMap<String, String>();
	private final Map<String, String> uids = new ConcurrentHashMap<String, String>();
	private final HttpServer server;

	public PushServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/m2u/api/android/getUid", this::getUid);
		server.createContext("/m2u/api/android/storePushRegistrationId", this::store);
		server.createContext("/m2u/api/android/revokePushRegistrationId", this::revoke);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void getUid(HttpExchange exchange) throws IOException {
		String androidId = AdServer.form(body(exchange)).get("androidId");
		if (androidId == null) {
			reply(exchange, "{\"resultCode\":1,\"message\":\"no androidId\"}");
			return;
		}
		uids.putIfAbsent(androidId, "uid-" + (uids.size() + 1));
		reply(exchange, "{\"resultCode\":0,\"uid\":\"" + uids.get(androidId) + "\",\"message\":\"ok\"}");
	}

	private void store(HttpExchange exchange) throws IOException {
		Map<String, String> form = AdServer.form(body(exchange));
		if (form.get("registrationId") == null || form.get("uid") == null || form.get("sellId") == null) {
			reply(exchange, "{\"resultCode\":1,\"message\":\"missing parameters\"}");
			return;
		}
		registrations.put(form.get("uid") + " " + form.get("sellId"), form.get("registrationId"));
		reply(exchange, "{\"resultCode\":0}");
	}

	private void revoke(HttpExchange exchange) throws IOException {
		Map<String, String> form = AdServer.form(exchange.getRequestURI().getRawQuery());
		boolean removed = registrations.remove(form.get("uid") + " " + form.get("sellId")) != null;
		reply(exchange, removed ? "{\"resultCode\":0}" : "{\"resultCode\":2,\"message\":\"not registered\"}");
	}

	private static String body(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		return new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}

	private static void reply(HttpExchange exchange, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
