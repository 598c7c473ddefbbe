/*
 * Robolectric tests of the editor's sticker layer, the static
 * VampireCamera_EditorActivity.stickerView. Stickers are added through the emoji button, a group
 * row and the grid, then touched through rl_tag, with a draw after each touch. Sticker state is
 * read back through the view's private stickers list by reflection and through each sticker's
 * matrix. The tests cover placing, dragging, turning and scaling by the handle, the scale range,
 * hit testing, deleting, bringing to the top, and the text dialog that adds text as a sticker.
 */
package com.telmelix.vampire.face.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import CynoTor.Sticker;
import CynoTor.VampireCamera_StickerBtn;

import com.telmelix.vampire.face.maker.VampireCamera_activities.VampireCamera_EditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StickerTest extends OpenedEditor {
    private VampireCamera_StickerBtn stickerView;

    @Before
    public void findStickerView() {
        // Read after OpenedEditor has opened the editor, because superclass @Before methods run
        // first.
        stickerView = VampireCamera_EditorActivity.stickerView;
    }

    /**
     * Adds sticker i of group 1 (a 96 px square) through the emoji button, the group row and the
     * grid; the view is 320 px wide, so the sticker spans 112..208 both ways.
     */
    private void addSticker(int i) {
        editor.findViewById(R.id.icEmoji).performClick();
        AppHost.item(editor.recyclerSticker, 0).findViewById(R.id.img_frame_1).performClick();
        AppHost.idle();
        ((GridView) editor.findViewById(R.id.gridView)).getChildAt(i).performClick();
        draw();
    }

    /**
     * Draws the sticker view, as the screen does after each change.
     */
    private Bitmap draw() {
        // Idles first so posted work and layout finish before drawing.
        AppHost.idle();
        Bitmap bitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        stickerView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Touches the photo, where rl_tag's listener gets the touch.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each touch is followed by a draw, so later assertions see the state after a redraw.
        editor.findViewById(R.id.rl_tag).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        draw();
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    @SuppressWarnings("unchecked")
    private List<Sticker> stickers() throws Exception {
        // The list is private, so it is read by reflection. A tap on a lower sticker moves it to
        // the end of this list.
        Field field = VampireCamera_StickerBtn.class.getDeclaredField("stickers");
        field.setAccessible(true);
        return (List<Sticker>) field.get(stickerView);
    }

    private float[] centre(Sticker sticker) {
        // (48, 48) is the middle of the 96 px sticker in its own coordinates; the matrix maps it
        // into the view.
        float[] centre = {48, 48};
        sticker.getMatrix().mapPoints(centre);
        return centre;
    }

    @Test
    public void stickerTapAddsItCentredAndSelectedOverThePhoto() throws Exception {
        editor.findViewById(R.id.icEmoji).performClick();
        assertEquals(View.VISIBLE, editor.recyclerSticker.getVisibility());
        AppHost.item(editor.recyclerSticker, 2).findViewById(R.id.img_frame_1).performClick();
        GridView grid = editor.findViewById(R.id.gridView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Group 2's grid holds 20 stickers.
        assertEquals(20, grid.getAdapter().getCount());

        addSticker(0);

        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, stickerView.getVisibility());
        assertTrue(stickers().get(0).isSelected());
        // On the 320 px wide view the centre is 320 / 2 = 160.
        assertEquals(160f, centre(stickers().get(0))[0], 0.01f);
        Bitmap shown = draw();
        // Group 1's first sticker has distinct colours at its top-left and bottom-right corners,
        // and white at the middle of its top edge.
        assertEquals(Color.rgb(229, 57, 53), shown.getPixel(112, 112));
        assertEquals(Color.rgb(30, 136, 229), shown.getPixel(208, 208));
        assertEquals(Color.WHITE, shown.getPixel(160, 112));
    }

    @Test
    public void touchesDragTurnAndDeleteTheSticker() throws Exception {
        addSticker(0);
        Sticker sticker = stickers().get(0);

        // A drag from the centre by (−20, −10) moves it from (160, 160) to (140, 150).
        touch(MotionEvent.ACTION_DOWN, 160, 160);
        touch(MotionEvent.ACTION_MOVE, 140, 150);
        touch(MotionEvent.ACTION_UP, 140, 150);
        assertEquals(140f, centre(sticker)[0], 0.01f);
        assertEquals(150f, centre(sticker)[1], 0.01f);

        // From the rotate handle at (188, 198) a quarter turn round the centre, twice as far out.
        touch(MotionEvent.ACTION_DOWN, 188, 198);
        touch(MotionEvent.ACTION_MOVE, 44, 246);
        touch(MotionEvent.ACTION_UP, 44, 246);
        // Scale is the finger's distance from the centre over the handle's: offset (48, 48)
        // becomes (−96, 96), so 96√2 / 48√2 = 2, turned 90 degrees.
        assertEquals(2f, sticker.getScale(), 0.01f);
        float[] corner = {96, 96};
        sticker.getMatrix().mapPoints(corner);
        assertEquals(44f, corner[0], 0.5f);
        assertEquals(246f, corner[1], 0.5f);

        // The local origin is the delete handle's corner; after the turn and scale it maps to (140
        // + 96, 150 − 96) = (236, 54).
        sticker.getMatrix().mapPoints(corner, new float[]{0, 0});
        tap(corner[0], corner[1]);
        assertEquals(0, stickerView.getTotalSize());
        // Deleting the last sticker hides the view.
        assertEquals(View.GONE, stickerView.getVisibility());
    }

    @Test
    public void onlyPointsOnTheStickerHitIt() throws Exception {
        addSticker(0);
        // (205, 205) lies inside the 112..208 square; (215, 160) is 7 px right of its edge, so
        // that tap deselects.
        tap(205, 205);
        assertTrue(stickers().get(0).isSelected());
        tap(215, 160);
        assertFalse(stickers().get(0).isSelected());
    }

    @Test
    public void scaleStepsOutside05To5AreDropped() throws Exception {
        addSticker(0);
        Sticker sticker = stickers().get(0);
        // The rotate handle's corner is 48√2 from the centre; the scale follows the finger's distance.
        touch(MotionEvent.ACTION_DOWN, 208, 208);
        touch(MotionEvent.ACTION_MOVE, 160 + 48 * 4.5f, 160 + 48 * 4.5f);
        assertEquals(4.5f, sticker.getScale(), 0.01f);
        // Scales of 6 and 0.4 lie outside 0.5..5, so those moves keep 4.5; 0.6 is inside and is
        // taken.
        touch(MotionEvent.ACTION_MOVE, 160 + 48 * 6, 160 + 48 * 6);
        assertEquals(4.5f, sticker.getScale(), 0.01f);
        touch(MotionEvent.ACTION_MOVE, 160 + 48 * 0.4f, 160 + 48 * 0.4f);
        assertEquals(4.5f, sticker.getScale(), 0.01f);
        touch(MotionEvent.ACTION_MOVE, 160 + 48 * 0.6f, 160 + 48 * 0.6f);
        assertEquals(0.6f, sticker.getScale(), 0.01f);
    }

    @Test
    public void deleteNeedsBothPressAndReleaseOnItsShownHandle() {
        addSticker(0);
        // A tap beside the sticker deselects it, and its handle is no longer drawn.
        tap(20, 20);
        // While the sticker is unselected, this tap on the handle's place deletes nothing.
        tap(112, 112);
        assertEquals(1, stickerView.getTotalSize());
        // Selects the sticker again so its handle is drawn.
        tap(160, 160);
        // Pressing on the handle and releasing elsewhere, or the reverse, deletes nothing.
        touch(MotionEvent.ACTION_DOWN, 112, 112);
        touch(MotionEvent.ACTION_UP, 160, 160);
        touch(MotionEvent.ACTION_DOWN, 160, 160);
        touch(MotionEvent.ACTION_UP, 112, 112);
        assertEquals(1, stickerView.getTotalSize());
        // A full tap on the shown handle deletes the sticker.
        tap(112, 112);
        assertEquals(0, stickerView.getTotalSize());
    }

    @Test
    public void aTapBringsAStickerToTheTop() throws Exception {
        addSticker(0);
        Sticker first = stickers().get(0);
        // Moves the first sticker to span 12..108, so the second, added at 112..208, does not
        // cover (60, 60).
        touch(MotionEvent.ACTION_DOWN, 160, 160);
        touch(MotionEvent.ACTION_MOVE, 60, 60);
        touch(MotionEvent.ACTION_UP, 60, 60);
        addSticker(1);
        Sticker second = stickers().get(1);

        tap(60, 60);
        // The tapped sticker moves from index 0 to the end of the list and takes the selection.
        assertSame(first, stickers().get(1));
        assertTrue(first.isSelected());
        assertFalse(second.isSelected());
    }

    @Test
    public void textDialogAddsTheTextAsAStickerASecondLater() {
        editor.findViewById(R.id.icText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner fonts = dialog.findViewById(R.id.spinner_text_style);
        // Eight font choices; row 7 is labelled "Square Emoji".
        assertEquals(8, fonts.getAdapter().getCount());
        View row = fonts.getAdapter().getView(7, null, fonts);
        assertEquals("Square Emoji", ((TextView) row.findViewById(R.id.textView1)).getText().toString());

        ((EditText) dialog.findViewById(R.id.et_view)).setText("  ");
        dialog.findViewById(R.id.btn_ok).performClick();
        // Advancing a second lets any delayed addition run before checking that none was made.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(editor.getString(R.string.enter_text_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(0, stickerView.getTotalSize());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_view)).setText("Boo");
        dialog.findViewById(R.id.btn_ok).performClick();
        AppHost.idle();
        // Nothing is added until a second of looper time passes; then the dialog closes.
        assertEquals(0, stickerView.getTotalSize());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, stickerView.getTotalSize());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void textDialogCancelClosesItAndTheColourButtonOpensThePicker() {
        editor.findViewById(R.id.icText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The colour button opens a second dialog over the text dialog.
        dialog.findViewById(R.id.ibtn_color_text).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotEquals(dialog, picker);
        assertTrue(picker.isShowing());

        // Cancel closes the text dialog.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
