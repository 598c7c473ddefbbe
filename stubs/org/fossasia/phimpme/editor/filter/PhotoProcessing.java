package org.fossasia.phimpme.editor.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Stand-in for the native preset filter library, which can't be had: each preset is a colour
 * change of the kind its name says, drawn over a copy of the source at the given intensity.
 */
public class PhotoProcessing {

    /**
     * Returns a new bitmap of the source's size with the preset of that code blended at intensity
     * 0 (unchanged) to 100 (the full preset); any other code gives an unchanged copy.
     */
    public static Bitmap processImage(Bitmap source, int code, int intensity) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        ColorMatrix preset = preset(code, source);
        if (preset != null) {
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(preset));
            paint.setAlpha(Math.max(0, Math.min(100, intensity)) * 255 / 100);
            new Canvas(result).drawBitmap(source, 0, 0, paint);
        }
        return result;
    }

    private static ColorMatrix preset(int code, Bitmap source) {
        switch (code) {
            case 201: return tone(1.3f, 1.1f, 1.0f, 0.9f, 0);     // sajuno: warm and vivid
            case 202: return tone(1.1f, 1.1f, 0.9f, 1.1f, 20);    // manglow: magenta glow
            case 203: return tone(0.6f, 1.0f, 1.0f, 1.0f, 25);    // palacia: pale
            case 204: return tone(1.0f, 1.4f, 1.4f, 1.4f, -51);   // anax: hard contrast
            case 205: return tone(0f, 1.2f, 1.0f, 0.75f, 0);      // sepia
            case 206: return tone(0f, 0.6f, 0.9f, 1.2f, 10);      // cyano: cyanotype blue
            case 207: return tone(0f, 1.0f, 1.0f, 1.0f, 0);       // b/w
            case 208: return tone(0f, 1.5f, 1.5f, 1.5f, -64);     // ansel: contrasty b/w
            case 210: return stretch(source);                     // hist equai
            case 213: return tone(1.0f, 1.0f, 1.3f, 1.0f, 0);     // green boost
            case 214: return tone(1.0f, 1.3f, 1.0f, 1.0f, 0);     // boost red
            case 215: return tone(1.0f, 1.0f, 1.0f, 1.3f, 0);     // blue boost
            case 216: return tone(1.6f, 1.0f, 1.0f, 1.0f, 0);     // colour enhance
            case 217: return tone(1.0f, 0.7f, 1.0f, 1.0f, 20);    // cyanisation
            case 218: return tone(0.8f, 0.7f, 0.7f, 0.7f, 50);    // fade
            case 222: return tone(1.0f, 1.1f, 0.8f, 1.2f, 0);     // violet tone
            case 223: return tone(1.0f, 1.15f, 1.15f, 0.85f, 0);  // yellow enhance
            default: return null;
        }
    }

    /**
     * Saturation, then each channel scaled and the offset added.
     */
    private static ColorMatrix tone(float saturation, float red, float green, float blue, float offset) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        matrix.postConcat(new ColorMatrix(new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0}));
        return matrix;
    }

    /**
     * Spreads the brightness histogram over the full range: the darkest and brightest 1% of the
     * pixels' brightness become 0 and 255.
     */
    private static ColorMatrix stretch(Bitmap source) {
        int[] pixels = new int[source.getWidth() * source.getHeight()];
        source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        int[] histogram = new int[256];
        for (int pixel : pixels) {
            histogram[(Color.red(pixel) * 3 + Color.green(pixel) * 6 + Color.blue(pixel)) / 10]++;
        }
        int low = 0, high = 255, seen = 0;
        while (low < 254 && (seen += histogram[low]) < pixels.length / 100) low++;
        seen = 0;
        while (high > low + 1 && (seen += histogram[high]) < pixels.length / 100) high--;
        float scale = 255f / (high - low);
        return tone(1.0f, scale, scale, scale, -low * scale);
    }
}
