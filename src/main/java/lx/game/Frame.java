/*
 * Holds frame IDs, two Rection boxes and a Vector of MenuItem. getMenuItem returns null when
 * MyUtil.isVectorOut rejects the index.
 */
package lx.game;

import java.util.Vector;

public class Frame {
    short[][] frameID;
    Rection blue=new Rection();
    Rection  red=new Rection();
  
    Vector menuList;
    
     
    public MenuItem getMenuItem(int mid){
    	return MyUtil.isVectorOut(mid,menuList)?null:(MenuItem)menuList.elementAt(mid);
    }
  
}
