// Stand-in for the REST framework that ApiAccessor calls: plain JDK HTTP and Gson do the work.
package io.mitenix.alexandria.restaccessor;

public class Response {
	private final String content;

	public Response(String content) {
		this.content = content;
	}

	public String content() {
		return content;
	}
}
