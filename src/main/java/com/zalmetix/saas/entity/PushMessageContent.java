/*
 * Holds a messageType string, which is read-only here and null when never set.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;

public class PushMessageContent implements Serializable {
    private String messageType;

    public String getMessageType() {
        return messageType;
    }
}
