// Stand-in for the AMap SDK (com.amap.api.maps.model): the map renderer is native and can't run here; this keeps the map's state as plain Java.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * 图标描述：来自资源 id（不在这里解码）或一张位图。两个描述指向同一资源或同一位图时相等。
 */
public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** 资源图标在这里不解码，返回 null */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BitmapDescriptor)) {
            return false;
        }
        BitmapDescriptor other = (BitmapDescriptor) o;
        return resourceId == other.resourceId && bitmap == other.bitmap;
    }

    @Override
    public int hashCode() {
        return 31 * resourceId + (bitmap == null ? 0 : System.identityHashCode(bitmap));
    }
}
