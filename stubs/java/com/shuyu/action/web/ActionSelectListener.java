// Stand-in for CustomActionWebView (com.shuyu.action.web), which no registry serves: only the members this app calls.
package com.shuyu.action.web;

/**
 * Told when an item of the text-selection menu is tapped: the item's title and the page's
 * selected text.
 */
public interface ActionSelectListener {
    void onClick(String title, String selectText);
}
