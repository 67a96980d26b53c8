// Stand-in for Moxy: a small replacement of the MVP library API that this app's checked-in
// generated code is written for; not the real library.
package com.arellomobile.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a presenter that has a generated {@code $$ViewStateClassNameProvider}.
 */
@Target(ElementType.TYPE)
public @interface InjectViewState {
}
