package lx.game;

import javax.microedition.lcdui.KDevice;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * A sound or a music resource: type 1 is a WAV sound, any other type MIDI music.
 */
public class Music {
	public Player player;

	/** Background music. */
	public Music(String name) {
		// Type 0 selects MIDI.
		this(name, 0);
	}

	public Music(String resourcePath, int type) {
		player = Manager.createPlayer(KDevice.getResourceAsStream(resourcePath), type == 1 ? "audio/x-wav" : "audio/midi");
	}

	/** Plays n times; -1 loops until stopped. */
	public void start(int n) {
		// MIDP allows setLoopCount only while the player is not started, so it must come before
		// start.
		player.setLoopCount(n);
		player.start();
	}

	public void stop() {
		player.stop();
	}
}
