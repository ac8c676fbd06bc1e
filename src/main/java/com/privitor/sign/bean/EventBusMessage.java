package com.privitor.sign.bean;

/**
 * An EventBus message; id 5 asks MainActivity to log the user out.
 */
public class EventBusMessage {
    private int messageId;

    public EventBusMessage(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageId() {
        return messageId;
    }
}
