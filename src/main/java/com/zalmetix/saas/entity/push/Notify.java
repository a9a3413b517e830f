/*
 * Generic serializable wrapper for a single notification: id, title, source, publish time, read
 * flag, message type and a payload of type T, plus fields used by approval and reminder notices.
 * getFormatPublishTime derives a display string from publishTime against the current clock on each
 * call, so its result is not stored and can change between calls.
 */
package com.zalmetix.saas.entity.push;

import com.zalmetix.saas.utils.DateUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * 具体通知
 * @param <T>
 */
public class Notify<T> implements Serializable {

    private String messageSource;
    private int id;
    private String title;
    private String publishTime;
    private String publishTimeStr;
    private String date;
    private T content;
    private DataBaseMessageType messageType;
    private boolean hasRead;

    //审批状态的
    private int receiverType; 
    private String approvalSubTypeStr;
    private int approvalSubType;
    //提醒通知的
    private int remindBiz;

    public String getMessageSource() {
        return messageSource;
    }

    public void setMessageSource(String messageSource) {
        this.messageSource = messageSource;
    }

    public int getRemindBiz() {
        return remindBiz;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getApprovalSubTypeStr() {
        return approvalSubTypeStr;
    }

    public int getReceiverType() {
        return receiverType;
    }

    public int getApprovalSubType() {
        return approvalSubType;
    }

    public String getPublishTimeStr() {
        return publishTimeStr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getFormatPublishTime() {
        // Passes the stored string unchanged and a new Date for the current moment to
        // DateUtil.getFormatDiffDate; publishTime is neither parsed nor checked here.
        return DateUtil.getFormatDiffDate(publishTime, new Date());

    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public DataBaseMessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(DataBaseMessageType messageType) {
        this.messageType = messageType;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }
}
