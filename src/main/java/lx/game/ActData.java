/*
 * Parses a binary animation file into rectangles, frames, actions and, in the newer layout, image
 * names and per-frame menu items. The first four bytes decide the layout: "LXA2" adds an image
 * list, an image index per rectangle and a menu section after the actions. Otherwise the data
 * starts directly with the rectangle count. Sections are read in a fixed order, each prefixed by a
 * short count.
 */
package lx.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

public class ActData{
  String[] imgList;
  Rection[] rect;
  Frame[] frame;
  Action[] action;
  MenuItem[] menu;
  
  static final String fileVer="LXA2";
  
  public ActData(){}

  public ActData(byte[] data,String name){
    setAction(data,name);
  }
  
  public void setAction(byte[] data,String name) {
    try {
      ByteArrayInputStream bos=new ByteArrayInputStream(data);
      DataInputStream dos=new DataInputStream(bos);
      
      // These bytes are peeked from the array and do not advance the stream, so the version case
      // must still consume them with dos.read(ver).
      byte[] ver=new byte[4];
      ver[0]=data[0];
      ver[1]=data[1];
      ver[2]=data[2];
      ver[3]=data[3];
      String fileV=new String(ver);
      boolean isV2=false;
      if(fileV.equals(fileVer)){
        isV2=true;
        dos.read(ver);
        dos.readUTF();//跳过文件名
        int imgNum=dos.readShort();
        
        imgList=new String[imgNum];
        for(int i=0;i<imgNum;i++){
          imgList[i]=dos.readUTF();
        }
      }
      
      // Each rectangle is x, y, w, h as shorts, plus a one-byte image index only in the "LXA2"
      // layout.
      int rectCount=dos.readShort();
      rect=new Rection[rectCount];
      for(int i=0;i<rectCount;i++){
        rect[i]=new Rection();
        rect[i].x=dos.readShort();
        rect[i].y=dos.readShort();
        rect[i].w=dos.readShort();
        rect[i].h=dos.readShort();
        if(isV2){
          rect[i].imgID=dos.readByte();
        }
      }
      
      int frameCount=dos.readShort();
      frame=new Frame[frameCount];
      for(int i=0;i<frameCount;i++){
        // Each frame's own count of four-short entries comes before its two boxes.
        int frameRectCount=dos.readShort();
        frame[i]=new Frame();
        frame[i].blue.x=dos.readShort();
        frame[i].blue.y=dos.readShort();
        frame[i].blue.w=dos.readShort();
        frame[i].blue.h=dos.readShort();
        frame[i].red.x=dos.readShort();
        frame[i].red.y=dos.readShort();
        frame[i].red.w=dos.readShort();
        frame[i].red.h=dos.readShort();
        frame[i].frameID=new short[frameRectCount][];
        for (int j=0;j<frameRectCount;j++){
          frame[i].frameID[j]=new short[4];
          frame[i].frameID[j][0]=dos.readShort();
          frame[i].frameID[j][1]=dos.readShort();
          frame[i].frameID[j][2]=dos.readShort();
          frame[i].frameID[j][3]=dos.readShort();
        }
      }
      
      int actCount=dos.readShort();
      action=new Action[actCount];
      for (int i=0;i<actCount;i++){
        action[i]=new Action();
        // An action is a short count followed by that many frame indices.
        action[i].frameID=new int[dos.readShort()];
        for (int j=0;j<action[i].frameID.length;j++){
          action[i].frameID[j]=dos.readShort();
        }
      }
      if(isV2){
        for(int i=0;i<frame.length;i++){
          int menuNum=dos.readShort();
          // The list is created only when a frame has menu items.
          if(menuNum>0){
            frame[i].menuList=new Vector();
          }
          for(int j=0;j<menuNum;j++){
            MenuItem mu=new MenuItem();
            mu.menuName=dos.readUTF();
            mu.scriptValueName=dos.readUTF();
            mu.type=dos.readShort();
            mu.rect=new Rection();
            mu.rect.x=dos.readShort();
            mu.rect.y=dos.readShort();
            mu.rect.w=dos.readShort();
            mu.rect.h=dos.readShort();
            mu.link[0]=dos.readShort();
            mu.link[1]=dos.readShort();
            mu.link[2]=dos.readShort();
            mu.link[3]=dos.readShort();
            // All four links at zero are stored as -1 each.
            if(mu.link[0]==0&&mu.link[1]==0&&mu.link[2]==0&&mu.link[3]==0){
              mu.link[0]=-1;
              mu.link[1]=-1;
              mu.link[2]=-1;
              mu.link[3]=-1;
            }
            if(mu.menuName.equals("-1")){
              mu.lay=-1;
            }
            frame[i].menuList.addElement(mu);
          }
        }
      }
      dos.close();
      return;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
