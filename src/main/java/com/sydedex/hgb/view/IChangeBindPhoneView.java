/*
 * Callbacks for the old-phone step, the new-phone step and success.
 */
package com.sydedex.hgb.view;

public interface IChangeBindPhoneView {
    void showNewPhoneChangeView(String oldPhone);
    void newPhoneSumbitSuccess(String newPhone);
}
