package androidx.test.core.ktx;

public final class R {

    public static final class id {
        public static final int view_tree_lifecycle_owner = 2131362778;

        private id() {
        }
    }

    private R() {
    }
}
