package com.dorvenor.sheep.common.base;

import java.io.Serializable;

/**
 * Envelope shared by every response: {code, message, ...}. A code of 0 means success; responses
 * with data extend this class and add their own data field. Some endpoints report a failure in
 * errorMessage instead.
 */
public class BaseEntity implements Serializable {

    private int code = -1;
    private String message;
    private String errorMessage;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /** Server-side stack trace that some endpoints send with a failure. */
    private String stackTrace;

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }
}
