/**
 * This class is to carry a reply on a jeters.JETERS_UIRequest_Boolean
 */
class JETERS_UIReply_Boolean extends JETERS_UIReply {
	public boolean replyValue;

	public ReplyType getReplyType() {
		return ReplyType.Reply_Boolean;
	}

	public JETERS_UIReply_Boolean(boolean value) {
		replyValue = value;
	}
}
