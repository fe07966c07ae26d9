/*
 * Checks SmartPowerUtil's two receive paths. An ASCII frame built by frame() goes to
 * broadcastUpdate in chunks and yields its 108-character body, which handleMessage decodes. A
 * broken checksum, a short message or a null entity is refused. unPackData returns a frame
 * starting AA 55 only once it is whole, and only while the static custom-device flag is on.
 */
package com.velrivik.tsmart.ble.Util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velrivik.tsmart.ble.entity.BatteryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SmartPowerUtilTest {
    // Voltage 52000, current -1000, capacity 100000, cycles 12, soc 85, temperature 253,
    // status 2, AFE status 5, as little-endian hex pairs; the rest of the 108 characters is 0.
    private static final String BODY = "20CB000018FCFFFFA08601000C005500FD00020005" + "0".repeat(66);

    /** Head 0x5E, the 108 characters, their checksum high byte first, end byte 0. */
    private static byte[] frame(String body) {
        // The checksum adds the values of the hex pairs, not of the characters: BODY's nonzero
        // pairs sum to 1673, written as 0689.
        int sum = 0;
        for (int i = 0; i < body.length(); i += 2) {
            sum += Integer.parseInt(body.substring(i, i + 2), 16);
        }
        // 1 head + 108 body + 4 checksum + 1 end byte = 114; the copy fills indices 1 to 112,
        // which leaves the end byte at 0.
        byte[] frame = new byte[114];
        frame[0] = 0x5E;
        System.arraycopy((body + String.format("%04X", sum)).getBytes(), 0, frame, 1, 112);
        return frame;
    }

    @Test
    public void aFrameInChunksIsDecodedIntoTheEntity() {
        byte[] frame = frame(BODY);
        for (int i = 0; i < frame.length; i += 20) {
            assertEquals("", SmartPowerUtil.broadcastUpdate(Arrays.copyOfRange(frame, i, Math.min(i + 20, frame.length))));
        }
        // Every chunk returned "", even the last one, which holds the trailing 0; the body comes
        // only from this next call.
        String msg = SmartPowerUtil.broadcastUpdate(new byte[]{0x00});
        assertEquals(BODY, msg);

        BatteryEntity entity = new BatteryEntity();
        assertTrue(SmartPowerUtil.handleMessage(msg, entity));
        assertEquals(52000, entity.getmVoltage());
        assertEquals(-1000, entity.getmCurrent());
        assertEquals(100000, entity.getmCapacity());
        assertEquals(12, entity.getmCycles());
        assertEquals(85, entity.getmSoc());
        assertEquals(253, entity.getmTemperature());
        assertEquals(2, entity.getmStatus());
        assertEquals(5, entity.getAfeStatus());
    }

    @Test
    public void badFramesAndMessagesAreRefused() {
        byte[] frame = frame(BODY);
        // Flips the last checksum character, turning 0689 into 0688.
        frame[112] ^= 1;
        assertEquals("", SmartPowerUtil.broadcastUpdate(frame));
        assertEquals("", SmartPowerUtil.broadcastUpdate(new byte[]{0x00}));

        assertFalse(SmartPowerUtil.handleMessage("", new BatteryEntity()));
        assertFalse(SmartPowerUtil.handleMessage(BODY, null));
        // One character short of the 42 that the decoded fields span.
        assertFalse(SmartPowerUtil.handleMessage(BODY.substring(0, 41), new BatteryEntity()));
    }

    @Test
    public void unPackDataReturnsABinaryFrameOnceWhole() {
        byte[] frame = {(byte) 0xAA, 0x55, 0x01, 0x07, 0x11, 0x22, 0x33};
        assertEquals(0, SmartPowerUtil.unPackData(Arrays.copyOfRange(frame, 0, 4)).length);
        assertArrayEquals(frame, SmartPowerUtil.unPackData(Arrays.copyOfRange(frame, 4, 7)));

        // The flag is static, so the finally block restores it for later tests.
        SmartPowerUtil.setIsCustomDevice(false);
        try {
            assertEquals(0, SmartPowerUtil.unPackData(frame).length);
        } finally {
            SmartPowerUtil.setIsCustomDevice(true);
        }
    }
}
