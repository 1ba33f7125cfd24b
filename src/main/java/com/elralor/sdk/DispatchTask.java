package com.elralor.sdk;

public final class DispatchTask implements Runnable {
    public final ActionHandler owner;
    public final Object[] args;
    public final int index;

    public DispatchTask(ActionHandler owner, Object[] args, int index) {
        this.index = index;
        this.owner = owner;
        this.args = args;
    }

    @Override
    public final void run() {
        // Indexes 0–3 pick the first four callbacks. Every other value, including negatives, goes
        // to setNotificationHandler. Each handler gets null first and the args array unchanged.
        switch (index) {
            case 0:
                owner.target.readDescriptorHandler.execute(null, args);
                break;
            case 1:
                owner.target.writeDescriptorHandler.execute(null, args);
                break;
            case 2:
                owner.target.readCharacteristicHandler.execute(null, args);
                break;
            case 3:
                owner.target.writeCharacteristicHandler.execute(null, args);
                break;
            default:
                owner.target.setNotificationHandler.execute(null, args);
                break;
        }
    }
}
