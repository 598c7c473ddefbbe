package com.telmelix.vampire.face.maker;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host: answers the photo picker with the file that -Dphoto names, lets
 * the editor open and writes a picture of its screen to target/editor.png.
 * mvn -B test -Dtest=StartApp -Dphoto=/path/to/photo.png
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity editor = AppHost.openEditor(new File(System.getProperty("photo")));
        File picture = new File("target/editor.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            AppHost.screen(editor).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Editor screen: " + picture);
    }
}
