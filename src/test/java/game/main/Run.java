package game.main;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;

import lx.game.GameTest;
import lx.game.Win;

import org.junit.Test;
import org.junit.runner.RunWith;
import lx.game.GameRunner;

/**
 * The README's start command: GameMain under Robolectric. -Dplay lists steps: fN runs N frames,
 * kN presses Android key code N, tX,Y taps, dX1,Y1,X2,Y2 drags; the screen goes to target/screen.png.
 */
@RunWith(GameRunner.class)
public class Run {
	@Test
	public void run() throws Exception {
		GameMain a = GameTest.start();
		// Without -Dplay the run is 40 frames. Steps are split on any run of whitespace, so extra
		// spaces between steps do no harm.
		for (String step : System.getProperty("play", "f40").trim().split("\\s+")) {
			char c = step.charAt(0);
			// Step numbers are comma separated. A tap is sent as a drag that starts and ends on
			// one point. A step whose letter is not f, k, t or d is skipped.
			String[] n = step.substring(1).split(",");
			if (c == 'f')
				GameTest.frames(Integer.parseInt(n[0]));
			else if (c == 'k')
				GameTest.key(a, Integer.parseInt(n[0]));
			else if (c == 't')
				GameTest.touch(a, Integer.parseInt(n[0]), Integer.parseInt(n[1]), Integer.parseInt(n[0]), Integer.parseInt(n[1]));
			else if (c == 'd')
				GameTest.touch(a, Integer.parseInt(n[0]), Integer.parseInt(n[1]), Integer.parseInt(n[2]), Integer.parseInt(n[3]));
		}
		// FileOutputStream throws if the target directory does not exist, so the run fails after
		// all steps are played.
		GameTest.screen(a, "target/screen.png");
	}
}
