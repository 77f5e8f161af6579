/*
 * Describes one SKU's stock entry (image, locked and available stock, prices, status, volume and
 * an attribute string) and flattens it for Android Parcels so AfterSaleGoodInfo can nest it with
 * writeParcelable. writeToParcel and the protected Parcel constructor move the same ten values in
 * the same order, and CREATOR connects that constructor to the framework.
 */
package com.sydedex.hgb.ui.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @ClassName SaleGoodStockBean
 * @Description 库存相关对象
 */
public class SaleGoodStockBean  implements Parcelable {

    /**
     * commodityId :50
     * image :string
     * lockStock :0
     * params :{"颜色":"红色","尺寸":"30cm"}
     * retailPrice :793
     * salesPrice :200
     * skuCode :0
     * status :1
     * stock :2
     * volume :100
     */
    private int commodityId;
    private String image;
    private int lockStock;
    /**
     * Prices here are doubles, moved with writeDouble and readDouble, whereas
     * AfterSaleGoodInfo.CommodityBean holds its prices as ints.
     */
    private double retailPrice;
    private double salesPrice;
    private int skuCode;
    private int status;
    private int stock;
    private int volume;
    /**
     * Plain text. The sample above shows a JSON object of attribute names to values, so any
     * parsing happens outside this class.
     */
    private String params;

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getLockStock() {
        return lockStock;
    }

    public void setLockStock(int lockStock) {
        this.lockStock = lockStock;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public double getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(double salesPrice) {
        this.salesPrice = salesPrice;
    }

    public int getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(int skuCode) {
        this.skuCode = skuCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten values in a fixed order, matched one for one by the Parcel constructor. The two
        // doubles come fourth and fifth, after lockStock.
        dest.writeInt(this.commodityId);
        dest.writeString(this.image);
        dest.writeInt(this.lockStock);
        dest.writeDouble(this.retailPrice);
        dest.writeDouble(this.salesPrice);
        dest.writeInt(this.skuCode);
        dest.writeInt(this.status);
        dest.writeInt(this.stock);
        dest.writeInt(this.volume);
        dest.writeString(this.params);
    }

    public SaleGoodStockBean() {
    }

    /**
     * Reads back in the write order. A changed read type, for example readInt in place of
     * readDouble for retailPrice, would shift every field after it.
     */
    protected SaleGoodStockBean(Parcel in) {
        this.commodityId = in.readInt();
        this.image = in.readString();
        this.lockStock = in.readInt();
        this.retailPrice = in.readDouble();
        this.salesPrice = in.readDouble();
        this.skuCode = in.readInt();
        this.status = in.readInt();
        this.stock = in.readInt();
        this.volume = in.readInt();
        this.params = in.readString();
    }

    /**
     * Must keep the name CREATOR and its public static final modifiers, because
     * AfterSaleGoodInfo's readParcelable looks it up by reflection.
     */
    public static final Parcelable.Creator<SaleGoodStockBean> CREATOR = new Parcelable.Creator<SaleGoodStockBean>() {
        @Override
        public SaleGoodStockBean createFromParcel(Parcel source) {
            return new SaleGoodStockBean(source);
        }

        @Override
        public SaleGoodStockBean[] newArray(int size) {
            return new SaleGoodStockBean[size];
        }
    };
}
