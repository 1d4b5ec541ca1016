/*
 * Validates EditText input for account forms: each check trims the text, clears the target's error
 * on success, and on failure sets the message as the error and focuses the target, returning false
 * so callers can stop.
 */
package app.core.shared.account;

import android.app.Activity;
import android.util.Patterns;
import android.widget.EditText;

/** Form checks: on failure the message is set as the error of the target field. */
public class FieldValidator {
    private final Activity activity;

    public FieldValidator(Activity activity) {
        this.activity = activity;
    }

    /**
     * Same rule as requireFilled; names get no extra check.
     */
    public boolean requireName(EditText field, EditText errorTarget, String message) {
        return requireFilled(field, errorTarget, message);
    }

    public boolean requireFilled(EditText field, EditText errorTarget, String message) {
        return check(field.getText().toString().trim().length() > 0, errorTarget, message);
    }

    public boolean requireValidEmail(EditText field, EditText errorTarget, String message) {
        return check(Patterns.EMAIL_ADDRESS.matcher(field.getText().toString().trim()).matches(), errorTarget, message);
    }

    public boolean requireMatching(EditText first, EditText second, EditText errorTarget, String message) {
        // The comparison is exact and case-sensitive after trimming both fields, so " abc" matches
        // "abc ".
        return check(first.getText().toString().trim().equals(second.getText().toString().trim()), errorTarget, message);
    }

    /**
     * Focus moves to the error target, which need not be the field that was checked.
     */
    private boolean check(boolean ok, EditText errorTarget, String message) {
        if (ok) {
            errorTarget.setError(null);
            return true;
        }
        errorTarget.setError(message);
        errorTarget.requestFocus();
        return false;
    }
}
