// Stand-in for the document-reader SDK's camera-screen settings.
package com.ralnevio.documentreader.api.params;

public class Functionality {
    int orientation, cameraMode;
    String cameraFrame = "document";
    boolean showCloseButton = true, btDeviceApiPresent, manualMultipageMode, startDocReaderForResult;

    public FunctionalityEditor edit() { return new FunctionalityEditor(); }
    public int getOrientation() { return orientation; }
    public int getCameraMode() { return cameraMode; }
    public String getCameraFrame() { return cameraFrame; }
    public boolean isShowCloseButton() { return showCloseButton; }
    public boolean isBTDeviceApiPresent() { return btDeviceApiPresent; }
    public boolean isManualMultipageMode() { return manualMultipageMode; }
    public boolean getStartDocReaderForResult() { return startDocReaderForResult; }

    /** Collects changes and applies them together. */
    public class FunctionalityEditor {
        private int orientation = Functionality.this.orientation, cameraMode = Functionality.this.cameraMode;
        private String cameraFrame = Functionality.this.cameraFrame;
        private boolean showCloseButton = Functionality.this.showCloseButton;

        public FunctionalityEditor setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public FunctionalityEditor setCameraMode(int cameraMode) {
            this.cameraMode = cameraMode;
            return this;
        }

        public FunctionalityEditor setCameraFrame(String cameraFrame) {
            this.cameraFrame = cameraFrame;
            return this;
        }

        public FunctionalityEditor setShowCloseButton(boolean show) {
            showCloseButton = show;
            return this;
        }

        public void apply() {
            Functionality.this.orientation = orientation;
            Functionality.this.cameraMode = cameraMode;
            Functionality.this.cameraFrame = cameraFrame;
            Functionality.this.showCloseButton = showCloseButton;
        }
    }
}
