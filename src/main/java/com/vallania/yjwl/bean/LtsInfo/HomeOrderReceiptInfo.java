package com.vallania.yjwl.bean.LtsInfo;

import com.vallania.yjwl.bean.ReceiptBean;

/**
 * 回单：与 ReceiptBean 同样的回单对象（picUrl）
 */
public class HomeOrderReceiptInfo extends ReceiptBean {
}
