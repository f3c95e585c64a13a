/*
 * Scrolls a tile map through an off-screen image that is slightly larger than the screen and wraps
 * in both directions, so scrolling redraws only single tile columns and rows. setMap loads the
 * tiles and fills the buffer from the map's top-left. scroll or updateBuffer then move the view,
 * and drawMap copies the visible part to the screen. mapOffx and mapOffy are the view's top-left
 * in map pixels. carx and cary are the map pixel position of the first column and row held, and
 * they move one tile at a time. Map column c is kept at buffer x (c × tile size) mod bufWidth, and
 * rows likewise.
 */
package lx.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CarmackMapBuffer {

	/**
	 * Source coordinate handed to the tile drawing for any position outside mapArray.
	 */
	public static int ERR = 0;
	/** 缓冲区中y标题长度数量 */
	private final int carTitleHeightNum;
	/** 缓冲区中x标题长度数量 */
	private final int carTitleWidthNum;

	/** 双缓冲区 */
	private Image carBuffer;
	/** 地图图块图片 */
	private Image mapImage;
	/** 地图数据,对应着地图图块图片的标题索引 */
	private byte[][] mapArray;

	/**
	 * Per-tile transform passed to Win.drawRegion; when null, every tile gets 0.
	 */
	private byte[][] mapFlip;
	/** 缓冲区中的Graphics */
	private Graphics carGp;

	/** 缓冲区宽度 */
	private final int bufWidth;
	/** 地图宽长度数量 */
	private int bufWNum;
	/** 缓冲区高度 */
	private final int bufHeight;
	/** 地图高长度数量 */
	private int bufHNum;

	/**
	 * Largest view offsets, the map's pixel size minus the screen's; scroll clamps to these.
	 */
	private int bufW, bufH;
	/** 地图偏移 */
	public int mapOffx, mapOffy;

	/** xy标题宽度 */
	private int titleSize;

	/** 游标 */
	public int carx, cary;

	/** 图块图片中x标题长度数量 */
	private int imageTitleWidthNum;

	/** 缓冲区大小 */
	private final int buffSize;
	/** 屏幕高度 */
	private final int scrHeight;
	/** 屏幕宽度 */
	private final int scrWidth;

	// 是否允许滚动时更新缓冲区
	boolean op = true;

	/**
	 * 构造方法.
	 * 
	 * @param scrWidth
	 *            :缓冲区要设置为屏幕的宽度
	 * @param scrHeight
	 *            :缓冲区要设置为屏幕的高度
	 * @param titleLength
	 *            :地图显示区标题的单位长度
	 */
	public CarmackMapBuffer(int scrWidth, int scrHeight, int titleLength) {
		this.scrWidth = scrWidth;
		this.scrHeight = scrHeight;
		this.titleSize = titleLength;
		this.buffSize = titleLength << 1;
		// Each loop rounds the screen size up to whole tiles, and the buffer adds two more. For
		// example, a 170-pixel screen with 16-pixel tiles gives v = 176 and bufWidth = 208, which
		// is 13 tiles.
		int v = 0;
		for (v = 0; v < this.scrWidth; v += titleLength)
			;
		this.bufWidth = this.buffSize + v;
		for (v = 0; v < this.scrHeight; v += titleLength)
			;
		this.bufHeight = this.buffSize + v;
		this.carTitleWidthNum = this.bufWidth / this.titleSize;
		this.carTitleHeightNum = this.bufHeight / this.titleSize;
		this.carBuffer = Image.createImage(this.bufWidth, this.bufHeight);
		this.carGp = this.carBuffer.getGraphics();
	}

	/**
	 * 添加地图信息
	 * 
	 * @param mapImage
	 * @param mapArray
	 * @param flip
	 */
	public void setMap(Image mapImage, byte[][] mapArray, byte[][] flip) {
		this.mapImage = mapImage;
		this.mapArray = mapArray;
		this.mapFlip = flip;

		// Rows come from the outer index and columns from row 0, so mapArray is [row][column] and
		// must be non-empty and rectangular.
		this.bufHNum = this.mapArray.length;
		this.bufWNum = this.mapArray[0].length;

		this.bufW = this.bufWNum * this.titleSize - scrWidth;
		this.bufH = this.bufHNum * this.titleSize - scrHeight;
		this.imageTitleWidthNum = mapImage.getWidth() / this.titleSize;
		initBuffer();
	}

	/** ****************************缓冲区操作************************************** */
	/** 把地图区的标题对应的图片画到缓冲区上 */
	public void initBuffer() {
		// Fills the buffer from map row 0 and column 0, which matches the cursors only while carx
		// and cary are 0; releaseRes resets them before calling this.
		for (int i = 0; i < this.carTitleHeightNum; i++) {
			for (int j = 0; j < this.carTitleWidthNum; j++) {
				// 计算g的x轨迹
				int cx = getMapX(i, j);
				// 计算g的y轨迹
				int cy = getMapY(i, j);
				int flip = getFlip(i, j);
				Win.drawRegion(this.carGp, this.mapImage, cx, cy,
						this.titleSize, this.titleSize, j * this.titleSize, i
								* this.titleSize, flip, true);
			}
		}
	}

	/**
	 * 从指定位置初始化一次
	 * 
	 * @param offx
	 * @param offy
	 */
	public void initBuffer(int offx, int offy) {
		// Redraws buffer cells from tile row offy and column offx onward, using the same indices
		// into the map, so it also assumes cursors at 0.
		for (int i = offy; i < this.carTitleHeightNum; i++) {
			for (int j = offx; j < this.carTitleWidthNum; j++) {
				// 计算g的x轨迹
				int cx = getMapX(i, j);
				// 计算g的y轨迹
				int cy = getMapY(i, j);
				int flip = getFlip(i, j);
				Win.drawRegion(this.carGp, this.mapImage, cx, cy,
						this.titleSize, this.titleSize, j * this.titleSize, i
								* this.titleSize, flip, true);
			}
		}
	}

	/**
	 * 执行一个画平面的动作，画出整个从绝对位置x,y开始的地图。
	 */
	public void drawMap(Graphics g, int x, int y) {
		// Because the buffer wraps, the view is drawn in four pieces: from (tempx, tempy) to the
		// buffer's far edges, then the parts wrapped round to its left and top. For example,
		// bufWidth 208, a 176-pixel screen and mapOffx 250 give tempx 42 and rightWidth 166, so
		// the left-edge piece is 10 pixels wide and lands at x + 166.
		int tempx = this.mapOffx % this.bufWidth;
		int tempy = this.mapOffy % this.bufHeight;
		int rightWidth = this.bufWidth - tempx;
		int rightHeight = this.bufHeight - tempy;
		Win.drawRegion(g, this.carBuffer, tempx, tempy, rightWidth, rightHeight,
				x, y, 0, true);
		Win.drawRegion(g, this.carBuffer, 0, tempy, this.scrWidth - rightWidth,
				rightHeight, x + rightWidth, y, 0, true);
		Win.drawRegion(g, this.carBuffer, tempx, 0, rightWidth, this.scrHeight
				- rightHeight, x, y + rightHeight, 0, true);
		Win.drawRegion(g, this.carBuffer, 0, 0, this.scrWidth - rightWidth,
				this.scrHeight - rightHeight, x + rightWidth, y + rightHeight,
				0, true);
	}

	/** ***************************地图操作*************************************** */
	public void scroll(int x, int y) {
		// A move to a negative offset is ignored. A move past the far limit clamps that offset and
		// returns before the buffer or the other axis is touched. With op false, an in-range move
		// changes nothing, because updateBuffer is what stores the offsets.
		int newX = x + this.mapOffx;
		int newY = y + this.mapOffy;
		if ((newX >= 0) && (newY >= 0)) {
			if (newX > this.bufW) {
				this.mapOffx = bufW;
				return;
			}
			if (newY > this.bufH) {
				this.mapOffy = this.bufH;
				return;
			}
			if (this.op) {
				updateBuffer(newX, newY);
			}
		}
	}

	/**
	 * 更新地图缓冲区: 从地图区滚动的
	 * 
	 * @param x
	 *            :首先更新地图区的x轨迹坐标(地图绝对坐标)
	 * @param y
	 *            :更新地图区的y轨迹坐标(地图绝对坐标)
	 */
	public void updateBuffer(int x, int y) {
		// Going left or up, the cursor steps back first, and the newly exposed column or row is
		// drawn into its own slot. Each direction moves at most one tile per call, so a longer
		// jump needs later calls before the buffer catches up.
		mapOffx = x;
		mapOffy = y;
		// 向右更新缓冲区
		if (x > carx + buffSize) {
			// Once the view is more than two tiles past the cursor, map column (carx + bufWidth) /
			// tile size is drawn into the slot of the cursor's column, which is leaving the view.
			// For example, with 16-pixel tiles, bufWidth 208, carx 0 and x 40, column 13 is drawn
			// at buffer x 0. Beyond the map's last column nothing is drawn and carx stays.
			int indexMapLastX = getIndexBuffLastX();
			// 在地图宽度内
			if (indexMapLastX < bufWNum) {
				// 模拟进行增加图片的动作
				copyBufferX(indexMapLastX, // 地图标题索引x值
						getIndexCarY(), // 地图标题的索引y值
						getTitleHeight(), // 窄缓存标题由的长度
						getBufferCarX(), // 缓存轨迹x的位置
						getBufferCarY()); // 缓存轨迹y的位置
				// 轨迹更新
				carx += titleSize;
			}
		}
		// 向左更新缓冲区
		if (x < carx) {
			// 轨迹更新
			carx -= titleSize;
			// 模拟进行增加图片的动作
			copyBufferX(getIndexCarX(), // 地图标题索引x值
					getIndexCarY(), // 地图标题的索引y值
					getTitleHeight(), // 窄缓存标题由的长度
					getBufferCarX(), // 缓存轨迹x的位置
					getBufferCarY()); // 缓存轨迹y的位置
		}
		// 向下更新缓冲区
		if (y > cary + buffSize) {
			// Rows work like columns: the row just below the buffer goes into the cursor row's
			// slot, unless it lies past the map's bottom.
			int indexMapLastY = getIndexBuffLastY();
			if (indexMapLastY < this.bufHNum) {
				// 模拟进行增加图片的动作
				copyBufferY(getIndexCarX(),// 地图标题索引x值
						indexMapLastY,// 地图标题的索引y值
						getTitleWidth(), // 窄缓存标题由的长度
						getBufferCarX(), // 缓存轨迹x的位置
						getBufferCarY());// 缓存轨迹y的位置
				// 轨迹更新
				cary += titleSize;
			}
		}
		// 向上更新缓冲区
		if (y < cary) {
			// 轨迹更新
			cary -= titleSize;
			// 模拟进行增加图片的动作
			copyBufferY(getIndexCarX(),// 地图标题索引x值
					getIndexCarY(),// 地图标题的索引y值
					getTitleWidth(), // 窄缓存标题由的长度
					getBufferCarX(), // 缓存轨迹x的位置
					getBufferCarY());// 缓存轨迹y的位置
		}
	}

	/**
	 * 根据地图数据判断图片水平或垂直翻转
	 * 
	 * @param row
	 * @param col
	 * @return
	 */
	private int getFlip(int row, int col) {
		return ((this.mapFlip != null) && (row >= 0) && (col >= 0)
				&& (row < this.mapFlip.length) && (col < this.mapFlip[0].length)) ? this.mapFlip[row][col]
				: 0;
	}

	/**
	 * 该方法是计算缓冲区g的坐标trailX:得到缓冲区G的x值
	 * 
	 * @param row
	 *            :地图的顶点位置数列索引.
	 * @param col
	 *            :地图的顶点位置行索引.
	 */
	private int getMapX(int row, int col) {
		// 进行定位x的位置
		int x = 0;
		if ((this.mapArray != null) && (row >= 0) && (col >= 0)
				&& (row < this.mapArray.length)
				&& (col < this.mapArray[0].length)) {
			// Stored values are tile numbers counted from 1, and their sign is ignored; 0 gives
			// -1. For example, with 8 tiles per image row, value 11 gives x = (10 % 8) = 2 tiles
			// here and y = (10 / 8) = 1 tile in getMapY.
			int indexX = Math.abs(this.mapArray[row][col]);
			if (indexX == 0) {
				x = -1;// 透明
			} else {
				x = ((indexX - 1) % imageTitleWidthNum) * this.titleSize;
			}
		} else {
			x = ERR;
		}
		return x;
	}

	/**
	 * 该方法是计算缓冲区g的坐标trailY:得到缓冲区G的y值
	 * 
	 * @param row
	 *            :地图的顶点位置数列索引.
	 * @param col
	 *            :地图的顶点位置行索引.
	 */
	private int getMapY(int row, int col) {
		int y = 0;
		if ((this.mapArray != null) && (row >= 0) && (col >= 0)
				&& (row < this.mapArray.length)
				&& (col < this.mapArray[0].length)) {
			int indexY = Math.abs(this.mapArray[row][col]);
			if (indexY == 0) {
				y = -1;// 透明
			} else {
				y = ((indexY - 1) / imageTitleWidthNum) * this.titleSize;
			}
		} else {
			y = ERR;
		}
		return y;
	}

	/**
	 * 得到缓冲区中的Graphics
	 * 
	 * @return 缓冲区中的Graphics
	 */
	public Graphics getGraphics() {
		return this.carGp;
	}

	/**
	 * 得到缓冲区
	 * 
	 * @return 缓冲区
	 */
	public Image getImage() {
		return this.carBuffer;
	}

	/**
	 * copy缓冲区中的x轴
	 */
	private void copyBufferX(int indexMapx, int indexMapy, int titleHeight,
			int destx, int desty) {
		// Draws one map column starting at map row indexMapy. The first titleHeight tiles run from
		// desty down to the buffer's bottom, and the rest wrap to its top. For example, 16-pixel
		// tiles, bufHeight 208 and cary 48 give titleHeight 10, so rows 0 to 9 land at y 48 to 192
		// and rows 10 to 12 at y 0 to 32.
		for (int j = 0; j < titleHeight; j++) {
			int mapImagex = this.getMapX((indexMapy + j), indexMapx);
			int mapImagey = this.getMapY((indexMapy + j), indexMapx);
			int flip = this.getFlip(indexMapy + j, indexMapx);
			int vy = (this.titleSize * j) + desty;
			Win.drawRegion(this.carGp, this.mapImage, mapImagex, mapImagey,
					this.titleSize, this.titleSize, destx, vy, flip, true);
		}
		for (int k = titleHeight; k < this.carTitleHeightNum; k++) {
			int mapImagex = this.getMapX((indexMapy + k), indexMapx);
			int mapImagey = this.getMapY((indexMapy + k), indexMapx);
			int flip = this.getFlip(indexMapy + k, indexMapx);
			int vy = (k - titleHeight) * this.titleSize;
			Win.drawRegion(this.carGp, this.mapImage, mapImagex, mapImagey,
					this.titleSize, this.titleSize, destx, vy, flip, true);
		}
	}

	/**
	 * 向缓冲区中复制y轴
	 */
	private void copyBufferY(int indexMapx, int indexMapy, int titleWidth,
			int destx, int desty) {
		// Works like copyBufferX for one map row: titleWidth tiles run from destx to the right
		// edge, and the rest wrap to x 0.
		for (int i = 0; i < titleWidth; i++) {
			int mapImagex = this.getMapX(indexMapy, indexMapx + i);
			int mapImagey = this.getMapY(indexMapy, indexMapx + i);
			int flip = this.getFlip(indexMapy, indexMapx + i);
			int vx = (this.titleSize * i) + destx;
			Win.drawRegion(this.carGp, this.mapImage, mapImagex, mapImagey,
					this.titleSize, this.titleSize, vx, desty, flip, true);
		}
		for (int k = titleWidth; k < this.carTitleWidthNum; k++) {
			int mapImagex = this.getMapX(indexMapy, indexMapx + k);
			int mapImagey = this.getMapY(indexMapy, indexMapx + k);
			int flip = this.getFlip(indexMapy, indexMapx + k);
			int vx = (k - titleWidth) * this.titleSize;
			Win.drawRegion(this.carGp, this.mapImage, mapImagex, mapImagey,
					this.titleSize, this.titleSize, vx, desty, flip, true);
		}
	}

	/** ********************************判断标识**************************************** */
	/** 得到地图数据对应地图区的x轨迹 */
	private int getIndexCarX() {
		return this.carx / this.titleSize;
	}

	/** 得到地图数据对应着缓冲区的y轨迹 */
	private int getIndexCarY() {
		return this.cary / this.titleSize;
	}

	/** 得到缓冲区x轨迹 */
	private int getBufferCarX() {
		return this.carx % this.bufWidth;
	}

	/** 得到缓冲区y轨迹 */
	private int getBufferCarY() {
		return this.cary % this.bufHeight;
	}

	/**
	 * 返回要绘出的地图左上角在绘出时需要对应的x轨迹
	 */
	private int getIndexBuffLastX() {
		return (this.carx + this.bufWidth) / this.titleSize;
	}

	/**
	 * 返回要绘出的地图左上角在绘出时需要对应的y轨迹
	 */
	private int getIndexBuffLastY() {
		return (this.cary + this.bufHeight) / this.titleSize;
	}

	/**
	 * 得到绘造缓冲窄区时的高度
	 */
	private int getTitleHeight() {
		return (this.bufHeight - (this.cary % this.bufHeight)) / this.titleSize;
	}

	/**
	 * 得到绘造缓冲窄区时的长度
	 */
	private int getTitleWidth() {
		return (this.bufWidth - (this.carx % this.bufWidth)) / this.titleSize;
	}

	/**
	 * 释放资源
	 */
	public void releaseRes() {
		// Returns the view and cursors to the map's top-left and redraws the buffer to match; the
		// images and map arrays are kept.
		mapOffx = 0;
		mapOffy = 0;
		carx = 0;
		cary = 0;
		initBuffer();
	}
}
