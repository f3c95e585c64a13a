package javax.microedition.media;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for the MMAPI Manager, over Android's AudioTrack: it plays PCM WAV data, the only kind
 * of sound the game ships. Data that is not PCM WAV gives a player that stays silent.
 */
public class Manager {
	public static Player createPlayer(InputStream in, String type) {
		byte[] pcm = null;
		int rate = 0, channels = 1, bits = 16;
		try {
			ByteBuffer b = ByteBuffer.wrap(in.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
			b.position(12);
			while (b.remaining() >= 8) { // RIFF chunks: "fmt " gives the format, "data" the samples
				String id = new String(new byte[] { b.get(), b.get(), b.get(), b.get() }, "US-ASCII");
				int size = b.getInt(), next = b.position() + size;
				if (id.equals("fmt ")) {
					channels = b.getShort(b.position() + 2);
					rate = b.getInt(b.position() + 4);
					bits = b.getShort(b.position() + 14);
				} else if (id.equals("data")) {
					pcm = new byte[Math.min(size, b.remaining())];
					b.get(pcm);
				}
				b.position(Math.min(next, b.limit()));
			}
		} catch (Exception e) {
		}
		final byte[] data = pcm;
		final int sampleRate = rate;
		final int channelMask = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
		final int frameBytes = channels * bits / 8;
		final int encoding = bits == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
		return new Player() {
			AudioTrack track;
			int loops = 1;

			public void setLoopCount(int count) {
				loops = count;
			}

			public void start() {
				if (data == null || sampleRate <= 0 || data.length == 0)
					return;
				close();
				track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelMask, encoding, data.length,
						AudioTrack.MODE_STATIC);
				track.write(data, 0, data.length);
				if (loops != 1)
					track.setLoopPoints(0, data.length / frameBytes, loops < 0 ? -1 : loops - 1);
				track.play();
			}

			public void stop() {
				if (track != null)
					track.stop();
			}

			public void close() {
				if (track != null)
					track.release();
				track = null;
			}
		};
	}
}
