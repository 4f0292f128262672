/*
 * Checks the output of Utilities' self-test main by capturing standard out, and checks that a
 * CommandLine run with no listener ends. Standard out is restored in a finally block, so a failing
 * main does not leave the stream captured for later tests.
 */
package mpi.eudico.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Utilities' self-test: the string and array conversions and the DOM node types; the command
 * line.
 */
public class UtilitiesTest {
	@Test
	public void selfTestOutput() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			Utilities.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] lines = buffer.toString().split("\\r?\\n");
		assertEquals("'tic*tac**toe'", lines[0]);
		assertEquals("4", lines[1]);
		assertEquals("''", lines[4]);
		assertEquals("'toe'", lines[5]);
		assertEquals("12", lines[lines.length - 1]);
	}

	/** A command run without a listener ends although it writes output. */
	@Test(timeout = 10000)
	public void commandWithoutListenerEnds() throws Exception {
		CommandLine command = new CommandLine();
		command.exec("echo hello");
		// Polls every 50 ms; if the command never ends, the 10 s timeout fails the test.
		while (command.isRunning()) {
			Thread.sleep(50);
		}
	}
}
