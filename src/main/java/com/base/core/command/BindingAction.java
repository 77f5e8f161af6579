package com.base.core.command;

/**
 * A command with no argument, run by Messenger when a token is sent without a message.
 */
public interface BindingAction {

    void call();
}
