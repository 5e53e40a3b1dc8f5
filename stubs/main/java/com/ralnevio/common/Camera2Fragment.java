// Stand-in for the document-reader SDK's Camera2 fragment; it runs the same camera path as CameraFragment.
package com.ralnevio.common;

public class Camera2Fragment extends RegCameraFragment {
}
