/*
 * Stand-in for the device's contacts provider (Robolectric has none): it holds the contacts that a
 * test or the start command adds, answers PhoneLookup by number and serves display photos.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps contacts in three parallel lists, where a contact's id is its list position plus one.
 * query answers only phone_lookup paths and ignores selection and sort order. Unlike the system
 * contacts provider, insert, update and delete throw here.
 */
public class ContactsStandIn extends ContentProvider {

    private final List<String> names = new ArrayList<>();
    private final List<String> numbers = new ArrayList<>();
    private final List<File> photos = new ArrayList<>();

    /** Registers a new, empty provider on the contacts authority. */
    public static ContactsStandIn install() {
        return Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
    }

    /** Adds a contact; photo may be null. Returns its contact id. */
    public long add(String name, String number, byte[] photo) throws IOException {
        File file = null;
        if (photo != null) {
            file = File.createTempFile("photo", ".png", getContext().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(photo);
            }
        }
        names.add(name);
        numbers.add(number);
        photos.add(file);
        return names.size();
    }

    /** content://com.android.contacts/phone_lookup/NUMBER: display_name and _id of each match. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"phone_lookup".equals(uri.getPathSegments().get(0))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        String number = uri.getLastPathSegment();
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < numbers.size(); i++) {
            if (!PhoneNumberUtils.compare(number, numbers.get(i))) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                if (ContactsContract.PhoneLookup.DISPLAY_NAME.equals(projection[c])) {
                    row[c] = names.get(i);
                } else if (ContactsContract.PhoneLookup._ID.equals(projection[c])) {
                    row[c] = i + 1;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    /** content://com.android.contacts/contacts/ID/display_photo: the photo, as the system's. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> path = uri.getPathSegments();
        int index = Integer.parseInt(path.get(1)) - 1;
        if (!"contacts".equals(path.get(0)) || index < 0 || index >= photos.size() || photos.get(index) == null) {
            throw new FileNotFoundException("No photo for " + uri);
        }
        return ParcelFileDescriptor.open(photos.get(index), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Always null in this stub, whereas the system contacts provider returns a MIME type for
        // the URIs it knows.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
