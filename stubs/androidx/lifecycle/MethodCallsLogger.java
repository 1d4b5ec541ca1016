// Stub: small working replacement for AndroidX MethodCallsLogger (not served here); called members only.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class MethodCallsLogger {
    private final Map<String, Integer> calledMethods = new HashMap<>();

    /** True the first time a method is approved for the given call type within one dispatch. */
    public boolean approveCall(String name, int type) {
        Integer mask = calledMethods.get(name);
        int m = mask == null ? 0 : mask;
        if ((m & type) != 0) return false;
        calledMethods.put(name, m | type);
        return true;
    }
}
