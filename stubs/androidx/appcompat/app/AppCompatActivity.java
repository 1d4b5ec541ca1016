// Stub: small working replacement for AndroidX AppCompatActivity (not served here); called members only.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

/** FragmentActivity whose action bar can be a Toolbar from the layout. */
public class AppCompatActivity extends FragmentActivity {
    private ActionBar supportActionBar;

    /** Makes the toolbar this activity's action bar (the theme must have no window action bar). */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        supportActionBar = null;
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        if (bar == null) return null;
        if (supportActionBar == null || supportActionBar.bar != bar) supportActionBar = new ActionBar(bar);
        return supportActionBar;
    }

    /** The Up button of the action bar lands here; by default it goes to the parent activity. */
    public boolean onSupportNavigateUp() {
        return super.onNavigateUp();
    }

    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }
}
