/*
 * Stand-in for the update site, which can't be had here: a small HTTP server on
 * 127.0.0.1 that serves the files of a folder by the request's path, whatever
 * host the request names. The app's URL is fixed, so the JVM reaches this
 * server as its HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 *
 * Start: java stubs/updatesite/UpdateSite.java [port] [folder]
 * (defaults 8080 and stubs/updatesite/site, which holds a sample version file).
 */
package updatesite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class UpdateSite {

	public static HttpServer start(int port, final Path folder) throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Path file = folder.resolve("." + exchange.getRequestURI().getPath());
				if (Files.isRegularFile(file)) {
					byte[] body = Files.readAllBytes(file);
					exchange.sendResponseHeaders(200, body.length);
					exchange.getResponseBody().write(body);
				} else {
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				Paths.get(args.length > 1 ? args[1] : "stubs/updatesite/site"));
		System.out.println("Update site stand-in on 127.0.0.1:"
				+ server.getAddress().getPort());
	}
}
