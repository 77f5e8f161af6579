/*
 * Unchecked exception that carries a message together with the throwable that caused it.
 */
package com.ali.presenter.net;

public class CustomizeException extends RuntimeException{
    public CustomizeException(String msg, Throwable e) {
        super(msg, e);
    }
}
