package norrolio.common.services.promotions;

import java.util.ArrayList;

import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.L;

/**
 * One promoted package with its banners; the banners list is filled and trimmed by
 * PromotionsService while parsing, so it is mutable despite the final reference.
 */
public final class Campaign
{
	public final String packageName;	
	public final String url;
	public final int weight;
	public final String name;
	public final ArrayList<Banner> banners = new ArrayList<Banner>();	
	
	public Campaign(String packageName, String url, int weight, String name)
	{
		this.packageName = packageName;
		this.url = url;
		this.weight = weight;
		this.name = name;
                
                if(L.isEnabled())
                {
                    L.d(AndroidUtils.usFormat("Creating promotion %s", toString()));
                }
	}
	
	@Override
	public String toString()
	{
		return AndroidUtils.usFormat("Campaign: packageName: %s, url: %s, weight: %d, name: %s", packageName, url, weight, name);		
	}
}
