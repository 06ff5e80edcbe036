/**
 * This abstract class is to be extended by replys that are associated with jeters.JETERS_UIRequest and
 * of a specific jeters.JETERS_UIReply.ReplyType to handle information
 * regarding the replied values and be processed by the invoker
 */
abstract class JETERS_UIReply {
	enum ReplyType {
		Reply_Boolean, Reply_String, Reply_Integer, Reply_Float, Reply_Selection
	};

	public abstract ReplyType getReplyType();
}
