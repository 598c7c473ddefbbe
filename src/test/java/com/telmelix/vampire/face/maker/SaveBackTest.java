/*
 * Robolectric tests of leaving the editor. Tapping preview shows the InterstitialFragment overlay
 * once the looper's first task has run. After idling, the overlay is gone and one PNG sits in the
 * Pixel folder of external storage, passed to the media scanner. The PNG has mainFrame's size and
 * the photo's colours, and the preview activity opens on it. The second test checks that the back
 * button, and after a save the back key, finish the editor.
 */
package com.telmelix.vampire.face.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telmelix.vampire.face.maker.VampireCamera_activities.VampireCamera_EditorActivity;
import com.telmelix.vampire.face.maker.fragments.InterstitialFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveBackTest extends OpenedEditor {

    @Test
    public void previewShowsTheOverlayThenSavesThePictureAndOpensIt() {
        editor.findViewById(R.id.icPreview).performClick();
        // Running just one task catches the overlay before the remaining queued work removes it.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The overlay is added to the activity's content container.
        Fragment overlay = editor.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(overlay instanceof InterstitialFragment);
        assertTrue(overlay.isVisible());

        AppHost.idle();
        assertFalse(overlay.isAdded());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pixel").listFiles();
        // One tap on preview writes exactly one picture.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        View mainFrame = editor.findViewById(R.id.mainFrame);
        // The picture is sized like the on-screen mainFrame, not like the 300 × 200 source.
        assertEquals(mainFrame.getWidth(), picture.getWidth());
        assertEquals(mainFrame.getHeight(), picture.getHeight());
        // The photo's top-left quarter is orange, the rest blue.
        assertEquals(0xFFCC6633, picture.getPixel(picture.getWidth() / 4, picture.getHeight() / 8));
        assertEquals(0xFF3366CC, picture.getPixel(picture.getWidth() * 3 / 4, picture.getHeight() / 8));

        // The saved file's path travels in the "path" extra that the preview activity decodes.
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(VampireCamera_PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(saved[0].getPath(), preview.getStringExtra("path"));
        ViewGroup content = Robolectric.buildActivity(VampireCamera_PreviewActivity.class, preview)
                .setup().get().findViewById(android.R.id.content);
        // The preview's content holds its ImageView as the only child.
        Bitmap shown = ((BitmapDrawable) ((ImageView) content.getChildAt(0)).getDrawable()).getBitmap();
        assertTrue(picture.sameAs(shown));
    }

    @Test
    public void backButtonAndBackKeyLeaveTheEditor() throws Exception {
        editor.findViewById(R.id.icBack).performClick();
        assertTrue(editor.isFinishing());

        // After a save the back stack holds the overlay's entry.
        VampireCamera_EditorActivity second = AppHost.openEditor(AppHost.writePhoto(folder.getRoot()));
        second.findViewById(R.id.icPreview).performClick();
        AppHost.idle();
        // One back-stack entry remains after the overlay is removed, yet a single back press still
        // finishes the editor.
        assertEquals(1, second.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(second.isFinishing());
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }
}
