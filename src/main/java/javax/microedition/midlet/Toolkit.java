/*
 * Host-side services for the UI: resource ids, view inflation, running a task synchronously, a
 * handler, and screen size.
 */
package javax.microedition.midlet;

import android.os.Handler;
import android.view.View;

public interface Toolkit {
	 int getResourceId(String name);
	 View inflate(int resId);
	 void invokeAndWait(Runnable runnable);
	 Handler getHandler();
	 int getScreenWidth()  ;
	 int getScreenHeight();
}
