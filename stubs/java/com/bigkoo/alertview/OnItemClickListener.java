// Stand-in for AlertView (com.bigkoo.alertview), which no registry serves: only the members this app calls.
package com.bigkoo.alertview;

/**
 * position: index of the tapped button (destructive buttons first, then the others), -1 for cancel.
 */
public interface OnItemClickListener {

    void onItemClick(Object o, int position);
}
