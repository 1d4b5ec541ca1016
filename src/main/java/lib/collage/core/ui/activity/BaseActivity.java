package lib.collage.core.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the collage kit's screens. */
public class BaseActivity extends AppCompatActivity {
}
