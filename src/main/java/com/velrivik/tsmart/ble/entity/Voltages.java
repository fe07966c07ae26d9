/*
 * Holds eight 2-byte cell voltages parsed from an 18-byte frame and moves them between Android
 * components as a Parcelable. parseDatas copies each pair from offsets 2, 4 and so on up to 16,
 * then converts it with NumberUtil. The Parcel form stores every short as a 4-byte int, widened on
 * write and cast back on read, so a value such as -5 comes back unchanged.
 */
package com.velrivik.tsmart.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivik.tsmart.ble.Util.NumberUtil;

public class Voltages implements Parcelable {
    //单位毫伏  MV
    public short voltage1;

    public short voltage2;

    public short voltage3;

    public short voltage4;

    public short voltage5;

    public short voltage6;

    public short voltage7;

    public short voltage8;

    protected Voltages(Parcel in) {
        // The cast undoes the widening done by writeInt; the reads must mirror writeToParcel,
        // starting with voltage1.
        voltage1 = (short) in.readInt();
        voltage2 = (short) in.readInt();
        voltage3 = (short) in.readInt();
        voltage4 = (short) in.readInt();
        voltage5 = (short) in.readInt();
        voltage6 = (short) in.readInt();
        voltage7 = (short) in.readInt();
        voltage8 = (short) in.readInt();
    }

    public static final Creator<Voltages> CREATOR = new Creator<Voltages>() {
        @Override
        public Voltages createFromParcel(Parcel in) {
            return new Voltages(in);
        }

        @Override
        public Voltages[] newArray(int size) {
            return new Voltages[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each short is sign-extended to an int, so the eight values take 32 bytes in the parcel.
        dest.writeInt(voltage1);
        dest.writeInt(voltage2);
        dest.writeInt(voltage3);
        dest.writeInt(voltage4);
        dest.writeInt(voltage5);
        dest.writeInt(voltage6);
        dest.writeInt(voltage7);
        dest.writeInt(voltage8);
    }

    public Voltages() {

    }

    public void parseDatas(byte[] datas) {
        // Any length other than 18 returns without touching the voltages.
        if (datas.length != 18) {
            return;
        }
        byte[] min1 = new byte[2];
        byte[] min2 = new byte[2];
        byte[] min3 = new byte[2];
        byte[] min4 = new byte[2];
        byte[] min5 = new byte[2];
        byte[] min6 = new byte[2];
        byte[] min7 = new byte[2];
        byte[] min8 = new byte[2];
        System.arraycopy(datas, 2, min1, 0, 2);
        System.arraycopy(datas, 4, min2, 0, 2);
        System.arraycopy(datas, 6, min3, 0, 2);
        System.arraycopy(datas, 8, min4, 0, 2);
        System.arraycopy(datas, 10, min5, 0, 2);
        System.arraycopy(datas, 12, min6, 0, 2);
        System.arraycopy(datas, 14, min7, 0, 2);
        System.arraycopy(datas, 16, min8, 0, 2);
        // voltage1 comes from bytes 2 and 3 and voltage8 from bytes 16 and 17; bytes 0 and 1 are
        // not read.
        voltage1 = NumberUtil.bs2short(min1);
        voltage2 = NumberUtil.bs2short(min2);
        voltage3 = NumberUtil.bs2short(min3);
        voltage4 = NumberUtil.bs2short(min4);
        voltage5 = NumberUtil.bs2short(min5);
        voltage6 = NumberUtil.bs2short(min6);
        voltage7 = NumberUtil.bs2short(min7);
        voltage8 = NumberUtil.bs2short(min8);

    }
}
