// Stand-in for the content server (DOWNLOAD_URL in downloadcontent/config.properties), which can't
// be had: it answers the download module's file list with the files it holds, serves each file
// (honouring Range) and its .checksums file (name TAB CRC32 a line, one per entry of a zip), and
// answers responseCode 5001 to a device it was told not to support.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ContentServer {
	/** The files it serves, by name, in the order they were put. */
	public final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());
	/** The .checksums file of each file, by the file's name. */
	public final Map<String, String> checksums = new ConcurrentHashMap<String, String>();
	/** The devices ("MANUFACTURER-MODEL") it answers 5001 to. */
	public final Set<String> unsupportedDevices = ConcurrentHashMap.newKeySet();
	public volatile String version = "1.0";
	private final HttpServer server;
	private final int port;

	public ContentServer(int port) throws IOException {
		this.port = port;
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/androidContentWS/", this::list);
		server.createContext("/files/", this::serve);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** Serves the file, with the checksums of its entries (a zip) or of itself. */
	public void put(String name, byte[] data) throws IOException {
		StringBuilder sums = new StringBuilder();
		if (name.endsWith(".zip")) {
			ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data));
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				if (!entry.isDirectory())
					sums.append(entry.getName()).append('\t').append(crc(zip.readAllBytes())).append('\n');
			}
		} else {
			sums.append(name).append('\t').append(crc(data)).append('\n');
		}
		files.put(name, data);
		checksums.put(name, sums.toString());
	}

	private static long crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return crc.getValue();
	}

	private void list(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		String path = exchange.getRequestURI().getPath();
		String device = path.replaceAll(".*/device/([^/]*)/.*", "$1");
		String query = exchange.getRequestURI().getQuery();
		String language = query == null ? "en" : query.replaceAll(".*language=([^&]*).*", "$1");
		if (unsupportedDevices.contains(device)) {
			reply(exchange, 200, "{\"responseCode\":5001}".getBytes(StandardCharsets.UTF_8), "application/json");
			return;
		}
		StringBuilder json = new StringBuilder("{\"responseCode\":0,\"files\":[");
		synchronized (files) {
			for (Map.Entry<String, byte[]> file : files.entrySet()) {
				entry(json, file.getKey(), file.getValue().length, language);
				entry(json, file.getKey() + ".checksums", checksums.get(file.getKey()).length(), language);
			}
		}
		json.setLength(json.length() - (files.isEmpty() ? 0 : 1));
		reply(exchange, 200, json.append("]}").toString().getBytes(StandardCharsets.UTF_8), "application/json");
	}

	private void entry(StringBuilder json, String name, int size, String language) {
		json.append("{\"fileName\":\"").append(name).append("\",\"fileSize\":").append(size)
				.append(",\"version\":\"").append(version).append("\",\"language\":\"").append(language)
				.append("\",\"fileURL\":\"http://localhost:").append(port).append("/files/").append(name).append("\"},");
	}

	private void serve(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/files/".length());
		byte[] data = name.endsWith(".checksums")
				? bytes(checksums.get(name.substring(0, name.length() - ".checksums".length())))
				: files.get(name);
		if (data == null) {
			reply(exchange, 404, new byte[0], "text/plain");
			return;
		}
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			int from = Math.min(data.length, Integer.parseInt(range.substring(6, range.indexOf('-'))));
			byte[] rest = new byte[data.length - from];
			System.arraycopy(data, from, rest, 0, rest.length);
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
			reply(exchange, 206, rest, "application/octet-stream");
		} else {
			reply(exchange, 200, data, "application/octet-stream");
		}
	}

	private static byte[] bytes(String text) {
		return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
	}

	private static void reply(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
