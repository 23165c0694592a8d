package com.zalroria.cranepark.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.zalroria.cranepark.R;
import com.zalroria.cranepark.qrcode.zxing.ZxingConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Scanner screen: the camera's NV21 preview frames are decoded with zxing (QR codes, plus the 1D
 * formats when the ZxingConfig asks for bar codes), over the whole frame or only the centre
 * square. The first text found goes back as result 100 with the extra "QR_CODE".
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final int RESULT_CODE_SCAN = 100;
    /** Side of the centre scan square, as a fraction of the shorter side of the frame or view. */
    static final float FRAME_RATIO = 5f / 8f;

    private final MultiFormatReader reader = new MultiFormatReader();
    private ZxingConfig config;
    private Camera camera;
    private Camera.Size previewSize;
    private SurfaceHolder holder;
    private boolean decoded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        if (config == null) {
            config = new ZxingConfig();
        }
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        if (config.isDecodeBarCode()) {
            formats.addAll(Arrays.asList(BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                    BarcodeFormat.CODABAR, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
                    BarcodeFormat.UPC_A, BarcodeFormat.UPC_E));
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        ((ScanOverlay) findViewById(R.id.scan_overlay)).setConfig(config);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
        findViewById(R.id.txt_scan_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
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
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        previewSize = camera.getParameters().getPreviewSize();
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        if (holder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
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
        holder = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (decoded || data == null) {
            return;
        }
        int w = previewSize.width, h = previewSize.height;
        int side = config.isFullScreenScan() ? 0 : (int) (Math.min(w, h) * FRAME_RATIO);
        PlanarYUVLuminanceSource source = side == 0
                ? new PlanarYUVLuminanceSource(data, w, h, 0, 0, w, h, false)
                : new PlanarYUVLuminanceSource(data, w, h, (w - side) / 2, (h - side) / 2, side, side, false);
        try {
            onDecoded(reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText());
        } catch (ReaderException e) {
            // no code in this frame: wait for the next one
        } finally {
            reader.reset();
        }
    }

    private void onDecoded(String text) {
        decoded = true;
        if (config.isPlayBeep()) {
            final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            new Handler(Looper.getMainLooper()).postDelayed(tone::release, 300);
        }
        if (config.isShake()) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        }
        setResult(RESULT_CODE_SCAN, new Intent().putExtra("QR_CODE", text));
        finish();
    }

    /**
     * Draws the centre scan square over the preview: a dimmed surround, the frame line, corner
     * marks and a moving scan line, in the colours the ZxingConfig names.
     */
    public static class ScanOverlay extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int reactColor, frameLineColor, scanLineColor, lineOffset;

        public ScanOverlay(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        void setConfig(ZxingConfig config) {
            reactColor = ContextCompat.getColor(getContext(), config.getReactColor());
            frameLineColor = ContextCompat.getColor(getContext(), config.getFrameLineColor());
            scanLineColor = ContextCompat.getColor(getContext(), config.getScanLineColor());
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth(), h = getHeight(), side = (int) (Math.min(w, h) * FRAME_RATIO);
            if (side <= 0) {
                return;
            }
            int l = (w - side) / 2, t = (h - side) / 2, r = l + side, b = t + side, c = side / 10, k = 8;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.ColorScanMask));
            canvas.drawRect(0, 0, w, t, paint);
            canvas.drawRect(0, b, w, h, paint);
            canvas.drawRect(0, t, l, b, paint);
            canvas.drawRect(r, t, w, b, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(frameLineColor);
            canvas.drawRect(l, t, r, b, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(reactColor);
            for (int x : new int[]{l, r - c}) for (int y : new int[]{t, b - k}) canvas.drawRect(x, y, x + c, y + k, paint);
            for (int x : new int[]{l, r - k}) for (int y : new int[]{t, b - c}) canvas.drawRect(x, y, x + k, y + c, paint);
            paint.setColor(scanLineColor);
            lineOffset = (lineOffset + 6) % (side - 2 * k);
            canvas.drawRect(l + k, t + k + lineOffset, r - k, t + k + lineOffset + 4, paint);
            postInvalidateDelayed(20, l, t, r, b);
        }
    }
}
