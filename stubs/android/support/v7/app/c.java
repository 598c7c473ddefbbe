package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.l;

/**
 * Stand-in for the support library's activity base: a platform Activity whose f() gives its
 * fragment manager.
 */
public class c extends Activity {

    public l f() {
        return new l(getFragmentManager());
    }
}
