package CynoTor;

/**
 * Basic point data class, used in GeometryUtils
 */
public class PointD {

    /**
     * Both coordinates read 0 until setPosition is called.
     */
    private double x;
    private double y;

    public double getX() {
        return x;
    }

    public void setPosition(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getY() {
        return y;
    }
}
