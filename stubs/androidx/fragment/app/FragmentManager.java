// Stub: small working replacement for AndroidX FragmentManager (not served here); called members only.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

/** Keeps the added fragments of an activity (or of a parent fragment) in step with their host. */
public class FragmentManager {
    private final FragmentActivity activity;
    private final Fragment parent;
    private final List<Fragment> added = new ArrayList<>();
    private final List<FragmentTransaction> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    int state = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentById(int id) {
        // Only the container id is matched, newest fragment first; the real manager also matches
        // the id of a fragment inflated from XML.
        for (int i = added.size() - 1; i >= 0; i--) if (added.get(i).containerId == id) return added.get(i);
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = added.size() - 1; i >= 0; i--) if (tag != null && tag.equals(added.get(i).tag)) return added.get(i);
        return null;
    }

    /** Runs all committed transactions now. */
    public boolean executePendingTransactions() {
        boolean any = !pending.isEmpty();
        while (!pending.isEmpty()) pending.remove(0).run();
        return any;
    }

    void enqueue(FragmentTransaction t) {
        pending.add(t);
        if (pending.size() == 1) handler.post(this::executePendingTransactions);
    }

    void dispatch(int newState) {
        executePendingTransactions();
        state = newState;
        for (Fragment f : new ArrayList<>(added)) f.moveTo(newState);
    }

    FragmentActivity host() {
        return parent != null ? parent.host : activity;
    }

    ViewGroup findContainer(int id) {
        View root = parent != null ? parent.getView() : null;
        View v = parent != null ? (root == null ? null : root.findViewById(id)) : activity.findViewById(id);
        if (v == null) throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id) + " for fragment");
        return (ViewGroup) v;
    }

    void add(Fragment f, int containerId, String tag) {
        // Adding a fragment that is already added is silently skipped; the real manager throws
        // IllegalStateException.
        if (added.contains(f)) return;
        f.fragmentManager = this;
        f.host = host();
        f.containerId = containerId;
        if (tag != null) f.tag = tag;
        f.added = true;
        added.add(f);
        f.moveTo(state);
    }

    void replace(Fragment f, int containerId) {
        for (Fragment old : new ArrayList<>(added)) if (old != f && old.containerId == containerId) remove(old);
        add(f, containerId, null);
    }

    void remove(Fragment f) {
        if (!added.remove(f)) return;
        f.added = false;
        f.moveTo(Fragment.INITIALIZING);
        f.fragmentManager = null;
    }
}
