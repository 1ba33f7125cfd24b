/*
 * Drives the collector's discovery and block expiry against a real activity's Flutter engine. Two
 * scan results are planted, and only the one in the address filter is listed. A blocked entry
 * becomes available once its block time has passed, and its status goes to Dart, where the
 * DartSide transcript records it. The state object carries the filter, the callback and the device
 * map that the collector shares.
 */
package com.elralor.sdk;

import static org.junit.Assert.assertEquals;

import io.flutter.plugin.common.BinaryMessenger;
import io.telemedhub.app.DartSide;
import io.telemedhub.app.MainActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The MedKit collector's queue rules (ChannelHolder): target addresses only, and a block that runs out. */
@RunWith(RobolectricTestRunner.class)
public class MedKitCollectorRulesTest {
    /**
     * The channel and method prefix of each status line DartSide records; the payload follows as a
     * value with tag 129.
     */
    private static final String STATUS = "<< dev.flutter.pigeon.medkit_flutter.MedKitStatusFlutterApi.onStatusChanged ";

    /**
     * A device stub that differs only by address, so the address filter alone decides which result
     * is listed.
     */
    private static Device2 device(String address) {
        return new Device2() {
            public String address() {
                return address;
            }

            public String name() {
                return "Thermo";
            }

            public String model() {
                return "thermo";
            }
        };
    }

    @Test
    public void listsOnlyTargetsAndFreesABlockedDeviceWhenItsBlockRunsOut() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartSide dart = new DartSide(activity);
        BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor();
        ChannelHolder plugin = new ChannelHolder(new ChannelApi(messenger, 0), new ChannelApi(messenger, 1),
                new ChannelApi(messenger, 2), new ChannelApi(messenger, 3));
        ScannerSettings scan = new ScannerSettings(activity);
        CollectorState state = new CollectorState();
        state.addressFilter = List.of("AA:01");
        // The callback holds the plugin built on the activity's messenger, so status changes reach
        // DartSide's handler.
        state.statusCallback = new DeviceCallback(plugin, 5);
        ChannelHolder collector = new ChannelHolder(null, scan, null, state);
        long now = System.currentTimeMillis();
        scan.results.put("AA:01", new ScanResultEntry(device("AA:01"), now));
        scan.results.put("BB:02", new ScanResultEntry(device("BB:02"), now));

        List<Object> found = collector.getDiscoveredDevices();
        assertEquals(1, found.size());
        assertEquals("AA:01", ((DeviceEntry) found.get(0)).device.address());

        // Listing the filtered device also left an entry for it in the state's device map, keyed
        // by address.
        DeviceEntry entry = (DeviceEntry) ((AddressMap) state.deviceMap).get("AA:01");
        entry.state = QueueState.BLOCKED;
        entry.blockSeconds = 30;
        // 29 s into a 30 s block, so the block has not run out and the entry stays BLOCKED.
        entry.stateTime = now - 29_000;
        collector.refreshBlockedDevices();
        assertEquals(QueueState.BLOCKED, entry.state);
        // 31 s into the same 30 s block, so it has run out and the refresh frees the entry.
        entry.stateTime = now - 31_000;
        collector.refreshBlockedDevices();
        assertEquals(QueueState.AVAILABLE, entry.state);
        // Both messages Dart receives carry AVAILABLE for the one listed address, and none reports
        // BLOCKED.
        assertEquals(List.of(STATUS + "[@129 [\"AA:01\", \"AVAILABLE\"]]", STATUS + "[@129 [\"AA:01\", \"AVAILABLE\"]]"),
                dart.transcript);
    }
}
