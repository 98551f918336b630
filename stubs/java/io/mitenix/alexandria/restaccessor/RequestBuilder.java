// Stand-in for the REST framework that ApiAccessor calls: plain JDK HTTP and Gson do the work.
package io.mitenix.alexandria.restaccessor;

import com.google.gson.Gson;
import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.Forbidden;
import io.mitenix.alexandria.exceptions.InternalServerError;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.exceptions.Unauthorized;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class RequestBuilder {
	private static final Gson gson = new Gson();
	private final URL url;
	private int timeOut;
	private String token;
	private final Map<String, String> query = new LinkedHashMap<>();
	private final Map<String, String> parts = new LinkedHashMap<>();

	public RequestBuilder(URL url) {
		this.url = url;
	}

	public RequestBuilder timeOut(int millis) {
		this.timeOut = millis;
		return this;
	}

	public RequestBuilder bearerAuth(String token) {
		this.token = token;
		return this;
	}

	/**
	 * A null value is left out of the query.
	 */
	public RequestBuilder queryParameter(String name, Object value) {
		if (value != null) query.put(name, String.valueOf(value));
		return this;
	}

	/**
	 * Sends the entity as JSON in a multipart/form-data part of that name.
	 */
	public RequestBuilder entityPart(String name, Object entity) {
		parts.put(name, gson.toJson(entity));
		return this;
	}

	/**
	 * The path is joined to the URL's own, with doubled slashes collapsed.
	 */
	public Request build(Method method, String path) {
		String query = this.query.entrySet().stream().map(e -> URLEncoder.encode(e.getKey(), UTF_8) + "=" + URLEncoder.encode(e.getValue(), UTF_8)).collect(Collectors.joining("&"));
		String address = url.getProtocol() + "://" + url.getAuthority() + (url.getPath() + "/" + path).replaceAll("/{2,}", "/");
		return new Request(method, query.isEmpty() ? address : address + "?" + query, timeOut, token, parts);
	}

	public enum Method {
		GET, POST
	}

	/**
	 * A request ready to be sent, as often as needed; it holds plain values only, so it can be stored.
	 */
	public static class Request {
		private final Method method;
		private final String address;
		private final int timeOut;
		private final String token;
		private final Map<String, String> parts;

		private Request(Method method, String address, int timeOut, String token, Map<String, String> parts) {
			this.method = method;
			this.address = address;
			this.timeOut = timeOut;
			this.token = token;
			this.parts = parts;
		}

		/**
		 * A 2xx answer gives its body; 400, 401, 403 and 404 throw BadRequest, Unauthorized, Forbidden and
		 * NotFound with the body as message; any other answer, or no answer, throws InternalServerError.
		 */
		public Response execute() throws AlexandriaException {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
				connection.setRequestMethod(method.name());
				connection.setConnectTimeout(timeOut);
				connection.setReadTimeout(timeOut);
				if (token != null) connection.setRequestProperty("Authorization", "Bearer " + token);
				if (!parts.isEmpty()) writeParts(connection);
				int status = connection.getResponseCode();
				InputStream stream = status < 400 ? connection.getInputStream() : connection.getErrorStream();
				String content = stream == null ? "" : new String(stream.readAllBytes(), UTF_8);
				if (status / 100 == 2) return new Response(content);
				switch (status) {
					case 400: throw new BadRequest(content);
					case 401: throw new Unauthorized(content);
					case 403: throw new Forbidden(content);
					case 404: throw new NotFound(content);
					default: throw new InternalServerError(status + " " + content);
				}
			} catch (IOException e) {
				throw new InternalServerError(address + ": " + e.getMessage());
			}
		}

		private void writeParts(HttpURLConnection connection) throws IOException {
			String boundary = UUID.randomUUID().toString();
			StringBuilder body = new StringBuilder();
			parts.forEach((name, json) -> body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(name)
					.append("\"\r\nContent-Type: application/json\r\n\r\n").append(json).append("\r\n"));
			body.append("--").append(boundary).append("--\r\n");
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.toString().getBytes(UTF_8));
			}
		}
	}
}
