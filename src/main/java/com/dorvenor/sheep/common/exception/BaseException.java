package com.dorvenor.sheep.common.exception;

/**
 * Unchecked exception of the framework.
 */
public class BaseException extends RuntimeException {

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
