package com.fentevex.intr.icd.inapputils;

/**
 * Class IabResult is the outcome of a billing operation: a response code and a readable message.
 */
public class IabResult {

    private final int mResponse;
    private final String mMessage;

    /**
     * Constructor
     *
     * @param response the store's response code, or one of IabHelper's own (negative) codes
     * @param message  what happened
     */
    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage;
    }
}
