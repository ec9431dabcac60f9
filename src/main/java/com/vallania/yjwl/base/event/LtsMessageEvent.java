/*
 * Bundles a message, a title, an int choice type and a click flag, all fixed at construction and
 * exposed through getters only.
 */
package com.vallania.yjwl.base.event;

public class LtsMessageEvent {

    private int choiceType = 0;
    private String message;
    private String title;
    private boolean isClick;

    /**
     * The parameter order differs from the field order: message comes first and title second, so
     * swapped string arguments still compile.
     */
    public LtsMessageEvent(String message,String title ,int type,boolean isClick) {
        this.choiceType = type;
        this.message = message;
        this.title = title;
        this.isClick = isClick;
    }

    public String getMessage() {
        return message;
    }
    public int getChoiceType() {
        return choiceType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isClick() {
        return isClick;
    }
}
