/*
 * Single-method callback, onNext, taking no arguments and returning nothing.
 */
package com.sydedex.hgb.model;

public interface PopupPriorityListener {
    void onNext();
}
