// Stub: small working replacement for libsocialbuttons' FabSocial (not served here): a round image button; called members only.
package in.championswimmer.libsocialbuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FabSocial extends ImageButton {
    public FabSocial(Context context, AttributeSet attrs) { super(context, attrs); }
}
