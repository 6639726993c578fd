// Stand-in for XCodeScanner (cn.simonlee.xcodescanner), which no registry serves.
// NewCameraScanner is the camera2 scanner (API 21+); here it is the shared CameraScanner, whose
// camera frame is an image file.
package cn.simonlee.xcodescanner.core;

public class NewCameraScanner extends CameraScanner {

    public NewCameraScanner(CameraListener listener) {
        super(listener);
    }
}
