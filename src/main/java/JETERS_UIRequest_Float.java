/**
 * Describes a float prompt for the UI with bounds, reported as Request_Float. The label-only
 * constructor stores min 0 and max -1, so the minimum exceeds the maximum. Both constructors copy
 * the texts.
 */
class JETERS_UIRequest_Float
extends JETERS_UIRequest
{
  @Override
  public RequestType getRequestType()
  {
    return RequestType.Request_Float;
  }

  float range_min;
  float range_max;

  public JETERS_UIRequest_Float(String label, String help)
  {
    this.range_min = 0.0f;
    this.range_max = -1.0f;

    this.labelText = new String(label);
    this.helpText = new String(help);
  }

  public JETERS_UIRequest_Float(float range_min, float range_max, String label, String help)
  {
    this.range_min = range_min;
    this.range_max = range_max;

    this.labelText = new String(label);
    this.helpText = new String(help);
  }
}
