/*
 * Declares an empty search-result bean with no fields or methods.
 */
package com.sydedex.hgb.ui.seach.bean;

public class SearchResultBean {
}
