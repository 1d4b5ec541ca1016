/*
 * Click handler on the preview screen that opens UserReportVideoActivity and passes the activity's
 * serverImage as the server_img extra, so the report refers to the shown item.
 */
package app.common.base;

import android.content.Intent;
import android.view.View;

import com.selrirex.naturedual.PrismaPreviewImageActivity;
import com.selrirex.naturedual.UserReportVideoActivity;

/** Report opens the report screen for the previewed item. */
public class ReportClickListener implements View.OnClickListener {
    private final PrismaPreviewImageActivity activity;

    public ReportClickListener(PrismaPreviewImageActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, UserReportVideoActivity.class).putExtra("server_img", activity.serverImage));
    }
}
