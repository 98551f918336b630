package io.mitenix.cesar.box;

import com.sun.net.httpserver.HttpServer;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.Forbidden;
import io.mitenix.alexandria.exceptions.InternalServerError;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.cesar.box.schemas.ProcessDeployment;
import io.mitenix.cesar.box.schemas.ProcessInfo;
import io.mitenix.cesar.box.schemas.ProcessStatus;
import io.mitenix.cesar.box.schemas.ServerInfo;
import io.mitenix.cesar.box.schemas.ServerLog;
import io.mitenix.cesar.box.schemas.ServerStatus;
import io.mitenix.cesar.box.server.BoxServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Path;
import java.time.Instant;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs ApiAccessor against a BoxServer started from a seed file before each test and stopped after
 * it. Deployments and started processes therefore never carry into the next test. The tests cover
 * reads, deploy and start, bot queries, and the exception class for each refusal. They also cover
 * the out-box that sends failed requests again, and the process-log and bot-notification streams.
 * Arrivals are polled with await; a fixed sleep is used only where a test must show that nothing
 * more arrives.
 */
class ApiAccessorTest {
	private static final Path SEED = Path.of("stubs/box-seed.json");
	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh deployment to change.
	 */
	private final ProcessDeployment hello = new ProcessDeployment().groupId("io.mitenix").artifactId("hello").version("1.0.0").destinationServer("alpha");
	private HttpServer server;
	private ApiAccessor accessor;

	@BeforeEach
	void start() throws Exception {
		// Port 0 lets the server take a free port; the accessor is given the real port from
		// getAddress.
		server = BoxServer.start(0, "secret", SEED);
		accessor = new ApiAccessor(url(server.getAddress().getPort()), 5000, "secret");
	}

	@AfterEach
	void stop() {
		// A delay of 0 stops the server without waiting for open exchanges.
		server.stop(0);
	}

	@Test
	void servers() throws Exception {
		assertEquals(List.of("alpha", "beta"), accessor.getServers().stream().map(ServerInfo::id).toList());
		assertEquals("Alpha", accessor.getServer("alpha").alias());
		ServerStatus status = accessor.getServerStatus("alpha");
		assertEquals(Instant.parse("2026-12-01T08:00:00Z"), status.bootTime());
		assertTrue(status.ts().isAfter(Instant.now().minusSeconds(60)));
		// The single process matches billing, the only process listed on alpha below.
		assertEquals(1, status.processes());
	}

	@Test
	void processes() throws Exception {
		assertEquals(List.of("billing"), accessor.getProcesses("alpha").stream().map(ProcessInfo::id).toList());
		assertEquals("2.3.0", accessor.getProcess("alpha", "billing").version());
		assertTrue(accessor.getProcessLog("alpha", "billing", 0).endsWith("invoice batch of 120 sent"));
	}

	@Test
	void deployAndStartProcess() throws Exception {
		accessor.postDeployProcess(hello);
		assertEquals("1.0.0", accessor.getProcess("alpha", "hello").version());
		assertTrue(accessor.postProcessStatus("alpha", "hello", true, true));
		ProcessStatus status = accessor.getProcessStatus("alpha", "hello");
		assertTrue(status.running() && status.debug());
		// (?s) lets .* cross newlines, so the deploy and start lines must be in this order but may
		// have other text around them.
		assertTrue(accessor.getProcessLog("alpha", "hello", 0).matches("(?s).* deployed io.mitenix:hello:1.0.0\n.* started in debug mode"));
		assertEquals(List.of("booted", "hello deployed io.mitenix:hello:1.0.0", "hello started in debug mode"), accessor.getServerLog("alpha").stream().map(ServerLog::message).toList());
	}

	@Test
	void bot() throws Exception {
		assertEquals("alpha (active), beta (inactive)", accessor.postBot("servers", "Europe/Madrid").text());
		assertEquals("billing (running)", accessor.postBot("processes alpha", "Europe/Madrid").text());
		// A query the bot does not know gets a default answer, not an exception.
		assertTrue(accessor.postBot("hello", "Europe/Madrid").text().startsWith("I do not understand"));
	}

	@Test
	void errorsAreSortedAsTheAccessorDeclares() throws Exception {
		ApiAccessor stranger = new ApiAccessor(url(server.getAddress().getPort()), "wrong");
		assertThrows(Unauthorized.class, stranger::getServers);
		assertThrows(NotFound.class, () -> accessor.getServer("nowhere"));
		// The same unknown server gives NotFound from getServer but InternalServerError from
		// getServerStatus.
		assertThrows(InternalServerError.class, () -> accessor.getServerStatus("nowhere"));
		// The seed's billing log has only page 0, so page 1 is refused.
		assertThrows(BadRequest.class, () -> accessor.getProcessLog("alpha", "billing", 1));
		assertThrows(BadRequest.class, () -> accessor.postProcessStatus("alpha", "billing", null, false));
		assertThrows(BadRequest.class, () -> accessor.postDeployProcess(hello.destinationServer("nowhere")));
		// Deploying to beta, which the bot reports as inactive, is refused.
		assertThrows(Forbidden.class, () -> accessor.postDeployProcess(hello.destinationServer("beta")));
	}

	@Test
	void outBoxSendsFailedRequestsOnceTheServerIsUp(@TempDir File outBox) throws Exception {
		int port;
		// Opening and closing a socket finds a port with nothing listening, so the first request
		// cannot connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		ApiAccessor queuing = new ApiAccessor(url(port), 2000, outBox, 1, "secret");
		// A request that gets no answer throws InternalServerError and is also stored as one file
		// in the out-box.
		assertThrows(InternalServerError.class, () -> queuing.postDeployProcess(hello));
		assertEquals(1, outBox.list().length);
		// A server started on that same port receives the stored request when it is sent again.
		HttpServer late = BoxServer.start(port, "secret", SEED);
		try {
			// A file leaves the folder only once its request has gone through, so an empty folder
			// means the deployment reached the server.
			await(() -> outBox.list().length == 0);
			assertEquals("1.0.0", queuing.getProcess("alpha", "hello").version());
		} finally {
			late.stop(0);
		}
	}

	@Test
	void refusedRequestIsNotQueued(@TempDir File outBox) throws Exception {
		ApiAccessor stranger = new ApiAccessor(url(server.getAddress().getPort()), 2000, outBox, 1, "wrong");
		assertThrows(Unauthorized.class, stranger::getServers);
		// A request that got an answer, even a refusal, is not stored.
		assertEquals(0, outBox.list().length);
	}

	@Test
	void listenLogUntilStopped() throws Exception {
		List<String> lines = new CopyOnWriteArrayList<>();
		accessor.listenLog("billing", lines::add);
		accessor.postProcessStatus("alpha", "billing", false, false);
		// Stopping billing writes one log line ending in " stopped", which must reach the
		// listener.
		await(() -> lines.size() == 1 && lines.get(0).endsWith(" stopped"));
		accessor.stopListenLog();
		accessor.postProcessStatus("alpha", "billing", true, false);
		// Nothing can be polled to show a line did not come, so the test waits and then checks
		// that the restart added none.
		Thread.sleep(500);
		assertEquals(1, lines.size());
	}

	@Test
	void listenBotNotificationsOfDeployments() throws Exception {
		List<String> lines = new CopyOnWriteArrayList<>();
		accessor.listenBotNotifications("ana", lines::add);
		accessor.postDeployProcess(hello);
		await(() -> lines.contains("hello 1.0.0 deployed on alpha"));
		accessor.stopListenBotNotifications();
	}

	private static URL url(int port) throws Exception {
		return new URL("http://127.0.0.1:" + port + "/");
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 100 times, 100 ms apart, so about ten seconds, then asserts once more so a
		// timeout fails the test.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}
}
