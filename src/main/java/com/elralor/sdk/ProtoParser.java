/*
 * Turns one input into a result chosen by a fixed selector: a Segment analytics plugin yields
 * Unit, and a byte array is decoded with one message type's parseFrom and wrapped in a record or
 * another result. The constructor's first argument goes to Lambda as the function's arity and the
 * second fixes the branch, so this one class serves as many different single-argument functions.
 * Nothing here catches decoding errors or wrong input types, so they reach whoever calls invoke.
 */
package com.elralor.sdk;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.health.platform.client.permission.Permission;

import com.segment.analytics.kotlin.core.platform.Plugin;

public final class ProtoParser extends Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Chooses the branch of invoke; final, so each instance always takes the same branch.
     */
    public final int selector;

    /**
     * The first argument is passed to Lambda as the arity; the second selects the behaviour.
     */
    public ProtoParser(int i, int i2) {
        super(i);
        this.selector = i2;
    }

    @Override
    public final Object invoke(Object input) {
        // Selectors 0 and 1 take an analytics plugin, ignore it and return Unit. Selectors 2 to 21
        // decode bytes. Selector 22 and any other value, negatives included, fall to the route
        // decoder.
        switch (this.selector) {
            case 0:
                // The cast still checks its input: anything that is not a Plugin throws
                // ClassCastException before Unit is returned.
                Plugin plugin = (Plugin) input;
                return Unit.INSTANCE;
            case 1:
                Plugin otherPlugin = (Plugin) input;
                return Unit.INSTANCE;
            case 2:
                byte[] it = (byte[]) input;
                // Null input throws here, naming the parameter it, before any decoding; every byte
                // branch opens with this same check.
                Intrinsics.checkNotNullParameter(it, "it");
                // Any exception parseFrom throws passes straight to the caller, because no branch
                // catches it.
                HeartRateProto heartRateProto = HeartRateProto.parseFrom(it);
                // Throws if parseFrom returned null, with the given text in the message.
                Intrinsics.checkNotNullExpressionValue(heartRateProto, "proto");
                return new HeartRateRecord(heartRateProto);
            case 3:
                byte[] it2 = (byte[]) input;
                Intrinsics.checkNotNullParameter(it2, "it");
                SpO2Proto spO2Proto = SpO2Proto.parseFrom(it2);
                Intrinsics.checkNotNullExpressionValue(spO2Proto, "proto");
                return new SpO2Record(spO2Proto);
            case 4:
                byte[] it3 = (byte[]) input;
                Intrinsics.checkNotNullParameter(it3, "it");
                ClientUidList clientUidList = ClientUidList.parseFrom(it3);
                Intrinsics.checkNotNullExpressionValue(clientUidList, "proto");
                // Passes the uid list and then the client id list, read directly from the decoded
                // message.
                return new DeviceSync(clientUidList.getUidsList(), clientUidList.getClientIdsList());
            case 5:
                byte[] it4 = (byte[]) input;
                Intrinsics.checkNotNullParameter(it4, "it");
                SessionProto sessionProto = SessionProto.parseFrom(it4);
                // Returns what findErrorCode gives rather than a wrapper, and skips the null check
                // the other branches make on the parsed message; the detail is passed only when
                // present, otherwise null is passed.
                return SdkUtils.findErrorCode(sessionProto.getCode(), sessionProto.hasDetail() ? sessionProto.getDetail() : null);
            case 6:
                byte[] it5 = (byte[]) input;
                Intrinsics.checkNotNullParameter(it5, "it");
                ChangesTokenMessage changesTokenMessage = ChangesTokenMessage.parseFrom(it5);
                Intrinsics.checkNotNullExpressionValue(changesTokenMessage, "proto");
                return new StepsRecord2(changesTokenMessage);
            case 7:
                byte[] it6 = (byte[]) input;
                Intrinsics.checkNotNullParameter(it6, "it");
                DistanceProto distanceProto = DistanceProto.parseFrom(it6);
                Intrinsics.checkNotNullExpressionValue(distanceProto, "proto");
                return new DistanceRecord(distanceProto);
            case 8:
                byte[] it7 = (byte[]) input;
                Intrinsics.checkNotNullParameter(it7, "it");
                DataTypeRequest dataTypeRequest = DataTypeRequest.parseFrom(it7);
                Intrinsics.checkNotNullExpressionValue(dataTypeRequest, "proto");
                return new ParcelablePayload(dataTypeRequest);
            case 9:
                byte[] it8 = (byte[]) input;
                Intrinsics.checkNotNullParameter(it8, "it");
                HeartRateSeriesProto heartRateSeriesProto = HeartRateSeriesProto.parseFrom(it8);
                Intrinsics.checkNotNullExpressionValue(heartRateSeriesProto, "proto");
                return new HeartRateSeriesRecord(heartRateSeriesProto);
            case 10:
                byte[] it9 = (byte[]) input;
                Intrinsics.checkNotNullParameter(it9, "it");
                UidListProto uidListProto = UidListProto.parseFrom(it9);
                Intrinsics.checkNotNullExpressionValue(uidListProto, "proto");
                return new UidList(uidListProto.getDataPointUidList());
            case 11:
                byte[] it10 = (byte[]) input;
                Intrinsics.checkNotNullParameter(it10, "it");
                PermissionProto permissionProto = PermissionProto.parseFrom(it10);
                Intrinsics.checkNotNullExpressionValue(permissionProto, "proto");
                return new Permission(permissionProto);
            case 12:
                byte[] it11 = (byte[]) input;
                Intrinsics.checkNotNullParameter(it11, "it");
                WorkoutProto workoutProto = WorkoutProto.parseFrom(it11);
                Intrinsics.checkNotNullExpressionValue(workoutProto, "proto");
                return new WorkoutRecord(workoutProto);
            case 13:
                byte[] it12 = (byte[]) input;
                Intrinsics.checkNotNullParameter(it12, "it");
                SleepProto sleepProto = SleepProto.parseFrom(it12);
                Intrinsics.checkNotNullExpressionValue(sleepProto, "proto");
                return new SleepRecord(sleepProto);
            case 14:
                byte[] it13 = (byte[]) input;
                Intrinsics.checkNotNullParameter(it13, "it");
                SwimProto swimProto = SwimProto.parseFrom(it13);
                Intrinsics.checkNotNullExpressionValue(swimProto, "proto");
                return new SwimRecord(swimProto);
            case 15:
                byte[] it14 = (byte[]) input;
                Intrinsics.checkNotNullParameter(it14, "it");
                EcgProto ecgProto = EcgProto.parseFrom(it14);
                Intrinsics.checkNotNullExpressionValue(ecgProto, "proto");
                return new ParcelableWrapper(ecgProto);
            case 16:
                byte[] it15 = (byte[]) input;
                Intrinsics.checkNotNullParameter(it15, "it");
                SessionIdentity sessionIdentity = SessionIdentity.parseFrom(it15);
                Intrinsics.checkNotNullExpressionValue(sessionIdentity, "proto");
                return new RespirationRecord(sessionIdentity);
            case 17:
                byte[] it16 = (byte[]) input;
                Intrinsics.checkNotNullParameter(it16, "it");
                TemperatureProto temperatureProto = TemperatureProto.parseFrom(it16);
                Intrinsics.checkNotNullExpressionValue(temperatureProto, "proto");
                return new TemperatureRecord(temperatureProto);
            case 18:
                byte[] it17 = (byte[]) input;
                Intrinsics.checkNotNullParameter(it17, "it");
                MotionProto motionProto = MotionProto.parseFrom(it17);
                // Same null check as the other branches, with the text parseFrom(it) in place of
                // proto.
                Intrinsics.checkNotNullExpressionValue(motionProto, "parseFrom(it)");
                return new MotionRecord(motionProto);
            case 19:
                byte[] it18 = (byte[]) input;
                Intrinsics.checkNotNullParameter(it18, "it");
                ExportProto exportProto = ExportProto.parseFrom(it18);
                // Only callingPackage is null-checked; the uid, label and enabled flag go to
                // ExportRecord as read, and the parsed message itself is not checked.
                String callingPackage = exportProto.getCallingPackage();
                Intrinsics.checkNotNullExpressionValue(callingPackage, "callingPackage");
                return new ExportRecord(exportProto.getCallingUid(), callingPackage, exportProto.getLabel(), exportProto.isEnabled());
            case 20:
                byte[] it19 = (byte[]) input;
                Intrinsics.checkNotNullParameter(it19, "it");
                ReportProto reportProto = ReportProto.parseFrom(it19);
                Intrinsics.checkNotNullExpressionValue(reportProto, "parseFrom(it)");
                return new ReportRecord(reportProto);
            case 21:
                byte[] it20 = (byte[]) input;
                Intrinsics.checkNotNullParameter(it20, "it");
                DataPointBatch dataPointBatch = DataPointBatch.parseFrom(it20);
                Intrinsics.checkNotNullExpressionValue(dataPointBatch, "proto");
                // Only the data point list of the batch is read and passed on.
                return new DataPointListRecord(dataPointBatch.getDataPointList());
            default:
                byte[] it21 = (byte[]) input;
                Intrinsics.checkNotNullParameter(it21, "it");
                RouteProto routeProto = RouteProto.parseFrom(it21);
                Intrinsics.checkNotNullExpressionValue(routeProto, "proto");
                // Session uid and exercise route are each null-checked, then handed to
                // ProtoParcelable route first and uid second.
                String sessionUid = routeProto.getSessionUid();
                Intrinsics.checkNotNullExpressionValue(sessionUid, "proto.sessionUid");
                ExerciseRouteProto exerciseRoute = routeProto.getExerciseRoute();
                Intrinsics.checkNotNullExpressionValue(exerciseRoute, "proto.exerciseRoute");
                return new ProtoParcelable(exerciseRoute, sessionUid);
        }
    }
}
