/*
 * Shows a list of strings as rows with one TextView each. The adapter reads the list it was given
 * directly, so the row count and texts follow that list each time rows are bound.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallania.yjwl.R;

import java.util.List;

public class AccountRemoveAdapter extends RecyclerView.Adapter {
    private List<String> content;
    private Context mcontext;

    public AccountRemoveAdapter(List<String> content, Context context) {
        this.content = content;
        this.mcontext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_account_remove_item, parent, false);
        RemoveViewHolder viewHolder = new RemoveViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        RemoveViewHolder viewHolder = (RemoveViewHolder) holder;
        // The position must lie within the list; the text is read from the shared list at bind
        // time.
        viewHolder.tv_remove_content.setText(content.get(position));
    }

    @Override
    public int getItemCount() {
        return content.size();
    }


    public class RemoveViewHolder extends RecyclerView.ViewHolder {
        TextView tv_remove_content;

        public RemoveViewHolder(View itemView) {
            super(itemView);
            tv_remove_content = (TextView) itemView.findViewById(R.id.tv_remove_content);
        }
    }
}
