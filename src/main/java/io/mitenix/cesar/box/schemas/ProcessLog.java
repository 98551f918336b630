/*
 * Serializable record of one process log value, stamped with a time, a server id and an id. It is
 * built through chained setters that return this, and all four fields are null until set.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class ProcessLog implements Serializable {
	private Instant ts;
	private String serverId;
	private String id;
	private String value;

	public Instant ts() {
		return ts;
	}

	public String serverId() {
		return serverId;
	}

	public String id() {
		return id;
	}

	public String value() {
		return value;
	}

	public ProcessLog ts(Instant ts) {
		this.ts = ts;
		return this;
	}

	public ProcessLog serverId(String serverId) {
		this.serverId = serverId;
		return this;
	}

	public ProcessLog id(String id) {
		this.id = id;
		return this;
	}

	public ProcessLog value(String value) {
		this.value = value;
		return this;
	}


}
