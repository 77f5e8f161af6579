package com.sydedex.hgb.ui.evaluation.bean;

import com.base.core.network.bean.BaseBean;

/**
 * Reply of the price evaluation: the usual envelope whose data is the evaluated price.
 */
public class EvalLastPriceBean extends BaseBean<Float> {
}
