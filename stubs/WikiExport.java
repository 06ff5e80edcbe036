/*
 * The export document carries only the title and the text, unlike the real export page, whose XML
 * also has a namespace, site info and page and revision details.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the Wikipedia export page (Spezial:Export), which cannot be reached here: it answers
 * GET /wiki/Spezial:Export/<title> on 127.0.0.1 with an export document holding <folder>/<title>.txt,
 * and 404 for a title it has no file for.
 * Run: java stubs/WikiExport.java stubs/articles 8080
 */
public class WikiExport {
	static final String PREFIX = "/wiki/Spezial:Export/";

	public static HttpServer start(String folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PREFIX, exchange -> {
			String title = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(PREFIX.length()), "UTF-8");
			Path file = Paths.get(folder, title + ".txt");
			if (title.isEmpty() || !Files.isRegularFile(file)) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			byte[] body = ("<mediawiki><page><title>" + escape(title) + "</title><revision><text xml:space=\"preserve\">"
					+ escape(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
					+ "</text></revision></page></mediawiki>").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public static void main(String[] args) throws IOException {
		start(args[0], Integer.parseInt(args[1]));
		System.out.println("export stand-in on http://127.0.0.1:" + args[1] + PREFIX);
	}
}
