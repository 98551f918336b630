// Stand-in for the REST framework that ApiAccessor calls: plain JDK HTTP and Gson do the work.
package io.mitenix.alexandria.restaccessor.adapters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.lang.reflect.Type;
import java.time.Instant;

/**
 * Reads a JSON body into the given type; an Instant is written as an ISO-8601 string.
 */
public class ResponseAdapter {
	private static final Gson gson = new GsonBuilder()
			.registerTypeAdapter(Instant.class, (JsonDeserializer<Instant>) (json, type, context) -> Instant.parse(json.getAsString()))
			.create();

	public static <T> T adapt(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
