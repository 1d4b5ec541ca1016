package color.chooser.ui.widget.listener;

// Told the colour ColorChooserView sampled.
public interface OnColorPickedListener {
    /**
     * Called with the sampled colour as an Android colour int.
     */
    void onColorPicked(int color);
}
