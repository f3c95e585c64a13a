package javax.microedition.lcdui;

import android.content.res.AssetManager;

import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

/**
 * Loads a resource from the Android assets by a path that begins with a slash; returns null when
 * the open fails for any reason.
 */
public class KDevice {
	static public String RES_ROOT = "";
	public static InputStream getResourceAsStream(String fileName) {
		InputStream is = null;
		try {
			String path = RES_ROOT+fileName;
			AssetManager am = MIDlet.DEFAULT_ACTIVITY.getAssets();
			is = am.open(path.substring(1));
		} catch (Exception e) {
		}
		return is;
	}
}
