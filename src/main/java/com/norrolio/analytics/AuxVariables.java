/*
 * Keeps one process-wide map of named string variables, mirrors it into the remote logger as a
 * sorted brace-wrapped string, and persists it to platform storage. setAuxVar, remove and
 * restoreAuxVars all end in setAuxVarsInRemoteLogger, which pushes the current map to the logger
 * and then calls persistAuxVars, so storage is rewritten after each change. On restore, stored
 * pairs are put into the map and overwrite live entries with the same key.
 */
package com.norrolio.analytics;

import LorlaTro.tools.CollectionUtils;
import LorlaTro.tools.StringUtils;

import com.norrolio.logger.RemoteLogger;
import com.norrolio.platform.Platform;
import com.norrolio.platform.PlatformStorage;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.StringStringEntry;
import com.norrolio.runtime.StringStringEntryVector;
import com.norrolio.runtime.StringStringMap;
import com.norrolio.support.MemorySupport;

import java.io.IOException;

public class AuxVariables {

	// constants
	private static final String AUX_VARS_PREF = "AuxVariables";
	private static final char AUX_VARS_KEY_VALUE_SEPARATOR = ':';
	/**
	 * Persisted form is key:value pairs joined by a backslash, e.g. a=1 and b=2 become a:1\b:2; a
	 * key or value containing ':' or '\' will not split back into the same pair on restore.
	 */
	private static final char AUX_VARS_PERSISTENCY_PAIRS_SEPARATOR = '\\';
	private static final String TAG = "AuxVariables";
	
	// instance + empty constructor to disallow instantiation of object in the outside
	private static AuxVariables sInstance = new AuxVariables();
	private AuxVariables(){}

	// auxiliary variables to be logged remotely
	private StringStringMap mAuxVariables = new StringStringMap(MemorySupport.StringMemory);

	/** Util method for taking care of stored variables (serialize as string and save serialized version against "aux variable" key). */
	public void persistAuxVars() {
		StringBuilder sb = new StringBuilder();
		boolean isFirst = true;
		GenericIterator<StringStringEntry> iter = mAuxVariables.entries();
		while (iter.hasNext()) {
			StringStringEntry item = iter.next();

			// The separator goes before every pair except the first, so there is no trailing
			// backslash.
			if (!isFirst) {
				sb.append(AUX_VARS_PERSISTENCY_PAIRS_SEPARATOR);
			} else {
				isFirst = false;
			}

			sb.append(MemorySupport.markInConstPool(item.key));
			sb.append(AUX_VARS_KEY_VALUE_SEPARATOR);
			sb.append(MemorySupport.markInConstPool(item.value));
		}
		String varsToPersistStr = sb.toString();
		byte[] varsToPersistBytes;
		try {
			varsToPersistBytes = varsToPersistStr.getBytes("UTF-8");
		} catch (IOException e) {
			throw new RuntimeException("UTF-8 encodign not supported???");
		}

		// Storage write failures are silently ignored; the in-memory map and the logger keep their
		// values.
		try {
			Platform.getFactory().getStorage().setProperty(AUX_VARS_PREF, varsToPersistBytes);
		} catch (IOException e) {}

		MemorySupport.release(sb);
		MemorySupport.release(varsToPersistStr);
		MemorySupport.release(varsToPersistBytes);
	}

	/** Util method for restoring stored variables (they are saved as one string in storage against Aux vars key). */
	public void restoreAuxVars() {
		PlatformStorage storage = Platform.getFactory().getStorage();
		if (storage.propertyExists(AUX_VARS_PREF)) {
			byte[] varsJsonBytes = storage.getProperty(AUX_VARS_PREF);
			if (varsJsonBytes != null) {
				String varsStr = new String(varsJsonBytes);
				String[] keyValuePairs = StringUtils.split(varsStr, AUX_VARS_PERSISTENCY_PAIRS_SEPARATOR);
				for (String s : keyValuePairs) {
					String[] keyValueArr = StringUtils.split(s, AUX_VARS_KEY_VALUE_SEPARATOR);
					// Only fragments that split into exactly two parts are restored; anything else
					// is dropped.
					if (keyValueArr != null && keyValueArr.length == 2) {
						String key = keyValueArr[0];
						String value = keyValueArr[1];
						mAuxVariables.put(key, value);
						MemorySupport.release(key);
					}
					MemorySupport.release(keyValueArr);
				}
				MemorySupport.releaseArray(keyValuePairs);
				MemorySupport.release(varsStr);
				MemorySupport.release(varsJsonBytes);

				// Pushes the merged map to the logger, which also writes it back to storage.
				setAuxVarsInRemoteLogger();
			}
		}
	}

	/**
	 * Returns s with every occurrence of what replaced by with, releasing the input string.
	 */
	private String replaceCharAndRelease(String s, String what, String with) {
		String result = s.replace(what, with);
		MemorySupport.release(s);
		return result;
	}

	/** Helper util for setting the auxiliary variables into RemoteLogger. */
	private void setAuxVarsInRemoteLogger() {
		if (mAuxVariables.size() > 0) {
			// Serializes the map to JSON, swaps double quotes for single quotes, removes
			// backslashes and strips the outer braces, then re-splits on ',' and ':'; e.g.
			// {"a":"1","b":"2"} becomes 'a':'1','b':'2' and then entries ('a','1') and ('b','2').
			String json = Platform.getFactory().getJson().mapToJsonObjectString(mAuxVariables);
			json = replaceCharAndRelease(json, "\"", "'");
			json = replaceCharAndRelease(json, "\\", "");
			json = json.substring(1, json.length() - 1);

			StringStringEntryVector entriesVector = new StringStringEntryVector();
			String[] keysAndValuesSplit = StringUtils.split(json, ',');
			for (String s : keysAndValuesSplit) {
				String[] keyValueSplit = StringUtils.split(s, ':');
				// A fragment that does not split into exactly two parts, as when a key or value
				// itself held ':', is left out.
				if (keyValueSplit.length == 2) {
					StringStringEntry e = new StringStringEntry();
					e.key = keyValueSplit[0];
					e.value = keyValueSplit[1];
					entriesVector.push(e);
				}
				MemorySupport.release(keyValueSplit);
			}

			// Sort bounds are inclusive, covering indexes 0 through size - 1.
			CollectionUtils.sort(entriesVector, 0, entriesVector.getSize() - 1);

			StringBuilder auxVars = new StringBuilder();
			boolean isFirst = true;

			auxVars.append("{");
			GenericIterator<StringStringEntry> iter = entriesVector.iterator();
			while (iter.hasNext()) {
				StringStringEntry item = iter.next();
				if (!isFirst) {
					auxVars.append(",");
				}
				auxVars.append(item.key);
				auxVars.append(":");
				auxVars.append(item.value);
				isFirst = false;
				MemorySupport.release(item);
			}
			auxVars.append("}");

			RemoteLogger.getFactory().getRemoteLogger().setGameAuxVars(auxVars.toString());
			MemorySupport.release(entriesVector);
			MemorySupport.release(auxVars);
			MemorySupport.release(keysAndValuesSplit);
		} else {
			// An empty map clears the logger's aux vars with null; storage is still rewritten
			// below, as an empty string.
			RemoteLogger.getFactory().getRemoteLogger().setGameAuxVars(null);
		}

		// persist aux vars so they can be restored later
		persistAuxVars();
	}
	
	// singleton util method
	public static AuxVariables getInstance() {
		return sInstance;
	}
	
	public void setAuxVar(String varName, String varValue) {
		// Replaces any existing value for the name and immediately republishes and persists the
		// whole map.
		mAuxVariables.put(varName, MemorySupport.copyConst(varValue));
		setAuxVarsInRemoteLogger();
	}
	
	public boolean containsKey(String varName) {
		return mAuxVariables.containsKey(varName);
	}
	
	public void remove(String varName) {
		// The removed value is released only when the key was present; logger and storage are
		// refreshed either way.
		if (mAuxVariables.containsKey(varName)) {
			String varValue = mAuxVariables.remove(varName);
			MemorySupport.release(varValue);
		}
		setAuxVarsInRemoteLogger();
	}
	
	public String get(String varName) {
		// Returns null for an absent name.
		return mAuxVariables.containsKey(varName) ? mAuxVariables.get(varName) : null;
	}
}
