package com.elralor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Health Connect client's messages: parsed from their wire bytes, and carried through a parcel. */
@RunWith(RobolectricTestRunner.class)
public class HealthMessagesTest {
    /** Field 1 twice and field 2 once, each an empty message. */
    private static final byte[] BYTES = {0x0A, 0x00, 0x0A, 0x00, 0x12, 0x00};

    @Test
    public void aMessageIsParsedFromItsBytesAndReadBackFromAParcel() {
        ClientUidList list = ClientUidList.parseFrom(BYTES);
        assertEquals(2, list.getUidsList().size());
        assertEquals(1, list.getClientIdsList().size());

        Parcel parcel = Parcel.obtain();
        new ParcelablePayload(DataTypeRequest.parseFrom(BYTES)).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ParcelablePayload read = ParcelablePayload.CREATOR.createFromParcel(parcel);
        // Its two data types and one origin filter come back: the same 6 bytes.
        assertEquals(6, read.payload.getSerializedSize(null));

        // A session's route message keeps its uid and its route message through a parcel.
        parcel.setDataPosition(0);
        ExerciseRouteProto empty = (ExerciseRouteProto) GeneratedLiteMessage.defaultInstanceOf(ExerciseRouteProto.class);
        new ProtoParcelable(empty, "session-1").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ProtoParcelable route = ProtoParcelable.CREATOR.createFromParcel(parcel);
        assertEquals("session-1", route.name);
        // The route is read from the bytes: a message of its own, not the empty default.
        assertNotSame(empty, route.payload);
    }

    @Test
    public void anErrorTellsAnAbsentDetailFromAnEmptyOne() {
        ProtoParser parser = new ProtoParser(1, 5);
        // Code 5, no detail field; then code 5 with an empty detail field.
        ErrorStatus absent = (ErrorStatus) parser.invoke(new byte[]{0x08, 0x05});
        ErrorStatus empty = (ErrorStatus) parser.invoke(new byte[]{0x08, 0x05, 0x12, 0x00});
        assertEquals(5, absent.code);
        assertNull(absent.detail);
        assertEquals("", empty.detail);
    }
}
