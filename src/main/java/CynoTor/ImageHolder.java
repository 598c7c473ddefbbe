package CynoTor;

import android.graphics.Bitmap;

/**
 * Static holder for a shared bitmap.
 */
public class ImageHolder {
    /**
     * One shared reference: assigning replaces it for every reader; null until first set.
     */
    public static Bitmap bitmap;
}
