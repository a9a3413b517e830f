package com.dorvenor.sheep.common.base;

/**
 * EventBus message: an event type that receivers switch on, and an optional payload whose type
 * depends on the event type.
 */
public class BaseEvent {

    private int eventType;
    private Object data;

    public BaseEvent(int eventType) {
        this.eventType = eventType;
    }

    public BaseEvent(int eventType, Object data) {
        this.eventType = eventType;
        this.data = data;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
