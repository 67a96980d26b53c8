/*
 * Counts down to a rate prompt, started only once the agreement is applied and while the
 * do-not-show-again flag is unset. Stopping saves the remaining time to preferences, and the next
 * start resumes from it. A stored 0 means the full period. When the countdown ends the view shows
 * the dialog and the flag is set, so later starts do nothing.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import android.content.SharedPreferences;
import android.os.CountDownTimer;

import com.arellomobile.mvp.InjectViewState;
import com.lorvivia.wallpapers.presentation.view.RateTimerView;

@InjectViewState
public class RateTimerPresenter extends BasePresenter<RateTimerView> {

    /**
     * Five minutes in milliseconds: 1000 * 60 * 5 = 300000.
     */
    private static final long RATE_COUNT_DOWN_PERIOD = 1000 * 60 * 5;
    private static final long RATE_COUNT_DOWN_INTERVAL = 1000;

    private long mMillisUntilShow;
    private RateCountDownTimer mRateTimer;

    public RateTimerPresenter(SharedPreferences preferences) {
        super(preferences);
    }

    public void startRateTimer() {
        if (getPreferences().isApplyAgreement() && !getPreferences().isRateDialogDoNotShowAgain()) {
            mMillisUntilShow = getRateTimerPeriod();
            mRateTimer = new RateCountDownTimer(mMillisUntilShow, RATE_COUNT_DOWN_INTERVAL);
            mRateTimer.start();
        }
    }

    public void stopRateTimer() {
        if (mRateTimer != null) {
            mRateTimer.cancel();
            mRateTimer = null;
            getPreferences().setRateDialogShowTimer(mMillisUntilShow);
            mMillisUntilShow = 0;
        }
    }

    private long getRateTimerPeriod() {
        long period = getPreferences().getRateDialogShowTimer();
        return period == 0 ? RATE_COUNT_DOWN_PERIOD : period;
    }

    private class RateCountDownTimer extends CountDownTimer {
        RateCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Updated once per second so stopRateTimer can save the time left, accurate to one
            // tick.
            mMillisUntilShow = millisUntilFinished;
        }

        @Override
        public void onFinish() {
            getViewState().showRateDialog();
            mRateTimer = null;
            mMillisUntilShow = 0;
            getPreferences().setRateDialogDoNotShowAgain(true);
            getPreferences().setRateDialogShowTimer(mMillisUntilShow);
        }
    }
}
