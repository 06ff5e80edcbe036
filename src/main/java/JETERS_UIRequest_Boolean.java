/**
 * Describes a yes/no prompt for the UI as Request_Boolean, keeping its own copies of the label and
 * help text.
 */
class JETERS_UIRequest_Boolean
extends JETERS_UIRequest
{
  @Override
  public RequestType getRequestType()
  {
    return RequestType.Request_Boolean;
  }

  public JETERS_UIRequest_Boolean(String label, String help)
  {
    this.labelText = new String(label);
    this.helpText = new String(help);
  }
}
