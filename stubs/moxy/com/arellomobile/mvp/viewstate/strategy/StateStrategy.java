// Stand-in for Moxy: a small replacement of the MVP library API that this app's checked-in
// generated code is written for; not the real library.
package com.arellomobile.mvp.viewstate.strategy;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.List;

/**
 * Decides how a command changes the list of commands replayed to views that attach later.
 */
public interface StateStrategy {
    <V extends MvpView> void beforeApply(List<ViewCommand<V>> commands, ViewCommand<V> command);

    <V extends MvpView> void afterApply(List<ViewCommand<V>> commands, ViewCommand<V> command);
}
