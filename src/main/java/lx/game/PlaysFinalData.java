package lx.game;

/**
 * Constants shared by the sprites; Plays names it and uses none yet.
 */
public interface PlaysFinalData {
}
