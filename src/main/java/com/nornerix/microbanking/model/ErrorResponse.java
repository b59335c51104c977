package com.nornerix.microbanking.model;

/**
 * The bank's answer when it refuses a request.
 */
public class ErrorResponse {
    /**
     * This is null when the error body carries no "message" field.
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
