import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces each pair of straight double quotes ("…") on a line by the German
 * quotation marks („…“); quotes inside tag markup are left as they are.
 */
class ComillaReplacer extends JETERS_Replacer {
	public JETERS_ReplacementResults performReplacements(String text) {
		StringBuffer correctedText = new StringBuffer();
		String descriptionOfChanges = new String("");
		// A tag <…> is matched as a whole, so its quotes are never taken as text; a pair "…" stays
		// on one line and holds no other straight quote outside of tags.
		Matcher matcher = Pattern.compile("<[^>\n]*>|\"((?:<[^>\n]*>|[^\"<\n])*)\"").matcher(text);
		while (matcher.find()) {
			// tags are kept as they are
			if (matcher.group(1) == null) continue;
			// a pair becomes „…“, and the change is named
			String replacement = "\u201E" + matcher.group(1) + "\u201C";
			descriptionOfChanges += matcher.group() + " \u2192 " + replacement + "; ";
			// quoteReplacement keeps a $ or \ in the quoted text literal; without it
			// appendReplacement reads them as group references or escapes.
			matcher.appendReplacement(correctedText, Matcher.quoteReplacement(replacement));
		}
		// Copies the text after the last match; without it everything past the last tag or pair is
		// lost.
		matcher.appendTail(correctedText);
		return new JETERS_ReplacementResults(correctedText.toString(), descriptionOfChanges, "");
	}
}
