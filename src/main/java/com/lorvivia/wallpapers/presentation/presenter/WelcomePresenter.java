/*
 * Does start-of-session bookkeeping in preferences and handles agreement acceptance and clearing
 * of cached data for a WelcomeView. The constructor calls prepareSession at once. That copies the
 * last request time into the previous-request slot, then updates the first-running flag, then
 * picks the feed tab from that flag. The order matters because initFeedTab reads the flag that
 * initFirstRunningFlag has just written. clearDataCache reports its outcome to the view through
 * one of two callbacks.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import android.content.SharedPreferences;

import com.arellomobile.mvp.InjectViewState;
import com.lorvivia.wallpapers.presentation.view.WelcomeView;
import com.lorvivia.wallpapers.repository.BaseRepository;
import com.lorvivia.wallpapers.util.DataFetcherUtil;
import com.lorvivia.wallpapers.util.FeedTabsUtil;

@InjectViewState
public class WelcomePresenter extends BaseRealmPresenter<WelcomeView> {

    public WelcomePresenter(SharedPreferences preferences) {
        super(preferences);
        prepareSession();
    }

    public void setApplyAgreement(){
        getPreferences().setApplyAgreement(true);
    }

    public boolean isApplyAgreement(){
        return getPreferences().isApplyAgreement();
    }

    public void clearDataCache() {
        // Without an accepted agreement nothing is cleared and the view receives neither callback.
        if (isApplyAgreement()) {
            DataFetcherUtil.clearData(getRealm(), new BaseRepository.Callbacks() {

                @Override
                public void onSuccess() {
                    getViewState().onClearDataCacheSuccess();
                }

                @Override
                public void onError() {
                    getViewState().onClearDataCacheError();
                }
            });
        }
    }

    private void prepareSession() {
        getPreferences().setPreviousRequestTime(getPreferences().getLastRequestTime());
        initFirstRunningFlag();
        initFeedTab();
    }


    /**
     * The flag has three states: null (no stored value) becomes true, true becomes false, and
     * false stays false, so the first run without a stored value sees true and every later run
     * sees false.
     */
    private void initFirstRunningFlag() {
        Boolean firstRunning = getPreferences().isFirstRunning();
        if (firstRunning == null) {
            getPreferences().setFirstRunning(true);
        } else if (firstRunning) {
            getPreferences().setFirstRunning(false);
        }
    }

    private void initFeedTab() {
        FeedTabsUtil.Tab newFeedTab;

        Boolean isFirstRunning = getPreferences().isFirstRunning();
        // Only a true flag, that is the first run, opens the RATING tab; null or false open NEW.
        if (isFirstRunning == null || !isFirstRunning) {
            newFeedTab = FeedTabsUtil.Tab.NEW;
        } else {
            newFeedTab = FeedTabsUtil.Tab.RATING;
        }

        getPreferences().setFeedTab(newFeedTab);
    }
}
