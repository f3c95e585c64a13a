package javax.microedition.media;

/** Stand-in for the MMAPI Player: the members the game calls. */
public interface Player {
	void setLoopCount(int count);

	void start();

	void stop();

	void close();
}
