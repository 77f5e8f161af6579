/*
 * Declares an empty class that carries no state or behavior of its own.
 */
package com.sydedex.hgb.ui.mine.bean;

public class MineItemBean {
}
