package core.app.base;

/** The signed-in user's own images on the panel; their preview offers Delete. */
public class PrivateGalleryFragment extends BaseFragment {
    @Override
    protected String feedAction() { return "user_feed"; }

    /**
     * "public_gallery" is the mode in which the preview offers Delete.
     */
    @Override
    protected String previewMode() { return "public_gallery"; }
}
