/*
 * Wraps one SDK action: it holds the Context, SdkAction settings and Callbacks that a subclass
 * works with, and execute() is the entry point, calling doWork() only when shouldRun() returns
 * true. isAvailable() and prepare() pass the same context and settings to
 * AlarmScheduler.isScheduled and AlarmScheduler.cancel.
 */
package com.dalrito.sdk.actions;

import android.content.Context;

import com.dalrito.sdk.ActionResult;
import com.dalrito.sdk.AlarmScheduler;
import com.dalrito.sdk.Callbacks;
import com.dalrito.sdk.SdkAction;

/**
 * Base for an action whose work is run through execute(), if shouldRun() allows it.
 */
public abstract class ActionBase {

	protected final Context context;

	/**
	 * Not final, unlike context and callbacks, so a subclass may replace it; isAvailable(),
	 * prepare() and getSettings() then all use the new value.
	 */
	protected SdkAction settings;
	protected final Callbacks callbacks;

	public ActionBase(Context context, SdkAction settings, Callbacks callbacks) {
		this.context = context;
		this.settings = settings;
		this.callbacks = callbacks;
	}

	public boolean isExclusive() { return false; }

	public final boolean isAvailable() {
		return AlarmScheduler.isScheduled(context, settings);
	}

	public void prepare() {
		AlarmScheduler.cancel(context, settings);
	}

	public boolean shouldRun() { return true; }

	public SdkAction getSettings() {
		return settings;
	}

	public boolean isCancelable() { return false; }

	public abstract void dispatch(ActionResult result);

	protected abstract void doWork();

	/**
	 * Final, so a subclass cannot skip the shouldRun() check; it changes behaviour through
	 * shouldRun() and doWork() instead.
	 */
	public final void execute() {
		if (shouldRun()) {
			doWork();
		}
	}
}
