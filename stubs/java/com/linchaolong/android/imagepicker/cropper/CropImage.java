// Stand-in for android-imagepicker's cropper (com.linchaolong.android.imagepicker.cropper), which no registry serves: only the members this app calls.
package com.linchaolong.android.imagepicker.cropper;

import android.net.Uri;

public final class CropImage {

    private CropImage() {
    }

    /** Crop settings for the given source image, handed to ImagePicker.Callback.cropConfig. */
    public static ActivityBuilder activity(Uri source) {
        return new ActivityBuilder(source);
    }

    /**
     * Records the crop settings. No crop screen is started in this stand-in (see ImagePicker), so
     * the settings are kept but not applied.
     */
    public static final class ActivityBuilder {
        private final Uri source;
        private boolean multiTouchEnabled = true;
        private CropImageView.Guidelines guidelines;
        private CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
        private int requestedWidth;
        private int requestedHeight;
        private int aspectRatioX;
        private int aspectRatioY;
        private boolean fixAspectRatio;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean enabled) {
            multiTouchEnabled = enabled;
            return this;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape shape) {
            cropShape = shape;
            return this;
        }

        /** 输出图片尺寸（px） */
        public ActivityBuilder setRequestedSize(int width, int height) {
            requestedWidth = width;
            requestedHeight = height;
            return this;
        }

        /** 裁剪框宽高比，设置后固定 */
        public ActivityBuilder setAspectRatio(int x, int y) {
            if (x <= 0 || y <= 0) {
                throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
            }
            aspectRatioX = x;
            aspectRatioY = y;
            fixAspectRatio = true;
            return this;
        }
    }
}
