package platforms.base;

/**
 * Service requests are identified by a service id plus a request id, with positional parameters.
 */
public interface ServiceManager 
{
	public static final int FALSE_RESULT = 0;
	public static final int TRUE_RESULT = 1;

	public static final int SOCIAL_SERVICE = 0;

	public static final int EARN_COINS_REQUEST = 6;
	public static final int SPEND_COINS_REQUEST = 5;
	public static final int QUERY_COIN_BALANCE_REQUEST = 7;
	public static final int GET_CLOUD_VAR_REQUEST = 8;
	public static final int SET_CLOUD_VAR_REQUEST = 9;

	public static final int COINS_AMOUNT_PARAM = 0;
	public static final int CURRENCY_PARAM = 1;
	
	public static final int CLOUD_VAR_KEY_PARAM = 0;
	public static final int CLOUD_VAR_VALUE_PARAM = 1;
	
	public static final int FAILURE_STATUS = 0;
	public static final int SUCCESS_STATUS = 1;
	public static final int SERVICE_FAILURE_STATUS = 2;
	
	public void execServiceRequest( int serviceId, int requestId, ServiceParam[] params, boolean urgent );
	
	public void requestService( int serviceId, int requestId, ServiceParam[] params, Callback callback, boolean urgent );
	
	public static class ServiceParam 
	{
		public float floatValue;
		public String strValue;
		
		/**
		 * Integers are stored in the float field, so values beyond 2^24 lose precision.
		 */
		public static ServiceParam intParam( ServiceParam param, int value )
		{
			param.strValue = null;
			param.floatValue = value;
			return param;
		}

		/**
		 * Leaves floatValue untouched, so a reused param keeps its old number.
		 */
		public static ServiceParam strParam( ServiceParam param, String value )
		{
			param.strValue = value;
			return param;
		}
	};
	
	/**
	 * Note! all Callback implementations must be void of any state, that is - no serialization
	 * takes place and the right callback instance is fetched on demand when the callback is executed.
	 * This is so that when context destroys and is recreated - the ongoing requests that are resolved
	 * later know which callback to look up and invoke rather than looking up a dead instance.  
	 */
    public interface Callback
    {
		public void resultReceived(int serviceId, int requestId, float result, int statusCode);
    }
    /**
     * @return the supported Callback value, can be any one of SUCCESS_STATUS, FAILURE_STATUS or
     * SERVICE_FAILURE_STATUS.
     */
    public int getLastServiceRequestReturnCode();
    
    /**
     * 
     * @return the result of the last service request
     */
    public float getLastServiceRequestResult();
}
