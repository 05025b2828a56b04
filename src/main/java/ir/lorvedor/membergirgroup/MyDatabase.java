/*
 * Stores login and key data in one SQLite file made of four tables: an auth table, a URL table,
 * per-phone account rows in rubika_accounts, and per-phone RSA key pairs in key_storage. onCreate
 * builds all four on a fresh install, and onUpgrade adds the tables an older file lacks. The auth
 * and URL methods treat the last row read as the current value: adding updates that row when one
 * exists and inserts otherwise. Accounts are matched by phone number when written, and read by
 * auth or by phone. generateKeyIfNeeded makes an RSA pair for a phone and either inserts it or
 * overwrites the stored one.
 */
package ir.lorvedor.membergirgroup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps SQLiteOpenHelper, which opens the file lazily on the first getReadableDatabase or
 * getWritableDatabase call and picks onCreate or onUpgrade by comparing the file's version with
 * DB_VERSION.
 */
public class MyDatabase extends SQLiteOpenHelper {
    private Context context;

    // name database
    private static final String DB_NAME = "hzs";
    // version database
    private static final int DB_VERSION = 3;
    // table
    private static final String TBL_NAME = "rubika";
    // column name
    private static final String COL_ID = "id";
    /**
     * With SELECT *, id is column 0 and auth is column 1; getUserId and getUserAuth read these by
     * position, so the column order in BUILD_QUERY must stay as it is.
     */
    private static final String COL_AUTH = "auth";
    // build query
    private static final String BUILD_QUERY = "CREATE TABLE IF NOT EXISTS " + TBL_NAME +
            " ( " +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
            COL_AUTH + " VARCHAR (200) NOT NULL" +
            ");";

    // table
    private static final String TBL_NAME_RUBIKA_URL = "rubika_url";
    // column name
    private static final String COL_ID_RUBIKA_URL = "id";
    /**
     * Same layout as the auth table: id at column 0 and the URL at column 1, read by position in
     * getRubikaUrlId and getRubikaUrl.
     */
    private static final String COL_RUBIKA_URL = "rubika_url";
    // build query
    private static final String BUILD_QUERY_RUBIKA_URL = "CREATE TABLE IF NOT EXISTS " + TBL_NAME_RUBIKA_URL +
            " ( " +
            COL_ID_RUBIKA_URL + " INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
            COL_RUBIKA_URL + " VARCHAR (200) NOT NULL" +
            ");";
    /**
     * phone_number has no UNIQUE constraint, so one row per phone holds only while every write
     * goes through insertOrUpdateRubikaAccount, which checks for an existing row first.
     */
    private static final String BUILD_QUERY_RUBIKA_ACCOUNTS = "CREATE TABLE IF NOT EXISTS rubika_accounts ( " +
            "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "phone_number TEXT NOT NULL, " +
            "auth TEXT NOT NULL, " +
            "user_guid TEXT NOT NULL, " +
            "first_name TEXT, " +
            "last_name TEXT " +
            ");";
    /**
     * Also lacks a unique phone_number; generateKeyIfNeeded keeps one row per phone by asking
     * hasAnyKey before choosing between insert and update.
     */
    private static final String BUILD_QUERY_PRIVATE_AND_PUBLIC_KEY =
            "CREATE TABLE IF NOT EXISTS key_storage ( id INTEGER PRIMARY KEY AUTOINCREMENT, phone_number TEXT NOT NULL," +
                    "private_key TEXT NOT NULL, public_key TEXT NOT NULL );";

    public MyDatabase(Context context) {
        // Raising DB_VERSION makes existing installs run onUpgrade on next open, so any new table
        // must be added to both onCreate and onUpgrade.
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The statements run in order inside one try, so if one throws, the tables after it are
        // skipped and the exception is only printed.
        try {
            db.execSQL(BUILD_QUERY);
            db.execSQL(BUILD_QUERY_RUBIKA_URL);
            db.execSQL(BUILD_QUERY_RUBIKA_ACCOUNTS);
            db.execSQL(BUILD_QUERY_PRIVATE_AND_PUBLIC_KEY);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    //INFO USER ACCOUNT
    // add info
    public long addUserInfo(String auth) {
        // Works as an upsert on the last row: empty table inserts and returns the new row id (or
        // -1 if the insert fails); otherwise, with row 5 present, row 5 gets the new auth and 5 is
        // returned again.
        Long id = getUserId();
        if (id == null) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COL_AUTH, auth);
            return db.insert(TBL_NAME, null, values);
        } else {
            updateUserInfo(id, auth);
            return getUserId();
        }
    }

    // get information
    public Cursor getUserInfo() {
        // The returned cursor stays open and sits before its first row; the caller must move it
        // and close it. An empty table gives null instead of an empty cursor.
        Cursor c = getReadableDatabase().rawQuery("SELECT * FROM " + TBL_NAME, null);
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        return c;
    }

    // update information
    public void updateUserInfo(Long id, String auth) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COL_AUTH, auth);
        // Only the row whose id matches changes; an id with no row updates nothing and raises no
        // error.
        db.update(TBL_NAME, values, COL_ID + " = ?", new String[]{String.valueOf(id)});
    }

    // delete info
    public void deleteUserInfo(int id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TBL_NAME, COL_ID + " = ?", new String[]{String.valueOf(id)});
    }

    // delete all info
    public void deleteUserAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties the table; with AUTOINCREMENT, rows added afterwards get ids past the highest
        // one used before, not 1 again.
        db.execSQL("delete from " + TBL_NAME);
    }

    // get user id
    public Long getUserId() {
        Cursor c = getReadableDatabase().rawQuery("SELECT * FROM " + TBL_NAME, null);
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        // With several rows, the last one the query returns is taken as current, matching how
        // getUserAuth picks its value.
        c.moveToLast();
        Long id = c.getLong(0);
        c.close();
        return id;
    }

    // get user auth
    public String getUserAuth() {
        Cursor c = getReadableDatabase().rawQuery("SELECT * FROM " + TBL_NAME, null);
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        c.moveToLast();
        // Column 1 is auth in the table's declared order.
        String auth = c.getString(1);
        c.close();
        return auth;
    }


    //INFO RUBIKA URL
    // delete all info
    public void deleteRubikaUrlAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TBL_NAME_RUBIKA_URL);
    }

    // add info
    public Long addRubikaUrlInfo(String rubikaUrl) {
        // Same upsert as addUserInfo: insert when the table is empty, otherwise rewrite the last
        // row and return its id.
        Long id = getRubikaUrlId();
        if (id == null) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COL_RUBIKA_URL, rubikaUrl);
            return db.insert(TBL_NAME_RUBIKA_URL, null, values);
        } else {
            updateRubikaUrlInfo(id, rubikaUrl);
            return getRubikaUrlId();
        }
    }

    public void updateRubikaUrlInfo(Long id, String rubikaUrl) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COL_RUBIKA_URL, rubikaUrl);
        // Matches on id only; a wrong id leaves the table unchanged.
        db.update(TBL_NAME_RUBIKA_URL, values, COL_ID_RUBIKA_URL + " = ?", new String[]{String.valueOf(id)});
    }

    // get url
    public String getRubikaUrl() {
        Cursor c = getReadableDatabase().rawQuery("SELECT * FROM " + TBL_NAME_RUBIKA_URL, null);
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        c.moveToLast();
        // Column 1 holds the URL; with several rows the last returned one is used.
        String rubikaUrl = c.getString(1);
        c.close();
        return rubikaUrl;
    }

    // get rubika url id
    public Long getRubikaUrlId() {
        Cursor c = getReadableDatabase().rawQuery("SELECT * FROM " + TBL_NAME_RUBIKA_URL, null);
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        c.moveToLast();
        Long id = c.getLong(0);
        c.close();
        return id;
    }

    /**
     * All five columns are written on both paths, so an update also overwrites first and last name
     * with null when null is passed.
     */
    public void insertOrUpdateRubikaAccount(String auth, String phoneNumber, String userGuid, String firstName, String lastName) {
        SQLiteDatabase db = this.getWritableDatabase();
        String checkQuery = "SELECT * FROM rubika_accounts WHERE phone_number=?";
        Cursor cursor = db.rawQuery(checkQuery, new String[]{phoneNumber});
        ContentValues values = new ContentValues();
        values.put("auth", auth);
        values.put("phone_number", phoneNumber);
        values.put("user_guid", userGuid);
        values.put("first_name", firstName);
        values.put("last_name", lastName);
        // Example: a second call with an already stored phone number takes the update branch and
        // replaces that row's auth and names, adding no row.
        if (cursor.getCount() > 0) {
            db.update("rubika_accounts", values, "phone_number=?", new String[]{phoneNumber});
        } else {
            db.insert("rubika_accounts", null, values);
        }
        cursor.close();
        db.close();
    }

    /**
     * Only the row count matters; selecting just id keeps the result small.
     */
    public boolean hasRubikaAccountByAuth(String authValue) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Query to check if a record with the given auth exists
        Cursor cursor = db.query(
                "rubika_accounts",
                new String[]{"id"},  // You can select any column here
                "auth = ?",         // WHERE clause
                new String[]{authValue},  // Arguments for the WHERE clause
                null,
                null,
                null
        );

        boolean exists = cursor.getCount() > 0;
        cursor.close();
        db.close();

        return exists;
    }

    public boolean deleteRubikaAccountByAuth(String authValue) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row carrying this auth, so true means at least one was deleted, not
        // exactly one.
        int deletedRows = db.delete("rubika_accounts", "auth=?", new String[]{authValue});
        db.close();
        return deletedRows > 0; // اگر چیزی حذف شد true برگردون
    }

    public boolean hasAnyRubikaAccountRecord() {
        SQLiteDatabase db = this.getReadableDatabase();
        // COUNT(*) returns one row even on an empty table, so moveToFirst succeeds and getInt(0)
        // reads 0 there.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM rubika_accounts", null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count > 0;
    }

    /**
     * Returns "" when no account has this auth. A missing first or last name is left out, so an
     * account without a last name gives "Ali".
     */
    public String getFullNameByAuth(String authValue) {
        String fullName = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(
                "rubika_accounts",
                new String[]{"first_name", "last_name"},
                "auth = ?",
                new String[]{authValue},
                null,
                null,
                null
        );
        // Only the first matching row is read if several accounts share this auth.
        if (cursor.moveToFirst()) {
            int firstNameIndex = cursor.getColumnIndex("first_name");
            int lastNameIndex = cursor.getColumnIndex("last_name");

            // اگر ستون‌ها در نتیجه کوئری موجود باشند
            if (firstNameIndex >= 0 && lastNameIndex >= 0) {
                String firstName = cursor.getString(firstNameIndex);
                String lastName = cursor.getString(lastNameIndex);
                // Example: first name null and last name "B" gives " B", which trim turns into
                // "B"; both null gives "".
                fullName = ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
            }
        }
        cursor.close();
        db.close();
        return fullName;
    }

    /**
     * Returns "" when no account has this auth, while getAuthByPhoneNumber returns null when
     * nothing matches, so callers must check each differently.
     */
    public String getPhoneNumberByAuth(String authValue) {
        String phoneNumber = "";
        // بازکردن دیتابیس برای خواندن
        SQLiteDatabase db = this.getReadableDatabase();
        // دستور SQL برای بررسی و دریافت شماره تلفن از جدول rubika_accounts
        String selectQuery = "SELECT phone_number FROM rubika_accounts WHERE auth=?";
        // اجرای دستور SQL
        Cursor cursor = db.rawQuery(selectQuery, new String[]{authValue});
        // بررسی نتیجه نشانگرگر
        if (cursor.moveToFirst()) {
            // دریافت شماره تلفن از نتیجه کوئری
            int phoneNumberColumnIndex = cursor.getColumnIndex("phone_number");
            if (phoneNumberColumnIndex >= 0) {
                phoneNumber = cursor.getString(phoneNumberColumnIndex);
            }
        }
        // بستن نشانگرگر و دیتابیس
        cursor.close();
        db.close();
        // برگرداندن شماره تلفن
        return phoneNumber;
    }

    public List<String> getAllPhoneNumbers() {
        List<String> phoneNumbers = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT phone_number FROM rubika_accounts", null);
        // Collects every row in query order; a phone stored twice appears twice in the list. An
        // empty table gives an empty list, not null.
        if (cursor.moveToFirst()) {
            do {
                int phoneNumberIndex = cursor.getColumnIndex("phone_number");
                if (phoneNumberIndex >= 0) {
                    String phoneNumber = cursor.getString(phoneNumberIndex);
                    phoneNumbers.add(phoneNumber);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return phoneNumbers;
    }

    /**
     * Gives the auth of the first row for this phone, or null if none exists.
     */
    public String getAuthByPhoneNumber(String phoneNumber) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(
                "rubika_accounts",
                new String[]{"auth"},
                "phone_number = ?",
                new String[]{phoneNumber},
                null,
                null,
                null
        );
        if (cursor.moveToFirst()) {
            int authIndex = cursor.getColumnIndex("auth");

            if (authIndex >= 0) {
                String auth = cursor.getString(authIndex);
                cursor.close();
                return auth;
            }
        }
        cursor.close();
        return null;
    }

    /**
     * Column 0 is user_guid because it is the only selected column; null stays when no row
     * matches.
     */
    public String getUserGuidFromAuth(String authValue) {
        String userGuid = null; // مقدار دیفالت
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT user_guid FROM rubika_accounts WHERE auth = ?", new String[]{authValue});
        if (cursor.moveToFirst()) {
            userGuid = cursor.getString(0); // ستون اول: user_guid
        }
        cursor.close();
        db.close();
        return userGuid;
    }

    public boolean hasAnyKey(String phone) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("key_storage", new String[]{"id"}, "phone_number = ?", new String[]{phone}, null, null, null);
        // True if at least one key row exists for this phone, whatever its contents.
        boolean hasKey = cursor.getCount() > 0;
        cursor.close();
        db.close();
        return hasKey;
    }

    /**
     * Inserts without checking for an existing row; generateKeyIfNeeded calls it only after
     * hasAnyKey returned false.
     */
    private void saveKeys(String phoneNumber, String publicKey, String privateKey) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("private_key", privateKey);
        cv.put("public_key", publicKey);
        cv.put("phone_number", phoneNumber);
        db.insert("key_storage", null, cv);
    }

    /**
     * Returns the stored text unchanged, still in the encoded form generateKeyIfNeeded wrote, or
     * null when the phone has no key row.
     */
    public String getPublicKey(String phone) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("key_storage", new String[]{"public_key"}, "phone_number = ?", new String[]{phone}, null, null, null);
        if (cursor.moveToFirst()) {
            int publicKeyIndex = cursor.getColumnIndex("public_key");

            if (publicKeyIndex >= 0) {
                String publicKey = cursor.getString(publicKeyIndex);
                cursor.close();
                return publicKey;
            }
        }
        cursor.close();
        return null;
    }

    /**
     * Returns the plain Base64 PKCS#8 text, or null when the phone has no key row.
     */
    public String getPrivateKey(String phone) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("key_storage", new String[]{"private_key"}, "phone_number = ?", new String[]{phone}, null, null, null);
        if (cursor.moveToFirst()) {
            int privateKeyIndex = cursor.getColumnIndex("private_key");

            if (privateKeyIndex >= 0) {
                String privateKey = cursor.getString(privateKeyIndex);
                cursor.close();
                return privateKey;
            }
        }

        cursor.close();
        return null;
    }

    public void generateKeyIfNeeded(String phone) {
        // A fresh key pair is made on every call: the first call for a phone inserts it, and each
        // later call replaces both stored keys with new ones.
        if (!hasAnyKey(phone)) {
            try {
                KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
                // Sets the RSA modulus size in bits for the generated pair.
                keyGen.initialize(1024);
                KeyPair keyPair = keyGen.generateKeyPair();
                PublicKey publicKey = keyPair.getPublic();
                PrivateKey privateKey = keyPair.getPrivate();
                // The public key is stored as X.509 bytes, Base64 with line breaks, then passed
                // through EncryptionHelper.encodeChars; the PKCS#8 private key as plain Base64.
                // Readers of key_storage must reverse these steps in this order.
                String encodedPublicKey = EncryptionHelper.encodeChars(Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT));
                String encodedPrivateKey = Base64.encodeToString(privateKey.getEncoded(), Base64.DEFAULT);
// ذخیره کلیدهای عمومی و خصوصی در جدول
                saveKeys(phone, encodedPublicKey, encodedPrivateKey);
            } catch (NoSuchAlgorithmException e) {
                // If RSA is unavailable, the trace is printed and nothing is stored for the phone.
                e.printStackTrace();
            }
        } else {
            try {
                KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
                keyGen.initialize(1024);
                KeyPair keyPair = keyGen.generateKeyPair();
                PublicKey publicKey = keyPair.getPublic();
                PrivateKey privateKey = keyPair.getPrivate();
                // Uses the same encoding as the insert branch, so both paths leave key_storage in
                // one format.
                String encodedPublicKey = EncryptionHelper.encodeChars(Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT));
                String encodedPrivateKey = Base64.encodeToString(privateKey.getEncoded(), Base64.DEFAULT);
                SQLiteDatabase db = getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("public_key", encodedPublicKey);
                cv.put("private_key", encodedPrivateKey);
                // Overwrites both keys on every key_storage row for this phone; the phone_number
                // column itself is left as it is.
                db.update("key_storage", cv, "phone_number = ?", new String[]{phone});
                db.close();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The checks run one after another: a version 1 file gets both tables, a version 2 file
        // only key_storage. IF NOT EXISTS makes either statement harmless if the table already
        // exists.
        if (oldVersion < 2) {
            db.execSQL(BUILD_QUERY_RUBIKA_ACCOUNTS);
        }
        if (oldVersion < 3) {
            db.execSQL(BUILD_QUERY_PRIVATE_AND_PUBLIC_KEY);
        }
    }
}
