/*
 * Static logging front end: each call is checked against a minimum level, formatted, and handed to
 * a Print object that writes to the Android log. The static config and print fields start as plain
 * defaults with a VERBOSE threshold and an empty scope, and init swaps in injector-built
 * instances. Each level has three overloads (throwable, message with optional format arguments, or
 * both) that return Print.println's result, or 0 when filtered. Print reads the same static config
 * to decide whether to add the thread name and the caller's location.
 */
package norrolio.common.utils;

import android.content.Context;
import android.util.Log;

import norrolio.common.DalrodexSdk;

public class Ln {

    /**
     * Read by every static method and by Print; until init runs, the no-argument BaseConfig keeps
     * the threshold at VERBOSE, so nothing is filtered here.
     */
    protected static BaseConfig config = new BaseConfig();
    protected static Print print = new Print();

    /**
     * Both objects come from the MoDi injector, which is built from this context if it does not
     * exist yet.
     */
    public static void init(Context context) {
        // The new BaseConfig logs its own setup through d() before this assignment, so that
        // message is still filtered by the previous config.
        config = MoDi.getInjector(context).getInstance(BaseConfig.class);
        print = MoDi.getInjector(context).getInstance(Print.class);
    }

    private Ln() {}

    public static int v(Throwable t) {
        if (config.minimumLogLevel <= Log.VERBOSE) {
            return print.println(Log.VERBOSE, Log.getStackTraceString(t));
        }
        return 0;
    }

    /**
     * String.format runs only when arguments are given, so v("50%") logs 50% unchanged while
     * v("%d%%", 50) also logs 50%; message must be non-null because toString is called on it.
     */
    public static int v(Object message, Object... args) {
        if (config.minimumLogLevel <= Log.VERBOSE) {
            String m = message.toString();
            if(args.length > 0) {
                m = String.format(m, args);
            }
            return print.println(Log.VERBOSE, m);
        }
        return 0;
    }

    public static int v(Throwable t, Object message, Object... args) {
        if (config.minimumLogLevel <= Log.VERBOSE) {
            String m = message.toString();
            if(args.length > 0) {
                m = String.format(m, args);
            }
            return print.println(Log.VERBOSE, m + '\n' + Log.getStackTraceString(t));
        }
        return 0;
    }

    public static int d(Throwable t) {
        if (config.minimumLogLevel <= Log.DEBUG) {
            return print.println(Log.DEBUG, Log.getStackTraceString(t));
        }
        return 0;
    }

    public static int d(Object message, Object... args) {
        int result = 0;

        if (config.minimumLogLevel <= Log.DEBUG) {
            String m = message.toString();
            if(args.length > 0) {
                m = String.format(m, args);
            }
            result = print.println(Log.DEBUG, m);
        }
        return result;
    }

    public static int d(Throwable t, Object message, Object... args) {
        if (config.minimumLogLevel <= Log.DEBUG) {
            String m = message.toString();
            if(args.length > 0) {
                m = String.format(m, args);
            }
            return print.println(Log.DEBUG, m + '\n' + Log.getStackTraceString(t));
        }
        return 0;
    }

    public static int i(Throwable t) {
        if (config.minimumLogLevel <= Log.INFO) {
            return print.println(Log.INFO, Log.getStackTraceString(t));
        }
        return 0;
    }

    public static int i(Object message, Object... args) {
        if (config.minimumLogLevel <= Log.INFO) {
            String m = message.toString();
            if(args.length > 0) {
                m = String.format(m, args);
            }
            return print.println(Log.INFO, m);
        }
        return 0;
    }

    public static int i(Throwable t, Object message, Object... args) {
        if (config.minimumLogLevel <= Log.INFO) {
            String m = message.toString();
            if(args.length > 0) {
                m = String.format(m, args);
            }
            return print.println(Log.INFO, m + '\n' + Log.getStackTraceString(t));
        }
        return 0;
    }

    public static int w(Throwable t) {
        if (config.minimumLogLevel <= Log.WARN) {
            return print.println(Log.WARN, Log.getStackTraceString(t));
        }
        return 0;
    }

    public static int w(Object message, Object... args) {
        if (config.minimumLogLevel <= Log.WARN) {
            String m = message.toString();
            if(args.length > 0) {
                m = String.format(m, args);
            }
            return print.println(Log.WARN, m);
        }
        return 0;
    }

    public static int w(Throwable t, Object message, Object... args) {
        if (config.minimumLogLevel <= Log.WARN) {
            String m = message.toString();
            if(args.length > 0) {
                m = String.format(m, args);
            }
            return print.println(Log.WARN, m + '\n' + Log.getStackTraceString(t));
        }
        return 0;
    }

    public static int e(Throwable t) {
        if (config.minimumLogLevel <= Log.ERROR) {
            return print.println(Log.ERROR, Log.getStackTraceString(t));
        }
        return 0;
    }

    public static int e(Object message, Object... args) {
        if (config.minimumLogLevel <= Log.ERROR) {
            String m = message.toString();
            if(args.length > 0) {
                m = String.format(m, args);
            }
            return print.println(Log.ERROR, m);
        }
        return 0;
    }

    public static int e(Throwable t, Object message, Object... args) {
        if (config.minimumLogLevel <= Log.ERROR) {
            String m = message.toString();
            if(args.length > 0) {
                m = String.format(m, args);
            }
            return print.println(Log.ERROR, m + '\n' + Log.getStackTraceString(t));
        }
        return 0;
    }

    /**
     * Lets callers skip building costly messages; it tests the same threshold the d methods use.
     */
    public static boolean isDebugEnabled() {
        return config.minimumLogLevel <= Log.DEBUG;
    }

    public static boolean isVerboseEnabled() {
        return config.minimumLogLevel <= Log.VERBOSE;
    }


    /**
     * Returns the live config, so setLoggingLevel on it changes filtering for every later call at
     * once.
     */
    public static Config getConfig() {
        return config;
    }

    public static interface Config {

        public int getLoggingLevel();

        public void setLoggingLevel(int level);

    }

    public static class BaseConfig implements Config {
        /**
         * Lower Log constants are more verbose, so a threshold of INFO passes i, w and e calls and
         * drops d and v ones.
         */
        protected int minimumLogLevel = Log.VERBOSE;
        protected String packageName = "";
        /**
         * Used by Print.getScope as the log tag or its prefix; it stays empty unless the injected
         * constructor sets it.
         */
        protected String scope = "";

        protected BaseConfig() {
            // NOP
        }

        @Inject
        public BaseConfig(Context context) {
            try {
                this.packageName = context.getPackageName();
                // This level also decides whether Print adds thread names and caller file and
                // line.
                this.minimumLogLevel = DalrodexSdk.isDebug()
                        ? Log.VERBOSE : Log.INFO;

                this.scope = this.packageName.toUpperCase();
                d("Configuring Logging, minimum log level is %s", logLevelToString(minimumLogLevel));
            } catch (Exception ex) {
                Log.e(packageName, "Error configuring logger", ex);
            }
        }

        public int getLoggingLevel() {
            return this.minimumLogLevel;
        }

        public void setLoggingLevel(int level) {
            this.minimumLogLevel = level;
        }
    }

    /**
     * Any value outside the six Log constants, such as 0, gives UNKNOWN.
     */
    public static String logLevelToString(int minimumLevel) {
        String result = "UNKNOWN";
        switch (minimumLevel) {
            case Log.VERBOSE:
                result = "VERBOSE";
                break;
            case Log.DEBUG:
                result = "DEBUG";
                break;
            case Log.INFO:
                result = "INFO";
                break;
            case Log.WARN:
                result = "WARN";
                break;
            case Log.ERROR:
                result = "ERROR";
                break;
            case Log.ASSERT:
                result = "ASSERT";
                break;
        }
        return result;
    }


    public static class Print {

        /**
         * Nothing reaches logcat unless DalrodexSdk.isDebug() is true, whatever the level.
         * Otherwise the result is 0, the same as a filtered call.
         */
        public int println(int level, String msg) {
            int result = 0;
            if (DalrodexSdk.isDebug()) {
                // The depth of 5 is fixed, so it points at the right caller only while the call
                // chain down to here keeps its current number of frames; an extra wrapper would
                // shift the reported file and line.
                result = Log.println(level, getScope(5), processMessage(msg));
            }
            return result;
        }

        protected String processMessage(String msg) {

            // For example, the message hi on a thread named main becomes "main hi" at DEBUG or
            // below.
            if (Ln.config.minimumLogLevel <= Log.DEBUG) {
                String threadName = Thread.currentThread().getName();
                return String.format("%s %s", threadName, msg);
            }
            return msg;
        }

        protected static String getScope(int depth) {
            String scope;
            if (Ln.config.minimumLogLevel <= Log.DEBUG) {
                final StackTraceElement caller =
                        Thread.currentThread().getStackTrace()[depth];

                // With scope MY.APP this gives a tag such as MY.APP/Foo.java:42; above DEBUG the
                // bare scope is used and the stack is not walked.
                scope = Ln.config.scope + "/" +
                        caller.getFileName() + ":" +
                        caller.getLineNumber();
            } else {
                scope = Ln.config.scope;
            }

            return scope;
        }

        protected Config getConfig() {
            return config;
        }

    }


}
