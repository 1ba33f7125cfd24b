/*
 * Drives the health plug-in through Dart's method calls on MainActivity's engine and checks both
 * sides. Each test grants Health Connect permissions as it needs, sends a call through DartSide
 * and compares the reply text with what the platform's Health Connect service keeps, as read by
 * kept. Replies read "success <value>" or "error <code> <message> <details>", and in every
 * expected reply the map keys appear in alphabetical order. The plug-in's session also holds a
 * store list that getData reflects and disconnect empties, so some tests fill or inspect it
 * directly. start runs before each test and builds a fresh activity, so no grant or record carries
 * over between tests.
 */
package io.telemedhub.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.health.connect.HealthConnectException;
import android.health.connect.HealthConnectManager;
import android.health.connect.ReadRecordsRequestUsingFilters;
import android.health.connect.ReadRecordsResponse;
import android.health.connect.datatypes.BloodPressureRecord;
import android.health.connect.datatypes.DistanceRecord;
import android.health.connect.datatypes.ExerciseSessionRecord;
import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.Record;
import android.health.connect.datatypes.TotalCaloriesBurnedRecord;
import android.os.OutcomeReceiver;
import com.elralor.sdk.BloodPressureEntry;
import com.elralor.sdk.PressureValue;
import com.elralor.sdk.RecordMetadata;
import java.time.Instant;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The health plug-in's jobs (Health Connect writes, reads and aggregates, disabling Health Connect,
 * Huawei Health records), each from Dart's call on "flutter_health" through MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthJobsTest {
    /**
     * The trailing space separates the channel name from the method name, so HEALTH + "getData
     * {...}" reads as channel, method, then a JSON argument map.
     */
    private static final String HEALTH = "flutter_health ";
    /**
     * One reading at 1700000000000 ms with recordingMethod 2; the tests check that both the stored
     * record and getData's reply carry these same numbers.
     */
    private static final String BP = HEALTH + "writeBloodPressure {\"startTime\": 1700000000000, \"systolic\": 120.0, "
            + "\"diastolic\": 80.0, \"recordingMethod\": 2}";
    /**
     * The window runs from 1699990000000 to 1700100000000, so it covers BP's time and the entries
     * added at +1 to +1500 ms, but not the reading at 1800000000000 in the aggregate test.
     */
    private static final String WINDOW = "\"startTime\": 1699990000000, \"endTime\": 1700100000000";

    private MainActivity activity;
    private DartSide dart;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume before any call reaches it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new DartSide(activity);
    }

    /**
     * Each type name gives a READ_ and WRITE_ pair, e.g. "NUTRITION" grants
     * android.permission.health.READ_NUTRITION and WRITE_NUTRITION; a test that leaves a type out
     * sees the plug-in's permission failure.
     */
    private void grant(String... types) {
        for (String type : types) {
            shadowOf(activity.getApplication()).grantPermissions(
                    "android.permission.health.READ_" + type, "android.permission.health.WRITE_" + type);
        }
    }

    /**
     * True when any message logged under the tag so far in the test contains the text.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    /** What the platform's Health Connect service keeps of a record type. */
    private <T extends Record> List<T> kept(Class<T> type) {
        HealthConnectManager manager = activity.getSystemService(HealthConnectManager.class);
        // The one-slot array lets the anonymous receiver hand back either the response or the
        // error, and Runnable::run runs the callback directly on whatever thread delivers it.
        Object[] answer = new Object[1];
        // The request sets no time range filter, unlike getData's calls, which are limited to a
        // window.
        manager.readRecords(new ReadRecordsRequestUsingFilters.Builder<>(type).build(), Runnable::run,
                new OutcomeReceiver<ReadRecordsResponse<T>, HealthConnectException>() {
                    @Override
                    public void onResult(ReadRecordsResponse<T> response) {
                        answer[0] = response;
                    }

                    @Override
                    public void onError(HealthConnectException error) {
                        answer[0] = error;
                    }
                });
        // If the service answered with an error the slot holds a HealthConnectException and this
        // cast throws ClassCastException; if it never answered, the slot is null and getRecords
        // throws NullPointerException, so either way the test fails here.
        @SuppressWarnings("unchecked")
        ReadRecordsResponse<T> response = (ReadRecordsResponse<T>) answer[0];
        return response.getRecords();
    }

    @Test
    public void writeBloodPressureIsKeptAndReadBack() {
        grant("BLOOD_PRESSURE");
        // "success true" means the write was accepted; the next lines confirm the record reached
        // the platform service with systolic in mmHg and the recording method unchanged.
        assertEquals("success true", dart.call(BP));
        List<BloodPressureRecord> kept = kept(BloodPressureRecord.class);
        assertEquals(1, kept.size());
        assertEquals(120.0, kept.get(0).getSystolic().getInMillimetersOfMercury(), 1e-9);
        assertEquals(2, kept.get(0).getMetadata().getRecordingMethod());
        assertEquals("success [{\"diastolic\": 80.0, \"recordingMethod\": 2, \"startTime\": 1700000000000, \"systolic\": 120.0}]",
                dart.call(HEALTH + "getData {\"dataTypeKey\": \"BLOOD_PRESSURE\", " + WINDOW + "}"));
        // With the start moved 1 ms past the record's time (1700000000001 > 1700000000000) the
        // record is left out, so getData filters on time and not only on data type.
        assertEquals("success []", dart.call(HEALTH + "getData {\"dataTypeKey\": \"BLOOD_PRESSURE\", "
                + "\"startTime\": 1700000000001, \"endTime\": 1700100000000}"));
    }

    @Test
    public void getDataPagesThroughAllTheSessionsRecords() {
        grant("BLOOD_PRESSURE");
        // One reading written through the plug-in plus the 1500 added below gives the 1501 records
        // expected.
        dart.call(BP);
        // The plug-in instance is reached through the engine's plugin registry to get at its
        // session's client store.
        HealthPlugin plugin = (HealthPlugin) activity.getFlutterEngine().getPlugins().get(HealthPlugin.class);
        List<Object> store = plugin.session().getHealthConnectClient().getStore();
        // Entry i starts at 1700000000000 + i ms, inside WINDOW, with systolic 100 + i % 7; for
        // the last, i = 1500, 1500 % 7 = 2 gives 102.0, as checked below.
        for (int i = 1; i <= 1500; i++) {
            store.add(new BloodPressureEntry(Instant.ofEpochMilli(1700000000000L + i), null, new PressureValue(100.0 + i % 7),
                    new PressureValue(70.0), 0, 0, RecordMetadata.DEFAULT));
        }
        String page = dart.call(HEALTH + "getData {\"dataTypeKey\": \"BLOOD_PRESSURE\", " + WINDOW + "}");
        // Each record is one JSON object with no nested braces, and splitting on "{" gives one
        // piece more than there are braces, hence the -1; all 1501 must come back in one reply.
        assertEquals(1501, page.split("\\{").length - 1);
        // The reply ends with the entry added last, the one with the latest start time
        // (1700000001500).
        assertTrue(page.endsWith("\"startTime\": 1700000001500, \"systolic\": 102.0}]"));
    }

    @Test
    public void writesAnswerFalseWithoutWritePermission() {
        // With no permission granted the write answers false, not an error, and the platform's
        // permission message goes to the log.
        assertEquals("success false", dart.call(BP));
        assertTrue(logged("FLUTTER_HEALTH::ERROR", "Caller doesn't have android.permission.health.WRITE_BLOOD_PRESSURE"));
        // Granting only now lets kept and getData read, which shows the refused write stored
        // nothing.
        grant("BLOOD_PRESSURE");
        assertEquals(0, kept(BloodPressureRecord.class).size());
        assertEquals("success []", dart.call(HEALTH + "getData {\"dataTypeKey\": \"BLOOD_PRESSURE\", " + WINDOW + "}"));
    }

    @Test
    public void writesAnswerFalseWithoutTheHealthConnectService() {
        // Marking the device as a watch makes the plug-in report Health Connect as unavailable
        // even with permissions granted.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WATCH, true);
        grant("BLOOD_PRESSURE");
        assertEquals("success false", dart.call(HEALTH + "isHealthConnectAvailable"));
        assertEquals("success false", dart.call(BP));
        assertTrue(logged("FLUTTER_HEALTH::ERROR", "Health Connect is not available"));
        // Reads differ from writes here: getData answers an error reply with code UNAVAILABLE and
        // null details, while writes answer false.
        assertEquals("error UNAVAILABLE Health Connect is not available null",
                dart.call(HEALTH + "getData {\"dataTypeKey\": \"BLOOD_PRESSURE\", " + WINDOW + "}"));
    }

    @Test
    public void writeMealKeepsItsNutrients() {
        grant("NUTRITION");
        assertEquals("success true", dart.call(HEALTH + "writeMeal {" + WINDOW + ", \"name\": \"Porridge\", "
                + "\"mealType\": \"BREAKFAST\", \"energy\": 350.0, \"protein\": 12.0, \"totalCarbohydrate\": 60.0}"));
        NutritionRecord meal = kept(NutritionRecord.class).get(0);
        assertEquals("Porridge", meal.getMealName());
        // "BREAKFAST" is kept as meal type 1, and getData's reply below gives the number, not the
        // name.
        assertEquals(1, meal.getMealType());
        assertEquals(12.0, meal.getProtein().getInGrams(), 1e-9);
        // 350.0 in the call is kept as 350000 calories, so energy is read as kilocalories (350 ×
        // 1000).
        assertEquals(350000.0, meal.getEnergy().getInCalories(), 1e-6);
        // Nutrients the call leaves out, such as sugar, stay unset rather than zero.
        assertNull(meal.getSugar());
        // The reply turns energy back into 350.0 and lists only the fields that were set.
        assertEquals("success [{\"endTime\": 1700100000000, \"energy\": 350.0, \"mealType\": 1, \"name\": \"Porridge\", "
                + "\"protein\": 12.0, \"startTime\": 1699990000000, \"totalCarbohydrate\": 60.0}]",
                dart.call(HEALTH + "getData {\"dataTypeKey\": \"NUTRITION\", " + WINDOW + "}"));
    }

    @Test
    public void writeMealWithoutTimesAnswersFalse() {
        grant("NUTRITION");
        // A meal with no startTime or endTime is refused with false and nothing is kept.
        assertEquals("success false", dart.call(HEALTH + "writeMeal {\"name\": \"Soup\", \"energy\": 100.0}"));
        assertEquals(0, kept(NutritionRecord.class).size());
    }

    @Test
    public void writeWorkoutKeepsTheSessionDistanceAndEnergy() {
        // A workout writes three record types, so all three permissions are needed.
        grant("EXERCISE", "DISTANCE", "TOTAL_CALORIES_BURNED");
        assertEquals("success true", dart.call(HEALTH + "writeWorkoutData {" + WINDOW + ", \"activityType\": 56, "
                + "\"title\": \"Run\", \"totalDistance\": 5000, \"totalEnergyBurned\": 400}"));
        ExerciseSessionRecord session = kept(ExerciseSessionRecord.class).get(0);
        // activityType 56 is kept unchanged as the exercise type, while distance and energy become
        // separate DistanceRecord and TotalCaloriesBurnedRecord entries.
        assertEquals(56, session.getExerciseType());
        assertEquals("Run", session.getTitle().toString());
        assertEquals(5000.0, kept(DistanceRecord.class).get(0).getDistance().getInMeters(), 1e-9);
        // 400 kcal is kept as 400000 calories.
        assertEquals(400000.0, kept(TotalCaloriesBurnedRecord.class).get(0).getEnergy().getInCalories(), 1e-6);
        // The WORKOUT reply carries only the session's fields, not its distance or energy.
        assertEquals("success [{\"activityType\": 56, \"endTime\": 1700100000000, \"startTime\": 1699990000000, "
                + "\"title\": \"Run\"}]", dart.call(HEALTH + "getData {\"dataTypeKey\": \"WORKOUT\", " + WINDOW + "}"));
    }

    @Test
    public void writeWorkoutWithoutAllPermissionsKeepsNothing() {
        // Only EXERCISE is granted while the call also gives a distance, so the whole write
        // answers false and not even the session record is kept.
        grant("EXERCISE");
        assertEquals("success false", dart.call(HEALTH + "writeWorkoutData {" + WINDOW + ", \"activityType\": 56, "
                + "\"totalDistance\": 5000}"));
        assertEquals(0, kept(ExerciseSessionRecord.class).size());
    }

    @Test
    public void writeDataChecksTheWriteAndReadsItBack() {
        grant("DISTANCE");
        // DISTANCE_DELTA becomes a DistanceRecord whose value is in meters.
        assertEquals("success true", dart.call(HEALTH + "writeData {\"dataTypeKey\": \"DISTANCE_DELTA\", " + WINDOW
                + ", \"value\": 1200.5}"));
        assertEquals(1200.5, kept(DistanceRecord.class).get(0).getDistance().getInMeters(), 1e-9);
        // TOTAL_CALORIES_BURNED is refused with false, since only DISTANCE was granted.
        assertEquals("success false", dart.call(HEALTH + "writeData {\"dataTypeKey\": \"TOTAL_CALORIES_BURNED\", "
                + WINDOW + ", \"value\": 10}"));
        assertEquals("success [{\"endTime\": 1700100000000, \"startTime\": 1699990000000, \"value\": 1200.5}]",
                dart.call(HEALTH + "getData {\"dataTypeKey\": \"DISTANCE_DELTA\", " + WINDOW + "}"));
    }

    @Test
    public void aggregateGivesBloodPressureAverageMinimumAndMaximum() {
        grant("BLOOD_PRESSURE");
        dart.call(BP);
        // This reading has no recordingMethod and still counts in the aggregate.
        dart.call(HEALTH + "writeBloodPressure {\"startTime\": 1700000060000, \"systolic\": 140.0, \"diastolic\": 90.0}");
        // At 1800000000000 this reading lies outside WINDOW, so it must not change the result.
        dart.call(HEALTH + "writeBloodPressure {\"startTime\": 1800000000000, \"systolic\": 200.0, \"diastolic\": 100.0}");
        // Only the two readings in the window count: systolic avg (120 + 140) / 2 = 130, diastolic
        // avg (80 + 90) / 2 = 85, with the min and max of each pair.
        assertEquals("success {\"diastolic_avg\": 85.0, \"diastolic_max\": 90.0, \"diastolic_min\": 80.0, "
                + "\"systolic_avg\": 130.0, \"systolic_max\": 140.0, \"systolic_min\": 120.0}",
                dart.call(HEALTH + "aggregate {" + WINDOW + "}"));
        // A window from 1 ms to 2 ms holds no readings and answers an empty map, not zeros.
        assertEquals("success {}", dart.call(HEALTH + "aggregate {\"startTime\": 1, \"endTime\": 2}"));
    }

    @Test
    public void disconnectClearsTheSessionsStore() {
        grant("BLOOD_PRESSURE");
        dart.call(BP);
        // disconnect answers true and empties the session store, so getData then finds nothing
        // although the reading was written.
        assertEquals("success true", dart.call(HEALTH + "disconnect"));
        assertEquals("success []", dart.call(HEALTH + "getData {\"dataTypeKey\": \"BLOOD_PRESSURE\", " + WINDOW + "}"));
        HealthPlugin plugin = (HealthPlugin) activity.getFlutterEngine().getPlugins().get(HealthPlugin.class);
        assertTrue(plugin.session().getHealthConnectClient().getStore().isEmpty());
    }

    @Test
    public void huaweiRecordsAreInsertedReadUpdatedAndDeleted() {
        // Inserts answer null on success, and the value under a key may be any JSON value, here a
        // map.
        assertEquals("success null", dart.call(HEALTH + "hmsInsert {\"key\": \"steps\", \"value\": {\"count\": 4200}}"));
        // The kind names a record family; sampleSet, healthRecord and activityRecord all return
        // what is kept under the same key.
        assertEquals("success {\"count\": 4200}", dart.call(HEALTH + "hmsRead {\"kind\": \"sampleSet\", \"key\": \"steps\"}"));
        assertEquals("success null", dart.call(HEALTH + "hmsUpdate {\"key\": \"steps\", \"value\": {\"count\": 5000}}"));
        assertEquals("success {\"count\": 5000}", dart.call(HEALTH + "hmsRead {\"kind\": \"healthRecord\", \"key\": \"steps\"}"));
        assertEquals("success {\"count\": 5000}", dart.call(HEALTH + "hmsRead {\"kind\": \"activityRecord\", \"key\": \"steps\"}"));
        assertEquals("success null", dart.call(HEALTH + "hmsDelete {\"key\": \"steps\"}"));
        // Reading a deleted key answers success with null rather than an error.
        assertEquals("success null", dart.call(HEALTH + "hmsRead {\"kind\": \"sampleSet\", \"key\": \"steps\"}"));
        // Updating a missing key answers an error whose code is the exception's simple class name
        // and whose message names the key.
        assertEquals("error NoSuchElementException nothing kept under steps null",
                dart.call(HEALTH + "hmsUpdate {\"key\": \"steps\", \"value\": 1}"));
    }
}
