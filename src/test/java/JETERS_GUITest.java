/*
 * Drives JETERS_GUI as a user would. Each blocking call (request, confirmChanges, changeSettings)
 * runs on a daemon thread from start. Meanwhile the test thread polls for the window that call
 * opens, reads its fields, panes and buttons, and clicks on the event thread through onEdt.
 * JETERSTest shares these helpers. Every window is disposed after each test, so a title search
 * never matches a leftover. The tests cover the review panes and their colours, reviews that are
 * skipped, the request popup with each request type, and the help-text setting.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.junit.After;
import org.junit.Test;

public class JETERS_GUITest {
	// - DRIVING THE WINDOWS AS A USER DOES -

	static <T> FutureTask<T> start(Callable<T> call) {
		FutureTask<T> task = new FutureTask<T>(call);
		Thread thread = new Thread(task);
		// As a daemon, a call that never returns cannot keep the JVM running after the tests. The
		// FutureTask hands the result or exception back through get.
		thread.setDaemon(true);
		thread.start();
		return task;
	}

	static void onEdt(Runnable step) throws Exception {
		// invokeAndWait runs the step on the Swing event thread and blocks until it finishes, so
		// the next line sees its effects. It throws if called from the event thread itself.
		SwingUtilities.invokeAndWait(step);
	}

	static void closeAll() throws Exception {
		onEdt(() -> {
			for (Window window : Window.getWindows()) window.dispose();
		});
	}

	/**
	 * Walks the component tree depth first, so results come in the order the components were
	 * added. A match that is itself a container is searched as well.
	 */
	static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) found.add(type.cast(component));
			if (component instanceof Container) found.addAll(find((Container) component, type));
		}
		return found;
	}

	static AbstractButton button(Container container, String text) {
		for (AbstractButton button : find(container, AbstractButton.class)) {
			// The first button in tree order whose label equals the text exactly wins. null when
			// no button has it.
			if (text.equals(button.getText())) return button;
		}
		return null;
	}

	static boolean shows(Window window, String text) {
		for (JTextField field : find(window, JTextField.class)) {
			if (text.equals(field.getText())) return true;
		}
		return button(window, text) != null;
	}

	// polls, ten seconds at most, for a showing window with this title that has a field or button with
	// each of these texts
	static Window waitFor(String title, String... texts) throws Exception {
		// 200 rounds of 50 ms give the ten-second limit. The window list is read anew each round,
		// because windows open while polling.
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows()) {
				// Only frames and dialogs have titles. Any other window gets null and never
				// matches.
				String windowTitle = window instanceof Frame ? ((Frame) window).getTitle()
						: window instanceof Dialog ? ((Dialog) window).getTitle() : null;
				boolean found = window.isShowing() && title.equals(windowTitle);
				for (String text : texts) found = found && shows(window, text);
				if (found) return window;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no window \"" + title + "\" with " + String.join(", ", texts));
	}

	// types the text into the "Request" popup's field and presses OK
	static void answerRequest(String text) throws Exception {
		Window popup = waitFor("Request", "OK");
		onEdt(() -> {
			// Takes the first text field, so this fits a popup that asks for one string.
			find(popup, JTextField.class).get(0).setText(text);
			button(popup, "OK").doClick();
		});
	}

	// presses Yes or No on the review that shows this description; returns its old and new pane
	static List<JEditorPane> review(String description, String answer) throws Exception {
		// Also requiring the No button means only a review window with its answer buttons matches.
		// The panes are collected before the click, so they are at hand after the answer.
		Window window = waitFor("JETERS", description, "No");
		List<JEditorPane> panes = find(window, JEditorPane.class);
		onEdt(() -> button(window, answer).doClick());
		return panes;
	}

	static String text(JEditorPane pane) throws Exception {
		Document document = pane.getDocument();
		// trim drops surrounding whitespace, so the result can be compared with the plain
		// sentence.
		return document.getText(0, document.getLength()).trim();
	}

	// the background that the pane's markup gives to the first place of the word
	static Object background(JEditorPane pane, String word) throws Exception {
		HTMLDocument document = (HTMLDocument) pane.getDocument();
		// The position is counted in the document's plain text, not in its markup. Only the first
		// place of the word is found.
		int at = document.getText(0, document.getLength()).indexOf(word);
		// The colour comes from the FONT attributes of the character at that position. Text
		// outside a font element gives null.
		AttributeSet font = (AttributeSet) document.getCharacterElement(at).getAttributes().getAttribute(HTML.Tag.FONT);
		return font == null ? null : font.getAttribute(HTML.Attribute.BGCOLOR);
	}

	@After
	public void closeWindows() throws Exception {
		closeAll();
	}

	// - REVIEW -

	@Test
	public void reviewMarksTheChangeAndAnswersYesOrNo() throws Exception {
		JETERS_GUI gui = new JETERS_GUI();
		// as in the program, a request comes before the first review
		FutureTask<JETERS_UIReply[]> asked = start(() -> gui.request(new JETERS_UIRequest[] {
				new JETERS_UIRequest_String("article name: ", "") }));
		answerRequest("Haus");
		asked.get(10, TimeUnit.SECONDS);

		// Only sentence B differs, so each pane is expected to show "B … zwei." alone.
		String oldText = "A eins. B \"x\" zwei. C drei. D vier.";
		String newText = "A eins. B „x“ zwei. C drei. D vier.";
		FutureTask<String> answer = start(() -> gui.confirmChanges(oldText, newText, "first"));
		List<JEditorPane> panes = review("first", "Yes");
		// Yes returns the new text. No, below, returns the old one.
		assertEquals(newText, answer.get(10, TimeUnit.SECONDS));
		// unchanged leading and trailing sentences are cut; the changed word is on red, then on blue
		assertEquals("B \"x\" zwei.", text(panes.get(0)));
		assertEquals("B „x“ zwei.", text(panes.get(1)));
		assertEquals("red", background(panes.get(0), "\"x\""));
		assertEquals("blue", background(panes.get(1), "„x“"));
		assertNull(background(panes.get(1), "zwei"));

		answer = start(() -> gui.confirmChanges(oldText, newText, "second"));
		review("second", "No");
		assertEquals(oldText, answer.get(10, TimeUnit.SECONDS));

		// a review with no request before it listens too
		JETERS_GUI unasked = new JETERS_GUI();
		answer = start(() -> unasked.confirmChanges(oldText, newText, "third"));
		review("third", "Yes");
		assertEquals(newText, answer.get(10, TimeUnit.SECONDS));
	}

	@Test(timeout = 10000)
	public void unchangedTextOrEmptyDescriptionIsNotReviewed() {
		JETERS_GUI gui = new JETERS_GUI();
		// Equal texts, or an empty description, return at once without a window. The timeout fails
		// the test if a window would wait for an answer instead.
		assertEquals("a \"b\"", gui.confirmChanges("a \"b\"", "a \"b\"", "described"));
		assertEquals("a „b“", gui.confirmChanges("a \"b\"", "a „b“", ""));
	}

	// - REQUESTS AND SETTINGS -

	@Test
	public void onePopupAnswersEachRequestWithItsOwnType() throws Exception {
		JETERS_GUI gui = new JETERS_GUI();
		FutureTask<JETERS_UIReply[]> asked = start(() -> gui.request(new JETERS_UIRequest[] {
				new JETERS_UIRequest_String("name", ""), new JETERS_UIRequest_Integer("count", ""),
				new JETERS_UIRequest_Float("share", ""),
				new JETERS_UIRequest_Selection(new String[] { "a", "b" }, "pick", ""),
				new JETERS_UIRequest_Boolean("check", "") }));
		Window popup = waitFor("Request", "OK");
		// The fields come in request order: name, count, share.
		List<JTextField> fields = find(popup, JTextField.class);
		onEdt(() -> {
			fields.get(0).setText("Haus");
			fields.get(1).setText("zwei");
			fields.get(2).setText("0.5");
			find(popup, JComboBox.class).get(0).setSelectedIndex(1);
			find(popup, JCheckBox.class).get(0).setSelected(true);
			button(popup, "OK").doClick();
		});
		// a count that does not parse keeps the popup open
		Thread.sleep(500);
		assertTrue(popup.isShowing());
		assertFalse(asked.isDone());
		onEdt(() -> {
			fields.get(1).setText("2");
			button(popup, "OK").doClick();
		});
		JETERS_UIReply[] replies = asked.get(10, TimeUnit.SECONDS);
		assertEquals("Haus", ((JETERS_UIReply_String) replies[0]).replyValue);
		assertEquals(2, ((JETERS_UIReply_Integer) replies[1]).replyValue);
		assertEquals(0.5f, ((JETERS_UIReply_Float) replies[2]).replyValue, 0f);
		assertEquals(JETERS_UIReply.ReplyType.Reply_Selection, replies[3].getReplyType());
		assertEquals(1, ((JETERS_UIReply_Selection) replies[3]).replyValue);
		assertTrue(((JETERS_UIReply_Boolean) replies[4]).replyValue);
	}

	@Test
	public void helpTextsSettingIsAskedYesNoAndSetBack() throws Exception {
		JETERS_GUI gui = new JETERS_GUI();
		FutureTask<Object> changed = start(() -> {
			gui.changeSettings(gui);
			return null;
		});
		// The dialog's Yes label is read from the look and feel, so the test holds in any locale.
		String yes = UIManager.getString("OptionPane.yesButtonText");
		Window dialog = waitFor("JETERS", yes);
		assertTrue(dialog instanceof Dialog);
		onEdt(() -> button(dialog, yes).doClick());
		changed.get(10, TimeUnit.SECONDS);
		// Yes stores TRUE as the first setting. initialize with FALSE then sets it back.
		assertEquals(Boolean.TRUE, gui.getSettings()[0]);
		gui.initialize("JETERS", new Object[] { Boolean.FALSE });
		assertEquals(Boolean.FALSE, gui.getSettings()[0]);
	}
}
