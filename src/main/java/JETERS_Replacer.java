/**
 * Any class that intends to perform word&apos;s-eye view or sentence&apos;s-eye view improvements that
 * follow some sort of pre-defined rules shall extend this abstract class.
 */
public abstract class JETERS_Replacer {
	/**
	 * This function is given string text and
	 * performs some sort of replacements of contents it
	 * finds to be bad thereby changing it to some different
	 * contents that is assumed to be good
	 *
	 *  @param text text on which to perform replacements
	 *  @return the string with changes applied as well as descriptions of the performed corrections
	 */
	public abstract JETERS_ReplacementResults performReplacements(String text);
}
