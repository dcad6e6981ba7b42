/*
 * Drives the social service of the platform service manager through coin requests: query balance,
 * earn, and spend, including a spend larger than the balance. Each request takes a ServiceParam
 * array holding the amount and then the currency id. Results are read back through
 * getLastServiceRequestReturnCode and getLastServiceRequestResult. Spends are answered
 * asynchronously, so awaitAnswer waits for them. Each test initializes the services and destroys
 * them in finally.
 */
package platforms.Android;

import static org.junit.Assert.assertEquals;

import com.norrolio.platform.Platform;

import norrolio.common.DalrodexSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import platforms.base.ServiceManager;
import platforms.base.ServiceManager.ServiceParam;

@RunWith(RobolectricTestRunner.class)
public class AndroidServiceManagerTest
{
	@Test
	public void coinsAreEarnedAndSpentThroughTheAccountService() throws InterruptedException
	{
		AndroidServiceManager services = (AndroidServiceManager) Platform.getFactory().getServiceManager();
		services.initializeServices();
		try
		{
			ServiceParam amount = new ServiceParam();
			// One params array serves every request; only the amount slot is changed, with
			// intParam, between calls.
			ServiceParam currency = ServiceParam.strParam(new ServiceParam(), DalrodexSdk.getDefaultCurrencyId());
			ServiceParam[] params = { amount, currency };
			int start = balance(services, params);

			ServiceParam.intParam(amount, 5);
			// An earn is checked as soon as execServiceRequest returns, with no wait.
			services.execServiceRequest(ServiceManager.SOCIAL_SERVICE, ServiceManager.EARN_COINS_REQUEST, params, true);
			assertEquals(ServiceManager.SUCCESS_STATUS, services.getLastServiceRequestReturnCode());
			assertEquals(start + 5, balance(services, params));

			ServiceParam.intParam(amount, 3);
			services.execServiceRequest(ServiceManager.SOCIAL_SERVICE, ServiceManager.SPEND_COINS_REQUEST, params, true);
			awaitAnswer(services);
			// A result of 1 is an accepted spend; the refused spend below gives 0.
			assertEquals(1f, services.getLastServiceRequestResult(), 0f);
			assertEquals(start + 2, balance(services, params));

			// more than the balance: refused, and nothing is taken
			ServiceParam.intParam(amount, start + 3);
			services.execServiceRequest(ServiceManager.SOCIAL_SERVICE, ServiceManager.SPEND_COINS_REQUEST, params, true);
			awaitAnswer(services);
			assertEquals(0f, services.getLastServiceRequestResult(), 0f);
			assertEquals(start + 2, balance(services, params));
		}
		finally
		{
			services.destroyServices();
		}
	}

	/** A request handed to the worker at once after the start is still answered. */
	@Test
	public void aRequestQueuedRightAfterTheStartIsAnswered() throws InterruptedException
	{
		AndroidServiceManager services = (AndroidServiceManager) Platform.getFactory().getServiceManager();
		services.initializeServices();
		try
		{
			ServiceParam[] params = { new ServiceParam(), ServiceParam.strParam(new ServiceParam(), DalrodexSdk.getDefaultCurrencyId()) };
			// The last argument here is false, unlike in the other requests, and the request must
			// still be answered.
			services.execServiceRequest(ServiceManager.SOCIAL_SERVICE, ServiceManager.QUERY_COIN_BALANCE_REQUEST, params, false);
			awaitAnswer(services);
			assertEquals(ServiceManager.SUCCESS_STATUS, services.getLastServiceRequestReturnCode());
		}
		finally
		{
			services.destroyServices();
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void onlyTheSocialServiceIsServed()
	{
		ServiceParam[] params = { ServiceParam.intParam(new ServiceParam(), 5), new ServiceParam() };
		// Any service id other than SOCIAL_SERVICE, here the next one up, must make requestService
		// throw IllegalArgumentException.
		Platform.getFactory().getServiceManager().requestService(ServiceManager.SOCIAL_SERVICE + 1,
				ServiceManager.EARN_COINS_REQUEST, params, null, true);
	}

	/** A spend is answered from the account service's thread; until then the status is 2. */
	private static void awaitAnswer(AndroidServiceManager services) throws InterruptedException
	{
		// Polls every 10 ms, up to 500 times, about five seconds. On timeout it simply returns,
		// and the caller's assertion then fails.
		for (int i = 0; i < 500 && services.getLastServiceRequestReturnCode() == 2; i++)
		{
			Thread.sleep(10);
		}
	}

	private static int balance(AndroidServiceManager services, ServiceParam[] params)
	{
		// Queries with whatever amount the params hold; the balance comes back as the float result
		// and is cast down to int.
		services.execServiceRequest(ServiceManager.SOCIAL_SERVICE, ServiceManager.QUERY_COIN_BALANCE_REQUEST, params, true);
		assertEquals(ServiceManager.SUCCESS_STATUS, services.getLastServiceRequestReturnCode());
		return (int) services.getLastServiceRequestResult();
	}
}
