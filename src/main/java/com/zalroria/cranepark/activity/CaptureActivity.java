/*
 * The camera is opened in onResume and released in onPause, while the preview surface arrives
 * separately through SurfaceHolder callbacks. The preview starts from whichever of the two
 * finishes last. Each frame passes through a luminance source, a hybrid binarizer and a
 * QRCodeReader with the TRY_HARDER hint. The decoded flag stops further frames once a result is
 * set.
 */
package com.zalroria.cranepark.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalroria.cranepark.R;
import com.zalroria.cranepark.qrcode.zxing.ZxingConfig;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Scanner screen: the camera's NV21 preview frames are decoded as QR codes with zxing, over the
 * whole frame or, when the ZxingConfig asks for no full-screen scan, only the centre square. The
 * first text found goes back as result 100 with the extra "QR_CODE"; the back control closes it.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Result code passed to setResult on a successful scan; the calling screen compares against
     * it.
     */
    public static final int RESULT_CODE_SCAN = 100;
    /** Side of the centre scan square, as a fraction of the shorter side of the frame. */
    static final float FRAME_RATIO = 5f / 8f;

    /**
     * One reader serves every frame and is reset after each attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private final Map<DecodeHintType, ?> hints = Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    private ZxingConfig config;
    private Camera camera;
    private Camera.Size previewSize;
    private SurfaceHolder holder;
    /**
     * Set on the first hit so that frames already queued before finish() takes effect cannot
     * produce a second result.
     */
    private boolean decoded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // When the extra is absent, a default config is used.
        config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        if (config == null) {
            config = new ZxingConfig();
        }
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
        findViewById(R.id.txt_scan_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() returns null when there is no back-facing camera and throws when the
            // camera is busy. Both cases end in the toast and finish below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, "カメラを起動できません", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is set only where it is supported; other devices keep their default
        // focus mode.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // The preview size is read after the parameters are applied. onPreviewFrame relies on it
        // to interpret each frame's luminance bytes.
        previewSize = camera.getParameters().getPreviewSize();
        // Only the on-screen image is rotated for portrait. Frame data stays in sensor
        // orientation, so the crop is computed in unrotated coordinates.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        // If the surface already exists, the preview starts now; otherwise surfaceCreated starts
        // it.
        if (holder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before release so that no frame reaches onPreviewFrame for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            // The failure is only logged; the screen stays open without a preview.
            Log.e("CaptureActivity", "preview failed", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // With the holder cleared, the next onResume waits for surfaceCreated before starting the
        // preview.
        holder = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (decoded || data == null) {
            return;
        }
        int w = previewSize.width, h = previewSize.height;
        // side 0 selects the whole frame; otherwise the centred square described at FRAME_RATIO is
        // used.
        int side = config.isFullScreenScan() ? 0 : (int) (Math.min(w, h) * FRAME_RATIO);
        PlanarYUVLuminanceSource source = side == 0
                ? new PlanarYUVLuminanceSource(data, w, h, 0, 0, w, h, false)
                : new PlanarYUVLuminanceSource(data, w, h, (w - side) / 2, (h - side) / 2, side, side, false);
        try {
            // decode throws a ReaderException subclass when a frame holds no readable code.
            onDecoded(reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText());
        } catch (ReaderException e) {
            // no code in this frame: wait for the next one
        } finally {
            // reset runs after both success and failure, so state from one frame never carries
            // into the next.
            reader.reset();
        }
    }

    private void onDecoded(String text) {
        decoded = true;
        // The scanned text is returned under the extra "QR_CODE" together with RESULT_CODE_SCAN.
        setResult(RESULT_CODE_SCAN, new Intent().putExtra("QR_CODE", text));
        finish();
    }
}
