/*
 * Parses an 18-byte frame: full capacity from bytes 2 to 5, cycle count from 14 and 15, and SoC
 * from 16, skipping 6 to 13 and 17; other lengths change nothing.
 */
package com.velrivik.tsmart.ble.entity;

import com.velrivik.tsmart.ble.Util.NumberUtil;

public class CycleInfo {
    //满容量
    public long fcc;
    //循环次数
    public short cycles;
    //soc
    public byte soc;

    public void praseData(byte[] datas) {
        if (datas.length != 18)
            return;
        byte[] fccs = new byte[4];

        byte[] cyclesGroup = new byte[2];

        System.arraycopy(datas, 2, fccs, 0, 4);

        fcc = NumberUtil.bs2int2(fccs);
        System.arraycopy(datas, 14, cyclesGroup, 0, 2);
        cycles = NumberUtil.bs2short(cyclesGroup);

        soc = datas[16];
    }
}
