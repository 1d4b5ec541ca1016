// Stub: UMP form error, plain stand-in (not served here); the code reads no members.
package com.google.android.ump;

public class FormError {
}
