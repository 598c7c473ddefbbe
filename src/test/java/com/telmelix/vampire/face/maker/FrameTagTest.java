/*
 * Robolectric tests of the editor's frame and tag tools. One picks frame group 2 and expects its
 * eight-frame grid. It lays the last frame over the photo, then clears it with group 0. The other
 * shows the tag field centred on the photo and drags it with touches sent to rl_tag. It then
 * checks when the cancel button shows and that cancel clears the tag.
 */
package com.telmelix.vampire.face.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import CynoTor.ImageHolder;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameTagTest extends OpenedEditor {

    private Bitmap frame() {
        // The bitmap held by frame_image, the layer drawn over the photo.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.frame_image)).getDrawable()).getBitmap();
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Touches go to rl_tag at a fixed x of 100; only y changes between calls.
        editor.findViewById(R.id.rl_tag).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    public void frameTapLaysItOverThePhotoAndNoneClearsIt() {
        editor.findViewById(R.id.layout_frame).performClick();
        assertEquals(View.VISIBLE, editor.recyclerFrame.getVisibility());
        // AppHost.item scrolls the row into view so it is bound; the idle after the click lets the
        // grid lay out its cells for getChildAt.
        AppHost.item(editor.recyclerFrame, 2).findViewById(R.id.img_frame_1).performClick();
        AppHost.idle();
        GridView grid = editor.findViewById(R.id.gridView);
        assertEquals(8, grid.getAdapter().getCount());

        grid.getChildAt(7).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        // Expects a coloured frame edge at the corner and a clear middle.
        assertEquals(Color.rgb(0, 172, 193), frame().getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, frame().getPixel(150, 150));

        AppHost.item(editor.recyclerFrame, 0).findViewById(R.id.img_frame_1).performClick();
        // Group 0 acts as None: the frame becomes a clear bitmap of the photo's own size.
        assertEquals(ImageHolder.bitmap.getWidth(), frame().getWidth());
        assertEquals(ImageHolder.bitmap.getHeight(), frame().getHeight());
        assertEquals(Color.TRANSPARENT, frame().getPixel(0, 0));
    }

    @Test
    public void tagSitsAcrossThePhotoMovesByTheDragAndCancelClearsIt() {
        EditText tag = editor.findViewById(R.id.tag_edit_text);
        View cancel = editor.findViewById(R.id.cancle_tag);
        View photo = editor.findViewById(R.id.mainImag);
        editor.findViewById(R.id.layout_tag).performClick();
        assertEquals(View.VISIBLE, tag.getVisibility());
        assertTrue(tag.getHeight() > 0);
        // Centred vertically on the photo: the tag's top sits at half the height left over.
        float middle = (photo.getHeight() - tag.getHeight()) / 2f;
        assertEquals(middle, tag.getY(), 1f);

        // A drag that starts on the photo above the tag, not on the tag field.
        touch(MotionEvent.ACTION_DOWN, 20);
        touch(MotionEvent.ACTION_MOVE, 50);
        // The tag follows the finger's 50 − 20 = 30 px, though the drag began above it.
        assertEquals(middle + 30, tag.getY(), 1f);
        // The cancel button tracks the tag 3 px lower and stays hidden while the drag goes on.
        assertEquals(tag.getY() + 3, cancel.getY(), 0.01f);
        assertEquals(View.GONE, cancel.getVisibility());
        touch(MotionEvent.ACTION_UP, 50);
        // Releasing the touch shows the cancel button.
        assertEquals(View.VISIBLE, cancel.getVisibility());

        // Choosing the sticker tool hides cancel, and the same drag then no longer moves the tag.
        editor.findViewById(R.id.icEmoji).performClick();
        assertEquals(View.GONE, cancel.getVisibility());
        touch(MotionEvent.ACTION_DOWN, 20);
        touch(MotionEvent.ACTION_MOVE, 80);
        // The tag stays where the first drag left it.
        assertEquals(middle + 30, tag.getY(), 1f);

        tag.setText("Bite");
        // Clicking the tag field brings the cancel button back.
        tag.performClick();
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // Cancel empties and hides the tag field and hides itself.
        cancel.performClick();
        assertEquals("", tag.getText().toString());
        assertEquals(View.GONE, tag.getVisibility());
        assertEquals(View.GONE, cancel.getVisibility());
    }
}
