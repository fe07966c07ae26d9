/*
 * Holds the cell and temperature-sensor counts read from a 4-byte frame and passes them between
 * Android components as a Parcelable.
 */
package com.velrivik.tsmart.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BatteryNum implements Parcelable {
    public byte cellNum;
    public byte temNum;

    protected BatteryNum(Parcel in) {
        // Must read in the order writeToParcel writes: cellNum, then temNum.
        cellNum = in.readByte();
        temNum = in.readByte();
    }

    public static final Creator<BatteryNum> CREATOR = new Creator<BatteryNum>() {
        @Override
        public BatteryNum createFromParcel(Parcel in) {
            return new BatteryNum(in);
        }

        @Override
        public BatteryNum[] newArray(int size) {
            return new BatteryNum[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(cellNum);
        dest.writeByte(temNum);
    }


    public BatteryNum() {

    }

    public void parseData(byte[] datas) {
        // Only a 4-byte array is parsed, from bytes 2 and 3; other lengths leave the counts
        // unchanged.
        if (datas.length != 4)
            return;
        cellNum = datas[2];
        temNum = datas[3];
    }
}
