/*
 * Builds one record from a row of a shared FinalData table, so initData must run before any
 * constructor. The constructor copies sixteen numeric columns, 1 through 16, into the fields in a
 * fixed order. It then reads the name and text from string columns 0 and 1 of the same row.
 */
package lx.game;

public class ExcepState {

static final byte TYPE_0 = 0;
static final byte TYPE_1 = 1;
static final byte TYPE_2 = 2;
static final byte TYPE_3 = 3;
static final byte TYPE_4 = 4;
static final byte TYPE_5 = 5;
static final byte TYPE_6 = 6;
static final byte TYPE_7 = 7;
static final byte TYPE_8 = 8;
static final byte TYPE_9 = 9;
static final byte TYPE_10 = 10;
static final byte TYPE_11 = 11;
static final byte TYPE_12 = 12;
static final byte TYPE_13 = 13;
static final byte TYPE_14 = 14;
static final byte TYPE_15 = 15;
static final byte TYPE_16 = 16;
static final byte TYPE_17 = 17;
static final byte TYPE_18 = 18;

static final byte M_YES = 0;
static final byte M_NO = 1;

static FinalData data; 
int id,type,level,time,power1 ,power2 ,power3 ,power4 ,power5 ,power6;

	int isMove ,isAttack ,isUpdate , isAI ,amimationID ;
	 int speed ,isPower,local, timeMax ;
	 String name,txt;
	 
	 public static void initData(String dataFile) {
	 	data = new FinalData(dataFile);
	 }
	 
public ExcepState(int eID ){	
	// Numeric column 0 is not read. Each index++ moves to the next column, so the assignment order
	// must match the table's column order.
	int index = 1;
	id=eID;
	type=ExcepState.data.getValue(eID,index++ );
	time=ExcepState.data.getValue(eID,index++ );
	power1=ExcepState.data.getValue(eID,index++ );
	power2=ExcepState.data.getValue(eID,index++ );
	power3=ExcepState.data.getValue(eID,index++ );
	power4=ExcepState.data.getValue(eID,index++ );
	power5=ExcepState.data.getValue(eID,index++ );
	power6=ExcepState.data.getValue(eID,index++ );
	isMove=ExcepState.data.getValue(eID,index++ );
	isAttack=ExcepState.data.getValue(eID,index++ );
	isUpdate=ExcepState.data.getValue(eID,index++ );
	isAI=ExcepState.data.getValue(eID,index++ );
	amimationID=ExcepState.data.getValue(eID,index++ );
	speed=ExcepState.data.getValue(eID,index++ );
	isPower=ExcepState.data.getValue(eID,index++ );
	local=ExcepState.data.getValue(eID,index++ );

	// timeMax starts equal to the loaded time.
	timeMax=time;
	name=ExcepState.data.getString(0,eID);
	txt=ExcepState.data.getString(1,eID);
	
	
}

}
