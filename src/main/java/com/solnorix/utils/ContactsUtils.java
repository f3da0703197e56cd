/*
 * Reads contact names and phone numbers from the device address book and the SIM card through
 * content-provider queries. readAllContacts merges the two lists. Every query closes its cursors
 * in finally blocks, and a SecurityException is recorded through permissionTrack instead of being
 * thrown. getContactPhone reads one contact row from a caller's cursor, returns that contact's
 * number as digits only, and closes the caller's cursor.
 */
package com.solnorix.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.solnorix.utils.io.IoUtil;

import analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContactsUtils {
    /**
     * The constructor is public but always throws, so the class cannot be instantiated.
     */
    public ContactsUtils() {
        throw new AssertionError("Don't instance! ");
    }

    /**
     * Returns null when both sources are null or empty; otherwise the list holds phone-book
     * contacts first, then SIM contacts.
     */
    public static List<Contacts> readAllContacts(Context context) {
        List<Contacts> phoneContacts = getPhoneContacts(context);
        List<Contacts> simContacts = getSimContacts(context);
        if ((phoneContacts == null || phoneContacts.isEmpty()) && (simContacts == null || simContacts.isEmpty())) {
            return null;
        }
        List<Contacts> result = new ArrayList<>();
        if (phoneContacts != null && !phoneContacts.isEmpty()) {
            result.addAll(phoneContacts);
        }
        if (simContacts != null && !simContacts.isEmpty()) {
            result.addAll(simContacts);
        }
        return result;
    }

    /**
     * On older versions the close is wrapped so any exception, including the one from a null
     * cursor, is only printed.
     */
    public static void closeCursor(Cursor cursor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            IoUtil.closeQuietly(cursor);
        } else {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects a cursor positioned on a row of the Contacts table, and always closes it, so the
     * caller must not use it afterwards. Returns an empty string for null arguments or a contact
     * with no phone.
     */
    public static String getContactPhone(Cursor cursor, Context context) {
        String phoneResult = "";
        if (context == null || cursor == null) {
            return phoneResult;
        }
        try {
            int phoneColumn = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
            int phoneNum = cursor.getInt(phoneColumn);
            if (phoneNum > 0) {
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                LogUtil.v("phone", "====username:" + name);
                Cursor phones = null;
                try {
                    phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                    if (phones != null && phones.moveToFirst()) {
                        // Each row overwrites the result, so when a contact has several numbers
                        // only the last one is returned.
                        while (!phones.isAfterLast()) {
                            String phoneNumer = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phoneResult = phoneNumer;
                            phones.moveToNext();
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                } finally {
                    closeCursor(phones);
                }

            }
        } catch (SecurityException ex) {
            // With the permission missing, the denial is tracked and the result stays empty.
            permissionTrack();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        if (phoneResult != null) {
            // Every non-digit character is removed: "(010) 555-1234" becomes "0105551234".
            Pattern p = Pattern.compile("[^0-9]");
            Matcher m = p.matcher(phoneResult);
            phoneResult = m.replaceAll("").trim();
        }
        return phoneResult;
    }

    public static List<Contacts> getPhoneContacts(Context context) {
        if (context == null) {
            return null;
        }
        List<Contacts> contactsList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                int contactIndex = 0;
                int nameIndex = 0;
                // Column indexes are looked up only when rows exist; with zero rows the loop below
                // never runs, so the default 0 is never used.
                if (cursor.getCount() > 0) {
                    contactIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                    nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                }

                // One extra phone query per contact, filtered on that contact's id.
                while (cursor.moveToNext()) {
                    Contacts contact = new Contacts();
                    String contactId = cursor.getString(contactIndex);
                    contact.setName(cursor.getString(nameIndex));

                    Cursor phones = null;
                    try {
                        phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                        if (phones != null) {
                            int phoneNumberIndex = 0;
                            if (phones.getCount() > 0) {
                                phoneNumberIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            }
                            StringBuilder sb = new StringBuilder();
                            while (phones.moveToNext()) {
                                String phoneNumer = phones.getString(phoneNumberIndex);
                                // Numbers are joined with commas and the trailing comma is cut
                                // below: "111" and "222" become "111,222".
                                sb.append(phoneNumer);
                                sb.append(',');
                            }
                            // Contacts without any phone number are left out of the list.
                            if (sb.length() > 0) {
                                contact.setPhone(sb.substring(0, sb.length() - 1));
                                contactsList.add(contact);
                            }
                        }
                    } catch (SecurityException ex) {
                        // A permission failure on one contact's numbers is tracked, and the loop
                        // carries on with the next contact.
                        permissionTrack();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        closeCursor(phones);
                    }

                }
            } else {
                // A null cursor gives null, but an exception later returns the contacts gathered
                // so far, possibly an empty list.
                return null;
            }
        } catch (SecurityException ex) {
            permissionTrack();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return contactsList;
    }

    /**
     * Records a "permission_track" event labelled "read_contacts" whenever a contacts query is
     * denied.
     */
    public static void permissionTrack() {
        AnalyticsTracker.getInstance().track("permission_track",
                "read_contacts", null);
    }

    public static List<Contacts> getSimContacts(Context context) {
        if (context == null) {
            return null;
        }
        // The SIM card's contact list is read through this content URI.
        Uri uri = Uri.parse("content://icc/adn");
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                List<Contacts> contactList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // Columns are read by position, name first and number second, not by column
                    // name.
                    String name = cursor.getString(0);
                    String number = cursor.getString(1);
                    // SIM entries whose number is empty or only whitespace are skipped.
                    if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(number.trim())) {
                        Contacts contact = new Contacts();
                        contact.setName(name);
                        contact.setPhone(number);
                        contactList.add(contact);
                    }
                }
                return contactList;
            } else {
                return null;
            }
        } catch (SecurityException e) {
            permissionTrack();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Checks for null and for an already closed cursor before closing.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception; both permission and other failures return null.
        return null;
    }
}
