// Stand-in for the document-reader SDK's camera-screen texts and colours.
package com.ralnevio.documentreader.api.params;

public class ParamsCustomization {
    String status, resultStatus, resultStatusBackgroundColor;
    boolean showHelpAnimation, showStatusMessages = true, showResultStatusMessages = true;

    public CustomizationEditor edit() { return new CustomizationEditor(); }
    public String getStatus() { return status; }
    public String getResultStatus() { return resultStatus; }
    public String getResultStatusBackgroundColor() { return resultStatusBackgroundColor; }
    public boolean isShowHelpAnimation() { return showHelpAnimation; }
    public boolean isShowStatusMessages() { return showStatusMessages; }
    public boolean isShowResultStatusMessages() { return showResultStatusMessages; }

    /** Collects changes and applies them together. */
    public class CustomizationEditor {
        private String status = ParamsCustomization.this.status, resultStatus = ParamsCustomization.this.resultStatus,
                resultStatusBackgroundColor = ParamsCustomization.this.resultStatusBackgroundColor;
        private boolean showHelpAnimation = ParamsCustomization.this.showHelpAnimation, showStatusMessages = ParamsCustomization.this.showStatusMessages,
                showResultStatusMessages = ParamsCustomization.this.showResultStatusMessages;

        public CustomizationEditor setStatus(String status) {
            this.status = status;
            return this;
        }

        public CustomizationEditor setResultStatus(String resultStatus) {
            this.resultStatus = resultStatus;
            return this;
        }

        public CustomizationEditor setResultStatusBackgroundColor(String color) {
            resultStatusBackgroundColor = color;
            return this;
        }

        public CustomizationEditor setShowHelpAnimation(boolean show) {
            showHelpAnimation = show;
            return this;
        }

        public CustomizationEditor setShowStatusMessages(boolean show) {
            showStatusMessages = show;
            return this;
        }

        public CustomizationEditor setShowResultStatusMessages(boolean show) {
            showResultStatusMessages = show;
            return this;
        }

        public void apply() {
            ParamsCustomization.this.status = status;
            ParamsCustomization.this.resultStatus = resultStatus;
            ParamsCustomization.this.resultStatusBackgroundColor = resultStatusBackgroundColor;
            ParamsCustomization.this.showHelpAnimation = showHelpAnimation;
            ParamsCustomization.this.showStatusMessages = showStatusMessages;
            ParamsCustomization.this.showResultStatusMessages = showResultStatusMessages;
        }
    }
}
