// Stand-in for Moxy: a small replacement of the MVP library API that this app's checked-in
// generated code is written for; not the real library.
package com.arellomobile.mvp.viewstate.strategy;

/**
 * Names how a command changes the list of commands replayed to views that attach later.
 */
public interface StateStrategy {
}
