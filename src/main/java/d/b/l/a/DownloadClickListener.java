/*
 * Acts only when item.C() is 0; if item.G() is above 0, a toast is shown instead. Otherwise state
 * 2 is set on both the item and the screen before StoreDownloadTask starts.
 */
package d.b.l.a;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.selrirex.naturedual.R;

import norvania.photoeditor.api.response.StoreItem;
import norvania.photoeditor.ui.activity.StoreItemDetailActivity;

/** Starts the download of a free item not yet downloaded; priced items cannot be bought here. */
public class DownloadClickListener implements View.OnClickListener {
    private final StoreItemDetailActivity activity;

    public DownloadClickListener(StoreItemDetailActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        StoreItem item = StoreItemDetailActivity.getStoreItem(activity);
        if (item.C() != 0) return;
        if (item.G() > 0) {
            Toast.makeText(activity, R.string.photo_editor_not_for_sale, Toast.LENGTH_SHORT).show();
            return;
        }
        item.setState(2);
        StoreItemDetailActivity.applyDownloadState(activity, 2);
        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of queuing
        // behind them on the serial default.
        new StoreDownloadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
