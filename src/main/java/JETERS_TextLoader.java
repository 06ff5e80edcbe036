/**
 * This class is intended to obtain textual data from whatever source
 */

public abstract class JETERS_TextLoader {
	/**
	 * This function can be used to obtain text
	 *
	 * @param ui use the given interface&apos;s function to collect necessary data
	 *
	 * @return <b>null</b> if no source for data is existing, otherwise any data
	 */
	public abstract String receiveText(JETERS_UI ui);
}
