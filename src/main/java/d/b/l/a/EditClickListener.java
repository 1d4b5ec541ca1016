package d.b.l.a;

import android.content.Intent;
import android.view.View;

import com.selrirex.naturedual.collage.activities.EffectsActivityNew;
import norvania.photoeditor.ui.activity.ViewImageActivity;

/** Opens the shown image in the effects editor, which takes the file path as "photo_id_list". */
public class EditClickListener implements View.OnClickListener {
    private final ViewImageActivity activity;

    public EditClickListener(ViewImageActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // With no image path, nothing opens.
        String path = ViewImageActivity.getImageFile(activity);
        if (path == null) return;
        // The path is passed as a single string under "photo_id_list".
        activity.startActivity(new Intent(activity, EffectsActivityNew.class)
                .putExtra("photo_id_list", path));
    }
}
