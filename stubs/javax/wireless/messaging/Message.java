package javax.wireless.messaging;

/** Stand-in for the JSR-120 message (part of the billing stand-in). */
public interface Message {
	void setAddress(String addr);
}
