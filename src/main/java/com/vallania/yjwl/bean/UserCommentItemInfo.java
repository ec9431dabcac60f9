package com.vallania.yjwl.bean;

/**
 * 个人主页的评价：与 MyCommentView 同一接口（/core/wallet/myComment）的同一对象
 */
public class UserCommentItemInfo extends MyCommentView {
}
