/*
 * Shows the drawable cropped to fill the view and clipped to the largest circle that fits inside
 * the padding. onDraw lets ImageView draw into an offscreen layer, then erases every pixel outside
 * that circle before the layer is merged back.
 */
package com.vallania.yjwl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按 centerCrop 铺满后，只保留内容区内切圆以内的部分。
 * The image is drawn by ImageView as usual into an offscreen layer, then masked with a circle
 * (everything outside it is erased with DST_OUT), so every kind of drawable works, including Glide/Picasso placeholders and fades.
 */
public class CircleImageView extends ImageView {

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mOutsidePath = new Path();

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // This runs after the super constructor, so it overrides any scaleType set in XML.
        setScaleType(ScaleType.CENTER_CROP);
        mMaskPaint.setColor(0xFF000000);
        mMaskPaint.setStyle(Paint.Style.FILL);
        // DST_OUT with an opaque paint clears the destination wherever the path is painted.
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0 || getDrawable() == null) {
            return;
        }
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        // Example: a 100×80 view with 10 px padding on each side has an 80×60 content area, giving
        // radius 30 centred at (50, 40).
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;

        mOutsidePath.reset();
        mOutsidePath.setFillType(Path.FillType.INVERSE_WINDING);
        mOutsidePath.addCircle(cx, cy, radius, Path.Direction.CW);

        // The layer confines the erase to the image; without it, DST_OUT would also clear whatever
        // the parent drew beneath this view.
        int saveCount = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // 圆以外的像素被清掉（反向填充的圆形路径），圆边缘抗锯齿
        canvas.drawPath(mOutsidePath, mMaskPaint);
        canvas.restoreToCount(saveCount);
    }
}
