/*
 * Tests LoggingProxy's level filtering, message formatting, isolation of failing providers and
 * disposal, and also the file, standard-output and Android-log providers. Recording keeps each
 * call as a level letter plus the message. Broken throws on errors to show the proxy carries on
 * past a failing provider.
 */
package andrei.brusentcov.env.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {
	static class Recording implements ILoggingProvider {
		final List<String> entries = new ArrayList<String>();
		boolean disposed;

		public void i(String message) {
			entries.add("i " + message);
		}

		public void w(String message) {
			entries.add("w " + message);
		}

		public void e(String message) {
			entries.add("e " + message);
		}

		public void Dispose() {
			disposed = true;
		}
	}

	static class Broken extends Recording {
		@Override
		public void e(String message) {
			throw new IllegalStateException();
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Sends one plain and one formatted message at each level through a fresh proxy. A null level
	 * leaves the proxy at its default, which the assertions show filters like Error.
	 */
	List<String> logAtEveryLevel(LoggingProxy.LoggingLevel level) {
		LoggingProxy proxy = new LoggingProxy();
		Recording provider = new Recording();
		proxy.AddProvider(provider);
		if (level != null)
			proxy.SetLevel(level);
		proxy.i("a");
		proxy.w("b");
		proxy.e("c");
		proxy.i("{0}", 1);
		proxy.w("{0}", 2);
		proxy.e("{0}", 3);
		return provider.entries;
	}

	@Test
	public void eachLevelPassesItselfAndTheLevelsAboveIt() {
		// The levels run Info, Warn, Error, No: each passes its own messages and the more severe
		// ones, and No passes none.
		assertEquals(Arrays.asList("i a", "w b", "e c", "i 1", "w 2", "e 3"), logAtEveryLevel(LoggingProxy.LoggingLevel.Info));
		assertEquals(Arrays.asList("w b", "e c", "w 2", "e 3"), logAtEveryLevel(LoggingProxy.LoggingLevel.Warn));
		assertEquals(Arrays.asList("e c", "e 3"), logAtEveryLevel(LoggingProxy.LoggingLevel.Error));
		assertEquals(Arrays.asList("e c", "e 3"), logAtEveryLevel(null));
		assertEquals(Arrays.asList(), logAtEveryLevel(LoggingProxy.LoggingLevel.No));
	}

	@Test
	public void formatsFillEveryPlaceholderAndKeepThoseOfNulls() {
		LoggingProxy proxy = new LoggingProxy();
		Recording provider = new Recording();
		proxy.AddProvider(provider);
		// Each {n} takes argument n wherever it appears, so {0} is filled twice. A null argument
		// leaves its placeholder as written, so {2} stays.
		proxy.e("{0} of {1}, {0} again, {2}", "a", 2, null);
		assertEquals(Arrays.asList("e a of 2, a again, {2}"), provider.entries);
	}

	@Test
	public void aThrowingProviderStopsNoOtherAndDisposeReachesAll() {
		LoggingProxy proxy = new LoggingProxy();
		Recording first = new Broken(), second = new Recording();
		proxy.AddProvider(first);
		proxy.AddProvider(second);
		// The first provider throws on e, yet the second still gets the entry, and both are
		// disposed.
		proxy.e("lost once");
		proxy.Dispose();
		assertEquals(Arrays.asList("e lost once"), second.entries);
		assertTrue(first.disposed && second.disposed);
	}

	@Test
	public void fileProviderWritesItsEntriesAndClosesTheFile() throws Exception {
		File file = folder.newFile("log.txt");
		// The file starts with "old". The expected lines show that this content is gone and that
		// each entry is written after a CRLF, which leaves an empty first line.
		Files.write(file.toPath(), "old".getBytes());
		FileLoggingProvider provider = new FileLoggingProvider(file.getPath());
		provider.i("one");
		provider.e("two");
		provider.Dispose();
		// A second Dispose must not throw.
		provider.Dispose();

		String[] lines = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\r\n");
		assertEquals(3, lines.length);
		assertEquals("", lines[0]);
		// An entry is two digits, hh:mm and ss.mmm, then a bracketed number, then the level name,
		// the level again in brackets, and the message.
		assertTrue(lines[1], lines[1].matches("\\d\\d \\d\\d:\\d\\d \\d\\d\\.\\d{3} \\[\\d+\\] Info\\[Info\\] one"));
		assertTrue(lines[2], lines[2].endsWith(" Error[Error] two"));
	}

	@Test
	public void standardProviderWritesToStandardOutputAndAndroidProviderToTheLog() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// Standard output is swapped for a buffer and restored in finally, so a failure cannot
		// leave System.out captured.
		System.setOut(new PrintStream(captured, true));
		try {
			new StandartLoggingProvider().w("careful");
		} finally {
			System.setOut(out);
		}
		assertTrue(captured.toString().endsWith(" Warning[Warning] careful"));

		new AndroidLoggingProvider("Tag").e("failed");
		// ShadowLog keeps what was written to the Android log under each tag.
		assertEquals("failed", ShadowLog.getLogsForTag("Tag").get(0).msg);
	}
}
