/*
 * Declares the screen-state callbacks a page offers: a toast, full-page loading, error or empty
 * states, hiding them, and a modal loading dialog.
 */
package com.base.core.base;

public interface BaseAction {

    /**
     * 显示吐司
     */
    void showToast(String msg);

    /**
     * 显示加载页
     */
    void showLoading();

    /**
     * 显示错误页
     */
    void showError();

    /**
     * 显示无数据
     */
    void showEmpty();

    /**
     * 隐藏加载页
     */
    void hideStateLayout();

    /**
     * 显示对话加载框
     */
    void showLoadingDialog();

    /**
     * 关闭对话加载框
     */
    void closeLoaingDialog();

}
