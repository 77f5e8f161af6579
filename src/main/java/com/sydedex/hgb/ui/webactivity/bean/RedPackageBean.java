package com.sydedex.hgb.ui.webactivity.bean;

/**
 * Reply of the red packet query. Nothing reads its content.
 */
public class RedPackageBean {
}
