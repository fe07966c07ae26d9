/*
 * Reads eight 2-byte temperature groups from an 18-byte frame in the same layout as Temperature:
 * group n sits at bytes 2n and 2n+1, so tem8 uses bytes 16 and 17. NumberUtil converts each pair.
 */
package com.velrivik.tsmart.ble.entity;

import com.velrivik.tsmart.ble.Util.NumberUtil;

public class TemperatureOther {
    //第一组温度,单位放大10倍
    public short tem1;
    //第2组温度
    public short tem2;
    //第3组温度
    public short tem3;
    //第四组温度
    public short tem4;
    //第五组温度
    public short tem5;
    //第六组温度
    public short tem6;
    //第七组温度
    public short tem7;
    //第八组温度
    public short tem8;

    public void paraseDatas(byte[] datas) {
        // Needs exactly 18 bytes; with any other length nothing is updated and the old readings
        // remain.
        if (datas.length != 18) {
            return;
        }
        byte[] tem1s = new byte[2];
        byte[] tem2s = new byte[2];
        byte[] tem3s = new byte[2];
        byte[] tem4s = new byte[2];
        byte[] tem5s = new byte[2];
        byte[] tem6s = new byte[2];
        byte[] tem7s = new byte[2];
        byte[] tem8s = new byte[2];

        // Each copy takes two bytes; bytes 0 and 1 are left unread.
        System.arraycopy(datas, 2, tem1s, 0, 2);
        System.arraycopy(datas, 4, tem2s, 0, 2);
        System.arraycopy(datas, 6, tem3s, 0, 2);
        System.arraycopy(datas, 8, tem4s, 0, 2);
        System.arraycopy(datas, 10, tem5s, 0, 2);
        System.arraycopy(datas, 12, tem6s, 0, 2);
        System.arraycopy(datas, 14, tem7s, 0, 2);
        System.arraycopy(datas, 16, tem8s, 0, 2);
        tem1 = NumberUtil.bs2short(tem1s);
        tem2 = NumberUtil.bs2short(tem2s);
        tem3 = NumberUtil.bs2short(tem3s);
        tem4 = NumberUtil.bs2short(tem4s);
        tem5 = NumberUtil.bs2short(tem5s);
        tem6 = NumberUtil.bs2short(tem6s);
        tem7 = NumberUtil.bs2short(tem7s);
        tem8 = NumberUtil.bs2short(tem8s);

    }


}
