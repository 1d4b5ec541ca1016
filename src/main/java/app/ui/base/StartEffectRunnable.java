package app.ui.base;

import com.selrirex.naturedual.PrismaEditor;

/** Starts the style request once the source picture is there (showResult waits for it otherwise). */
public class StartEffectRunnable implements Runnable {
    private final PrismaEditor editor;

    public StartEffectRunnable(PrismaEditor editor) { this.editor = editor; }

    /**
     * Posted to run later; showResult checks for the source itself.
     */
    @Override
    public void run() { editor.showResult(); }
}
