/*
 * Parses a binary table from Win.DATA_PATH. A 5-byte header gives the column count, the row count
 * and the number of numeric columns. One width byte follows for each numeric column, then
 * fixed-width rows, then UTF-8 text. Text before '^' is split on ';' into up to four string
 * columns, and text after it becomes item names. getValue locates a cell using offsets that
 * getDataOffsetSize fills at the end of construction.
 */
package lx.game;

public class FinalData  {
	public    byte[] data;
	int row,col,dataLength,dataOffset;

	int dataWidth,stringCol,dataCol;
	byte[] dataLengthList;
	public String  [] [] ArmTxt;	
	public  String[] itemName;
	
	int[] dataLengthSize;
    //文件头：列数、行数、数据列数，接着是每个数据列的字节长度
	public FinalData(String dataFile){
		String s= Win.DATA_PATH+dataFile;
		 final int HANDSIZE=5;
		data= Win.loadRes(s);
		// The counts are read as big-endian 16-bit values with a sign-extended high byte, so only
		// values below 32768 come out positive.
		col=data[0]<<8|data[1]&0xff; 
		row=data[2]<<8|data[3]&0xff; 
		dataLength=data[4]; 
		dataLengthList=new byte[dataLength];	
		// Rows start after 5 header bytes plus one width byte per numeric column. For example,
		// widths 1, 2 and 4 give dataOffset 8 and dataWidth 7.
		dataOffset=dataLength+HANDSIZE;
		for(int i=0 ;i< dataLengthList.length ;i++){
			dataLengthList[i]=data[i+HANDSIZE];	
			dataWidth+=dataLengthList[i]; 
		}
		stringCol=col-dataLength;
	    dataCol=col-stringCol;
	    int StringoffSet = 0;
	    // Text starts after the header, the rows, and 2 further bytes that are not read.
	    StringoffSet = dataLength+HANDSIZE+row*dataWidth+2;
		    if(data.length-StringoffSet >0){  //文字
		try{
		    	String allTss = new String(data, StringoffSet, data.length - StringoffSet, "UTF-8");
					
				// 名字
				String tss;

				int offx = allTss.indexOf("^");
				// offx > 0 means '^' was found past the first character. Otherwise the whole text
				// feeds the string columns, and itemName stays null.
				if (offx > 0) {
					tss = allTss.substring(0, offx);
				} else {
					tss = allTss.substring(0, allTss.length());
				}
				// 物品名
				if (offx > 0) {
					itemName = Win.getStrings(allTss.substring(offx + 1,
							allTss.length()), ';');
				}
				  ArmTxt=new String[stringCol][row];	
				// Only counts 1 to 4 fill ArmTxt; any other count leaves it allocated but empty.
				switch(stringCol){
				case 4:Win.loadIniInfo( tss,ArmTxt[0],ArmTxt[1]  ,ArmTxt[2],ArmTxt[3],';');
				break;
				case 3: Win.loadIniInfo( tss,ArmTxt[0],ArmTxt[1]  ,ArmTxt[2],null,';');
				break;
				case 2:  Win.loadIniInfo( tss,ArmTxt[0],ArmTxt[1]  ,null,null,';');
				break;
				case 1: Win.loadIniInfo( tss,ArmTxt[0],null,null,null,';');
				break;
				}
				} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		getDataOffsetSize();	
	}

	/**
	 * Returns the row of the first exact match found in any string column, or -1.
	 */
	public  int  getIndex(String txt){		
		if( ArmTxt!=null){
			for(int i=0;i<ArmTxt.length;i++){
				for(int j=0;j<ArmTxt[i].length;j++){
					if(ArmTxt[i][j]!=null&&ArmTxt[i][j].equals(txt)){
						return j;
					}
				}	
			}
				return -1;
		}else return-1;	
		
		}
	
	public String getString(int x,int y){
		if(ArmTxt!=null&&x>=0&&y>=0&&x<ArmTxt.length&&y<ArmTxt[x].length)
			return ArmTxt[x][y];
		else
			return null;
	}
	
  /**
   * Steps the value by a truncated 10 percent. Level 0 subtracts it, 2 adds it, 3 adds it twice,
   * and other levels keep the value. For example, 95 at level 3 gives max 9 and a result of 113.
   */
  public int getValue(int ID,int item,int level){
  	int value=getValue(ID,item);
  	int oldValue=value;
  	int max=value*10/100;
  	switch(level){
  	case 0:{
  		value-=max;
  	}
  	break;
  	case 2:{
  		value+=max;
  	}
  	break;
  	case 3:{
  		value+=max*2;
  	}
  	break;
  	}
  	if(oldValue>0&&value<0){  		
  		value=1;
  	}
	return value;
}
  
  public  boolean  getValueBoolean(int ID,int item){
  	int value=getValue(ID,item);
  	return value!=0;
  }

  /**
   * 1- and 2-byte cells are sign-extended, 4-byte cells are assembled big-endian, and other widths
   * give 0. With widths 1, 2, 4, row 2, column 2 starts at 7*2+3+8 = 25.
   */
  public int getValue(int ID,int item){
	int valueOff =getDataOffset(item);  	 
	int sx=dataWidth*ID+ valueOff+ dataOffset;	
	 int dataLength = dataLengthList[item];	
	int value=0;
		if(dataLength == 1){
    	value = (data[sx] );
    	}else if(dataLength == 2){
        	value = (data[sx] << 8|data[sx+1]&0xff);
    	}else if(dataLength== 4){	    	
        	 value = (data[sx]&0xff) << 24 |  (data[sx+1]&0xff )<< 16  
        	   |  (data[sx+2] &0xff )<< 8 |  (data[sx+3]&0xff); 	 
    	} 

          return value ;
        
    	}

  public String getItemName(int id){

	  if( itemName!=null&&id>=0&&id<itemName.length)
	  return itemName[id];
	  else
		  return null;
	  
	  }
  
    private int getDataOffset(int item){
    	// If MyUtil.isArrayOut rejects item, offset 0 is used.
    	return MyUtil.isArrayOut(item,dataLengthSize)? 0:dataLengthSize[item];
    }
    /**
     * Sums the widths of the columns before item, so widths 1, 2, 4 give offsets 0, 1, 3.
     */
    private int getOffset(int item){
    	int offset = 0;
    	for(int i = 0;i<dataLengthList.length;i++){
    		
    		if(i == item)
    			return offset ;
    		else
    			offset += dataLengthList[i];
    	}    	
    	 return 0;
    	
    }
    
    private void getDataOffsetSize(){    
		dataLengthSize = new int[ dataLengthList.length];
			for(int i =0;i<dataLengthSize.length;i++)	
			dataLengthSize[i]=	getOffset(i);	     
	}

}
