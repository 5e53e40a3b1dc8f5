// Stand-in for CameraX's UseCaseGroup (device camera).
package androidx.camera.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UseCaseGroup {
    private final List<UseCase> useCases;

    private UseCaseGroup(List<UseCase> useCases) { this.useCases = Collections.unmodifiableList(useCases); }

    public List<UseCase> getUseCases() { return useCases; }

    public static final class Builder {
        private final List<UseCase> useCases = new ArrayList<>();

        public Builder addUseCase(UseCase useCase) {
            useCases.add(useCase);
            return this;
        }

        /**
         * An empty group builds here, unlike CameraX, which throws when no use case was added.
         */
        public UseCaseGroup build() { return new UseCaseGroup(new ArrayList<>(useCases)); }
    }
}
