package d.b.l.a;

import android.app.Activity;

/** Base of the photo editor's screens. */
public class BaseActivity extends Activity {
}
