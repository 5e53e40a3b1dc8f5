// Stand-in for the document-reader SDK's frame pipeline state of the camera screen.
package com.ralnevio.documentreader.api;

class FrameProcessor {
    int mSkippedFrames;
    boolean isSkipFrames, isProcessingSerialImages, mIsImgCapture;
    boolean isSendFramesToCore = true, recognitionTaskFinishedWithoutFrame = true, isFramesValidation = true;
    boolean isReadyDetectUvL1Image, isReadyDetectUvL2Image, isReadyDetectWhiteL2Image;
    ImageData mInProcessFrame, mLastReceivedFrame;
    ImageData mUvL1Image, mUvL2Image, mWhiteL1Image, mWhiteL2Image, mIrLImage, mIrRImage, mIrFImage;
}
