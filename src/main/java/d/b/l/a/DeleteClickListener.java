/*
 * The path is read when the button is tapped and captured by the OK handler, so the dialog acts on
 * the file shown at that moment. Cancel passes a null listener, which just dismisses the dialog.
 */
package d.b.l.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.selrirex.naturedual.R;

import norvania.photoeditor.ui.activity.ViewImageActivity;

import java.io.File;

/** After a confirmation, deletes the shown image file and closes the screen with RESULT_OK. */
public class DeleteClickListener implements View.OnClickListener {
    private final ViewImageActivity activity;

    public DeleteClickListener(ViewImageActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        String path = ViewImageActivity.getImageFile(activity);
        // Without a file path there is nothing to delete, so no dialog is shown.
        if (path == null) return;
        new AlertDialog.Builder(activity)
                .setMessage(R.string.photo_editor_delete_confirm)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    new File(path).delete();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
