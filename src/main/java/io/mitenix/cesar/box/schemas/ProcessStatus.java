/*
 * Serializable snapshot of one process on a server: time, name, server id, running and debug
 * flags, memory, CPU and thread count. Setters return this so a status can be filled by chaining.
 * ApiAccessor.getProcessStatus decodes the server reply into it.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class ProcessStatus implements Serializable {
	private Instant ts;
	private String name;
	private String serverId;
	/**
	 * Boxed Booleans that start as false, but the setters accept null; unboxing a null from
	 * running() or debug() into a boolean throws NullPointerException.
	 */
	private Boolean running = false;
	private Boolean debug = false;
	/**
	 * Numeric readings start at 0, so an unset reading cannot be told apart from a real zero.
	 */
	private double memory = 0;
	private double cpu = 0;
	private int threads = 0;


	public Instant ts() {
		return ts;
	}

	public String name() {
		return name;
	}

	public String serverId() {
		return serverId;
	}

	public Boolean running() {
		return running;
	}

	public Boolean debug() {
		return debug;
	}

	public double memory() {
		return memory;
	}

	public double cpu() {
		return cpu;
	}

	public int threads() {
		return threads;
	}

	public ProcessStatus ts(Instant ts) {
		this.ts = ts;
		return this;
	}

	public ProcessStatus name(String name) {
		this.name = name;
		return this;
	}

	public ProcessStatus serverId(String serverId) {
		this.serverId = serverId;
		return this;
	}

	public ProcessStatus running(Boolean running) {
		this.running = running;
		return this;
	}

	public ProcessStatus debug(Boolean debug) {
		this.debug = debug;
		return this;
	}

	public ProcessStatus memory(double memory) {
		this.memory = memory;
		return this;
	}

	public ProcessStatus cpu(double cpu) {
		this.cpu = cpu;
		return this;
	}

	public ProcessStatus threads(int threads) {
		this.threads = threads;
		return this;
	}
}
