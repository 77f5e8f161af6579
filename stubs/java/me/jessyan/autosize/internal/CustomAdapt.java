// Stand-in for AndroidAutoSize (me.jessyan, not served here): an Activity's own screen-adaptation settings.
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    /** true: sizes follow the screen width; false: the height. */
    boolean isBaseOnWidth();

    /** The design size in dp along that side. */
    float getSizeInDp();
}
