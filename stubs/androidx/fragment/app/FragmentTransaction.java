// Stub: small working replacement for AndroidX FragmentTransaction (not served here); called members only.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/** A batch of add/replace/remove/show/hide operations, run by its FragmentManager on commit. */
public class FragmentTransaction {
    private static final int ADD = 0, REPLACE = 1, REMOVE = 2, SHOW = 3, HIDE = 4;
    private final FragmentManager manager;
    private final List<Object[]> ops = new ArrayList<>();
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    private FragmentTransaction op(int cmd, Fragment f, int containerId, String tag) {
        ops.add(new Object[]{cmd, f, containerId, tag});
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) { return op(ADD, fragment, containerViewId, null); }
    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) { return op(ADD, fragment, containerViewId, tag); }
    public FragmentTransaction replace(int containerViewId, Fragment fragment) { return op(REPLACE, fragment, containerViewId, null); }
    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) { return op(REPLACE, fragment, containerViewId, tag); }
    public FragmentTransaction remove(Fragment fragment) { return op(REMOVE, fragment, 0, null); }
    public FragmentTransaction show(Fragment fragment) { return op(SHOW, fragment, 0, null); }
    public FragmentTransaction hide(Fragment fragment) { return op(HIDE, fragment, 0, null); }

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

    public void commitNowAllowingStateLoss() {
        commitNow();
    }

    private void markCommitted() {
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
    }

    void run() {
        for (Object[] o : ops) {
            Fragment f = (Fragment) o[1];
            switch ((Integer) o[0]) {
                case ADD: manager.add(f, (Integer) o[2], (String) o[3]); break;
                case REPLACE: manager.replace(f, (Integer) o[2], (String) o[3]); break;
                case REMOVE: manager.remove(f); break;
                case SHOW: f.setHidden(false); break;
                default: f.setHidden(true); break;
            }
        }
    }
}
