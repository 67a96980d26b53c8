// Stand-in for Moxy: a small replacement of the MVP library API that this app's checked-in
// generated code is written for; not the real library.
package com.arellomobile.mvp.viewstate.strategy;

/**
 * Keeps every command, in call order, for replay; {@link com.arellomobile.mvp.viewstate.ViewCommands}
 * does so.
 */
public class AddToEndStrategy implements StateStrategy {
}
