/*
 * Main host screen, built on the MVVM base activity, which supplies the layout and the binding
 * variable id. Setup stores shared views in static Constant fields, requests runtime permissions,
 * loads the package list and starts the view model's register-and-login step and its countdown.
 * The screen also forwards payment results (request 99) to the fragment in the ft_fragment
 * container. It needs two back presses to exit, and it disconnects Bluetooth when destroyed.
 */
package com.zalroria.cranepark.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.zalroria.cranepark.BR;
import com.zalroria.cranepark.R;
import com.zalroria.cranepark.databinding.ActivityMainBinding;
import com.zalroria.cranepark.model.MainViewModel;
import com.zalroria.cranepark.utils.Constant;
import com.zalroria.cranepark.utils.StatusBarUtil;
import com.zalroria.cranepark.utils.ToastUtil;
import com.zalroria.pay.SdkManager;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> {

    /**
     * Request code used for the runtime permission request.
     */
    private static final int STATUS = 0;
    // 点两次退出APP
    private long EXITTIME = 0;
    /**
     * Largest gap, in milliseconds, between two back presses that still counts as a double press.
     */
    private final static long INTERVAL_TIME = 2000;

    @Override
    public void initParam() {
        super.initParam();
        // The no-title feature is requested here because the platform accepts window features only
        // before the content view is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.setStatusBarMode(this, true, R.color.ColorTitle);
    }

    @Override
    public void initData() {
        super.initData();
        // The views are bound before the view model calls below run.
        initView();

        onRequestPermissions();
        Constant.getPackageList(getApplicationContext());

        viewModel.onRegisterAndLogin();
        viewModel.onCountDownTimer(3000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // If the launching intent has no data, getData() returns null and the resulting
            // exception is caught. Such launches show no toast and only print a stack trace.
            ToastUtils.showShort("" + getIntent().getData().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // Placed in static Constant fields so that code outside this activity can reach these
        // views.
        Constant.basicLayout = findViewById(R.id.basic_layout);

        Constant.gifLayout = findViewById(R.id.rlt_bg_gif);
        Constant.gifLayout.setVisibility(View.GONE);
        Constant.mTxtGifMsg = findViewById(R.id.txt_gif_msg);

        // The state view is handed to the view model and starts out visible.
        viewModel.mRltStateView = findViewById(R.id.rlt_state_view);
        viewModel.mRltStateView.setVisibility(View.VISIBLE);
    }

    /**
     * 动态权限申请：相机、存储读写、定位、蓝牙
     */
    private void onRequestPermissions() {
        // 判断系统是否是6.0以上的系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Requested together in one call. requestPermissions only exists on Activity from API
            // 23, hence the version check.
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};
            requestPermissions(permissions, STATUS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects the Bluetooth link through the payment SDK when this screen is destroyed.
        SdkManager.onBleDisconnect();
    }

    /** Google Pay's payment sheet answers request 99 here; the payment list passes it to the SDK. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.ft_fragment);
        // Results with other request codes stop at super. If the container holds no fragment, the
        // result is dropped.
        if (requestCode == 99 && shown != null) {
            shown.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // EXITTIME starts at 0, so the first press always shows the toast. A second press 1500
            // ms later (1500 ≤ 2000) exits. One 2500 ms later shows the toast again and restarts
            // the window.
            if (System.currentTimeMillis() - EXITTIME > INTERVAL_TIME) {
                ToastUtil.showShort(this.getApplicationContext(), "もう一度クリックして終了します");
                EXITTIME = System.currentTimeMillis();
            } else {
                finish();
                // The process is ended right after finish.
                System.exit(0);
            }
            // Returning true consumes the back key, so the default back handling does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
