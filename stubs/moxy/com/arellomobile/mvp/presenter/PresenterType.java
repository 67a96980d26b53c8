// Stand-in for Moxy: a small replacement of the MVP library API that this app's checked-in
// generated code is written for; not the real library.
package com.arellomobile.mvp.presenter;

/**
 * LOCAL: the presenter belongs to one activity or fragment (kept across its recreation).
 */
public enum PresenterType {
    LOCAL
}
