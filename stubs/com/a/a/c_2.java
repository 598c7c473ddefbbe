package com.a.a;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the image loader under the name the editor calls: c_2.a(context).a(model)
 * .a(imageView) loads a drawable id or a "file:///android_asset/..." path into the view.
 * It loads by itself rather than handing on to Glide 3.8.0: that jar can't be used on its own,
 * as its with() overloads and its RequestManagerRetriever name the support library's Fragment and
 * FragmentActivity, which come only in a chain of some twenty AARs.
 */
public class c_2 {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private final Context context;
    private Object model;

    private c_2(Context context) {
        this.context = context;
    }

    public static c_2 a(Context context) {
        return new c_2(context);
    }

    /**
     * What to load: an Integer drawable id or an asset path.
     */
    public c_2 a(Object model) {
        this.model = model;
        return this;
    }

    /**
     * Loads the model into the view; an asset that can't be opened leaves the view as it was.
     */
    public void a(ImageView view) {
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
        } else if (model instanceof String && ((String) model).startsWith(ASSET_PREFIX)) {
            try (InputStream in = context.getAssets().open(((String) model).substring(ASSET_PREFIX.length()))) {
                view.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
