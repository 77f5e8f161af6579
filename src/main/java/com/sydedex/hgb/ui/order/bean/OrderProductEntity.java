package com.sydedex.hgb.ui.order.bean;

/**
 * Reply of the order product query by status. Nothing reads its content.
 */
public class OrderProductEntity {
}
