package com.vallania.yjwl.widget.photoview;

import android.widget.ImageView;

/**
 * Called with the image view when a tap lands outside the photo.
 */
public interface OnOutsidePhotoTapListener {

    /**
     * The outside of the photo has been tapped
     */
    void onOutsidePhotoTap(ImageView imageView);

}
