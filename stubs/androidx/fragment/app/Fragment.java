// Stub: small working replacement for AndroidX Fragment (not served here); called members only.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/** A piece of UI whose view and callbacks follow its host activity, driven by FragmentManager. */
public class Fragment implements LifecycleOwner {
    static final int INITIALIZING = 0, CREATED = 1, VIEW_CREATED = 2, STARTED = 3, RESUMED = 4;

    int state = INITIALIZING;
    boolean added;
    int containerId;
    String tag;
    FragmentActivity host;
    FragmentManager fragmentManager;
    private FragmentManager childFragmentManager;
    private ViewGroup container;
    private View view;
    private Bundle arguments;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    public Fragment() {
    }

    @Override public Lifecycle getLifecycle() { return lifecycle; }

    public void setArguments(Bundle args) { arguments = args; }
    public Bundle getArguments() { return arguments; }

    public final FragmentActivity getActivity() { return host; }
    public Context getContext() { return host; }

    public final FragmentActivity requireActivity() {
        if (host == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return host;
    }

    public final Context requireContext() { return requireActivity(); }
    public final Resources getResources() { return requireContext().getResources(); }
    public final String getString(int resId) { return getResources().getString(resId); }
    public final LayoutInflater getLayoutInflater() { return requireActivity().getLayoutInflater(); }
    public View getView() { return view; }
    public final boolean isAdded() { return host != null && added; }

    /**
     * Unlike AndroidX, this does not check whether the fragment is hidden.
     */
    public final boolean isVisible() {
        return isAdded() && view != null && view.getWindowToken() != null
                && view.getVisibility() == View.VISIBLE;
    }

    public final FragmentManager getChildFragmentManager() {
        if (childFragmentManager == null) {
            childFragmentManager = new FragmentManager(null, this);
            childFragmentManager.state = state;
        }
        return childFragmentManager;
    }

    public void startActivity(Intent intent) { requireActivity().startActivity(intent); }

    public void onAttach(Activity activity) {}
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    public void onActivityCreated(Bundle savedInstanceState) {}
    public void onDetach() {}
    public void onSaveInstanceState(Bundle outState) {}

    /** Runs the callbacks that bring this fragment (and its children) to the target state. */
    void moveTo(int target) {
        // Going up calls only onAttach, onCreateView and onActivityCreated, each with a null saved
        // state. AndroidX also calls onCreate, onViewCreated, onStart and onResume.
        while (state < target) {
            switch (state) {
                case INITIALIZING:
                    onAttach(host);
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
                    break;
                case CREATED:
                    container = containerId == 0 ? null : fragmentManager.findContainer(containerId);
                    view = onCreateView(getLayoutInflater(), container, null);
                    if (view != null && container != null) container.addView(view);
                    onActivityCreated(null);
                    break;
                case VIEW_CREATED:
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
                    break;
                default:
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                    break;
            }
            state++;
            if (childFragmentManager != null) childFragmentManager.dispatch(state);
        }
        while (state > target) {
            // Going down runs only onDetach besides the lifecycle events. AndroidX also calls
            // onPause, onStop, onDestroyView and onDestroy.
            if (childFragmentManager != null) childFragmentManager.dispatch(state - 1);
            switch (state) {
                case RESUMED:
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                    break;
                case STARTED:
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    break;
                case VIEW_CREATED:
                    if (view != null && container != null) container.removeView(view);
                    view = null;
                    container = null;
                    break;
                default:
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                    onDetach();
                    host = null;
                    break;
            }
            state--;
        }
    }
}
