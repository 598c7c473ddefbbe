/*
 * Launcher with no screen of its own. On creation it asks the system picker for any image, decodes
 * the picked content into the shared ImageHolder.bitmap and starts the editor. It finishes after
 * any result, so backing out of the editor does not return here.
 */
package com.telmelix.vampire.face.maker;

import CynoTor.ImageHolder;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telmelix.vampire.face.maker.VampireCamera_activities.VampireCamera_EditorActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher: asks for a photo with the system picker, keeps it in ImageHolder.bitmap and
 * opens the editor on it.
 */
public class VampireCamera_StartActivity extends AppCompatActivity {
    /**
     * Request code checked in onActivityResult to tell the picker's answer apart from other
     * results.
     */
    private static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or absent data skips decoding, but the activity still finishes below.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // The editor intent carries no image, so the photo is handed over in this static
                // field and must be set before the editor starts.
                ImageHolder.bitmap = BitmapFactory.decodeStream(in);
                startActivity(new Intent(this, VampireCamera_EditorActivity.class));
            } catch (IOException e) {
                // On a read error the editor is not opened.
                e.printStackTrace();
            }
        }
        finish();
    }
}
