/*
 * Fetches a signed drive command for an order from the server and hands it to the BLE layer. run
 * builds the signature parameters, signs and posts them, decrypts the reply and takes
 * sensor_command from its data map. The command is stored as hex under DRIVE_COMMAND and the order
 * is marked paid before any BLE call, so BleEventListener treats the device's replies as part of
 * this order. The command is then sent at once if the device is connected, or after a
 * scan-and-connect otherwise.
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
 * 获取出水指令流程
 */
public final class DriveCommandTask implements Runnable {
    public final String sensorId;
    public final String orderCode;

    public DriveCommandTask(String sensorId, String orderCode) {
        this.sensorId = sensorId;
        this.orderCode = orderCode;
    }

    @Override
    public void run() {
        try {
            // 准备签名数据
            HashMap<String, String> signParams = new HashMap<>(9);
            signParams.put("sensor_id", sensorId);
            signParams.put("time_stamp", PaymentHelper.currentTimestamp());
            signParams.put("version", "2.0.0");
            signParams.put("nonce_str", PaymentHelper.generateNonce());
            signParams.put("order_code", orderCode);
            signParams.put("amount", String.valueOf(PaymentHelper.getDriveAmount()));
            signParams.put("command_type", (String) PaymentHelper.prefs.get("DRIVE_TYPE", ""));
            signParams.put("phone_model", Build.MODEL);
            signParams.put("app_type", PaymentHelper.machineType);
            if (!TextUtils.isEmpty(PaymentHelper.getSubMachine()))
                signParams.put("top_up_sub_machine", PaymentHelper.getSubMachine());
            // For vending machines, the same drive amount is written to amount, first_amount and
            // end_amount, finish_status is fixed at 1, and the device id is sent with its hyphens
            // removed.
            if ("vending_machine".equals(PaymentHelper.machineType)) {
                signParams.put("finish_status", "1");
                signParams.put("finish_number", (String) PaymentHelper.prefs.get("FINISH_NUMBER", ""));
                signParams.put("amount", String.valueOf(PaymentHelper.getDriveAmount()));
                signParams.put("first_amount", String.valueOf(PaymentHelper.getDriveAmount()));
                signParams.put("end_amount", String.valueOf(PaymentHelper.getDriveAmount()));
                signParams.put("device_id", PaymentHelper.deviceId().replace("-", ""));
            }

            // 加密签名
            HashMap<String, String> signedResult = PaySignHelper.signParams(signParams);
            String signResult = signedResult.get("SIGN_RESULT");
            String encodeData = signedResult.get("ENCODE_DATA");
            // 发送网络请求
            String responseJson = PaySignHelper.postJson(ServerUrls.PayApiUrls.driveCommandUrl, signResult, encodeData, "");
            String dataJsonStr = PaySignHelper.decryptSignedPayload(responseJson);
            VerifyDataEntity signDataEntity = JsonHelper.gson.fromJson(dataJsonStr, VerifyDataEntity.class);

            // 解析出水指令
            String dataJson = JsonHelper.gson.toJson(signDataEntity.getData());
            // Serialising getData again and parsing it as a HashMap turns whatever object gson
            // produced into a plain map; a missing sensor_command gives null here.
            Map<String, Object> mData = JsonHelper.gson.fromJson(dataJson, HashMap.class);
            String sensorCommand = (String) mData.get("sensor_command");
            byte[] driveCommand = PaySignHelper.hexToBytes(sensorCommand);
            String dStr = PaymentHelper.bytesToHex(driveCommand);
            // Passing the command through hexToBytes and bytesToHex stores it in bytesToHex's hex
            // form, and an empty result is stored as an empty string.
            PaymentHelper.prefs.put("DRIVE_COMMAND", TextUtils.isEmpty(dStr) ? "" : dStr);

            // The paid flag must be set before the BLE calls below, because the write and connect
            // callbacks they trigger are routed by it.
            PaymentHelper.setOrderPayState(true);
            // 获取设备MAC
            String currMac = PaymentHelper.getStringPref(sensorId);
            if (!BleManager.getInstance().isBlueEnable()) {
                // 蓝牙不可用
                PaySignHelper.notifyResult(1, 1, "Bluetooth is not enabled!");
            } else {
                if (BleManager.getInstance().isConnected(currMac)) {
                    // 如果已连接，则直接发送出水指令
                    BleHelper.sendData(driveCommand, "drive");
                } else {
                    // 否则执行设备连接流程
                    BleHelper.scanAndConnect(currMac, PaySignHelper.hexToBytes(PaymentHelper.getConnectCommand()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 订单流程中通过结果通知返回错误，否则回调异常
            if (PaymentHelper.isOrderPaid()) {
                // Errors raised before setOrderPayState are routed by whatever paid state was
                // already set, so the same failure can reach either notifyResult or onException.
                PaySignHelper.notifyResult(1, 1, String.format(PaymentHelper.context.getResources().getString(R.string.ble_command_error), "drive"));
            } else {
                PaymentHelper.bleCallback.onException(String.format(PaymentHelper.context.getResources().getString(R.string.ble_command_error), "drive"));
            }
        }
    }
}
