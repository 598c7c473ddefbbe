package CynoTor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Static utility class to do common geometry calculation.
 */
public class GeometryUtils {

    private static Point screenSize;


    /**
     * Euclidean distance: (0,0) to (3,4) is 5.
     */
    public static double distance(double x1, double y1, double x2, double y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        return Math.sqrt(x * x + y * y);
    }

    /**
     * @return screen size in pixels, cached after the first call;
     * the context must be an Activity
     */
    public static Point getScreenSize(Context context) {
        // The first display size is kept for the life of the process; later size or rotation
        // changes are not picked up.
        if (screenSize != null) return screenSize;
        WindowManager windowManager = ((Activity) context).getWindowManager();
        screenSize = new Point();
        windowManager.getDefaultDisplay().getSize(screenSize);
        return screenSize;
    }

    public static PointD midpoint(double x1, double y1, double x2, double y2) {
        PointD point = new PointD();
        point.setPosition((x1 + x2) / 2, (y1 + y2) / 2);
        return point;
    }
}
