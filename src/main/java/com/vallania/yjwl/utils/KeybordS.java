/*
 * Static wrapper that closes the soft keyboard for an EditText by passing both arguments to
 * KeyBoardUtils.closeKeybord unchanged.
 */
package com.vallania.yjwl.utils;

import android.content.Context;
import android.widget.EditText;

/**
 * 软键盘工具（地址信息页使用），与 KeyBoardUtils.closeKeybord 相同
 */
public class KeybordS {

    /**
     * 关闭软键盘
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        KeyBoardUtils.closeKeybord(mEditText, mContext);
    }
}
