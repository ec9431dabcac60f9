package com.vallania.yjwl.receiver;

/**
 * JPush 设置别名/标签的辅助类。
 * sequence 是每次调用 JPushInterface.setAlias/setTags 时传的请求序号，调用方每次取用后加一，
 * 回调里据此区分是哪一次请求。
 */
public class TagAliasOperatorHelper {

    public static int sequence = 1;
}
