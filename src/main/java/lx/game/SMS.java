package lx.game;

import game.main.GameMain;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SMS {
  public static String device="";
  static String cpId="001";
  static String gameId="001";
  static String actionId="01";
  public static String actionId2="01";
  static String eqpId = "101";
  static int fee = 2;
  static String product="【道具名称或产品名称】";
  static String cpMemo="*******************(这里由cp来填写道具或者激活说明)。";
  static String cpTel="010-12345678";
  static String buyType = "01";
  public static int logoNum;
  public static String mySelf;
  public static String BbsName;
  public static String LinkName1;
  public static boolean ISshowLink1;
  public static boolean IsshowBBS;
  public static String about;
  public static String sendContent;
  public static String sendAdress;
  public static String price;
 public static boolean isSendOK;
 public static boolean startSend;
 public static int startSendTime;
 public static boolean startSendThread;
/**
 * @return 0为非双向短信否则为双框短信
 */
	public static int getSMStype() {
		// Returns 1 on every call.
		return 1;
	}
	public static String getDownUrl(String urlName) {
		return Device.getAppProperty(urlName);
	}

	public static void initSMS() {
	}
	public static void init() {
		String ss=",N73";
		// device becomes the text after the last comma of the fixed string, trimmed; testDevice
		// compares against it.
		device=ss.substring(ss.lastIndexOf(',')+1,ss.length()).trim();
		System.out.println("device="+device);
	    print();
	}
	public static void initQQSMS() {
    }
    public static String getQQCenterUrl() {
        return "";
    }
    public static String getQQCenterName() {
        return "QQ游戏中心";
    }
    public static void initQQSend(String actType,String actID,int price) {
    	
    }
    public static void sendQQSMS() {
    	
    }
	public static boolean testDevice(String divStr) {
		// False when either side is null; otherwise an exact, case-sensitive match.
		return device!=null && divStr!=null && device.equals(divStr);
	}
	/**
	 * Returns false if opening, building or sending throws, or if no connection was opened; a
	 * failure while closing is only logged and leaves the result unchanged.
	 */
	public static boolean sendSMS(String telNum, String sendTxt) {
		MessageConnection smsconn = null;
		boolean isOK = true;
		try {
			String s = "sms://" + telNum;
			System.out.println("号码="+s);
			System.out.println("内容="+sendTxt);
			smsconn = (MessageConnection) Connector.open(s);
			TextMessage txtmessage = (TextMessage) smsconn.newMessage("text");
			txtmessage.setAddress(s);
			txtmessage.setPayloadText(sendTxt);
			smsconn.send(txtmessage);
		} catch (Exception e) {
			e.printStackTrace();
			isOK = false;
		}
		if (smsconn != null) {
			try {
				smsconn.close();
			} catch (Exception ioe) {
				ioe.printStackTrace();
				System.out.println("smsconn.close() error!!!");
			}
		} else
			isOK = false;

		return isOK;
	}

	public static boolean sendSMS() {
		return sendSMS("", "");
	}

	public static boolean getSendOK() {
		return isSendOK;
	}

	/**
	 * Each setting is replaced only by a non-null, non-empty string, or for fee by a positive
	 * number; otherwise the previous value stays.
	 */
	public static void setSendInfo(String cid, String gid, String aid, String eid,
			int fe, String pro, String cpmo, String ctel, String bType,int sendNum,String aid2) {
		if (cid != null && cid.length() > 0)
			cpId = cid;
		if (gid != null && gid.length() > 0)
			gameId = gid;
		if (aid != null && aid.length() > 0)
			actionId = aid;
		if (eid != null && eid.length() > 0)
			eqpId = eid;
		if (fe > 0)
			fee = fe;
		if (pro != null && pro.length() > 0)
			product = pro;
		if (cpmo != null && cpmo.length() > 0)
			cpMemo = cpmo;
		if (ctel != null && ctel.length() > 0)
			cpTel = ctel;
		if (bType != null && bType.length() > 0)
			buyType = bType;
		if ( aid2 != null && aid2.length() > 0 )
			actionId2 = aid2;
	}
	public static void setScreen() {
		Win.releaseWay();
		// startSend is raised and its timer zeroed before the send is handed off.
		startSend=true;
		startSendTime=0;
		  // The switch has only a default branch, so every action id clears GameMain.sendOff and
		  // is passed, parsed by Win.toInt, to GameMain.ins.sendSMS.
		  switch ( Win.toInt(actionId2) )
		  {
	            default:
	            	GameMain.sendOff = false;
	            	GameMain.ins.sendSMS ( Win.toInt(actionId2) );
	                break;
		  }
	}
    /**
     * Reads the resource twice: once to count its bytes, then into an array of that size. After
     * decompression the first byte is skipped and the rest read with readUTF (two-byte length,
     * then modified UTF-8). Any exception is printed and yields null.
     */
    public static String getSmsString(String smsFile){
    	String str=null;
    	try{
    	InputStream in="".getClass().getResourceAsStream(smsFile);
    	int bnum=0;
    	while(in.read()!=-1) bnum++;
    	in.close();
    	byte[]bb1=new byte[bnum];
    	in="".getClass().getResourceAsStream(smsFile);
    	in.read(bb1);
    	in.close();
    	ByteArrayInputStream bin=new ByteArrayInputStream(bb1);
    	ByteArrayOutputStream bout=new ByteArrayOutputStream();
    	uncompress(bin,bout);
    	byte[]bb2=bout.toByteArray();
    	bin.close();
    	bout.close();
    	ByteArrayInputStream bin1=new ByteArrayInputStream(bb2);
    	java.io.DataInputStream din=new java.io.DataInputStream(bin1);
    	din.readByte();
    	str=din.readUTF();
    	din.close();
    	bin1.close();
    	
    	}catch(Exception e){e.printStackTrace();}
		return str;
    }

    /**
     * Unpacks a stream of flag bytes, literal bytes and back-references through a 4096-byte ring
     * window; returns the number of bytes written, or -1 when none were.
     */
    public static int uncompress(ByteArrayInputStream in,ByteArrayOutputStream out){
        int N = 4096;
        int F = 18;
        int THRESHOLD = 2;
        int bufi = 0;
        int i = 0, j = 0, k = 0, r = 0, c = 0, flags = 0;
        int state = 0; //0:null 1:one character 2:repeat characters
        byte[]text_buf=new byte[N+F-1];
        if(state==0)
        {
            // Writing starts at N - F, position 4078 of the ring window.
            r = N-F;
            flags = 0;
        }
       int size=0;
        for(;;)
        {
        	if(state==2&&k<=j)
        	{
        		// Copied bytes are also written back into the window, so a reference can overlap
        		// the bytes it produces.
        		c=text_buf[(k + i) & (N-1)];
        		k++;
        	}
        	else
        	{
                // Bit 8 marks whether flag bits remain: a new flag byte is stored as c | 0xFF00,
                // so eight shifts use it up and the next pass reads another.
                flags = flags>>>1;
                if((flags&256)==0)
                {
                    c=in.read();
                    if(c==-1)
                        break;
                    flags=c|0xFF00;
                }
                // A set flag bit means one literal byte follows; a clear bit means a two-byte
                // back-reference.
                if((flags&1)==1)
                {
                    c=in.read();
                    if(c==-1)
                        break;
                    state=1;
                }
                else
                {
                    i=in.read();
                    if(i==-1) break;
                    j=in.read();
                    if(j==-1) break;
                    // The offset is the first byte plus the high nibble of the second; the length
                    // is the low nibble plus THRESHOLD, and k runs from 0 to j, copying j + 1
                    // bytes. Example: 0x34, 0x12 gives offset 0x134 (308) and j = 4, copying 5
                    // bytes.
                    i = i | ((j & 0xF0) << 4);
                    j = (j & 0x0F) + THRESHOLD;
                    k=0;
                    state=2;
                     continue;
                }
        	}
        	size++;
            text_buf[r] = (byte)c;
            r++;
    
            // Wraps the write position back into the 4096-byte window.
            r&=(N-1);
            out.write((byte)c);
            bufi++;
        } 
        if(size==0) size=-1;
		return size;
    }

	/**
	 * Returns the pieces that end at each '^'; text after the last '^' is dropped. Example:
	 * "a^b^c" gives "a" and "b".
	 */
	public static String[] getInfos(String s) {
		int begin=0;
		Vector vS=new Vector();
		for ( int i=0 ; i<s.length() ;i++){
			if(s.charAt(i)=='^'){
				int end=i;
				// begin holds the previous '^' index, so +1 skips that caret; only the first piece
				// starts at 0.
				vS.addElement(new String(s.substring(begin==0?0:begin+1,end)));
				begin=i;
			}
		}
		String[] strs = new String[vS.size()];
		for(int i=0 ;i<vS.size();i++){
			strs[i]=(String) vS.elementAt(i);
		}
		return strs;
	}

	public static void print() {
	}

}
