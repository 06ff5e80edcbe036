/*
 * Checks the quote replacer on plain pairs and on the list of changes it writes, then on inputs it
 * must leave unchanged: tag attributes, a lone quote and a pair split by a line break.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ComillaReplacerTest {
	@Test
	public void replacesEachPairAndNamesIt() {
		JETERS_ReplacementResults results = new ComillaReplacer().performReplacements("Ein \"Haus\" und \"ein Dach\".");
		assertEquals("Ein „Haus“ und „ein Dach“.", results.correctedText);
		assertEquals("\"Haus\" → „Haus“; \"ein Dach\" → „ein Dach“; ", results.descriptionOfChanges);
	}

	@Test
	public void leavesMarkupLoneQuotesAndLineBreaksAlone() {
		// a tag's quotes are markup, also inside a pair; a quote with no partner on its line stays
		assertEquals("„Haus <ref name=\"a\">Quelle</ref>“, 5\" lang",
				new ComillaReplacer().performReplacements("\"Haus <ref name=\"a\">Quelle</ref>\", 5\" lang").correctedText);
		// None of these holds a pair on one line outside a tag, so the text comes back equal and
		// the description empty.
		for (String text : new String[] { "Text<ref name=\"a\">Quelle</ref>", "5\" lang", "\"Haus\nDach\"" }) {
			JETERS_ReplacementResults results = new ComillaReplacer().performReplacements(text);
			assertEquals(text, results.correctedText);
			assertEquals("", results.descriptionOfChanges);
		}
	}
}
