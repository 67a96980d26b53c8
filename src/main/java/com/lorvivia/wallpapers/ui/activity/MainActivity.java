/*
 * This is the main screen with the navigation drawer: it shows the category and favorites
 * fragments in one container and builds the drawer menu from categories that
 * CategoryNavigationPresenter loads. onCreate binds views, wires the drawer and back stack
 * listener, starts the category load and, on a fresh start, opens the category named in the
 * intent. The presenter calls back through CategoryNavigationView to fill the menu, update
 * new-image counters and report errors. Fragments call in through the callback interfaces to set
 * up the toolbar, pass on back presses and lower counters. mSelectedMenuItemId holds a menu item
 * id, not a category id, and is refilled through the base class hooks initExtra and
 * initSavedInstanceState.
 */
package com.lorvivia.wallpapers.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.lorvivia.api.network.WcApiService;
import com.lorvivia.wallpapers.R;
import com.lorvivia.wallpapers.callback.CategoriesCounterCallbacks;
import com.lorvivia.wallpapers.model.Category;
import com.lorvivia.wallpapers.presentation.presenter.CategoryNavigationPresenter;
import com.lorvivia.wallpapers.presentation.view.CategoryNavigationView;
import com.lorvivia.wallpapers.ui.fragment.BaseNavigationFragment;

import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        CategoriesCounterCallbacks, BaseNavigationFragment.ActionBarCallbacks,
        BaseNavigationFragment.OnBackPressedListener, CategoryNavigationView {

    private static final String KEY_SELECTED_MENU_ITEM_ID = "selected_menu_item_id";

    /**
     * Prefixing the class name keeps this extra key from clashing with other activities' extras.
     */
    private static final String EXTRA_CATEGORY_ID = MainActivity.class.getName() + ".category_id";

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;
    @BindView(R.id.nav_view)
    NavigationView mNavigationView;
    @BindView(R.id.nav_empty_view)
    LinearLayout mNavEmptyView;
    @BindView(R.id.nav_empty_view_progress_bar)
    ProgressBar mNavEmptyViewProgressBar;
    @BindString(R.string.site_url)
    String mSiteUrl;

    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Null means no item is selected. Special items use their resource ids, while category items
     * use the category id itself as their menu item id.
     */
    private Integer mSelectedMenuItemId;

    @InjectPresenter
    CategoryNavigationPresenter mCategoryNavigationPresenter;

    /**
     * A null categoryId stores a null extra, so initExtra leaves the selection null and onCreate
     * opens no category fragment.
     */
    public static Intent newIntent(Context packageContext, @Nullable Integer categoryId) {
        Intent intent = new Intent(packageContext, MainActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        return intent;
    }

    @ProvidePresenter
    CategoryNavigationPresenter provideCategoryNavigationPresenter() {
        // Called by the generated binder when the library needs a new presenter; it is built with
        // the activity's shared preferences.
        return new CategoryNavigationPresenter(getSharedPreferences());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        initNavigation(savedInstanceState);
        initNavigationMenu();

        // Only on a fresh start; after recreation the fragment manager restores the shown
        // fragment, so opening it again would duplicate it.
        if (savedInstanceState == null) {
            // The selected menu item id is turned back into a category id, e.g. R.id.nav_all gives
            // CATEGORY_ID_ALL.
            Integer categoryId = getMenuItemCategoryId(mSelectedMenuItemId);
            if (categoryId != null) {
                getNavigator().openCategoryFragment(categoryId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Removing presenter listeners
        mCategoryNavigationPresenter.removeListeners();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle is null until a fragment has called initActionBar.
        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable is used because the Integer may be null, which putInt cannot store.
        outState.putSerializable(KEY_SELECTED_MENU_ITEM_ID, mSelectedMenuItemId);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mDrawerToggle != null) {
            // Syncing after restore makes the hamburger icon match the drawer's restored open or
            // closed state.
            mDrawerToggle.syncState();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests started by the activity itself, such as the search view's voice recogniser, are
        // handed on to the shown fragment; the fragments' own requests reach them through super.
        Fragment currentFragment = getCurrentFragment();
        // For example, request code 5 shifts to 0 and is forwarded, while 0x00010005 shifts to 1
        // and is left to super.
        if ((requestCode >> 16) == 0 && currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getCurrentFragment();
        // The shown fragment gets the first chance to consume the press. Otherwise a non-root
        // fragment is popped; at the root an open drawer is closed, and only then does the default
        // handling run.
        if (currentFragment == null || !(currentFragment instanceof BaseNavigationFragment) || !((BaseNavigationFragment) currentFragment).onBack()) {
            if (!isRootFragment()) {
                getNavigator().back();
            } else {
                if (isDrawerOpen()) {
                    closeDrawer();
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    public void onBackButtonClick() {
        // The toolbar's back button goes through the same chain as the hardware back key.
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //navigation drawer opening/closing by the hamburger icon click
        return (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer is closed only after the new fragment has been requested. Returning true
        // reports the item as handled.
        selectNavigationItem(item);
        if (mDrawer != null) {
            mDrawer.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    @Override
    public void initActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // The toggle exists only once a fragment supplies its toolbar, which is why other methods
        // check it for null. The previous fragment's toggle stops listening to the drawer.
        if (mDrawer != null) {
            mDrawer.removeDrawerListener(mDrawerToggle);
        }
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        if (mDrawer != null) {
            mDrawer.addDrawerListener(mDrawerToggle);
        }

        // syncState and updateActionBar give the new toggle the indicator state and click listener
        // for the current back stack depth.
        mDrawerToggle.syncState();
        updateActionBar();
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // A null title hides the title area entirely rather than showing an empty one.
            actionBar.setDisplayShowTitleEnabled(title != null);
            actionBar.setTitle(title);
        }
    }

    @Override
    public void markCurrentMenuItem(@Nullable Integer categoryId) {
        // The category id is converted to a menu item id first, e.g. CATEGORY_ID_FAVORITES becomes
        // R.id.nav_favorites; ordinary category ids pass through unchanged.
        setSelectedMenuItemId(getMenuItemId(categoryId));
        initSelectedMenuItem();
    }

    @Override
    public void decrementCategoryCounter(int categoryId) {
        // The presenter owns the counts, so fragments reach it through the activity.
        mCategoryNavigationPresenter.decrementCategoryCounter(categoryId);
    }

    @Override
    public void onLoadError() {
        updateUiForError();
    }

    @Override
    public void showNewImagesPopup(int count) {
        // count is passed twice: once to choose the plural form for the locale and once as the
        // number formatted into it.
        String imagesCount = getResources().getQuantityString(R.plurals.new_images_message, count, count);
        String message = getString(R.string.feed_new_images_message, imagesCount);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void hideEmptyView() {
        mNavEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void initMenuItems(List<Category> categoryList) {
        // A recreated activity is also sent the previous activity's call, so the menu is rebuilt
        // rather than added to.
        mNavigationView.getMenu().clear();
        // The items from the menu resource come first, and the categories are appended after them
        // in the same group.
        mNavigationView.inflateMenu(R.menu.menu_navigation_drawer);
        Menu menu = mNavigationView.getMenu();

        for (Category category : categoryList) {
            // The category id doubles as the menu item id, which findItem in
            // updateMenuItemCounterView and the default branch of getMenuItemCategoryId depend on.
            MenuItem item = menu.add(R.id.menu_items_group, category.getCategoryId(), 0, category.getTitle());
            item.setCheckable(true);
            item.setEnabled(true);

            item.setActionView(R.layout.menu_counter);

            TextView counterView = (TextView) getMenuItemCounterView(item);
            // Counters start hidden until updateNavigationCounters supplies counts.
            counterView.setVisibility(View.GONE);
        }

        mNavigationView.invalidate();
    }

    @Override
    public void updateNavigationCounters(List<Category> categoryList) {
        for (Category category : categoryList) {
            updateMenuItemCounterView(category);
        }
        mNavigationView.invalidate();
    }

    @Override
    public void initSelectedMenuItem() {
        Menu menu = mNavigationView.getMenu();

        // Every item is first unchecked and re-enabled. The selected item is then checked and
        // disabled, so tapping it again fires no selection.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setChecked(false);
            item.setEnabled(true);
        }

        if (mSelectedMenuItemId != null) {
            MenuItem selectedItem = menu.findItem(mSelectedMenuItemId);
            // The item can be missing, e.g. while a restored category id waits for the menu to be
            // built; nothing is checked then.
            if (selectedItem != null) {
                selectedItem.setChecked(true);
                selectedItem.setEnabled(false);
            }
        }

        mNavigationView.invalidate();
    }

    @Override
    public void setIsValidLoad() {
        // The load counts as valid only while this activity has not been destroyed.
        mCategoryNavigationPresenter.setValidLoad(!isDestroyed());
    }

    @Override
    protected void initExtra(@Nullable Intent intent) {
        super.initExtra(intent);

        if (intent != null) {
            // The extra holds a category id and is mapped to a menu item id; a missing extra gives
            // null.
            mSelectedMenuItemId = getMenuItemId((Integer) intent.getSerializableExtra(EXTRA_CATEGORY_ID));
        }
    }

    @Override
    protected void initSavedInstanceState(@Nullable Bundle savedInstanceState) {
        super.initSavedInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // The saved value is already a menu item id, so it is stored without mapping.
            mSelectedMenuItemId = (Integer) savedInstanceState.getSerializable(KEY_SELECTED_MENU_ITEM_ID);
        }
    }

    @Override
    protected int getFragmentContainerResId() {
        // Both the category and favorites fragments are placed in this container.
        return R.id.navigation_drawer_content_container;
    }

    public void setSelectedMenuItemId(Integer selectedMenuItemId) {
        mSelectedMenuItemId = selectedMenuItemId;
    }

    public boolean isDrawerOpen() {
        // START is the drawer's edge, and a missing drawer counts as closed.
        return mDrawer != null && mDrawer.isDrawerOpen(GravityCompat.START);
    }

    public void closeDrawer() {
        if (mDrawer != null) {
            mDrawer.closeDrawer(GravityCompat.START);
        }
    }

    protected Integer getMenuItemCategoryId(MenuItem item) {
        return getMenuItemCategoryId(item.getItemId());
    }

    // Maps special menu items to category ids: -2 favorites, -1 all
    @Nullable
    private static Integer getMenuItemCategoryId(Integer itemId) {
        // A null id, e.g. when nothing is selected at startup, stays null.
        if (itemId == null) {
            return null;
        }
        switch (itemId) {
            case R.id.nav_favorites:
                return WcApiService.CATEGORY_ID_FAVORITES;
            case R.id.nav_all:
                return WcApiService.CATEGORY_ID_ALL;
            default:
                return itemId;
        }
    }

    @Nullable
    private static Integer getMenuItemId(Integer categoryId) {
        if (categoryId == null) {
            return null;
        }
        switch (categoryId) {
            case WcApiService.CATEGORY_ID_FAVORITES:
                return R.id.nav_favorites;
            case WcApiService.CATEGORY_ID_ALL:
                return R.id.nav_all;
            default:
                return categoryId;
        }
    }

    private View getMenuItemCounterView(MenuItem item) {
        // The counter text view is looked up inside the action view inflated from
        // R.layout.menu_counter in initMenuItems.
        return ButterKnife.findById(item.getActionView(), R.id.counter_text_view);
    }

    private void updateMenuItemCounterView(MenuItem item, int count) {
        TextView counterView = (TextView) getMenuItemCounterView(item);
        // A count of zero or less hides the badge instead of showing a zero.
        if (count > 0) {
            counterView.setText(Category.getCountNewLabel(count));
            counterView.setVisibility(View.VISIBLE);
        } else {
            counterView.setVisibility(View.GONE);
        }
        mNavigationView.invalidate();
    }

    private void updateMenuItemCounterView(Category category) {
        // The lookup uses the category id as the menu item id. If the menu is not built yet, the
        // update is skipped.
        MenuItem item = mNavigationView.getMenu().findItem(category.getCategoryId());
        if (item != null) {
            // The displayed count comes from the presenter rather than from the Category object.
            int count = mCategoryNavigationPresenter.getCategoryCountNew(category);
            updateMenuItemCounterView(item, count);
        }
    }

    private void initNavigation(Bundle savedInstanceState) {
        if (mNavigationView != null) {
            initSiteUrlBlock();

            mNavigationView.setNavigationItemSelectedListener(this);

            // A recreated activity has a new fragment manager, which needs the listener too.
            getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    MainActivity.this.onBackStackChanged();
                }
            });

            if (savedInstanceState == null) {
                //update to set the toggle button state correctly
                onBackStackChanged();
            }
        }
    }

    /**
     * This runs on every back stack change: it hides the keyboard and refreshes the drawer lock,
     * the toggle and the up button for the new depth.
     */
    final void onBackStackChanged() {
        hideSoftKeyboard();
        updateActionBar();
    }

    private void initNavigationMenu() {
        // The empty view with its progress bar stays visible until the presenter calls
        // hideEmptyView.
        setProgressBarColored(mNavEmptyViewProgressBar);
        mNavEmptyView.setVisibility(View.VISIBLE);

        loadCategories();
    }

    private void loadCategories() {
        // Without a connection only the dialog is shown; no load starts, so the empty view keeps
        // showing progress.
        if (!checkNetworkConnection()) {
            showNetworkDialog();
        } else {
            // The locale of the current configuration is passed to the presenter's category load.
            Locale locale = getResources().getConfiguration().locale;
            mCategoryNavigationPresenter.loadCategories(locale);
        }
    }

    private void initSiteUrlBlock() {
        // Only the first header view is searched for the link block.
        View headerView = mNavigationView.getHeaderView(0);
        if (headerView != null) {
            LinearLayout siteUrlLayout = ButterKnife.findById(headerView, R.id.site_url_layout);
            if (siteUrlLayout != null) {
                siteUrlLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSiteUrl));
                        // Checking resolveActivity avoids ActivityNotFoundException when no
                        // installed app can open the URL.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    private void selectNavigationItem(MenuItem item) {
        // Unboxing is safe here because a menu item always has an id, so the lookup never returns
        // null. The selection is marked before the fragment opens.
        int categoryId = getMenuItemCategoryId(item);
        setSelectedMenuItemId(item.getItemId());
        initSelectedMenuItem();

        // Favorites has its own fragment, while every other id, including CATEGORY_ID_ALL, opens a
        // category fragment.
        if (categoryId == WcApiService.CATEGORY_ID_FAVORITES) {
            getNavigator().openFavoritesFragment();
        } else {
            getNavigator().openCategoryFragment(categoryId);
        }
    }

    private void updateActionBar() {
        if (mDrawer != null) {
            // At the root fragment the drawer is unlocked; deeper in the stack it is locked
            // closed, so swiping cannot open it.
            int lockMode = isRootFragment() ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
            mDrawer.setDrawerLockMode(lockMode);
        }

        if (mDrawerToggle != null) {
            // The hamburger icon shows at the root and the arrow elsewhere. The toggle routes
            // arrow clicks to this listener only while its indicator is disabled.
            mDrawerToggle.setDrawerIndicatorEnabled(isRootFragment());
            mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            // The up arrow appears only below the root, matching the disabled drawer indicator.
            actionBar.setDisplayHomeAsUpEnabled(!isRootFragment());
        }
    }

}
