/**
 * This class is to carry a reply on a jeters.JETERS_UIRequest_Selection
 */
class JETERS_UIReply_Selection extends JETERS_UIReply {
	public int replyValue;

	public ReplyType getReplyType() {
		return ReplyType.Reply_Selection;
	}

	public JETERS_UIReply_Selection(int value) {
		replyValue = value;
	}
}
