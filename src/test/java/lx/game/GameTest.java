/*
 * Shared helpers that reset engine statics, start GameMain through Robolectric, and then feed it
 * frames, keys and touches in the same thread. start must come first, because the engine keeps its
 * state in static lists and flags that outlive a test in the same JVM. frames calls Win.ins.frame
 * directly rather than waiting on a clock. key and touch each run one frame after dispatching, so
 * their effect can be seen as soon as they return.
 */
package lx.game;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;

import game.main.GameMain;
import lx.ddz.Card;
import lx.ddz.GamePlays;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the tests: a fresh start of GameMain, frames, keys, touches and the screen. */
public class GameTest {
	/**
	 * Keeps the controller from the last start so tests can pause the activity.
	 */
	public static ActivityController<GameMain> controller;

	/**
	 * Starts GameMain as a new process would (no engine state left from an earlier test) and runs
	 * frames until the main menu is up.
	 */
	public static GameMain start() {
		// Every engine static that a previous run fills is cleared or reset here before the new
		// activity is built.
		XMidlet.gameWin = null;
		XMidlet.display = null;
		Win.vScript.removeAllElements();
		Win.vSprite.removeAllElements();
		Win.vars.removeAllElements();
		Win.script_state = 0;
		Menu.menuCmdList.removeAllElements();
		Info.infoList.removeAllElements();
		Message.msgList.removeAllElements();
		SoftMessage.msgList.removeAllElements();
		GameUI.UIList.removeAllElements();
		GameUI.MainUIList.removeAllElements();
		LoadTxt.LoadTxtList.removeAllElements();
		Card.startGame = false;
		Card.startCard = false;
		GamePlays.autoPlay = 0;
		GamePlays.oderMode = 0;
		GamePlays.saveCard = 0;
		// setup drives the activity through create, start and resume.
		controller = Robolectric.buildActivity(GameMain.class).setup();
		// Runs at most 20 frames and stops as soon as any menu is registered, which is when the
		// main menu is up.
		for (int i = 0; i < 20 && Menu.menuCmdList.size() == 0; i++)
			frames(1);
		return controller.get();
	}

	public static void frames(int n) {
		for (int i = 0; i < n; i++)
			Win.ins.frame();
	}

	public static void key(GameMain a, int keyCode) {
		// A whole press sends down and then up, so handlers that act on either one see the press.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(1);
	}

	public static void touch(GameMain a, int x1, int y1, int x2, int y2) {
		long t = SystemClock.uptimeMillis();
		// All three events share one timestamp; for a tap the caller passes the same point twice,
		// so the move stays in place.
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x2, y2, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y2, 0));
		frames(1);
	}

	/** The screen as the View shows it. */
	public static Bitmap screen(GameMain a, String file) throws Exception {
		View v = a.getWindow().getDecorView();
		// The decor view is drawn into an ARGB bitmap of its own size, so the image is what the
		// screen shows; with a null file nothing is written.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new android.graphics.Canvas(b));
		if (file != null)
			try (FileOutputStream o = new FileOutputStream(file)) {
				b.compress(Bitmap.CompressFormat.PNG, 100, o);
			}
		return b;
	}
}
