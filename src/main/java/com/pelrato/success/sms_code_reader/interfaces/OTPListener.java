package com.pelrato.success.sms_code_reader.interfaces;

/**
 * Receives the text of an OTP message.
 */
public interface OTPListener {
    void otpReceived(String messageText);
}
