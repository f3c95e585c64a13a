package lx.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class SoftMessage {
    public static Vector msgList = new Vector();
    ColorFont text;
    int time;
    int key;

    public SoftMessage(String txt,int time,int key){
        this.text=new ColorFont(txt);
        // A time of 0 is stored as -1, which never counts down, so the message stays until its key
        // is pressed.
        this.time=(time==0? -1:time);
        // map the index to the key code that dismisses the message
        switch(key){
       // Indexes 0 to 9 map to the ASCII codes of the digits '0' to '9'; any other index leaves
       // key at 0.
       case 0: this.key=48;break;
       case 1: this.key=49;break;
       case 2: this.key=50;break;
       case 3: this.key=51;break;
       case 4: this.key=52;break;
       case 5: this.key=53;break;
       case 6: this.key=54;break;
       case 7: this.key=55;break;
       case 8: this.key=56;break;
       case 9: this.key=57;break;
       case 10: this.key=6;break;
       case 11: this.key=7;break;
       }
    }
    
    public static void addMessage(String message){
    	// Key -1 matches no case, so this message closes only when its 20 frames run out.
    	SoftMessage sm = new SoftMessage(message,20,-1);
    	addMessage(sm);
    }

    public static void addMessage(SoftMessage sm){
        if (sm==null) return;

        // A time of -2 is a signal to clear the whole queue; the message itself is never shown.
        if (sm.time==-2) msgList.removeAllElements();
        else msgList.addElement(sm);
    }

    public static void draw(Graphics g){
        if (msgList.size()>0){
            SoftMessage sm=(SoftMessage)msgList.elementAt(0);
            int x=-4;
            int y=Win.getNumCent(Win.gameHeight,65);
            Win.drawRect(g,x,y-2,Win.gameWidth+8,Win.fontC*2);
            sm.text.draw(g,(Win.gameWidth-sm.text.width)/2,Win.fontC/2+y);

            // Only the head message counts down, one tick per draw call, so messages show one at a
            // time in order.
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
