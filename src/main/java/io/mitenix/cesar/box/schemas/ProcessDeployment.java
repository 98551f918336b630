/*
 * Serializable description of a deployment: artifact coordinates, ports, JVM options, a target
 * server, resource requirements, packaging, repository entries and a source location. Every class
 * uses paired accessors, a getter with no argument and a setter returning this, so a deployment
 * can be built by chaining. The list fields can be read whole or searched with a predicate.
 * ApiAccessor.postDeployProcess sends a built instance as an entity part.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ProcessDeployment implements Serializable {
	private String groupId;
	private String artifactId;
	private String version;
	/**
	 * Both ports default to 0 and stay 0 unless set.
	 */
	private int managementPort = 0;
	private int debugPort = 0;
	private String jvmOptions;
	private String destinationServer;
	private Requirements requirements;
	private Packaging packaging;
	/**
	 * Starts as an empty list rather than null, so the predicate lookups work on a fresh object;
	 * the setter stores whatever list it is given, without copying.
	 */
	private List<Artifactory> artifactory = new ArrayList<>();
	private Vcs vcs;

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

	public String jvmOptions() {
		return jvmOptions;
	}

	public String destinationServer() {
		return destinationServer;
	}

	public Requirements requirements() {
		return requirements;
	}

	public Packaging packaging() {
		return packaging;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller change this deployment.
	 */
	public List<Artifactory> artifactoryList() {
		return artifactory;
	}

	/**
	 * Collects the matches into a new list, so later edits to the result do not affect the stored
	 * one; no matches gives an empty list.
	 */
	public List<Artifactory> artifactoryList(Predicate<Artifactory> predicate) {
		return artifactory.stream().filter(predicate).collect(Collectors.toList());
	}

	/**
	 * Returns the first match in list order, or null if none; e.g. with a predicate a ->
	 * "x".equals(a.id()) and two entries with id "x", the earlier one is returned.
	 */
	public Artifactory artifactory(Predicate<Artifactory> predicate) {
		return artifactory.stream().filter(predicate).findFirst().orElse(null);
	}

	public Vcs vcs() {
		return vcs;
	}

	public ProcessDeployment groupId(String groupId) {
		this.groupId = groupId;
		return this;
	}

	public ProcessDeployment artifactId(String artifactId) {
		this.artifactId = artifactId;
		return this;
	}

	public ProcessDeployment version(String version) {
		this.version = version;
		return this;
	}

	public ProcessDeployment managementPort(int managementPort) {
		this.managementPort = managementPort;
		return this;
	}

	public ProcessDeployment debugPort(int debugPort) {
		this.debugPort = debugPort;
		return this;
	}

	public ProcessDeployment jvmOptions(String jvmOptions) {
		this.jvmOptions = jvmOptions;
		return this;
	}

	public ProcessDeployment destinationServer(String destinationServer) {
		this.destinationServer = destinationServer;
		return this;
	}

	public ProcessDeployment requirements(Requirements requirements) {
		this.requirements = requirements;
		return this;
	}

	public ProcessDeployment packaging(Packaging packaging) {
		this.packaging = packaging;
		return this;
	}

	public ProcessDeployment artifactoryList(List<Artifactory> artifactory) {
		this.artifactory = artifactory;
		return this;
	}

	public ProcessDeployment vcs(Vcs vcs) {
		this.vcs = vcs;
		return this;
	}

	/**
	 * Memory limits default to 0 and hdd to 2; the code gives no units.
	 */
	public static class Requirements implements Serializable {
		private int minMemory = 0;
		private int maxMemory = 0;
		private double hdd = 2;
		/**
		 * Starts empty; the setter replaces the map with the given one as is.
		 */
		private Map<String, List<String>> syncFileToServer = new HashMap<>();

		public int minMemory() {
			return minMemory;
		}

		public int maxMemory() {
			return maxMemory;
		}

		public double hdd() {
			return hdd;
		}

		public Map<String, List<String>> syncFileToServer() {
			return syncFileToServer;
		}

		public Requirements minMemory(int minMemory) {
			this.minMemory = minMemory;
			return this;
		}

		public Requirements maxMemory(int maxMemory) {
			this.maxMemory = maxMemory;
			return this;
		}

		public Requirements hdd(double hdd) {
			this.hdd = hdd;
			return this;
		}

		public Requirements syncFileToServer(Map<String, List<String>> syncFileToServer) {
			this.syncFileToServer = syncFileToServer;
			return this;
		}
	}

	/**
	 * Holds the classpath prefix, main class and a list of named parameters.
	 */
	public static class Packaging implements Serializable {
		private String classpathPrefix;
		private String mainClass;
		/**
		 * Starts empty, and parameterList(List) replaces it with the given list without copying.
		 */
		private List<Parameter> parameter = new ArrayList<>();

		public String classpathPrefix() {
			return classpathPrefix;
		}

		public String mainClass() {
			return mainClass;
		}

		public List<Parameter> parameterList() {
			return parameter;
		}

		/**
		 * Like the artifactory lookups: a new filtered list from this one, or the first match or
		 * null from the next method.
		 */
		public List<Parameter> parameterList(Predicate<Parameter> predicate) {
			return parameter.stream().filter(predicate).collect(Collectors.toList());
		}

		public Parameter parameter(Predicate<Parameter> predicate) {
			return parameter.stream().filter(predicate).findFirst().orElse(null);
		}

		public Packaging classpathPrefix(String classpathPrefix) {
			this.classpathPrefix = classpathPrefix;
			return this;
		}

		public Packaging mainClass(String mainClass) {
			this.mainClass = mainClass;
			return this;
		}

		public Packaging parameterList(List<Parameter> parameter) {
			this.parameter = parameter;
			return this;
		}


		/**
		 * One name/value pair, both fields null until set.
		 */
		public static class Parameter implements Serializable {
			private String name;
			private String value;

			public String name() {
				return name;
			}

			public String value() {
				return value;
			}

			public Parameter name(String name) {
				this.name = name;
				return this;
			}

			public Parameter value(String value) {
				this.value = value;
				return this;
			}
		}
	}

	/**
	 * Repository entry: an id, a URL, and a user and password held as plain strings.
	 */
	public static class Artifactory implements Serializable {
		private String id;
		private String url;
		private String user;
		private String password;

		public String id() {
			return id;
		}

		public String url() {
			return url;
		}

		public String user() {
			return user;
		}

		public String password() {
			return password;
		}

		public Artifactory id(String id) {
			this.id = id;
			return this;
		}

		public Artifactory url(String url) {
			this.url = url;
			return this;
		}

		public Artifactory user(String user) {
			this.user = user;
			return this;
		}

		public Artifactory password(String password) {
			this.password = password;
			return this;
		}
	}

	/**
	 * Source location as a URL and a commit string.
	 */
	public static class Vcs implements Serializable {
		private String url;
		private String commit;

		public String url() {
			return url;
		}

		public String commit() {
			return commit;
		}

		public Vcs url(String url) {
			this.url = url;
			return this;
		}

		public Vcs commit(String commit) {
			this.commit = commit;
			return this;
		}
	}
}
