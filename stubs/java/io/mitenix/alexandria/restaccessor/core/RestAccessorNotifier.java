// Stand-in for the REST framework that ApiAccessor calls: plain JDK HTTP and Gson do the work.
package io.mitenix.alexandria.restaccessor.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Reads streams of lines from http addresses, each on a daemon thread, and hands every line to its listener.
 */
public class RestAccessorNotifier {
	private final List<HttpURLConnection> connections = new CopyOnWriteArrayList<>();

	public void listen(Consumer<String> listener, String address) {
		HttpURLConnection connection;
		try {
			connection = (HttpURLConnection) new URL(address).openConnection();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		connections.add(connection);
		Thread thread = new Thread(() -> {
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), UTF_8))) {
				for (String line = reader.readLine(); line != null && connections.contains(connection); line = reader.readLine())
					listener.accept(line);
			} catch (IOException e) {
				// The stream ended or was closed.
			}
		}, "listening to " + address);
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Ends every stream this notifier opened.
	 */
	public void close() {
		connections.forEach(HttpURLConnection::disconnect);
		connections.clear();
	}
}
