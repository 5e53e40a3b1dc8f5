// Stand-in for the document-reader SDK's camera fragment (android.hardware.Camera path).
package com.ralnevio.common;

public class CameraFragment extends RegCameraFragment {
}
