/*
 * Fieldless class, so an instance holds no data beyond its own type.
 */
package com.vallania.yjwl.base.event;

public class IsBindVipEvent {
}
