/*
 * Checks the byte parsers of the battery entity classes, and that four Parcelable ones survive a
 * Parcel round trip. Parsers get arrays whose values start at index 2 as big-endian fields.
 * ErrorState, BatteryNum and BatteryAttribute then get an all-zero array of another length, after
 * which the first values must still hold. Fields are read by reflection under public names such as
 * voltage1 and tem1, so renaming them or making them non-public breaks these tests.
 */
package com.velrivik.tsmart.ble.entity;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class EntityTest {

    /**
     * getField finds only public fields, inherited ones included.
     */
    private static Object field(Object o, String name) throws Exception {
        return o.getClass().getField(name).get(o);
    }

    /** 18 bytes: two header bytes, then eight big-endian shorts, the first one given, each next one 1 more. */
    private static byte[] eightShorts(int first) {
        byte[] datas = new byte[18];
        for (int i = 0; i < 8; i++) {
            // The shift keeps the sign, so -105 is written as FF 97.
            datas[2 + 2 * i] = (byte) ((first + i) >> 8);
            datas[3 + 2 * i] = (byte) (first + i);
        }
        return datas;
    }

    @Test
    public void errorStateAndBatteryNumTakeTheirBytes() {
        ErrorState error = new ErrorState();
        // state1 to state8 take one byte each from indices 2 to 9.
        error.parseData(new byte[]{0, 0, 1, 2, 3, 4, 5, 6, 7, 8});
        error.parseData(new byte[9]);
        assertEquals(1, error.state1);
        assertEquals(2, error.state2);
        assertEquals(3, error.state3);
        assertEquals(4, error.state4);
        assertEquals(5, error.state5);
        assertEquals(6, error.state6);
        assertEquals(7, error.state7);
        assertEquals(8, error.state8);

        BatteryNum num = new BatteryNum();
        num.parseData(new byte[]{0, 0, 16, 4});
        num.parseData(new byte[5]);
        assertEquals(16, num.cellNum);
        assertEquals(4, num.temNum);
    }

    @Test
    public void batteryAttributeIsDecoded() {
        BatteryAttribute attribute = new BatteryAttribute();
        // Traced: state 01; chargeTime 0102 = 258; disChargeTime 003C = 60; voltage 14B4 = 5300;
        // current FFFFFC18 = -1000 as a signed four-byte value; bmsState1 21; bmsState2 22;
        // customerCode 3039.
        attribute.parseDatas(new byte[]{0, 0, 0x01, 0x01, 0x02, 0x00, 0x3C, 0x14, (byte) 0xB4,
                (byte) 0xFF, (byte) 0xFF, (byte) 0xFC, 0x18, 0x21, 0x22, 0x30, 0x39});
        attribute.parseDatas(new byte[16]);
        assertEquals(1, attribute.state);
        assertEquals(258, attribute.chargeTime);
        assertEquals(60, attribute.disChargeTime);
        assertEquals(5300, attribute.voltage);
        assertEquals(-1000, attribute.current);
        assertEquals(0x21, attribute.bmsState1);
        assertEquals(0x22, attribute.bmsState2);
        assertEquals(0x3039, attribute.customerCode);
    }

    @Test
    public void cellGroupVoltagesAreDecoded() throws Exception {
        Voltages voltages = new Voltages();
        voltages.parseDatas(eightShorts(3300));
        VoltagesOther other = new VoltagesOther();
        other.parseDatas(eightShorts(3400));
        for (int i = 1; i <= 8; i++) {
            // The short cast makes the expected value a Short, so this passes only if the field is
            // declared short.
            assertEquals((short) (3299 + i), field(voltages, "voltage" + i));
            assertEquals((short) (3399 + i), field(other, "voltage" + i));
        }
    }

    @Test
    public void temperaturesAreDecodedWithTheirSign() throws Exception {
        Temperature temperature = new Temperature();
        temperature.paraseDatas(eightShorts(-105));
        TemperatureOther other = new TemperatureOther();
        other.paraseDatas(eightShorts(250));
        for (int i = 1; i <= 8; i++) {
            // Values -105 to -98 must come back negative, so the tem fields are read as signed
            // shorts.
            assertEquals((short) (-106 + i), field(temperature, "tem" + i));
            assertEquals((short) (249 + i), field(other, "tem" + i));
        }
    }

    @Test
    public void cycleInfoIsDecoded() {
        byte[] datas = new byte[18];
        // fcc is the four bytes at indices 2 to 5 read unsigned, 0x80002710 = 2147493648 rather
        // than a negative int; cycles is the pair at 14 and 15, 012C = 300; soc is the byte at 16.
        datas[2] = (byte) 0x80;
        datas[4] = 0x27;
        datas[5] = 0x10;
        datas[14] = 0x01;
        datas[15] = 0x2C;
        datas[16] = 85;
        CycleInfo info = new CycleInfo();
        info.praseData(datas);
        assertEquals(0x80002710L, info.fcc);
        assertEquals(300, info.cycles);
        assertEquals(85, info.soc);
    }

    private static <T extends Parcelable> void assertKeptThroughParcel(T entity, Parcelable.Creator<T> creator) throws Exception {
        Parcel parcel = Parcel.obtain();
        entity.writeToParcel(parcel, 0);
        // Rewinds so the creator reads from the first value written; a Parcel returns values only
        // in the order they were written.
        parcel.setDataPosition(0);
        T back = creator.createFromParcel(parcel);
        parcel.recycle();
        for (Field f : entity.getClass().getFields()) {
            // Skips the CREATOR field itself and compares every other public field by name.
            if (f.getType() != Parcelable.Creator.class) {
                assertEquals(f.getName(), f.get(entity), f.get(back));
            }
        }
    }

    @Test
    public void entitiesKeepEveryFieldThroughAParcel() throws Exception {
        Voltages voltages = new Voltages();
        voltages.parseDatas(eightShorts(-3));
        assertKeptThroughParcel(voltages, Voltages.CREATOR);
        VoltagesOther other = new VoltagesOther();
        other.parseDatas(eightShorts(3300));
        assertKeptThroughParcel(other, VoltagesOther.CREATOR);
        ErrorState error = new ErrorState();
        // The -8 checks that a negative state byte survives the parcel.
        error.parseData(new byte[]{0, 0, 1, 2, 3, 4, 5, 6, 7, -8});
        assertKeptThroughParcel(error, ErrorState.CREATOR);
        BatteryNum num = new BatteryNum();
        num.parseData(new byte[]{0, 0, 16, 4});
        assertKeptThroughParcel(num, BatteryNum.CREATOR);
    }
}
