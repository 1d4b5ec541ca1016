// Stub: small working replacement for AndroidX ActionBar (not served here); called members only.
package androidx.appcompat.app;

/** Wraps the framework action bar that AppCompatActivity installs from its Toolbar. */
public class ActionBar {
    final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setTitle(CharSequence title) { bar.setTitle(title); }
    public void setTitle(int resId) { bar.setTitle(resId); }
    public void setSubtitle(CharSequence subtitle) { bar.setSubtitle(subtitle); }
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) { bar.setDisplayHomeAsUpEnabled(showHomeAsUp); }
}
