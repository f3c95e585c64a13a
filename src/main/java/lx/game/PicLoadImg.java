package lx.game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Win's image cache: each path is loaded once and kept with its index.
 */
public class PicLoadImg {
	Vector paths = new Vector();
	Vector images = new Vector();

	/**
	 * Swaps a sheet: the old path's image is dropped, and the index of the new path is returned when
	 * it is already loaded, else -1.
	 */
	public int updataPicImg(String oldPath, String newPath) {
		int old = paths.indexOf(oldPath);
		// Swapping a path for itself keeps it, so its index is returned.
		if (old != -1 && !oldPath.equals(newPath)) {
			// paths and images are removed at the same index so that the two vectors stay
			// parallel.
			paths.removeElementAt(old);
			images.removeElementAt(old);
		}
		return paths.indexOf(newPath);
	}

	public Image getImage(int index) {
		return (Image) images.elementAt(index);
	}

	public Image loadImagePic(String path) {
		int i = paths.indexOf(path);
		if (i != -1)
			return getImage(i);
		Image img = Win.loadImageRes(path);
		// A failed load is not cached, so the next call tries again.
		if (img != null) {
			paths.addElement(path);
			images.addElement(img);
		}
		return img;
	}
}
