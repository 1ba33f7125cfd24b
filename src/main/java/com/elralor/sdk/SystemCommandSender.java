/*
 * Builds command packets for a connected device and places them on the command queue of the
 * BluetoothConnection held in transport. Each sender wraps its bytes in a ConnectionStateHolder:
 * payload gets the bytes as built, data a copy passed through FoldingState.applyChecksum, and
 * message a short label. transport, codec and channel are public fields set from outside, and
 * enqueue drops commands while transport or its queue is null.
 */
package com.elralor.sdk;

import java.util.Calendar;

public final class SystemCommandSender extends Logger3 {
    public BluetoothConnection transport;
    public FoldingState codec;
    public HandlerRouter channel;

    /**
     * Commands are dropped silently while transport or its queue is unset.
     */
    public final void enqueue(ConnectionStateHolder command) {
        if (this.transport != null && this.transport.commandQueue != null) {
            this.transport.commandQueue.add(command);
        }
    }

    /**
     * Does nothing unless codec is set. The stored entry for userInfo.key is split on ':'; when it
     * is missing or does not have exactly seven parts, seven "0" strings are used instead.
     */
    public final void sendUserInfo(ScaleUserInfo userInfo) {
        if (this.codec != null) {
            ConnectionStateHolder command = new ConnectionStateHolder();
            String rawInfo = FoldingState.lookup(userInfo.key);
            String[] userInfoArray = rawInfo != null ? rawInfo.split(":") : null;
            if (userInfoArray == null || userInfoArray.length != 7) {
                userInfoArray = new String[]{"0", "0", "0", "0", "0", "0", "0"};
            }

            int weight = (int) userInfo.weight;
            // Step is scaled by 10 and split into low and high bytes: 25.5 becomes 255, so the low
            // byte is 0xFF and the high byte 0.
            int step = (int) (userInfo.step * 10)  ;
            byte stepLow = (byte)(step & 255);
            byte stepHigh = (byte)(step >> 8 & 255);
            int height = userInfo.height;
            byte systolic = -1;
            byte dystolic = -1;
            // Only heights from 200 to 1500 are encoded, low byte first (1500 gives 0xDC then
            // 0x05); any other value leaves both bytes at 0xFF.
            if (height >= 200 && height <= 1500) {
                systolic = (byte)(height & 255);
                dystolic = (byte)(height >> 8 & 255);
            }

            int sex = userInfo.sex;
            byte sexValue = 100;
            // Clamped to 100..220: anything below 100 gives 100 and anything above 220 gives 220,
            // kept in the byte as its unsigned bit pattern.
            if (sex >= 100) {
                if (sex > 220) {
                    sexValue = (byte)220;
                } else {
                    sexValue = (byte)sex;
                }
            }

            byte[] packet = new byte[0];
            command.payload = packet;
            command.message = "下发用户信息";
            byte[] framed = new byte[17];
            System.arraycopy(packet, 0, framed, 0, 17);
            FoldingState.applyChecksum(framed);
            command.data = framed;
            userInfo.toString();
            EmptySerializers.toHex(command.payload);
            this.enqueue(command);
        }
    }

    public final void sendSystemTime() {
        // Throws NullPointerException when codec is unset, whereas sendUserInfo returns quietly in
        // that case.
        this.codec.getClass();
        ConnectionStateHolder command = new ConnectionStateHolder();
        Calendar calendar = Calendar.getInstance();
        // Calendar fields by constant: 1 YEAR, 2 MONTH (zero-based, hence the +1), 5 DAY_OF_MONTH,
        // 11 HOUR_OF_DAY, 12 MINUTE, 13 SECOND, 7 DAY_OF_WEEK.
        int year = calendar.get(1);
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        int second = calendar.get(13);
        int dayOfWeek = calendar.get(7);
        // The year is sent low byte first.
        byte yearLow = (byte)(year & 255);
        byte yearHigh = (byte)(year >> 8 & 255);
        byte monthByte = (byte)month;
        byte dayByte = (byte)day;
        byte hourByte = (byte)hour;
        byte minuteByte = (byte)minute;
        byte secondByte = (byte)second;
        // Sunday (1) is sent as 7, the other days shift down by one
        byte weekdayByte = (byte)((dayOfWeek != 1 ? dayOfWeek - 1 : 7) & 255);
        // Eleven bytes: three fixed leading bytes, then year low and high, month, day, hour,
        // minute, second and weekday.
        byte[] packet = new byte[]{-85, 9, -104, yearLow, yearHigh, monthByte, dayByte, hourByte, minuteByte, secondByte, weekdayByte};
        EmptySerializers.toHex(packet);
        command.payload = packet;
        command.message = "下发系统时间";
        // applyChecksum works on a copy, so payload keeps the bytes as built and data holds the
        // copy after applyChecksum.
        byte[] framed = new byte[11];
        System.arraycopy(packet, 0, framed, 0, 11);
        FoldingState.applyChecksum(framed);
        command.data = framed;
        EmptySerializers.toHex(command.payload);
        EmptySerializers.toHex(command.data);
        this.enqueue(command);
    }

    /**
     * Arguments go straight to the Logger3 constructor; transport, codec and channel start null
     * and must be assigned before sending.
     */
    public SystemCommandSender(Object[] args) {
        super(args);
    }

    /** Sends a command: it joins the transport's queue, which writes one command at a time. */
    public final void send(ConnectionStateHolder command) {
        enqueue(command);
    }
}
