/*
 * Holds a name with a current value, an old value and a state.
 */
package lx.game;

public class Var {
    String name;
    int oldValue;
    int value;
    int state;

}
