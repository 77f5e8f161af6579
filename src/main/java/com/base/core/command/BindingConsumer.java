package com.base.core.command;

/**
 * A command that receives the message Messenger sends under a token.
 *
 * @param <T> the message type
 */
public interface BindingConsumer<T> {

    void call(T t);
}
