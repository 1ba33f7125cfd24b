/*
 * Drains a local queue of pending records by POSTing each one as JSON to a URL built by
 * IntModUtil.buildUrl, and removes a record once the server answers 200. run takes the first cache
 * entry, falling back to the first cached file, and makes up to three attempts per record.
 * deliverResult removes the delivered record from the store it came from. The finished flag is
 * shared by both methods and the catch blocks, and it ends the loop after the current record.
 */
package com.elralor.sdk;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecordUploader implements Runnable {
    /**
     * Passed to IntModUtil.buildUrl to form the target URL; what gets posted is each record's own
     * body, not this value.
     */
    public String body;

    public Context context;
    public String deviceId;
    public String appKey;
    public String username;
    public String password;
    public String storageKey;
    public EventBuffer listener;

    /**
     * Nothing here resets this flag, so once it is true a later run call also handles at most one
     * record.
     */
    public boolean finished;

    @Override
    public final void run() {
        // Each pass handles one record; the loop returns as soon as neither store holds a record,
        // and goes on only while finished stays false.
        while (true) {
            PendingRecord record = null;

            // Records read by readCacheEntry are flagged cached and records read by
            // readCachedFile are not. That flag later decides how the record is removed.
            cached: {
                String key = SqlStatement.getFirstCacheEntry(this.context, this.storageKey);
                if (key != null) {
                    String body = SqlStatement.readCacheEntry(this.context, this.storageKey, key);
                    record = new PendingRecord(key, body, true);
                    break cached;
                }
                key = SqlStatement.getFirstCached(this.context, this.storageKey);
                if (key != null) {
                    String body = SqlStatement.readCachedFile(this.context, this.storageKey, key);
                    record = new PendingRecord(key, body, false);
                }
            }

            if (record == null) {
                return;
            }

            boolean successful = false;
            String bodyString = record.body;
            int statusCode = 0;

            // An attempt that leaves retry false, by success or by a fatal exception, ends the
            // loop early; for example, responses 500, 500, 500 give three POSTs and then the
            // failure path below.
            for (int tries = 0; tries < 3; tries++) {
                HttpURLConnection client = null;
                PrintStream mailer = null;
                OutputStream mailConnection = null;
                BufferedReader responseReader = null;
                InputStreamReader responseStreamReader = null;
                InputStream responseStream = null;
                boolean retry = false;
                try {
                    String urlString = IntModUtil.buildUrl(this.context, this.body, this.deviceId, this.appKey);
                    URL url = new URL(urlString);

                    client = (HttpURLConnection) url.openConnection();
                    // Both timeouts are 30000 ms, so an attempt can wait about 30 seconds to
                    // connect and again per read.
                    client.setConnectTimeout(30000);
                    client.setReadTimeout(30000);
                    client.setRequestMethod("POST");
                    client.setUseCaches(false);
                    client.setDoOutput(true);
                    client.setDoInput(true);
                    client.setRequestProperty("Content-Type", "application/json; charset=utf-8");

                    String auth;
                    // The Authorization header is sent only when both username and password are
                    // set; user u and password p give Basic followed by the unwrapped Base64 of
                    // u:p.
                    if (this.username == null) {
                        auth = null;
                    } else {
                        if (this.password == null) {
                            auth = null;
                        } else {
                            String authString = this.username + ":" + this.password;
                            byte[] authBytes = authString.getBytes();
                            String encodedAuth = Base64.encodeToString(authBytes, Base64.NO_WRAP);
                            auth = "Basic " + encodedAuth;
                        }
                    }

                    if (auth != null) {
                        client.setRequestProperty("Authorization", auth);
                    }

                    // The body is written and its stream closed before connect and
                    // getResponseCode, which send the request and wait for the reply.
                    mailConnection = client.getOutputStream();
                    mailer = new PrintStream(mailConnection);
                    mailer.print(bodyString);
                    mailer.close();
                    mailConnection.close();

                    client.connect();
                    statusCode = client.getResponseCode();
                    responseStream = client.getInputStream();

                    responseStreamReader = new InputStreamReader(responseStream, "UTF-8");
                    responseReader = new BufferedReader(responseStreamReader);

                    String line;
                    // The response text is read to its end and discarded; only the status code
                    // decides the outcome.
                    do {
                        line = responseReader.readLine();
                    } while (line != null);

                    responseReader.close();
                    responseStreamReader.close();
                    responseStream.close();

                    if (statusCode == 200) {
                        successful = true;
                        deliverResult(record);
                    } else {
                        retry = true;
                    }
                } catch (MalformedURLException e) {
                    // These three failures set finished and leave retry false, so no further
                    // attempt is made for this record.
                    this.finished = true;
                } catch (ProtocolException e) {
                    this.finished = true;
                } catch (UnsupportedEncodingException e) {
                    this.finished = true;
                } catch (IOException e) {
                    // Other I/O failures, timeouts among them, mark the attempt for another try.
                    retry = true;
                } finally {
                    // Cleanup runs after every attempt even if the try block already closed the
                    // streams; a failure while closing also sets finished.
                    if (client != null) {
                        client.disconnect();
                    }
                    try {
                        if (mailer != null) {
                            mailer.close();
                        }
                        if (mailConnection != null) {
                            mailConnection.close();
                        }
                        if (responseReader != null) {
                            responseReader.close();
                        }
                        if (responseStreamReader != null) {
                            responseStreamReader.close();
                        }
                        if (responseStream != null) {
                            responseStream.close();
                        }
                    } catch (IOException e2) {
                        this.finished = true;
                    }

                    // A body that is not valid JSON is handled as delivered, so it leaves the queue
                    if (tries == 0) {
                        // Checked only on the first attempt; the break leaves the retry loop at
                        // once, even when that attempt asked for a retry.
                        try {
                            new JSONObject(bodyString);
                        } catch (JSONException e) {
                            deliverResult(record);
                            successful = true;
                            break;
                        }
                    }
                }

                if (!retry) {
                    break;
                }
            }

            if (!successful) {
                // A failed cache entry is re-read under the SqlStatement class lock and handed to
                // addCached before its old key is removed. A record read from a file is not
                // touched here.
                if (record.cached) {
                    Object lock = SqlStatement.class;
                    synchronized (lock) {
                        String key = record.key;
                        bodyString = SqlStatement.readCacheEntry(this.context, this.storageKey, key);
                        if (bodyString != null) {
                            SqlStatement.addCached(this.context, this.storageKey, bodyString);
                        }
                        SqlStatement.removeCached(this.context, this.storageKey, key);
                    }
                    if (this.listener != null) {
                        Boolean useBigQuery = ErrorInfoReporter.bigQueryEnabled;
                        // The logged status code is the last one read, and stays 0 if no response
                        // code was ever received.
                        Logger2.logError(4, "[BLE]", "ErrorInfo", RecordProtocolUtil.appendInt(statusCode, "onError in bigQueryCallback is Called with Error:"));
                    }
                }
                this.finished = true;
            }

            if (!this.finished) {
                continue;
            }

            break;
        }
    }

    /**
     * Removes a delivered record by key, from the cache when it is flagged cached and otherwise by
     * deleting its file. If any cache entry remains afterwards, finished is set, so run stops
     * after the current record.
     */
    public final void deliverResult(PendingRecord record) {
        String key = record.key;
        if (record.cached) {
            SqlStatement.removeCached(this.context, this.storageKey, key);
            if (this.listener != null) {
                Boolean useBigQuery = ErrorInfoReporter.bigQueryEnabled;
                Logger2.log(4, "[BLE]", "ErrorInfo", "onSuccess in bigQueryCallback is Called");
            }
        } else {
            SqlStatement.deleteFile(this.context, this.storageKey, key);
        }

        String nextKey = SqlStatement.getFirstCacheEntry(this.context, this.storageKey);
        if (nextKey != null) {
            this.finished = true;
        }
    }
}
