/**
 * This class is intended to provide a common interface to
 * the user that JETERS can interact with
 */

public abstract class JETERS_UI implements JETERS_ComponentInterface {
	/**
	 * This method must be defined by any instance that provides the User Inerface.
	 * The UI is used to handle textual and non-textual options the program has with the user.
	 *
	 * One basic kind of interaction is to reply textual changes found by the program that
	 * are to be corrected (displayed red) or added (displayed blue).
	 *
	 * The other possible kind of interaction is to make binary or numeric requests, e.g. to
	 * allow the user to set/unset preferences.
	 */
	public abstract String confirmChanges(String text, String advisedCorrection,
	                                      String changesDescription);

	/**
	 * Returns one reply per request, in the same order and at the same index.
	 */
	public abstract JETERS_UIReply[] request(JETERS_UIRequest[] requests);

	// generate first view (may be pure text, html or widget-based)
	public void presentHomeView() {
	}
}
