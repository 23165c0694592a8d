/*
 * Builds a query asking for the connect command of one sensor, signs and encrypts it, then posts
 * it to the command server. It decrypts the reply into a CommandEntity and records the sensor's
 * MAC, id, type and command in PaymentHelper.prefs. It then hands the command bytes to BleHelper.
 * A failure at any step (signing, the request, parsing, a missing data block, or the BLE call)
 * ends in the single catch, which reports it through PaymentHelper.bleCallback.onException.
 */
package app.pay;

import android.os.Build;

import com.clj.fastble.BleManager;
import com.zalroria.pay.R;
import com.zalroria.pay.entity.CommandEntity;

import app.ble.BleHelper;
import app.config.PaySignHelper;
import app.config.ServerUrls;
import app.pay.state.PaymentHelper;
import app.util.JsonHelper;

import java.util.HashMap;

/**
 * 连接设备流程: gets the sensor's MAC, type and connect command from the command server, stores
 * them, then connects (or sends the connect command to the device already connected).
 */
public final class ConnectSensorTask implements Runnable {
    public final String sensorId;

    public ConnectSensorTask(String sensorId) {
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
            signParams.put("command_type", "connect");
            signParams.put("phone_model", Build.MODEL);
            signParams.put("app_type", PaymentHelper.machineType);

            // 加密签名并发送网络请求
            HashMap<String, String> signedResult = PaySignHelper.signParams(signParams);
            // The request is sent with an empty fourth argument; PaymentManager.post passes the
            // merchant number in that position.
            String responseJson = PaySignHelper.postJson(ServerUrls.PayApiUrls.queryCommandUrl,
                    signedResult.get("SIGN_RESULT"), signedResult.get("ENCODE_DATA"), "");
            String dataJsonStr = PaySignHelper.decryptSignedPayload(responseJson);
            // If the reply has no data block, the reads below throw, and the catch reports this as
            // a command error.
            CommandEntity.DataBean data = JsonHelper.gson.fromJson(dataJsonStr, CommandEntity.class).getData();

            // 保存设备信息
            byte[] connectCommand = PaySignHelper.hexToBytes(data.getSensor_command());
            String mac = data.getMac_address();
            // The MAC is stored under the sensor id itself, so every sensor connected so far keeps
            // its own entry. SENSOR_ID, SENSOR_TYPE and CONNECT_COMMAND hold only the latest
            // sensor.
            PaymentHelper.prefs.put(sensorId, mac);
            PaymentHelper.prefs.put("SENSOR_ID", sensorId);
            PaymentHelper.prefs.put("SENSOR_TYPE", data.getSensor_type());
            // The command is re-encoded with PaymentHelper.bytesToHex instead of keeping the
            // server's string as given.
            PaymentHelper.prefs.put("CONNECT_COMMAND", PaymentHelper.bytesToHex(connectCommand));

            // A link that is already open gets the command at once; otherwise BleHelper scans for
            // the MAC first and receives the command to send after it connects.
            if (BleManager.getInstance().isConnected(mac)) {
                BleHelper.sendData(connectCommand, "connect");
            } else {
                BleHelper.scanAndConnect(mac, connectCommand);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The ble_command_error resource is a format string whose single placeholder is filled
            // with "connect".
            PaymentHelper.bleCallback.onException(String.format(PaymentHelper.context.getResources().getString(R.string.ble_command_error), "connect"));
        }
    }
}
