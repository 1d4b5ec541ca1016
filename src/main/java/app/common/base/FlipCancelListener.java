/*
 * Cancel button of ShareBarActivity's flip dialog; its behaviour is inherited unchanged from
 * AddEffectNoListener.
 */
package app.common.base;

import android.app.Dialog;
import c.b.a.AddEffectNoListener;
import com.selrirex.naturedual.ShareBarActivity;

/** Keeps the picture as it is. */
public class FlipCancelListener extends AddEffectNoListener {
    public FlipCancelListener(ShareBarActivity activity, Dialog dialog) {
        super(activity, dialog);
    }
}
