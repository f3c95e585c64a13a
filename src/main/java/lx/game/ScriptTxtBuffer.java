/*
 * Ten numbered text slots that scripts build up piece by piece. initScriptTxtBuffer resets the
 * list to txtNum empty strings. Every index-based call returns early when MyUtil.isVectorOut
 * rejects the index, and getString then returns "".
 */
package lx.game;

import java.util.Vector;

public class ScriptTxtBuffer {
	static Vector txtList = new Vector();
	static int txtNum = 10;
	
	static void initScriptTxtBuffer(){
		txtList.removeAllElements();
		for(int i=0;i<txtNum;i++){
			txtList.addElement("");
		}
	}
	
	
	/**
	 * A buffer name is exactly two characters starting with 'S'.
	 */
	static boolean isScriptBuffer(String value){
		return value != null && value.length() == 2 && value.charAt(0) == 'S';
	}
	
	/**
	 * Only the first three slots are emptied.
	 */
	static void clearString(){
		String txt;
		for(int i=0;i<3;i++){
			txt = "";
			txtList.setElementAt(txt, i);
		}
	}
	
	static void clearString(int sID){
		if(MyUtil.isVectorOut(sID, txtList)) return;
		String txt = "";
		txtList.setElementAt(txt, sID);
	}
	
	/**
	 * The int is appended as its decimal text.
	 */
	static void addValue(int sID,int value){
		if(MyUtil.isVectorOut(sID, txtList)) return;
		String txt = (String)txtList.elementAt(sID);
		txt += value;
		txtList.setElementAt(txt, sID);
	}
	
	static void addValue(int sID,String value){
		if(MyUtil.isVectorOut(sID, txtList)) return;
		String txt = (String)txtList.elementAt(sID);
		txt += value;
		txtList.setElementAt(txt, sID);
	}
	
	static String getString(int sID){
		if(MyUtil.isVectorOut(sID, txtList)) return "";
		return (String)txtList.elementAt(sID);
	}
}
