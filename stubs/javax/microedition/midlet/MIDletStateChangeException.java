package javax.microedition.midlet;

/** Stand-in for the J2ME platform's exception of the same name. */
public class MIDletStateChangeException extends Exception {
}
