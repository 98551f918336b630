/*
 * Walks one box server through its API, using the URL and the token given on the command line. It
 * lists the servers and picks the first active one, then reads that server's details, status and
 * processes. It deploys a process named hello there and starts it, then reads its status, its
 * first log page, the server log and a bot answer. Lines of hello's log are printed as they arrive
 * until the listener is stopped. Any AlexandriaException from a call ends the run with its class
 * name and message.
 */
package io.mitenix.examples;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.cesar.box.ApiAccessor;
import io.mitenix.cesar.box.schemas.ProcessDeployment;
import io.mitenix.cesar.box.schemas.ProcessInfo;
import io.mitenix.cesar.box.schemas.ProcessStatus;
import io.mitenix.cesar.box.schemas.ServerInfo;
import io.mitenix.cesar.box.schemas.ServerLog;
import io.mitenix.cesar.box.schemas.ServerStatus;

import java.net.URL;

/**
 * Uses ApiAccessor against a box server. Arguments: the server's URL and the token.
 */
public class BoxExample {

	public static void main(String[] args) throws Exception {
		ApiAccessor accessor = new ApiAccessor(new URL(args[0]), args[1]);
		try {
			String server = null;
			for (ServerInfo info : accessor.getServers()) {
				System.out.println("server " + info.id() + " (" + info.alias() + "), active: " + info.active());
				// Only the first active server is kept; Boolean.TRUE.equals counts a null active()
				// as not active.
				if (server == null && Boolean.TRUE.equals(info.active())) server = info.id();
			}
			ServerInfo info = accessor.getServer(server);
			System.out.println("getServer " + server + ": " + info.os() + " " + info.architecture() + ", " + info.cores() + " cores, jvm " + info.jvm());
			ServerStatus status = accessor.getServerStatus(server);
			System.out.println("getServerStatus: at " + status.ts() + ", up since " + status.bootTime() + ", cpu " + status.cpu() + "%, " + status.processes() + " processes");
			for (ProcessInfo process : accessor.getProcesses(server))
				System.out.println("process " + process.id() + " " + process.groupId() + ":" + process.artifactId() + ":" + process.version());
			accessor.postDeployProcess(new ProcessDeployment().groupId("io.mitenix").artifactId("hello").version("1.0.0").managementPort(9020).destinationServer(server));
			System.out.println("postDeployProcess: hello 1.0.0 deployed on " + server);
			// The listener is registered before the start request, so lines the start writes to
			// hello's log can reach it.
			accessor.listenLog("hello", line -> System.out.println("log of hello: " + line));
			// The third argument asks for running and the fourth for debug, so this starts hello
			// without debug.
			System.out.println("postProcessStatus start: " + accessor.postProcessStatus(server, "hello", true, false));
			ProcessStatus processStatus = accessor.getProcessStatus(server, "hello");
			System.out.println("getProcessStatus: running " + processStatus.running() + ", debug " + processStatus.debug());
			// Page 0 is the first page of the process log.
			System.out.println("getProcessLog page 0:\n" + accessor.getProcessLog(server, "hello", 0));
			for (ServerLog entry : accessor.getServerLog(server))
				System.out.println("getServerLog: " + entry.ts() + " " + entry.level() + " " + entry.message());
			// The bot is asked in words, here to list the processes of the chosen server; the
			// second argument is a time-zone id.
			System.out.println("postBot: " + accessor.postBot("processes " + server, "Europe/Madrid").text());
			// Waits a second before stopping the listener, so log lines that arrive late can still
			// be printed.
			Thread.sleep(1000);
			accessor.stopListenLog();
			System.out.println("stopListenLog: no more log lines");
		} catch (AlexandriaException e) {
			// A failed call ends up here.
			System.out.println(e.getClass().getSimpleName() + ": " + e.message());
		}
	}
}
