// Stand-in for the REST framework that ApiAccessor calls: plain JDK HTTP and Gson do the work.
package io.mitenix.alexandria.restaccessor;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Keeps requests that failed as files in a folder, and sends them again every interval until each goes
 * through; files left by an earlier run are sent too.
 */
public class OutBox {
	private static final Gson gson = new Gson();
	private final File folder;

	public OutBox(File folder, int intervalRetrySeconds) {
		this.folder = folder;
		folder.mkdirs();
		Executors.newSingleThreadScheduledExecutor(task -> {
			Thread thread = new Thread(task, "outbox " + folder);
			thread.setDaemon(true);
			return thread;
		}).scheduleWithFixedDelay(this::retry, intervalRetrySeconds, intervalRetrySeconds, TimeUnit.SECONDS);
	}

	public void push(RequestBuilder.Request request) {
		String name = System.currentTimeMillis() + "-" + UUID.randomUUID();
		try {
			Path written = Files.writeString(folder.toPath().resolve(name + ".tmp"), gson.toJson(request));
			Files.move(written, folder.toPath().resolve(name + ".json"), StandardCopyOption.ATOMIC_MOVE);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void retry() {
		File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
		if (files == null) return;
		Arrays.sort(files);
		for (File file : files) {
			try {
				gson.fromJson(Files.readString(file.toPath()), RequestBuilder.Request.class).execute();
				Files.delete(file.toPath());
			} catch (Exception e) {
				// It did not go through: the file stays for the next round.
			}
		}
	}
}
