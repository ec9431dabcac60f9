package com.vallania.yjwl.utils;

/**
 * 审核状态（实名认证、司机认证）。名称即服务器收发的字符串。
 */
public enum ExamineStatues {
    UNDO,    // 未提交
    DOING,   // 审核中
    VALID,   // 审核通过
    INVALID, // 审核未通过
    LOCK     // 已锁定
}
