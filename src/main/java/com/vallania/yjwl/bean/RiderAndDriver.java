/*
 * Read-only wrapper exposing one review status for rider or driver certification.
 */
package com.vallania.yjwl.bean;

import com.vallania.yjwl.utils.ExamineStatues;

import java.io.Serializable;

/**
 * 骑手/司机认证状态
 */
public class RiderAndDriver implements Serializable {
    private ExamineStatues status;

    public ExamineStatues getStatus() {
        return status;
    }
}
