/*
 * Wraps a SharedPreferences store with typed getters and setters for app settings: the agreement
 * and first-run flags, rate-dialog state, the selected feed tab, two request times and the
 * available screen resolution. Simple values use the matching primitive calls. Objects are kept as
 * Gson JSON strings through getObject/putObject, dates as WcDateUtil strings through
 * getDate/putDate, and the feed tab as its toString form. Every setter opens a fresh editor and
 * calls apply(), which updates the in-memory values at once and writes to disk in the background.
 */
package com.lorvivia.wallpapers.model;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.lorvivia.api.util.WcDateUtil;
import com.lorvivia.wallpapers.util.FeedTabsUtil;

import java.text.ParseException;
import java.util.Date;

public class Preference {

    // Rate dialog preferences
    protected static final String PREF_IS_RATE_DIALOG_DO_NOT_SHOW_AGAIN = "rate_dialog_do_not_show_again";
    protected static final String PREF_RATE_DIALOG_SHOW_TIMER = "rate_dialog_show_timer";

    /**
     * These strings are the stored key names. Changing one hides values already saved under it,
     * and the getters then fall back to their defaults.
     */
    protected static final String PREF_AVAILABLE_SCREEN_RESOLUTION = "available_screen_resolution";
    protected static final String PREF_PREV_REQUEST_TIME = "prev_request_time";
    protected static final String PREF_LAST_REQUEST_TIME = "last_request_time";
    protected static final String PREF_FEED_TAB = "feed_tab";

    protected static final String PREF_IS_APPLY_AGREEMENT = "is_apply_agreement";
    protected static final String PREF_IS_FIRST_RUNNING = "is_first_running";

    private final SharedPreferences mSharedPreferences;

    public Preference(SharedPreferences sharedPreferences) {

        mSharedPreferences = sharedPreferences;
    }

    /**
     * Get shared preferences editor
     */
    private SharedPreferences.Editor getEditor() {

        return mSharedPreferences.edit();
    }

    /**
     * Clear data
     */
    public void clear() {

        // Removes every entry in this SharedPreferences, not only the keys declared in this class.
        SharedPreferences.Editor editor = getEditor();
        editor.clear();
        editor.apply();
    }

    public boolean isApplyAgreement() {

        return mSharedPreferences.getBoolean(PREF_IS_APPLY_AGREEMENT, false);
    }

    public void setApplyAgreement(boolean isApplyAgreement) {

        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(PREF_IS_APPLY_AGREEMENT, isApplyAgreement);
        editor.apply();
    }

    @Nullable
    public Resolution getAvailableScreenResolution() {

        return getObject(PREF_AVAILABLE_SCREEN_RESOLUTION, Resolution.class);
    }

    public void setAvailableScreenResolution(Resolution resolution) {

        putObject(PREF_AVAILABLE_SCREEN_RESOLUTION, resolution);
    }

    @Nullable
    public Date getPreviousRequestTime() {

        return getDate(PREF_PREV_REQUEST_TIME);
    }

    public void setPreviousRequestTime(Date date) {

        putDate(PREF_PREV_REQUEST_TIME, date);
    }

    @Nullable
    public Date getLastRequestTime() {

        return getDate(PREF_LAST_REQUEST_TIME);
    }

    public void setLastRequestTime(Date date) {

        putDate(PREF_LAST_REQUEST_TIME, date);
    }

    @Nullable
    public FeedTabsUtil.Tab getFeedTab() {

        // A missing key gives null, which matches no tab, so the method returns null.
        String feedTabString = mSharedPreferences.getString(PREF_FEED_TAB, null);

        // Return enum
        for (FeedTabsUtil.Tab tab : FeedTabsUtil.Tab.values()) {
            if (tab.toString().equals(feedTabString)) {
                return tab;
            }
        }

        return null;
    }

    public void setFeedTab(FeedTabsUtil.Tab feedTab) {

        SharedPreferences.Editor editor = getEditor();
        // feedTab must be non-null, since its toString is stored. getFeedTab matches that string
        // back to the enum.
        editor.putString(PREF_FEED_TAB, feedTab.toString());
        editor.apply();
    }

    @Nullable
    public Boolean isFirstRunning() {

        // Three states: null when the key was never written, otherwise the stored flag. The
        // default true is never used because contains was checked first.
        return (!mSharedPreferences.contains(PREF_IS_FIRST_RUNNING)) ? null : mSharedPreferences.getBoolean(PREF_IS_FIRST_RUNNING, true);
    }

    public void setFirstRunning(Boolean isFirstRunning) {

        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(PREF_IS_FIRST_RUNNING, isFirstRunning);
        editor.apply();
    }

    public boolean isRateDialogDoNotShowAgain() {

        return mSharedPreferences.getBoolean(PREF_IS_RATE_DIALOG_DO_NOT_SHOW_AGAIN, false);
    }

    public void setRateDialogDoNotShowAgain(boolean doNotShowAgain) {

        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(PREF_IS_RATE_DIALOG_DO_NOT_SHOW_AGAIN, doNotShowAgain);
        editor.apply();
    }

    public long getRateDialogShowTimer() {

        // Returns 0 when no timer has been stored.
        return mSharedPreferences.getLong(PREF_RATE_DIALOG_SHOW_TIMER, 0);
    }

    public void setRateDialogShowTimer(long timer) {

        SharedPreferences.Editor editor = getEditor();
        editor.putLong(PREF_RATE_DIALOG_SHOW_TIMER, timer);
        editor.apply();
    }

    /**
     * Get object
     */
    @Nullable
    protected <T> T getObject(String key, Class<T> classOfT) {

        Gson gson = new Gson();
        String json = mSharedPreferences.getString(key, null);

        // Both a missing key and an empty string give null without calling Gson.
        return (json == null || json.isEmpty()) ? null : gson.fromJson(json, classOfT);
    }

    /**
     * Save object
     */
    protected void putObject(String key, Object object) {

        SharedPreferences.Editor editor = getEditor();
        Gson gson = new Gson();
        // Serialized with a fresh Gson instance, and getObject needs the same class to read it
        // back.
        String json = gson.toJson(object);

        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Get {@link Date} from preference
     */
    @Nullable
    protected Date getDate(String key) {

        Date date = null;
        String dateTime = mSharedPreferences.getString(key, null);
        // A missing key returns null. A string that WcDateUtil cannot parse also yields null,
        // because the ParseException is caught and date stays null.
        if (dateTime != null) {

            try {
                date = WcDateUtil.convertStringToDate(dateTime);
            } catch (ParseException ex) {
            }
        }

        return date;
    }

    /**
     * Put {@link Date} in preference
     */
    protected void putDate(String key, Date date) {

        SharedPreferences.Editor editor = getEditor();
        // Stored in WcDateUtil's string form so that getDate can parse it back.
        String dateTime = WcDateUtil.convertDateToString(date);
        editor.putString(key, dateTime);
        editor.apply();
    }
}
