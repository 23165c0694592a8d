/*
 * Reports a finish status for the current order and sends the device the command the server
 * returns. run first requires the sensor's device to be connected; if it is not, it reports
 * Bluetooth is disconnected! without calling the server. It signs the order code and drive type
 * held in prefs, posts them to the cancel-command endpoint, decrypts the reply and writes
 * sensor_command to the device with the drive tag. All failures go to
 * PaymentHelper.bleCallback.onException, and the paid flag is neither read nor changed here.
 */
package app.pay;

import android.os.Build;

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
 * 写入交易状态流程
 */
public final class WriteStatusTask implements Runnable {
    public final String sensorId;
    public final int status;

    public WriteStatusTask(String sensorId, int status) {
        this.sensorId = sensorId;
        this.status = status;
    }

    @Override
    public void run() {
        // 获取设备MAC
        String currMac = PaymentHelper.getStringPref(sensorId);
        // The connection is checked before the network call and again after it, so the later
        // branch sees the link state as it is once the request returns.
        if (BleManager.getInstance().isConnected(currMac)) {
            try {
                // 准备签名数据
                HashMap<String, String> signParams = new HashMap<>(9);
                signParams.put("sensor_id", sensorId);
                signParams.put("time_stamp", PaymentHelper.currentTimestamp());
                signParams.put("version", "2.0.0");
                signParams.put("nonce_str", PaymentHelper.generateNonce());
                // The order code and drive type default to empty strings when prefs has no value
                // for them.
                signParams.put("order_code", (String) PaymentHelper.prefs.get("ORDER_CODE", ""));
                signParams.put("amount", String.valueOf(PaymentHelper.getDriveAmount()));
                signParams.put("command_type", (String) PaymentHelper.prefs.get("DRIVE_TYPE", ""));
                signParams.put("phone_model", Build.MODEL);
                signParams.put("app_type", PaymentHelper.machineType);
                // Only vending machines send the status; for example, status 0 is sent as
                // finish_status 0, whereas DriveCommandTask always sends 1.
                if ("vending_machine".equals(PaymentHelper.machineType)) {
                    signParams.put("finish_status", status + "");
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
                String responseJson = PaySignHelper.postJson(ServerUrls.PayApiUrls.cancelCommandUrl, signResult, encodeData, "");
                String dataJsonStr = PaySignHelper.decryptSignedPayload(responseJson);
                VerifyDataEntity signDataEntity = JsonHelper.gson.fromJson(dataJsonStr, VerifyDataEntity.class);

                // 解析设备指令
                String dataJson = JsonHelper.gson.toJson(signDataEntity.getData());
                Map<String, Object> mData = JsonHelper.gson.fromJson(dataJson, HashMap.class);
                String sensorCommand = (String) mData.get("sensor_command");
                // The bytes are sent as returned; unlike the drive tasks, this command is not
                // stored under DRIVE_COMMAND.
                byte[] driveCommand = PaySignHelper.hexToBytes(sensorCommand);

                // 获取设备MAC
                String currMac2 = PaymentHelper.getStringPref(sensorId);
                if (!BleManager.getInstance().isBlueEnable()) {
                    // 蓝牙不可用
                    PaymentHelper.bleCallback.onException("Bluetooth is not enabled!");
                } else {
                    // If the link dropped during the request, only the connect command is sent,
                    // and this task sets no paid flag for the listener to act on.
                    if (BleManager.getInstance().isConnected(currMac2)) {
                        // 如果已连接，则直接发送指令
                        BleHelper.sendData(driveCommand, "drive");
                    } else {
                        // 否则执行设备连接流程
                        BleHelper.scanAndConnect(currMac2, PaySignHelper.hexToBytes(PaymentHelper.getConnectCommand()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                PaymentHelper.bleCallback.onException(String.format(PaymentHelper.context.getResources().getString(R.string.ble_command_error), "write status"));
            }
        } else {
            PaymentHelper.bleCallback.onException("Bluetooth is disconnected!");
        }
    }
}
