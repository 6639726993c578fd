/*
 * Scans codes from the camera and returns the first decoded value to the caller. Once the preview
 * surface is available, the camera opens. When it opens successfully, the preview matrix is set,
 * the on-screen scanner frame's bounds are passed to the scanner, and a ZBar decoder is attached.
 * decodeComplete sends the value back in the "result" extra and finishes. The camera is closed on
 * every pause and reopened on resume if the surface still exists. On destroy the scanner and
 * decoder are unhooked from each other and detached.
 */
package com.selsavo.sdb;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import cn.simonlee.xcodescanner.core.CameraScanner;
import cn.simonlee.xcodescanner.core.GraphicDecoder;
import cn.simonlee.xcodescanner.core.NewCameraScanner;
import cn.simonlee.xcodescanner.core.OldCameraScanner;
import cn.simonlee.xcodescanner.core.ZBarDecoder;
import cn.simonlee.xcodescanner.view.AdjustTextureView;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class ScanQRActivity extends SwipeBackActivity implements CameraScanner.CameraListener, TextureView.SurfaceTextureListener, GraphicDecoder.DecodeListener, View.OnClickListener{

    protected String TAG = "XCodeScanner";

    private AdjustTextureView mTextureView;
    private CameraScanner mCameraScanner;
    protected GraphicDecoder mGraphicDecoder;
    private Button mButton_Flash;
    private View mScannerFrameView;
    private int[] mCodeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr);

        Toolbar toolbar = findViewById(R.id.scan_qr_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        mTextureView = findViewById(R.id.textureview);
        mTextureView.setSurfaceTextureListener(this);
        mButton_Flash = findViewById(R.id.btn_flash);
        mButton_Flash.setOnClickListener(this);
        mScannerFrameView = findViewById(R.id.scannerframe);

        // The scanner implementation is chosen by API level: NewCameraScanner from Lollipop up,
        // OldCameraScanner below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCameraScanner = new NewCameraScanner(this);
        } else {
            mCameraScanner = new OldCameraScanner(this);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mCameraScanner.setPreviewTexture(surface);
        mCameraScanner.setPreviewSize(width, height);
        mCameraScanner.openCamera(this);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void openCameraSuccess(int previewWidth, int previewHeight, int previewDegree) {
        // Sets the texture view's image matrix from the preview size and rotation the camera
        // reports.
        mTextureView.setImageFrameMatrix(previewWidth, previewHeight, previewDegree);
        // Created once and reused when the camera is reopened in onResume.
        if (mGraphicDecoder == null) {
            mGraphicDecoder = new ZBarDecoder(this);
        }
        // Passes the scanner frame view's left, top, right and bottom as the frame rect, then
        // attaches the decoder last.
        mCameraScanner.setFrameRect(mScannerFrameView.getLeft(), mScannerFrameView.getTop(), mScannerFrameView.getRight(), mScannerFrameView.getBottom());
        mCameraScanner.setGraphicDecoder(mGraphicDecoder);
    }

    @Override
    public void openCameraError() {
        Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void noCameraPermission() {
        Toast.makeText(this, "没有相机权限", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void cameraDisconnected() {
        Toast.makeText(this, "相机失去连接", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void cameraBrightnessChanged(int brightness) {

    }

    @Override
    public void decodeComplete(String value, int cornerPointX, int cornerPointY, int type) {

        // A null value returns early; the activity stays open and the camera keeps running.
        if(value == null) return;

        Intent intent = new Intent();
        intent.putExtra("result", value);
        // The caller gets result code 16 and reads the scanned text from the "result" extra.
        setResult(16,intent);
        finish();

        // Called after finish so the exit uses the same transition as the toolbar back arrow.
        overridePendingTransition(R.anim.tran_pre_enter,R.anim.tran_pre_exit);
    }

    /**
     * Not part of any listener interface implemented here; it only logs the value.
     */
    public void decodeSuccess(int cornerPointX, int cornerPointY, String value){
        Log.d("DDDD", value);
    }


    @Override
    public void onPause() {
        // The camera is released on every pause; onResume reopens it when the texture is still
        // available.
        mCameraScanner.closeCamera();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mTextureView.isAvailable()) {
            mCameraScanner.setPreviewTexture(mTextureView.getSurfaceTexture());
            mCameraScanner.setPreviewSize(mTextureView.getWidth(), mTextureView.getHeight());
            // Reopens with the same steps as onSurfaceTextureAvailable, but passes the application
            // context.
            mCameraScanner.openCamera(getApplicationContext());
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unhooks in reverse of openCameraSuccess: the scanner drops the decoder, then the decoder
        // drops this activity as its listener, and then each is detached.
        mCameraScanner.setGraphicDecoder(null);
        mCameraScanner.detach();

        if (mGraphicDecoder != null) {
            mGraphicDecoder.setDecodeListener(null);
            mGraphicDecoder.detach();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            this.finish();
            overridePendingTransition(R.anim.tran_pre_enter,R.anim.tran_pre_exit);
        }
        // Returns true for every item, so all menu selections count as handled here.
        return true;
    }

}
