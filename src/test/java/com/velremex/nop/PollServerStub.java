/*
 * Makes sure a poll server accepts connections on the local ports 80 and 443 before each test,
 * starting one as a child Java process when needed. The same process serves every test in the JVM
 * and is destroyed when the JVM exits.
 */
package com.velremex.nop;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the stand-in poll server of stubs/ for the tests when none answers yet, and ends it with
 * the test JVM.
 */
final class PollServerStub {
    /**
     * Set at most once per JVM; later calls only wait on it.
     */
    private static Process process;

    static synchronized void ensureRunning() throws Exception {
        // A server already answering, for example one started by hand, is used as it is.
        if (answers()) {
            return;
        }
        if (process == null) {
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            // Uses the running JVM's java launcher to run the source file directly, writing all
            // output to the log.
            process = new ProcessBuilder(java, "stubs/PollServer.java").redirectErrorStream(true)
                    .redirectOutput(new File("target/poll-server.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        }
        // Waits up to 60 seconds in 200 ms steps, and fails at once if the process has died.
        long deadline = System.currentTimeMillis() + 60_000;
        while (!answers()) {
            if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("The poll server stub did not start: see target/poll-server.log");
            }
            Thread.sleep(200);
        }
    }

    private static boolean answers() {
        // Both ports must accept within 500 ms each; the first refusal returns false.
        for (int port : new int[] {80, 443}) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }
}
