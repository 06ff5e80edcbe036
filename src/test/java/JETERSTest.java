/*
 * Runs the whole program and the article loader against a local export server that is started once
 * for the class. The tests put its address in the jeters.exportUrl system property. Each test
 * drives the program on a daemon thread and answers its popups from the test thread. It then reads
 * back the reviews, the result window or the console output. Windows are disposed after each test,
 * so a later search cannot match an old one.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The program and its loader, with the wiki export stand-in from stubs/ on a free port.
 */
public class JETERSTest {
	static HttpServer wiki;
	static String exportUrl;

	@BeforeClass
	public static void startWiki() throws Exception {
		// Port 0 lets the system pick a free port. getAddress reads that port back, so the URL
		// names the bound port.
		wiki = WikiExport.start("stubs/articles", 0);
		exportUrl = "http://127.0.0.1:" + wiki.getAddress().getPort() + "/wiki/Spezial:Export/";
		System.setProperty("jeters.exportUrl", exportUrl);
	}

	@AfterClass
	public static void stopWiki() {
		System.clearProperty("jeters.exportUrl");
		wiki.stop(0);
	}

	@After
	public void closeWindows() throws Exception {
		JETERS_GUITest.closeAll();
	}

	static String article() throws Exception {
		return new String(Files.readAllBytes(Paths.get("stubs/articles/Großes_Haus.txt")), StandardCharsets.UTF_8);
	}

	/**
	 * receiveText blocks on the Request popup until answerRequest types the title and presses OK,
	 * so it runs on another thread. get waits ten seconds at most.
	 */
	static String load(String title) throws Exception {
		FutureTask<String> loaded = JETERS_GUITest.start(() -> new JETERS_WikiLoader().receiveText(new JETERS_GUI()));
		JETERS_GUITest.answerRequest(title);
		return loaded.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void correctsAnArticle() throws Exception {
		JETERS_GUITest.start(() -> {
			JETERS.main(new String[0]);
			return null;
		});
		JETERS_GUITest.answerRequest("Großes Haus");
		// a heading stays with its next line, a multi-line template or <ref> stays whole, a list with
		// the paragraph before it
		assertTrue(JETERS_GUITest.text(JETERS_GUITest.review("\"Haus\" → „Haus“; ", "Yes").get(0))
				.startsWith("== Geschichte =="));
		// Answering No here keeps "Großes Haus" straight. That is why the expected result below
		// replaces only Haus, Villa and Museum.
		assertTrue(JETERS_GUITest.text(JETERS_GUITest.review("\"Großes Haus\" → „Großes Haus“; ", "No").get(0))
				.startsWith("{{Infobox"));
		assertTrue(JETERS_GUITest.text(JETERS_GUITest.review("\"Villa\" → „Villa“; \"Museum\" → „Museum“; ", "Yes")
				.get(0)).endsWith("* zweiter Punkt"));
		String result = JETERS_GUITest.find(JETERS_GUITest.waitFor("Result"), JTextArea.class).get(0).getText();
		assertEquals(article().replace("\"Haus\"", "„Haus“").replace("\"Villa\"", "„Villa“")
				.replace("\"Museum\"", "„Museum“"), result);
	}

	@Test
	public void endsWhenTheArticleCannotBeHad() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			FutureTask<Object> program = JETERS_GUITest.start(() -> {
				JETERS.main(new String[0]);
				return null;
			});
			JETERS_GUITest.answerRequest("Kein Artikel");
			// The program must end on its own within ten seconds. The finally block puts the
			// console back even when it does not.
			program.get(10, TimeUnit.SECONDS);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString("UTF-8").contains("Could not receive text. Closing..."));
	}

	@Test
	public void loadsTheArticleAsWritten() throws Exception {
		// space and umlaut in the title are encoded; the export XML is unwrapped and each escape undone once
		assertEquals(article(), load("Großes Haus"));
	}

	@Test
	public void missingArticleOrServerGivesEmptyText() throws Exception {
		assertEquals("", load("Kein Artikel"));
		// Opening and closing a socket on port 0 yields a port with nothing listening. The load
		// then fails at connecting rather than with a 404, and must still give empty text.
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		System.setProperty("jeters.exportUrl", "http://127.0.0.1:" + closedPort + "/wiki/Spezial:Export/");
		try {
			assertEquals("", load("Großes Haus"));
		} finally {
			// The shared address is put back so that later tests still reach the running server.
			System.setProperty("jeters.exportUrl", exportUrl);
		}
	}
}
