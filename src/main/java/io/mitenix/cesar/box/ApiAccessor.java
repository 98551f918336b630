/*
 * Wraps a remote REST API for servers, processes, deployments and a bot. Each call builds a
 * request with the configured timeout and bearer token, executes it, and turns the response body
 * into schema objects. The client-side failures a method declares are rethrown unchanged. Any
 * other failure is first queued in the outbox, when one was configured, and then reported as
 * InternalServerError. The two listen methods fetch a string from the server and hand it, with a
 * consumer, to one shared notifier, which either stop method closes.
 */
package io.mitenix.cesar.box;

import com.google.gson.reflect.TypeToken;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.Forbidden;
import io.mitenix.alexandria.exceptions.InternalServerError;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.restaccessor.OutBox;
import io.mitenix.alexandria.restaccessor.RequestBuilder;
import io.mitenix.alexandria.restaccessor.Response;
import io.mitenix.alexandria.restaccessor.adapters.ResponseAdapter;
import io.mitenix.alexandria.restaccessor.core.RestAccessorNotifier;
import io.mitenix.cesar.box.schemas.BotResponse;
import io.mitenix.cesar.box.schemas.ProcessDeployment;
import io.mitenix.cesar.box.schemas.ProcessInfo;
import io.mitenix.cesar.box.schemas.ProcessStatus;
import io.mitenix.cesar.box.schemas.ServerInfo;
import io.mitenix.cesar.box.schemas.ServerLog;
import io.mitenix.cesar.box.schemas.ServerStatus;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ApiAccessor {
	private final URL url;
	/**
	 * Both listen methods register with this single notifier, and both stop methods close it, so
	 * stopping either kind of listening closes the notifier the other one uses too.
	 */
	private final RestAccessorNotifier notifier = new RestAccessorNotifier();
	/**
	 * Default of 120000 ms (two minutes), kept by the two-argument constructor and passed to every
	 * request through timeOut.
	 */
	private int timeoutMillis = 120000;
	/**
	 * Stays null unless the five-argument constructor runs; every catch block checks it before
	 * pushing, so without it failed requests are only reported, never queued.
	 */
	private OutBox outBox = null;
	/**
	 * Added as bearer authentication to every request, including the listen requests.
	 */
	private final String token;

	public ApiAccessor(URL url, String token) {
		this.url = url;
		this.token = token;
	}

	public ApiAccessor(URL url, int timeoutMillis, String token) {
		this.url = url;
		this.timeoutMillis = timeoutMillis;
		this.token = token;
	}

	/**
	 * The only constructor that creates an OutBox, from the given directory and a retry interval
	 * in seconds; only with it do the catch blocks queue failed requests.
	 */
	public ApiAccessor(URL url, int timeoutMillis, File outBoxDirectory, int intervalRetrySeconds, String token) {
		this.url = url;
		this.timeoutMillis = timeoutMillis;
		this.outBox = new OutBox(outBoxDirectory, intervalRetrySeconds);
		this.token = token;
	}

	/**
	 * The path is built by plain concatenation, so server "s1" gives "//servers/s1/processes".
	 * Only Unauthorized passes through, so any other failure, including a not-found, becomes
	 * InternalServerError.
	 */
	public List<ProcessInfo> getProcesses(String server) throws Unauthorized, InternalServerError {
		RequestBuilder.Request request = new RequestBuilder(url).timeOut(timeoutMillis).bearerAuth(this.token).build(RequestBuilder.Method.GET, "//servers/" + server + "/processes");
		try {
			Response response = request.execute();
			// An anonymous TypeToken subclass keeps the generic ArrayList<ProcessInfo> type at
			// runtime; a plain Class object would lose the element type the adapter needs to build
			// typed items.
			return ResponseAdapter.adapt(response.content(), new TypeToken<ArrayList<ProcessInfo>>() {
			}.getType());
		} catch (AlexandriaException e) {
			// Checked before the outbox push, so an authentication failure is rethrown as is and
			// is never queued for retry.
			if (e instanceof Unauthorized) throw (Unauthorized) e;
			if (outBox != null) outBox.push(request);
			// Only the message of the caught exception is carried into the new
			// InternalServerError; its original type is not kept.
			throw new InternalServerError(e.message());
		}
	}

	/**
	 * BadRequest, NotFound and Unauthorized are rethrown unchanged before the outbox step;
	 * everything else is queued (if possible) and wrapped.
	 */
	public ProcessInfo getProcess(String server, String process) throws BadRequest, NotFound, Unauthorized, InternalServerError {
		RequestBuilder.Request request = new RequestBuilder(url).timeOut(timeoutMillis).bearerAuth(this.token).build(RequestBuilder.Method.GET, "//servers/" + server + "/processes/" + process);
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), ProcessInfo.class);
		} catch (AlexandriaException e) {
			if (e instanceof BadRequest) throw (BadRequest) e;
			if (e instanceof NotFound) throw (NotFound) e;
			if (e instanceof Unauthorized) throw (Unauthorized) e;
			if (outBox != null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}

	/**
	 * Uses the same ".../status" path that postProcessStatus posts to; here it is read with GET
	 * and decoded as a ProcessStatus.
	 */
	public ProcessStatus getProcessStatus(String server, String process) throws BadRequest, NotFound, Unauthorized, InternalServerError {
		RequestBuilder.Request request = new RequestBuilder(url).timeOut(timeoutMillis).bearerAuth(this.token).build(RequestBuilder.Method.GET, "//servers/" + server + "/processes/" + process + "/status");
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), ProcessStatus.class);
		} catch (AlexandriaException e) {
			if (e instanceof BadRequest) throw (BadRequest) e;
			if (e instanceof NotFound) throw (NotFound) e;
			if (e instanceof Unauthorized) throw (Unauthorized) e;
			if (outBox != null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}

	/**
	 * start and debugging go as query parameters, not as a body, and the reply is decoded as a
	 * single Boolean.
	 */
	public Boolean postProcessStatus(String server, String process, Boolean start, Boolean debugging) throws BadRequest, NotFound, Unauthorized, InternalServerError {
		RequestBuilder.Request request = new RequestBuilder(url).timeOut(timeoutMillis).bearerAuth(this.token).queryParameter("start", start).queryParameter("debugging", debugging).build(RequestBuilder.Method.POST, "//servers/" + server + "/processes/" + process + "/status");
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), Boolean.class);
		} catch (AlexandriaException e) {
			if (e instanceof BadRequest) throw (BadRequest) e;
			if (e instanceof NotFound) throw (NotFound) e;
			if (e instanceof Unauthorized) throw (Unauthorized) e;
			if (outBox != null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}

	/**
	 * page is sent as a query parameter, and the whole response body is decoded as one String.
	 */
	public String getProcessLog(String server, String process, Integer page) throws NotFound, BadRequest, Unauthorized, InternalServerError {
		RequestBuilder.Request request = new RequestBuilder(url).timeOut(timeoutMillis).bearerAuth(this.token).queryParameter("page", page).build(RequestBuilder.Method.GET, "//servers/" + server + "/processes/" + process + "/log");
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), String.class);
		} catch (AlexandriaException e) {
			if (e instanceof NotFound) throw (NotFound) e;
			if (e instanceof BadRequest) throw (BadRequest) e;
			if (e instanceof Unauthorized) throw (Unauthorized) e;
			if (outBox != null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}

	/**
	 * Same error handling as getProcesses: only Unauthorized passes through untouched.
	 */
	public List<ServerInfo> getServers() throws Unauthorized, InternalServerError {
		RequestBuilder.Request request = new RequestBuilder(url).timeOut(timeoutMillis).bearerAuth(this.token).build(RequestBuilder.Method.GET, "//servers");
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), new TypeToken<ArrayList<ServerInfo>>() {
			}.getType());
		} catch (AlexandriaException e) {
			if (e instanceof Unauthorized) throw (Unauthorized) e;
			if (outBox != null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}

	/**
	 * Error handling matches getProcess; the returned ServerInfo is decoded from the body of
	 * "//servers/<server>".
	 */
	public ServerInfo getServer(String server) throws NotFound, BadRequest, Unauthorized, InternalServerError {
		RequestBuilder.Request request = new RequestBuilder(url).timeOut(timeoutMillis).bearerAuth(this.token).build(RequestBuilder.Method.GET, "//servers/" + server);
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), ServerInfo.class);
		} catch (AlexandriaException e) {
			if (e instanceof NotFound) throw (NotFound) e;
			if (e instanceof BadRequest) throw (BadRequest) e;
			if (e instanceof Unauthorized) throw (Unauthorized) e;
			if (outBox != null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}

	/**
	 * NotFound is not among the rethrown kinds here, so a not-found reply surfaces as
	 * InternalServerError and is queued if an outbox exists.
	 */
	public ServerStatus getServerStatus(String server) throws BadRequest, Unauthorized, InternalServerError {
		RequestBuilder.Request request = new RequestBuilder(url).timeOut(timeoutMillis).bearerAuth(this.token).build(RequestBuilder.Method.GET, "//servers/" + server + "/status");
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), ServerStatus.class);
		} catch (AlexandriaException e) {
			if (e instanceof BadRequest) throw (BadRequest) e;
			if (e instanceof Unauthorized) throw (Unauthorized) e;
			if (outBox != null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}

	/**
	 * Decoded through a TypeToken into a typed list, with the same BadRequest/Unauthorized
	 * passthrough as getServerStatus.
	 */
	public List<ServerLog> getServerLog(String server) throws BadRequest, Unauthorized, InternalServerError {
		RequestBuilder.Request request = new RequestBuilder(url).timeOut(timeoutMillis).bearerAuth(this.token).build(RequestBuilder.Method.GET, "//servers/" + server + "/log");
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), new TypeToken<ArrayList<ServerLog>>() {
			}.getType());
		} catch (AlexandriaException e) {
			if (e instanceof BadRequest) throw (BadRequest) e;
			if (e instanceof Unauthorized) throw (Unauthorized) e;
			if (outBox != null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}

	/**
	 * The deployment travels as an entity part named "deployment". The response body is ignored,
	 * so success means only that no exception was thrown. This is the only method that passes
	 * Forbidden through.
	 */
	public void postDeployProcess(ProcessDeployment deployment) throws BadRequest, Forbidden, Unauthorized, InternalServerError {
		RequestBuilder.Request request = new RequestBuilder(url).timeOut(timeoutMillis).bearerAuth(this.token).entityPart("deployment", deployment).build(RequestBuilder.Method.POST, "//deploy");
		try {
			request.execute();
		} catch (AlexandriaException e) {
			if (e instanceof BadRequest) throw (BadRequest) e;
			if (e instanceof Forbidden) throw (Forbidden) e;
			if (e instanceof Unauthorized) throw (Unauthorized) e;
			if (outBox != null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}

	/**
	 * query and timeZone are sent as query parameters; only Unauthorized is rethrown unchanged.
	 */
	public BotResponse postBot(String query, String timeZone) throws Unauthorized, InternalServerError {
		RequestBuilder.Request request = new RequestBuilder(url).timeOut(timeoutMillis).bearerAuth(this.token).queryParameter("query", query).queryParameter("timeZone", timeZone).build(RequestBuilder.Method.POST, "//bot");
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), BotResponse.class);
		} catch (AlexandriaException e) {
			if (e instanceof Unauthorized) throw (Unauthorized) e;
			if (outBox != null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}

	/**
	 * Posts the process name, then passes the server's reply to the shared notifier together with
	 * the listener. Unlike the request methods, failures here are wrapped without touching the
	 * outbox.
	 */
	public void listenLog(String process, Consumer<String> listener) throws InternalServerError {
		RequestBuilder.Request request = new RequestBuilder(url).timeOut(timeoutMillis).bearerAuth(this.token).queryParameter("process", process).build(RequestBuilder.Method.POST,"/log");
		try {
			// The reply is trimmed of surrounding whitespace before the notifier receives it.
			this.notifier.listen(listener, request.execute().content().trim());
		} catch (AlexandriaException e) {
			throw new InternalServerError(e.message());
		}
	}

	/**
	 * Closes the shared notifier, which also ends any bot-notification listening started on it.
	 */
	public void stopListenLog() {
		this.notifier.close();
	}

	/**
	 * Same flow as listenLog, with the user as query parameter; the trimmed reply goes to the same
	 * shared notifier.
	 */
	public void listenBotNotifications(String user, Consumer<String> listener) throws InternalServerError {
		RequestBuilder.Request request = new RequestBuilder(url).timeOut(timeoutMillis).bearerAuth(this.token).queryParameter("user", user).build(RequestBuilder.Method.POST,"/bot/notifications");
		try {
			this.notifier.listen(listener, request.execute().content().trim());
		} catch (AlexandriaException e) {
			throw new InternalServerError(e.message());
		}
	}

	/**
	 * Closes the same notifier as stopListenLog.
	 */
	public void stopListenBotNotifications() {
		this.notifier.close();
	}
}
