/*
 * Requests a drive command for an NFC card and order, then sends it over BLE in the same way as
 * the order drive flow. Unlike that flow, it checks the decrypted reply: a null entity or any code
 * other than 0000 becomes an exception, so refusals reach the same catch block as network and
 * parsing errors. On success the command is stored under DRIVE_COMMAND and the order is marked
 * paid, so BleEventListener handles replies in its paid branch. The command is then written with
 * the nfc tag, or sent after connecting.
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
 * NFC请求出水流程
 */
public final class NfcCommandTask implements Runnable {
    public final String sensorId;
    public final String nfcCardNo;
    public final String orderCode;

    public NfcCommandTask(String sensorId, String nfcCardNo, String orderCode) {
        this.sensorId = sensorId;
        this.nfcCardNo = nfcCardNo;
        this.orderCode = orderCode;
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
            signParams.put("command_type", "nfc");
            signParams.put("nfc_card_no", nfcCardNo);
            signParams.put("order_code", orderCode);
            signParams.put("phone_model", Build.MODEL);
            signParams.put("app_type", PaymentHelper.machineType);

            // 加密签名并发送网络请求
            HashMap<String, String> signedResult = PaySignHelper.signParams(signParams);
            String signResult = signedResult.get("SIGN_RESULT");
            String encodeData = signedResult.get("ENCODE_DATA");
            // 发送网络请求
            String responseJson = PaySignHelper.postJson(ServerUrls.PayApiUrls.nfcUrl, signResult, encodeData, "");
            String dataJsonStr = PaySignHelper.decryptSignedPayload(responseJson);
            VerifyDataEntity signDataEntity = JsonHelper.gson.fromJson(dataJsonStr, VerifyDataEntity.class);

            // 请求异常
            if (signDataEntity == null || !"0000".equals(signDataEntity.getCode())) {
                throw new IllegalStateException("nfc command refused");
            }

            // 解析出水指令
            String dataJson = JsonHelper.gson.toJson(signDataEntity.getData());
            Map<String, Object> mData = JsonHelper.gson.fromJson(dataJson, HashMap.class);
            String sensorCommand = (String) mData.get("sensor_command");
            byte[] driveCommand = PaySignHelper.hexToBytes(sensorCommand);
            String dStr = PaymentHelper.bytesToHex(driveCommand);
            PaymentHelper.prefs.put("DRIVE_COMMAND", TextUtils.isEmpty(dStr) ? "" : dStr);

            PaymentHelper.setOrderPayState(true);
            // 获取设备MAC
            String currMac = PaymentHelper.getStringPref(PaymentHelper.getSensorId());
            if (!BleManager.getInstance().isBlueEnable()) {
                // 蓝牙不可用
                PaySignHelper.notifyResult(1, 1, "Bluetooth is not enabled!");
            } else {
                // If the device is connected the command goes out directly. Otherwise
                // scan-and-connect sends the connect command, and the listener's paid branch sends
                // PaymentHelper.getDriveCommand() after the device answers.
                if (BleManager.getInstance().isConnected(currMac)) {
                    // 如果已连接，则直接发送出水指令
                    BleHelper.sendData(driveCommand, "nfc");
                } else {
                    // 否则执行设备连接流程
                    BleHelper.scanAndConnect(currMac, PaySignHelper.hexToBytes(PaymentHelper.getConnectCommand()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 订单流程中通过结果通知返回错误，否则回调异常
            if (PaymentHelper.isOrderPaid()) {
                PaySignHelper.notifyResult(1, 1, String.format(PaymentHelper.context.getResources().getString(R.string.ble_command_error), "nfc"));
            } else {
                PaymentHelper.bleCallback.onException(String.format(PaymentHelper.context.getResources().getString(R.string.ble_command_error), "nfc"));
            }
        }
    }
}
