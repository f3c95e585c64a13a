/*
 * Keeps a static queue of text messages and shows only the oldest: draw paints it in a full-width
 * box and counts its lifetime down, while keyPressed removes it early when the pressed key matches
 * its key.
 */
package lx.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class SoftMessage {
    /**
     * Shared FIFO queue; element 0 is the message being shown.
     */
    public static Vector msgList = new Vector();
    ColorFont text;
    int time;
    int key;

    public SoftMessage(String txt,int time,int key){
        this.text=new ColorFont(txt);
        // A time of 0 becomes -1, which draw never counts down, so the message stays until its key
        // is pressed.
        this.time=(time==0? -1:time);
        // map the index to the key code that dismisses the message
        switch(key){
       // Indexes 0 to 9 map to the digit keys '0' to '9', 10 and 11 to the left and right soft
       // keys; any other index leaves key at 0.
       case 0: this.key=MCanvas.K_0;break;
       case 1: this.key=MCanvas.K_1;break;
       case 2: this.key=MCanvas.K_2;break;
       case 3: this.key=MCanvas.K_3;break;
       case 4: this.key=MCanvas.K_4;break;
       case 5: this.key=MCanvas.K_5;break;
       case 6: this.key=MCanvas.K_6;break;
       case 7: this.key=MCanvas.K_7;break;
       case 8: this.key=MCanvas.K_8;break;
       case 9: this.key=MCanvas.K_9;break;
       case 10: this.key=MCanvas.K_LEFTSOFT;break;
       case 11: this.key=MCanvas.K_RIGHTSOFT;break;
       }
    }
    
    public static void addMessage(String message){
    	// Index -1 matches no case, so key stays 0.
    	SoftMessage sm = new SoftMessage(message,20,-1);
    	addMessage(sm);
    }

    public static void addMessage(SoftMessage sm){
        if (sm==null) return;

        // A time of -2 clears the whole queue instead of being queued.
        if (sm.time==-2) msgList.removeAllElements();
        else msgList.addElement(sm);
    }

    public static void draw(Graphics g){
        if (msgList.size()>0){
            SoftMessage sm=(SoftMessage)msgList.elementAt(0);
            int x=-4;
            int y=Win.getNumCent(Win.gameHeight,65);
            // Starting at x = -4 with width gameWidth + 8 lets the box overhang both screen edges
            // by 4 pixels.
            Win.drawRect(g,x,y-2,Win.gameWidth+8,Win.fontC*2);
            sm.text.draw(g,(Win.gameWidth-sm.text.width)/2,Win.fontC/2+y);

            // With time 20 the message is removed on its 20th draw.
            if (sm.time!=-1) sm.time--;
            if (sm.time==0) msgList.removeElementAt(0);
        }
    }

    public static void keyPressed(int keyCode){
        if (msgList.size()>0){
            SoftMessage sm=(SoftMessage)msgList.elementAt(0);
            if (sm.key==keyCode) msgList.removeElementAt(0);
        }
    }
}
