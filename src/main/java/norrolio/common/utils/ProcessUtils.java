/*
 * Reads the running process list from Android's ActivityManager and matches it against known
 * applications. getRunningApps fetches the raw list; one method collects apps whose package equals
 * a process name, and the other looks up a process name by pid.
 */
package norrolio.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import norrolio.gameconsole.core.models.Application;

public class ProcessUtils {

	public static List<ActivityManager.RunningAppProcessInfo> getRunningApps(
			Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager
				.getRunningAppProcesses();
		return procInfos;
	}
	
	public static List<Application> getListOfRunningGameConsoleApps(Context context, List<Application> gameConsoleApps) {
		List<Application> runningPackages = new ArrayList<Application>();
		// For each process, every app is checked, so duplicate entries in gameConsoleApps produce
		// duplicate results.
		for (ActivityManager.RunningAppProcessInfo process : ProcessUtils.getRunningApps(context)) {
			for (Application app : gameConsoleApps) {
				if (process.processName.equals(app.getPackage())) {
					runningPackages.add(app);
				}
			}
		}
		
		return runningPackages;
		
	}
	
	public static String getProcessNameById(android.app.Application context,
			int processId) {
		List<ActivityManager.RunningAppProcessInfo> procInfos = getRunningApps(context);
		String processName = null;
		// The loop never breaks: if two entries share the pid the last one wins, and null is
		// returned when none matches.
		for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
			if (procInfo.pid == processId) {
				processName = procInfo.processName;
			}
		}
		return processName;
	}

}
