package com.vallania.yjwl.base.event;

/**
 * Event
 */
public class ClearViewEvent {
}
