package com.sydedex.hgb.ui.contract;

import com.base.core.network.bean.BaseBean;

/**
 * Reply of the contract request: the usual envelope whose data is the contract HTML.
 */
public class StringBean extends BaseBean<String> {
}
