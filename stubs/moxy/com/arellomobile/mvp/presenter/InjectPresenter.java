// Stand-in for Moxy: a small replacement of the MVP library API that this app's checked-in
// generated code is written for; not the real library.
package com.arellomobile.mvp.presenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a field that the generated {@code $$PresentersBinder} fills with a presenter.
 */
@Target(ElementType.FIELD)
public @interface InjectPresenter {
}
