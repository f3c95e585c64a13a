package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.Toolkit;

/**
 * Stand-in for the J2ME platform's Display: the current Displayable becomes the host Activity's
 * content view, and callSerially runs on the host's UI thread, where input arrives too.
 */
public class Display {
	static Display display;
	Displayable current;

	public static Display getDisplay(MIDlet m) {
		if (display == null)
			display = new Display();
		return display;
	}

	public void setCurrent(Displayable d) {
		current = d;
		((Toolkit) MIDlet.DEFAULT_ACTIVITY).invokeAndWait(new Runnable() {
			public void run() {
				MIDlet.DEFAULT_ACTIVITY.setContentView(current.getView());
				current.getView().requestFocus();
			}
		});
	}

	public Displayable getCurrent() {
		return current;
	}

	public void callSerially(Runnable r) {
		((Toolkit) MIDlet.DEFAULT_ACTIVITY).getHandler().post(r);
	}
}
