/*
 * Shows a paginated vertical list of tags for one category, with TagListPresenter fetching the
 * pages. The base class asks for data through processRequest with an offset. That method forwards
 * the category id, the offset and the current configuration locale to the presenter. mCategoryId
 * comes from the arguments set by newInstance or from saved state, falling back to
 * WcApiService.CATEGORY_ID_ALL when a bundle lacks the key. Tapping a tag sends its title to
 * SearchCallbacks. The callbacks are taken from the parent fragment if there is one, otherwise
 * from the host context.
 */
package com.lorvivia.wallpapers.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ProgressBar;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.lorvivia.api.network.WcApiService;
import com.lorvivia.wallpapers.R;
import com.lorvivia.wallpapers.model.Tag;
import com.lorvivia.wallpapers.presentation.presenter.PaginatedListPresenter;
import com.lorvivia.wallpapers.presentation.presenter.TagListPresenter;
import com.lorvivia.wallpapers.presentation.view.TagListView;
import com.lorvivia.wallpapers.ui.adapter.LoadingListAdapter;
import com.lorvivia.wallpapers.ui.adapter.TagListAdapter;

import java.util.List;
import java.util.Locale;

/**
 * This fragment represents view layer of Mvp view for
 * {@link TagListPresenter}.
 * <p>
 * Host application context must implement {@link SearchCallbacks}
 * for listening search events.
 */
public class TagListFragment extends BaseRecyclerViewFragment<Tag> implements TagListView {

    /**
     * Argument key and saved-state key are separate, so each bundle is read with its own key.
     */
    private static final String ARG_TAG_LIST_CATEGORY_ID = "tag_list_category_id";
    private static final String KEY_TAGS_CATEGORY_ID = "tags_category_id";

    /**
     * Assigned through the presenter binder using provideTagListPresenter, not constructed
     * directly.
     */
    @InjectPresenter TagListPresenter mTagListPresenter;

    /**
     * Stays 0 if neither the arguments nor the saved state bundle is present.
     */
    private int mCategoryId;
    /**
     * Non-null only between onAttach and onDetach.
     */
    private SearchCallbacks mSearchCallbacks;

    public static TagListFragment newInstance(int categoryId) {
        Bundle args = new Bundle();
        args.putInt(ARG_TAG_LIST_CATEGORY_ID, categoryId);
        TagListFragment fragment = new TagListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @ProvidePresenter
    TagListPresenter provideTagListPresenter() {
        return new TagListPresenter(getSharedPreferences(), getPageLimit());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A parent fragment takes priority, so a nested list reports to its parent rather than to
        // the activity.
        Object parentCallbacks = getParentFragment();

        if (parentCallbacks == null) {
            parentCallbacks = context;
        }

        if (parentCallbacks instanceof SearchCallbacks) {
            mSearchCallbacks = (SearchCallbacks) parentCallbacks;
        } else {
            // Fails at attach time instead of on the first tag click when no host implements the
            // interface.
            throw new RuntimeException(parentCallbacks.toString()
                    + " must implement TagListFragment.SearchCallbacks");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a click arriving after detach cannot reach the old host; onTagClick checks
        // for null.
        mSearchCallbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TAGS_CATEGORY_ID, mCategoryId);
    }

    @Override
    protected void initArguments(@Nullable Bundle arguments) {
        super.initArguments(arguments);

        if (arguments != null) {
            mCategoryId = arguments.getInt(ARG_TAG_LIST_CATEGORY_ID, WcApiService.CATEGORY_ID_ALL);
        }
    }

    @Override
    protected void initSavedInstanceState(@Nullable Bundle savedInstanceState) {
        super.initSavedInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            mCategoryId = savedInstanceState.getInt(KEY_TAGS_CATEGORY_ID, WcApiService.CATEGORY_ID_ALL);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tag_list;
    }

    @Override
    protected void initRecyclerView() {
        LinearLayoutManager tagLayoutManager = new LinearLayoutManager(getContext());
        setRecyclerViewLayoutManager(tagLayoutManager);
        // A cache size of 0 keeps no off-screen rows in the view cache, so rows scrolled back into
        // view are bound again by the adapter.
        getRecyclerView().setItemViewCacheSize(0);
    }

    @Override
    protected void processRequest(int offset) {
        Locale locale = getResources().getConfiguration().locale;
        // For example, the first page uses offset 0, and later pages use offsets supplied by the
        // base class.
        mTagListPresenter.loadItems(mCategoryId, offset, locale);
    }

    @Override
    protected @LayoutRes int getNotFoundViewRes() {
        return R.layout.fragment_tag_list_not_found;
    }

    @Override
    protected int getLayoutNotFoundResId() {
        return R.id.layout_tags_not_found_stub;
    }

    @Override
    protected LoadingListAdapter<Tag> initAdapter(List<Tag> tagsList) {
        return new TagListAdapter(tagsList, new TagListAdapter.Callbacks() {
            @Override
            public void onTagClick(Tag tag) {
                // Guards against a click delivered after onDetach has cleared the callbacks.
                if (mSearchCallbacks != null) {
                    mSearchCallbacks.searchByTag(tag.getTitle());
                }
            }

            @Override
            public void initLoadingView(ProgressBar progressBar) {
                setProgressBarColored(progressBar);
            }
        });
    }

    @Override
    protected PaginatedListPresenter getListPresenter() {
        // Lets the base class drive paging through the same presenter instance.
        return mTagListPresenter;
    }

    /**
     * This is callbacks interface for host application context,
     * must be implemented by it in order to listen to
     * search click event.
     */
    public interface SearchCallbacks {

        /**
         * Call this method to search items by tag.
         *
         * @param tagTitle is title of tag.
         */
        void searchByTag(String tagTitle);

    }

}
