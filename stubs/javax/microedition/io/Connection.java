package javax.microedition.io;

import java.io.IOException;

/** Stand-in for the J2ME platform's Generic Connection Framework connection. */
public interface Connection {
	void close() throws IOException;
}
