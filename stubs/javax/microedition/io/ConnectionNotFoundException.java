package javax.microedition.io;

import java.io.IOException;

/** Stand-in for the J2ME platform's exception of the same name. */
public class ConnectionNotFoundException extends IOException {
	public ConnectionNotFoundException(String s) {
		super(s);
	}
}
