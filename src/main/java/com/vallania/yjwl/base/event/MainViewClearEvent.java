package com.vallania.yjwl.base.event;

/**
 * EventBus
 */
public class MainViewClearEvent {
}
