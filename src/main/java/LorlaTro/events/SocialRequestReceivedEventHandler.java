/*
 * Declares the key names for the fields of a social app request and a RequestData holder for their
 * values; update and setFrozen do nothing and isFrozen is always false.
 */
package LorlaTro.events;

import LorlaTro.tools.IUpdatable;

import com.norrolio.support.MemorySupport;

public class SocialRequestReceivedEventHandler implements IUpdatable 
{
    /**
     * RequestData has a field for each of these keys except AuxData.
     */
    public final static String REQUEST_ID_APPREQUEST_KEY = "RequestId";
    public final static String FRIEND_ID_APPREQUEST_KEY = "FriendId";
    public final static String ARG1_APPREQUEST_KEY = "Arg1";
    public final static String ARG2_APPREQUEST_KEY = "Arg2";
    public final static String ARG3_APPREQUEST_KEY = "Arg3";
    public final static String QUANTITY_APPREQUEST_KEY = "Quantity";
    public final static String UNIQUE_ID_KEY = "UniqueId";
    public static final String AUX_DATA_KEY = "AuxData";

    public static class RequestData
    {
        public int requestId;
        public int friendId;
        public int arg1;
        public int arg2;
        public int arg3;
        public int quantity;
        public String uniqueId;

        /**
         * Only uniqueId is released. release sets it to null, so a second call does nothing, and
         * the int fields keep their values.
         */
        public void release()
        {
            if (uniqueId != null)
            {
                MemorySupport.release(uniqueId);
                uniqueId = null;
            }
        }
    }

    public SocialRequestReceivedEventHandler()
    {
        super();
    }

    @Override
    public void update(long timeElapsed)
    {
     
    }

    @Override
    public boolean isFrozen()
    {
        return false;
    }

    @Override
    public void setFrozen(boolean frozen)
    {
        
    }

}
