package javax.microedition.midlet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.KDevice;

/**
 * Stand-in for the J2ME platform's MIDlet, over Android: the host Activity is DEFAULT_ACTIVITY,
 * application properties come from the descriptor /app.jad in the assets, notifyDestroyed finishes
 * the Activity and platformRequest opens the URL with an Android VIEW intent.
 */
public abstract class MIDlet {
	public static Activity DEFAULT_ACTIVITY;

	protected MIDlet() {
	}

	protected abstract void startApp() throws MIDletStateChangeException;

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;

	/**
	 * Reads "key: value" lines of the descriptor; null when the key or the descriptor is missing.
	 */
	public final String getAppProperty(String key) {
		try (InputStream in = KDevice.getResourceAsStream("/app.jad")) {
			if (in == null)
				return null;
			for (String line : new String(in.readAllBytes(), "UTF-8").split("\n")) {
				int i = line.indexOf(':');
				if (i > 0 && line.substring(0, i).trim().equals(key))
					return line.substring(i + 1).trim();
			}
		} catch (Exception e) {
		}
		return null;
	}

	public final void notifyDestroyed() {
		DEFAULT_ACTIVITY.finish();
	}

	/** Opens the URL in another application; the MIDlet keeps running, so false is returned. */
	public final boolean platformRequest(String url) throws ConnectionNotFoundException {
		try {
			DEFAULT_ACTIVITY.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			throw new ConnectionNotFoundException(url);
		}
		return false;
	}
}
