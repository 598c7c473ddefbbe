/*
 * Holds one sticker's bitmap, the matrix that places it, a white anti-aliased 2-pixel outline
 * paint, a tracked scale and a selection flag. The constructor centres the bitmap in the given
 * area and records its corners and centre in bitmap coordinates, which onDraw maps through the
 * matrix into mappedPoints.
 */
package CynoTor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Sticker data: bitmap, transform matrix, outline paint, scale and corner/center points.
 */
public class Sticker {

    private Bitmap bitmap;
    private Matrix matrix;
    private Paint paint;

    /**
     * Bookkeeping only: setScale does not touch the matrix, so code that scales the matrix must
     * update this value too.
     */
    private float scale = 1.0f;// initial scale
    private float[] mappedPoints = new float[10];// corner and center points after the matrix is applied
    private float[] originalPoints;// 4 corner points + one center point in bitmap coordinates
    private boolean selected;

    public Sticker(Bitmap bitmap, int screenWidth, int screenHeight) {
        super();
        this.bitmap = bitmap;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);

        // initial matrix
        matrix = new Matrix();
        // Integer division truncates toward zero, so a 1080-wide area with a 301-wide bitmap gives
        // 779 / 2 = 389.
        matrix.postTranslate((screenWidth - bitmap.getWidth()) / 2, (screenHeight - bitmap.getHeight()) / 2);

        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // Order is top-left, top-right, bottom-right, bottom-left, then centre at indices 8 and 9;
        // a 200x100 bitmap gives {0,0,200,0,200,100,0,100,100,50}.
        originalPoints = new float[]{0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
    }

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

    /**
     * Returns the live array, so callers read and write this sticker's own buffer.
     */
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
