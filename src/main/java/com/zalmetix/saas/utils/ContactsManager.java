/*
 * Reads every phone row from the system contacts provider, sorted by display name, and turns each
 * distinct normalized number into a PhoneBookBean carrying the name, number and photo thumbnail
 * URI. The LinkedHashMap keeps the first contact seen for each number, in name order.
 */
package com.zalmetix.saas.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.zalmetix.saas.entity.PhoneBookBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取手机通讯录: one entry per phone number, with the contact's name and photo. Needs the
 * READ_CONTACTS permission; without it the query throws.
 */
public class ContactsManager {

    private final ContentResolver contentResolver;

    public ContactsManager(Context context) {
        // Only the ContentResolver is kept, not the Context.
        this.contentResolver = context.getContentResolver();
    }

    public List<PhoneBookBean> getContactsList() {
        // Keyed by number so a number stored twice shows once.
        Map<String, PhoneBookBean> contacts = new LinkedHashMap<>();
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI
        };
        Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        // With no cursor to read, an empty list is returned.
        if (cursor == null) {
            return new ArrayList<>();
        }
        try {
            while (cursor.moveToNext()) {
                // Columns are read by index in projection order: name, number, photo.
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                String photo = cursor.getString(2);
                if (number == null) {
                    continue;
                }
                // Spaces, dashes and the +86 prefix are dropped, leaving the plain number.
                number = number.replaceAll("[\\s-]", "");
                // For example, "+86 123-4567-8901" becomes "12345678901".
                if (number.startsWith("+86")) {
                    number = number.substring(3);
                }
                // A number made only of spaces or dashes becomes empty and is skipped. For a
                // repeated number, the contact earlier in name order is kept.
                if (number.isEmpty() || contacts.containsKey(number)) {
                    continue;
                }
                PhoneBookBean bean = new PhoneBookBean();
                bean.setName(name);
                bean.setCellphone(number);
                bean.setAvatar(photo);
                contacts.put(number, bean);
            }
        } finally {
            // Closed in finally, so a failing row read still releases the cursor.
            cursor.close();
        }
        // The values come out in insertion order, which is name order.
        return new ArrayList<>(contacts.values());
    }
}
