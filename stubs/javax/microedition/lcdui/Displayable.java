package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.Toolkit;

/** Stand-in for the J2ME platform's Displayable: its size is the host's screen size. */
public abstract class Displayable {
	public int getWidth() {
		return ((Toolkit) MIDlet.DEFAULT_ACTIVITY).getScreenWidth();
	}

	public int getHeight() {
		return ((Toolkit) MIDlet.DEFAULT_ACTIVITY).getScreenHeight();
	}

	abstract android.view.View getView();
}
