/*
 * Uncaught-exception handler that also accepts an action to run while handling.
 */
package norrolio.common.logger.faults;

public interface LoggedExceptionHandler extends Thread.UncaughtExceptionHandler {
    void setFinalizationAction(Runnable finalAction);
}
