package androidx.savedstate.ktx;

public final class R {
    private R() {
    }

    public static final class id_2 {
        public static final int view_tree_saved_state_registry_owner = 2131362352;

        private id_2() {
        }
    }
}
