// Stand-in for XCodeScanner (cn.simonlee.xcodescanner), which no registry serves.
// OldCameraScanner is the old camera API scanner (below API 21); here it is the shared
// CameraScanner, whose camera frame is an image file.
package cn.simonlee.xcodescanner.core;

public class OldCameraScanner extends CameraScanner {

    public OldCameraScanner(CameraListener listener) {
        super(listener);
    }
}
