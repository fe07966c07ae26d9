/*
 * Carries eight raw error status bytes from a 10-byte frame and moves them between Android
 * components as a Parcelable. parseData fills state1 to state8 from bytes 2 to 9. The Parcel
 * constructor and writeToParcel use that same order, so an object survives a round trip.
 */
package com.velrivik.tsmart.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrorState implements Parcelable {
    public byte state1;
    public byte state2;
    public byte state3;
    public byte state4;
    public byte state5;
    public byte state6;
    public byte state7;
    public byte state8;

    protected ErrorState(Parcel in) {
        // The read order must match writeToParcel byte for byte; a swap would shift the states
        // into the wrong fields.
        state1 = in.readByte();
        state2 = in.readByte();
        state3 = in.readByte();
        state4 = in.readByte();
        state5 = in.readByte();
        state6 = in.readByte();
        state7 = in.readByte();
        state8 = in.readByte();
    }

    public static final Creator<ErrorState> CREATOR = new Creator<ErrorState>() {
        @Override
        public ErrorState createFromParcel(Parcel in) {
            return new ErrorState(in);
        }

        @Override
        public ErrorState[] newArray(int size) {
            return new ErrorState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(state1);
        dest.writeByte(state2);
        dest.writeByte(state3);
        dest.writeByte(state4);
        dest.writeByte(state5);
        dest.writeByte(state6);
        dest.writeByte(state7);
        dest.writeByte(state8);
    }


    public ErrorState() {

    }

    public void parseData(byte[] datas) {
        // Other lengths return at once and keep the earlier values.
        if (datas.length != 10) {
            return;
        }
        state1 = datas[2];
        state2 = datas[3];
        state3 = datas[4];
        state4 = datas[5];
        state5 = datas[6];
        state6 = datas[7];
        state7 = datas[8];
        state8 = datas[9];
    }
}
