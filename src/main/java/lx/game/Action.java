/*
 * Holds one animation as an ordered list of frame indices.
 */
package lx.game;

public class Action{
  int[] frameID;
}
