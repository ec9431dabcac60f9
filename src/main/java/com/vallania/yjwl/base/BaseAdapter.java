/*
 * Base RecyclerView adapter that stops Picasso image loads while the list moves. The constructor
 * attaches the scroll listener to the given RecyclerView. Subclasses return from setTag the tag
 * their image requests use.
 */
package com.vallania.yjwl.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.squareup.picasso.Picasso;

public abstract  class BaseAdapter  extends RecyclerView.Adapter {
    private Context mcontext;
    public BaseAdapter(Context context,RecyclerView recyclerView) {
        mcontext=context;
        recyclerView.addOnScrollListener(onScrollListener);

    }
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Dragging and settling both pause the loads. Only the idle state resumes them, so
            // images load once a fling has ended.
            if (newState==RecyclerView.SCROLL_STATE_IDLE) {
                Picasso.with(mcontext).resumeTag(setTag());
            } else {
                Picasso.with(mcontext).pauseTag(setTag());
            }

            super.onScrollStateChanged(recyclerView, newState);
        }
    };
    protected abstract String setTag();


}
