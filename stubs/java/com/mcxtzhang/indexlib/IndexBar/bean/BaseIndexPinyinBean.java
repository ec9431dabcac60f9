// Stand-in for IndexBar (com.mcxtzhang.indexlib), which no registry serves: only the members this app calls.
package com.mcxtzhang.indexlib.IndexBar.bean;

/**
 * A list item indexed by {@link #getTarget()}. The library turns Chinese targets into pinyin with
 * a dictionary; this stand-in has none, so the group letter is the target's first character
 * upper-cased when it is an ASCII letter, else "#". (The app's targets already start with the
 * pinyin initial.)
 */
public abstract class BaseIndexPinyinBean {

    /** 索引 / 排序依据 */
    public abstract String getTarget();

    /** 分组字母 "A".."Z" 或 "#" */
    public String getBaseIndexTag() {
        String target = getTarget();
        if (target != null && target.length() > 0) {
            char c = target.charAt(0);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                return String.valueOf(Character.toUpperCase(c));
            }
        }
        return "#";
    }
}
