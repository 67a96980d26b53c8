/*
 * Shows tags through LoadingListAdapter: the base class decides which rows are tags and which is
 * the loading row, this class creates tag holders and binds each to the tag at its position, and a
 * tap on a row's title goes to the owner's onTagClick.
 */
package com.lorvivia.wallpapers.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvivia.wallpapers.R;
import com.lorvivia.wallpapers.model.Tag;

import java.util.List;

/**
 * One row per tag showing its title. A tap reports the tag through Callbacks.onTagClick.
 */
public class TagListAdapter extends LoadingListAdapter<Tag> {

    /**
     * Kept here too because the base class field is private and typed only as the base Callbacks,
     * which lacks onTagClick.
     */
    private Callbacks mCallbacks;

    public TagListAdapter(List<Tag> sourceItemsList, Callbacks callbacks) {
        super(sourceItemsList, callbacks);
        mCallbacks = callbacks;
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(LayoutInflater inflater, ViewGroup container) {
        return new TagViewHolder(inflater, container);
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        ((TagViewHolder) holder).bindItem(getSourceItemsList().get(position));
    }

    public interface Callbacks extends LoadingListAdapter.Callbacks {
        void onTagClick(Tag tag);
    }

    /**
     * Not static, so its click handler can reach the adapter's mCallbacks.
     */
    class TagViewHolder extends LoadingListAdapter.ItemViewHolder<Tag> implements View.OnClickListener {

        private TextView mTitle;
        /**
         * Replaced on each bind, so a tap reports the tag last bound to this row.
         */
        private Tag mTag;

        TagViewHolder(LayoutInflater inflater, ViewGroup container) {
            super(inflater.inflate(R.layout.tag_item_list, container, false));
            // The row is the title view itself, which is also the click target.
            mTitle = ButterKnife.findById(itemView, R.id.tag_item_title);
            mTitle.setOnClickListener(this);
        }

        @Override
        public void bindItem(Tag tag) {
            mTag = tag;
            mTitle.setText(mTag.getTitle());
        }

        @Override
        public void onClick(View view) {
            mCallbacks.onTagClick(mTag);
        }
    }
}
