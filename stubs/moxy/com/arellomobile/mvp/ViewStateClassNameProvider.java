// Stand-in for Moxy: a small replacement of the MVP library API that this app's checked-in
// generated code is written for; not the real library.
package com.arellomobile.mvp;

/**
 * Base of the generated {@code <Presenter>$$ViewStateClassNameProvider} classes, which
 * {@link MvpPresenter} looks up by name to find the presenter's view state class.
 */
public abstract class ViewStateClassNameProvider {
    private final String mViewStateClassName;

    protected ViewStateClassNameProvider(String viewStateClassName) {
        mViewStateClassName = viewStateClassName;
    }

    public String getViewStateClassName() {
        return mViewStateClassName;
    }
}
