package androidx.lifecycle.ktx;

public final class R {
    private R() {
    }

    public static final class id_2 {
        public static final int view_tree_lifecycle_owner = 2131362351;

        private id_2() {
        }
    }
}
