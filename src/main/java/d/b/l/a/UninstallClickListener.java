/*
 * On a tap, removes the item's folder via StoreManager.uninstall on the main thread, then sets
 * state 0 on the item and on the screen.
 */
package d.b.l.a;

import android.view.View;

import d.b.m.StoreManager;
import norvania.photoeditor.api.response.StoreItem;
import norvania.photoeditor.ui.activity.StoreItemDetailActivity;

/** Removes the downloaded item's files and turns its state back to not downloaded. */
public class UninstallClickListener implements View.OnClickListener {
    private final StoreItemDetailActivity activity;
    /**
     * This is the button itself; it is hidden after the uninstall because there is then nothing
     * left to remove.
     */
    private final View uninstallView;

    public UninstallClickListener(StoreItemDetailActivity activity, View uninstallView) {
        this.activity = activity;
        this.uninstallView = uninstallView;
    }

    @Override
    public void onClick(View v) {
        StoreItem item = StoreItemDetailActivity.getStoreItem(activity);
        StoreManager.getInstance().uninstall(activity, item);
        item.setState(0);
        StoreItemDetailActivity.applyDownloadState(activity, 0);
        uninstallView.setVisibility(View.GONE);
    }
}
