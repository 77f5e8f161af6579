package com.sydedex.hgb.base;

import com.base.core.base.SuperApplication;

/**
 * The app's Application. SuperApplication keeps the instance, so BaseApplication.getAppContenxt()
 * and SuperApplication.getAppContenxt() return the same context, and it feeds the activity stack
 * that ActManager reads.
 */
public class BaseApplication extends SuperApplication {
}
