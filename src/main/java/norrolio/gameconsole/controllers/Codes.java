/*
 * Integer constants shared by the controllers: result codes in the 901 to 904 range and request
 * codes in the 100 to 105 range, so the two groups never collide.
 */
package norrolio.gameconsole.controllers;

public class Codes {
    // result code
    public static final int RESULT_SUCCESS = 901;
    public static final int RESULT_CANCELED = 902;
    public static final int RESULT_ERROR = 903;
    public static final int RESULT_SUCCESS_BILLED = 904;

    // Request Codes
    public static final int REQUEST_CODE_START_DOWNLOAD = 100;
    public static final int REQUEST_CODE_INSTALLATION = 101;
    public static final int REQUEST_CODE_UPDATE = 103;
    public static final int REQUEST_LAUNCH_APP = 104;
    public static final int REQUEST_CODE_TUTORIAL = 105;
}
