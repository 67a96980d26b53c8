// Stand-in for MaterialSearchView: a small search bar view with only the members this app
// calls, built in code without resources; not the real library.
package com.miguelcatalan.materialsearchview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bar with a back arrow, a text field and a voice button, drawn over the toolbar while open and
 * hidden (GONE) otherwise.
 */
public class MaterialSearchView extends FrameLayout {
    /**
     * Request code of the voice recogniser; its result arrives in the activity's
     * onActivityResult.
     */
    public static final int REQUEST_VOICE = 9999;

    public interface OnQueryTextListener {
        /**
         * Returns true when handled, which keeps the bar open; false closes it.
         */
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface OnBackButtonClickListener {
        void onBackButtonClick();
    }

    private final EditText mSearchText;
    private final ImageButton mVoiceButton;
    private OnQueryTextListener mOnQueryTextListener;
    private OnBackButtonClickListener mOnBackButtonClickListener;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(dp(56));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView backButton = new TextView(context);
        backButton.setText("\u2190");
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        backButton.setTextColor(Color.GRAY);
        backButton.setPadding(dp(16), 0, dp(16), 0);
        backButton.setOnClickListener(v -> {
            if (mOnBackButtonClickListener != null) {
                mOnBackButtonClickListener.onBackButtonClick();
            } else {
                closeSearch();
            }
        });
        row.addView(backButton);

        mSearchText = new EditText(context);
        mSearchText.setBackground(null);
        mSearchText.setTextColor(Color.BLACK);
        mSearchText.setHint(android.R.string.search_go);
        mSearchText.setSingleLine(true);
        mSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                submit();
                return true;
            }
            return false;
        });
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mOnQueryTextListener != null) {
                    mOnQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        row.addView(mSearchText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mVoiceButton = new ImageButton(context);
        mVoiceButton.setImageResource(android.R.drawable.ic_btn_speak_now);
        mVoiceButton.setBackgroundColor(Color.TRANSPARENT);
        mVoiceButton.setVisibility(GONE);
        mVoiceButton.setOnClickListener(v -> {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            ((Activity) getContext()).startActivityForResult(intent, REQUEST_VOICE);
        });
        row.addView(mVoiceButton);
    }

    /**
     * Makes a click on the toolbar's search item open this bar.
     */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch(true);
            return true;
        });
    }

    public boolean isSearchOpen() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Shows the bar and focuses the text field; there is no animation either way.
     */
    public void showSearch(boolean animate) {
        setVisibility(VISIBLE);
        mSearchText.requestFocus();
        getInputMethodManager().showSoftInput(mSearchText, 0);
    }

    /**
     * Hides the bar and empties the text field.
     */
    public void closeSearch() {
        if (isSearchOpen()) {
            mSearchText.setText(null);
            clearFocus();
            setVisibility(GONE);
        }
    }

    /**
     * Also hides the keyboard.
     */
    @Override
    public void clearFocus() {
        getInputMethodManager().hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
        super.clearFocus();
    }

    public void setQuery(CharSequence query, boolean submit) {
        mSearchText.setText(query);
        mSearchText.setSelection(mSearchText.length());
        if (submit) {
            submit();
        }
    }

    /**
     * The voice button shows only when this is on and a speech recogniser is installed.
     */
    public void setVoiceSearch(boolean voiceSearch) {
        boolean available = !getContext().getPackageManager()
                .queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
        mVoiceButton.setVisibility(voiceSearch && available ? VISIBLE : GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryTextListener = listener;
    }

    /**
     * Replaces the back arrow's default action, closing the bar.
     */
    public void setOnBackButtonClickListener(OnBackButtonClickListener listener) {
        mOnBackButtonClickListener = listener;
    }

    private void submit() {
        String query = mSearchText.getText().toString();
        if (mOnQueryTextListener == null || !mOnQueryTextListener.onQueryTextSubmit(query)) {
            closeSearch();
        }
    }

    private InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
