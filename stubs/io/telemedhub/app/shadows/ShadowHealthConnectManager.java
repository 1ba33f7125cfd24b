// Stand-in for the platform's Health Connect service behind android.health.connect.HealthConnectManager
// (a system service Robolectric does not have): it keeps the records it is given, one store a device
// (application), and reads and deletes them back; writing a record type needs its WRITE_ health
// permission and reading it its READ_ one, as the service asks. Results come through the caller's
// executor and OutcomeReceiver.
package io.telemedhub.app.shadows;

import android.content.Context;
import android.content.pm.PackageManager;
import android.health.connect.HealthConnectException;
import android.health.connect.HealthConnectManager;
import android.health.connect.HealthPermissions;
import android.health.connect.InsertRecordsResponse;
import android.health.connect.ReadRecordsRequest;
import android.health.connect.ReadRecordsRequestUsingFilters;
import android.health.connect.ReadRecordsRequestUsingIds;
import android.health.connect.ReadRecordsResponse;
import android.health.connect.RecordIdFilter;
import android.health.connect.TimeInstantRangeFilter;
import android.health.connect.TimeRangeFilter;
import android.health.connect.aidl.IHealthConnectService;
import android.health.connect.datatypes.InstantRecord;
import android.health.connect.datatypes.IntervalRecord;
import android.health.connect.datatypes.Record;
import android.health.connect.internal.datatypes.utils.RecordTypePermissionCategoryMapper;
import android.os.OutcomeReceiver;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Keeps records in memory in a static WeakHashMap keyed by application context, so every manager
 * made for the same application shares one list. Each call first checks the record type's READ_ or
 * WRITE_ health permission through that context and reports a missing one as an ERROR_SECURITY
 * HealthConnectException. Otherwise it stores, filters, or sorts and pages the list under the
 * list's own lock, and hands the result or error to the caller's executor, never answering on the
 * calling thread.
 */
@Implements(value = HealthConnectManager.class, isInAndroidSdk = false, minSdk = 34)
public class ShadowHealthConnectManager {
    /** The records kept on each device (application), oldest first. */
    private static final Map<Context, List<Record>> STORES = new WeakHashMap<>();

    private Context context;

    @Implementation
    protected void __constructor__(Context context, IHealthConnectService service) {
        this.context = context;
    }

    private List<Record> store() {
        synchronized (STORES) {
            return STORES.computeIfAbsent(context.getApplicationContext(), device -> new ArrayList<>());
        }
    }

    private static int category(Class<? extends Record> type) {
        return RecordTypePermissionCategoryMapper.getHealthPermissionCategoryForRecordType(
                android.health.connect.internal.datatypes.utils.RecordMapper.getInstance().getRecordType(type));
    }

    /** The error for a missing permission, or null when the caller holds it. */
    private HealthConnectException denied(String permission, String what) {
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return new HealthConnectException(HealthConnectException.ERROR_SECURITY,
                "Caller doesn't have " + permission + " to " + what);
    }

    @Implementation
    protected void insertRecords(List<Record> records, Executor executor,
            OutcomeReceiver<InsertRecordsResponse, HealthConnectException> callback) {
        for (Record record : records) {
            HealthConnectException error = denied(HealthPermissions.getHealthWritePermission(category(record.getClass())),
                    "write " + record.getClass().getSimpleName());
            if (error != null) {
                executor.execute(() -> callback.onError(error));
                return;
            }
        }
        List<Record> kept = new ArrayList<>(records);
        for (Record record : kept) {
            String id = record.getMetadata().getId();
            if (id == null || id.isEmpty()) {
                record.getMetadata().setId(UUID.randomUUID().toString());
            }
        }
        List<Record> store = store();
        synchronized (store) {
            store.addAll(kept);
        }
        executor.execute(() -> callback.onResult(new InsertRecordsResponse(kept)));
    }

    @Implementation
    protected <T extends Record> void readRecords(ReadRecordsRequest<T> request, Executor executor,
            OutcomeReceiver<ReadRecordsResponse<T>, HealthConnectException> callback) {
        Class<T> type = request.getRecordType();
        HealthConnectException error = denied(HealthPermissions.getHealthReadPermission(category(type)),
                "read " + type.getSimpleName());
        if (error != null) {
            executor.execute(() -> callback.onError(error));
            return;
        }
        List<T> selected = new ArrayList<>();
        List<Record> store = store();
        synchronized (store) {
            for (Record record : store) {
                if (type.isInstance(record) && selects(request, record)) {
                    selected.add(type.cast(record));
                }
            }
        }
        long next = -1;
        if (request instanceof ReadRecordsRequestUsingFilters) {
            ReadRecordsRequestUsingFilters<T> filters = (ReadRecordsRequestUsingFilters<T>) request;
            Comparator<Record> byTime = Comparator.comparing(ShadowHealthConnectManager::startOf);
            selected.sort(filters.isAscending() ? byTime : byTime.reversed());
            // Here the page token is the plain index of the first record to return, unlike the
            // platform, whose tokens are opaque values. The next token is the index after the
            // page, or -1 when nothing is left; with 5 matches and a page size of 2, tokens run 0,
            // 2, 4, and the last page's next token is -1.
            int from = (int) Math.max(filters.getPageToken(), 0);
            int to = Math.min(from + filters.getPageSize(), selected.size());
            next = to < selected.size() ? to : -1;
            selected = from < to ? new ArrayList<>(selected.subList(from, to)) : new ArrayList<>();
        }
        ReadRecordsResponse<T> response = new ReadRecordsResponse<>(selected, next);
        executor.execute(() -> callback.onResult(response));
    }

    @Implementation
    protected void deleteRecords(Class<? extends Record> recordType, TimeRangeFilter timeRangeFilter,
            Executor executor, OutcomeReceiver<Void, HealthConnectException> callback) {
        HealthConnectException error = denied(HealthPermissions.getHealthWritePermission(category(recordType)),
                "delete " + recordType.getSimpleName());
        if (error != null) {
            executor.execute(() -> callback.onError(error));
            return;
        }
        List<Record> store = store();
        synchronized (store) {
            store.removeIf(record -> recordType.isInstance(record) && within(timeRangeFilter, startOf(record)));
        }
        executor.execute(() -> callback.onResult(null));
    }

    private static boolean selects(ReadRecordsRequest<?> request, Record record) {
        if (request instanceof ReadRecordsRequestUsingIds) {
            for (RecordIdFilter filter : ((ReadRecordsRequestUsingIds<?>) request).getRecordIdFilters()) {
                if ((filter.getId() != null && filter.getId().equals(record.getMetadata().getId()))
                        || (filter.getClientRecordId() != null
                                && filter.getClientRecordId().equals(record.getMetadata().getClientRecordId()))) {
                    return true;
                }
            }
            return false;
        }
        return within(((ReadRecordsRequestUsingFilters<?>) request).getTimeRangeFilter(), startOf(record));
    }

    /** Whether a time falls in the filter's window (start included, end not); no window takes all. */
    private static boolean within(TimeRangeFilter filter, Instant time) {
        if (!(filter instanceof TimeInstantRangeFilter)) {
            return true;
        }
        Instant start = ((TimeInstantRangeFilter) filter).getStartTime();
        Instant end = ((TimeInstantRangeFilter) filter).getEndTime();
        return (start == null || !time.isBefore(start)) && (end == null || time.isBefore(end));
    }

    private static Instant startOf(Record record) {
        if (record instanceof InstantRecord) {
            return ((InstantRecord) record).getTime();
        }
        if (record instanceof IntervalRecord) {
            return ((IntervalRecord) record).getStartTime();
        }
        return Instant.EPOCH;
    }
}
