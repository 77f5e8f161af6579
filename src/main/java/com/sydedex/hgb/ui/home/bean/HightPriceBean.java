package com.sydedex.hgb.ui.home.bean;

/**
 * One model activity entry of the home page. Nothing reads its content.
 */
public class HightPriceBean {
}
