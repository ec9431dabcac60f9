// Stand-in for glide-transformations 2.x (jp.wasabeef.glide.transformations) for Glide 3, which no registry serves: only the members this app calls.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Blurs the decoded bitmap: two passes of a horizontal plus vertical box blur (close to a
 * Gaussian). The radius is in pixels of the decoded image.
 */
public class BlurTransformation implements Transformation<Bitmap> {

    private static final int PASSES = 2;

    private final BitmapPool mBitmapPool;
    private final int mRadius;

    public BlurTransformation(Context context, int radius) {
        mBitmapPool = Glide.get(context).getBitmapPool();
        mRadius = radius;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap bitmap = mBitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        if (mRadius > 0) {
            int[] buffer = new int[pixels.length];
            for (int i = 0; i < PASSES; i++) {
                // 先横向再纵向，结果写回 pixels
                blurLines(pixels, buffer, width, height, 1, width, mRadius);
                blurLines(buffer, pixels, height, width, width, 1, mRadius);
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return BitmapResource.obtain(bitmap, mBitmapPool);
    }

    /**
     * Box-blurs lineCount lines of length pixels each (step between neighbours: pixelStep, between
     * lines: lineStep) from src into dst: each pixel becomes the mean of the pixels of its line
     * within radius. Near the edges only the pixels inside the image count, so a radius larger than
     * the image gives its mean colour.
     */
    private static void blurLines(int[] src, int[] dst, int length, int lineCount, int pixelStep, int lineStep,
                                  int radius) {
        int last = length - 1;
        int r = Math.min(radius, length);
        for (int line = 0; line < lineCount; line++) {
            int base = line * lineStep;
            long a = 0;
            long red = 0;
            long g = 0;
            long b = 0;
            int count = 0;
            for (int i = 0; i <= Math.min(r, last); i++) {
                int c = src[base + i * pixelStep];
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
                count++;
            }
            for (int x = 0; x < length; x++) {
                dst[base + x * pixelStep] = (int) (a / count) << 24 | (int) (red / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
                int in = x + r + 1;
                if (in <= last) {
                    int c = src[base + in * pixelStep];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                int out = x - r;
                if (out >= 0) {
                    int c = src[base + out * pixelStep];
                    a -= c >>> 24;
                    red -= (c >> 16) & 0xff;
                    g -= (c >> 8) & 0xff;
                    b -= c & 0xff;
                    count--;
                }
            }
        }
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + mRadius + ")";
    }
}
