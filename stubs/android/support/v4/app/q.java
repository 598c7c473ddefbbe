package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentTransaction;

/**
 * Stand-in for the support library's fragment transaction: hands on to the platform's.
 */
public class q {
    private final FragmentTransaction transaction;

    q(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /**
     * Sets the transition.
     */
    public q a(int transition) {
        transaction.setTransition(transition);
        return this;
    }

    /**
     * Adds the fragment to the container with the given id.
     */
    public q a(int containerViewId, Fragment fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    /**
     * Adds the transaction to the back stack.
     */
    public q a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /**
     * Commits; the transaction runs on the main thread later.
     */
    public int c() {
        return transaction.commit();
    }
}
