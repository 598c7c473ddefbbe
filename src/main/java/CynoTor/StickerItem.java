/*
 * Has the same fields and accessors as Sticker but no constructor and no setters for bitmap,
 * matrix, paint or the point arrays, so those stay null and scale starts at 0; only scale and the
 * selection flag can be changed.
 */
package CynoTor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

public class StickerItem {
    private Bitmap bitmap;
    private Matrix matrix;
    private Paint paint;
    private float scale;

    private float[] mappedPoints;
    private float[] originalPoints;
    private boolean selected;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Paint getPaint() {
        return paint;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float[] getMappedPoints() {
        return mappedPoints;
    }

    public float[] getOriginalPoints() {
        return originalPoints;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
