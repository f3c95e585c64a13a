/*
 * Takes the device code from the text after the last comma of the MIDlet-Description property, and
 * reads other application properties, both through XMidlet.instance.
 */
package lx.game;

public class Device {

	public static String device = "";

	/**
	 * 获取当前手机代号
	 */
	public static void init() {
		try {
			String ss = XMidlet.instance
					.getAppProperty("MIDlet-Description");
			if (ss != null) {
				// With no comma, lastIndexOf gives -1, so the whole trimmed description is kept.
				device = ss.substring(ss.lastIndexOf(',') + 1, ss.length())
						.trim();
			}
		} catch (Exception e) {
		}
		System.out.println("device="+device);
	}
    
	/**
	 * 判断是否为指定机型
	 */
	public static boolean testDevice(String divStr) {
		return device != null && divStr != null && device.equals(divStr);
	}

	/**
	 * 获取应用属性
	 */
	public static String getAppProperty(String str) {
		String ss = "";
		try {
			ss = XMidlet.instance
					.getAppProperty(str);
		} catch (Exception e) {
			// Any failure yields an empty string instead of an exception.
			ss = "";
			System.out.println(str + "!!");
		}
		return ss;
	}

}
