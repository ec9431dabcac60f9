/*
 * Empty base type that socket message classes such as LtsSocketMessage extend; it adds no fields
 * or behaviour.
 */
package com.vallania.yjwl.bean.socket;

public class BaseSocketMessage {
}
