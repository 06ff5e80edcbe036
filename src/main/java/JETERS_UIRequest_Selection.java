/**
 * Describes a UI prompt offering named choices, reported as Request_Selection. The names array is
 * cloned, so the caller replacing its entries later leaves this request's list unchanged.
 */
class JETERS_UIRequest_Selection
extends JETERS_UIRequest
{
  public String[] selectionNames;

  @Override
  public RequestType getRequestType()
  {
    return RequestType.Request_Selection;
  }

  public JETERS_UIRequest_Selection(String[] selectionNames, String label, String help)
  {
    this.selectionNames = selectionNames.clone();

    this.labelText = new String(label);
    this.helpText = new String(help);
  }
}
