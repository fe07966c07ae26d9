/*
 * Plain holder for one decoded reading: SmartPowerUtil.handleMessage fills it through the setters,
 * and callers read it back through the getters. It does no checks or conversions of its own.
 * Values stay as the raw integers of the frame, so any scaling is left to the reader. The test
 * frame gives voltage 52000 from the little-endian hex 20CB0000 and current -1000 from 18FCFFFF,
 * so current is signed.
 */
package com.velrivik.tsmart.ble.entity;

/**
 * The values SmartPowerUtil.handleMessage decodes from one ASCII frame.
 */
public class BatteryEntity {
    //AFE状态
    private int afeStatus;
    //电池总电压
    private int mVoltage;
    //电流
    private int mCurrent;
    /**
     * State of charge; the test frame's pair 5500 gives 85.
     */
    private int mSoc;
    //容量
    private int mCapacity;
    //循环次数
    private int mCycles;
    /**
     * Status code; the test frame's pair 0200 gives 2.
     */
    private int mStatus;
    //温度
    private int mTemperature;
    /**
     * Battery type code; neither BatteryExample nor the tests read it.
     */
    private int mBatteryType;
    //解析好的报文
    private String msg;

    public int getAfeStatus() {
        return afeStatus;
    }

    public void setAfeStatus(int afeStatus) {
        this.afeStatus = afeStatus;
    }

    public int getmVoltage() {
        return mVoltage;
    }

    public void setmVoltage(int mVoltage) {
        this.mVoltage = mVoltage;
    }

    public int getmCurrent() {
        return mCurrent;
    }

    public void setmCurrent(int mCurrent) {
        this.mCurrent = mCurrent;
    }

    public int getmSoc() {
        return mSoc;
    }

    public void setmSoc(int mSoc) {
        this.mSoc = mSoc;
    }

    public int getmCapacity() {
        return mCapacity;
    }

    public void setmCapacity(int mCapacity) {
        this.mCapacity = mCapacity;
    }

    public int getmCycles() {
        return mCycles;
    }

    public void setmCycles(int mCycles) {
        this.mCycles = mCycles;
    }

    public int getmStatus() {
        return mStatus;
    }

    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public int getmTemperature() {
        return mTemperature;
    }

    public void setmTemperature(int mTemperature) {
        this.mTemperature = mTemperature;
    }

    public int getmBatteryType() {
        return mBatteryType;
    }

    public void setmBatteryType(int mBatteryType) {
        this.mBatteryType = mBatteryType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
