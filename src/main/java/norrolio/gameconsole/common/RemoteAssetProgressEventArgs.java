/*
 * Progress payload for a remote asset: it carries the URL, the integer progress held by the base
 * class, a float total size and an optional data string.
 */
package norrolio.gameconsole.common;

public class RemoteAssetProgressEventArgs extends ProgressEventArgs {

 	/**
 	 * This stays null when the constructor without a data argument is used.
 	 */
 	private String mData = null;
 	private String mUrl;
	private float mTotalSize;
 	
	public RemoteAssetProgressEventArgs(String url, int progress, float totalSize) {
		super(progress);
		mUrl = url;
		mTotalSize = totalSize;
	}

	public RemoteAssetProgressEventArgs(String url, String data, int progress, float totalSize) {
		super(progress);
		mUrl = url;
		mData = data;
		mTotalSize = totalSize;
	}

	
	/**
	 * @return the data
	 */
	public String getData() {
		return mData;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return mUrl;
	}

	/**
	 * @return the totalSize
	 */
	public float getTotalSize() {
		return mTotalSize;
	}
	
	

}
