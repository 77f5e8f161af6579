/*
 * Callbacks for an authentication-status check, one per outcome, several receiving a
 * GuideAuthBean, plus failure and completion.
 */
package com.sydedex.hgb.presenter;

import com.sydedex.hgb.ui.classify.bean.GuideAuthBean;

public interface AuthInter {

    void notAnyAuth();

    void onFail();

    void authChecking(GuideAuthBean guideAuthBean);

    void authSuccess();

    void goBankCard(GuideAuthBean guideAuthBean);

    void goBaseAuth(GuideAuthBean guideAuthBean);

    void onComplete();
}
