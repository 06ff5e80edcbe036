/**
 * This abstract class is to be extended by requests that make a specific jeters.JETERS_UIRequest.RequestType
 * and associated with a jeters.JETERS_UIReply to handle information regarding the requested
 * value and the reply
 */
abstract class JETERS_UIRequest {
	enum RequestType {
		Request_Boolean, Request_String, Request_Integer, Request_Float, Request_Selection
	};

	/**
	 * Shown as the label or prompt; helpText becomes the tooltip.
	 */
	public String labelText;
	public String helpText;

	public abstract RequestType getRequestType();
}
