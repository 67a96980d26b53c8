// Stand-in for Moxy: a small replacement of the MVP library API that this app's checked-in
// generated code is written for; not the real library.
package com.arellomobile.mvp;

import com.arellomobile.mvp.presenter.PresenterField;

import java.util.List;

/**
 * Base of the generated {@code <Class>$$PresentersBinder} classes, found by name for a class and
 * each of its superclasses.
 */
public abstract class PresenterBinder<PresentersContainer> {
    /**
     * The activity or fragment being filled; set before the fields are used, read by the
     * generated field binders.
     */
    protected PresentersContainer mTarget;

    /**
     * One entry per @InjectPresenter field declared in the class itself.
     */
    public abstract List<PresenterField<?, ? super PresentersContainer>> getPresenterFields();
}
