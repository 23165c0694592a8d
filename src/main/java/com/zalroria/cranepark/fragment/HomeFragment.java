/*
 * Runs the home screen, which starts a QR scan, opens the map, history, notice and payment-list
 * screens, and shows a fault-report dialog. The view model's LiveData events drive every action.
 * Scan and phone both gate on checkPermission and then launch CaptureActivity, differing only in
 * the reportFault flag stored in Constant. The scan result returns through onActivityResult, which
 * keeps the text after the first "?" as the QR code and asks the view model for a device address.
 * initData prepares the view model's handler and BLE callback, and onDestroy clears them again
 * along with the location listener.
 */
package com.zalroria.cranepark.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.clj.fastble.BleManager;
import com.zalroria.cranepark.BR;
import com.zalroria.cranepark.R;
import com.zalroria.cranepark.activity.CaptureActivity;
import com.zalroria.cranepark.activity.GoogleMapActivity;
import com.zalroria.cranepark.databinding.HomeFragmentBinding;
import com.zalroria.cranepark.model.HomeViewModel;
import com.zalroria.cranepark.qrcode.zxing.ZxingConfig;
import com.zalroria.cranepark.utils.Constant;
import com.zalroria.cranepark.utils.GpsUtil;
import com.zalroria.cranepark.utils.LocationUtils;
import com.zalroria.pay.SdkManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class HomeFragment extends BaseFragment<HomeFragmentBinding, HomeViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.home_fragment;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Scan and phone share one path: reportFault is written to Constant before the scan page
        // opens, so later steps can tell a normal scan from a fault report. When checkPermission
        // returns false, no scan starts. A grant in its request callback does not start one
        // either, so the user has to tap again.
        viewModel.scanObservable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (checkPermission()) {
                    Constant.setReportFault(false);
                    goScanPage();
                } else {
                    ToastUtils.showLong("最初にこのアプリのBluetooth、カメラへのアクセス、位置情報の取得を有効にしてください。");
                }
            }
        });
        // Disconnects through the SDK before leaving for the map activity; this fragment stays
        // underneath because startActivity does not replace it.
        viewModel.locationObservable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                SdkManager.onBleDisconnect();
                Intent intent = new Intent(getActivity(), GoogleMapActivity.class);
                startActivity(intent);
            }
        });
        viewModel.phoneObservable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (checkPermission()) {
                    Constant.setReportFault(true);
                    goScanPage();
                } else {
                    ToastUtils.showLong("最初にこのアプリのBluetooth、カメラへのアクセス、位置情報の取得を有効にしてください。");
                }

            }
        });
        // Only asks the view model to show its phone dialog, passing the activity as the dialog's
        // context.
        viewModel.reportObservable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                viewModel.onPhoneDialog(getActivity());
            }
        });
        // History, notices and the payment list all follow the same steps: disconnect through the
        // SDK, then replace ft_fragment with no back-stack entry.
        viewModel.costObservable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                SdkManager.onBleDisconnect();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                PaymentHistoryFragment fragment = new PaymentHistoryFragment();
                ft.replace(R.id.ft_fragment, fragment);
                ft.commit();
            }
        });

        viewModel.messageObservable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                SdkManager.onBleDisconnect();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                NoticeFragment fragment = new NoticeFragment();
                ft.replace(R.id.ft_fragment, fragment);
                ft.commit();
            }
        });

        viewModel.goActObservable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                SdkManager.onBleDisconnect();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                PaymentListFragment fragment = new PaymentListFragment();
                ft.replace(R.id.ft_fragment, fragment);
                ft.commit();
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // mContext is assigned before the view-model calls below run. Language and page ids are
        // both set to 1 in Constant each time this screen initialises.
        viewModel.mContext = getActivity();
        SdkManager.onBleDisconnect();
        Constant.setLanguageId(1);
        Constant.setPageId(1);
        viewModel.initHandler(this);
        viewModel.initBleCallback();
        viewModel.getAdaptText();
        viewModel.onCheckOrder();
        viewModel.getVersion();
    }

    /**
     * Opens CaptureActivity with a ZxingConfig passed as the "zxingConfig" extra. Beep, shake and
     * barcode decoding are off, scanning is full screen, and the frame, corner and scan-line
     * colours all use ColorTitle. The result is read in onActivityResult.
     */
    private void goScanPage() {
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(false);
        config.setShake(false);
        config.setDecodeBarCode(false);
        config.setReactColor(R.color.ColorTitle);
        config.setFrameLineColor(R.color.ColorTitle);
        config.setScanLineColor(R.color.ColorTitle);
        config.setFullScreenScan(true);
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, Constant.REQUEST_CODE);
    }

    /**
     * Checks one condition at a time in a fixed order: camera, storage read/write, location
     * permission, Bluetooth enabled, GPS on. It returns false at the first that fails. For the
     * three permissions it starts an asynchronous request and shows the settings dialog only if
     * the user denies it. Bluetooth and GPS have no request, so the dialog appears at once. It
     * returns true only when all five pass.
     */
    private boolean checkPermission() {

        RxPermissions rxPermissions = new RxPermissions(this);

        if (!Constant.checkCameraPermission(getContext())) {
            rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
                if (!granted) {
                    onPermissionDialog("このアプリのカメラ許可を有効にしてください!", "CAMERA");
                }
            });
            return false;
        } else if (!Constant.checkWRPermission(getContext())) {
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                if (!granted) {
                    onPermissionDialog("アプリの読み取りおよび書き込み権限を有効にしてください!", "WR");
                }
            });
            return false;
        } else if (!Constant.checkLocationPermission(getContext())) {
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
                if (!granted) {
                    onPermissionDialog("このアプリケーションのロケーション許可を有効にしてください!", "LOCATION");
                }
            });
            return false;
        } else if (!BleManager.getInstance().isBlueEnable()) {
            onPermissionDialog("スマホのBluetooth機能をオンにしてください", "BLE");
            return false;
        } else if (!GpsUtil.isOPen(getContext())) {
            onPermissionDialog("このアプリケーションのロケーション許可を有効にしてください", "LOCATION");
            return false;
        }
        return true;
    }

    /**
     * The code string picks the settings screen that OK opens: "BLE" opens Bluetooth settings,
     * "CAMERA" and "WR" open the application list, and "LOCATION" opens location settings. Any
     * other code only closes the dialog. The SDK disconnect runs before the dialog is built.
     */
    private void onPermissionDialog(String text, String code) {
        SdkManager.onBleDisconnect();
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.home_reconnect_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(dialogView).create();
        TextView txtText = dialogView.findViewById(R.id.txt_dialog_text);
        txtText.setText(text);
        ((TextView) dialogView.findViewById(R.id.txt_cancel)).setText("キャンセル");
        ((TextView) dialogView.findViewById(R.id.txt_ok)).setText("セットアップ");
        RelativeLayout rltDialogCancel = dialogView.findViewById(R.id.rlt_dialog_cancel);
        rltDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RelativeLayout rltDialogOk = dialogView.findViewById(R.id.rlt_dialog_ok);
        rltDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (code.equals("BLE")) { //蓝牙
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivity(intent);
                } else if (code.equals("CAMERA") || code.equals("WR")) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    startActivity(intent);
                } else if (code.equals("LOCATION")) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            }
        });
        // The background is made transparent after show(), once getWindow() is available, so the
        // custom layout's own shape is what appears.
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; the request code is not. A missing intent or QR_CODE
        // extra throws NullPointerException, which the catch turns into the device-info failure
        // toast.
        if (resultCode == CaptureActivity.RESULT_CODE_SCAN) {
            try {
                String content = data.getStringExtra("QR_CODE");

                // The text must contain "QRC", "http" and "?". Splitting "…QRC?A1" gives two parts
                // and stores "A1". With "a?b?c" only "b" is kept. A string ending in "?" splits to
                // one part, because split drops trailing empty strings, and falls through to the
                // wrong-code toast.
                if (content.contains("QRC") && content.contains("http") && content.contains("?")) {
                    String[] myContent = content.split("\\?");
                    if (myContent.length > 1) {
                        String myQrCode = myContent[1];
                        if (!TextUtils.isEmpty(myQrCode)) {
                            Constant.setQRCode(myQrCode.trim());
                            viewModel.requestMacAddress();
                            return;
                        }
                    }
                }
                ToastUtils.showLong( "正しいQRコードをスキャンしてください。");
            } catch (Exception e) {
                ToastUtils.showLong("デバイス情報の取得に失敗しました。");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The payment type is cleared on every resume, including returns from the scan, map or
        // settings screens.
        Constant.setPaymentType("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler and BLE-callback flag set up in initData are cleared, and the location
        // listener is removed, so they do not outlive this fragment.
        viewModel.myHandler = null;
        viewModel.isBleCallback = false;
        LocationUtils.getInstance(getActivity()).removeLocationUpdatesListener();
    }
}
