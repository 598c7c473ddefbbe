package com.telmelix.vampire.face.maker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telmelix.vampire.face.maker.VampireCamera_activities.VampireCamera_EditorActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Does the host's part: starts the launcher, answers its photo picker with a file and opens the
 * editor that it starts.
 */
final class AppHost {

    static VampireCamera_EditorActivity openEditor(File photo) {
        Activity start = Robolectric.buildActivity(VampireCamera_StartActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(start);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent editor = shadow.getNextStartedActivity();
        VampireCamera_EditorActivity activity = Robolectric
                .buildActivity(VampireCamera_EditorActivity.class, editor).setup().get();
        idle();
        return activity;
    }

    /**
     * The view of the item at this position of a list, scrolled into view.
     */
    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A photo of four coloured quarters, as a PNG file.
     */
    static File writePhoto(File folder) throws IOException {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(0xFF3366CC);
        canvas.clipRect(0, 0, 150, 100);
        canvas.drawColor(0xFFCC6633);
        File file = new File(folder, "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The activity's window as drawn.
     */
    static Bitmap screen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}
