/*
 * Loads a pack resource and inverts every byte. It then reads a header holding a file count
 * followed by each entry's UTF name and int size. Entry bodies are taken to lie back to back at
 * the end of the buffer, so their offsets are counted back from the total length. getFile copies
 * out one entry, matched on the name after the last '/'.
 */
package lx.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class FilePack {

	byte[] date;// 文件包数据

	String[] fileName;// 小文件的名字

	int[] fileSize;// 小文件的大小

	int[] offset;// 偏移量

	byte[][] fileData;// 数据

	int fileNum; // 共有个小文件

	static FilePack ins;

	int handSize;// 头信息的大小

	public FilePack(String packName) {
		ins = this;
		initPack(packName);
	}

	public void initPack(String packPath) {
		date = Win.loadRes(packPath);
		if (date != null) {
			for (int i = 0; i < date.length; i++) {
				// Both the header and the bodies are read from the inverted buffer.
				date[i] = (byte) (~date[i]);
			}
			ByteArrayInputStream bis = null;
			DataInputStream dis = null;
			try {
				bis = new ByteArrayInputStream(date);
				dis = new DataInputStream(bis);
				// 取得小文件的数量
				fileNum = dis.readInt();
				// 初始化
				fileName = new String[fileNum];
				fileSize = new int[fileNum];
				fileData = new byte[fileNum][];
				offset = new int[fileNum];

				int maxOffx = 0;
				for (int i = 0; i < fileName.length; i++) {
					// 文件名
					fileName[i] = dis.readUTF();
					// 文件大小
					fileSize[i] = dis.readInt();
					maxOffx += fileSize[i];

				}
				// For example, a 1000-byte pack with entries of 300 and 200 bytes places them at
				// offsets 500 and 800.
				int startInfex = date.length - maxOffx;
				for (int i = 0; i < offset.length; i++) {
					offset[i] = startInfex;
					startInfex += fileSize[i];
				}

				dis.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}

		}
	}

	public byte[] getFile(String fName) {
		byte[] tb;
		// Only the part after the last '/' is matched, so "a/b/x.png" finds entry "x.png". With no
		// '/', the whole name is used.
		int idx = fName.lastIndexOf('/');
		String s = fName.substring(idx + 1, fName.length());
		for (int i = 0; i < fileName.length; i++) {
			if (fileName[i].equals(s)) {
				tb = new byte[fileSize[i]];
				System.arraycopy(date, offset[i], tb, 0, tb.length);
				return tb;
			}
		}
		return null;
	}

	/**
	 * Unlike getFile, this compares the full name and returns 0 when nothing matches.
	 */
	public int getFileSize(String fName) {
		for (int i = 0; i < fileName.length; i++) {
			if (fileName[i].equals(fName)) {
				return fileSize[i];
			}
		}
		return 0;
	}
}
