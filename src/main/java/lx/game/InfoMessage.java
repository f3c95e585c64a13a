/*
 * Opens a centred 176x204 grow-in message box, shrunk to fit the screen, on the Info stack.
 */
package lx.game;

public class InfoMessage{

	public static void addInfoMessage(String infoTxt, String infoName) {
		int w = 176;
		int h = 204;
		if (w > Win.gameWidth) {
			w = Win.gameWidth;
		}
		if (h > Win.gameHeight) {
			h = Win.gameHeight;
		}
		int x = (Win.gameWidth - w) / 2;
		int y = (Win.gameHeight - h) / 2;
        Info info = new Info(infoName, infoTxt, x, y, w, h, 1);
		Info.addInfo(info);
	}
}
