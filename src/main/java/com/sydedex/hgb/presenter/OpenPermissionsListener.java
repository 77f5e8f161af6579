/*
 * Callback asking its implementer to open the location settings.
 */
package com.sydedex.hgb.presenter;

public interface OpenPermissionsListener {
    void openLocationSetting();
}
