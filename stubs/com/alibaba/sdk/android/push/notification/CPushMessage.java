/*
 * Stand-in for CPushMessage of the Alibaba cloud push SDK
 * (com.alibaba.sdk.android.push.notification): a pass-through message with its title and content.
 */
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private String messageId;
    private String appId;
    private String title;
    private String content;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
