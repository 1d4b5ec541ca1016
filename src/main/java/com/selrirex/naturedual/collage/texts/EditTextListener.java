/*
 * Editor callback: onCancel when dismissed, onOk with edited text items.
 */
package com.selrirex.naturedual.collage.texts;

import java.util.ArrayList;

public interface EditTextListener {

    void onCancel();

    void onOk(ArrayList<SerializableTVClass> textItems);
}
