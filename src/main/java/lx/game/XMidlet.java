/*
 * MIDlet entry point: the constructor stores the instance statically, startApp builds the Win
 * canvas and shows it, pauseApp hides the game, and exit and openURL act through the stored
 * instance.
 */
package lx.game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class XMidlet extends MIDlet{

    public static Display display;

    public static Win gameWin;

    public boolean pause=false;

    public static XMidlet instance;

    public XMidlet(){
        instance=this;
    }

    public void startApp() {
       if (gameWin==null)gameWin=new Win();
       // Only the first start sets the display, so resuming keeps the same Win.
       if (display==null){
           display=Display.getDisplay(this);
           display.setCurrent(gameWin);
       }
    }

    public void pauseApp() {
    	Win.hideGame();
    }

    public void destroyApp(boolean unconditional) {
    }

    public void exit(){
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance=null;
    }

    public void openURL(String URL){
        try{instance.platformRequest(URL);}catch(Exception ex){ex.printStackTrace();}
    }
}
