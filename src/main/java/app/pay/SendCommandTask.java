package app.pay;

import app.config.PaySignHelper;

/**
 * 发送查询指令: fetches the command for cmdValue from the command server and writes it to the
 * device; the reply comes back through BleCallback.onWriteSuccess.
 */
public final class SendCommandTask implements Runnable {
    public final String sensorId;
    public final String cmdValue;
    public final String sensorGuid;

    public SendCommandTask(String sensorId, String cmdValue, String sensorGuid) {
        this.sensorId = sensorId;
        this.cmdValue = cmdValue;
        this.sensorGuid = sensorGuid;
    }

    @Override
    public void run() {
        PaySignHelper.sendBleCommand(sensorId, cmdValue, sensorGuid);
    }
}
