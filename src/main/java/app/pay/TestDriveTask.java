/*
 * Runs a test dispense: it asks the server for a test command for the sensor and sends it over
 * BLE. When the device is already connected, it writes the command directly and leaves the paid
 * flag and DRIVE_COMMAND untouched. Only when a connection is needed does it store the command and
 * mark the order paid, so BleEventListener's paid branch can send the command after the device
 * answers.
 */
package app.pay;

import android.os.Build;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.zalroria.pay.R;
import com.zalroria.pay.entity.VerifyDataEntity;

import app.ble.BleHelper;
import app.config.PaySignHelper;
import app.config.ServerUrls;
import app.pay.state.PaymentHelper;
import app.util.JsonHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 测试出水流程
 */
public final class TestDriveTask implements Runnable {
    public final String sensorId;

    public TestDriveTask(String sensorId) {
        this.sensorId = sensorId;
    }

    @Override
    public void run() {
        try {
            // 准备签名数据
            HashMap<String, String> signParams = new HashMap<>(8);
            signParams.put("sensor_id", sensorId);
            signParams.put("time_stamp", PaymentHelper.currentTimestamp());
            signParams.put("version", "2.0.0");
            signParams.put("nonce_str", PaymentHelper.generateNonce());
            // amount carries PaymentHelper.machineCode, or 100 when that is empty.
            signParams.put("amount", TextUtils.isEmpty(PaymentHelper.machineCode) ? "100" : PaymentHelper.machineCode);
            signParams.put("command_type", "test");
            signParams.put("phone_model", Build.MODEL);
            signParams.put("app_type", PaymentHelper.machineType);

            if (!TextUtils.isEmpty(PaymentHelper.getSubMachine()))
                signParams.put("top_up_sub_machine", PaymentHelper.getSubMachine());

            // 加密签名
            HashMap<String, String> signedResult = PaySignHelper.signParams(signParams);
            String signResult = signedResult.get("SIGN_RESULT");
            String encodeData = signedResult.get("ENCODE_DATA");
            // 发送网络请求
            String responseJson = PaySignHelper.postJson(ServerUrls.PayApiUrls.testCommandUrl, signResult, encodeData, "");
            String dataJsonStr = PaySignHelper.decryptSignedPayload(responseJson);
            VerifyDataEntity signDataEntity = JsonHelper.gson.fromJson(dataJsonStr, VerifyDataEntity.class);
            // 解析出水指令
            String dataJson = JsonHelper.gson.toJson(signDataEntity.getData());
            Map<String, Object> mData = JsonHelper.gson.fromJson(dataJson, HashMap.class);
            // A null entity or a null data map throws a NullPointerException in these lines, and
            // the catch then reports it.
            byte[] driveCommand = PaySignHelper.hexToBytes((String) mData.get("sensor_command"));

            // 获取设备MAC
            String currMac = PaymentHelper.getStringPref(sensorId);
            if (!BleManager.getInstance().isBlueEnable()) {
                // 蓝牙不可用
                PaySignHelper.notifyResult(1, 1, "Bluetooth is not enabled!");
            } else {
                if (BleManager.getInstance().isConnected(currMac)) {
                    // 如果已连接，则直接发送出水指令
                    BleHelper.sendData(driveCommand, "test");
                } else {
                    // 否则执行设备连接流程
                    PaymentHelper.prefs.put("DRIVE_COMMAND", PaymentHelper.bytesToHex(driveCommand));
                    PaymentHelper.setOrderPayState(true);
                    BleHelper.scanAndConnect(currMac, PaySignHelper.hexToBytes(PaymentHelper.getConnectCommand()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure here goes to onException, whatever the paid state.
            PaymentHelper.bleCallback.onException(String.format(PaymentHelper.context.getResources().getString(R.string.ble_command_error), "test drive"));
        }
    }
}
