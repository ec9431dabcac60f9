/*
 * Shows an optional title above a FlowLayout of 72 dp tiles, which refresh rebuilds from scratch
 * after update, setMaxSize, isShowMore and isShowRemove. refresh reads the current list, maxSize,
 * showMore and showRemove together, adds the image tiles, then at most one trailing tile, "更多" or
 * "+". Each image tile loads its Uri with Glide and captures the Uri and index when built, so
 * click callbacks report positions in the list as it was at the last refresh.
 */
package com.vallania.yjwl.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表：标题 + 一组方形缩略图（自动换行）。
 * <ul>
 * <li>while removal is shown (the default), each image has a "×" that reports onRemoveClick and an
 * extra "+" tile reports onItemClick(null, -1) as long as fewer than maxSize images are shown
 * (maxSize &lt; 0 = no limit);</li>
 * <li>with isShowMore(true) and more images than maxSize, only the first maxSize are shown plus a
 * "更多" tile that reports onShowMoreClick;</li>
 * <li>tapping an image reports onItemClick(uri, index).</li>
 * </ul>
 * update(list) redraws from the given list; the view keeps no copy of it.
 */
public class MyImgListView extends LinearLayout {

    private final TextView mTitleView;
    private final FlowLayout mImagesLayout;
    private ImgListItemClickLinstener mListener;
    /**
     * Holds the caller's list reference; changes made to it appear only after the next update or
     * setter call.
     */
    private List<Uri> mList = new ArrayList<>();
    private int maxSize = -1;
    private boolean showMore = false;
    private boolean showRemove = true;

    public MyImgListView(Context context) {
        this(context, null);
    }

    public MyImgListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyImgListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(0xFF333333);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleView.setPadding(0, dp(8), 0, dp(8));
        // Hidden until setTitle gives non-empty text.
        mTitleView.setVisibility(GONE);
        addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mImagesLayout = new FlowLayout(context);
        addView(mImagesLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With the defaults (empty list, no limit, removal shown) this first pass adds only the
        // "+" tile.
        refresh();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
    }

    /**
     * 最多显示的图片数，小于 0 表示不限。
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        refresh();
    }

    public void isShowMore(boolean showMore) {
        this.showMore = showMore;
        refresh();
    }

    public void isShowRemove(boolean showRemove) {
        this.showRemove = showRemove;
        refresh();
    }

    public void setImgListItemClickListener(ImgListItemClickLinstener listener) {
        this.mListener = listener;
    }

    public void update(List<Uri> list) {
        mList = list == null ? new ArrayList<Uri>() : list;
        refresh();
    }

    private void refresh() {
        mImagesLayout.removeAllViews();
        int count = mList.size();
        boolean limited = maxSize >= 0;
        // "更多" needs all three: showMore, a limit, and more images than the limit.
        boolean addMoreTile = showMore && limited && count > maxSize;
        // Example: 5 images with maxSize 3 show 3 image tiles; with showMore a "更多" tile follows.
        int shown = limited ? Math.min(count, maxSize) : count;
        for (int i = 0; i < shown; i++) {
            mImagesLayout.addView(createImageTile(mList.get(i), i));
        }
        // The "+" tile is the other branch: added only when no "更多" tile is, removal is shown, and
        // there is no limit or it is not yet reached; maxSize 3 with 2 images adds it, with 3 or
        // more it does not.
        if (addMoreTile) {
            mImagesLayout.addView(createTextTile("更多", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onShowMoreClick();
                    }
                }
            }));
        } else if (showRemove && (!limited || count < maxSize)) {
            // 可编辑时的“添加”格
            mImagesLayout.addView(createTextTile("+", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // A null Uri with index -1 marks the add tile apart from a real image.
                        mListener.onItemClick(null, -1);
                    }
                }
            }));
        }
    }

    /**
     * Right and bottom margins of 8 dp make the gaps between tiles in the flow.
     */
    private ViewGroup.MarginLayoutParams tileParams() {
        int size = dp(72);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size, size);
        lp.rightMargin = dp(8);
        lp.bottomMargin = dp(8);
        return lp;
    }

    private View createImageTile(final Uri uri, final int index) {
        FrameLayout tile = new FrameLayout(getContext());
        tile.setLayoutParams(tileParams());

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(0xFFF2F2F2);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(uri, index);
                }
            }
        });
        tile.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // centerCrop in the request matches the view's CENTER_CROP scale type.
        Glide.with(getContext()).load(uri).centerCrop().into(imageView);

        // Added after the image, so the FrameLayout draws the 20 dp badge above it at the top-end
        // corner.
        if (showRemove) {
            TextView remove = new TextView(getContext());
            remove.setText("×");
            remove.setTextColor(0xFFFFFFFF);
            remove.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            remove.setGravity(Gravity.CENTER);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0x99000000);
            remove.setBackground(circle);
            remove.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Only the Uri is reported; the view removes nothing itself, and the tile
                        // stays until the next update or refresh.
                        mListener.onRemoveClick(uri);
                    }
                }
            });
            tile.addView(remove, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.END));
        }
        return tile;
    }

    private View createTextTile(String text, OnClickListener listener) {
        TextView tile = new TextView(getContext());
        tile.setLayoutParams(tileParams());
        tile.setText(text);
        tile.setGravity(Gravity.CENTER);
        tile.setTextColor(0xFF999999);
        // The "+" glyph gets larger text than the "更多" label.
        tile.setTextSize(TypedValue.COMPLEX_UNIT_SP, "+".equals(text) ? 28 : 14);
        GradientDrawable border = new GradientDrawable();
        border.setColor(0xFFFFFFFF);
        border.setStroke(dp(1), 0xFFDDDDDD);
        tile.setBackground(border);
        tile.setOnClickListener(listener);
        return tile;
    }
}
