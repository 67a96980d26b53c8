/*
 * Lists image item types, each row showing an icon, title and description, and reports which type
 * the user tapped together with the single action given at construction. onCreateViewHolder
 * inflates a row and binds its views, and onBindViewHolder fills the row from the list. The row's
 * click handler then passes the type and action back through the optional Callbacks.
 */
package com.lorvivia.wallpapers.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvivia.wallpapers.R;
import com.lorvivia.wallpapers.model.ImageAction;
import com.lorvivia.wallpapers.model.ImageItemType;

import java.util.List;

public class ImageItemTypeAdapter extends RecyclerView.Adapter<ImageItemTypeAdapter.ImageItemTypeViewHolder> {

    /**
     * The constructor stores the caller's list as given, and each call reads size and items from
     * it, so later edits to that list show only after a notify call.
     */
    private List<ImageItemType> mItemTypes;
    private Callbacks mCallbacks;
    /**
     * One action is shared by all rows, and every click reports it unchanged.
     */
    private ImageAction mAction;

    public ImageItemTypeAdapter(List<ImageItemType> itemTypes,
                                ImageAction action,
                                @Nullable Callbacks callbacks) {
        mItemTypes = itemTypes;
        mAction = action;
        mCallbacks = callbacks;
    }

    @Override
    public ImageItemTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return new ImageItemTypeViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(ImageItemTypeViewHolder holder, int position) {
        holder.bindItem(mItemTypes.get(position));
    }

    @Override
    public int getItemCount() {
        return mItemTypes.size();
    }

    public interface Callbacks {
        void onItemTypeClick(ImageItemType.Type type, ImageAction action);
    }

    class ImageItemTypeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_type_item_icon)
        ImageView mIcon;
        @BindView(R.id.image_type_item_title)
        TextView mTitle;
        @BindView(R.id.image_type_item_description)
        TextView mDescription;

        private ImageItemType mImageItemType;

        ImageItemTypeViewHolder(LayoutInflater inflater, ViewGroup container) {
            super(inflater.inflate(R.layout.image_type_item_list, container , false));
            // Binding in the constructor fills the three view fields and the click listener before
            // any bindItem call uses them.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.image_type_item_layout)
        public void onClick() {
            // Callbacks may be null, in which case taps are ignored.
            if (mCallbacks != null) {
                mCallbacks.onItemTypeClick(mImageItemType.getType(), mAction);
            }
        }

        void bindItem(ImageItemType imageItemType) {
            mImageItemType = imageItemType;
            mIcon.setImageResource(mImageItemType.getIconResId());
            // The title is set from a string resource id, while the description is set from
            // whatever getDescription returns.
            mTitle.setText(mImageItemType.getTitleResId());
            mDescription.setText(mImageItemType.getDescription());
        }
    }
}
