package com.sydedex.hgb.ui.mine.bean;

/**
 * Reply of publishing a second-hand good. Only its presence is checked.
 */
public class PublicTaoGoodSuccessBean {
}
