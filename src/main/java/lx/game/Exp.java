/*
 * Returns the experience value in column 1 of the row for a level. Any level at or past the row
 * count gives 900000000.
 */
package lx.game;

public class Exp {
	static FinalData data;
	
	public static void  initData(String dataFile){
		  data=new FinalData(dataFile);
	}
	  public static int getNextExp(int level){
		  if(level>=data.row) 	return 900000000;
		  else	return data.getValue(level,1);
	  }
}
