/*
 * Coupon list item model. It declares no fields, so the rows carry no data.
 */
package com.sydedex.hgb.ui.coupon.bean;

public class CouponItemBean {

}
