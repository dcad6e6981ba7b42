/*
 * Static logger that forwards to android.util.Log under one shared tag and does nothing until
 * enable is called. Every message is prefixed with a "file:line" scope read from the current
 * thread's stack, then formatted with AndroidUtils.usFormat.
 */
package norrolio.common.utils;

public class L {
	/**
	 * Off by default, and sTag stays null until enable runs. No method here sets the flag back to
	 * false.
	 */
	private static boolean sEnabled = false;
	private static String sTag;
	
	/**
	 * The tag is the prefix plus "_Log", for example "Game" becomes "Game_Log".
	 */
	public static void enable(String tagPrefix) {
		sEnabled = true;
		sTag = tagPrefix + "_Log";
	}
	
    public static void d (String fmt, Object... args) {
        if (sEnabled) {
        	android.util.Log.d(sTag, buildMsg(fmt, args));
        }
    }
    
    public static void d (Throwable tr, String fmt, Object... args) {
        if (sEnabled) {
        	android.util.Log.d(sTag, buildMsg(fmt, args), tr);
        }
    }

    public static void v(String fmt, Object... args) {
        if (sEnabled) {	
        	android.util.Log.v(sTag, buildMsg(fmt, args));
        }
    }

    public static void v(Throwable tr, String fmt, Object... args) {
        if (sEnabled) {	
        	android.util.Log.v(sTag, buildMsg(fmt, args), tr);
        }
    }

    public static void w(String fmt, Object... args) {
        if (sEnabled) {
        	android.util.Log.w(sTag, buildMsg(fmt, args));
        }
    }

    public static void w(Throwable tr, String fmt, Object... args) {
        if (sEnabled) {
        	android.util.Log.w(sTag, buildMsg(fmt, args), tr);
        }
    }

    public static void e(String fmt, Object... args) {
        if (sEnabled) {
        	android.util.Log.e(sTag, buildMsg(fmt, args));
        }
    }

    /**
     * Logs at error level with a stack trace even when no exception exists, by throwing and
     * catching one whose message repeats the log text.
     */
    public static void es(String fmt, Object... args) {
        if (sEnabled) {
            try {
                throw new Exception("Fake Exception For Stack Trace Purposes " + buildMsg(fmt, args));
            }catch (Exception ex){
        	    android.util.Log.e(sTag, buildMsg(fmt, args), ex);
            }
        }
    }

    public static void e(Throwable tr, String fmt, Object... args) {
        if (sEnabled) {
        	android.util.Log.e(sTag, buildMsg(fmt, args), tr);
        }
    }

    public static void i(String fmt, Object... args) {
        if (sEnabled) {
        	android.util.Log.i(sTag, buildMsg(fmt, args));
        }
    }

    public static void i(Throwable tr, String fmt, Object... args) {
        if (sEnabled) {
        	android.util.Log.i(sTag, buildMsg(fmt, args), tr);
        }
    }

    private static String buildMsg(String fmt, Object... args) {
        return AndroidUtils.usFormat("%s :: %s", getScope(), AndroidUtils.usFormat(fmt, args));
    }

    /**
     * Reads the frame at index 6 of the current thread's stack. Adding or removing a call layer
     * between a public logging method and this one shifts which frame is reported.
     */
    private static String getScope()
    {
    	final StackTraceElement[] stack = Thread.getAllStackTraces().get(Thread.currentThread());
        return AndroidUtils.usFormat("%s:%d", stack[6].getFileName(), stack[6].getLineNumber());
    }
    
    /**
     * Lets callers skip building log arguments when logging is off, as HttpUtils does before every
     * call.
     */
    public static boolean isEnabled() { return sEnabled; }
}
