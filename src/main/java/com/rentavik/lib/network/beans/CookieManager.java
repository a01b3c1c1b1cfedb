/*
 * Keeps an in-memory map of cookies keyed by name, mirrors it into a SQLite table, and returns the
 * cookies not yet expired. initCookieManager must be called first: it loads the stored JSON rows
 * on a background thread, then sets isReady and wakes any waiting callers. The public read and
 * write methods throw if init was never started, and otherwise wait on the class monitor until
 * loading has finished. Expired cookies leave the map during getValidCookies, and their rows are
 * deleted asynchronously on the same executor.
 */
package com.rentavik.lib.network.beans;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rentavik.lib.util.Logger;
import com.rentavik.lib.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Class for storing and managing cookies
 *
 */
public final class CookieManager {

	private static final Logger LOG = Logger.getInstance();
	/**
	 * Values pair each cookie with an absolute expiration time. The map is filled by the init
	 * thread before isReady is set; after that it is touched only from the static synchronized
	 * methods.
	 */
	private static final Map<String, CookieHolderWrapper> COOKIES = new HashMap<String, CookieHolderWrapper>(26);
	private static final String TAG = "CookieManager";
	private static final Executor EXECUTOR = Executors.newCachedThreadPool();
	/**
	 * The class object is also the wait/notify monitor. The static synchronized callers already
	 * hold it, which LOCK.wait() requires.
	 */
	private static final Class<CookieManager> LOCK = CookieManager.class;
	private static volatile boolean isReady = false;
	/**
	 * Never reset, so every call to initCookieManager after the first is ignored.
	 */
	private static volatile boolean isInitStarted = false;
	/**
	 * Assigned on the init thread before isReady becomes true; callers use it only after
	 * waitForReadyState.
	 */
	private static CookiePersistanceManager cookieDBHelper = null;

	private CookieManager() {
		//utility class
	}

	/**
	 * Method for getting valid (i.e. not expired) cookies from cache
	 * @return - valid cookies
	 */
	public static synchronized CookieHolder[] getValidCookies() {
		checkManager();
		waitForReadyState();
		CookieHolder[] result = null;
		if(!COOKIES.isEmpty()){
			long now = System.currentTimeMillis();
			Iterator<Map.Entry<String, CookieHolderWrapper>> i = COOKIES.entrySet().iterator();
			while(i.hasNext()){
				Map.Entry<String, CookieHolderWrapper> next = i.next();
				CookieHolderWrapper value = next.getValue();
				// Strict comparison, so a cookie whose expiration equals now is kept. Example:
				// max-age 60 stored at 1,000,000 ms expires at 1,060,000 and is removed on the
				// first call after that.
				if(value.getExpirationTime() < now){
					i.remove(); //cleaning cookies cache
					cookieDBHelper.deleteCookie(value.getCookie().getName());
				}
			}
			// The result is null, not an empty array, when the map is empty before the loop or
			// when every cookie has expired.
			result = getCookies();
		}
		return result;
	}

	private static void checkManager() {
		if(!isInitStarted){
			throw new RuntimeException("Can not use CookieManager before it was initialized."
					+ " Call CookieManager.initCookieManager method first!");
		}
	}

	/**
	 * wait() releases the class monitor while blocked, and the loop re-checks isReady after each
	 * wakeup. On interrupt, the flag is restored and the method returns even if loading has not
	 * finished.
	 */
	private static void waitForReadyState() {
		try {
			while(!isReady){
				LOCK.wait();
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			if(LOG.isLoggable()){
				LOG.logWarning(TAG, "Thread was interrupted while waiting for manager initialization!");
			}
		}
	}

	private static CookieHolder[] getCookies() {
		CookieHolder[] result = null;
		if(!COOKIES.isEmpty()){
			// Filled in HashMap iteration order, so the order of the returned cookies is
			// unspecified.
			result = new CookieHolder[COOKIES.size()];
			int i = 0;
			Iterator<Map.Entry<String, CookieHolderWrapper>> iterator = COOKIES.entrySet().iterator();
			while(iterator.hasNext()){
				Map.Entry<String, CookieHolderWrapper> next = iterator.next();
				result[i++] = next.getValue().getCookie();
			}
		}
		return result;
	}
	
	/**
	 * Converts a cookie's max-age in seconds into an absolute time at construction. A cookie
	 * reloaded from the database therefore gets a fresh lifetime counted from load time.
	 */
	private static class CookieHolderWrapper {
		
		private final CookieHolder cookie;
		private long expirationTime;
		public CookieHolderWrapper(CookieHolder cookie) {
			this.cookie = cookie;
			// The 1000L makes the multiplication long. Example: max-age 3600 gives now + 3,600,000
			// ms.
			this.expirationTime = cookie.getMaxage().intValue() * 1000L + System.currentTimeMillis();
		}
		public CookieHolder getCookie() {
			return cookie;
		}
		public long getExpirationTime() {
			return expirationTime;
		}
		/**
		 * Updates the held cookie's max-age and restarts its lifetime from the current time.
		 */
		public void setNewMaxAge(int maxage){
			this.cookie.setMaxage(maxage);
			this.expirationTime = maxage * 1000L + System.currentTimeMillis();
		}
		/**
		 * {@inheritDoc} 
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((cookie == null) ? 0 : cookie.hashCode());
			return result;
		}
		/**
		 * {@inheritDoc} 
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj){
				return true;
			}
			if (obj == null){
				return false;
			}
			if (getClass() != obj.getClass()){
				return false;
			}
			CookieHolderWrapper other = (CookieHolderWrapper) obj;
			if (cookie == null) {
				if (other.cookie != null){
					return false;
				}
			} else if (!cookie.equals(other.cookie)){
				return false;
			}
			return true;
		}

	}

	/**
	 * Method for saving cookies
	 * @param cookies - cookies to save
	 */
	public synchronized static void saveCookies(CookieHolder[] cookies) {
		checkManager();
		waitForReadyState();
		if(cookies != null){
			// Every insert and update for this batch runs synchronously inside one transaction,
			// which commit() marks successful and ends.
			cookieDBHelper.beginTransaction();
			for (CookieHolder newCookie : cookies) {
				// Cookies are keyed by name. A changed max age resets the expiration, takes the new
				// value and updates the row; otherwise only a changed value updates it; an identical
				// cookie causes no write.
				if(COOKIES.containsKey(newCookie.getName())){
					CookieHolderWrapper cookieWrp = COOKIES.get(newCookie.getName());
					CookieHolder oldCookie = cookieWrp.getCookie();
					// The max-age values are compared as ints, not as boxed references.
					if(oldCookie.getMaxage().intValue() != newCookie.getMaxage().intValue()){
						cookieWrp.setNewMaxAge(newCookie.getMaxage());
						oldCookie.setValue(newCookie.getValue());
						cookieDBHelper.saveOrUpdateCookie(newCookie, false);
					}else if (!oldCookie.getValue().equals(newCookie.getValue())){
						oldCookie.setValue(newCookie.getValue());
						cookieDBHelper.saveOrUpdateCookie(newCookie, false);
					}
				}else{
					COOKIES.put(newCookie.getName(), new CookieHolderWrapper(newCookie));
					cookieDBHelper.saveOrUpdateCookie(newCookie, true);
				}
			}
			cookieDBHelper.commit();	
		}
	}

	/**
	 * Cookie manager initialization.
	 * @param context - Application context
	 */
	public static void initCookieManager(final Context context){
		// Returns at once; loading runs on the executor, and the first public call blocks until it
		// completes.
		if(!isInitStarted){
			isInitStarted = true;
			EXECUTOR.execute(new Runnable() {

				@Override
				public void run() {
					boolean isLoggable = LOG.isLoggable();
					if(isLoggable){
						LOG.logDebug(TAG, "Starting CookieManager initialization process...");
					}
					cookieDBHelper = new CookiePersistanceManager(context);
					Iterator<String> i = cookieDBHelper.getSavedCookies().iterator();
					while(i.hasNext()){
						String next = i.next();
						// Each row holds a whole cookie as JSON, written by saveOrUpdateCookie.
						CookieHolder cookie = Utils.fromJson(next, CookieHolder.class);
						COOKIES.put(cookie.getName(), new CookieHolderWrapper(cookie));
					}
					// Set only after the map and cookieDBHelper are filled, so woken callers see
					// both. notifyAll must run while holding LOCK.
					isReady = true;
					synchronized (LOCK) {
						LOCK.notifyAll();
					}
					if(isLoggable){
						LOG.logDebug(TAG, "CookieManager initialization process has finished.");
					}
				}
			});
		}
	}

	/**
	 * Owns one writable database opened in the constructor. Its own lock object serializes
	 * statements coming from caller threads and from the executor.
	 */
	private static class CookiePersistanceManager extends SQLiteOpenHelper{

		static final String TABLE_NAME = "cookie";
		private static final String COOKIE_DB_NAME = "cookiedb";
		private static final String COOKIE_TABLE_CREATE =
				"CREATE TABLE " + TABLE_NAME + " " +
						"(" +
							"name  TEXT PRIMARY KEY, " +
							"cookie_content TEXT" +
						");";
		private static final int DATABASE_VERSION = 1;
		final Object lock;
		final SQLiteDatabase writableDatabase;

		private CookiePersistanceManager(Context context) {
			// The application context keeps the helper from holding on to a shorter-lived context.
			super(context.getApplicationContext(), COOKIE_DB_NAME, null, DATABASE_VERSION);
			this.writableDatabase = getWritableDatabase();
			// Turns off the database's internal locking; the helper wraps its statements in the
			// lock object instead.
			writableDatabase.setLockingEnabled(false);
			lock = new Object();
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(COOKIE_TABLE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			if (LOG.isLoggable()){
				LOG.logWarning(TAG, "Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
			}
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}

		private void beginTransaction(){
			writableDatabase.beginTransaction();
		}

		/**
		 * Without setTransactionSuccessful, endTransaction would roll back the whole batch.
		 */
		private void commit(){
			writableDatabase.setTransactionSuccessful();
			writableDatabase.endTransaction();
		}

		/**
		 * The name column is the primary key. isNewCookie chooses between an insert and an update
		 * of the row with that name.
		 */
		private void saveOrUpdateCookie(CookieHolder cookie, boolean isNewCookie){
			String cookieContent = Utils.toJson(cookie);

			String name = cookie.getName();
			ContentValues val = new ContentValues();
			val.put("name", name);
			val.put("cookie_content", cookieContent);
			synchronized (lock) {
				boolean isLoggable = LOG.isLoggable();
				if(!isNewCookie){
					if(isLoggable){
						LOG.logDebug(TAG, "Updating cookie " + cookie);
					}
					writableDatabase.update(TABLE_NAME, val, "name=?", new String[] { name });
				}else{
					if(isLoggable){
						LOG.logDebug(TAG, "Saving cookie " + cookie);
					}
					writableDatabase.insert(TABLE_NAME, null, val);
				}
			}
		}

		/**
		 * Returns one JSON string per row, or an empty list when the table is empty.
		 */
		private List<String> getSavedCookies() {
			List<String> result = new ArrayList<String>();
			final String SELECT_ALL_FROM_COOKIE = "SELECT cookie_content FROM " + TABLE_NAME;
			Cursor cursor = null;
			boolean isLoggable = LOG.isLoggable();
			synchronized (lock) {
				if(isLoggable){
					LOG.logDebug(TAG, "Loading cookies from DB...");
				}
				cursor = writableDatabase.rawQuery(SELECT_ALL_FROM_COOKIE, null);
				if(cursor != null){
					if (cursor.moveToFirst()) {
						do {
							result.add(cursor.getString(0));
						} while (cursor.moveToNext());
						if(isLoggable){
							LOG.logDebug(TAG, "Cookies were successfully loaded from DB.");
						}
					}
					if(!cursor.isClosed()){
						cursor.close();
					}
				}
			}
			if(result.isEmpty() && isLoggable){
				LOG.logDebug(TAG, "No saved cookies in DB.");
			}
			return result;
		}

		/**
		 * Runs on the executor, so the row may still exist after the caller returns. The lock
		 * orders it with the other statements.
		 */
		private void deleteCookie(final String cookieName) {
			EXECUTOR.execute(new Runnable() {

				@Override
				public void run() {
					synchronized (lock) {
						boolean isLoggable = LOG.isLoggable();
						if(isLoggable){
							LOG.logDebug(TAG, "Deleting '" + cookieName + "' cookie from DB...");
						}
						writableDatabase.delete(TABLE_NAME, "name=?", new String[] { cookieName });
						if(isLoggable){
							LOG.logDebug(TAG, "Cookie '" + cookieName + "' deleted.");
						}
					}

				}
			});

		}

	}

}
