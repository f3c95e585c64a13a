package javax.microedition.io;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Billing stand-in for the J2ME Connector: "sms://" opens a message connection whose purchase
 * messages are never sent. It answers unpaid (send fails) unless a test's own call sets paid; only
 * then does send succeed, and nothing leaves the machine in either case.
 */
public class Connector {
	/** Set only by a test; the program never changes it. */
	public static boolean paid;

	public static Connection open(String name) throws IOException {
		if (!name.startsWith("sms://"))
			throw new ConnectionNotFoundException(name);
		return new MessageConnection() {
			public Message newMessage(String type) {
				return new TextMessage() { // never sent, so nothing is kept
					public void setAddress(String addr) {
					}

					public void setPayloadText(String data) {
					}
				};
			}

			public void send(Message msg) throws IOException {
				if (!paid)
					throw new IOException("unpaid");
			}

			public void close() {
			}
		};
	}
}
