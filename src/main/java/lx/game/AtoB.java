/*
 * Finds a four-way grid path between two map cells. A numbered wave spreads out from the start,
 * then a walk from the goal follows ever smaller numbers back to it. getPath copies a window
 * around the start into a fresh [x][y] array, so the caller's map is only read. The static size
 * sets the window's half-width and falls back to 10 when it is not positive. The returned Vector
 * holds int[]{x, y} map cells, from the one beside the goal back to the start, or nothing when no
 * route is traced.
 */
package lx.game;

import java.util.Vector;

public class AtoB {

	// 大小
	static int size = 0;

	/**
	 * True only for an in-bounds cell holding 0, that is, open and not yet reached by the wave.
	 */
	static boolean testArray(int g[][], int x, int y) {
		return ((g != null) && (x >= 0) && (x < g.length) && (y >= 0)
				&& (y < g[0].length) && g[x][y] == 0);
	}

	static int getArray(int g[][], int x, int y) {
		return ((g != null) && (x >= 0) && (x < g.length) && (y >= 0) && (y < g[0].length)) ? g[x][y]
				: -1;
	}

	// 寻路. g 地图数组, x y 起点坐标, x1 y1 终点坐标
	static Vector getPath(int[][] g, int x, int y, int x1, int y1) {
		Vector vec = new Vector();
		// The window spans size cells each side of the start, clipped to the map; xl and yl are
		// exclusive. For example, size 10 and x=3 give xs=0 and xl=13.
		if (size <= 0) {
			size = 10;
		}
		int num = size;
		int xs = x - num;
		int ys = y - num;
		int xl = x + num;
		int yl = y + num;
		if (xs < 0) {
			xs = 0;
		}
		if (ys < 0) {
			ys = 0;
		}
		if (xl >= g[0].length) {
			xl = g[0].length;
		}
		if (yl >= g.length) {
			yl = g.length;
		}
		x = x - xs;
		y = y - ys;
		x1 = x1 - xs;
		y1 = y1 - ys;

		int[] k = { (xl - xs), (yl - ys) };
		// The map is read as g[y][x] while the window is g1[x][y]. Only blocked (negative) map
		// cells carry over, as -1, and every other cell starts at 0.
		int[][] g1 = new int[k[0]][k[1]];

		for (int i = 0; i < g1.length; i++) {
			for (int j = 0; j < g1[i].length; j++) {
				if (g[j + ys][i + xs] < 0) {
					g1[i][j] = -1;
				}
			}
		}
		g = g1;
		// 终点值
		int end = 9999;
		int res = 1;
		// 是否继续搜索
		boolean isLoop = true;
		// Nothing is searched when the start or goal lies outside the window, the two are too far
		// apart on an axis, or either sits on a blocked cell.
		if (x < 0 || x >= g.length || y < 0 || y >= g[0].length || x1 < 0
				|| x1 >= g.length || y < 0 || y1 >= g[0].length
				|| x < x1 - num || x >= x1 + num || y < y1 - num || y >= y1
				+ num || g[x][y] < 0 || g[x1][y1] < 0) {
		} else {
			g[x][y] = res; // 把开始位置置1

			g[x1][y1] = end; // 把结束的位置设置为某数值
			// juli is only printed, and only when start and goal coincide; then no path is built
			// and vec stays empty.
			int numx = Math.abs(x - x1);
			int numy = Math.abs(y - y1);
			if (numx == 0) {
				numx = x;
			}
			if (numy == 0) {
				numy = y;
			}
			int juli = numx + numy;
			if (x == x1 && y == y1) {
				System.out.println("距离=" + juli);
			} else {
				int i = 0;

				// Pass n gives each open neighbour of a cell holding n the value n+1, so every
				// reached cell holds 1 plus its steps from the start. Seeing the goal's 9999
				// beside an expanded cell stops the spreading, but res still counts on to 40,
				// which caps the route length.
				for (i = 0; i < 40; i++)// 最多进行循环的次数为40
				{
					if (isLoop) {
						for (int i1 = 0; i1 < g.length; i1++) {
							for (int j1 = 0; j1 < g[i1].length; j1++) {
								if (g[i1][j1] == res) {
									int oo = res + 1;
									if (testArray(g, i1 + 1, j1)) {
										g[i1 + 1][j1] = oo;

									}
									if (testArray(g, i1 - 1, j1)) {
										g[i1 - 1][j1] = oo;

									}
									if (testArray(g, i1, j1 - 1)) {
										g[i1][j1 - 1] = oo;

									}
									if (testArray(g, i1, j1 + 1)) {
										g[i1][j1 + 1] = oo;

									}

									// 检查是否找到终点
									int[] dd = new int[] { -1, -1, -1, -1 };
									dd[0] = getArray(g, i1 - 1, j1);
									dd[1] = getArray(g, i1 + 1, j1);
									dd[2] = getArray(g, i1, j1 - 1);
									dd[3] = getArray(g, i1, j1 + 1);
									for (int k1 = 0; k1 < dd.length; k1++) {
										if (dd[k1] == end) {
											System.out
													.println("找到目标点!!!!!!!!!!!!!!!!!!!!");
											isLoop = false;
											break;
										}
									}
								}
							}
						}
					}
					res++;
				}
				System.out.println("res=" + res);
				System.out.println("--------------------------");
				for (int i1 = 0; i1 < g.length; i1++) {
					for (int j1 = 0; j1 < g[i1].length; j1++) {
						System.out.print("\t" + g[i1][j1]);
					}
					System.out.println();
				}
				System.out.println("--------------------------");

				// 找到终点了，现在反求,找要走的路
				for (int k1 = 0; k1 < 40; k1++) {
					int[] dd = new int[] { 9999, 9999, 9999,
							9999 };
					dd[0] = getArray(g, x1 - 1, y1);
					dd[1] = getArray(g, x1 + 1, y1);
					dd[2] = getArray(g, x1, y1 - 1);
					dd[3] = getArray(g, x1, y1 + 1);
					// 找是哪个是最小的...
					int ddd = 9999;
					int kss = -1;
					for (int k2 = 0; k2 < dd.length; k2++) {
						// Blocked (-1) and unreached (0) cells are skipped. When no neighbour
						// qualifies, kss stays -1 and the trace takes no step.
						if (dd[k2] < ddd && dd[k2] > 0) {
							ddd = dd[k2];
							kss = k2;
						}
					}
					switch (kss) {
					case 0:
						x1--;
						break;
					case 1:
						x1++;
						break;
					case 2:
						y1--;
						break;
					case 3:
						y1++;
						break;
					}
					if (kss >= 0 && kss <= 3) {
						vec.addElement(new int[] { (x1 + xs), (y1 + ys) });
					}
					if (x1 == x && y1 == y) {
						g = null;
						break;
					}
				}
				g = null;
				// An unreached goal leaves no trace.
				if (vec.size() == 0)
					return vec;
				int[] xx = (int[]) vec.elementAt(vec.size() - 1);
				System.out.println((xx[0]) + "   " + (xx[1]) + "  " + (x + xs)
						+ "  " + (y + ys));
				// A trace that used up its 40 steps without landing on the start is discarded.
				if (xx[0] != (x + xs) || xx[1] != (y + ys)) {
					vec.removeAllElements();
				}
			}
		}
		return vec;
	}
}
