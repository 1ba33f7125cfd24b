/*
 * Builds short alert records from incoming SMS, ringing-call broadcasts and status-bar
 * notifications, and packs them into a byte payload. Each from* factory takes the category and
 * notification ids from a NotifyItem and fills content with a contact name, phone number or
 * notification title. A factory returns null when the event should not produce an alert.
 * lookupContactName resolves a number through the contacts provider for both the SMS and call
 * paths, and toBytes turns an alert into two id bytes plus at most 18 text bytes.
 */
package com.elralor.sdk;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public final class NotificationAlert {
    /**
     * Created lazily by getInstance; volatile so the unlocked first check never sees a half-built
     * object.
     */
    public static volatile NotificationAlert instance;
    /**
     * Selects the toString layout: 0, 4 and 5 have their own labels, and any other value falls
     * back to Object.toString. The factories use 0, the five-argument constructor 2 and
     * getInstance 3.
     */
    public final int kind;
    public int categoryId;
    public int notificationId;
    public String content;

    public NotificationAlert(int kind) {
        this.kind = kind;
    }

    /**
     * Parameter order differs from field order: the text comes second and kind last.
     */
    public NotificationAlert(int categoryId, String textString,  int notificationId ,int kind) {
        this.kind = kind;
        this.categoryId = categoryId;
        this.notificationId = notificationId;
        this.content = textString;
    }

    public NotificationAlert(String content, int notificationIdentifier, int categoryId, int count, long updateTime) {
        this.kind = 2; this.content = content; this.notificationId = notificationIdentifier;
        this.categoryId = categoryId;
    }

    /**
     * Decodes each raw PDU from the "pdus" extra but uses only the first message's originating
     * address; content is the matching contact name, or the address itself when none matches.
     * Returns null with no extras, no pdus entry or an empty pdus array, which would otherwise
     * make messages[0] throw.
     */
    public static synchronized NotificationAlert fromSms(Context context, Intent intent, NotifyItem item) {
        if (intent.getExtras() == null)
            return null;

        Object[] extras = (Object[]) intent.getExtras().get("pdus");
        if (extras == null) return null;
        SmsMessage[] messages = new SmsMessage[extras.length];

        for (int i = 0; i < messages.length; i++) {
            messages[i] = SmsMessage.createFromPdu((byte[]) extras[i]);
        }
        if (messages.length == 0) {
            return null;
        }

        String contentData = lookupContactName(context, messages[0].getDisplayOriginatingAddress());
        if(contentData==null){
            contentData=messages[0].getDisplayOriginatingAddress();
        }

        return new NotificationAlert(item.category_id, contentData, item.notifi_id, 0);
    }

    /**
     * Only a RINGING state yields an alert. When the number extra is null or empty and
     * startTelephony is also RINGING, no alert is built; otherwise content is the contact name, or
     * the raw number when the lookup finds nothing.
     */
    public static synchronized NotificationAlert fromCall(Context context, Intent intent, NotifyItem item, String startTelephony) {

        final String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (!TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            return null;
        }

        final String numberFromExtras = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        if ((numberFromExtras == null || numberFromExtras.isEmpty())
                && TelephonyManager.EXTRA_STATE_RINGING.equals(startTelephony)) {
            return null;
        }

        String contactName = null;
        contactName = lookupContactName(context, numberFromExtras);
        if (contactName == null) {
            Logger2.error("[OHQ]", "OHQNewAlert", "contactName:", contactName);
            contactName = numberFromExtras ;

        }
        return new NotificationAlert(item.category_id, contactName, item.notifi_id, 0);
    }
    /**
     * Ungrouped notifications always yield an alert titled by EXTRA_TITLE. In a group only the
     * summary yields one, with the first of EXTRA_TEXT_LINES as content when present, else
     * EXTRA_TITLE; other group members return null.
     */
    public static synchronized NotificationAlert fromNotification(StatusBarNotification sbn,NotifyItem item) {
        String group = sbn.getNotification().getGroup();
        boolean add = false;
        String title = null;
        if (group != null) {
            // grouped notifications are only added for the group summary
            if ((sbn.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) == Notification.FLAG_GROUP_SUMMARY) {

                CharSequence[] cs = sbn.getNotification().extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);

                if (cs != null && cs.length > 0) {
                    title = cs[0].toString();

                }
                else {

                    title = sbn.getNotification().extras.getString(Notification.EXTRA_TITLE);
                }
                add = true;
            }
        } else {

            title = sbn.getNotification().extras.getString(Notification.EXTRA_TITLE);
            add = true;

        }
        if (add) {
            return new NotificationAlert(item.category_id, title, item.notifi_id, 0);

        }
        else {
            return null;
        }
    }
    /**
     * Returns the DISPLAY_NAME of the first PhoneLookup row for the URI-encoded number, or null
     * when context or number is null, no row matches, no cursor comes back, or contact access
     * throws a SecurityException.
     */
    public static String lookupContactName(Context context, String phoneNumber) {

        if (context == null || phoneNumber == null) {
            Logger2.logLevel(4, "[OHQ]", "OHQNewAlert", "argument is null");
            return null;
        }

        String contactName = null;
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(
                    Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)),
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                }

                cursor.close();
            } else {
                contactName = null;
            }
        } catch (SecurityException e) {
            Logger2.error("[OHQ]", "OHQNewAlert",e,e.getMessage());
            contactName = null;
        }

        return contactName;
    }

    /**
     * Double-checked creation of a shared kind-3 instance; it locks SingletonLock.class, not the
     * class monitor the static synchronized factories use.
     */
    public static NotificationAlert getInstance() {

        if (instance == null) {
            synchronized (SingletonLock.class) {
                if (instance == null) {
                    instance = new NotificationAlert(0x3);
                }
            }
        }
        return instance;
    }
    /**
     * Layout is [categoryId byte][notificationId byte][up to 18 UTF-8 bytes of content], and each
     * id keeps only its low 8 bits, so 300 becomes 44. Ids 1 and 2 with content "Hi" give {1, 2,
     * 'H', 'i'}; null content gives just the two id bytes. The 18-byte cut counts bytes, not
     * characters.
     */
    public byte[] toBytes(){
        byte[] output = new byte[]{};
        try {
            byte[] categoryIdByte = new byte[]{(byte) categoryId, (byte) notificationId };
            byte[] textByte;
            if (content != null) {
                textByte = content.getBytes("UTF8");
                if(textByte.length >18)
                {
                    // text is limited to 18 bytes
                    textByte = Arrays.copyOf(textByte, 18);
                }
            } else {
                textByte = null;
            }

            // with text, append it after the ids; otherwise only the ids are sent
            if (textByte != null) {
                byte[][] combine = new byte[][]{
                        categoryIdByte, textByte,
                };
                int size = 0;
                for (int i = 0; i < combine.length; i++) {
                    size += combine[i].length;
                }
                output = new byte[size];
                int cp = 0;
                for (int i = 0; i < combine.length; i++) {
                    byte[] data = combine[i];
                    System.arraycopy(data, 0, output, cp, data.length);
                    cp += data.length;
                }
            } else {
                output = categoryIdByte;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return output ;
    }
    @Override
    public String toString() {
        // Kinds 4 and 5 reuse the same three fields under other labels: categoryId as NO or
        // actionUuidCnt, content as ID or address, notificationId as age or aclConnectedCnt.
        switch (kind) {
            case 0: return "NewAlert{" +
                    "CategoryId=" + categoryId +
                    ", NotificationIdentifier=" + notificationId +
                    ", TextString=" + content + '}';

            case 4: return "User{" +
                    "NO=" + categoryId +
                    ", ID='" + content + '\'' +
                    ", age=" + notificationId + '}';

            case 5: return "DeviceInfo{" +
                    "address='" + content + '\'' +
                    ", actionUuidCnt=" + categoryId +
                    ", aclConnectedCnt=" + notificationId + '}';
            default: return super.toString();
        }
    }
}
