/**
 * This class is to carry a reply on a jeters.JETERS_UIRequest_Float
 */

class JETERS_UIReply_Float extends JETERS_UIReply {
	public float replyValue;

	public ReplyType getReplyType() {
		return ReplyType.Reply_Float;
	}

	public JETERS_UIReply_Float(float value) {
		replyValue = value;
	}
}
