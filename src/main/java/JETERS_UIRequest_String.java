/**
 * Describes a free-text prompt for the UI as Request_String, keeping its own copies of the label
 * and help text.
 */
class JETERS_UIRequest_String
extends JETERS_UIRequest
{
  @Override
  public RequestType getRequestType()
  {
    return RequestType.Request_String;
  }

  public JETERS_UIRequest_String(String label, String help)
  {
    this.labelText = new String(label);
    this.helpText = new String(help);
  }
}
