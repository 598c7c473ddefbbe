/*
 * Robolectric tests of the editor's filter panel on the four-colour photo that OpenedEditor opens.
 * A tap on a filter thumbnail shows a filtered picture and a toast. The "None" entry at position 0
 * restores ImageHolder.bitmap itself, and releasing the seek bar re-applies the chosen preset at
 * the bar's value. The last test runs LomoEffect directly on a flat colour.
 */
package com.telmelix.vampire.face.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import CynoTor.ImageHolder;

import com.telmelix.vampire.face.maker.effects.LomoEffect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FilterTest extends OpenedEditor {

    @Before
    public void showFilters() {
        // Runs after OpenedEditor's openEditor, because JUnit runs superclass @Before methods
        // first, so the filter list is visible in every test.
        editor.findViewById(R.id.image_effect).performClick();
    }

    private View filter(int position) {
        // Scrolls first, because the RecyclerView binds only rows in view and
        // findViewHolderForAdapterPosition gives null for the others.
        return AppHost.item(editor.recyclerFilter, position);
    }

    private Bitmap shown() {
        // The bitmap the main ImageView draws; assertSame against it checks object identity, not
        // only equal pixels.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.mainImag)).getDrawable()).getBitmap();
    }

    @Test
    public void filterTapShowsThePhotoFilteredAndNoneShowsItAgain() {
        assertEquals(View.VISIBLE, editor.recyclerFilter.getVisibility());
        View sepia = filter(6);
        assertEquals("sepia", ((TextView) sepia.findViewById(R.id.text_filter_2)).getText().toString());
        Bitmap thumb = ((BitmapDrawable) ((ImageView) sepia.findViewById(R.id.img_filter_2)).getDrawable()).getBitmap();
        // Thumbnails are built at a fifth of the photo's width, so 300 / 5 = 60 px for the test
        // photo.
        assertEquals(ImageHolder.bitmap.getWidth() / 5, thumb.getWidth());

        sepia.findViewById(R.id.img_filter_2).performClick();
        assertFalse(shown().sameAs(ImageHolder.bitmap));
        assertEquals(editor.getString(R.string.filter_image_set_toast), ShadowToast.getTextOfLatestToast());

        filter(0).findViewById(R.id.img_filter_2).performClick();
        // None gives back the very ImageHolder.bitmap object, not a filtered copy.
        assertSame(ImageHolder.bitmap, shown());

        // A filter chosen after None still changes the picture.
        filter(1).findViewById(R.id.img_filter_2).performClick();
        assertFalse(shown().sameAs(ImageHolder.bitmap));
    }

    @Test
    public void releasingTheSeekBarAppliesThePresetAtItsValue() {
        filter(2).findViewById(R.id.img_filter_2).performClick();
        SeekBar bar = editor.findViewById(R.id.sb_value);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();

        // setProgress alone does not call onStopTrackingTouch, so the test calls the listener
        // itself, as a finger release would.
        bar.setProgress(20);
        listener.onStopTrackingTouch(bar);
        Bitmap weak = shown();
        bar.setProgress(90);
        listener.onStopTrackingTouch(bar);

        assertFalse(weak.sameAs(ImageHolder.bitmap));
        // Values 20 and 90 must give different pictures, so the preset's strength follows the bar.
        assertFalse(weak.sameAs(shown()));
    }

    @Test
    public void lomoRaisesContrastAndDarkensTheCornersOfANewBitmap() {
        Bitmap source = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.rgb(160, 120, 90));
        // The copy taken before apply shows afterwards that the source was left unchanged.
        Bitmap copy = source.copy(Bitmap.Config.ARGB_8888, false);

        Bitmap lomo = new LomoEffect().apply(source);

        assertTrue(copy.sameAs(source));
        assertEquals(100, lomo.getWidth());
        assertEquals(80, lomo.getHeight());
        int centre = lomo.getPixel(50, 40);
        // The vignette is clear at the centre, so the red–blue gap there shows the boost: wider
        // than the source's 160 − 90 = 70; contrast alone already gives 160·1.3−38 = 170 against
        // 90·1.3−38 = 79.
        assertTrue(Color.red(centre) - Color.blue(centre) > 160 - 90);
        // The gradient's radius is hypot(100, 80) / 2 ≈ 64, exactly the distance from (50, 40) to
        // (0, 0), so the corner gets the full 0xB0 darkening.
        assertTrue(Color.red(lomo.getPixel(0, 0)) < Color.red(centre) - 40);
    }
}
