package core.app.base.ui;

import core.app.base.BaseFragment;

/** Everybody's images on the panel; their preview offers Apply and Report. */
public class PublicFeedFragment extends BaseFragment {
    @Override
    protected String feedAction() { return "public_feed"; }

    /**
     * Any mode other than "public_gallery"; for this mode the preview offers Apply and Report.
     */
    @Override
    protected String previewMode() { return "public_feed"; }
}
