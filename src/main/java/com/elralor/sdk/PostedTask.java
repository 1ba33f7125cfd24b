/*
 * Bundles many unrelated deferred jobs into one Runnable, where kind, fixed at construction, picks
 * in run() which job acts on source and data; any EventRouter source goes to reportNotStarted
 * whatever the kind. Most kinds cast source and data to fixed types and make one call, such as
 * completing a future, invoking a listener under its lock, posting a state-machine event or
 * scheduling work. Heavier kinds turn device measurement bundles into records (26) and parse and
 * acknowledge scale history (9). Kinds 4 and 10 run executor loops that reuse data for the
 * runnable in progress. A kind paired with the wrong source or data types fails with
 * ClassCastException when run.
 */
package com.elralor.sdk;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Context;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.work.Worker;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.common.base.MoreObjects;
import com.google.common.util.concurrent.internal.InternalFutureFailureAccess;
import com.google.common.util.concurrent.internal.InternalFutures;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import me.carda.awesome_notifications.core.exceptions.AwesomeNotificationsException;
import me.carda.awesome_notifications.core.exceptions.ExceptionFactory;
import me.carda.awesome_notifications.core.threads.NotificationThread;

public final class PostedTask implements Runnable {
  /**
   * Set by the constructor and never changed. run() and toString() switch on it, except that run()
   * sends any EventRouter source to reportNotStarted, which reads the kind there instead.
   */
  public final int kind;
  /**
   * The object the job acts on. Each kind casts it to its own type.
   */
  public final Object source;
  /**
   * The job's argument. Kinds 4 and 10 overwrite it with the runnable they are running, kind 10
   * resets it to null after each task, and toString shows it for kind 10.
   */
  public Object data;
  /** Kind 29: the stream response's result code. */
  public Object result;
  /** Kind 12: whether the settled view is dismissed. */
  private boolean dismiss;

  /**
   * For each PayloadBuffer in data, builds one Bundle from the part and its sub entries through
   * getMeasurementData and stamps it with the serial id and start time. It then updates the
   * sent-number bookkeeping of the matching user profile and either reports an error to the
   * measurement scheduler or converts the bundle into MeasurementRecord lists queued on the
   * scheduler. operationResult is created once for the whole list, so after a failed part it keeps
   * the error result for the parts that follow.
   */
  private void parseVitalData() {
    final OgscDevice ogscDevice = ((StateAction) this.source).context;
    String logTag = ogscDevice.tag;
    OperationResult operationResult = CommandResultFactory.create(0);
    Iterator<PayloadBuffer> primaryIterator = ((ArrayList<PayloadBuffer>) this.data).iterator();

    while (primaryIterator.hasNext()) {
      PayloadBuffer currentPart = primaryIterator.next();
      // A one-element array lets getMeasurementData report validity back. It starts true and is
      // shared by the main part and all its sub entries.
      Boolean[] validityRef = new Boolean[]{Boolean.valueOf(true)};
      Bundle parsedBundle = ogscDevice.getMeasurementData(currentPart, (Bundle) null, validityRef);
      boolean parseSuccess = validityRef[0].booleanValue();
      String partTag = ogscDevice.tag;
      if (!parseSuccess) {
        LogUtil.log(4, "[OGSC]", partTag, "mainVitalData checkDataResult error.");
      } else if (parsedBundle == null) {
        LogUtil.log(4, "[OGSC]", partTag, "mainVitalData parse error.");
      } else if (currentPart.entries != null) {
        Iterator subIterator = currentPart.entries.iterator();

        while (subIterator.hasNext()) {
          PayloadBuffer subPart = (PayloadBuffer) subIterator.next();
          // Each sub entry is parsed into the same bundle as the main part, so the merged bundle
          // carries every sub part. The first invalid or null result stops the merge.
          parsedBundle = ogscDevice.getMeasurementData(subPart, parsedBundle, validityRef);
          if (!validityRef[0].booleanValue()) {
            LogUtil.log(4, "[OGSC]", partTag, "subVitalData checkDataResult error.");
            break;
          }

          if (parsedBundle == null) {
            LogUtil.log(4, "[OGSC]", partTag, "subVitalData parse error.");
            break;
          }
        }
      }

      // An invalid part is still passed on, as an empty bundle with error result 10, so the
      // callback path below reports it instead of the final parse-error branch.
      if (!validityRef[0].booleanValue()) {
        operationResult = CommandResultFactory.create(10);
        parsedBundle = new Bundle();
      }

      if (parsedBundle != null) {
        parsedBundle.putString("serialId", ogscDevice.serialId);
        Calendar calendar = ogscDevice.startTime;
        // Falls back to the current time when the device has no communication start time.
        if (calendar == null) {
          calendar = Calendar.getInstance();
        }
        parsedBundle.putSerializable("communicationStartTime", calendar);

        Bundle dataBundle = null;
        Iterator entryIterator = ogscDevice.commandList.iterator();

        ResumeInfo profileEntry = null;
        // The first command-list entry whose user id, as a decimal string key, names a sub-bundle
        // is used. Later matching entries are not examined.
        while (entryIterator.hasNext()) {
          ResumeInfo candidateEntry = (ResumeInfo) entryIterator.next();
          dataBundle = parsedBundle.getBundle(Integer.toString(candidateEntry.userId.intValue()));
          if (dataBundle != null) {
            profileEntry = candidateEntry;
            break;
          }
        }

        if (profileEntry != null) {
          // latestSequenceNo comes from the memory-map analyzer for this part's block and the
          // device's previous data. A value of zero or less, or a sequenceNo of 0 in the user's
          // bundle, skips the bookkeeping.
          int latestSequenceNo = ogscDevice.memoryMapAnalyzer.readSequenceNumber(ogscDevice.memoryMapAnalyzer.resolveIndex(currentPart.blockIndex), ogscDevice.previousData);
          if (latestSequenceNo > 0) {
            int sequenceNo = dataBundle.getInt("sequenceNo");
            if (sequenceNo != 0) {
              Integer sequenceMode = ogscDevice.transferFlags;
              int modeFlags = sequenceMode;
              HashMap profileCache = ResumeInfo.TYPE_HANDLERS;
              int dataType = currentPart.blockIndex;
              // These are the numbers already sent for this data type. A repeated sequenceNo is
              // added only once.
              ArrayList sentSequenceNos = (ArrayList) profileEntry.getVitalData(dataType, "sentSequenceNo");
              if (sentSequenceNos == null) {
                sentSequenceNos = new ArrayList<>();
              }
              if (!sentSequenceNos.contains(sequenceNo)) {
                sentSequenceNos.add(Integer.valueOf(sequenceNo));
              }
              BaseBundle maxBundle = profileEntry.vitalDataBundle;
              Locale locale = Locale.US;
              long typeKey = dataType;
              // In the modulo arithmetic below, numbers run from 1 to maxSequenceNo. A value of
              // zero would divide by zero there, so that case is only logged.
              int maxSequenceNo = maxBundle.getInt("vitalDataIndex" + typeKey);
              Integer maxSequence = maxSequenceNo;
              if (maxSequenceNo == 0) {
                LogUtil.log(4, "[OGSC]", "kD0", "maxSequenceNo is zero.");
              } else {
                // Works out the next sequence number to request; bit 0x01 of the mode counts downwards,
                // bit 0x10 allows wrapping past the latest number.
                Integer nextSequenceNo = sequenceNo;
                // readCount comes from sentBundle under the same type key and, with latest, fixes
                // the window. For example, latest 50, max 100 and readCount 5 give oldest (150 -
                // 4) % 100 = 46, so the window is 46 to 50.
                int readCount = profileEntry.sentBundle.getInt("vitalDataIndex" + typeKey);
                int wrappedLatest;
                do {
                  Integer latest = latestSequenceNo;
                  boolean descending = (sequenceMode.intValue() & 1) == 1;
                  wrappedLatest = latestSequenceNo + maxSequenceNo;
                  int oldest = (wrappedLatest - (readCount - 1)) % maxSequenceNo;
                  Integer candidate = oldest;
                  // A modulo result of 0 stands for maxSequenceNo, because numbering starts at 1.
                  if (oldest == 0) {
                    candidate = maxSequence;
                  }
                  int next;
                  // Ascending without wrap steps to next % max + 1, and the continue jumps to the
                  // loop test, so stepping goes on past numbers already sent. For example, with
                  // max 100, sequenceNo 10 and sent {10, 11}, the loop tries 11 and then returns
                  // 12.
                  if (!descending) {
                    boolean wrapAllowed = (sequenceMode.intValue() & 0x10) == 16;
                    // With wrap allowed and the current number equal to latest, candidate keeps
                    // the oldest window number, so the next request restarts at the start of the
                    // window.
                    if (!nextSequenceNo.equals(latest) || !wrapAllowed) {
                      candidate = nextSequenceNo.intValue() % maxSequenceNo + 1;
                    }
                    if (!candidate.equals(latest) || !wrapAllowed) {
                      nextSequenceNo = candidate;
                      continue;
                    }
                    // Reaching latest with wrap allowed gives the number after latest, for example
                    // 51 for latest 50 with max 100.
                    next = latestSequenceNo % maxSequenceNo + 1;
                  } else if (!nextSequenceNo.equals(candidate)) {
                    next = nextSequenceNo.intValue() == 1 ? maxSequenceNo : nextSequenceNo.intValue() - 1;
                  } else {
                    next = latestSequenceNo % maxSequenceNo + 1;
                  }
                  nextSequenceNo = next;
                } while (sentSequenceNos.contains(nextSequenceNo));

                // Keeps the already sent numbers that still lie inside the current read window.
                ArrayList remainingSequenceNos = new ArrayList<>();
                // The list is left empty when the window holds one record or the next number is
                // already past latest.
                if (readCount > 1 && nextSequenceNo.intValue() != latestSequenceNo % maxSequenceNo + 1) {
                  // This is the same number as the oldest above, written with + 1 so it never
                  // comes out as 0. For example, (150 - 5) % 100 + 1 = 46.
                  int firstSequenceNo = (wrappedLatest - readCount) % maxSequenceNo + 1;
                  for (Integer sent : (ArrayList<Integer>) sentSequenceNos) {
                    // Descending mode keeps only sent numbers inside first..latest. When first is
                    // greater than latest, the window wraps past maxSequenceNo and the test
                    // changes to match.
                    if ((modeFlags & 1) == 1) {
                      int sentValue = sent;
                      if (firstSequenceNo <= latestSequenceNo ? firstSequenceNo > sentValue || sent.intValue() > latestSequenceNo
                              : sentValue > latestSequenceNo && firstSequenceNo > sent.intValue()) {
                        continue;
                      }
                    } else {
                      // Ascending mode keeps a sent number only if it lies after nextSequenceNo
                      // and no later than latest. The nested conditions handle a window that wraps
                      // past maxSequenceNo.
                      int nextValue = nextSequenceNo;
                      if (firstSequenceNo <= latestSequenceNo ? nextValue >= sent.intValue() || sent.intValue() > latestSequenceNo
                              : nextValue < latestSequenceNo
                              ? nextSequenceNo.intValue() >= sent.intValue()
                              || sent.intValue() > latestSequenceNo
                              : firstSequenceNo > nextSequenceNo.intValue() || sent.intValue() > latestSequenceNo
                              && nextSequenceNo.intValue() >= sent.intValue()) {
                        continue;
                      }
                    }
                    remainingSequenceNos.add(sent);
                  }
                }
                // The kept numbers replace the sent list, so numbers outside the window are
                // dropped from it.
                profileEntry.putVitalData(dataType, remainingSequenceNos, "sentSequenceNo");
                // Descending mode stores nextSequenceNo only once no sent numbers remain in the
                // window. Ascending mode always stores it.
                if ((modeFlags & 1) == 0 || remainingSequenceNos.size() == 0) {
                  profileEntry.putVitalData(dataType, nextSequenceNo, "nextSequenceNo");
                }
              }
            }
          }
          new ResumeInfo(profileEntry.toString());
        }

        String ogscDeviceTag = ogscDevice.tag;
        MeasurementCallback2 measurementCallback = ogscDevice.measurementCallback;
        // The count grows for every part that reaches here, whether it succeeded or not. The error
        // log numbers each part by this count plus vitalDataErrorCount.
        ogscDevice.vitalDataCount++;
        if (measurementCallback == null) {
          LogUtil.logWarning("[OGSC]", ogscDeviceTag, "callback is null.");
        } else {
          if (!operationResult.isEmpty()) {
            Object[] args = new Object[]{"vitalData[", ogscDevice.vitalDataCount + ogscDevice.vitalDataErrorCount, "] is error. vitalData:", parsedBundle, ", errorInfo:", operationResult};
            LogUtil.logArgs("[OGSC]", ogscDevice.tag, "callback.onGetVitalData", 4, args);
          }
          MeasurementScheduler caller = measurementCallback.manager;
          caller.getClass();
          // An error result goes to notifyError, and the bundle is not converted.
          if (!operationResult.isEmpty()) {
            caller.notifyError(operationResult);
          } else {
            int scannerType = caller.deviceInfo.getProfile();
            int deviceType;
            // For profile 1 with device type 1 or 5, the continue moves on to the next part
            // without converting this bundle.
            if (scannerType == 1) {
              deviceType = caller.deviceType;
              if (deviceType == 1 || deviceType == 5) {
                ExecutorService logExecutor = LogUtil.executor;
                continue;
              }
            }

            deviceType = caller.deviceType;
            // Conversion runs for device types 2 and 100 under any profile, and for types 1 and 5
            // under profiles 3 and 4. Other pairs end here with nothing queued.
            if (deviceType == 2 || deviceType == 100 || (scannerType == 3 || scannerType == 4) && (deviceType == 1 || deviceType == 5)) {
              // The handler is created on first use and then reused, so its measurementLists
              // collects the lists of every later part.
              if (caller.dataHandler == null) {
                caller.dataHandler = new ConfigLocationHandler(MeasurementScheduler.config);
              }

              String parserTag = JsonBundleUtils.TAG;
              // The timezone id is added before parsing because the parser needs serialId,
              // communicationStartTime and timezone all present.
              parsedBundle.putString("timezone", Calendar.getInstance().getTimeZone().getID());
              ConfigLocationHandler locationHandler = caller.dataHandler;
              locationHandler.getClass();
              // The parser walks the bundle with two cursors: interval indexes the type keys in
              // detailList, and count indexes the item keys in entries for the current type.
              DividedDataParser parser = new DividedDataParser();
              parser.flag = false;
              parser.dataBundle = parsedBundle;
              parser.interval = 0;
              parser.count = 0;
              parser.detailList = new ArrayList<String>();
              parser.entries = new ArrayList<String>();
              parser.calendar = (Calendar) parser.dataBundle.get("communicationStartTime");
              // If any of the three header values is missing, detailList stays empty and the loop
              // below finishes at once, queuing an empty measurement list.
              if (parser.calendar != null && parser.dataBundle.getString("serialId") != null
                      && (parser.dateString = parser.dataBundle.getString("timezone")) != null) {
                // Every other top-level key is treated as a type key, which record.type later
                // parses as a decimal integer.
                for (String key : parser.dataBundle.keySet()) {
                  if (!key.equals("communicationStartTime") && !key.equals("serialId") && !key.equals("timezone")) {
                    parser.detailList.add(key);
                  }
                }
                if (parser.detailList.size() > 0) {
                  Bundle typeBundle = parser.dataBundle.getBundle((String) parser.detailList.get(parser.interval));
                  parser.extraBundle = typeBundle;
                  if (typeBundle != null) {
                    for (String key : typeBundle.keySet()) {
                      // Every type filters out startDate, endDate, sequenceNo, totalNo and
                      // ordinalNo, here and in the type switch inside the loop below.
                      if (!key.equals("startDate") && !key.equals("endDate") && (!key.equals("sequenceNo")
                              && !key.equals("totalNo") && !key.equals("ordinalNo"))) {
                        parser.entries.add(key);
                      }
                    }
                    // If the first type has no item keys, entries is empty and the loop's first
                    // pass moves straight on to the next type.
                    if (parser.entries.size() <= 0) {
                      ExecutorService logExecutor = LogUtil.executor;
                    }
                  } else {
                    String missingType = (String) parser.detailList.get(parser.interval);
                    ExecutorService logExecutor = LogUtil.executor;
                  }
                } else {
                  ExecutorService logExecutor = LogUtil.executor;
                }
              } else {
                ExecutorService logExecutor = LogUtil.executor;
              }

              Calendar.getInstance().getTimeInMillis();

              // This list collects the records of every type of the part. It is added to the
              // handler and the scheduler's pendingList once all types are done, even when it is
              // empty.
              ArrayList<MeasurementRecord> measurementList = new ArrayList<MeasurementRecord>();
              // 全てのメジャーメントデータが取得されるまで処理する。
              while (true) {
                int nowTypeIndex = parser.interval;
                // When the current type's items are used up, the type to check is the following
                // one.
                if (parser.count > parser.entries.size() - 1) {
                  nowTypeIndex++;
                }
                // タイプ毎全て取得出来たら処理終わり
                if (nowTypeIndex > parser.detailList.size() - 1) {
                  ExecutorService logExecutor = LogUtil.executor;
                  locationHandler.measurementLists.add(measurementList);
                  caller.pendingList.add(measurementList);
                  caller.device.getClass();
                  break;
                }

                ArrayList eachMeasurementDataList = new ArrayList<>();
                int advanceResult;
                // advanceResult 0 means an item is ready at interval and count, and 1 means no
                // types remain. A value of 2 means the next type's bundle is missing or has no
                // items; entries then stays empty, so the next pass advances again.
                if (parser.count > parser.entries.size() - 1) {
                  parser.count = 0;
                  parser.interval++;
                  parser.entries = new ArrayList<>();
                  if (parser.interval > parser.detailList.size() - 1) {
                    advanceResult = 1;
                  } else {
                    Bundle typeBundle = parser.dataBundle.getBundle((String) parser.detailList.get(parser.interval));
                    parser.extraBundle = typeBundle;
                    if (typeBundle != null) {
                      for (String key : typeBundle.keySet()) {
                        if (!key.equals("startDate") && !key.equals("endDate") && (!key.equals("sequenceNo")
                                && !key.equals("totalNo") && !key.equals("ordinalNo"))) {
                          parser.entries.add(key);
                        }
                      }
                      if (parser.entries.size() > 0) {
                        advanceResult = 0;
                      } else {
                        String emptyType = (String) parser.detailList.get(parser.interval);
                        ExecutorService logExecutor = LogUtil.executor;
                        advanceResult = 2;
                      }
                    } else {
                      String missingType = (String) parser.detailList.get(parser.interval);
                      ExecutorService logExecutor = LogUtil.executor;
                      advanceResult = 2;
                    }
                  }
                } else {
                  advanceResult = 0;
                }

                if (advanceResult != 0) {
                  if (1 == advanceResult) {
                    ExecutorService logExecutor = LogUtil.executor;
                  } else {
                    ExecutorService logExecutor = LogUtil.executor;
                    // A type with no usable items adds nothing to the list on this pass.
                    eachMeasurementDataList = null;
                  }
                } else {
                  MeasurementRecord record = new MeasurementRecord();
                  TimeUtils.toMillis(parser.calendar);
                  record.timeZone = parser.dateString;
                  record.type = Integer.parseInt((String) parser.detailList.get(parser.interval));
                  // Item keys are hex text with an optional 0x prefix; for example, 0x0101 gives
                  // code 257. Text that cannot be parsed gives -1.
                  String codeText = ((String) parser.entries.get(parser.count)).replaceAll("^0x", "");
                  int code;
                  try {
                    code = (int) Long.parseLong(codeText, 16);
                  } catch (NumberFormatException ex) {
                    LogUtil.logError(JsonBundleUtils.TAG, ex);
                    ex.printStackTrace();
                    code = -1;
                  }
                  record.code = code;
                  String startDate = parser.extraBundle.getString("startDate");
                  String endDateText = "0";
                  String startDateText;
                  if (startDate != null) {
                    startDateText = parser.extraBundle.getString("startDate");
                  } else {
                    startDateText = "0";
                  }
                  long startValue;
                  try {
                    // Here the start date text is only checked as a decimal number. Text that
                    // parses to -1 is treated like unparsable text, and the item is skipped.
                    startValue = Long.parseLong(startDateText, 10);
                  } catch (NumberFormatException ex) {
                    LogUtil.logError(JsonBundleUtils.TAG, ex);
                    ex.printStackTrace();
                    startValue = -1L;
                  }
                  // A skipped item still advances count, so one bad item does not stop the rest of
                  // the type.
                  if (-1L == startValue) {
                    ExecutorService logExecutor = LogUtil.executor;
                    eachMeasurementDataList = null;
                    parser.count++;
                  } else {
                    Calendar startCalendar = TimeUtils.parse(startDateText, record.timeZone);
                    long startMillis = 0L;
                    // A date that TimeUtils cannot parse gives a start time of 0 instead of
                    // skipping the record.
                    if (startCalendar == null) {
                      ExecutorService logExecutor = LogUtil.executor;
                    } else {
                      startMillis = TimeUtils.toMillis(startCalendar);
                    }
                    record.startTime = startMillis;
                    if (parser.extraBundle.getString("endDate") != null) {
                      endDateText = parser.extraBundle.getString("endDate");
                    }
                    long endValue;
                    try {
                      endValue = Long.parseLong(endDateText, 10);
                    } catch (NumberFormatException ex) {
                      LogUtil.logError(JsonBundleUtils.TAG, ex);
                      ex.printStackTrace();
                      endValue = -1L;
                    }
                    if (-1L == endValue) {
                      ExecutorService logExecutor = LogUtil.executor;
                      eachMeasurementDataList = null;
                      parser.count++;
                    } else {
                      int recordCode = record.code;
                      // The end date is read as GMT when the code's high byte is 2, for example
                      // 0x0201, because 513 >> 8 = 2. Code 61442 is mapped to 5 first, so it keeps
                      // the bundle's timezone.
                      Calendar endCalendar = TimeUtils.parse(endDateText, (recordCode == 61442 ? 5 : recordCode >> 8) == 2 ? "GMT" : record.timeZone);
                      if (endCalendar == null) {
                        ExecutorService logExecutor = LogUtil.executor;
                        record.endTime = 0L;
                      } else {
                        record.endTime = TimeUtils.toMillis(endCalendar);
                      }
                      record.sequenceNo = parser.extraBundle.getInt("sequenceNo");
                      Bundle itemBundle = parser.extraBundle.getBundle((String) parser.entries.get(parser.count));
                      // An item bundle without exponent or unit is skipped, and count still
                      // advances.
                      if (itemBundle.containsKey("exponent") && itemBundle.containsKey("unit")) {
                        int itemCode = record.code;
                        long value;
                        // For codes 1025 to 1027, the measurement is taken as a time and stored as
                        // whole seconds after the record start, cast to int. Other codes read
                        // measurement directly, with Integer.MIN_VALUE when it is absent.
                        if (itemCode != 1025 && itemCode != 1026 && itemCode != 1027) {
                          value = itemBundle.getLong("measurement", -2147483648L);
                        } else {
                          long recordStart = record.startTime;
                          long measurement = itemBundle.getLong("measurement");
                          long startSeconds = recordStart / 1000L;
                          value = (int) (TimeUtils.toMillis(TimeUtils.toCalendar(null, measurement)) / 1000L - startSeconds);
                          itemBundle.getLong("measurement");
                          ExecutorService logExecutor = LogUtil.executor;
                        }
                        // itemType is parsed from the same entry key as record.code, so both hold
                        // the same number.
                        String itemText = ((String) parser.entries.get(parser.count)).replaceAll("^0x", "");
                        int itemType;
                        try {
                          itemType = (int) Long.parseLong(itemText, 16);
                        } catch (NumberFormatException ex) {
                          LogUtil.logError(JsonBundleUtils.TAG, ex);
                          ex.printStackTrace();
                          itemType = -1;
                        }
                        if ((itemType == 61442 ? 5 : itemType >> 8) == 2) {
                          parser.extraBundle.getInt("totalNo");
                          parser.extraBundle.getInt("ordinalNo");
                        }
                        // An item 6 with value 1 sets parser.flag, which nothing clears within
                        // this part. Every later item 7 of the part then gets value 0.
                        if (itemType == 6) {
                          ExecutorService logExecutor = LogUtil.executor;
                          if (value == 1L) {
                            parser.flag = true;
                          }
                        } else if (itemType == 7 && parser.flag) {
                          ExecutorService logExecutor = LogUtil.executor;
                          value = 0L;
                        }
                        record.value = value;
                        record.exponent = itemBundle.getInt("exponent");
                        itemBundle.getInt("unit");
                        // The record joins the list before metadata expansion. A
                        // NullPointerException or ArrayIndexOutOfBoundsException while expanding
                        // discards the whole list for this item, record included.
                        eachMeasurementDataList.add(record);
                        ArrayList metaData = (ArrayList) itemBundle.getSerializable("metaData");
                        if (metaData != null) {
                          try {
                            DividedDataParser.expandDividedBundles(metaData, eachMeasurementDataList, record);
                          } catch (NullPointerException | ArrayIndexOutOfBoundsException ex) {
                            eachMeasurementDataList = null;
                          }
                        }
                        parser.count++;
                      } else {
                        String typeName = (String) parser.detailList.get(parser.interval);
                        String itemName = (String) parser.entries.get(parser.count);
                        ExecutorService logExecutor = LogUtil.executor;
                        eachMeasurementDataList = null;
                        parser.count++;
                      }
                    }
                  }
                }

                // Only lists that were not discarded are copied into the part's measurement list.
                if (eachMeasurementDataList != null) {
                  for (MeasurementRecord measurementRecord : (ArrayList<MeasurementRecord>) eachMeasurementDataList) {
                    measurementRecord.getClass();
                    measurementList.add(measurementRecord);
                  }
                }
              }
            }
          }
        }
      } else {
        // This branch is reached only when parsing reported success but returned no bundle.
        String deviceTag = ogscDevice.tag;
        LogUtil.logMessage("[OGSC]", deviceTag, "parseMeasurement(postOGSCHandler2)", 4, "vitalData parse error.");
        ++ogscDevice.vitalDataErrorCount;
      }
    }
  }

  /**
   * Posts EVT_SCAN_TIMEOUT to the BLE manager of the handler's target, with the request's owner
   * and the request itself as arguments.
   */
  private void reportScanTimeout() {
    ConfigLocationHandler timeoutHandler = (ConfigLocationHandler) this.data;
    Object[] args = new Object[2];
    ScanRequest request = (ScanRequest) this.source;
    args[0] = request.owner;
    args[1] = request;
    BleManager.dispatchCommand(((BleManagerTask) timeoutHandler.target).manager, "EVT_SCAN_TIMEOUT", args);
  }

  /**
   * Completes data's CompletionSource with the callable's return value, or with any Exception it
   * throws. An Error is not caught and leaves run.
   */
  private void invokeCallable() {
    CompletionSource b = (CompletionSource) this.data;
    try {
      b.setResult(((Callable) this.source).call());
    } catch (Exception e) {
      b.setException(e);
    }
  }

  /**
   * Posts EVT_SYS_COM_RES with result code 9 and the command to the listener's OGSC device. The
   * listener is read and used under listenerLock, and nothing is posted when it is null.
   */
  private void sendSysComResult() {
    synchronized (((ConnectionCallback) this.source).owner.listenerLock) {
      ListenerWrapper listener = ((ConnectionCallback) this.source).owner.listener;
      if (listener != null) {
        Object[] args = new Object[2];
        SysCommand command = (SysCommand) this.data;
        args[0] = BundleUtil.resultCode(9);
        args[1] = command;
        OgscDevice device = listener.delegate;
        String deviceTag = device.tag;
        device.getStateMachine().postEvent("EVT_SYS_COM_RES", null, args);
      }
    }
  }

  /**
   * Sends result code 27 for the command to the session's OGSC callback while holding
   * ogscCallbackLock. Nothing is sent when no callback is set.
   */
  private void notifyDeviceStatus() {
    synchronized (((BleCallbackTask2) this.source).session.ogscCallbackLock) {
      OgscCallback callback = ((BleCallbackTask2) this.source).session.ogscCallback;
      if (callback != null) {
        callback.onComResponse((DeviceCommand) this.data, BundleUtil.resultCode(27));
      }
    }
  }

  /**
   * For a running work spec that has constraints, stores the spec and the Job returned by
   * listening on the constraints tracker, both keyed by the spec's generational id. The dispatcher
   * itself is passed as the listener, and holding its lock keeps the two maps in step. A spec that
   * is not running or has no constraints is ignored.
   */
  private void cacheWorkInfo() {
    androidx.work.impl.Processor processor = ((ForegroundDispatcher) this.source).workManager.getProcessor();
    String id = (String) this.data;
    WorkSpec workSpec = processor.getRunningWorkSpec(id);
    if (workSpec != null && workSpec.hasConstraints()) {
      Object dispatcherLock = ((ForegroundDispatcher) this.source).lock;
      synchronized (dispatcherLock) {
        ((ForegroundDispatcher) this.source).workSpecById.put(androidx.work.impl.model.WorkSpecKt.generationalId(workSpec), workSpec);
        ForegroundDispatcher dispatcher = (ForegroundDispatcher) this.source;
        kotlinx.coroutines.Job job = androidx.work.impl.constraints.WorkConstraintsTrackerKt.listen(dispatcher.constraintsTracker, workSpec, dispatcher.taskExecutor.getTaskCoroutineDispatcher(), dispatcher);
        ((ForegroundDispatcher) this.source).trackedWorkSpecs.put(androidx.work.impl.model.WorkSpecKt.generationalId(workSpec), job);
      }
    }
  }

  /**
   * The callback is called while holding the source's lock.
   */
  private void callOnSuccess() {
    // getResult is also read under the lock, and on a task that failed or was cancelled it throws
    // instead of returning.
    synchronized (((TaskListenerEntry) this.source).lock) {
      ((OnSuccessListener) ((TaskListenerEntry) this.source).listener).onSuccess(((com.google.android.gms.tasks.Task) this.data).getResult());
    }
  }

  private void callOnFailure() {
    // getException returns null for a task that succeeded, and the listener then receives null.
    synchronized (((TaskListenerEntry) this.source).lock) {
      ((OnFailureListener) ((TaskListenerEntry) this.source).listener).onFailure(((com.google.android.gms.tasks.Task) this.data).getException());
    }
  }

  /**
   * Works like notifyDeviceStatus, but with result code 9, and the lock and callback come from the
   * ConnectionCallback's owner.
   */
  private void notifyDeviceEvent() {
    synchronized (((ConnectionCallback) this.source).owner.ogscCallbackLock) {
      OgscCallback callback = ((ConnectionCallback) this.source).owner.ogscCallback;
      if (callback != null) {
        callback.onComResponse((DeviceCommand) this.data, BundleUtil.resultCode(9));
      }
    }
  }

  /**
   * Hands a CRC-checked stream response (data) and its result code to the OGSC device as
   * EVT_ON_STREAM_SUCCESS, under listenerLock like the system command result. Nothing is sent when
   * no listener is set.
   */
  private void sendStreamResult() {
    synchronized (((ConnectionCallback) this.source).owner.listenerLock) {
      ListenerWrapper listener = ((ConnectionCallback) this.source).owner.listener;
      if (listener != null) {
        Object[] args = new Object[]{(byte[]) this.data, (OperationResult) this.result};
        listener.delegate.getStateMachine().postEvent("EVT_ON_STREAM_SUCCESS", null, args);
      }
    }
  }

  /**
   * Runs the worker loop of a SequentialExecutor. It takes the queue lock to claim the executor
   * and poll one task, then runs the task outside the lock. The state values match toString: 1 is
   * IDLE and 4 is RUNNING.
   */
  public void drainQueue() {
    boolean interrupted = false;
    int clearInProgress = 0;
    try {
      while (true) {
        synchronized (((SequentialExecutor) this.source).queue) {
          // The claim happens once per call. A worker that finds state already RUNNING returns at
          // once; otherwise it bumps runCount and sets RUNNING.
          if (clearInProgress == 0) {
            if (((SequentialExecutor) this.source).state == 4) {
              return;
            }
            ((SequentialExecutor) this.source).runCount += 1;
            ((SequentialExecutor) this.source).state = 4;
            clearInProgress = 1;
          }

          this.data = (Runnable) ((SequentialExecutor) this.source).queue.poll();
          // An empty queue sets state back to IDLE under the same lock and ends the loop.
          if (this.data == null) {
            ((SequentialExecutor) this.source).state = 1;
            return;
          }
        }

        // Clears the thread's interrupt flag before each task and remembers it, so an interrupt
        // does not carry into the next task. The outer finally restores the flag.
        interrupted |= Thread.interrupted();

        try {
          ((Runnable) this.data).run();
        } catch (RuntimeException e) {
          // A RuntimeException is logged and the loop goes on to the next task. An Error leaves
          // drainQueue, and run() resets the state before rethrowing it.
          SequentialExecutor.log.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.data, e);
        } finally {
          // Clearing data stops toString from reporting a finished task as running.
          this.data = null;
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }

  /**
   * Posted by EventRouter when an operation's request never started: the listener stored for that
   * operation hears of the failure as its own callbacks would report it. CallbackRunner's actions
   * serve the listeners it already reports to.
   */
  private void reportNotStarted() {
    EventRouter router = (EventRouter) this.source;
    OhqBleDevice session = router.session;
    switch (this.kind) {
      case 18:
        new CallbackRunner(router, false, 0).run();
        return;
      case 19:
      case 20:
        // Each service-based report is skipped when that service is null on the session, so those
        // kinds then report nothing.
        if (session.alarmService != null) {
          session.alarmService.notifyBatteryLevel(null, false);
        }
        return;
      case 21:
        new CallbackRunner(router, false, 1).run();
        return;
      case 22:
        new CallbackRunner(router, false, 2).run();
        return;
      case 23:
      case 26:
        if (session.resultService != null) {
          session.resultService.onResult(0, false);
        }
        return;
      case 24:
        new CallbackRunner(router, false, 3).run();
        return;
      case 25:
        new CallbackRunner(router, false, 4).run();
        return;
      case 27:
        if (session.configService != null) {
          session.configService.dispatch(new EventData(), false);
        }
        return;
      // Kind 28, and any kind not listed above, runs CallbackRunner with argument 5.
      default:
        new CallbackRunner(router, false, 5).run();
    }
  }

  @Override
  public void run() {
    // EventRouter's codes 18 to 28 are its own, apart from the kinds below.
    if (this.source instanceof EventRouter) {
      reportNotStarted();
      return;
    }
    switch (this.kind) {
      // Handles a completed ListenableFuture. A fast-path failure, an ExecutionException's cause,
      // or any other Throwable goes to failureCaptor.c and ends the job. That Throwable includes
      // the IllegalStateException thrown when the future is not yet done.
      case 0: {
        com.google.common.util.concurrent.ListenableFuture future = (com.google.common.util.concurrent.ListenableFuture) this.data;
        boolean fastPath = future instanceof InternalFutureFailureAccess;
        Yi failureCaptor = (Yi) this.source;
        if (fastPath) {
          // A null return means no failure was found this way, so the normal get below runs.
          Throwable throwable = InternalFutures.tryInternalFastPathGetFailure((InternalFutureFailureAccess) future);
          if (throwable != null) {
            failureCaptor.c(throwable);
            return;
          }
        }

        Object result;
        try {
          if (!future.isDone()) {
            throw new IllegalStateException(com.google.common.base.Strings.lenientFormat("Future was expected to be done: %s", future));
          }
          result = com.google.common.util.concurrent.Uninterruptibles.getUninterruptibly(future);
        } catch (ExecutionException e) {
          failureCaptor.c(e.getCause());
          return;
        } catch (Throwable th) {
          failureCaptor.c(th);
          return;
        }
        // The result must be an Integer. The code branches on whether it is below failureCaptor.a;
        // both branches send a message with what 3 on the handler held by session.b, and the lower
        // branch also calls task.l with both counts.
        Integer count = (Integer) result;
        int countValue = count;
        Th0 task = (Th0) failureCaptor.b;
        Sg0 session = (Sg0) failureCaptor.session;
        int requestedCount = failureCaptor.a;
        if (countValue < requestedCount) {
          Fl handlerHolder = session.b;
          uc message = new uc(session.a);
          Handler handler = handlerHolder.b;
          handler.sendMessage(handler.obtainMessage(3, message));
          int receivedCount = count;
          task.l(new n6(receivedCount, requestedCount));
        } else {
          Fl handlerHolder = session.b;
          Ab0 pending = (Ab0) failureCaptor.c;
          Zi zi = new Zi(session, session.a, pending, task);
          Handler handler = handlerHolder.b;
          handler.sendMessage(handler.obtainMessage(3, zi));
        }
        break;
      }
      case 16: {
        try {
          ((Worker) this.source).getClass();
          // The throw is caught by its own catch, so data's future always completes with this
          // exception.
          throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for \n `getForegroundInfo()`");
        } catch (Throwable th) {
          ((SettableFuture) this.data).setException(th);
        }
        break;
      }
      case 15: {
        // Skipped once the source's future is cancelled.
        if (!((WorkForegroundTask) this.source).future.isCancelled()) {
          try {
            // get() waits for the foreground info. A failed info future throws ExecutionException,
            // which fails the source future just as a null info does.
            androidx.work.ForegroundInfo foregroundInfo = (androidx.work.ForegroundInfo) ((SettableFuture) this.data).get();
            if (foregroundInfo == null) {
              String message = "Worker was marked important (" + ((WorkForegroundTask) this.source).workSpec.workerClassName
                      + ") but did not provide ForegroundInfo";
              throw new IllegalStateException(message);
            }
            androidx.work.Logger.get().debug(WorkForegroundTask.TAG, "Updating notification for " + ((WorkForegroundTask) this.source).workSpec.workerClassName);
            WorkForegroundTask updateRunnable = (WorkForegroundTask) this.source;
            SettableFuture settableFuture = updateRunnable.future;
            WorkEnvironment updater = updateRunnable.updater;
            Context context = updateRunnable.context;
            UUID uuid = updateRunnable.worker.getId();
            updater.getClass();
            // The notification update runs on the updater's task thread. setFuture ties the source
            // future to the update's own future, so it completes when the update does.
            SettableFuture updateFuture = SettableFuture.create();
            CallbackRunnable update = new CallbackRunnable(updater, updateFuture, uuid, foregroundInfo, context);
            updater.taskExecutor.executeOnTaskThread(update);
            settableFuture.setFuture(updateFuture);
          } catch (Throwable th) {
            ((WorkForegroundTask) this.source).future.setException(th);
          }
        }
        break;
      }
      case 17: {
        // Data's future must succeed first, because its get() rethrows a failure, which then fails
        // mWorkerResultFuture instead of starting the worker. On success the result future follows
        // the one from startWork.
        if (!((WorkerWrapper) this.source).mWorkerResultFuture.isCancelled()) {
          try {
            ((SettableFuture) this.data).get();
            androidx.work.Logger.get().debug(WorkerWrapper.TAG, "Starting work for " + ((WorkerWrapper) this.source).mWorkSpec.workerClassName);
            WorkerWrapper workerWrapper = (WorkerWrapper) this.source;
            workerWrapper.mWorkerResultFuture.setFuture(workerWrapper.mWorker.startWork());
          } catch (Throwable th) {
            ((WorkerWrapper) this.source).mWorkerResultFuture.setException(th);
          }
        }
        break;
      }
      case 18: {
        String format = (String) this.data;
        WorkerWrapper workerWrapper = (WorkerWrapper) this.source;
        // The finally always calls onWorkFinished(), even after a null result, a cancel or a
        // failure. A null result is only logged and leaves mResult unchanged.
        try {
          Exception failure;
          try {
            androidx.work.ListenableWorker.Result zs = (androidx.work.ListenableWorker.Result) workerWrapper.mWorkerResultFuture.get();
            if (zs == null) {
              androidx.work.Logger.get().error(WorkerWrapper.TAG, workerWrapper.mWorkSpec.workerClassName + " returned a null result. Treating it as a failure.");
              return;
            }
            androidx.work.Logger.get().debug(WorkerWrapper.TAG, workerWrapper.mWorkSpec.workerClassName + " returned a " + zs + ".");
            workerWrapper.mResult = zs;
            return;
          } catch (CancellationException e) {
            androidx.work.Logger logger = androidx.work.Logger.get();
            String tag = WorkerWrapper.TAG;
            String message = format + " was cancelled";
            // The cancellation is logged at info level.
            logger.info(tag, message, e);
            return;
          } catch (InterruptedException e) {
            // InterruptedException and ExecutionException both end in the error log below, and
            // mResult keeps its earlier value in these cases too.
            failure = e;
          } catch (ExecutionException e) {
            failure = e;
          }
          androidx.work.Logger.get().error(WorkerWrapper.TAG, format + " failed because it threw an exception/error", failure);
        } finally {
          workerWrapper.onWorkFinished();
        }
        break;
      }
      case 9: {
        // Acknowledges and parses one scale history record. An acknowledgement command goes to the
        // connection manager when one is set, then the record is converted and handed to the
        // history listener.
        ValueHolder2 callbackHolder = ((ScaleService) this.source).callbackHolder;
        if (callbackHolder != null) {
          HistoryRecord historyRecord = (HistoryRecord) this.data;
          BluetoothConnectionService service = (BluetoothConnectionService) callbackHolder.value;
          SystemCommandSender sender = service.connectionManager;
          if (sender != null) {
            sender.channel.getClass();
            ConnectionStateHolder command = new ConnectionStateHolder();
            // The header is the first four bytes of HISTORY_ACK passed through
            // FoldingState.encode, while payload keeps the whole array. An array shorter than four
            // bytes would make arraycopy throw.
            byte[] bytes = command.payload = FoldingState.HISTORY_ACK;
            byte[] header = new byte[4];
            System.arraycopy(bytes, 0, header, 0, 4);
            FoldingState.encode(header);
            command.data = header;
            command.message = "获取历史数据的回应";
            sender.enqueue(command);
          }
          CounterHolder historyHandler = service.pendingCommand;
          if (historyHandler != null) {
            historyHandler.getClass();
            Logger3 logger = LogHolder.logger;
            String resultMessage = "---离线数据--onReceiveHistoryRecord-result = " + historyRecord;
            logger.getClass();
            LogLevel level = LogLevel.Verbose;
            // Each message is logged only when the configured level compares at or below Verbose.
            if (((ConfigHolder) logger.holder).config.compareTo(level) <= 0) {
              logger.log(level, resultMessage, null);
            }
            if (((ConfigHolder) logger.holder).config.compareTo(level) <= 0) {
              logger.log(level, "-----onReceiveHistoryRecord-----Body fat scales receive historical data",
                      null);
            }
            CameraDevice2 controller = (CameraDevice2) historyHandler.owner;
            controller.getClass();
            ResultHolder2 scaleRecord = null;
            // An invalid record leaves scaleRecord null, so nothing reaches the listener.
            if (!historyRecord.invalid) {
              scaleRecord = new ResultHolder2();
              // Splits the measure time into its date part and its time part.
              CharSequence measureTime = historyRecord.measureTime;
              Intrinsics.checkNotNullExpressionValue(measureTime, "getMeasureTime(...)");
              Pattern spacePattern = Pattern.compile(" ");
              Intrinsics.checkNotNullExpressionValue(spacePattern, "compile(...)");
              StringsKt.requireNonNegativeLimit(0);
              Matcher spaceMatcher = spacePattern.matcher(measureTime);
              List dateTimeParts;
              if (!spaceMatcher.find()) {
                dateTimeParts = CollectionsKt.listOf(measureTime.toString());
              } else {
                ArrayList found = new ArrayList<>(10);
                int start = 0;
                do {
                  found.add(measureTime.subSequence(start, spaceMatcher.start()).toString());
                  start = spaceMatcher.end();
                } while (spaceMatcher.find());
                found.add(measureTime.subSequence(start, measureTime.length()).toString());
                dateTimeParts = found;
              }
              boolean empty = dateTimeParts.isEmpty();
              List emptyList = CollectionsKt.emptyList();
              List trimmedDateTime;
              // Drops trailing empty strings by keeping elements up to the last non-empty one, as
              // String.split does with limit 0. For example, a trailing space gives three parts
              // with an empty last one, and only the first two are kept.
              trimDateTime: {
                if (!empty) {
                  ListIterator iterator = dateTimeParts.listIterator(dateTimeParts.size());
                  while (iterator.hasPrevious()) {
                    if (((String) iterator.previous()).length() != 0) {
                      trimmedDateTime = CollectionsKt.take((Iterable) dateTimeParts, iterator.nextIndex() + 1);
                      break trimDateTime;
                    }
                  }
                }
                trimmedDateTime = emptyList;
              }
              String[] dateTime = (String[]) ((Collection) trimmedDateTime).toArray(new String[0]);
              // With fewer than two space-separated parts, dateTime[1] below throws
              // ArrayIndexOutOfBoundsException, which leaves run.
              CharSequence datePart = dateTime[0];
              Pattern dashPattern = Pattern.compile("-");
              Intrinsics.checkNotNullExpressionValue(dashPattern, "compile(...)");
              Intrinsics.checkNotNullParameter(datePart, "input");
              StringsKt.requireNonNegativeLimit(0);
              Matcher dashMatcher = dashPattern.matcher(datePart);
              List dateParts;
              if (!dashMatcher.find()) {
                dateParts = CollectionsKt.listOf(datePart.toString());
              } else {
                ArrayList found = new ArrayList<>(10);
                dateParts = found;
                int start = 0;
                do {
                  found.add(datePart.subSequence(start, dashMatcher.start()).toString());
                  start = dashMatcher.end();
                } while (dashMatcher.find());
                found.add(datePart.subSequence(start, datePart.length()).toString());
              }
              List trimmedDate;
              trimDate: {
                if (!dateParts.isEmpty()) {
                  ListIterator iterator = dateParts.listIterator(dateParts.size());
                  while (iterator.hasPrevious()) {
                    if (((String) iterator.previous()).length() != 0) {
                      trimmedDate = CollectionsKt.take((Iterable) dateParts, iterator.nextIndex() + 1);
                      break trimDate;
                    }
                  }
                }
                trimmedDate = emptyList;
              }
              String[] date = (String[]) ((Collection) trimmedDate).toArray(new String[0]);
              CharSequence timePart = dateTime[1];
              Pattern colonPattern = Pattern.compile(":");
              Intrinsics.checkNotNullExpressionValue(colonPattern, "compile(...)");
              Intrinsics.checkNotNullParameter(timePart, "input");
              StringsKt.requireNonNegativeLimit(0);
              Matcher colonMatcher = colonPattern.matcher(timePart);
              List timeParts;
              if (!colonMatcher.find()) {
                timeParts = CollectionsKt.listOf(timePart.toString());
              } else {
                ArrayList found = new ArrayList<>(10);
                int start = 0;
                do {
                  found.add(timePart.subSequence(start, colonMatcher.start()).toString());
                  start = colonMatcher.end();
                } while (colonMatcher.find());
                found.add(timePart.subSequence(start, timePart.length()).toString());
                timeParts = found;
              }
              List trimmedTime = emptyList;
              if (!timeParts.isEmpty()) {
                ListIterator iterator = timeParts.listIterator(timeParts.size());
                while (iterator.hasPrevious()) {
                  if (((String) iterator.previous()).length() != 0) {
                    trimmedTime = CollectionsKt.take((Iterable) timeParts, iterator.nextIndex() + 1);
                    break;
                  }
                }
              }
              String[] time = (String[]) ((Collection) trimmedTime).toArray(new String[0]);
              // Each field must parse as a decimal int; otherwise NumberFormatException leaves run
              // and the listener is not called.
              scaleRecord.year = Integer.parseInt(date[0]);
              scaleRecord.month = Integer.parseInt(date[1]);
              scaleRecord.day = Integer.parseInt(date[2]);
              scaleRecord.hour = Integer.parseInt(time[0]);
              scaleRecord.minute = Integer.parseInt(time[1]);
              scaleRecord.second = Integer.parseInt(time[2]);
              scaleRecord.weight = historyRecord.weight;
              // History records are never real-time measurements.
              scaleRecord.realTime = true ^ true;
              scaleRecord.bmi = historyRecord.bmi;
              scaleRecord.bodyFat = historyRecord.bodyFat;
              scaleRecord.subcutaneousFat = historyRecord.subcutaneousFat;
              scaleRecord.visceralFat = historyRecord.visceralFat;
              scaleRecord.muscleRate = historyRecord.muscleRate;
              scaleRecord.boneMass = historyRecord.boneMass;
              scaleRecord.waterRate = historyRecord.waterRate;
              scaleRecord.basalMetabolism = historyRecord.basalMetabolism;
            }
            if (scaleRecord != null) {
              // checkNotNull throws NullPointerException when no history listener is set, so a
              // valid record then fails instead of being dropped.
              HistoryListener listener = (HistoryListener) ((CameraDevice2) historyHandler.owner).historyListener;
              Intrinsics.checkNotNull(listener);
              listener.onHistoryRecord(scaleRecord);
            }
          }
        }
        break;
      }
      case 8: {
        ((Gg) this.source).B((Jz) this.data);
        break;
      }
      case 13: {
        cacheWorkInfo();
        break;
      }
      case 5: {
        // Runs onPostExecute of asyncTask.arg on data and gives the result to asyncTask.target. An
        // AwesomeNotificationsException is passed on as it is, and any other Exception is wrapped
        // as NOTIFICATION_THREAD_EXCEPTION. If the first whenComplete throws
        // AwesomeNotificationsException, the same catch runs, so whenComplete is called again with
        // that exception.
        TaskRunnable3 asyncTask = (TaskRunnable3) this.source;
        try {
          Object result = ((NotificationThread) asyncTask.arg).onPostExecute(this.data);
          ((NotificationThread) asyncTask.target).whenComplete(result, null);
        } catch (AwesomeNotificationsException ex) {
          try {
            ((NotificationThread) asyncTask.target).whenComplete(null, ex);
          } catch (AwesomeNotificationsException exc) {
            exc.printStackTrace();
          }
        } catch (Exception ex) {
          try {
            ((NotificationThread) asyncTask.target).whenComplete(null, ExceptionFactory.getInstance().createNewAwesomeException("NotificationThread", "NOTIFICATION_THREAD_EXCEPTION", "unexpectedError", ex));
          } catch (AwesomeNotificationsException exc) {
            exc.printStackTrace();
          }
        }
        break;
      }
      case 6: {
        // Reports the same way as kind 5, but both doInBackground and onPostExecute run on this
        // thread, and the listener is source itself.
        NotificationThread task = (NotificationThread) this.data;
        NotificationThread listener = (NotificationThread) this.source;
        try {
          listener.whenComplete(task.onPostExecute(task.doInBackground()), null);
        } catch (AwesomeNotificationsException ex) {
          try {
            listener.whenComplete(null, ex);
          } catch (AwesomeNotificationsException exc) {
            exc.printStackTrace();
          }
        } catch (Exception ex) {
          try {
            listener.whenComplete(null, ExceptionFactory.getInstance().createNewAwesomeException("NotificationThread", "NOTIFICATION_THREAD_EXCEPTION", "unexpectedError", ex));
          } catch (AwesomeNotificationsException exc) {
            exc.printStackTrace();
          }
        }
        break;
      }
      case 4: {
        int runCount = 0;
        LimitedDispatcher dispatcher;
        // Runs up to 16 tasks in a row, taking each next task from the dispatcher. After that it
        // goes on only while isDispatchNeeded returns false. A task's Throwable goes to the coroutine
        // exception handler and does not stop the loop.
        do {
          try {
            ((Runnable) this.data).run();
          } catch (Throwable th) {
            CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, th);
          }
          dispatcher = (LimitedDispatcher) this.source;
          // A null result ends the loop and the job without redispatching.
          Runnable next = dispatcher.obtainTaskOrDeallocateWorker();
          if (next == null) {
            return;
          }
          // When this job is redispatched, data already holds the fetched task, so that task runs
          // first on the next run.
          this.data = next;
        } while (++runCount < 16 || !dispatcher.dispatcher.isDispatchNeeded(dispatcher));
        // Yields to the dispatcher after a batch of tasks.
        dispatcher.dispatcher.dispatch(dispatcher, this);
        break;
      }
      case 27: {
        invokeCallable();
        break;
      }
      case 19: {
        // The complete listener receives the task itself under the entry's lock, whatever its
        // outcome.
        synchronized (((TaskListenerEntry) this.source).lock) {
          ((OnCompleteListener) ((TaskListenerEntry) this.source).listener).onComplete((com.google.android.gms.tasks.Task) this.data);
        }
        break;
      }
      case 2: {
        // The FontCallback is read from ValueHolder2.value when the job runs. A null value skips
        // the call, and the typeface is source.
        ResourcesCompat.FontCallback listItem = (ResourcesCompat.FontCallback) ((ValueHolder2) this.data).value;
        if (listItem != null) {
          listItem.onFontRetrieved((Typeface) this.source);
        }
        break;
      }
      case 12: {
        // Material keeps SwipeDismissBehavior's viewDragHelper package-private.
        androidx.customview.widget.ViewDragHelper dragHelper = (androidx.customview.widget.ViewDragHelper) LibraryMembers.field(this.source, "viewDragHelper");
        // Reposts itself on every animation frame while dragHelper.continueSettling(true) returns true.
        if (dragHelper != null && dragHelper.continueSettling(true)) {
          Field field = pu0.a;
          ((View) this.data).postOnAnimation(this);
        } else if (this.dismiss) {
          // Once settling stops, the dismiss flag from the constructor decides whether the
          // behaviour's listener, read by field name, is told the view was dismissed.
          SwipeDismissBehavior.OnDismissListener dismissListener = (SwipeDismissBehavior.OnDismissListener) LibraryMembers.field(this.source, "listener");
          if (dismissListener != null) {
            dismissListener.onDismiss((View) this.data);
          }
        }
        break;
      }
      case 7: {
        ((androidx.core.util.Consumer) this.data).accept(this.source);
        break;
      }
      case 21: {
        sendSysComResult();
        break;
      }
      case 29: {
        sendStreamResult();
        break;
      }
      case 25: {
        callOnSuccess();
        break;
      }
      case 20: {
        notifyDeviceEvent();
        break;
      }
      case 23: {
        callOnFailure();
        break;
      }
      case 11: {
        // source runs first. The finally calls a() on data under its d lock even when run throws,
        // and the exception still propagates afterwards.
        try {
          ((Runnable) this.source).run();
        } finally {
          synchronized (((Gg0) this.data).d) {
            ((Gg0) this.data).a();
          }
        }
        break;
      }
      case 22: {
        notifyDeviceStatus();
        break;
      }
      case 1: {
        // The overflow popup in data is opened only while the presenter's menu view is attached to
        // a window. A null window token leaves it closed.
        ActionMenuPresenter presenter = (ActionMenuPresenter) this.source;
        androidx.appcompat.view.menu.MenuBuilder menu = presenter.mMenu;
        if (menu != null) {
          // The menu's callback reaches the toolbar's menu view and the toolbar. Menu providers
          // are notified only when the toolbar has no showing popup.
          menu.changeMenuMode();
        }
        View menuView = presenter.mMenuView;
        if (menuView != null && menuView.getWindowToken() != null) {
          OverflowPopup overflowPopup = (OverflowPopup) this.data;
          // A popup that is already showing is only recorded. A hidden one is shown and recorded
          // only when it has an anchor view; otherwise nothing is recorded.
          if (!overflowPopup.isShowing()) {
            if (overflowPopup.mAnchorView != null) {
              overflowPopup.showPopup(0, 0, false, false);
              presenter.mOverflowPopup = overflowPopup;
            }
          } else {
            presenter.mOverflowPopup = overflowPopup;
          }
        }
        // Cleared in every case, including when no popup was shown.
        presenter.mPostedOpenRunnable = null;
        break;
      }
      case 14: {
        com.google.common.util.concurrent.ListenableFuture th0 = (com.google.common.util.concurrent.ListenableFuture) this.data;
        // A cancelled future cancels the continuation. Otherwise the result, or the unwrapped
        // cause, is passed to resumeWith.
        boolean cancelled = th0.isCancelled();
        kotlinx.coroutines.CancellableContinuation gg2 = (kotlinx.coroutines.CancellableContinuation) this.source;
        if (cancelled) {
          gg2.cancel(null);
        } else {
          try {
            gg2.resumeWith(com.google.common.util.concurrent.Uninterruptibles.getUninterruptibly(th0));
          } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            // checkNotNull throws NullPointerException when the ExecutionException carries no
            // cause.
            Intrinsics.checkNotNull(cause);
            gg2.resumeWith(kotlin.ResultKt.createFailure(cause));
          }
        }
        break;
      }
      case 24: {
        reportScanTimeout();
        break;
      }
      case 26: {
        parseVitalData();
        break;
      }
      case 10: {
        // An Error from a task sets the executor back to IDLE under the queue lock before it is
        // rethrown, so the executor is not left marked RUNNING.
        try {
          drainQueue();
        } catch (Error error) {
          synchronized (((SequentialExecutor) this.source).queue) {
            ((SequentialExecutor) this.source).state = 1;
          }
          throw error;
        }
        break;
      }
      case 3: {
        // Logs the work spec in data and hands it to the wrapped scheduler.
        androidx.work.Logger logger = androidx.work.Logger.get();
        String tag = DelayedWorkScheduler.TAG;
        WorkSpec spec = (WorkSpec) this.data;
        logger.debug(tag, "Scheduling work " + spec.id);
        ((DelayedWorkScheduler) this.source).scheduler.schedule(spec);
        break;
      }
      case 28: {
        Placeholder2 reply = (Placeholder2) this.data;
        if (reply == null) {
          String deviceTag = ((OgscDevice) this.source).tag;
        }
        break;
      }
      default: {
        // Any kind outside 0 to 29 lands here, with source a MediaSourceRegistry whose fields hold
        // the connection key, the client and the sign-in data. Nothing happens when no client is
        // registered under the key.
        MediaSourceRegistry connection = (MediaSourceRegistry) this.source;
        ClientConnection apiClient = ((ApiConnectionManager) connection.player).connections.get((ClientKey) connection.mediaSourceCache);
        if (apiClient != null) {
          ResultStatus connectionResult = (ResultStatus) this.data;
          // A result with code 0 is treated as success. Any other result is passed to the client
          // as it is.
          if (connectionResult.code == 0) {
            connection.initialized = true;
            ApiClient client = (ApiClient) connection.lock;
            // A client that needs sign-in gets the remote service only when an account accessor is
            // stored. Otherwise the client uses connectionless scopes, and a SecurityException
            // disconnects it and reports result 10 to it.
            if (client.requiresSignIn()) {
              if (connection.initialized) {
                IAccountAccessor accountAccessor = (IAccountAccessor) connection.mediaIdMap;
                if (accountAccessor != null) {
                  client.getRemoteService(accountAccessor, (Set) connection.dataSourceFactory);
                }
              }
            } else {
              try {
                client.getRemoteService(null, client.getScopesForConnectionlessNonSignIn());
              } catch (SecurityException e) {
                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                client.disconnect("Failed to get service from broker.");
                apiClient.handleResult(new ResultStatus(10));
              }
            }
          } else {
            apiClient.handleResult(connectionResult);
          }
        }
        break;
      }
    }
  }

  @Override
  public String toString() {
    // Kind 0 prints the simple class name with source, and kind 10 prints the running task or the
    // executor state. All other kinds use Object.toString.
    switch (this.kind) {
      case 0: {
        return MoreObjects.toStringHelper(PostedTask.class.getSimpleName()).addValue((Yi) this.source).toString();
      }
      case 10: {
        Runnable runnable = (Runnable) this.data;
        String text;
        if (runnable != null) {
          text = "SequentialExecutorWorker{running=" + runnable + "}";
        } else {
          StringBuilder builder = new StringBuilder("SequentialExecutorWorker{state=");
          int state = ((SequentialExecutor) this.source).state;
          // States 1 to 4 map to IDLE, QUEUING, QUEUED and RUNNING, and any other value prints
          // "null". For example, state 3 gives SequentialExecutorWorker{state=QUEUED}.
          text = builder.append(state != 1 ? state != 2 ? state != 3 ? state != 4 ? "null" : "RUNNING" : "QUEUED" : "QUEUING"
                  : "IDLE").append("}").toString();
        }
        return text;
      }
      default:
        return super.toString();
    }
  }

  /**
   * Kind 10 starts with data null, and drainQueue fills it while a task runs.
   */
  public PostedTask(SequentialExecutor sequentialExecutor) {
    this.kind = 10;
    this.source = sequentialExecutor;
  }

  /**
   * Kind 12 takes the behaviour as source, the settling view as data, and the dismiss flag that
   * run reads when settling stops.
   */
  public PostedTask(SwipeDismissBehavior swipeDismissBehavior, View view, boolean z) {
    this.kind = 12;
    this.source = swipeDismissBehavior;
    this.data = view;
    this.dismiss = z;
  }

  /**
   * Stores callback in data and data in source. The casts in run follow the fields, not the
   * parameter names.
   */
  public PostedTask(Object callback, int kind, Object data) {
    this.kind = kind;
    this.data = callback;
    this.source = data;
  }

  /**
   * Takes source before data, the reverse of the three-argument constructor's argument order.
   */
  public PostedTask(Object source, Object data, int kind, boolean z) {
    this.kind = kind;
    this.source = source;
    this.data = data;
  }

  /**
   * With an EventRouter as source, run always goes to reportNotStarted, and the kind picks which
   * failure report is made.
   */
  public PostedTask(int kind, EventRouter router) {
    this.kind = kind;
    this.source = router;
  }

  /** Kind 29: an OHQ stream response (ConnectionCallback kind 2, onStreaming) for the OGSC device. */
  public PostedTask(ConnectionCallback callback, byte[] data, OperationResult result) {
    this.kind = 29;
    this.source = callback;
    this.data = data;
    this.result = result;
  }

  /**
   * Kind 28 takes the OGSC device as source and the reply as data.
   */
  public PostedTask(OgscDevice ogscDevice, Placeholder2 reply, DriverListener ownerDriver) {
    this.kind = 28;
    this.source = ogscDevice;
    this.data = reply;
  }
}
