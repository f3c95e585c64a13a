/*
 * Opens an app resource by name from the default activity's assets and returns its stream, or null
 * if opening fails.
 */
package javax.microedition.lcdui;

import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

public class KDevice {
	static public String RES_ROOT = "";
	public static InputStream getResourceAsStream(String fileName) {
		InputStream is = null;
		// The combined path loses its first character before the asset lookup, and any exception
		// leaves the result null.
		try {
			is = MIDlet.DEFAULT_ACTIVITY.getAssets().open((RES_ROOT+fileName).substring(1));
		} catch (Exception e) {
		}
		return is;
	}
}
