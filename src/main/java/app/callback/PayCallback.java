package app.callback;

/**
 * Result of a pay-server request (VerifyRequestTask): the encrypted response body, or a failure.
 */
public interface PayCallback {
    void onSuccess(String result);

    void failure(String message);
}
