package app.callback;

/**
 * Result of a pay-server request (VerifyRequestTask): the encrypted response body, or a failure.
 */
public interface PayCallback2 {
    void onSuccess(String result);

    void failure(String message);
}
