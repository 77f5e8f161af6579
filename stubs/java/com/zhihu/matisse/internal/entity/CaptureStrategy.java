// Stand-in for Matisse's CaptureStrategy (com.zhihu.matisse.internal.entity, not served here): where a camera photo is stored; the stand-in's camera writes through MediaStore instead.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
