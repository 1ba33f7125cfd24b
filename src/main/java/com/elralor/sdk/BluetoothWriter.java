/*
 * Runs a background thread that drains a scanner's command queue and sends each command as raw
 * bytes to the scanner's connected GATT characteristics. The constructor sets the scanner's
 * running flag, and run() loops while that flag holds, returning when a command is pending while
 * the scanner's state is not 17. Each command is uppercased and passed to writeCommand whole or in
 * 40-character pieces; writeCommand decodes hex pairs and writes them to every non-null GATT slot.
 * After each send, a counter, the prefix filters and the delay filters decide whether to
 * acknowledge, raise status 20, or how long to pause.
 */
package com.elralor.sdk;

import kotlin.jvm.internal.Intrinsics;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class BluetoothWriter extends Thread {
    /**
     * Set to the same object as bluetooth by the constructor; the command list, GATT slots and
     * write counter are read through it.
     */
    public final BaseScanner connection;
    /**
     * Pause in ms after each command: 600 unless the scanner's writeDelay is larger, so writeDelay
     * 800 gives 800 and writeDelay 400 keeps 600.
     */
    public int commandDelayMs;
    /**
     * Its running flag and state are checked on every pass of run(), so clearing running on the
     * scanner stops the thread at its next pass.
     */
    public BaseScanner bluetooth;
    /**
     * Receives write results; writeCommand casts it to BaseScanner, so anything assigned here must
     * be a BaseScanner.
     */
    public MarkerInterface3 listener;
    /**
     * Prefixes that, when the sent command starts with one, reset writeCount and call
     * acknowledge().
     */
    public final ArrayList prefixFilters;
    /**
     * Prefixes that stretch the pause after a matching command from commandDelayMs to 3000 ms.
     */
    public final ArrayList delayFilters;
    /** The scanner that started this writer (BluetoothScanHandler, on state 17). */
    public BaseScanner scanner;

    public BluetoothWriter(BaseScanner myBluetooth) {
        Intrinsics.checkNotNullParameter(myBluetooth, "myBluetooth");
        this.bluetooth = myBluetooth;
        myBluetooth.running = true;
        this.connection = myBluetooth;
        this.commandDelayMs = 600;
        this.prefixFilters = new ArrayList();
        this.delayFilters = new ArrayList();
        int i = myBluetooth.writeDelay;
        if (i > 600) {
            this.commandDelayMs = i;
        }
    }

    /** Converts the hex string to bytes and writes it to every connected characteristic. */
    public final void writeCommand(String str) {
        BaseScanner baseScanner = this.connection;
        Intrinsics.checkNotNull(baseScanner);
        int i = baseScanner.gattCount;
        // One write per GATT slot: getGatt(i) and characteristics.get(i) are paired by index, so
        // the characteristic list must hold an entry for every non-null slot below gattCount.
        for (int i2 = 0; i2 < i; i2++) {
            if (baseScanner.getGatt(i2) != null) {
                ArrayList arrayList = baseScanner.characteristics;
                Intrinsics.checkNotNull(arrayList);
                char[] charArray = str.toCharArray();
                Intrinsics.checkNotNullExpressionValue(charArray, "toCharArray(...)");
                // Two hex characters make one byte; an odd trailing character is dropped, so "ABC"
                // yields a single byte.
                int length = charArray.length / 2;
                byte[] bArr = new byte[length];
                for (int i3 = 0; i3 < length; i3++) {
                    int i4 = i3 * 2;
                    char c = charArray[i4];
                    ErrorLog.checkRadix(16);
                    int digit = Character.digit((int) c, 16);
                    Integer valueOf = digit >= 0 ? Integer.valueOf(digit) : null;
                    int intValue = valueOf != null ? valueOf.intValue() : -1;
                    char c2 = charArray[i4 + 1];
                    ErrorLog.checkRadix(16);
                    int digit2 = Character.digit((int) c2, 16);
                    Integer valueOf2 = digit2 >= 0 ? Integer.valueOf(digit2) : null;
                    // High nibble shifted left four places OR'd with the low nibble: "A5" gives
                    // 10<<4 | 5 = 165, and the next line maps values above 127 to signed bytes,
                    // 165 - 256 = -91.
                    int intValue2 = (valueOf2 != null ? valueOf2.intValue() : -1) | (intValue << 4);
                    bArr[i3] = (byte) (intValue2 > 127 ? intValue2 - 256 : intValue2);
                }
                ((BluetoothGattCharacteristic) arrayList.get(i2)).setValue(bArr);
                BluetoothGatt gatt = baseScanner.getGatt(i2);
                Intrinsics.checkNotNull(gatt);
                ArrayList arrayList2 = baseScanner.characteristics;
                Intrinsics.checkNotNull(arrayList2);
                // The write result is forwarded to the bond handler's onWrite together with the
                // string this call received.
                boolean writeCharacteristic = gatt.writeCharacteristic((BluetoothGattCharacteristic) arrayList2.get(i2));
                MarkerInterface3 listener = this.listener;
                if (listener != null) {
                    // When listener or its bondHandler is null, nothing is reported, but the write
                    // has already been issued.
                    BluetoothBondHandler bluetoothBondHandler = ((BaseScanner) listener).bondHandler;
                    if (bluetoothBondHandler != null) {
                        bluetoothBondHandler.onWrite(str, writeCharacteristic);
                    }
                }
                int debugLevel = BuildInfo2.debugLevel;
            }
        }
    }

    @Override
    public void run() {
        // Exits normally only when running is false or when a command is pending while the state
        // is not 17.
        while (true) {
            BaseScanner baseScanner = this.bluetooth;
            if (!baseScanner.running) {
                return;
            }
            if (baseScanner.checkQueue() > 0) {
                // A pending command with the scanner outside state 17 ends the thread instead of
                // waiting for the state to change.
                if (baseScanner.state != 17) {
                    return;
                }
                BaseScanner device = this.connection;
                Intrinsics.checkNotNull(device);
                ArrayList arrayList = device.commands;
                String str = null;
                // Takes the first queued command, if any, and uppercases it with the default
                // locale, so hex letters a-f reach writeCommand as A-F.
                if (!(arrayList == null || arrayList.size() <= 0 || (str = (String) device.commands.get(0)) == null)) {
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                    str = str.toUpperCase(locale);
                    Intrinsics.checkNotNullExpressionValue(str, "toUpperCase(...)");
                }
                Intrinsics.checkNotNull(str);
                device.checkQueue();
                int debugLevel = BuildInfo2.debugLevel;
                int length = str.length();
                // Commands of up to 40 characters, which is 20 bytes, go out in a single write.
                if (length <= 40) {
                    writeCommand(str);
                } else {
                    // Longer commands are sent in chunks of at most 40 characters
                    while (true) {
                        // Each pass sends min(40, remaining) characters, then sleeps 300 ms,
                        // including after the last piece; a 95-character command goes out as 40,
                        // 40 and 15.
                        if (!(str.length() != 0)) {
                            break;
                        }
                        int i = 40;
                        if (str.length() <= 40) {
                            i = str.length();
                        }
                        Intrinsics.checkNotNullExpressionValue(str.substring(0, i), "substring(...)");
                        int debugLevel2 = BuildInfo2.debugLevel;
                        String substring = str.substring(0, i);
                        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                        writeCommand(substring);
                        str = str.substring(i);
                        Intrinsics.checkNotNullExpressionValue(str, "substring(...)");
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Counts sends; when the count reaches 10 it is reset and status 20 is set, and
                // that pass skips both filter loops and the pause.
                device.writeCount = device.writeCount + 1;
                int debugLevel3 = BuildInfo2.debugLevel;
                if (device.writeCount >= 10) {
                    device.writeCount = 0;
                    device.setStatus(20);
                } else {
                    ArrayList arrayList2 = this.prefixFilters;
                    Intrinsics.checkNotNull(arrayList2);
                    Iterator it = arrayList2.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        String str2 = (String) it.next();
                        Intrinsics.checkNotNull(str2);
                        // Every prefix is checked, not only the first match; any match clears the
                        // counter, which keeps status 20 from being reached.
                        if (StringMatching.startsWith(str, str2, false)) {
                            int debugLevel4 = BuildInfo2.debugLevel;
                            device.writeCount = 0;
                            device.acknowledge();
                        }
                    }
                    // Starts from the configured pause; a match on any delay filter raises it to
                    // 3000 ms.
                    int i2 = this.commandDelayMs;
                    Iterator it2 = this.delayFilters.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        String str3 = (String) it2.next();
                        Intrinsics.checkNotNull(str3);
                        if (StringMatching.startsWith(str, str3, false)) {
                            i2 = 3000;
                        }
                    }
                    int debugLevel5 = BuildInfo2.debugLevel;
                    try {
                        // The pause comes after the send and before the next queue check.
                        Thread.sleep((long) i2);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }
}
