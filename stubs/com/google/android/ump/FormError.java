// Stub: UMP form error, plain stand-in (not served here); called members only.
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) { this.message = message; }

    public String getMessage() { return message; }
}
