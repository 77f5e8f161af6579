// Stand-in for the CDPData SDK's CallBackListener (library.cdpdata, identity service, not rebuilt).
package library.cdpdata.com.cdplibrary.call;

public interface CallBackListener {
    void onSuccess(String json);

    void onFailure(String message);
}
