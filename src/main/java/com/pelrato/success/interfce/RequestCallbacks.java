package com.pelrato.success.interfce;

/**
 * Receives the raw response string of one request on the main thread.
 */
public interface RequestCallbacks {
    void success(String result);
}
