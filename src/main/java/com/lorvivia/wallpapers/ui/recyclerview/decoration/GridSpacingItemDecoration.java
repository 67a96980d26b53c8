package com.lorvivia.wallpapers.ui.recyclerview.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a GridLayoutManager grid: the outer edges get the external padding and the gaps
 * between cells and rows the internal one. A row of n columns loses 2 * external + (n - 1) *
 * internal, split evenly, so with 3 columns each cell is (width - 2 * external - 2 * internal) / 3
 * wide, as BaseFeedFragment sizes the previews. A row spanning all columns, such as the loading
 * row, gets the external padding on both sides.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int mExternalPadding;
    private int mInternalPadding;

    public GridSpacingItemDecoration(Context context, @DimenRes int externalPaddingResId,
                                     @DimenRes int internalPaddingResId) {
        mExternalPadding = context.getResources().getDimensionPixelSize(externalPaddingResId);
        mInternalPadding = context.getResources().getDimensionPixelSize(internalPaddingResId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = layoutManager.getSpanCount();
        int spanIndex = params.getSpanIndex();
        int spanEnd = spanIndex + params.getSpanSize();
        int rowPadding = 2 * mExternalPadding + (spanCount - 1) * mInternalPadding;

        // Each side takes its share of the row padding, so a right edge and the next left edge
        // always add up to the internal padding. With 3 columns, 16 and 8: 16|0, 8|8, 0|16.
        outRect.left = mExternalPadding + spanIndex * mInternalPadding - spanIndex * rowPadding / spanCount;
        outRect.right = spanEnd * rowPadding / spanCount - mExternalPadding - (spanEnd - 1) * mInternalPadding;

        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
        int row = lookup.getSpanGroupIndex(parent.getChildAdapterPosition(view), spanCount);
        int lastRow = lookup.getSpanGroupIndex(state.getItemCount() - 1, spanCount);
        outRect.top = row == 0 ? mExternalPadding : mInternalPadding;
        outRect.bottom = row == lastRow ? mExternalPadding : 0;
    }
}
