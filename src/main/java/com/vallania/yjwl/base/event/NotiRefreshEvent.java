/*
 * Carries an int choice type and an optional message string. The one-argument constructor leaves
 * message null, so callers of getMessage must handle null.
 */
package com.vallania.yjwl.base.event;

public class NotiRefreshEvent {
    private int choiceType = 0;

    private String message;
    public NotiRefreshEvent( int type) {
        this.choiceType = type;
    }
    public NotiRefreshEvent(String mselectData, int type) {
        this.choiceType = type;
        this.message = mselectData;
    }
    public String getMessage() {
        return message;
    }

    public int getChoiceType() {
        return choiceType;
    }
}
