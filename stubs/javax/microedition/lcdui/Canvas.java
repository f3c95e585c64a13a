package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the J2ME platform's Canvas, over Android: repaint() runs paint() into an off-screen
 * Bitmap of the screen's size, which an Android View shows; the host hands its key codes and
 * touches on through keyEvent and pointerEvent.
 */
public abstract class Canvas extends Displayable {
	Bitmap screen;
	Graphics graphics;
	View view;

	protected Canvas() {
	}

	public void setFullScreenMode(boolean mode) {
	}

	protected abstract void paint(Graphics g);

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	/** Paints at once into the screen buffer and asks the View to show it. */
	public final void repaint() {
		if (screen == null) {
			screen = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			graphics = new Graphics(screen);
		}
		graphics.reset();
		paint(graphics);
		if (view != null)
			view.postInvalidate();
	}

	/** Host side: a key code as the host has it, pressed or released. */
	public void keyEvent(boolean pressed, int keyCode) {
		if (pressed)
			keyPressed(keyCode);
		else
			keyReleased(keyCode);
	}

	/** Host side: a touch in View coordinates (a MotionEvent action), mapped onto the screen. */
	public void pointerEvent(int action, float vx, float vy) {
		int x = (int) vx, y = (int) vy;
		if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
			x = (int) (vx * getWidth() / view.getWidth());
			y = (int) (vy * getHeight() / view.getHeight());
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			pointerPressed(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			pointerDragged(x, y);
			break;
		case MotionEvent.ACTION_UP:
			pointerReleased(x, y);
			break;
		}
	}

	View getView() {
		if (view == null) {
			view = new View(MIDlet.DEFAULT_ACTIVITY) {
				protected void onDraw(android.graphics.Canvas c) {
					if (screen != null)
						c.drawBitmap(screen, null, new Rect(0, 0, getWidth(), getHeight()), null);
				}
			};
			view.setFocusable(true);
		}
		return view;
	}
}
