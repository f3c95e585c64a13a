/*
 * Declares an empty class with no fields or methods.
 */
package lx.game;

public class Sound {
}
