// Stub: small working replacement for AndroidX FragmentTransaction (not served here); called members only.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/** A batch of add/remove/replace operations, run by its FragmentManager on commit. */
public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Object[]> ops = new ArrayList<>();
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    private FragmentTransaction op(Boolean add, Fragment f, int containerId, String tag) {
        ops.add(new Object[]{add, f, containerId, tag});
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) { return op(true, fragment, containerViewId, null); }
    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) { return op(true, fragment, containerViewId, tag); }
    public FragmentTransaction remove(Fragment fragment) { return op(false, fragment, 0, null); }
    /** Removes the fragments added to the container, then adds this one (null marks a replace). */
    public FragmentTransaction replace(int containerViewId, Fragment fragment) { return op(null, fragment, containerViewId, null); }

    /** Nothing hides a fragment here, so an added one already shows. */
    public FragmentTransaction show(Fragment fragment) { return this; }

    /** Schedules the transaction on the main thread, as the real commit does. */
    public int commit() {
        markCommitted();
        manager.enqueue(this);
        return -1;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    public void commitNow() {
        markCommitted();
        run();
    }

    private void markCommitted() {
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
    }

    void run() {
        for (Object[] o : ops) {
            Fragment f = (Fragment) o[1];
            if (o[0] == null) manager.replace(f, (Integer) o[2]);
            else if ((Boolean) o[0]) manager.add(f, (Integer) o[2], (String) o[3]); else manager.remove(f);
        }
    }
}
