/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.sydedex.hgb.ui.mine.bean;

public class TrableGoodApplyBean {


}
