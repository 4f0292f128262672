/*
 * Runs Urltest.main on the file URL of data/bc/info.txt with System.out captured, and checks the
 * printed protocol, the content type, a length equal to the file size, and text from the body.
 */
package mpi.bc;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Urltest prints the parts of a URL, its content type and length, and its body.
 */
public class UrltestTest {
	@Test
	public void printsPartsAndBodyOfAFileUrl() {
		String url = new File("data/bc/info.txt").getAbsoluteFile().toURI().toString();
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Output is auto-flushed into the buffer, and the finally restores System.out even if main
		// throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			Urltest.main(new String[] {url});
		} finally {
			System.setOut(out);
		}
		String printed = buffer.toString();
		assertTrue(printed.indexOf("Protocol:file") >= 0);
		assertTrue(printed.indexOf("Content-Type: text/plain") >= 0);
		assertTrue(printed.indexOf("Content-Length: " + new File("data/bc/info.txt").length()) >= 0);
		assertTrue(printed.indexOf("Two dialogues and one interview") >= 0);
	}
}
