/*
 * STAND-IN for the app's web service (WS.php on its server), for tests and the start command.
 * It serves a content folder: POST .../WS.php?type=T answers {"DATA":[...]} with the records of
 * the JSON array file T.json, kept where every other query parameter equals the record's field
 * of that name (a type with no file answers an empty DATA); type=register_mobile appends the
 * posted form (regId, name, email) to register_mobile.json; any other path is served as a file
 * from the folder (images, mp3, pdf).
 */
package com.norrivo.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebServiceStub {
	private static final String WS = "/pushyanakshatra/WebServices/WS.php";
	private final HttpServer server;
	private final Path folder;
	/** How many WS.php calls it has answered. */
	public volatile int requests;

	public WebServiceStub(int port, File folder) throws IOException {
		this.folder = folder.toPath().toAbsolutePath().normalize();
		Files.createDirectories(this.folder);
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		try {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String path = exchange.getRequestURI().getPath();
			if (path.equals(WS)) {
				requests++;
				Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
				String type = query.remove("type");
				JSONArray data = new JSONArray();
				if ("register_mobile".equals(type)) {
					data.put(new JSONObject(parse(body)));
					JSONArray devices = read("register_mobile");
					devices.put(data.get(0));
					Files.writeString(folder.resolve("register_mobile.json"), devices.toString());
				} else if (type != null) {
					JSONArray records = read(type);
					for (int i = 0; i < records.length(); i++) {
						JSONObject record = records.getJSONObject(i);
						boolean keep = true;
						for (Map.Entry<String, String> e : query.entrySet())
							keep &= e.getValue().equals(record.optString(e.getKey(), null));
						if (keep)
							data.put(record);
					}
				}
				send(exchange, 200, new JSONObject().put("DATA", data).toString().getBytes(StandardCharsets.UTF_8));
				return;
			}
			Path file = folder.resolve(path.substring(1)).normalize();
			if (file.startsWith(folder) && Files.isRegularFile(file))
				send(exchange, 200, Files.readAllBytes(file));
			else
				send(exchange, 404, new byte[0]);
		} catch (Exception e) {
			send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private JSONArray read(String type) throws Exception {
		Path file = folder.resolve(type + ".json").normalize();
		if (!file.startsWith(folder) || !Files.isRegularFile(file))
			return new JSONArray();
		return new JSONArray(Files.readString(file));
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> values = new LinkedHashMap<String, String>();
		if (form == null || form.isEmpty())
			return values;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return values;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
