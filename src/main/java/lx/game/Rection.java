/*
 * Holds a rectangle's x, y, width, height and an image id; setRect narrows each int to short.
 */
package lx.game;

public class Rection {
   public  short x,y,w,h;
   public short imgID;
  public Rection(){}
  
  public Rection(int x ,int y ,int w ,int h){
    setRect(x,y,w,h);
  }
  public void setRect(int x ,int y ,int w ,int h){
    this.x=(short)x;
    this.y=(short)y;
    this.w=(short)w;
    this.h=(short)h;
  }
}
