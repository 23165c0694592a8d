/*
 * Callback pair for an HTTP call: the body text on success, the OkHttp request and IOException on
 * failure.
 */
package com.zalroria.cranepark.interfaces;

import java.io.IOException;

import okhttp3.Request;

public interface NetWorkRequestResponse {

    void success(String result) throws Exception;

    void failure(Request request, IOException e);

}
