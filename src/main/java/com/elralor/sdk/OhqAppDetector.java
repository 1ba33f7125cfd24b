/*
 * Bundles many unrelated roles in one class whose three untyped fields, primary, secondary and
 * tertiary, get their real types from the constructor used. The Context constructor builds a
 * Bluetooth app detector over SharedPreferences and two HashSets. Other constructors set up a key
 * builder, a provider, a track-output wrapper, a background loader on a single-thread executor, or
 * a trimmed line reader. Each method casts the fields to the types its role expects, so calling a
 * method from another role fails at its cast or on a null field.
 */
package com.elralor.sdk;

import kotlin.jvm.internal.Intrinsics;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.media3.exoplayer.upstream.Loader.Loadable;
import androidx.media3.exoplayer.upstream.Loader.ReleaseCallback;
import androidx.media3.extractor.TrackOutput;
import com.google.firebase.inject.Provider;

import unnamed.StringUtils;

public final class OhqAppDetector implements ErrorThrower, Observer, Connection2, RequestProvider {

	private static final String TAG = "OHQAppDetector";


	/**
	 * Shared detector created lazily by getInstance.
	 */
	public static OhqAppDetector instance;

	/**
	 * Shared constant actions that differ only in their first argument.
	 */
	public static final LoadErrorAction MODE_ZERO = new LoadErrorAction(0, -9223372036854775807L, false);
	public static final LoadErrorAction MODE_TWO = new LoadErrorAction(2, -9223372036854775807L, false);
	public static final LoadErrorAction MODE_THREE = new LoadErrorAction(3, -9223372036854775807L, false);
	public Object primary;
	public Object secondary;
	public Object tertiary;


	/**
	 * Synchronized so that concurrent first calls create only one detector; the context passed on
	 * later calls is ignored.
	 */
	public static synchronized OhqAppDetector getInstance(Context context) {
		if(instance == null) {
			instance = new OhqAppDetector(context);
		}
		return instance;
	}

	/**
	 * Sets primary to a private preferences file and the other two fields to empty sets. It then
	 * registers a receiver for ACL-connected and UUID broadcasts on the given context.
	 */
	public OhqAppDetector(Context context) {
		primary = null;
		secondary = new HashSet<>();
		tertiary = new HashSet<>();

		ActionReceiver receiver = new ActionReceiver(8, this);

		primary = context.getSharedPreferences("OHQAppDetector", Context.MODE_PRIVATE);

		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		filter.addAction(BluetoothDevice.ACTION_UUID);
		context.registerReceiver(receiver, filter);


	}


	/**
	 * In the loader role, tertiary holds a fatal IOException and secondary the current LoadTask. A
	 * task error is rethrown only once errorCount exceeds defaultMinRetryCount: with a minimum of
	 * 3, a fourth error throws and a third does not.
	 */
	@Override
	public void maybeThrowError() {
		try {
			if (this.tertiary != null) {
				throw (IOException)this.tertiary;
			} else if (this.secondary != null) {
				LoadTask loadTask = (LoadTask)this.secondary;
				if (loadTask.currentError != null && loadTask.errorCount > loadTask.defaultMinRetryCount) {
					throw loadTask.currentError;
				}
			}
		} catch (Throwable throwable) {
			// sneakyThrow lets the checked IOException escape although this method declares no
			// exceptions.
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * Does nothing when no record exists for the id. Mode 0 increments categoryId, stored under
	 * BROADCAST_ACTION_UUID, and mode 1 increments notificationId, stored under
	 * BROADCAST_ACL_CONNECTED. For any other mode the record is saved back unchanged.
	 */
	public static void incrementCounter(OhqAppDetector counter, String id, int pedometerType) {

		NotificationAlert prevData = counter.loadRecord(id);

		if (prevData != null) {

			switch (ModeConverter.toMode(pedometerType)) {
				case 0:
					++prevData.categoryId;
					break;
				case 1:
					++prevData.notificationId;
					break;
			}

			counter.saveRecord(prevData);
		}


	}

	/**
	 * Mode 0 goes to the set in secondary and mode 1 to the set in tertiary. Each set is locked
	 * while it is changed, and the break inside the synchronized block leaves the switch, so there
	 * is no fall-through.
	 */
	public void addToSet(int pedometerType, String uuid) {
		switch(ModeConverter.toMode(pedometerType)) {
			case 0:
				synchronized((HashSet)this.secondary) {
					((HashSet)this.secondary).add(uuid);
					break;
				}
			case 1:
				synchronized((HashSet)this.tertiary) {
					((HashSet)this.tertiary).add(uuid);
					break;
				}
			default:
		}
	}

	/**
	 * Mirrors addToSet: the mode selects the set, and any other mode is ignored.
	 */
	public void removeFromSet(String uuid, int pedometerType) {
		switch(ModeConverter.toMode(pedometerType)) {
			case 0:
				synchronized((HashSet)this.secondary ) {
					((HashSet)this.secondary ).remove(uuid);
					break;
				}
			case 1:
				synchronized((HashSet)this.tertiary) {
					((HashSet)this.tertiary).remove(uuid);
					break;
				}
			default:
		}
	}

	/**
	 * Here primary is the KeyParams, secondary wraps the key bytes, and tertiary is the optional
	 * Integer ID. The key length must equal keySize. A NO_PREFIX variant must have no ID, and
	 * every other variant needs one.
	 */
	public KeyInstance buildKey() throws GeneralSecurityException {
		if (this.primary != null && this.secondary != null) {
			if (((ByteSequence)((ValueHolder2)this.secondary).value).array.length != ((KeyParams)this.primary).keySize) {
				throw new GeneralSecurityException("Key size mismatch");
			} else if (((KeyParams)this.primary).variant != FoldingState.NO_PREFIX && (Integer)this.tertiary == null) {
				throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
			} else if (((KeyParams)this.primary).variant == FoldingState.NO_PREFIX && (Integer)this.tertiary != null) {
				throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
			} else {
				ByteSequence outputPrefix;
				if (((KeyParams)this.primary).variant == FoldingState.NO_PREFIX) {
					outputPrefix = ByteSequence.copyOf(new byte[0]);
				} else if (((KeyParams)this.primary).variant == FoldingState.PREFIX_ZERO) {
					// The prefix is a marker byte followed by the ID as a big-endian int.
					// PREFIX_ZERO with ID 0x01020304 gives the five bytes 00 01 02 03 04.
					outputPrefix = ByteSequence.copyOf(ByteBuffer.allocate(5).put((byte)0).putInt((Integer)this.tertiary).array());
				} else {
					if (((KeyParams)this.primary).variant != FoldingState.PREFIX_ONE) {
						// An unrecognised variant is a state error, not a
						// GeneralSecurityException.
						throw new IllegalStateException("Unknown AesGcmParameters.Variant: " + ((KeyParams)this.primary).variant);
					}

					outputPrefix = ByteSequence.copyOf(ByteBuffer.allocate(5).put((byte)1).putInt((Integer)this.tertiary).array());
				}

				return new KeyInstance((KeyParams)this.primary, (ByteSequence)((ValueHolder2)this.secondary).value, outputPrefix, (Integer)this.tertiary);
			}
		} else {
			throw new GeneralSecurityException("Cannot build without parameters and/or key material");
		}
	}


	@Override
	public String decodeAgcValue(String key) {
		// In this role primary is the Context, secondary a string passed to KeyNameBuilder, and
		// tertiary caches the decryptor.
		AgcDecryptor decoder = (AgcDecryptor)this.tertiary;
		String privateKeyString = (String)this.secondary;
		Context applicationContext = (Context) this.primary;

		// The decryptor is built once, on the first call. Its four inputs are resolved through
		// KeyNameBuilder with the "agc_" prefix, then used for PBKDF2WithHmacSHA1 with 5000
		// iterations.
		if (decoder == null) {
			String salt = "/AD91D45E3E72DB6989DDCB13287E75061FABCB933D886E6C6ABEF0939B577138";
			String salt2 = "/B314B3BF013DF5AC4134E880AF3D2B7C9FFBE8F0305EAC1C898145E2BCF1F21C";
			String secondarySecret = "/C767BD8FDF53E53D059BE95B09E2A71056F5F180AECC62836B287ACA5793421B";
			String secondarySecret2 = "/DCB3E6D4C2CF80F30D89CDBC412C964DA8381BB84668769391FBCC3E329AD0FD";

			salt = KeyNameBuilder.build(applicationContext, privateKeyString, "agc_", salt);
			salt2 = KeyNameBuilder.build(applicationContext, privateKeyString, "agc_", salt2);
			secondarySecret = KeyNameBuilder.build(applicationContext, privateKeyString, "agc_", secondarySecret);
			secondarySecret2 = KeyNameBuilder.build(applicationContext, privateKeyString, "agc_", secondarySecret2);

			KeyDerivationParams params = new KeyDerivationParams(salt, salt2, secondarySecret,
					secondarySecret2, "PBKDF2WithHmacSHA1", 5000);
			decoder = new AgcDecryptor(params);
			this.tertiary = decoder;
		}

		// The requested key goes through the same resolution before decryption.
		key = KeyNameBuilder.build(applicationContext, privateKeyString, "agc_", key);

		return ((AgcDecryptor)this.tertiary).decrypt(key);
	}

	/**
	 * Returns null when the preferences hold no entry for the id. Otherwise both counters start at
	 * zero. If JSON parsing fails, the error is logged and the record is returned with whatever
	 * counters were read before the failure.
	 */
	public NotificationAlert loadRecord(String id) {
		SharedPreferences preferences = ((SharedPreferences) primary);
		if (preferences.contains(id)) {
			NotificationAlert data = new NotificationAlert(5);
			data.categoryId = 0;
			data.notificationId = 0;
			data.content = id;

			try {
				JSONObject object = new JSONObject(preferences.getString(id, ""));

				// saveRecord stores the counters as strings, which getInt converts back to ints.
				data.categoryId = object.getInt("BROADCAST_ACTION_UUID");
				data.notificationId = object.getInt("BROADCAST_ACL_CONNECTED");
			} catch (JSONException e) {
				BleLog.error("[OHQ]", TAG, String.format("%s : %s, %s", e.getClass().getSimpleName(), e.getCause(),
						e.getMessage()));
			}

			return data;
		}
		return null;
	}

	/**
	 * Writes the two counters as JSON under the record's content key. apply commits
	 * asynchronously. If building the JSON fails, nothing is written.
	 */
	public void saveRecord(NotificationAlert record) {
		SharedPreferences.Editor editor = ((SharedPreferences) primary).edit();

		JSONObject object = new JSONObject();
		try {
			object.put("BROADCAST_ACTION_UUID", String.valueOf(record.categoryId));
			object.put("BROADCAST_ACL_CONNECTED", String.valueOf(record.notificationId));
		} catch (JSONException e) {
			BleLog.error("[OHQ]", TAG, String.format("save End %s : %s, %s", e.getClass().getSimpleName(), e.getCause(),
					e.getMessage()));
			return;
		}

		editor.putString(record.content, object.toString());

		editor.apply();
	}

	@Override
	public Object get() {
		// Each call pulls fresh values from the three providers and returns a new ClientFactory.
		Context context = (Context)((Provider)this.primary).get();

		ConfigSource config = (ConfigSource)((Provider)this.secondary).get();
		SchedulerConfig scheduler = (SchedulerConfig)((Provider)this.tertiary).get();

		return new ClientFactory(context, config, scheduler);
	}

	@Override
	public void open() {
		((Connection2)this.primary).open();
	}

	@Override
	public TrackOutput request(int id, int type) {
		Connection2 connection = (Connection2)this.primary;
		// Only type 3 outputs are wrapped. The wrapper is cached per id, so repeated requests for
		// the same id return the same wrapper and reach the connection only once. Other types pass
		// straight through uncached.
		if(type == 3) {
			SparseArray wrappers = (SparseArray)this.tertiary;
			SampleWrapper wrapper = (SampleWrapper)wrappers.get(id);
			if(wrapper == null) {
				wrapper = new SampleWrapper(connection.request(id, type), (Allocator)this.secondary);
				wrappers.put(id, wrapper);
			}

			return wrapper;
		} else {
			return connection.request(id, type);
		}
	}

	@Override
	public void setListener(androidx.media3.extractor.SeekMap listener) {
		((Connection2)this.primary).setListener(listener);
	}



	public void setBackendName(String backendName) {
		if (backendName == null) {
			throw new NullPointerException("Null backendName");
		} else {
			this.primary = backendName;
		}
	}


	/**
	 * Every missing property is listed in one message: with both fields null it reads "Missing
	 * required properties: backendName priority". The byte array in secondary is optional.
	 */
	public BackendInfo build() {
		String missingProps = "";
		if (this.primary == null) {
			missingProps = "" + " backendName";
		}

		if (this.tertiary == null) {
			missingProps = missingProps + " priority";
		}

		if (!missingProps.isEmpty()) {
			throw new IllegalStateException("Missing required properties:" + missingProps);
		} else {
			return new BackendInfo((String)this.primary, (byte[])this.secondary, (Priority)this.tertiary);
		}
	}

	public List getListsForKey(byte[] key) {
		ByteArrayWrapper wrapper = new ByteArrayWrapper(key);
		List list = (List)((ConcurrentHashMap)this.primary).get(wrapper);
		// An absent key yields an empty list instead of null.
		return list == null?Collections.emptyList():list;
	}


	/**
	 * Requires a current LoadTask and cancels it without forcing interruption.
	 */
	public void cancelLoad() {
		LoadTask loadTask = (LoadTask)this.secondary;
		Preconditions.checkNotNull(loadTask);
		loadTask.cancel(false);
	}


	/**
	 * The callback is queued before shutdown so that it still runs, because shutdown lets already
	 * submitted tasks finish.
	 */
	public void release(ReleaseCallback callback) {
		if (this.secondary != null) {
			((LoadTask)this.secondary).cancel(true);
		}

		if (callback != null) {
			((ExecutorService)this.primary).execute(callback::onLoaderReleased);
		}

		((ExecutorService)this.primary).shutdown();
	}

	/**
	 * tertiary holds one look-ahead line. Lines queued in the deque are served first, as stored.
	 * Lines from the reader are trimmed and blank ones skipped, so "  a " comes back as "a".
	 * Returns false only when the reader is exhausted.
	 */
	public boolean hasNextLine() throws IOException {
		if (this.tertiary != null) {
			return true;
		} else if (!((ArrayDeque)this.secondary).isEmpty()) {
			this.tertiary = ((ArrayDeque)this.secondary).poll();
			return true;
		} else {
			do {
				this.tertiary = ((BufferedReader)this.primary).readLine();
				if (this.tertiary == null) {
					return false;
				}

				this.tertiary = ((String)this.tertiary).trim();
			} while(((String)this.tertiary).isEmpty());

			return true;
		}
	}


	public String nextLine() throws IOException {
		if (!this.hasNextLine()) {
			throw new NoSuchElementException();
		} else {
			String result = (String)this.tertiary;
			// Clearing the look-ahead makes the next hasNextLine advance.
			this.tertiary = null;
			return result;
		}
	}

	public boolean isLoading() {
		// True whenever a LoadTask is stored in secondary.
		return this.secondary != null;
	}


	public boolean hasFatalError() {
		return this.tertiary != null;
	}


	/**
	 * The cast to the type parameter is erased, so the throwable is rethrown unchanged. The return
	 * type lets callers write throw sneakyThrow(...).
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		throw (T)throwable;
	}

	/**
	 * Must run on a thread with a Looper. The fatal error is cleared first. checkState rejects a
	 * second start while a task is still stored. Returns the start time in elapsed-realtime
	 * milliseconds.
	 */
	public long startLoading(Loadable loadable, LoadCallback callback, int defaultMinRetryCount) {
		Looper looper = Looper.myLooper();
		Preconditions.checkNotNull(looper);
		this.tertiary = null;
		long startTimeMs = SystemClock.elapsedRealtime();
		LoadTask loadTask = new LoadTask(this, looper, loadable, callback, defaultMinRetryCount, startTimeMs);
		Preconditions.checkState(this.secondary == null);
		this.secondary = loadTask;
		loadTask.currentError = null;
		((ExecutorService)this.primary).execute(loadTask);
		return startTimeMs;
	}


	public OhqAppDetector(Object primary, Object secondary, Object tertiary) {
		this.primary = primary;
		this.secondary = secondary;
		this.tertiary = tertiary;
	}

	/**
	 * Wrapper role: the SparseArray caches one wrapper per track id.
	 */
	public OhqAppDetector(Connection2 connection, Allocator allocator) {
		this.primary = connection;
		this.secondary = allocator;
		this.tertiary = new SparseArray();
	}

	/**
	 * Loader role: a single-thread executor whose name is prefixed with "ExoPlayer:Loader:".
	 */
	public OhqAppDetector(String name) {
		name = StringUtils.concat("ExoPlayer:Loader:", name);
		int sdkInt = BuildInfo.sdkInt;
		this.primary = Executors.newSingleThreadExecutor(new NamedThreadFactory(name, 1));
	}

	public OhqAppDetector(ListenerHolder logging, String secondary, String tertiary) {
		Intrinsics.checkNotNullParameter(logging, "logging");
		this.primary = logging;
		this.secondary = secondary;
		this.tertiary = tertiary;
	}


	/**
	 * Line-reader role: queued lines are served before lines read from the reader.
	 */
	public OhqAppDetector(ArrayDeque lines, BufferedReader reader) {
		this.secondary = lines;
		this.primary = reader;
	}

	public OhqAppDetector() {
	}

}
