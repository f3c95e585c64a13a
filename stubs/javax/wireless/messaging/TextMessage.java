package javax.wireless.messaging;

/** Stand-in for the JSR-120 text message (part of the billing stand-in). */
public interface TextMessage extends Message {
	void setPayloadText(String data);
}
