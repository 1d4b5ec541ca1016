/*
 * Shows the image file named by the intent's "imageFile" extra and wires the share, edit, delete
 * and back views to listeners that each receive this activity.
 */
package norvania.photoeditor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selrirex.naturedual.R;
import d.b.l.a.BaseActivity;
import d.b.l.a.ShareClickListener;
import d.b.l.a.EditClickListener;
import d.b.l.a.DeleteClickListener;
import d.b.l.a.ViewImageBackListener;
import d.b.m.ImageUtils;

public class ViewImageActivity extends BaseActivity{
    public ImageView imageView;
    /**
     * Null when the launching intent has no "imageFile" extra.
     */
    public String imageFile;
    
    public View actionLayout;
    public View shareView;
    public View editView;
    public View deleteView;
    
    /**
     * Static so that code given only the activity can read the displayed file's path.
     */
    public static String getImageFile(ViewImageActivity activity) {
        return activity.imageFile;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_editor_activity_view_image);
        
        imageFile = getIntent().getStringExtra("imageFile");
        
        actionLayout = findViewById(R.id.actionLayout);
        shareView = findViewById(R.id.shareView);
        shareView.setOnClickListener(new ShareClickListener(this));
        editView = findViewById(R.id.editView);
        editView.setOnClickListener(new EditClickListener(this));
        deleteView = findViewById(R.id.deleteView);
        deleteView.setOnClickListener(new DeleteClickListener(this));
        
        imageView = (ImageView)findViewById(R.id.imageView);
        
        // Without a file path the image view is left empty, but the action buttons are still
        // wired.
        if(imageFile != null){
            // The bitmap is decoded on the main thread during onCreate, so a large file delays the
            // first frame.
            imageView.setImageBitmap(ImageUtils.loadBitmap(imageFile));
        }
        
        findViewById(R.id.backButton).setOnClickListener(new ViewImageBackListener(this));
    }
}
