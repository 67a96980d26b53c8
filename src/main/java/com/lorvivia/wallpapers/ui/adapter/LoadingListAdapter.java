package com.lorvivia.wallpapers.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.lorvivia.wallpapers.R;

import java.util.List;

/**
 * Item rows followed, while loading, by one loading row with a progress bar. Subclasses create and
 * bind the item rows.
 */
public abstract class LoadingListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> mSourceItemsList;
    private Callbacks mCallbacks;
    /**
     * Starts true, so the loading row shows until the owner says there is nothing more to load.
     */
    private boolean mIsLoading = true;

    public LoadingListAdapter(List<T> sourceItemsList, Callbacks callbacks) {
        mSourceItemsList = sourceItemsList;
        mCallbacks = callbacks;
    }

    protected abstract RecyclerView.ViewHolder getItemViewHolder(LayoutInflater inflater, ViewGroup container);

    protected abstract void bindItemHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == ViewType.ITEM.getKey()) {
            return getItemViewHolder(inflater, parent);
        }
        View view = inflater.inflate(R.layout.loading_item_list, parent, false);
        mCallbacks.initLoadingView(ButterKnife.<ProgressBar>findById(view, R.id.loading_item_progress_bar));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row has nothing to bind.
        if (getItemViewType(position) == ViewType.ITEM.getKey()) {
            bindItemHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 60 items while loading give 61 rows, with index 60 as the loading row.
        return mIsLoading ? mSourceItemsList.size() + 1 : mSourceItemsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < mSourceItemsList.size() ? ViewType.ITEM.getKey() : ViewType.LOADING.getKey();
    }

    public List<T> getSourceItemsList() {
        return mSourceItemsList;
    }

    /**
     * Swaps the list without notifying; the caller notifies the changed range.
     */
    public void setSourceItemsList(List<T> sourceItemsList) {
        mSourceItemsList = sourceItemsList;
    }

    public void setLoading(boolean isLoading) {
        boolean oldValue = mIsLoading;
        mIsLoading = isLoading;
        // Only a real change adds or removes the loading row.
        if (oldValue != mIsLoading) {
            notifyDataSetChanged();
        }
    }

    public enum ViewType {
        ITEM(0),
        LOADING(1);

        private final int mKey;

        ViewType(int key) {
            mKey = key;
        }

        public int getKey() {
            return mKey;
        }
    }

    public interface Callbacks {
        /**
         * Called once for each loading row created, to style its progress bar.
         */
        void initLoadingView(ProgressBar progressBar);
    }

    /**
     * Binds the holder's ButterKnife fields in the constructor, so subclasses can use them right
     * after super().
     */
    public abstract static class ItemViewHolder<T> extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public abstract void bindItem(T item);
    }
}
