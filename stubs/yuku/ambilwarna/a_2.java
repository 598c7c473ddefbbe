package yuku.ambilwarna;

import android.content.Context;

/**
 * Stand-in for the colour picker dialog under the name the editor calls: hands on to the
 * library's AmbilWarnaDialog, whose dialog does the work.
 */
public class a_2 {
    private final AmbilWarnaDialog dialog;

    public a_2(Context context, int color, final a_3 listener) {
        dialog = new AmbilWarnaDialog(context, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog ignored) {
                listener.a(a_2.this);
            }

            @Override
            public void onOk(AmbilWarnaDialog ignored, int color) {
                listener.a(a_2.this, color);
            }
        });
    }

    /**
     * Shows the dialog.
     */
    public void d() {
        dialog.show();
    }

    /**
     * Told of the choice: a(dialog) on cancel, a(dialog, colour) on OK.
     */
    public interface a_3 {
        void a(a_2 dialog);

        void a(a_2 dialog, int color);
    }
}
