/*
 * Base class whose hooks for JSON, intents, record collection and release do nothing by default;
 * subclasses override the ones they need, and collectRecords returns null.
 */
package com.dalrito.sdk;

import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceComponent {
	protected final Context context;

	public ServiceComponent(Context context) {
		this.context = context;
	}

	public void handleJson(JSONObject json) {
	}

	public void handleIntent(Intent intent) {
	}

	public JSONArray collectRecords() {
		return null;
	}

	public void release() {
	}
}
