package app.pay.state;

/**
 * SDK run state. payChannelConfig and config are views of the one PayChannelConfig record;
 * receiving is armed by onPayment and consumed once by MyBroadcastReceiver.
 */
public class SdkState {
    public static boolean running;
    public static boolean receiving;
    public static PayChannelConfig payChannelConfig = new PayChannelConfig();
    public static PayChannelConfig config = payChannelConfig;

    public static class PayChannelConfig extends app.pay.state.channel.PayChannelConfig {
    }
}
