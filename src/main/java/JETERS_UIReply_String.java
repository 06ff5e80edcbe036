/**
 * This class is to carry a reply on a jeters.JETERS_UIRequest_String
 */
class JETERS_UIReply_String extends JETERS_UIReply {
	public String replyValue;

	public ReplyType getReplyType() {
		return ReplyType.Reply_String;
	}

	public JETERS_UIReply_String(String value) {
		replyValue = value;
	}
}
