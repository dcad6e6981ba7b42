/*
 * Reads and writes a preference through the preferences provider of every matching app. A read
 * queries each provider and keeps the value with the newest timestamp, with ties going to the
 * later-visited provider. It writes that value back to providers that returned no row, or a
 * timestamp older than the best seen when they were visited; if no value is found it returns the
 * caller's default. A put sends the value to each provider and returns how many reported storing
 * it. Matching apps come from an installed-package list cached for 15 seconds, and the public
 * methods are synchronized on the instance, so calls never interleave on the shared cache and
 * scratch ContentValues.
 */
package norrolio.common.services.preferences;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import norrolio.common.utils.CursorGetStrategy;
import norrolio.common.utils.Inject;
import norrolio.common.utils.L;

/**
 * Reads and writes one preference across all same-signed norrolio apps' providers, keeping the
 * newest value everywhere.
 */
public class SynchronizedPreferences {


	/******************************************************************************
	 * Interfaces / abstract classes
	 *
	 ******************************************************************************/

	// ////////////////////////////////////////////////////////////////////
	// Complex local types
	private interface Visitor {
		void visit(Uri contentProviderUri);
	}

	/**
	 * One implementation exists per type, because ContentValues.put is overloaded by value type
	 * and a generic T cannot select an overload.
	 */
	private interface ValuePutStrategy<T> {
		void put(ContentValues values, String key, T value);
	}

	/**
	 * Mutable box letting the anonymous Visitor set the result, since locals captured by an inner
	 * class must be effectively final; int[1] and long[1] below do the same.
	 */
	private static class GenericValueHolder<T> {
		private T mVal;

		public GenericValueHolder (T val) {
			mVal = val;
		}

		public T get() {
			return mVal;
		}

		public void set(T val) {
			mVal = val;
		}
	}

	/******************************************************************************
	 * Services
	 *
	 ******************************************************************************/

	// ////////////////////////////////////////////////////////////////////
	// Injected services

	private Context mContext;


	/******************************************************************************
	 * Members
	 *
	 ******************************************************************************/

	private static final long PACKAGE_INFO_CACHE_LIFETIME_MS = 1000 * 15;

	/**
	 * Installed packages with their provider lists; visitContentProviders refreshes them once they
	 * are 15 seconds old.
	 */
	private List<PackageInfo> mPackageInfoCache = new ArrayList<PackageInfo>();
	/**
	 * Starting at 0 makes the first visit refresh, since now minus 0 far exceeds the lifetime.
	 */
	private long mPackageInfoCacheLifeStart = 0;
	/**
	 * Scratch values refilled by internalPut and internalGet after clear(); sharing them relies on
	 * the synchronized public methods.
	 */
	private ContentValues mValuesToPut = new ContentValues();

	/******************************************************************************
	 * Strategies
	 *
	 ******************************************************************************/

	// ////////////////////////////////////////////////////////////////////
	// Value put strategies

	private final ValuePutStrategy<Integer> mIntegerPutStrategy = new ValuePutStrategy<Integer>() {

		@Override
		public void put(ContentValues values, String key, Integer value) {
			values.put(key, value);
		}

	};

	private final ValuePutStrategy<Long> mLongPutStrategy = new ValuePutStrategy<Long>() {

		@Override
		public void put(ContentValues values, String key, Long value) {
			values.put(key, value);
		}

	};

	private final ValuePutStrategy<Float> mFloatPutStrategy = new ValuePutStrategy<Float>() {

		@Override
		public void put(ContentValues values, String key, Float value) {
			values.put(key, value);
		}

	};

	private final ValuePutStrategy<String> mStringPutStrategy = new ValuePutStrategy<String>() {

		@Override
		public void put(ContentValues values, String key, String value) {
			values.put(key, value);
		}

	};

	// ////////////////////////////////////////////////////////////////////
	// Value get strategies

	private final CursorGetStrategy<Integer> mIntegerGetStrategy = new CursorGetStrategy<Integer>() {

		// validIndex is the column to read; internalGet passes 0, the provider's value column.
		@Override
		public Integer get(Cursor cursor, int validIndex) {
			return cursor.getInt(validIndex);
		}

	};

	private final CursorGetStrategy<Long> mLongGetStrategy = new CursorGetStrategy<Long>() {

		@Override
		public Long get(Cursor cursor, int validIndex) {
			return cursor.getLong(validIndex);
		}

	};

	private final CursorGetStrategy<Float> mFloatGetStrategy = new CursorGetStrategy<Float>() {

		@Override
		public Float get(Cursor cursor, int validIndex) {
			return cursor.getFloat(validIndex);
		}

	};

	private final CursorGetStrategy<String> mStringGetStrategy = new CursorGetStrategy<String>() {

		@Override
		public String get(Cursor cursor, int validIndex) {
			return cursor.getString(validIndex);
		}

	};


	/******************************************************************************
	 *
	 * Constructors & initialization
	 *
	 ******************************************************************************/

	@Inject
	public SynchronizedPreferences(Context context) {
		mContext = context;
	}


	/******************************************************************************
	 *
	 * Public methods
	 *
	 ******************************************************************************/

	public synchronized int getInt(String key, int defaultValue) {
		return internalGet(key, PreferencesContentProvider3799011896.INTEGER_COLUMN, defaultValue, mIntegerGetStrategy, mIntegerPutStrategy);
	}

	public synchronized long getLong(String key, long defaultValue) {
		return internalGet(key, PreferencesContentProvider3799011896.LONG_COLUMN, defaultValue, mLongGetStrategy, mLongPutStrategy);
	}

	public synchronized float getFloat(String key, float defaultValue) {
		return internalGet(key, PreferencesContentProvider3799011896.FLOAT_COLUMN, defaultValue, mFloatGetStrategy, mFloatPutStrategy);
	}

	/**
	 * A null default goes out as the segment "null" via String.valueOf, and the provider turns it
	 * back into a real null.
	 */
	public synchronized String getString(String key, String defaultValue) {

		return internalGet(key, PreferencesContentProvider3799011896.STRING_COLUMN, defaultValue, mStringGetStrategy, mStringPutStrategy);
	}

	/**
	 * Returns the number of providers that reported storing the value; 0 when none matched.
	 */
	public synchronized int put(final String key, final int value) {

		return internalPut(mIntegerPutStrategy, key, value, PreferencesContentProvider3799011896.INTEGER_COLUMN);
	}

	public synchronized int put(final String key, final long value) {

		return internalPut(mLongPutStrategy, key, value, PreferencesContentProvider3799011896.LONG_COLUMN);
	}

	public synchronized int put(final String key, final float value) {
		return internalPut(mFloatPutStrategy, key, value, PreferencesContentProvider3799011896.FLOAT_COLUMN);
	}

	/**
	 * A null value still reaches each provider under the key; the provider then stamps the time
	 * but stores nothing and reports 0.
	 */
	public synchronized int put(final String key, final String value) {

		return internalPut(mStringPutStrategy, key, value, PreferencesContentProvider3799011896.STRING_COLUMN);
	}

	private <T> int internalPut(final ValuePutStrategy<T> putStrategy,
			final String key,
			final T value,
			final String columnName) {


		// One-element array so the anonymous Visitor can add to the count.
		final int[] numUpdated = new int[1];

		mValuesToPut.clear();
		putStrategy.put(mValuesToPut, key, value);

		visitContentProviders(new Visitor() {

			@Override
			public void visit(Uri contentProviderUri) {
				try {

					// Each matching provider's update returns 0 or 1, so the total counts
					// providers; an IllegalArgumentException from the resolver skips only that
					// provider.
					numUpdated[0] += mContext.getContentResolver().update(Uri.withAppendedPath(contentProviderUri, columnName), mValuesToPut, null, null);
					if (L.isEnabled())
					{
						L.d("FOUND content provider: " + contentProviderUri.toString());
					}
				} catch (IllegalArgumentException e)
				{
					if (L.isEnabled()) {
						L.d("Cannot find content provider: " + e.getMessage());
					}
				}
			}

		});

		return numUpdated[0];
	}


	private <T> T internalGet(
			final String key,
			final String columnToGet,
			final T defaultValue,
			final CursorGetStrategy<T> cursorGetStrategy,
			final ValuePutStrategy<T> valuePutStrategy) {

		// Providers that receive the winning value once every provider has been read.
		final ArrayList<Uri> mProvidersToSync = new ArrayList<Uri>();

		final GenericValueHolder<T> result = new GenericValueHolder<T>(null);
		// Starts at 0, below any real timestamp, so the first row found always becomes the result;
		// >= lets a later equal timestamp replace it.
		final long[] timestamp = new long[1];

		visitContentProviders(new Visitor() {

			@Override
			public void visit(Uri contentProviderUri) {
				Cursor cursor = null;
				try {

					cursor = mContext.getContentResolver().query(Uri.withAppendedPath(
	                		Uri.withAppendedPath(
	                				contentProviderUri, columnToGet) , String.valueOf(defaultValue)),
	                		new String[] { key },
	                		null,
	                		null,
	                		null);
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							// Column 1 holds the provider's write timestamp; column 0 holds the
							// value.
							final long entryTimestamp = cursor.getLong(1);
							if (entryTimestamp >= timestamp[0]) { // Do we have the
																	// latest value?
								timestamp[0] = entryTimestamp;
								result.set(cursorGetStrategy.get(cursor, 0));
							} else {
								mProvidersToSync.add(contentProviderUri);
								if (L.isEnabled()) {
									L.d("This provider uri has an outdated data for key: " + key + ", uri: " + contentProviderUri.toString());
								}
							}
						} else {
							// A cursor with no row is treated like a missing key.
							mProvidersToSync.add(contentProviderUri);
							if (L.isEnabled()) {
								L.d("Empty result returned from uri: " + contentProviderUri.toString());
							}
						}
					} else {
						// The provider returns null for a key it never stored, so that provider is
						// queued to receive the value.
						mProvidersToSync.add(contentProviderUri);
						if (L.isEnabled()) {
							L.d("Empty result returned from uri: " + contentProviderUri.toString());
						}

	                }

				} catch (IllegalArgumentException e)
				{
					if (L.isEnabled())
					{
						L.d("Cannot find content provider: " + e.getMessage());
					}
				}
				finally {
					if (cursor != null)
						cursor.close();

				}
			}

		});

		// Null here means no provider returned a row, or the winning value was itself a null
		// string; either way the default is returned and nothing is written back.
		if (result.get() != null) { // Ok we got something - lets sync it
			mValuesToPut.clear();
			valuePutStrategy.put(mValuesToPut, key, result.get());
			for (final Uri uri : mProvidersToSync) {
				try {
					// Writing back goes through the provider's update, which stamps the current
					// time, so synced copies become newer than the source.
					mContext.getContentResolver().update(Uri.withAppendedPath(uri, columnToGet), mValuesToPut, null, null);
				} catch (IllegalArgumentException e)
				{
					if (L.isEnabled())
					{
						L.d("Cannot find content provider: " + e.getMessage());
					}
				}
			}
		} else {
			result.set(defaultValue); // Otherwise return the default value
		}

		return result.get();
	}

	private void visitContentProviders(Visitor visitor) {
		// The cache is refreshed only when it is 15 seconds old or more; between refreshes, newly
		// installed apps are not seen.
		if (System.currentTimeMillis() - mPackageInfoCacheLifeStart >= PACKAGE_INFO_CACHE_LIFETIME_MS) {
			final PackageManager pm = mContext.getPackageManager();
			mPackageInfoCache.clear();
			// GET_PROVIDERS fills each PackageInfo.providers, which the authority match below
			// needs.
			final List<PackageInfo> list = pm.getInstalledPackages(PackageManager.GET_PROVIDERS);
			if (list != null) {
			    mPackageInfoCache.addAll(list);
			}
			mPackageInfoCacheLifeStart = System.currentTimeMillis();
		}

		final PackageManager packageManager = mContext.getPackageManager();
		final String ownPackageName = mContext.getPackageName();
		for (PackageInfo info : mPackageInfoCache) {
			// Only packages whose name holds "norrolio" and whose signature matches this app's are
			// visited.
			if (info.packageName != null && info.packageName.contains("norrolio") && info.providers != null
					&& packageManager.checkSignatures(ownPackageName, info.packageName) == PackageManager.SIGNATURE_MATCH) {
				// The authority is built the same way the provider builds its own, e.g.
				// com.norrolio.Game gives com.norrolio.game.preferences.
				String providerAuthority = info.packageName.toLowerCase() + PreferencesContentProvider3799011896.CONTENT_URI_SUFFIX;
				for (ProviderInfo pi : info.providers) {
					// Only a provider with exactly that authority is visited; other providers of
					// the package are skipped.
					if (pi.authority.equals(providerAuthority)) {
						if (L.isEnabled()) {
							L.d("Visiting provider: content://" + providerAuthority);
						}
						try {
							visitor.visit(Uri.parse("content://" + providerAuthority));
						}
						catch (SecurityException e)
						{
							// Access to the provider was denied; skip it so the rest can still be visited
							if (L.isEnabled()) 
							{
								L.v("FAILED attempt to query content provider: content://" + providerAuthority + ", skipping. UNINSTALL ALL GAMES AND RETRY, if you dont do so notifications MAY NOT WORK!!! That content provider owner apk was most likely signed with a different certificate than curernt apk, exception returned: " + e.getMessage());
							}
						}
					}
				}
			}
		}
	}

}
