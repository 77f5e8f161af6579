// Stand-in for the CDPData SDK's InterfaceProduct (library.cdpdata, identity service, not rebuilt): a Parcelable entry of the SDK's product list; the stand-in's answers never contain one, so it carries no fields.
package library.cdpdata.com.cdplibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InterfaceProduct implements Parcelable {

    public InterfaceProduct() {
    }

    protected InterfaceProduct(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<InterfaceProduct> CREATOR = new Creator<InterfaceProduct>() {
        @Override
        public InterfaceProduct createFromParcel(Parcel source) {
            return new InterfaceProduct(source);
        }

        @Override
        public InterfaceProduct[] newArray(int size) {
            return new InterfaceProduct[size];
        }
    };
}
