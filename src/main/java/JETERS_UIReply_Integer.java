/**
 * This class is to carry a reply on a jeters.JETERS_UIRequest_Integer
 */
class JETERS_UIReply_Integer extends JETERS_UIReply {
	public int replyValue;

	public ReplyType getReplyType() {
		return ReplyType.Reply_Integer;
	}

	public JETERS_UIReply_Integer(int value) {
		replyValue = value;
	}
}
