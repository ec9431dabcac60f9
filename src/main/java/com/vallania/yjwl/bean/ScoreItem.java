package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 评论项
 */
public class ScoreItem implements Serializable {
}
