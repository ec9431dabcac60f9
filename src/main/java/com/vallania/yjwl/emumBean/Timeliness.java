/*
 * Nine time limits from one day to nine days in ascending order, so each constant's ordinal plus
 * one equals its day count.
 */
package com.vallania.yjwl.emumBean;

public enum Timeliness {
    ONE_DAY,
    TWO_DAYS,
    THREE_DAYS,
    FOUR_DAYS,
    FIVE_DAYS,
    SIX_DAYS,
    SEVEN_DAYS,
    EIGHT_DAYS,
    NINE_DAYS;
}
