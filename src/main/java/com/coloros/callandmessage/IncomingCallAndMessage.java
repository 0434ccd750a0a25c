/*
 * Provides static helpers for incoming calls, ringtones, do-not-disturb and SMS, choosing between
 * a per-SIM-slot path and a single-line path. Platform checks (SDK level, multi-SIM system
 * features, telephony class presence) run once and are cached in static flag pairs, and many
 * public calls branch on them. Ringtone lookup runs getRing, then setRing, then getContactsRing
 * and getContactsGroup, then isNewDB. The chosen value passes through the shared static ring field
 * and group ids through mGroupIds, with fallback to system settings and bundled default files
 * checked by isUriFileExist. Zen-mode checks read the notification service config and query
 * contacts for the caller's number.
 */
package com.coloros.callandmessage;

import android.app.INotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.service.notification.ZenModeConfig;
import android.telephony.ColorOSTelephonyManager;
import android.telephony.SmsManager;
import android.util.Log;

import com.android.a.a.b_2;
import com.oppo.media.MediaFile;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class IncomingCallAndMessage {
    private static final String MODE_SMS = "sms_mode";
    private static final String MODE_TELEPHONE = "phone_mode";
    private static final String MSIM_TELEPHONY_SERVICE = "phone_msim";
    /**
     * Cached checks use a pair of flags: one records that the check ran, the other holds a
     * positive result, so a true answer returns at once and a false one returns early only where
     * the checked flag gets set.
     */
    private static boolean hasCheckedVersion = false;
    private static boolean hasCheckedVersionKK = false;
    private static boolean isCheckMTKMulSim = false;
    private static boolean isCheckVersion = false;
    private static boolean isDoubleSimVersion = false;
    private static boolean isMTKMulSim = false;
    private static boolean isSdkVersionForKK = false;
    private static boolean isSdkVersionForL = false;
    /**
     * Scratch list of group ids for the contact being looked up; getContactsGroup clears and
     * refills it and setRing reads it right after.
     */
    private static ArrayList<Long> mGroupIds = new ArrayList();
    /**
     * Result slot for ringtone lookup: setRing and its helpers write the contact or group ringtone
     * string here and getRing reads and overwrites it, so its value carries over between calls.
     */
    private static String ring = null;
    private static String TAG = "IncomingCallAndMessage";
    private static final String[] DATA_PROJECTION = new String[]{"data1"};
    private static final String[] RAWCONTACTS_PROJECTION = new String[]{"custom_ringtone"};
    /**
     * The group ringtone column differs by database layout; isNewDB chooses between these two
     * projections, and setRing reads column index 1 of either.
     */
    private static final String[] GROUP_PROJECTION = new String[]{"_id", "oppo_group_ring"};
    private static final String[] GROUP_PROJECTION_OLD = new String[]{"_id", "group_ring"};
    private static boolean isCheckTelephonyService = false;
    private static boolean hasTelephonyService = false;
    private static boolean isQualcommMulSim = false;
    private static boolean isCheckQualcommMulSim = false;

    /**
     * Returns the call state for one SIM slot, or -1 when a reflective or remote call fails. When
     * SDK_INT is above 18 (per isSdkVersionBeforKK) it asks ColorOSTelephonyManager directly;
     * otherwise on dual-SIM devices it looks up getCallStateGemini(int) by reflection on the
     * telephony service object, falling back to the slot-less getCallState if that method does not
     * exist.
     */
    public static int getSimStateGemini(Context context, int simSlot) {
        if (isSdkVersionBeforKK()) {
            return ColorOSTelephonyManager.getDefault(context).getCallStateGemini(simSlot);
        }

        if (isDoubleSimCardPhone(context)) {
            try {
                Method method = b_2.class.getMethod("getCallStateGemini", new Class[]{Integer.TYPE});
                return ((Integer) method.invoke(getTelephonyService(), new Object[]{Integer.valueOf(simSlot)})).intValue();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                try {
                    return getTelephonyService().getCallState();
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                    return -1;
                }
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
                return -1;
            } catch (IllegalArgumentException e3) {
                e3.printStackTrace();
                return -1;
            } catch (InvocationTargetException e4) {
                e4.printStackTrace();
                return -1;
            }
        }

        // Single-SIM devices ignore simSlot and report the one call state; a RemoteException gives
        // -1.
        try {
            return getTelephonyService().getCallState();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns true when SDK_INT is above 18, that is 19 or later. A true result is remembered in
     * isSdkVersionForKK; hasCheckedVersionKK then makes a false result stick too.
     */
    public static boolean isSdkVersionBeforKK() {
        if (isSdkVersionForKK) {
            return true;
        }
        if (hasCheckedVersionKK) {
            return false;
        }
        hasCheckedVersionKK = true;
        if (Build.VERSION.SDK_INT > 18) {
            isSdkVersionForKK = true;
            return true;
        }
        return false;
    }

    /**
     * True when SDK_INT is above 20 (21 or later), cached the same way as isSdkVersionBeforKK; the
     * prompt and zen-mode checks branch on it.
     */
    public static boolean isSdkVersionForL() {
        if (isSdkVersionForL) {
            return true;
        }
        if (hasCheckedVersion) {
            return false;
        }
        hasCheckedVersion = true;
        if (Build.VERSION.SDK_INT > 20) {
            isSdkVersionForL = true;
            return true;
        }
        return false;
    }

    /**
     * Requires a dual-SIM device plus ICC cards reported in both slot 0 and slot 1; the
     * short-circuit skips the card queries on single-SIM devices.
     */
    public static boolean hasInsertDoubleSimCards(Context context) {
        if (IncomingCallAndMessage.isDoubleSimCardPhone(context)
                && ColorOSTelephonyManager.getDefault(context).hasIccCardGemini(0)
                && ColorOSTelephonyManager.getDefault(context).hasIccCardGemini(1)) {
            return true;
        }
        return false;
    }

    /**
     * Checks slots 0 and 1 only; true if either reports a SIM.
     */
    public static boolean hasSimCardInsert(Context context) {
        if (ColorOSTelephonyManager.getDefault(context).isSimInsert(0) || ColorOSTelephonyManager.getDefault(context).isSimInsert(1)) {
            return true;
        }
        return false;
    }

    public static boolean hasSimCardInsert(Context context, int simId) {
        return ColorOSTelephonyManager.getDefault(context).isSimInsert(simId);
    }

    /**
     * Reads the system feature once; the answer is cached in isQualcommMulSim, with
     * isCheckQualcommMulSim marking that the lookup ran.
     */
    public static boolean hasQualcommMulSim(Context context) {
        if (isQualcommMulSim) {
            return true;
        }
        if (isCheckQualcommMulSim) {
            return false;
        }
        isQualcommMulSim = context.getPackageManager().hasSystemFeature("oppo.qualcomm.gemini.support");
        isCheckQualcommMulSim = true;
        return isQualcommMulSim;
    }

    /**
     * A slot with no SIM counts as inactive. With a SIM, activity comes from colorIsQcomSubActive,
     * and a RemoteException is treated as active.
     */
    public static boolean isSubSlotActive(Context context, int slot) {
        if (ColorOSTelephonyManager.getDefault(context).isSimInsert(slot)) {
            try {
                return ColorOSTelephonyManager.getDefault(context).colorIsQcomSubActive(slot);
            } catch (RemoteException e) {
                e.printStackTrace();
                return true;
            }
        }
        return false;
    }

    public static boolean hasMTKMulSim(Context context) {
        if (isMTKMulSim) {
            return true;
        }
        if (isCheckMTKMulSim) {
            return false;
        }
        isMTKMulSim = context.getPackageManager().hasSystemFeature("mtk.gemini.support");
        isCheckMTKMulSim = true;
        return isMTKMulSim;
    }

    /**
     * True when either the Qualcomm or the MTK multi-SIM feature is present. Only a positive
     * result sets isCheckVersion, so after a false result later calls repeat the two feature
     * checks, which are themselves cached.
     */
    public static boolean isDoubleSimCardPhone(Context context) {
        if (isDoubleSimVersion) {
            return true;
        }
        if (isCheckVersion) {
            return false;
        }
        if (hasQualcommMulSim(context) || hasMTKMulSim(context)) {
            isCheckVersion = true;
            isDoubleSimVersion = true;
            return true;
        }
        isDoubleSimVersion = false;
        return false;
    }

    /**
     * On SDK 21 and later the ColorOS prompt flag decides; earlier versions read the settings
     * through CheckSimCardSetting with the voice-call keys.
     */
    public static boolean isVoiceCallPromptEnabled(Context context) {
        boolean z = true;
        if (isSdkVersionForL()) {
            if (!ColorOSTelephonyManager.colorisVoicePromptEnabled(context)) {
                z = false;
            }
            return z;
        } else if (CheckSimCardSetting(context, "voice_call_sim_setting", "multi_sim_voice_prompt")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same split as isVoiceCallPromptEnabled, using the ColorOS SMS prompt flag or the SMS setting
     * keys.
     */
    public static boolean isSmsPromptEnabled(Context context) {
        boolean z = true;
        if (isSdkVersionForL()) {
            if (!ColorOSTelephonyManager.colorisSMSPromptEnabled(context)) {
                z = false;
            }
            return z;
        } else if (CheckSimCardSetting(context, "sms_sim_setting", "multi_sim_sms_prompt")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * MTK multi-SIM devices keep a long in Settings.System under mulsimSetting, and the prompt
     * counts as on only when it is -1; a missing setting leaves 0, so the option is off. Other
     * devices read an int from Settings.Global under sigsimSetting, where 0 or a missing value
     * means off and any other value means on. Example: MTK with value 2 gives false; non-MTK with
     * value 1 gives true.
     */
    private static boolean CheckSimCardSetting(Context context, String mulsimSetting, String sigsimSetting) {
        boolean isOptionOn = true;
        int promptState = 0;
        long simSetting = 0;
        if (hasMTKMulSim(context)) {
            try {
                simSetting = Settings.System.getLong(context.getContentResolver(), mulsimSetting);
            } catch (Settings.SettingNotFoundException snfe) {
                Log.i("isPromptEnabled", "Settings Exception Reading Dual Sim Voice Prompt Values");
            }
            if (simSetting != -1) {
                isOptionOn = false;
            }
        } else {
            try {
                promptState = Settings.Global.getInt(context.getContentResolver(), sigsimSetting);
            } catch (Settings.SettingNotFoundException e) {
                Log.i("isPromptEnabled", "Settings Exception Reading Dual Sim Voice Prompt Values");
            }
            if (promptState == 0) {
                isOptionOn = false;
            }
        }
        Log.i("isPromptEnabled", "Prompt option:" + isOptionOn);
        return isOptionOn;
    }

    /**
     * Returns null before SDK 21. Otherwise it fetches the config from the notification service
     * binder, and any failure yields a freshly constructed ZenModeConfig instead of null.
     */
    private static ZenModeConfig getZenModeConfig() {
        if (!isSdkVersionForL()) {
            return null;
        }
        INotificationManager noMan = INotificationManager.Stub.asInterface(ServiceManager.getService("notification"));
        try {
            return noMan.getZenModeConfig();
        } catch (Exception e) {
            Log.w(TAG, "Error calling NoMan");
            return new ZenModeConfig();
        }
    }

    public static boolean isZenModeNoInterruption(Context context) {
        return isZenMode(context, 2);
    }

    public static boolean isZenModeOff(Context context) {
        return isZenMode(context, 0);
    }

    /**
     * Compares Settings.Global zen_mode, which defaults to 0 when unset, with the requested mode.
     * It is false before SDK 21, so isZenModeOff is also false there.
     */
    public static boolean isZenMode(Context context, int mode) {
        if (isSdkVersionForL() && Settings.Global.getInt(context.getContentResolver(), "zen_mode", 0) == mode) {
            return true;
        }
        return false;
    }

    /**
     * Decides whether a call or message from phoneNumber may interrupt. Devices before SDK 21, zen
     * mode off, or a null number or key all allow it.
     */
    public static boolean isZenModeContact(Context context, String phoneNumber, String keyZenmode) {
        boolean allowByFrom = false;
        if (!isSdkVersionForL() || isZenModeOff(context)) {
            return true;
        }
        if (phoneNumber == null || keyZenmode == null) {
            return true;
        }
        // keyZenmode picks which allow flag applies; a key other than the two mode constants
        // leaves allowByMode false, and the result is false.
        ZenModeConfig zenModeConfig = getZenModeConfig();
        boolean allowByMode = false;
        if (MODE_TELEPHONE.equals(keyZenmode)) {
            allowByMode = zenModeConfig.allowCalls;
        } else if (MODE_SMS.equals(keyZenmode)) {
            allowByMode = zenModeConfig.allowMessages;
        }
        if (zenModeConfig == null || !allowByMode) {
            return false;
        }
        Log.i(TAG, "allowFromContact: " + zenModeConfig.allowFrom);
        // allowFrom 0 admits anyone, 1 requires the number to be a contact, and 2 requires a
        // starred contact; any other value yields false through allowByFrom.
        switch (zenModeConfig.allowFrom) {
            case 0:
                return true;
            case 1:
                return isContactNumber(context, phoneNumber);
            case 2:
                return isStarredContactNumber(context, phoneNumber);
            default:
                return allowByFrom;
        }
    }

    // Matches the number as stored or with the +86 country prefix.
    private static boolean isContactNumber(Context context, String addr) {
        boolean hasFound = false;
        // Any row matching either form counts; the cursor is closed in finally even if moveToFirst
        // throws.
        Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{"display_name", "raw_contact_id"}, "data1 = ? or data1 = ?",
                new String[]{addr, "+86" + addr}, null);
        try {
            if (c != null && c.moveToFirst()) {
                hasFound = true;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        Log.i(TAG, "isContactNumber hasFound" + hasFound);
        return hasFound;
    }

    /**
     * Same lookup as isContactNumber with an extra starred filter, so only starred contacts match.
     */
    private static boolean isStarredContactNumber(Context context, String addr) {
        boolean hasFound = false;
        Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{"display_name", "raw_contact_id"}, "starred = 1 and (data1 = ? or data1 = ?)",
                new String[]{addr, "+86" + addr}, null);
        try {
            if (c != null && c.moveToFirst()) {
                hasFound = true;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        Log.i(TAG, "isStarredContactNumber hasFound" + hasFound);
        return hasFound;
    }

    /**
     * Slot-less answer through the telephony service; a RemoteException is printed and swallowed.
     */
    public static void answerCall() {
        try {
            getTelephonyService().answerRingingCall();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Above SDK 18 the slot-aware ColorOS call is used; below that, simSlot only appears in the
     * log and the slot-less answerCall runs.
     */
    public static void answerCall(Context context, int simSlot) {
        Log.i(TAG, "answerCall" + simSlot);
        if (isSdkVersionBeforKK()) {
            ColorOSTelephonyManager.getDefault(context).answerRingingCallGemini(simSlot);
        } else {
            answerCall();
        }
    }

    /**
     * A RemoteException is printed and ignored, so callers get no signal of failure.
     */
    public static void endCall() {
        try {
            getTelephonyService().a();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors answerCall(Context, int): the slot-aware ColorOS call above SDK 18, otherwise the
     * slot-less endCall.
     */
    public static void endCall(Context context, int simSlot) {
        Log.i(TAG, "endCall" + simSlot);
        if (isSdkVersionBeforKK()) {
            ColorOSTelephonyManager.getDefault(context).endCallGemini(simSlot);
        } else {
            endCall();
        }
    }

    public static Ringtone getRingtone(Context context, Uri uri) {
        return RingtoneManager.getRingtone(context, uri);
    }

    /**
     * Resolves the ringtone for a caller in priority order: contact ringtone, then group ringtone
     * (both through setRing), then the system setting for the slot, then a default file. Values
     * naming the generic system ringtone settings URIs are cleared so that the slot-specific
     * setting is used instead.
     */
    public static Uri getRing(Context context, long contactId, int simSlot) {
        setRing(context, contactId);
        if (ring != null && ring.equals("content://settings/system/ringtone")) {
            ring = null;
        }
        if (ring != null && ring.equals("content://settings/system/ringtone_sim2")) {
            ring = null;
        }
        Log.i(TAG, "Ringtone" + ring);
        if (ring == null) {
            // Only slots 0 and 1 have a settings key; for any other slot ring stays null and the
            // SIM1 default below is returned.
            if (simSlot == 0) {
                ring = Settings.System.getString(context.getContentResolver(), "ringtone");
                Log.i(TAG, "sim1 Ringtone" + ring);
            }
            if (simSlot == 1) {
                ring = Settings.System.getString(context.getContentResolver(), "ringtone_sim2");
                Log.i(TAG, "sim2 Ringtone" + ring);
            }
        }
        if (ring == null) {
            return simSlot == 1 ? getDefaultRingUriForSIM2(context) : getDefaultRingUri(context);
        }
        // Example: a contact ring whose file was deleted fails isUriFileExist, so slot 1 falls
        // back to getDefaultRingUriForSIM2. For a slot other than 0 or 1, the unverified parsed
        // URI is returned.
        Uri ringPath = Uri.parse(ring);
        if (isUriFileExist(ringPath, context)) {
            return ringPath;
        }
        if (simSlot == 0) {
            ringPath = getDefaultRingUri(context);
        } else if (simSlot == 1) {
            ringPath = getDefaultRingUriForSIM2(context);
        }
        return ringPath;
    }

    /**
     * Uses the platform default ringtone when it opens as a file, else a fixed bundled ogg path
     * that is not itself checked.
     */
    public static Uri getDefaultRingUri(Context context) {
        Uri ringPath = MediaFile.getDefaultRingtoneUri(context);
        if (ringPath == null || !isUriFileExist(ringPath, context)) {
            ringPath = Uri.parse("file:///system/media/audio/ringtones/ringtone_001.ogg");
        }
        return ringPath;
    }

    /**
     * SIM2 counterpart of getDefaultRingUri, with its own bundled fallback file.
     */
    public static Uri getDefaultRingUriForSIM2(Context context) {
        Uri ringPath = MediaFile.getDefaultRingtoneUriSIM2(context);
        if (ringPath == null || !isUriFileExist(ringPath, context)) {
            ringPath = Uri.parse("file:///system/media/audio/ringtones/ringtone_002.ogg");
        }
        return ringPath;
    }

    /**
     * Tests existence by opening the URI for reading and closing it at once. A URI without a
     * scheme is rejected before any I/O. A default ringtone URI is first replaced by the actual
     * ringtone it points to, so the check is made on the underlying target. Any exception while
     * opening counts as not existing.
     */
    public static boolean isUriFileExist(Uri uri, Context context) {
        if (uri.getScheme() == null) {
            return false;
        }
        boolean exist = false;
        int type = RingtoneManager.getDefaultType(uri);
        if (type != -1) {
            Uri defaultUri = RingtoneManager.getActualDefaultRingtoneUri(context, type);
            if (defaultUri != null) {
                uri = defaultUri;
            }
        }
        AssetFileDescriptor afd = null;
        ContentResolver resolver = context.getContentResolver();
        try {
            afd = resolver.openAssetFileDescriptor(uri, "r");
            if (afd != null) {
                afd.close();
                exist = true;
            }
        } catch (SecurityException ex) {
            Log.i(TAG, "can not open uri file. SecurityException " + ex);
        } catch (IOException ex2) {
            Log.i(TAG, "can not open uri file. IOException " + ex2);
        } catch (Exception ex3) {
            Log.i(TAG, "can not open uri file. Exception " + ex3);
        }
        return exist;
    }

    /**
     * Reads custom_ringtone of the raw contact with this id into ring. ring is assigned only when
     * a row exists, and it becomes null when the column is null.
     */
    private static void getContactsRing(ContentResolver resolver, long id) {
        Cursor c = resolver.query(ContactsContract.RawContacts.CONTENT_URI, RAWCONTACTS_PROJECTION, "_id=?", new String[]{Long.toString(id)}, null);
        if (c != null) {
            try {
                if (c.moveToNext()) {
                    ring = c.getString(0);
                }
            } finally {
                c.close();
            }
        }
    }

    /**
     * Fills mGroupIds with the data1 value of every group_membership row for the raw contact,
     * which holds the group row id.
     */
    private static void getContactsGroup(ContentResolver resolver, long id) {
        mGroupIds.clear();
        Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, DATA_PROJECTION, "mimetype=? and raw_contact_id=?", new String[]{"vnd.android.cursor.item/group_membership", Long.toString(id)}, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    mGroupIds.add(Long.valueOf(c.getLong(0)));
                }
            } finally {
                c.close();
            }
        }
    }

    /**
     * A contactId of 0 means no contact and clears ring. A contact ring that is set and is not the
     * generic system ringtone is kept; otherwise group ringtones are consulted.
     */
    private static void setRing(Context context, long contactId) {
        if (contactId == 0) {
            ring = null;
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        getContactsRing(resolver, contactId);
        if (ring == null || ring.equals("content://settings/system/ringtone")) {
            getContactsGroup(resolver, contactId);
            // With no group memberships, ring keeps the contact value, which may be null or the
            // system URI that getRing later clears.
            if (mGroupIds == null || mGroupIds.isEmpty()) {
                return;
            }
            StringBuilder whereClause = new StringBuilder();
            whereClause.append("_id");
            whereClause.append(" IN ");
            whereClause.append(buildIdsStringForSQLQuery(mGroupIds));
            String str2 = whereClause.toString();
            String[] strArr = isNewDB(resolver) ? GROUP_PROJECTION : GROUP_PROJECTION_OLD;
            // Rows come back sorted by _id and each non-null group ring overwrites the previous
            // one, so the highest-id group with a ring wins. Example: groups 3 and 7 both with
            // rings give group 7's ring. If every group ring is null, ring keeps the contact
            // value.
            Cursor c = context.getContentResolver().query(ContactsContract.Groups.CONTENT_URI, strArr, str2, null, "_id");
            if (c == null) {
                return;
            }
            while (c.moveToNext()) {
                if (!c.isNull(1)) {
                    ring = c.getString(1);
                }
            }
            c.close();
        }
    }

    // The newer contacts database stores the group ringtone in "oppo_group_ring".
    private static boolean isNewDB(ContentResolver resolver) {
        // Probes the groups table by selecting all columns and scanning their names; a null cursor
        // means the old layout is assumed.
        boolean isNew = false;
        Cursor c = resolver.query(ContactsContract.Groups.CONTENT_URI, null, null, null, null);
        if (c != null) {
            String[] columns = c.getColumnNames();
            try {
                for (String column : columns) {
                    if (column.equals("oppo_group_ring")) {
                        isNew = true;
                        break;
                    }
                }
            } finally {
                c.close();
            }
        }
        return isNew;
    }

    /**
     * Expects a non-empty list: each id is followed by a comma and the last comma is trimmed, so
     * [3, 7] builds "(3,7," and then "(3,7)". setRing returns before calling this when the list is
     * empty.
     */
    private static String buildIdsStringForSQLQuery(ArrayList<Long> mGroupIds) {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        int GroupCount = mGroupIds.size();
        for (int i = 0; i != GroupCount; i++) {
            sb.append(((Long) mGroupIds.get(i)).longValue());
            sb.append(",");
        }
        sb.setLength(sb.length() - 1);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Silences only when the service reports ringing; a null service skips the call.
     */
    public static void silenceInComingRing() {
        b_2 phone = getTelephonyService();
        if (phone != null) {
            try {
                if (phone.isRinging()) {
                    phone.silenceRinger();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Above SDK 18 the given slot is silenced if it is ringing, otherwise the slot-less silence
     * runs; below that only the slot-less path exists.
     */
    public static void silenceInComingRing(Context context, int simSlot) {
        if (isSdkVersionBeforKK()) {
            if (ColorOSTelephonyManager.getDefault(context).isRingingGemini(simSlot)) {
                ColorOSTelephonyManager.getDefault(context).silenceRingerGemini(simSlot);
            } else {
                silenceInComingRing();
            }
        } else {
            silenceInComingRing();
        }
    }

    public static boolean showCallScreen(Context context, int simSlot) {
        return ColorOSTelephonyManager.getDefault(context).showCallScreenGemini(simSlot);
    }

    /**
     * Maps the slot to a subscription id, then gets the per-subscription SmsManager by reflection:
     * the parameter type is int above SDK 21 and long otherwise. Invoking with an Integer works
     * for both, because Method.invoke widens the unboxed int to long.
     */
    public static void sendTextMessage(Context context, int simSlot, String strDest, String text) {
        int subId = ColorOSTelephonyManager.colorgetSubId(context, simSlot);
        SmsManager smsm = null;
        try {
            Method method;
            if (Build.VERSION.SDK_INT > 21) {
                method = SmsManager.class.getMethod("getSmsManagerForSubscriber", new Class[]{Integer.TYPE});
            } else {
                method = SmsManager.class.getMethod("getSmsManagerForSubscriber", new Class[]{Long.TYPE});
            }
            smsm = (SmsManager) method.invoke(null, new Object[]{Integer.valueOf(subId)});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
        }
        Log.i(TAG, "sendMulSim subId[0] =" + subId);
        // Any reflection failure leaves smsm null, and the message is dropped after logging rather
        // than sent on another subscription.
        if (smsm == null) {
            Log.w(TAG, "no SmsManager for subId " + subId);
            return;
        }
        // Sends as a single part with no sent or delivery intents, so the caller gets no delivery
        // status.
        smsm.sendTextMessage(strDest, null, text, null, null);
    }

    /**
     * True when a ColorOS manager exists and ColorOSTelephonyManager declares a public method
     * named methodFlag taking one ColorOSTelephonyManager argument.
     */
    static boolean hasTelephonyMethod(Context context, String methodFlag) {
        if (ColorOSTelephonyManager.getDefault(context) != null) {
            try {
                ColorOSTelephonyManager.class.getMethod(methodFlag, new Class[]{ColorOSTelephonyManager.class});
                return true;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The checked flag is set before the class lookup, so a ClassNotFoundException is cached as a
     * lasting false.
     */
    static boolean hasTelephonyService() {
        if (hasTelephonyService) {
            return true;
        }
        if (isCheckTelephonyService) {
            return false;
        }
        try {
            isCheckTelephonyService = true;
            Class.forName("com.android.internal.telephony$msim$ITelephonyMSim");
            hasTelephonyService = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return hasTelephonyService;
    }

    /**
     * Built from the phone service binder on each call; nothing is cached.
     */
    static b_2 getTelephonyService() {
        return b_2.a_2.a(ServiceManager.checkService("phone"));
    }
}
