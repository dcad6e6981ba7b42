package norrolio.common.services.promotions;

import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.L;

/**
 * Immutable description of one promotional banner; the id is a running index assigned while
 * parsing, unique only within one load of the campaigns list.
 */
public final class Banner
{
	public final int id;
	public final String url; 
	public final int width;
	public final int height;
	public final String fileName;
	public final boolean isClientNeedsToUpdateBanner;
	
	public Banner(int id, String url, int width, int height, String fileName, boolean isClientNeedsToUpdateBanners)
	{
		this.id = id;
		this.url = url; 
		this.width = width;
		this.height = height;
		this.fileName = fileName;
		this.isClientNeedsToUpdateBanner = isClientNeedsToUpdateBanners;
                if(L.isEnabled())
                {
                    L.d(AndroidUtils.usFormat("Creating %s",toString()));
                }
	}
	
	@Override
	public final String toString() 
	{
		return AndroidUtils.usFormat("Banner: id: %d, url: %s, size: %dx%d, fileName: %s", id, url, width, height, fileName);		
	}
}
