/*
 * Reassembles battery frames from Bluetooth byte chunks and decodes their fields. broadcastUpdate
 * feeds each byte through a three-state machine into the static buffer RevBuf. It checks a 16-bit
 * checksum over the ASCII-hex payload and returns the 108 payload characters, which handleMessage
 * then decodes into a BatteryEntity through Asciitochar. unPackData separately assembles binary
 * frames that start with 0xAA 0x55 and carry their own length, and runs only while isCustomDevice
 * is true. All parse state is static, so partial frames carry over between calls, and bytes from
 * two streams fed in turn would mix in the same buffers.
 */
package com.velrivik.tsmart.ble.Util;

import android.util.Log;

import com.velrivik.tsmart.ble.entity.BatteryEntity;

import java.util.Arrays;

public class SmartPowerUtil {
    private static final String TAG = "SmartPowerUtil";

    private static final byte SOI = 0x01;
    private static final byte INFO = 0x02;
    private static final byte EOI = 0x03;
    /**
     * State of broadcastUpdate: SOI waits for the head byte, INFO collects bytes, and EOI checks
     * the finished frame when the byte after it arrives.
     */
    static byte RecvDataType = SOI;
    /**
     * One frame: head at index 0, 108 payload characters at 1 to 108, four checksum characters at
     * 109 to 112 and the end byte at 113; index 114 is the one overflow slot before a reset.
     */
    static byte[] RevBuf = new byte[115];
    static int Revindex=0;
    /**
     * Set from end bytes during INFO, but EOI overwrites it with 114 before using it.
     */
    static int end=0;
    static int mProtocolHead = 0x5E;
    static int mProtocolEnd = 0;
    static boolean isCustomDevice = true;

    public static void setIsCustomDevice(boolean is) {
        isCustomDevice = is;
    }

    /**
     * Takes effect on the next byte broadcastUpdate examines; bytes already collected for a frame
     * are kept.
     */
    public static void configProtocol(int head, int end) {
        mProtocolHead = head;
        mProtocolEnd = end;
    }

    /**
     * Returns the payload of the last frame that passed its checksum during this call, or an empty
     * string; since the check runs in EOI, a frame is only returned by the call that delivers the
     * byte after its end byte.
     */
    public static String broadcastUpdate(byte[] data) {
        int Chksum;
        int chksum;
        String msg="";
        if (data!=null && data.length>0){
            for (int i=0;i<data.length;i++){
                // Index 114 was written without the frame closing at 113, so everything is
                // discarded and this byte is handled as if hunting for a head.
                if (Revindex > 114) {
                    Revindex = 0;
                    end = 0;
                    RecvDataType = SOI;
                    Arrays.fill(RevBuf, (byte) 0x0);
                }
                switch (RecvDataType) {
                    case SOI:
                        // Bytes before a head byte are dropped.
                        if((data[i]&0xFF) == mProtocolHead){
                            RecvDataType = INFO;
                            RevBuf[Revindex++]=data[i];
                        }
                        break;
                    case INFO:
                        RevBuf[Revindex++] = data[i];
                        // Only an end byte stored at index 113 makes Revindex 114 and moves to
                        // EOI; an end byte earlier in the frame stays as data.
                        if (data[i] == mProtocolEnd) {
                            if (end < 110) {
                                end = Revindex;
                            }
                            if (Revindex == 114) {
                                RecvDataType = EOI;
                            }
                        } else if((data[i]&0xFF) == mProtocolHead){
                            Revindex = 0;
                            Arrays.fill(RevBuf, (byte) 0x0);
                            RevBuf[Revindex++]=data[i];
                        }
                        break;
                    case EOI:
                        chksum = 0;
                        end=114;
                        // Sums the 54 decoded pairs (1,2) through (107,108); the total is at most
                        // 54 x 255 = 13770, so it fits the 16-bit value in characters 109 to 112,
                        // high byte first.
                        for (int i1 = 1; i1 < end-5; i1 += 2) {
                            chksum += Asciitochar(RevBuf[i1], RevBuf[i1 + 1]);
                        }
                        Chksum = Asciitochar(RevBuf[end-5], RevBuf[end-4])<<8;
                        Chksum += Asciitochar(RevBuf[end-3], RevBuf[end-2]);
                        Log.d(TAG, "broadcastUpdate, Chksum:" + chksum + "==" + Chksum);
                        if(chksum == Chksum){
                            Log.d(TAG, "broadcastUpdate: success");
                            msg = new String(RevBuf, 1, 108);
                            // Indexes here are one higher than in handleMessage because msg starts
                            // at RevBuf[1]; for example, Status at 37 and 38 is msg characters 36
                            // and 37.
                            Status=Asciitochar(RevBuf[37],RevBuf[38]);
                            soc = Asciitochar(RevBuf[31], RevBuf[32]);
                            soc <<= 8;
                            soc += Asciitochar(RevBuf[29], RevBuf[30]);
                            // Four bytes, lowest first, are built up by shifting; the top byte
                            // lands in the sign bit, so a top byte of 0x80 or more gives a
                            // negative int.
                            Current =Asciitochar(RevBuf[15],RevBuf[16]);
                            Current <<=8;
                            Current +=Asciitochar(RevBuf[13],RevBuf[14]);
                            Current <<=8;
                            Current +=Asciitochar(RevBuf[11],RevBuf[12]);
                            Current <<=8;
                            Current +=Asciitochar(RevBuf[9],RevBuf[10]);
                        }
                        Revindex = 0;
                        end = 0;
                        RecvDataType = SOI;
                        Arrays.fill(RevBuf, (byte) 0x0);
                        // The byte that triggered EOI is not part of the old frame; if it is a
                        // head byte, it opens the next frame.
                        if((data[i]&0xFF) == mProtocolHead){
                            RecvDataType = INFO;
                            RevBuf[Revindex++]=data[i];
                        }
                        break;
                }
            }
        }
        return msg;
    }

    static int Status;
    static int Status_Pre=0;
    static int Current=0;
    static int soc_pre;
    static int soc=0;

    /**
     * recBuf holds up to 64 bytes; a length of 65 means the frame length has not been read yet.
     */
    static byte[] recBuf = new byte[64];
    static int recIndex = 0;
    static int length = 65;

    /**
     * Returns the last frame completed within this chunk, or an empty array; chunks shorter than
     * two bytes are ignored and leave a partial frame in place.
     */
    public static byte[] unPackData(byte[] data) {
        byte[] value = new byte[0];
        if (data != null && data.length > 1 && isCustomDevice) {
            for (int i=0;i<data.length;i++) {
                if (recIndex >= recBuf.length) {
                    recIndex = 0;
                    length = 65;
                }
                // 0xAA closes a frame whose length is known; if 0x55 follows it in the same chunk
                // it restarts the frame as a header; otherwise it is stored as data.
                if ((data[i]&0xFF) == 0xAA) {
                    if (recIndex == length -1) {
                        recBuf[recIndex++] = data[i];
                        value = new byte[length];
                        System.arraycopy(recBuf, 0, value, 0, length);
                        recIndex = 0;
                        Arrays.fill(recBuf, (byte) 0x0);
                    } else {
                        if(i != data.length - 1 && (data[i + 1]&0xFF) == 0x55){
                            recIndex = 0;
                            recBuf[recIndex++] = data[i];
                        }else{
                            recBuf[recIndex++] = data[i];
                        }
                    }
                } else {
                    recBuf[recIndex++] = data[i];
                    // The fourth byte is the whole frame length, header included; a negative value
                    // or one above 64 discards the frame.
                    if (recIndex == 4) {
                        length = data[i];
                        if (length < 0 || length > recBuf.length) {
                            recIndex = 0;
                            length = 65;
                            continue;
                        }
                    }
                    // Example: AA 55, a third byte, then length 6; after the sixth byte recIndex
                    // is 6 and those six bytes are copied out.
                    if (length <= recIndex) {
                        value = new byte[length];
                        System.arraycopy(recBuf, 0, value, 0, value.length);
                        recIndex = 0;
                        length = 65;
                        Arrays.fill(recBuf, (byte) 0x0);
                    }
                }
            }
        }
        return value;
    }

    /**
     * 处理数据
     *
     * @param msg 解析好的报文
     * @return true：处理成功  false：处理失败。
     */
    public static boolean handleMessage(String msg, BatteryEntity entity) {
        // Returns false without touching entity for a null or empty msg, and below for one shorter
        // than 42 characters.
        if (entity == null || msg == null || "".equals(msg)) {
            return false;
        }
        byte[] temp = msg.getBytes();
        if(temp.length >= 42){
            // Each field is a run of little-endian hex pairs, lowest byte first. Example:
            // "10270000" gives 0x00002710 = 10000.
            int BatVol=Asciitochar(temp[6],temp[7]);
            BatVol=(BatVol<<8)+Asciitochar(temp[4],temp[5]);
            BatVol=(BatVol<<8)+Asciitochar(temp[2],temp[3]);
            BatVol=(BatVol<<8)+Asciitochar(temp[0],temp[1]);

            int BatCur=Asciitochar(temp[14],temp[15]);
            BatCur=(BatCur<<8)+Asciitochar(temp[12],temp[13]);
            BatCur=(BatCur<<8)+Asciitochar(temp[10],temp[11]);
            BatCur=(BatCur<<8)+Asciitochar(temp[8],temp[9]);

            int BatCap=Asciitochar(temp[22],temp[23]);
            BatCap=(BatCap<<8)+Asciitochar(temp[20],temp[21]);
            BatCap=(BatCap<<8)+Asciitochar(temp[18],temp[19]);
            BatCap=(BatCap<<8)+Asciitochar(temp[16],temp[17]);

            int BatCycles=Asciitochar(temp[26],temp[27]);
            BatCycles=(BatCycles<<8)+Asciitochar(temp[24],temp[25]);

            int SoC =Asciitochar(temp[30],temp[31]);
            SoC=(SoC<<8)+Asciitochar(temp[28],temp[29]);

            int t[];
            t=new int[8];
            t[0]=Asciitochar(temp[34],temp[35]);
            t[0]=(t[0]<<8)+Asciitochar(temp[32],temp[33]);
            // Characters 38 and 39 are skipped; status and afeStatus are each a single byte.
            int status=Asciitochar(temp[36],temp[37]);
            Log.e(TAG, "status: " + status);
            int afeStatus=Asciitochar(temp[40],temp[41]);

            entity.setAfeStatus(afeStatus);
            entity.setmVoltage(BatVol);
            entity.setmCurrent(BatCur);
            entity.setmSoc(SoC);
            entity.setmCapacity(BatCap);
            entity.setmCycles(BatCycles);
            entity.setmStatus(status);
            entity.setmTemperature(t[0]);
            // Receives the character count of msg, which is 108 for a payload from
            // broadcastUpdate.
            entity.setmBatteryType(msg.length());
            entity.setMsg(msg);
            return true;
        }
        return false;
    }

    /**
     * Turns two uppercase ASCII hex digits into 0 to 255; for example, '1' and 'A' give 0x1A = 26,
     * and any other character, lowercase a to f included, counts as 0.
     */
    public static  int Asciitochar(byte b1, byte b2){
        int res=0;
        if (b1 >= 0x30 && b1 <= 0x39)
            res += (b1 - 0x30) << 4;
        else if (b1 >= 0x41 && b1 <= 0x46)
            res += (b1 - 0x41 + 10) << 4;
        if (b2 >= 0x30 && b2 <= 0x39)
            res += (b2 - 0x30) << 0;
        else if (b2 >= 0x41 && b2 <= 0x46)
            res += (b2 - 0x41 + 10) << 0;
        return res;
    }
}
