package com.telmelix.vampire.face.maker.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

/**
 * The lomo look: stronger contrast and saturation, and corners that darken away from the centre.
 */
public class LomoEffect {

    /**
     * Returns a new bitmap of the source's size; the source stays as it was.
     */
    public Bitmap apply(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        // Saturation 1.4, then contrast 1.3 around mid-grey.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1.4f);
        matrix.postConcat(new ColorMatrix(new float[]{
                1.3f, 0, 0, 0, -38,
                0, 1.3f, 0, 0, -38,
                0, 0, 1.3f, 0, -38,
                0, 0, 0, 1, 0}));
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(source, 0, 0, paint);

        // Clear in the middle, darkening to the corners.
        Paint vignette = new Paint();
        vignette.setShader(new RadialGradient(w / 2f, h / 2f, (float) Math.hypot(w, h) / 2,
                new int[]{0x00000000, 0x00000000, 0xB0000000}, new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, vignette);
        return result;
    }
}
