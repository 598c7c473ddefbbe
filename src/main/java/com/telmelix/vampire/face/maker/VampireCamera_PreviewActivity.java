/*
 * Decodes the image file named by the intent's "path" extra and shows it in an ImageView that is
 * the activity's whole content.
 */
package com.telmelix.vampire.face.maker;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows the saved picture whose file the extra "path" names.
 */
public class VampireCamera_PreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        // If the file cannot be decoded, decodeFile returns null and the view shows nothing.
        image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
        setContentView(image);
    }
}
