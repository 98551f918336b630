// Stand-in for the REST framework that ApiAccessor calls: plain JDK HTTP and Gson do the work.
package io.mitenix.alexandria.restaccessor.core;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse.BodyHandlers;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Flow;
import java.util.function.Consumer;

/**
 * Reads streams of lines from http addresses, in the background, and hands every line to its listener.
 */
public class RestAccessorNotifier {
	private final HttpClient client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();
	private final List<Stream> streams = new CopyOnWriteArrayList<>();

	public void listen(Consumer<String> listener, String address) {
		Stream stream = new Stream(listener);
		streams.add(stream);
		client.sendAsync(HttpRequest.newBuilder(URI.create(address)).build(), BodyHandlers.fromLineSubscriber(stream));
	}

	/**
	 * Ends every stream this notifier opened.
	 */
	public void close() {
		streams.forEach(Stream::close);
		streams.clear();
	}

	private static class Stream implements Flow.Subscriber<String> {
		private final Consumer<String> listener;
		private Flow.Subscription subscription;
		private volatile boolean closed;

		private Stream(Consumer<String> listener) {
			this.listener = listener;
		}

		private synchronized void close() {
			closed = true;
			if (subscription != null) subscription.cancel();
		}

		@Override
		public synchronized void onSubscribe(Flow.Subscription subscription) {
			this.subscription = subscription;
			if (closed) subscription.cancel();
			else subscription.request(Long.MAX_VALUE);
		}

		@Override
		public void onNext(String line) {
			if (!closed) listener.accept(line);
		}

		@Override
		public void onError(Throwable error) {
		}

		@Override
		public void onComplete() {
		}
	}
}
