/*
 * Stand-in for the game's online score server, which cannot be had here.
 * It answers the two requests the game sends, on this machine only, and keeps
 * the scores in memory while it runs:
 *   /wapsite/SubmitScore.asp?game=G&name=N&score=S  stores N and S for game G
 *   /wapsite/ShowScore.asp?game=G&top=T             G's scores, highest first, at most T,
 *                                                   as "name~~score~~..." ("null~~null" if none)
 * Start: java stubs/ScoreServer.java PORT
 */
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ScoreServer {

	// game -> its scores, each {name, score}, highest first
	final Map<String, List<Object[]>> games = new HashMap<String, List<Object[]>>();

	public static HttpServer start(int port) throws IOException {
		final ScoreServer scores = new ScoreServer();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/wapsite/SubmitScore.asp", exchange -> {
			Map<String, String> query = query(exchange);
			scores.submit(query.get("game"), query.get("name"), Integer.parseInt(query.get("score")));
			answer(exchange, "OK");
		});
		server.createContext("/wapsite/ShowScore.asp", exchange -> {
			Map<String, String> query = query(exchange);
			answer(exchange, scores.show(query.get("game"), Integer.parseInt(query.get("top"))));
		});
		server.start();
		return server;
	}

	synchronized void submit(String game, String name, int score) {
		List<Object[]> list = games.get(game);
		if (list == null) {
			list = new ArrayList<Object[]>();
			games.put(game, list);
		}
		int i = 0;
		while (i < list.size() && (Integer) list.get(i)[1] >= score) {
			i++;
		}
		list.add(i, new Object[] {name, score});
	}

	synchronized String show(String game, int top) {
		List<Object[]> list = games.get(game);
		if (list == null || list.isEmpty()) {
			return "null~~null";
		}
		StringBuilder answer = new StringBuilder();
		for (int i = 0; i < list.size() && i < top; i++) {
			answer.append(list.get(i)[0]).append("~~").append(list.get(i)[1]).append("~~");
		}
		return answer.toString();
	}

	static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return query;
	}

	static void answer(HttpExchange exchange, String text) throws IOException {
		byte[] body = text.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("score server on port " + args[0]);
	}
}
