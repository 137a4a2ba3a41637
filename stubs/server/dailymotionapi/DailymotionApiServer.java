// Stand-in for the Dailymotion API server, JDK only: serves each playlist's videos from the data file
// data/<playlist id>.tsv (a header row of field names, then one video a row), page by page, with just
// the fields asked for, and a placeholder image for every thumbnail it names.
// Start: java stubs/server/dailymotionapi/DailymotionApiServer.java <port> [data folder]
package dailymotionapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class DailymotionApiServer {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/server/data"));
		System.out.println("Dailymotion API stand-in on http://localhost:" + args[0]);
	}

	public static HttpServer start(int port, File data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/playlist/", exchange -> {
			String[] path = exchange.getRequestURI().getPath().split("/");
			File file = new File(data, (path.length == 4 ? path[2] : "") + ".tsv");
			if (path.length != 4 || !path[3].equals("videos") || !file.isFile()) {
				send(exchange, 404, "application/json", "{\"error\":\"playlist not found\"}".getBytes(StandardCharsets.UTF_8));
				return;
			}
			Map<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			int page = Integer.parseInt(query.getOrDefault("page", "1"));
			// Any limit is taken as given, with no upper bound, whereas the public Dailymotion API
			// accepts at most 100 items per page.
			int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
			String[] fields = query.getOrDefault("fields", "id,title,channel,owner").split(",");
			List<String> rows = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
			String[] columns = rows.remove(0).split("\t");
			String thumbnails = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/thumbnail/";

			StringJoiner list = new StringJoiner(",", "[", "]");
			int end = Math.min(rows.size(), page * limit);
			for (int i = (page - 1) * limit; i < end; i++) {
				Map<String, String> video = new HashMap<>();
				String[] values = rows.get(i).split("\t");
				for (int c = 0; c < columns.length; c++) {
					video.put(columns[c], values[c]);
				}
				video.put("thumbnail_url", thumbnails + video.get("id") + ".png");
				StringJoiner item = new StringJoiner(",", "{", "}");
				for (String field : fields) {
					if (video.containsKey(field)) {
						item.add(json(field) + ":" + json(video.get(field)));
					}
				}
				list.add(item.toString());
			}
			String body = "{\"page\":" + page + ",\"limit\":" + limit + ",\"explicit\":false,\"has_more\":"
					+ (end < rows.size()) + ",\"list\":" + list + "}";
			send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/thumbnail/", exchange ->
				send(exchange, 200, "image/png", Files.readAllBytes(new File(data, "thumbnail.png").toPath())));
		server.start();
		return server;
	}

	private static String json(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
