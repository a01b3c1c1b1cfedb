// Stand-in for the ad server (the hosts of assets/project.properties), which can't be had: it
// answers the host list, download confirmations (keeping the device ids it was told of), tracking
// URLs (keeping the hits), clicks (keeping each query, answered with its fields), and ad requests
// with the ad it was given for the zone (none for an unknown zone), and serves video files with
// their length (a 404 page for an unknown one). Each answer sets a cookie. Tests start it on the ports the settings name.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class AdServer {
	/** The hosts the host list answers. */
	public final List<String> hosts = new CopyOnWriteArrayList<String>();
	/** The download confirmations it got, each a form by field. */
	public final List<Map<String, String>> confirmations = new CopyOnWriteArrayList<Map<String, String>>();
	/** The tracking URLs that were hit, path and query. */
	public final List<String> hits = new CopyOnWriteArrayList<String>();
	/** The clicks it was told of, each its query. */
	public final List<String> clicks = new CopyOnWriteArrayList<String>();
	/** The ad it answers for each zone, as the ResponseBean JSON the library reads. */
	public final Map<String, String> ads = new ConcurrentHashMap<String, String>();
	/** The zones of the ad requests it got. */
	public final List<String> adRequests = new CopyOnWriteArrayList<String>();
	/** The videos it serves, by the path after /video/. */
	public final Map<String, byte[]> videos = new ConcurrentHashMap<String, byte[]>();
	private final List<HttpServer> servers = new ArrayList<HttpServer>();
	private final AtomicInteger sessions = new AtomicInteger();

	public AdServer(int... ports) throws IOException {
		for (int port : ports) {
			HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
			server.createContext("/adServerList", exchange -> reply(exchange, 200, json(hosts)));
			server.createContext("/scripts/ConfirmDownload.aspx", this::confirm);
			server.createContext("/track/", this::track);
			server.createContext("/scripts/GetAd.aspx", this::ad);
			server.createContext("/scripts/TrackClick.aspx", this::click);
			server.createContext("/video/", this::video);
			server.start();
			servers.add(server);
		}
	}

	public void stop() {
		for (HttpServer server : servers)
			server.stop(0);
	}

	private void confirm(HttpExchange exchange) throws IOException {
		confirmations.add(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		reply(exchange, 200, "OK".getBytes(StandardCharsets.UTF_8));
	}

	private void track(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		hits.add(exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query));
		reply(exchange, 200, "OK".getBytes(StandardCharsets.UTF_8));
	}

	private void click(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		clicks.add(query == null ? "" : query);
		reply(exchange, 200, new Gson().toJson(form(query)).getBytes(StandardCharsets.UTF_8));
	}

	private void ad(HttpExchange exchange) throws IOException {
		String zone = form(exchange.getRequestURI().getRawQuery()).get("zoneId");
		adRequests.add(String.valueOf(zone));
		String ad = zone == null ? null : ads.get(zone);
		reply(exchange, 200, (ad == null ? "{}" : ad).getBytes(StandardCharsets.UTF_8));
	}

	private void video(HttpExchange exchange) throws IOException {
		byte[] video = videos.get(exchange.getRequestURI().getPath().substring("/video/".length()));
		reply(exchange, video == null ? 404 : 200, video == null ? "No such video".getBytes(StandardCharsets.UTF_8) : video);
	}

	static byte[] json(List<String> list) {
		StringBuilder json = new StringBuilder("[");
		for (String item : list)
			json.append(json.length() == 1 ? "" : ",").append('"').append(item).append('"');
		return json.append(']').toString().getBytes(StandardCharsets.UTF_8);
	}

	static Map<String, String> form(String encoded) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : (encoded == null ? "" : encoded).split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (nameValue.length == 2)
				form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
		}
		return form;
	}

	private void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.getRequestBody().readAllBytes();
		exchange.getResponseHeaders().set("Set-Cookie", "rentavikSession=" + sessions.incrementAndGet() + "; Max-Age=3600; Path=/");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
