/*
 * Carries one process of a server: the list that getProcesses returns holds these. Callers read
 * id, the process's name within its server such as "billing". They also read the coordinates,
 * which the example prints as group:artifact:version. Each property has a reader with no argument
 * and a setter of the same name that takes the value, so overloading picks one or the other.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;

/**
 * One deployed process as the server keeps it. Strings stay null and ports 0 until set, and setters
 * return this for chaining.
 */
public class ProcessInfo implements Serializable {
	private String id;
	private String serverId;
	private String groupId;
	private String artifactId;
	private String version;
	private int managementPort = 0;
	private int debugPort = 0;

	public String id() {
		return id;
	}

	public String serverId() {
		return serverId;
	}

	public String groupId() {
		return groupId;
	}

	public String artifactId() {
		return artifactId;
	}

	public String version() {
		return version;
	}

	public int managementPort() {
		return managementPort;
	}

	public int debugPort() {
		return debugPort;
	}

	public ProcessInfo id(String id) {
		this.id = id;
		return this;
	}

	public ProcessInfo serverId(String serverId) {
		this.serverId = serverId;
		return this;
	}

	public ProcessInfo groupId(String groupId) {
		this.groupId = groupId;
		return this;
	}

	public ProcessInfo artifactId(String artifactId) {
		this.artifactId = artifactId;
		return this;
	}

	public ProcessInfo version(String version) {
		this.version = version;
		return this;
	}

	public ProcessInfo managementPort(int managementPort) {
		this.managementPort = managementPort;
		return this;
	}

	public ProcessInfo debugPort(int debugPort) {
		this.debugPort = debugPort;
		return this;
	}
}
