/*
 * Replays BLE notifications from a file through the two decode paths an app callback would use,
 * and prints what each yields. run turns each non-blank line into bytes and passes them to
 * onCharacteristicChanged in file order. Each notification goes first to broadcastUpdate and
 * handleMessage, which print a reading once an ASCII frame completes. It then goes to unPackData,
 * which prints a binary frame once that frame is whole.
 */
package com.velrivik.tsmart.ble;

import com.velrivik.tsmart.ble.Util.SmartPowerUtil;
import com.velrivik.tsmart.ble.entity.BatteryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * An app's BLE notification callback, fed from a file: one notification a line, its bytes in hex.
 * mvn -B test -Dtest=BatteryExample -Dnotifications=FILE [-Dcustom=true]
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryExample {

    @Test
    public void run() throws Exception {
        // Boolean.getBoolean is true only for the text true, ignoring case, so leaving out
        // -Dcustom passes false.
        SmartPowerUtil.setIsCustomDevice(Boolean.getBoolean("custom"));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("notifications")))) {
            String hex = line.replaceAll("\\s", "");
            if (hex.isEmpty()) {
                continue;
            }
            // An odd-length line loses its last hex digit, because length / 2 rounds down.
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            // File order matters, because the decoders hold partial frames between calls.
            onCharacteristicChanged(data);
        }
    }

    /** What the app's callback does with each notification. */
    private static void onCharacteristicChanged(byte[] data) {
        String msg = SmartPowerUtil.broadcastUpdate(data);
        BatteryEntity entity = new BatteryEntity();
        if (SmartPowerUtil.handleMessage(msg, entity)) {
            System.out.println("voltage " + entity.getmVoltage() + ", current " + entity.getmCurrent()
                    + ", capacity " + entity.getmCapacity() + ", cycles " + entity.getmCycles()
                    + ", soc " + entity.getmSoc() + ", temperature " + entity.getmTemperature()
                    + ", status " + entity.getmStatus() + ", AFE status " + entity.getAfeStatus());
        }
        byte[] frame = SmartPowerUtil.unPackData(data);
        if (frame.length > 0) {
            StringBuilder hex = new StringBuilder("binary frame");
            for (byte b : frame) {
                hex.append(String.format(" %02X", b));
            }
            System.out.println(hex);
        }
    }
}
