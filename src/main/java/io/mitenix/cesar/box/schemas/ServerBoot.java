/*
 * Serializable record of a server at boot: time, ids, address, architecture, OS, JVM, core count,
 * disk and memory size, and process count. All setters return this for chaining, and the string
 * fields stay null until set.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class ServerBoot implements Serializable {
	private Instant ts;
	private String id;
	private String deployUser;
	private String ip;
	private String architecture;
	private String os;
	private String jvm;
	/**
	 * Primitive counts default to 0, so an unset count reads as 0.
	 */
	private int cores = 0;
	/**
	 * Unlike the other numbers, this is a boxed Long. It starts at 0L, but diskSize(null) stores
	 * null, which throws NullPointerException if later unboxed to a long.
	 */
	private Long diskSize = 0L;
	/**
	 * Stored as a double, unlike the integer disk size; the code gives no unit for either.
	 */
	private double memorySize = 0;
	private int processes = 0;

	public Instant ts() {
		return ts;
	}

	public String id() {
		return id;
	}

	public String deployUser() {
		return deployUser;
	}

	public String ip() {
		return ip;
	}

	public String architecture() {
		return architecture;
	}

	public String os() {
		return os;
	}

	public String jvm() {
		return jvm;
	}

	public int cores() {
		return cores;
	}

	public Long diskSize() {
		return diskSize;
	}

	public double memorySize() {
		return memorySize;
	}

	public int processes() {
		return processes;
	}

	public ServerBoot ts(Instant ts) {
		this.ts = ts;
		return this;
	}

	public ServerBoot id(String id) {
		this.id = id;
		return this;
	}

	public ServerBoot deployUser(String deployUser) {
		this.deployUser = deployUser;
		return this;
	}

	public ServerBoot ip(String ip) {
		this.ip = ip;
		return this;
	}

	public ServerBoot architecture(String architecture) {
		this.architecture = architecture;
		return this;
	}

	public ServerBoot os(String os) {
		this.os = os;
		return this;
	}

	public ServerBoot jvm(String jvm) {
		this.jvm = jvm;
		return this;
	}

	public ServerBoot cores(int cores) {
		this.cores = cores;
		return this;
	}

	public ServerBoot diskSize(Long diskSize) {
		this.diskSize = diskSize;
		return this;
	}

	public ServerBoot memorySize(double memorySize) {
		this.memorySize = memorySize;
		return this;
	}

	public ServerBoot processes(int processes) {
		this.processes = processes;
		return this;
	}
}
