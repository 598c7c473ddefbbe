/*
 * Robolectric check of the app's start. After the picker is answered with the test photo, both
 * ImageHolder.bitmap and the main image must match the decoded file. The image must be laid out at
 * the photo's 3:2 ratio, and the filter list must hold 19 entries.
 */
package com.telmelix.vampire.face.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import CynoTor.ImageHolder;

import com.telmelix.vampire.face.maker.VampireCamera_activities.VampireCamera_EditorActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedPhotoOpensInTheEditor() throws Exception {
        // Decodes the written file to get the expected pixels.
        Bitmap photo = BitmapFactory.decodeFile(AppHost.writePhoto(folder.getRoot()).getPath());
        VampireCamera_EditorActivity editor = AppHost.openEditor(new File(folder.getRoot(), "photo.png"));

        assertTrue(photo.sameAs(ImageHolder.bitmap));
        ImageView mainImage = editor.findViewById(R.id.mainImag);
        assertTrue(photo.sameAs(((BitmapDrawable) mainImage.getDrawable()).getBitmap()));
        // Height is two thirds of width, the 300 × 200 photo's ratio; integer division rounds
        // down.
        assertEquals(mainImage.getWidth() * 2 / 3, mainImage.getHeight());
        assertEquals(19, editor.filterAdapter.getItemCount());
    }
}
