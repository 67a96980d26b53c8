/*
 * Screen contract combining BaseView and NetworkView with a load-success callback.
 */
package com.lorvivia.wallpapers.presentation.view;

public interface ImageCheckerView extends BaseView, NetworkView {

    void onLoadSuccess();

}
