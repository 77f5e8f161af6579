// Stand-in for the addresspicker module's WheelScroller (not served here): only its listener interface is used.
package addresspickerlibrary.wheel;

public class WheelScroller {

    public interface ScrollingListener {
        void onScroll(int distance);

        void onStarted();

        void onFinished();

        void onJustify();
    }
}
