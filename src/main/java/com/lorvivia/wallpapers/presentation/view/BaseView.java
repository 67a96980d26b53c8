/*
 * Marker view interface that extends Moxy's MvpView and declares no methods of its own.
 */
package com.lorvivia.wallpapers.presentation.view;

import com.arellomobile.mvp.MvpView;

public interface BaseView extends MvpView {
}
