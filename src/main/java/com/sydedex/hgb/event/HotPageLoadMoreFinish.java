/*
 * An empty marker class; receivers react to its type, since it carries no data.
 */
package com.sydedex.hgb.event;

public class HotPageLoadMoreFinish {
}
