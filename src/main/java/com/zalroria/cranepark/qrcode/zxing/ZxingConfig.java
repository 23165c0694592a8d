package com.zalroria.cranepark.qrcode.zxing;

import com.zalroria.cranepark.R;

import java.io.Serializable;

/**
 * Settings handed to CaptureActivity under the extra "zxingConfig". The three colours are colour
 * resource ids, not ARGB values.
 */
public class ZxingConfig implements Serializable {

    private boolean playBeep = true;//扫描成功时响铃
    private boolean shake = true;//扫描成功时震动
    private boolean decodeBarCode = true;//是否也解析一维条形码
    private boolean fullScreenScan = true;//是否全屏扫描（否则只扫描中间的框）
    private int reactColor = R.color.ColorTitle;//扫描框四角颜色
    private int frameLineColor = R.color.ColorWhite;//扫描框边线颜色
    private int scanLineColor = R.color.ColorTitle;//扫描线颜色

    public boolean isPlayBeep() {
        return playBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public boolean isDecodeBarCode() {
        return decodeBarCode;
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

    public int getReactColor() {
        return reactColor;
    }

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public int getFrameLineColor() {
        return frameLineColor;
    }

    public void setFrameLineColor(int frameLineColor) {
        this.frameLineColor = frameLineColor;
    }

    public int getScanLineColor() {
        return scanLineColor;
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }
}
