/*
 * Shows a proposed text change as a red/blue word diff with a Yes/No choice, and collects typed
 * values for batches of requests through Swing windows. Both dialogs block the calling thread by
 * polling a shared listener every 100 ms until a button's action command arrives. confirmChanges
 * trims identical leading and trailing sentences, marks differing words with two marker
 * characters, escapes HTML, and turns the markers into coloured font tags shown in two HTML editor
 * panes. request uses a modal confirm dialog for a lone boolean request; otherwise it builds a
 * form and parses the replies when OK is pressed. One help-text flag is kept as settings and
 * round-tripped through getSettings and initialize.
 */
import java.awt.Adjustable;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Each public entry point blocks its caller until the user answers. Calls must therefore come from
 * a thread other than the Swing event dispatch thread, or the sleep loops would keep button events
 * from ever being delivered.
 */
class JETERS_GUI extends JETERS_UI {

	// remembers the last action command until it is fetched by the polling loops
	private class GUIListener implements ActionListener, AdjustmentListener {
		@Override
		public void adjustmentValueChanged(AdjustmentEvent event) {
			Adjustable ajustable = event.getAdjustable();
			if (ajustable.getClass().getName().compareTo("JFrame") == 0) {
				((JFrame) ajustable).repaint();
			}
		}

		/**
		 * Holds at most one pending command. A second click before the poller fetches overwrites
		 * the first, and null means nothing is pending.
		 */
		private String lastActionCommand = null;

		/**
		 * Runs on the event dispatch thread while the poller reads from another thread, so all
		 * three accessors synchronize on this object.
		 */
		public synchronized void actionPerformed(ActionEvent event) {
			lastActionCommand = event.getActionCommand();
		}

		public synchronized boolean hasNewActionCommand() {
			return lastActionCommand != null;
		}

		/**
		 * Fetching clears the slot, so each click is consumed once; a polling loop that fetches a
		 * command it does not expect discards it.
		 */
		public synchronized String getNextActionCommand() {
			String ret = lastActionCommand;
			lastActionCommand = null;
			return ret;
		}
	}

	/**
	 * Replaced by a fresh instance on each multi-field request, which drops any command left over
	 * from earlier dialogs.
	 */
	private GUIListener listener = new GUIListener();

	/**
	 * Created with the GUI and reused by every confirmChanges call, which refills it with a new
	 * panel each time.
	 */
	private JFrame mainFrame = new JFrame("JETERS");
	private JPanel mainPanel;

	/**
	 * Stays false until changeSettings or the settings overload of initialize sets it.
	 */
	private boolean showHelpTexts;

	/**
	 * Given two strings, this function removes unchanged leading and trailing contents.
	 * 
	 * @param oldText original String
	 * @param newText changed String
	 * @return String[] where String[0] contains the shortened oldText and String[1] contains
	 *         the shortend newText
	 */
	static private String[] removeUnchangedParts(String oldText, String newText) {
		boolean finished;
		// remove unchanged leading sentences
		finished = false;
		// Example: "A b. C d." vs "A b. X d." cut both after the first space (position 5) since "A
		// b. " is equal, leaving "C d." and "X d.", whose next prefixes differ.
		while (!finished) {
			int oldPos = oldText.indexOf('.');
			int newPos = newText.indexOf('.');
			// A missing '.' (indexOf gives -1) or one at index 0 on either side ends leading
			// trimming.
			if (oldPos > 0 && newPos > 0) {
				// forward old position to first non-whitespace character after the '.'
				int i;
				// Whitespace is skipped only while another character follows, so a lone trailing
				// space stays outside the prefix.
				for (i = oldPos + 1; (i + 1 < oldText.length())
						&& Character.isWhitespace(oldText.charAt(i)); i++);
				oldPos = i; // skip the whitespace
				// forward new position to first non-whitespace character after the '.'
				for (i = newPos + 1; (i + 1 < newText.length())
						&& Character.isWhitespace(newText.charAt(i)); i++);
				newPos = i; // skip the whitespace
				// now look if the sentences are the same
				if (oldText.substring(0, oldPos).compareTo(newText.substring(0, newPos)) == 0) {
					oldText = oldText.substring(oldPos);
					newText = newText.substring(newPos);
				} else {
					finished = true;
				}
			} else {
				finished = true;
			}
		}
		// remove unchanged trailing sentences
		finished = false;
		// Works from the end, peeling one shared final sentence per pass.
		while (!finished) {
			int oldPos = oldText.lastIndexOf('.');
			int newPos = newText.lastIndexOf('.');
			// The second-to-last period marks where the final sentence starts; when there is no
			// period at all, searching from -2 also yields -1 and the loop stops.
			int oldPos2 = oldText.lastIndexOf('.', oldPos - 1);
			int newPos2 = newText.lastIndexOf('.', newPos - 1);
			if (oldPos2 > 0 && newPos2 > 0) {
				// Compares everything after that period. Example: "B. C." vs "X. C." have
				// second-to-last periods at 1, their tails " C." match, and "B." and "X." remain.
				if (oldText.substring(oldPos2 + 1).compareTo(newText.substring(newPos2 + 1)) == 0) {
					// Keeps the period that ends the preceding sentence.
					oldText = oldText.substring(0, oldPos2 + 1);
					newText = newText.substring(0, newPos2 + 1);
				} else {
					finished = true;
				}
			} else {
				finished = true;
			}
		}
		String[] ret = { oldText, newText };
		return ret;
	}

	/**
	 * Given two strings, this function decomposes both into words and marks such words that are different
	 * from the words of the other String.
	 * 
	 * @param textOne one String
	 * @param textTwo the other String
	 * @param editStartMark starting symbol for edited words, eg. "&lt;"
	 * @param editEndMark symbol to mark the end of an edited word, eg. "&gt;"
	 * @return String[] where String[0] contains a version of textOne with marked edited
	 *         words and String[1] contains a version of textTwo with marked edited
	 *         words
	 */
	static private String[] markChanges(String textOne, String textTwo, String editStartMark,
											String editEndMark) {
		String[] ret = new String[2];
		int textOneLen = (textOne != null ? textOne.length() : 0);
		int textTwoLen = (textTwo != null ? textTwo.length() : 0);
		// An empty or null side has no words to align, so each side is wrapped whole in one mark
		// pair, an empty side giving just the two marks.
		if (textOneLen == 0 || textTwoLen == 0) {
			if (textOneLen == 0) {
				if (textTwoLen == 0) {
					ret[0] = editStartMark + editEndMark;
					ret[1] = editStartMark + editEndMark;
				} else {
					ret[0] = editStartMark + editEndMark;
					ret[1] = editStartMark + textTwo + editEndMark;
				}
			} else {
				ret[0] = editStartMark + textOne + editEndMark;
				ret[1] = editStartMark + editEndMark;
			}
		} else {
			// decompose into words
			Vector<String> oldWords = new Vector<String>();
			// Tokens alternate between runs of word characters and runs of separators (whitespace
			// or '|'). This flag records which kind comes first, so words sit at even indices when
			// true and at odd indices otherwise.
			boolean oldStartsWithWord = (Character.isWhitespace(textOne.charAt(0)) || textOne.charAt(0) == '|') ? false
					: true;
			boolean inOldWord = oldStartsWithWord;
			String curOldWord = new String();
			// A token is closed whenever the character kind changes, then the character is
			// appended. No token is empty, and joining the tokens rebuilds the text.
			for (int i = 0; i < textOneLen; i++) {
				Character textOneChar = textOne.charAt(i);
				if (Character.isWhitespace(textOneChar) || textOneChar == '|') {
					if (inOldWord) {
						oldWords.add(curOldWord);
						inOldWord = false;
						curOldWord = new String();
					}
				} else {
					if (!inOldWord) {
						oldWords.add(curOldWord);
						curOldWord = new String();
						inOldWord = true;
					}
				}
				curOldWord += textOneChar;
			}
			// Flushes the final token, which the loop never closes.
			oldWords.add(curOldWord);
			Vector<String> newWords = new Vector<String>();
			// Same split for the new text; its parity is not kept because the matching search
			// scans every new token, separators included.
			boolean inNewWord = (Character.isWhitespace(textTwo.charAt(0)) || textTwo.charAt(0) == '|') ? false
					: true;
			String curNewWord = new String();
			for (int i = 0; i < textTwoLen; i++) {
				Character textTwoChar = textTwo.charAt(i);
				if (Character.isWhitespace(textTwoChar) || textTwoChar == '|') {
					if (inNewWord) {
						newWords.add(curNewWord);
						inNewWord = false;
						curNewWord = new String();
					}
				} else {
					if (!inNewWord) {
						newWords.add(curNewWord);
						curNewWord = new String();
						inNewWord = true;
					}
				}
				curNewWord += textTwoChar;
			}
			newWords.add(curNewWord);
			// compare old vs. new words
			int oldWordsLen = oldWords.size();
			int newWordsLen = newWords.size();
			boolean[] marksOldWords = new boolean[oldWordsLen];
			for (int i = 0; i < oldWordsLen; i++) {
				marksOldWords[i] = false;
			}
			boolean[] marksNewWords = new boolean[newWordsLen];
			for (int i = 0; i < newWordsLen; i++) {
				marksNewWords[i] = false;
			}
			// Only word tokens of the old text drive matching, stepping by 2 from the first word
			// index.
			int oldWordPos = oldStartsWithWord ? 0 : 1;
			int newWordPos = 0;
			// Greedy in-order alignment: each old word matches the first equal new token after the
			// previous match, so matches never cross. A word with no such token stays unmarked and
			// does not move the search start.
			for (; oldWordPos < oldWordsLen && newWordPos < newWordsLen; oldWordPos += 2) {
				// search a matching word in textTwo to the right of the last match
				int i = newWordPos;
				boolean found = false;
				for (; !found && i < newWordsLen; i++) {
					if (oldWords.get(oldWordPos).compareTo(newWords.get(i)) == 0) {
						found = true;
						marksOldWords[oldWordPos] = true;
						marksNewWords[i] = true;
						// The separators before a matched pair count as unchanged only when they
						// are equal, so a changed word's leading separator falls inside its mark.
						// Example: "the cat sat" vs "the dog sat" leaves " cat" and " dog"
						// unmarked.
						if (oldWordPos > 0 && i > 0) {
							if (oldWords.get(oldWordPos - 1).compareTo(newWords.get(i - 1)) == 0) {
								marksOldWords[oldWordPos - 1] = true;
								marksNewWords[i - 1] = true;
							}
						}
					}
				}
				// i is one past the match here, because the loop increments before testing found.
				if (found) {
					newWordPos = i;
				}
			}
			// Marked tokens are unchanged; each maximal run of unmarked tokens is wrapped once.
			// With marks "<" and ">" the example above gives "the< cat> sat" and "the< dog> sat".
			boolean markFinished = true;
			ret[0] = new String();
			for (int i = 0; i < oldWordsLen; i++) {
				if (!marksOldWords[i] && markFinished) {
					ret[0] += editStartMark;
					markFinished = false;
				} else if (marksOldWords[i] && !markFinished) {
					ret[0] += editEndMark;
					markFinished = true;
				}
				ret[0] += oldWords.get(i);
			}
			// Closes a run that reaches the end of the text.
			if (!markFinished) {
				ret[0] += editEndMark;
			}
			markFinished = true;
			ret[1] = new String();
			for (int i = 0; i < newWordsLen; i++) {
				if (!marksNewWords[i] && markFinished) {
					ret[1] += editStartMark;
					markFinished = false;
				} else if (marksNewWords[i] && !markFinished) {
					ret[1] += editEndMark;
					markFinished = true;
				}
				ret[1] += newWords.get(i);
			}
			if (!markFinished) {
				ret[1] += editEndMark;
			}
		}
		return ret;
	}

	@Override
	public String confirmChanges(String oldText, String newText, String changesInfo) {
		// When the texts are equal or no change is described, the user is not asked and newText is
		// accepted.
		if (newText.compareTo(oldText) == 0 || changesInfo.compareTo("") == 0) {
			return newText;
		}
		// cut begin and end to show only the changed part of the text
		String[] shortenedTexts = removeUnchangedParts(oldText, newText);
		// mark changed words within the texts
		String[] marked = markChanges(shortenedTexts[0], shortenedTexts[1], "\u22D9", "\u22D8");
		for (int i = 0; i < marked.length; i++) {
			// first enquote problematic characters
			marked[i] = java.util.regex.Pattern.compile("&").matcher(marked[i]).replaceAll("&amp;");
			marked[i] = java.util.regex.Pattern.compile("\"").matcher(marked[i])
					.replaceAll("&quot;");
			marked[i] = java.util.regex.Pattern.compile("<").matcher(marked[i]).replaceAll("&lt;");
			marked[i] = java.util.regex.Pattern.compile(">").matcher(marked[i]).replaceAll("&gt;");
			// and then enter HTML tags
			String fontColor = new String("white");
			String bgColor = (i == 0 ? new String("red") : new String("blue"));
			// The greedy first group makes each match use the last start marker, and the negated
			// class keeps the span inside one pair. replaceFirst therefore converts spans from the
			// end backwards, one per pass.
			String patternString = "(.*)\u22D9([^\u22D8]*)\u22D8(.*)";
			// DOTALL lets '.' cross line breaks, so multi-line text still matches.
			java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(patternString,
					java.util.regex.Pattern.DOTALL | java.util.regex.Pattern.MULTILINE);
			String prevMarkedI;
			// Repeats until a pass changes nothing, meaning no complete marker pair is left.
			do {
				java.util.regex.Matcher matcher = pattern.matcher(marked[i]);
				prevMarkedI = new String(marked[i]);
				marked[i] = matcher.replaceFirst("$1<font color=" + fontColor + " bgcolor="
						+ bgColor + ">$2</font>$3");
			} while (marked[i].compareTo(prevMarkedI) != 0);
		}
		// The panel is reused across calls, so the previous dialog's widgets must be removed
		// before rebuilding.
		if (mainPanel != null) {
			mainPanel.removeAll();
		} else {
			mainPanel = new JPanel();
		}
		// Every row spans five columns. Only the two scroll panes get weights, so they share any
		// extra height equally while the labels and the text field keep their preferred height.
		GridBagLayout gbl = new GridBagLayout();
		mainPanel.setLayout(gbl);
		mainFrame.add(mainPanel);
		mainFrame.setSize(600, 400);

		int gridY = 0;

		JLabel tmpLabel;
		GridBagConstraints c;

		tmpLabel = new JLabel("changes:");
		tmpLabel.setToolTipText("Enumeration of all relevant differences between "
				+ "the old and the new version.");
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = gridY++;
		c.gridwidth = 5;
		c.anchor = GridBagConstraints.WEST;
		gbl.setConstraints(tmpLabel, c);
		mainPanel.add(tmpLabel);
		JTextField tmpTextField = new JTextField(changesInfo, 50);
		tmpTextField
				.setToolTipText("Enumeration of all relevant differences between "
						+ "the old and the new version.");
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = gridY++;
		c.gridwidth = 5;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		gbl.setConstraints(tmpTextField, c);
		mainPanel.add(tmpTextField);

		tmpLabel = new JLabel("old version:");
		tmpLabel
				.setToolTipText("The old (unchanged) version of the text. Differences to the new version are marked red.");
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = gridY++;
		c.gridwidth = 5;
		c.anchor = GridBagConstraints.WEST;
		gbl.setConstraints(tmpLabel, c);
		mainPanel.add(tmpLabel);
		JEditorPane tmpEditorPane = new JEditorPane("text/html", marked[0]);
		tmpEditorPane
				.setToolTipText("The old (unchanged) version of the text. Differences to the new version are marked red.");
		JScrollPane oldScrollPane = new JScrollPane(tmpEditorPane);
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = gridY++;
		c.gridwidth = 5;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		gbl.setConstraints(oldScrollPane, c);
		mainPanel.add(oldScrollPane);

		tmpLabel = new JLabel("new version:");
		tmpLabel
				.setToolTipText("The new version of the text. Differences to the old version are marked blue.");
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = gridY++;
		c.gridwidth = 5;
		c.anchor = GridBagConstraints.WEST;
		gbl.setConstraints(tmpLabel, c);
		mainPanel.add(tmpLabel);
		tmpEditorPane = new JEditorPane("text/html", marked[1]);
		tmpEditorPane
				.setToolTipText("The new version of the text. Differences to the old version are marked blue.");
		JScrollPane newScrollPane = new JScrollPane(tmpEditorPane,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = gridY++;
		c.gridwidth = 5;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		gbl.setConstraints(newScrollPane, c);
		mainPanel.add(newScrollPane);

		tmpLabel = new JLabel("accept changes?");
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = gridY++;
		c.gridwidth = 5;
		c.anchor = GridBagConstraints.WEST;
		gbl.setConstraints(tmpLabel, c);
		mainPanel.add(tmpLabel);
		// Yes and No share the same row
		JButton tmpButton = new JButton("Yes");
		tmpButton.setActionCommand("Action_Yes");
		// Uses whatever listener the last multi-field request created, or the first one before any
		// such request.
		tmpButton.addActionListener(listener);
		c = new GridBagConstraints();
		c.gridx = 0;
		// Yes and No both use this row; gridY advances only after No is placed.
		c.gridy = gridY;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.CENTER;
		gbl.setConstraints(tmpButton, c);
		mainPanel.add(tmpButton);
		tmpButton = new JButton("No");
		tmpButton.setActionCommand("Action_No");
		tmpButton.addActionListener(listener);
		c = new GridBagConstraints();
		c.gridx = 3;
		c.gridy = gridY++;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.CENTER;
		gbl.setConstraints(tmpButton, c);
		mainPanel.add(tmpButton);

		mainFrame.repaint();
		mainFrame.setVisible(true);

		mainFrame.repaint();

		// listen for Yes/No options
		boolean finished = false;
		boolean accepted = false;
		// Polls every 100 ms. Any command other than Yes or No is fetched and ignored, and an
		// interrupt only cuts a sleep short.
		while (!finished) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			if (listener.hasNewActionCommand()) {
				String actionCommand = listener.getNextActionCommand();
				if (actionCommand.compareTo("Action_Yes") == 0) {
					finished = true;
					accepted = true;
				} else if (actionCommand.compareTo("Action_No") == 0) {
					finished = true;
				}
			}
		}
		// Yes returns the proposal; No keeps the original text.
		if (accepted == true) {
			return newText;
		} else {
			return oldText;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public JETERS_UIReply[] request(JETERS_UIRequest[] reqs) {
		JETERS_UIReply[] ret = new JETERS_UIReply[reqs.length];
		boolean confirmed;
		// A lone boolean request gets a modal confirm dialog; pressing No or closing the dialog
		// yields false.
		if (reqs.length == 1 && reqs[0].getRequestType() == JETERS_UIRequest.RequestType.Request_Boolean) {
			int option = JOptionPane.showConfirmDialog(mainFrame, reqs[0].labelText, "JETERS",
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (option == JOptionPane.YES_OPTION) {
				ret[0] = new JETERS_UIReply_Boolean(true);
			} else {
				ret[0] = new JETERS_UIReply_Boolean(false);
			}
		} else {
			// create popup frame
			JFrame popFrame = new JFrame("Request");
			// Closing this form ends the whole program instead of cancelling, since the polling
			// loop below only ends on OK.
			popFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			popFrame.setSize(600, 300);
			JPanel popPanel = new JPanel();
			popPanel.setLayout(new BoxLayout(popPanel, BoxLayout.Y_AXIS));
			popFrame.add(popPanel);
			listener = new GUIListener();
			// labels[i] stays null for checkboxes, which show their own label text.
			JLabel[] labels = new JLabel[reqs.length];
			JComponent[] components = new JComponent[reqs.length];
			for (int i = 0; i < reqs.length; i++) {
				switch (reqs[i].getRequestType()) {
					case Request_Boolean: {
						JCheckBox cbox = new JCheckBox(reqs[i].labelText);
						cbox.setToolTipText(reqs[i].helpText);
						components[i] = cbox;
						break;
					}
					case Request_String: {
						JLabel lbl = new JLabel(reqs[i].labelText);
						lbl.setToolTipText(reqs[i].helpText);
						JTextField tf = new JTextField(20);
						tf.setToolTipText(reqs[i].helpText);
						labels[i] = lbl;
						components[i] = tf;
						break;
					}
					// Integer and float inputs are plain text fields; their text is checked only
					// when OK is pressed.
					case Request_Integer: {
						JLabel lbl = new JLabel(reqs[i].labelText);
						lbl.setToolTipText(reqs[i].helpText);
						JTextField tf = new JTextField(20);
						tf.setToolTipText(reqs[i].helpText);
						labels[i] = lbl;
						components[i] = tf;
						break;
					}
					case Request_Float: {
						JLabel lbl = new JLabel(reqs[i].labelText);
						lbl.setToolTipText(reqs[i].helpText);
						JTextField tf = new JTextField(20);
						tf.setToolTipText(reqs[i].helpText);
						labels[i] = lbl;
						components[i] = tf;
						break;
					}
					case Request_Selection: {
						JLabel lbl = new JLabel(reqs[i].labelText);
						lbl.setToolTipText(reqs[i].helpText);
						// Options are added in array order, so the selected index is an index into
						// selectionNames.
						JComboBox cbox = new JComboBox();
						// The cast assumes every request reporting Request_Selection is a
						// JETERS_UIRequest_Selection.
						for (int j = 0; j < ((JETERS_UIRequest_Selection) reqs[i]).selectionNames.length; j++) {
							cbox
									.addItem(((JETERS_UIRequest_Selection) reqs[i]).selectionNames[j]);
						}
						labels[i] = lbl;
						components[i] = cbox;
						break;
					}
				}
				if (labels[i] != null) {
					popPanel.add(labels[i]);
				}
				popPanel.add(components[i]);
			}
			JButton button = new JButton("OK");
			button.setActionCommand("Action_OK");
			button.addActionListener(listener);
			popPanel.add(button);
			popFrame.pack();
			popFrame.setVisible(true);

			// collect results by "OK" button
			confirmed = false;
			// Repeats until every field parses. The inner loop waits for OK, then the fields are
			// read; a bad number sets confirmed back to false and the form stays open for another
			// OK.
			while (!confirmed) {
				while (!confirmed) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
					if (listener.hasNewActionCommand()
							&& listener.getNextActionCommand().compareTo("Action_OK") == 0) {
						confirmed = true;
					}
				}
				confirmed = true;
				// Stops at the first unparsable field; replies from a failed pass are overwritten
				// on the next pass.
				for (int i = 0; i < reqs.length && confirmed == true; i++) {
					switch (reqs[i].getRequestType()) {
						case Request_Boolean: {
							JCheckBox cbox = (JCheckBox) components[i];
							ret[i] = new JETERS_UIReply_Boolean(cbox.isSelected());
							break;
						}
						case Request_String: {
							JTextField tf = (JTextField) components[i];
							ret[i] = new JETERS_UIReply_String(tf.getText());
							break;
						}
						case Request_Integer: {
							JTextField tf = (JTextField) components[i];
							String tftext = tf.getText();
							try {
								// For example "12" gives 12, while "1.5" or an empty field raises
								// NumberFormatException. The message goes to standard output, not
								// to the form.
								int parsedInt = Integer.parseInt(tftext);
								ret[i] = new JETERS_UIReply_Integer(parsedInt);
							} catch (NumberFormatException e) {
								System.out.println(tftext + " is not a valid integer!");
								confirmed = false;
							}
							break;
						}
						case Request_Float: {
							JTextField tf = (JTextField) components[i];
							String tftext = tf.getText();
							try {
								float parsedFloat = Float.parseFloat(tftext);
								ret[i] = new JETERS_UIReply_Float(parsedFloat);
							} catch (NumberFormatException e) {
								System.out.println(tftext + " is not a valid float!");
								confirmed = false;
							}
							break;
						}
						case Request_Selection: {
							JComboBox cbox = (JComboBox) components[i];
							// Selections are returned as a JETERS_UIReply_Selection holding the
							// chosen index, which is -1 when nothing is selected.
							ret[i] = new JETERS_UIReply_Selection(cbox.getSelectedIndex());
							break;
						}
					}
				}
			}
			// close frame
			popFrame.dispose();
		}
		// Every slot is filled: the single-boolean branch sets ret[0], and the form path ends only
		// after a pass with no parse failure.
		return ret;
	}

	/**
	 * The settings are one element, the help-text flag boxed as a Boolean, which is the layout
	 * initialize(String, Object[]) reads back.
	 */
	public Object[] getSettings() {
		Object[] settings = new Object[1];
		settings[0] = showHelpTexts;
		return settings;
	}

	public void changeSettings(JETERS_UI ui) {
		// Storing in this array works because the element is a boolean request. The reply at index
		// 0 is cast assuming ui answers with a Boolean reply; with this class as ui, the
		// single-boolean path shows a Yes/No dialog.
		JETERS_UIRequest[] requests = new JETERS_UIRequest_Boolean[1];
		requests[0] = new JETERS_UIRequest_Boolean("show help texts",
				"this option will present more detailled explanations "
						+ "to the user when he has to make decisions");
		JETERS_UIReply[] replys = ui.request(requests);
		showHelpTexts = (((JETERS_UIReply_Boolean) replys[0]).replyValue);
	}

	/**
	 * Leaves showHelpTexts at its false default.
	 */
	public void initialize(String annotation) {
	}

	public void initialize(String annotation, Object[] settings) {
		// Expects the array built by getSettings; settings[0] must be a Boolean.
		showHelpTexts = ((Boolean) settings[0]).booleanValue();
	}

	/**
	 * Shows a small empty main frame right away; confirmChanges later fills it and resizes it to
	 * 600 by 400, and closing it exits the program.
	 */
	public JETERS_GUI() {
		mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		mainFrame.setSize(200, 100);
		mainFrame.setVisible(true);
	}

}
