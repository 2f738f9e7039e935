import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's score server, which can't be had here: a small HTTP server on this
 * machine. It keeps the submitted scores in memory, answers the top list, and answers the days
 * trial's question: how many whole days from a start date to today.
 */
public class ScoreServer implements HttpHandler {
	private Vector names = new Vector();
	private Vector scores = new Vector();

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/wapsite/", new ScoreServer());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("score server stand-in on localhost");
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Hashtable query = parseQuery(exchange.getRequestURI().getRawQuery());
		String reply;
		try {
			if (path.endsWith("/SubmitScore.asp")) {
				reply = submit((String) query.get("name"), Integer.parseInt((String) query.get("score")));
			} else if (path.endsWith("/ShowScore.asp")) {
				reply = top(Integer.parseInt((String) query.get("top")));
			} else if (path.endsWith("/TrialDays.asp")) {
				reply = "" + daysSince((String) query.get("startTime"));
			} else {
				send(exchange, 404, "not found");
				return;
			}
		} catch (Exception e) {
			send(exchange, 400, "bad request " + e);
			return;
		}
		send(exchange, 200, reply);
	}

	private synchronized String submit(String name, int score) {
		int i = 0;
		while (i < scores.size() && ((Integer) scores.elementAt(i)).intValue() >= score) {
			i++;
		}
		names.insertElementAt(name, i);
		scores.insertElementAt(new Integer(score), i);
		return "ok";
	}

	private synchronized String top(int count) {
		if (names.isEmpty()) {
			return "null~~null";
		}
		StringBuffer reply = new StringBuffer();
		for (int i = 0; i < count && i < names.size(); i++) {
			reply.append(names.elementAt(i)).append("~~").append(scores.elementAt(i)).append("~~");
		}
		return reply.toString();
	}

	// startTime is M/D/YYYY
	private static long daysSince(String startTime) throws Exception {
		long start = new SimpleDateFormat("M/d/yyyy").parse(startTime).getTime();
		return (System.currentTimeMillis() - start) / (24L * 60 * 60 * 1000);
	}

	private static Hashtable parseQuery(String query) throws UnsupportedEncodingException {
		Hashtable values = new Hashtable();
		if (query != null) {
			String[] pairs = query.split("&");
			for (int i = 0; i < pairs.length; i++) {
				int eq = pairs[i].indexOf('=');
				if (eq > 0) {
					values.put(pairs[i].substring(0, eq), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
				}
			}
		}
		return values;
	}

	private static void send(HttpExchange exchange, int code, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
