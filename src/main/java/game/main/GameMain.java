package game.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.FutureTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.KDevice;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.Toolkit;

import lx.game.Attack;
import lx.game.MCanvas;
import lx.game.Plays;
import lx.game.SMS;
import lx.game.XMidlet;

/**
 * The Android start: the host side of the J2ME bridge. It runs XMidlet and hands Android's key
 * codes (BACK as the right soft key) and touches on to the current Canvas.
 */
public class GameMain extends Activity implements Toolkit {
	/** 1 is the Android build (MCanvas.transKey, SplitCard.runPlaySound). */
	public static int runDevice;
	/** True once a purchase message has been handled. */
	public static boolean sendOff;
	public static GameMain ins;

	Handler handler;
	XMidlet midlet;
	static Player sound;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ins = this;
		MIDlet.DEFAULT_ACTIVITY = this;
		runDevice = 1;
		// Bound to the main looper, so tasks posted by invokeAndWait always run on the UI thread.
		handler = new Handler(Looper.getMainLooper());
		midlet = new XMidlet();
	}

	protected void onResume() {
		super.onResume();
		midlet.startApp();
	}

	protected void onPause() {
		// The midlet pauses before the activity does, and onResume starts it only after the
		// activity has resumed.
		midlet.pauseApp();
		super.onPause();
	}

	Canvas current() {
		return XMidlet.display == null ? null : (Canvas) XMidlet.display.getCurrent();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A key is left unhandled only while no Canvas is shown, and BACK then keeps its usual
		// Android handling.
		return key(true, keyCode) || super.onKeyDown(keyCode, event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return key(false, keyCode) || super.onKeyUp(keyCode, event);
	}

	boolean key(boolean pressed, int keyCode) {
		Canvas c = current();
		if (c == null)
			return false;
		// Only BACK is remapped; every other Android key code reaches the Canvas unchanged.
		c.keyEvent(pressed, keyCode == KeyEvent.KEYCODE_BACK ? MCanvas.ANDROID_RIGHTSOFT : keyCode);
		return true;
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		Canvas c = current();
		if (c == null)
			return super.dispatchTouchEvent(ev);
		// The masked action drops the pointer index bits, and getX/getY give the first pointer
		// only.
		c.pointerEvent(ev.getActionMasked(), ev.getX(), ev.getY());
		return true;
	}

	/** The SMS purchase of SMS.setScreen; its result is SMS.getSendOK(). */
	public void sendSMS(int actionId) {
		SMS.isSendOK = SMS.sendSMS(SMS.sendAdress, SMS.sendContent);
		sendOff = true;
	}

	/** Plays a sound file of the assets, replacing the one still playing. */
	public static void playSound(String fileName) {
		// Only one sound plays at a time: the previous player is closed before the new one is
		// made.
		if (sound != null)
			sound.close();
		sound = Manager.createPlayer(KDevice.getResourceAsStream("/" + fileName), "audio/x-wav");
		sound.start();
	}

	/** The hit sound of a combat hit. */
	public static void playSound(Plays attacker, Attack attack) {
		playSound("hit.wav");
	}

	public int getResourceId(String name) {
		return getResources().getIdentifier(name, null, getPackageName());
	}

	public View inflate(int resId) {
		return getLayoutInflater().inflate(resId, null);
	}

	public void invokeAndWait(Runnable runnable) {
		// On the UI thread the runnable runs directly, because posting it and then waiting for it
		// would block forever.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
			return;
		}
		FutureTask<Object> task = new FutureTask<Object>(runnable, null);
		handler.post(task);
		try {
			// The caller blocks until the UI thread has run the task; a thrown exception or an
			// interrupt comes back as a RuntimeException.
			task.get();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Handler getHandler() {
		return handler;
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}
