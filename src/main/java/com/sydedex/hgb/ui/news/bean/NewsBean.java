/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.sydedex.hgb.ui.news.bean;

public class NewsBean {

}
