package com.zalroria.cranepark.qrcode.zxing;

import com.zalroria.cranepark.R;

import java.io.Serializable;

/**
 * Settings handed to CaptureActivity under the extra "zxingConfig". The scan screen reads only
 * fullScreenScan: it neither beeps, vibrates nor reads bar codes, and draws no scan frame, so the
 * other settings (the three colours are colour resource ids) are carried as Home gives them.
 */
public class ZxingConfig implements Serializable {

    private boolean playBeep = true;//扫描成功时响铃
    private boolean shake = true;//扫描成功时震动
    private boolean decodeBarCode = true;//是否也解析一维条形码
    private boolean fullScreenScan = true;//是否全屏扫描（否则只扫描中间的框）
    private int reactColor = R.color.ColorTitle;//扫描框四角颜色
    private int frameLineColor = R.color.ColorWhite;//扫描框边线颜色
    private int scanLineColor = R.color.ColorTitle;//扫描线颜色

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        this.decodeBarCode = decodeBarCode;
    }

    public boolean isFullScreenScan() {
        return fullScreenScan;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public void setFrameLineColor(int frameLineColor) {
        this.frameLineColor = frameLineColor;
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }
}
