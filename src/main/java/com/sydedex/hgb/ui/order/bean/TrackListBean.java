/*
 * Declares an empty order-bean class with no fields, methods or state.
 */
package com.sydedex.hgb.ui.order.bean;

public class TrackListBean {
}
