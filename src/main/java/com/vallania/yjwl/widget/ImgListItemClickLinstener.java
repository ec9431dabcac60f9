/*
 * Callbacks for an image list: tapping an image, removing one, or asking to show more.
 */
package com.vallania.yjwl.widget;

import android.net.Uri;

public interface ImgListItemClickLinstener {

    void onItemClick(Uri url, int pos);

    void onRemoveClick(Uri url);

    void onShowMoreClick();
}
