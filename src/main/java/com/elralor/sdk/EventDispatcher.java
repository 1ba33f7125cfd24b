package com.elralor.sdk;

// 설명: 시스템 ID 조회 결과를 kind에 따라 해당 세션의 이벤트로 전달합니다.
public final class EventDispatcher {
    public final int kind;
    public final BleTask owner;

    public EventDispatcher(BleTask owner, int kind)
    {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    public final void dispatch(EventData data, boolean sessionState)
    {
        // Kind 0 expects the owner to be an EventRouter. Any other kind casts it to
        // DeviceEventHandler2, so an owner of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0: {
                EventRouter dspDevice = (EventRouter) this.owner;
                OhqBleDevice session = dspDevice.session;
                session.device.dispatch("EVT_DIS_ON_GET_SYSTEM_ID", data, sessionState);
                break;
            }
            default: {
                String value = data.value;
                DeviceEventHandler2 event = (DeviceEventHandler2) this.owner;
                SessionHolder session = event.device;
                // Listeners receive the arguments in the order data, then sessionState.
                Object[] args = {data, sessionState};
                session.getStateMachine().postEvent("EVT_ON_GET_SYSTEM_ID", session.stateTimeoutListener, args);
                break;
            }
        }
    }
}
