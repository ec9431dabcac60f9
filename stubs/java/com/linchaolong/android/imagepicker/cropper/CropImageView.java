// Stand-in for android-imagepicker's cropper (com.linchaolong.android.imagepicker.cropper), which no registry serves: only the members this app calls.
package com.linchaolong.android.imagepicker.cropper;

/**
 * Holds the crop option enums the app passes to {@link CropImage.ActivityBuilder}; the library's
 * crop view itself is not part of this stand-in (see ImagePicker).
 */
public final class CropImageView {

    private CropImageView() {
    }

    /** 裁剪框辅助线 */
    public enum Guidelines {
        OFF
    }

    /** 裁剪框形状 */
    public enum CropShape {
        RECTANGLE,
        OVAL
    }
}
