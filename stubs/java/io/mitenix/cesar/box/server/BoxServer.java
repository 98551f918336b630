// Stand-in for the box server that ApiAccessor talks to. The real one commands other machines and is not
// rebuilt: this one keeps servers and processes in memory, seeded from a JSON file, and answers the box API.
package io.mitenix.cesar.box.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import io.mitenix.alexandria.restaccessor.adapters.ResponseAdapter;
import io.mitenix.cesar.box.schemas.BotResponse;
import io.mitenix.cesar.box.schemas.ProcessDeployment;
import io.mitenix.cesar.box.schemas.ProcessInfo;
import io.mitenix.cesar.box.schemas.ProcessStatus;
import io.mitenix.cesar.box.schemas.ServerInfo;
import io.mitenix.cesar.box.schemas.ServerLog;
import io.mitenix.cesar.box.schemas.ServerStatus;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Every request but a stream's must carry "Authorization: Bearer token". A log page holds ten lines;
 * pages count from 0. The addresses that /log and /bot/notifications answer are streams of lines, each
 * reachable by whoever holds its address.
 */
public class BoxServer {
	private static final int PAGE_SIZE = 10;
	private static final String BOT = "bot";
	private final Gson gson = new GsonBuilder()
			.registerTypeAdapter(Instant.class, (JsonSerializer<Instant>) (instant, type, context) -> new JsonPrimitive(instant.toString()))
			.create();
	private final String token;
	private final Seed state;
	private final Map<String, Stream> streams = new ConcurrentHashMap<>();

	private BoxServer(String token, Seed state) {
		this.token = token;
		this.state = state;
	}

	/**
	 * Arguments: port, token, seed file.
	 */
	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1], Path.of(args[2]));
		System.out.println("Box server stand-in listening on http://127.0.0.1:" + server.getAddress().getPort());
	}

	/**
	 * Starts serving on the loopback address; port 0 takes a free one.
	 */
	public static HttpServer start(int port, String token, Path seed) throws IOException {
		BoxServer box = new BoxServer(token, ResponseAdapter.adapt(Files.readString(seed), Seed.class));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", box::handle);
		server.setExecutor(Executors.newCachedThreadPool(task -> {
			Thread thread = new Thread(task);
			thread.setDaemon(true);
			return thread;
		}));
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		List<String> path = Arrays.asList(exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/+"));
		try {
			if (path.size() == 2 && path.get(0).equals("streams")) {
				stream(exchange, path.get(1));
				return;
			}
			if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization")))
				throw new Refusal(401, "wrong or missing token");
			String body;
			synchronized (this) {
				body = route(exchange, path, query(exchange.getRequestURI().getRawQuery()));
			}
			respond(exchange, 200, body);
		} catch (Refusal refusal) {
			respond(exchange, refusal.status, refusal.getMessage());
		} catch (RuntimeException e) {
			respond(exchange, 500, String.valueOf(e));
		}
	}

	private String route(HttpExchange exchange, List<String> path, Map<String, String> query) throws Refusal, IOException {
		List<String> shape = new ArrayList<>(path);
		if (path.get(0).equals("servers") && path.size() > 1) shape.set(1, "*");
		if (path.get(0).equals("servers") && path.size() > 3) shape.set(3, "*");
		switch (exchange.getRequestMethod() + " " + String.join("/", shape)) {
			case "GET servers":
				return gson.toJson(state.servers.stream().map(server -> server.info).toList());
			case "GET servers/*":
				return gson.toJson(server(path.get(1)).info);
			case "GET servers/*/status":
				Server server = server(path.get(1));
				return gson.toJson(server.status.ts(Instant.now()).id(server.info.id()).processes(processesOf(server.info.id()).size()));
			case "GET servers/*/log":
				return gson.toJson(server(path.get(1)).log);
			case "GET servers/*/processes":
				return gson.toJson(processesOf(server(path.get(1)).info.id()).stream().map(process -> process.info).toList());
			case "GET servers/*/processes/*":
				return gson.toJson(process(path.get(1), path.get(3)).info);
			case "GET servers/*/processes/*/status":
				Process process = process(path.get(1), path.get(3));
				return gson.toJson(process.status.ts(Instant.now()).name(process.info.id()).serverId(process.info.serverId()));
			case "POST servers/*/processes/*/status":
				return gson.toJson(start(process(path.get(1), path.get(3)), query.get("start"), Boolean.parseBoolean(query.get("debugging"))));
			case "GET servers/*/processes/*/log":
				return gson.toJson(page(process(path.get(1), path.get(3)).log, query.get("page")));
			case "POST deploy":
				return deploy(exchange);
			case "POST bot":
				return gson.toJson(new BotResponse().text(bot(query.get("query"))));
			case "POST log":
				if (state.processes.stream().noneMatch(p -> p.info.id().equals(query.get("process"))))
					throw new Refusal(404, "no process " + query.get("process"));
				return listen("log " + query.get("process"), exchange);
			case "POST bot/notifications":
				return listen(BOT, exchange);
			default:
				throw new Refusal(404, "no such resource: " + exchange.getRequestURI().getPath());
		}
	}

	private Optional<Server> find(String id) {
		return state.servers.stream().filter(server -> server.info.id().equals(id)).findFirst();
	}

	private Server server(String id) throws Refusal {
		return find(id).orElseThrow(() -> new Refusal(404, "no server " + id));
	}

	private List<Process> processesOf(String serverId) {
		return state.processes.stream().filter(process -> process.info.serverId().equals(serverId)).toList();
	}

	private Process process(String serverId, String id) throws Refusal {
		return processesOf(server(serverId).info.id()).stream().filter(process -> process.info.id().equals(id)).findFirst()
				.orElseThrow(() -> new Refusal(404, "no process " + id + " on " + serverId));
	}

	private boolean start(Process process, String start, boolean debugging) throws Refusal {
		if (!"true".equals(start) && !"false".equals(start)) throw new Refusal(400, "start must be true or false");
		boolean running = Boolean.parseBoolean(start);
		process.status.running(running).debug(debugging);
		String event = running ? (debugging ? "started in debug mode" : "started") : "stopped";
		record(process, event);
		publish(BOT, process.info.id() + " " + event + " on " + process.info.serverId());
		return true;
	}

	private static String page(List<String> log, String page) throws Refusal {
		try {
			int number = Integer.parseInt(page);
			if (number < 0 || number > Math.max(0, (log.size() - 1) / PAGE_SIZE)) throw new NumberFormatException();
			return String.join("\n", log.subList(number * PAGE_SIZE, Math.min(log.size(), (number + 1) * PAGE_SIZE)));
		} catch (NumberFormatException e) {
			throw new Refusal(400, "no log page " + page);
		}
	}

	private String deploy(HttpExchange exchange) throws Refusal, IOException {
		String part = part(new String(exchange.getRequestBody().readAllBytes(), UTF_8), exchange.getRequestHeaders().getFirst("Content-Type"), "deployment");
		ProcessDeployment deployment;
		try {
			deployment = part == null ? null : ResponseAdapter.adapt(part, ProcessDeployment.class);
		} catch (JsonParseException e) {
			throw new Refusal(400, "the deployment is not valid JSON");
		}
		if (deployment == null) throw new Refusal(400, "no deployment part");
		Server server = find(deployment.destinationServer()).orElseThrow(() -> new Refusal(400, "no server " + deployment.destinationServer()));
		if (!Boolean.TRUE.equals(server.info.active())) throw new Refusal(403, "server " + server.info.id() + " is not active");
		Process process = new Process();
		process.info = new ProcessInfo().id(deployment.artifactId()).serverId(server.info.id()).groupId(deployment.groupId())
				.artifactId(deployment.artifactId()).version(deployment.version())
				.managementPort(deployment.managementPort()).debugPort(deployment.debugPort());
		state.processes.removeIf(p -> p.info.id().equals(process.info.id()) && p.info.serverId().equals(server.info.id()));
		state.processes.add(process);
		record(process, "deployed " + deployment.groupId() + ":" + deployment.artifactId() + ":" + deployment.version());
		publish(BOT, process.info.id() + " " + deployment.version() + " deployed on " + server.info.id());
		return "";
	}

	private static String part(String body, String contentType, String name) {
		if (contentType == null || !contentType.contains("boundary=")) return null;
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
		for (String section : body.split(Pattern.quote(boundary))) {
			int headersEnd = section.indexOf("\r\n\r\n");
			if (headersEnd >= 0 && section.substring(0, headersEnd).contains("name=\"" + name + "\""))
				return section.substring(headersEnd + 4).replaceFirst("\r\n$", "");
		}
		return null;
	}

	private String bot(String query) {
		String[] words = query == null ? new String[0] : query.trim().split("\\s+");
		if (words.length == 1 && words[0].equals("servers"))
			return state.servers.stream().map(s -> s.info.id() + (Boolean.TRUE.equals(s.info.active()) ? " (active)" : " (inactive)")).collect(Collectors.joining(", "));
		if (words.length == 2 && words[0].equals("processes")) {
			if (find(words[1]).isEmpty()) return "There is no server " + words[1] + ".";
			List<Process> processes = processesOf(words[1]);
			if (processes.isEmpty()) return words[1] + " runs no process.";
			return processes.stream().map(p -> p.info.id() + (Boolean.TRUE.equals(p.status.running()) ? " (running)" : " (stopped)")).collect(Collectors.joining(", "));
		}
		return "I do not understand \"" + query + "\". Ask for servers, or for processes <server>.";
	}

	private void record(Process process, String event) {
		Instant now = Instant.now();
		String line = now + " " + event;
		process.log.add(line);
		find(process.info.serverId()).ifPresent(server -> server.log.add(new ServerLog().ts(now).level("INFO").message(process.info.id() + " " + event)));
		publish("log " + process.info.id(), line);
	}

	private String listen(String topic, HttpExchange exchange) {
		String id = UUID.randomUUID().toString();
		streams.put(id, new Stream(topic, new LinkedBlockingQueue<>()));
		return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/streams/" + id;
	}

	private void publish(String topic, String line) {
		streams.values().stream().filter(stream -> stream.topic.equals(topic)).forEach(stream -> stream.lines.offer(line));
	}

	private void stream(HttpExchange exchange, String id) throws IOException, Refusal {
		Stream stream = streams.get(id);
		if (stream == null) throw new Refusal(404, "no stream " + id);
		exchange.sendResponseHeaders(200, 0);
		try (OutputStream out = exchange.getResponseBody()) {
			while (true) {
				out.write((stream.lines.take() + "\n").getBytes(UTF_8));
				out.flush();
			}
		} catch (IOException | InterruptedException e) {
			streams.remove(id);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<>();
		if (raw != null) for (String pair : raw.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) query.put(URLDecoder.decode(pair.substring(0, equals), UTF_8), URLDecoder.decode(pair.substring(equals + 1), UTF_8));
		}
		return query;
	}

	private static void respond(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static class Seed {
		private List<Server> servers = new ArrayList<>();
		private List<Process> processes = new ArrayList<>();
	}

	private static class Server {
		private ServerInfo info;
		private ServerStatus status = new ServerStatus();
		private List<ServerLog> log = new ArrayList<>();
	}

	private static class Process {
		private ProcessInfo info;
		private ProcessStatus status = new ProcessStatus();
		private List<String> log = new ArrayList<>();
	}

	private record Stream(String topic, BlockingQueue<String> lines) {
	}

	private static class Refusal extends Exception {
		private final int status;

		private Refusal(int status, String message) {
			super(message);
			this.status = status;
		}
	}
}
