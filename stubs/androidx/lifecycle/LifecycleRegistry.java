// Stub: small working replacement for AndroidX LifecycleRegistry (not served here); drives observers.
package androidx.lifecycle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private State state = State.INITIALIZED;
    private final List<Entry> entries = new ArrayList<>();

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override public State getCurrentState() { return state; }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (find(observer) != null) return;
        Entry e = new Entry(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        entries.add(e);
        sync(e);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        entries.remove(find(observer));
    }

    /**
     * No thread check is made here; the real registry built with an owner throws
     * IllegalStateException when this is called off the main thread.
     */
    public void handleLifecycleEvent(Event event) {
        State next = event.getTargetState();
        boolean down = next.compareTo(state) < 0;
        state = next;
        List<Entry> snapshot = new ArrayList<>(entries);
        if (down) Collections.reverse(snapshot);
        for (Entry e : snapshot) sync(e);
    }

    private Entry find(LifecycleObserver o) {
        for (Entry e : entries) if (e.observer == o) return e;
        return null;
    }

    private void sync(Entry e) {
        while (entries.contains(e) && e.state != state) {
            boolean up = e.state.compareTo(state) < 0;
            Event ev = up ? Event.upFrom(e.state) : Event.downFrom(e.state);
            if (ev == null) { e.state = state; return; }
            e.state = ev.getTargetState();
            e.dispatch(owner, ev);
        }
    }

    private static final class Entry {
        final LifecycleObserver observer;
        State state;
        private GeneratedAdapter adapter;

        Entry(LifecycleObserver observer, State state) {
            this.observer = observer;
            this.state = state;
            try {
                Class<?> c = Class.forName(observer.getClass().getName() + "_LifecycleAdapter", true,
                        observer.getClass().getClassLoader());
                adapter = (GeneratedAdapter) c.getConstructor(observer.getClass()).newInstance(observer);
            } catch (ReflectiveOperationException | ClassCastException ignored) {
            }
        }

        void dispatch(LifecycleOwner owner, Event event) {
            if (observer instanceof LifecycleEventObserver) {
                ((LifecycleEventObserver) observer).onStateChanged(owner, event);
            } else if (adapter != null) {
                MethodCallsLogger logger = new MethodCallsLogger();
                adapter.callMethods(owner, event, false, logger);
                adapter.callMethods(owner, event, true, logger);
            } else {
                invokeAnnotated(owner, event);
            }
        }

        private void invokeAnnotated(LifecycleOwner owner, Event event) {
            Set<String> seen = new HashSet<>();
            for (Class<?> c = observer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    OnLifecycleEvent a = m.getAnnotation(OnLifecycleEvent.class);
                    if (a == null || !seen.add(m.getName())) continue;
                    if (a.value() != event && a.value() != Event.ON_ANY) continue;
                    // Parameters are not checked before the call; the real library rejects a
                    // second parameter unless the annotation value is ON_ANY.
                    Object[] args = m.getParameterCount() == 0 ? new Object[0]
                            : m.getParameterCount() == 1 ? new Object[]{owner} : new Object[]{owner, event};
                    try {
                        m.setAccessible(true);
                        m.invoke(observer, args);
                    } catch (java.lang.reflect.InvocationTargetException ex) {
                        Throwable t = ex.getCause();
                        if (t instanceof RuntimeException) throw (RuntimeException) t;
                        if (t instanceof Error) throw (Error) t;
                        throw new RuntimeException(t);
                    } catch (IllegalAccessException ex) {
                        throw new RuntimeException(ex);
                    }
                }
            }
        }
    }
}
