package d.b.l.a;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.selrirex.naturedual.R;

import d.b.m.StoreManager;
import norvania.photoeditor.api.response.StoreItem;
import norvania.photoeditor.ui.activity.StoreItemDetailActivity;

/**
 * Brings the item's state in line with the device: a priced item is 0 and never fetched (there is no
 * billing); an item marked downloading is fetched from the store server (1 on success, 0 on failure);
 * any other item is 1 if its files are on the device, else 0.
 * A result is dropped if the state changed while the task ran.
 */
public class StoreDownloadTask extends AsyncTask<Void, Void, Integer> {
    private final StoreItemDetailActivity activity;
    private final StoreItem item;
    private final Context context;
    private final int startState;

    public StoreDownloadTask(StoreItemDetailActivity activity) {
        this.activity = activity;
        this.item = StoreItemDetailActivity.getStoreItem(activity);
        this.context = activity.getApplicationContext();
        // Read on the main thread when the task is built; onPostExecute compares the item against
        // it.
        this.startState = item.C();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        StoreManager manager = StoreManager.getInstance();
        // G() above zero ends at 0 without any network or disk access.
        if (item.G() > 0) return 0;
        if (item.C() == 2) return manager.download(context, item) ? 1 : 0;
        // Only whether files are present on the device decides this branch.
        return manager.isInstalled(context, item) ? 1 : 0;
    }

    @Override
    protected void onPostExecute(Integer state) {
        if (item.C() != startState) return; // a Download tap came after this check began
        // The item is updated even when the screen is gone; only the view updates below are
        // skipped.
        item.setState(state);
        if (activity.isDestroyed()) return;
        StoreItemDetailActivity.applyDownloadState(activity, state);
        // Uninstall is offered only when the result is 1.
        activity.findViewById(R.id.uninstallView).setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }
}
