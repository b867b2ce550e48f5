/*
 * Holds a single live price record that can be passed between Android components as a Parcelable.
 * It writes its eleven fields to a Parcel in a fixed order. It rebuilds itself through CREATOR,
 * which makes an empty instance and calls readFromParcel.
 */
package app.been.chart;

import android.os.Parcel;
import android.os.Parcelable;

public class CurLineChartEntry implements Parcelable {

    private String PriceDate;
    /**
     * CurDataCache expects this as "date hh:mm:ss" and reads hours, minutes and seconds from it.
     */
    private String PriceDateTime;
    private String MarketDate;
    private double Open;
    private double High;
    private double Low;
    private double Close;
    /**
     * The current price is an int while open, high, low and close are double, and it is written
     * and read with the int Parcel calls.
     */
    private int CurPrice;
    private String UpDown;
    private String id;
    private String TypeCode;

    public double getClose() {
        return Close;
    }

    public int getCurPrice() {
        return CurPrice;
    }

    public double getHigh() {
        return High;
    }

    public String getId() {
        return id;
    }

    public double getLow() {
        return Low;
    }

    public String getMarketDate() {
        return MarketDate;
    }

    public double getOpen() {
        return Open;
    }

    public String getPriceDate() {
        return PriceDate;
    }

    public String getPriceDateTime() {
        return PriceDateTime;
    }

    public String getTypeCode() {
        return TypeCode;
    }

    public String getUpDown() {
        return UpDown;
    }

    public void setClose(double Close) {
        this.Close = Close;
    }

    public void setCurPrice(int CurPrice) {
        this.CurPrice = CurPrice;
    }

    public void setHigh(double High) {
        this.High = High;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLow(double Low) {
        this.Low = Low;
    }

    public void setMarketDate(String MarketDate) {
        this.MarketDate = MarketDate;
    }

    public void setOpen(double Open) {
        this.Open = Open;
    }

    public void setPriceDate(String PriceDate) {
        this.PriceDate = PriceDate;
    }

    public void setPriceDateTime(String PriceDateTime) {
        this.PriceDateTime = PriceDateTime;
    }

    public void setTypeCode(String TypeCode) {
        this.TypeCode = TypeCode;
    }

    public void setUpDown(String UpDown) {
        this.UpDown = UpDown;
    }


    @Override
    public int describeContents() {
        // Zero means the parceled data holds no file descriptors.
        return 0;
    }


    /**
     * Must read in exactly the order writeToParcel writes: High, PriceDate, PriceDateTime,
     * CurPrice, TypeCode, Low, MarketDate, Close, id, UpDown, Open. Reordering either method, or
     * adding a field to only one of them, shifts every later value and corrupts the rebuilt
     * object.
     */
    public void readFromParcel(Parcel in) {
        High = in.readDouble();
        PriceDate = in.readString();
        PriceDateTime = in.readString();
        CurPrice = in.readInt();
        TypeCode = in.readString();
        Low = in.readDouble();
        MarketDate = in.readString();
        Close = in.readDouble();
        id = in.readString();
        UpDown = in.readString();
        Open = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeDouble(High);
        dest.writeString(PriceDate);
        dest.writeString(PriceDateTime);
        dest.writeInt(CurPrice);
        dest.writeString(TypeCode);
        dest.writeDouble(Low);
        dest.writeString(MarketDate);
        dest.writeDouble(Close);
        dest.writeString(id);
        dest.writeString(UpDown);
        dest.writeDouble(Open);
    }

    public static final Parcelable.Creator<CurLineChartEntry> CREATOR =
            new Parcelable.Creator<CurLineChartEntry>() {
                @Override
                public CurLineChartEntry createFromParcel(Parcel source) {
                    // Uses the implicit no-argument constructor, so every field gets its value
                    // only from readFromParcel.
                    CurLineChartEntry lineChartEntry = new CurLineChartEntry();
                    lineChartEntry.readFromParcel(source);
                    return lineChartEntry;
                }

                @Override
                public CurLineChartEntry[] newArray(int size) {
                    // Returns an array of nulls of the requested size, as Parcel needs when
                    // reading arrays of this type.
                    return new CurLineChartEntry[size];
                }
            };
}
