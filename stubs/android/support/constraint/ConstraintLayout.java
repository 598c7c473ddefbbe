package android.support.constraint;

import android.widget.FrameLayout;

/**
 * Stand-in for the support library's ConstraintLayout, of which the editor uses only the layout
 * params. Here they are FrameLayout params, so the FrameLayouts that hold the editor's overlays
 * take them, placing each at its parent's origin.
 */
public class ConstraintLayout {

    public static class a_2 extends FrameLayout.LayoutParams {
        public a_2(int width, int height) {
            super(width, height);
        }
    }
}
