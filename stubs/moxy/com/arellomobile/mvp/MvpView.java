// Stand-in for Moxy: a small replacement of the MVP library API that this app's checked-in
// generated code is written for; not the real library.
package com.arellomobile.mvp;

/**
 * Marker for the views that presenters drive through their view state.
 */
public interface MvpView {
}
