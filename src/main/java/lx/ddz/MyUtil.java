/*
 * Static helpers shared by the game: random numbers, integer square root, string-to-int parsing,
 * index bounds checks and rectangle overlap.
 */
package lx.ddz;

import java.util.Random;
import java.util.Vector;

public class MyUtil {
	
	/**
	 * Returned by toInt when the text is present but not a valid int, so callers can tell it apart
	 * from the 0 returned for null or empty text.
	 */
	public final static int INTEGERERROR = 9898998;
	
	public static Random rnd = new Random();
	 
	public static void dy(String s) {
		System.out.println(s);
	}
	/**
	 * Returns a value in [min, max) by taking the absolute remainder of a random int. For min 2
	 * and max 5, the result is 2 + (0..2). It returns min when max is 0 or equal to min.
	 */
	public static int getRandom(int min, int max) {
		if (max == 0 || max - min == 0)
			return min;
		return min + Math.abs(rnd.nextInt() % (max - min));
	}

	/**
	 * Bitwise floor square root: b walks down the powers of four and y collects result bits. For x
	 * = 10, b = 4 sets y to 4 and leaves x at 6, then b = 1 gives y = 3.
	 */
	public static long sqrt(long x) {
		long y = 0;

		long b = 0x4000000000000000L;
		while (b > 0) {
			if (x >= y + b) {
				x -= y + b;
				y = (y >> 1) + b;
			} else {
				y = y >> 1;
			}
			b = b >> 2;
		}
		return y;
	}
	/**
	 * Null or "" yields 0; parse failures yield INTEGERERROR.
	 */
	public static int toInt(String Value) {
		int i = 0;
		if (Value != null && !Value.equals(""))
			try {
				i = Integer.valueOf(Value).intValue();
			} catch (Exception ex) {
				i = INTEGERERROR;
			}
		return i;
	}
	
	public static boolean isVectorOut(int id,Vector v){
		return v==null || id<0 || id>=v.size();
	}
	
	public static boolean isArrayOut(int id,Object[] a){
		return a==null || id<0 || id>=a.length;
	}
	
	public static boolean isArrayOut(int id,int[] a){
		return a==null || id<0 || id>=a.length;
	}
	public static boolean isArrayOut(int id,byte[] a){
			return a==null || id<0 || id>=a.length;
		}
	/**
	 * True only when the two rectangles share area; edges that merely touch count as no collision.
	 */
	public static boolean collision(int x1,int y1,int w1,int h1,int x2,int y2,int w2,int h2){
		return  !((y2+h2<=y1)
			 || (y2>=y1+h1)
			 || (x2+w2<=x1)
			 || (x2>=x1+w1));
	}
	
}
