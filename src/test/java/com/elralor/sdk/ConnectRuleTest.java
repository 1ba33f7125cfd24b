package com.elralor.sdk;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The connect rule BleDevice2 builds on the state machine (its own build is still pending): CMD_CONNECT
 * leaves DISCONNECTED for CONNECTING, whose region waits in GATT_CONNECTING for EVT_GATT_CONNECTED and
 * then ends, and CONNECTING's completion transition then moves on to CONNECTED.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectRuleTest {
    @Test
    public void connectWaitsForGattThenCompletesToConnected() {
        AtomicInteger connects = new AtomicInteger();
        StateMachine machine = new StateMachine("device");
        ConnState disconnected = new ConnState(machine, null, null, null, "DISCONNECTED");
        ConnState connecting = new ConnState(machine, null, null, null, "CONNECTING");
        ConnState connected = new ConnState(machine, null, null, null, "CONNECTED");
        StateContainer region = connecting.children();
        ConnState gattConnecting = new ConnState(region, null, null, null, "GATT_CONNECTING");
        EndState end = new EndState(region, "END_GATT_CONNECTING");
        disconnected.addEventTransition("CMD_CONNECT", null, connecting, (source, args) -> connects.incrementAndGet());
        connecting.addTransition(null, connected, null);
        gattConnecting.addEventTransition("EVT_GATT_CONNECTED", null, end, null);
        machine.initialize(machine.initialState, new ArrayList());

        assertEquals(BleResult.IGNORE, machine.processEvent("EVT_GATT_CONNECTED"));
        assertEquals(BleResult.SUCCESS, machine.processEvent("CMD_CONNECT"));
        assertEquals("CONNECTING(GATT_CONNECTING)", machine.describe());
        assertEquals(BleResult.SUCCESS, machine.processEvent("EVT_GATT_CONNECTED"));
        assertEquals("CONNECTED", machine.describe());
        assertEquals(1, connects.get());
    }
}
