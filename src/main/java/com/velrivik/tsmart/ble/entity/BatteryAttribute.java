/*
 * Decodes a 17-byte status frame into public fields and skips bytes 0 and 1: state at 2, charge
 * and discharge times at 3 and 5, voltage at 7, a four-byte current at 9, two BMS bytes at 13 and
 * 14, and the customer code at 15. NumberUtil converts the multi-byte values, and its byte order
 * decides their meaning.
 */
package com.velrivik.tsmart.ble.entity;

import com.velrivik.tsmart.ble.Util.NumberUtil;

public class BatteryAttribute {
    //电池状态  0x01放电、0x02充电、0x03活化模式
    public byte state;
    //充电充电时间
    public short chargeTime;
    //放电时长
    public short disChargeTime;
    //电池总电压
    public short voltage;
    //当前电池电流  负值为放电  正值为充电
    public int current;
    public byte bmsState1;
    public byte bmsState2;
    public short customerCode;



    public void parseDatas(byte[] datas) {

        // Any other length leaves all fields as they were; a null array throws.
        if (datas.length != 17) {
            return;
        }
        byte[] ChargeTimes = new byte[2];
        byte[] DisChargeTimes = new byte[2];
        byte[] Vol = new byte[2];

        byte[] Cur = new byte[4];

        byte[] customerCodes = new byte[2];

        state = datas[2];

        System.arraycopy(datas, 3, ChargeTimes, 0, 2);
        System.arraycopy(datas, 5, DisChargeTimes, 0, 2);
        System.arraycopy(datas, 7, Vol, 0, 2);
        System.arraycopy(datas, 9, Cur, 0, 4);
        bmsState1 = datas[13];
        bmsState2 = datas[14];
        System.arraycopy(datas, 15, customerCodes, 0, 2);

        chargeTime = NumberUtil.bs2short(ChargeTimes);
        disChargeTime = NumberUtil.bs2short(DisChargeTimes);
        voltage = NumberUtil.bs2short(Vol);
        current = NumberUtil.bs2int(Cur);
        customerCode = NumberUtil.bs2short(customerCodes);
    }
}
