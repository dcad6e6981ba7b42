/*
 * Refreshes cached social data from the active network. updateData stores the friend list in the
 * database, and updateImages downloads changed profile pictures in parallel and writes them back.
 * Both first call loginIfNotLoggedIn, which starts a silent login and blocks up to 30 seconds on
 * mAsyncResponder until a callback arrives. Subclasses supply the threading by creating,
 * submitting and collecting tasks, while ImageDownloaderTaskAbstract.call runs the download, scale
 * and store sequence.
 */
package com.norrolio.sdk.social;

import com.norrolio.platform.Platform;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.ImageDownloaderTaskVector;
import com.norrolio.runtime.SocialImageDataVector;
import com.norrolio.runtime.SocialUserDataVector;
import com.norrolio.runtime.StringStringMap;
import com.norrolio.support.MemorySupport;

public abstract class SocialUpdaterAbstract {

    /**
     * Per-image timeout passed to downloadImage; it is separate from the overall budget in
     * updateImages.
     */
    static final int IMAGE_DOWNLOAD_TIMEOUT_MS = 15000;

    public static final String IMAGES_RELATIVE_PATH = MemorySupport.markInConstPool("social_images");
    private static final String TAG = MemorySupport.markInConstPool("SocialUpdaterAbstract");
    
    protected static final int NUM_IMAGE_DOWNLOADER_THREADS = 5;
    protected static final long LOGIN_DELAY_SECONDS = 30;

    /**
     * Friend and image records are written here, and all stored images are read from here when
     * updateImages gets no users.
     */
    private SocialDbAbstract mDb;
    private SocialAbstract mSocial;
    
    public static class ImageUpdateResult {
        public boolean isSuccess;
        public int numImagesDownloaded;
        public int numImagesFailed;
        public int imagesUpdatedInDb;
        
        public ImageUpdateResult(boolean s, int numImages, int numImagesFailed, int imagesUpdatedInDb) {
            isSuccess = s;
            numImagesDownloaded = numImages;
            this.numImagesFailed = numImagesFailed;
            this.imagesUpdatedInDb = imagesUpdatedInDb;
        }

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("ImageDownloadResult(");
            sb.append("isSuccess=" + isSuccess + ", "); 
            sb.append("numImagesDownloaded=" + numImagesDownloaded + ", "); 
            sb.append("numImagesFailed=" + numImagesFailed + ", "); 
            sb.append("imagesUpdatedInDb=" + imagesUpdatedInDb); 
            sb.append(")");
            return sb.toString();
        }
    }
    
    /**
     * Each callback wakes the thread waiting in loginIfNotLoggedIn; synchronized(this) locks this
     * same listener object, the monitor that method waits on.
     */
    private SocialAsyncResponseListener mAsyncResponder = new SocialAsyncResponseListener(){
        public void onError(SocialNetworkError e) {
            synchronized (this) {
                this.notify();
            }
        }

        public void onComplete(
                String userId, StringStringMap extraArgs) {
            synchronized (this) {
                this.notify();
            }
        }

        public void onCancel() {
            synchronized (this) {
                this.notify();
            }
        }
    };

    
    
    /**
     * Five days: 5*24*60*60*1000 = 432,000,000 ms, which still fits in int arithmetic before it
     * widens to long.
     */
    private static final long IMAGE_TTL_MS = 5 * 24 * 60 * 60 * 1000;
    
    public interface ImageUpdateListener {
        void onImageUpdated(int socialNetworkUserId, String socialNetworkUserIdStr, String path);
    }

    public SocialUpdaterAbstract(SocialDbAbstract db) {
        this.mDb = db;
    }

    public void submitPendingScoreIfNeeded() {
        mSocial.submitPendingScoreIfNeeded();
    }
    
    public SocialUpdateResult updateData() {
        SocialUserDataVector users = null;
        SocialUpdateResult retVal;
        
        System.currentTimeMillis();
        
        boolean ok = loginIfNotLoggedIn();

        // Default result when login fails or no friend list comes back: failure with zero items.
        retVal = new SocialUpdateResult(false, 0);
        
        if (ok) {
            users = mSocial.getFriends();
            if (users != null) {              
                // The DB is written and the size is taken before the result, each user entry and
                // the vector are released, so none of them may be used afterwards.
                mDb.updateByUsers(users);
                MemorySupport.release(retVal);
                retVal = new SocialUpdateResult(true, users.getSize());
                GenericIterator<SocialDbAbstract.SocialUserData> userIter = users.iterator();
                while (userIter.hasNext()) {
                    SocialDbAbstract.SocialUserData user = userIter.next();
                    MemorySupport.release(user);
                }
                MemorySupport.release(users);
            }
        } else {
            Platform.getFactory().getAnalytics().reportGameAnalyticsPageView(mSocial.getName() + "/LoadFriends/Failure/NotLoggedIn");        	
        }
        
        return retVal;
    }
    
    /**
     * Passing userDatas limits the work to those users, while null takes every image stored in the
     * DB; a maxDownloadSecondsTotal of zero or less waits for every task.
     */
    public ImageUpdateResult updateImages(ImageUpdateListener listener, SocialUserDataVector userDatas, int maxDownloadSecondsTotal) {
        boolean ok = loginIfNotLoggedIn();
        
        System.currentTimeMillis();
        
        ImageUpdateResult imageDownloadResult = new ImageUpdateResult(false, 0, 0, 0);
        
        if (ok) {
            int numImagesDownloaded = 0;
            int numImagesFailed = 0;
            
            SocialImageDataVector images;
            
            if (userDatas != null) {
                images = new SocialImageDataVector();
                SocialDbAbstract.SocialImageData currentImage;
                int numImagesInResult = userDatas.getSize();
                SocialDbAbstract.SocialUserData currentUser;
                int numImagesInDb = 0;
                for (int i = 0; i < numImagesInResult; i++) {
                    currentUser = userDatas.get(i);
                    if (currentUser.getImageUpdateUrl() != null) {
                        // Builds a record from the user's ids and update URL, with null or zero
                        // for the other fields, so it carries no stored image yet.
                        currentImage = new SocialDbAbstract.SocialImageData(
                                currentUser.getFriendId(),
                                currentUser.getSocialId(),
                                null,
                                currentUser.getImageUpdateUrl(),
                                null,
                                0);
                        images.push(currentImage);
                    } else {
                        numImagesInDb++;
                    }
                }
            } else {
                images = mDb.getAllImages();
            }
            
            SocialImageDataVector imagesToUpdate = new SocialImageDataVector();
            
            ImageDownloaderTaskVector taskVector = new ImageDownloaderTaskVector();

            
            GenericIterator<SocialDbAbstract.SocialImageData> imageIter = images.iterator();
            while (imageIter.hasNext()) {
                SocialDbAbstract.SocialImageData imageData = imageIter.next();
                // Queues a download only when the update URL differs from the stored one and the
                // last download is over five days old. For example, a picture fetched two days ago
                // is skipped on this run even if its URL changed. Records with no update URL are
                // ignored.
                if (imageData.getUpdateUrl() != null && 
                        !imageData.getUpdateUrl().equals(imageData.getUrl())) {
                    if (System.currentTimeMillis()  - imageData.getDownloadTimestamp() > IMAGE_TTL_MS) {
                        taskVector.push(createImageDownloaderTask(imageData, listener));
                    }
                } else if (imageData.getUpdateUrl() != null && 
                        imageData.getUpdateUrl().equals(imageData.getUrl())) {
                    // URL unchanged: no download, only refresh the stored entry
                    imageData.setDownloadTimestamp(System.currentTimeMillis());
                    imageData.setUpdateUrl(null);
                    imagesToUpdate.push(imageData);
                }
            }
            
            SocialDbAbstract.SocialImageData imageToUpdate;
            
            long executionStartTs = System.currentTimeMillis();
            boolean timeout = false;
            
            // Every task is submitted before any result is awaited, so downloads run in parallel.
            GenericIterator<ImageDownloaderTaskAbstract> taskIter = taskVector.iterator();
            while (taskIter.hasNext()) {
                ImageDownloaderTaskAbstract task = taskIter.next();
                submitTaskForExecution(task);
            }

            taskIter = taskVector.iterator();
            while (taskIter.hasNext()) {
                // The budget is checked only between results, so one slow getTaskResult can
                // overrun it; a budget of 10 lets collection begin only until 10,000 ms after
                // submission.
                if (maxDownloadSecondsTotal > 0 && System.currentTimeMillis() - executionStartTs >= maxDownloadSecondsTotal * 1000) {
                    timeout = true;
                    taskVector.doneIterating(taskIter);
                    break;
                }
                // A null result counts as a failure; tasks left uncollected after a timeout count
                // as neither downloaded nor failed.
                imageToUpdate = getTaskResult(taskIter.next());
                if (imageToUpdate != null) {
                    numImagesDownloaded++;
                    imagesToUpdate.push(imageToUpdate);
                } else {
                    numImagesFailed++;
                }
            }
            
            // cancel only sets a flag that call reads when it starts, so it stops tasks that have
            // not begun; running downloads continue, but their results are not written.
            if (timeout) {
                taskIter = taskVector.iterator();
                while (taskIter.hasNext()) {
                    ImageDownloaderTaskAbstract task = taskIter.next();
                    task.cancel();
                }
            }
            
            // Refreshed records and new downloads go to the DB in one batch.
            SocialUpdateResult imagesUpdateResult = mDb.updateImages(imagesToUpdate);
            
            // Success needs both the DB write and zero failed downloads.
            imageDownloadResult = new ImageUpdateResult(
                    imagesUpdateResult.isSuccess && (numImagesFailed == 0),
                    numImagesDownloaded,
                    numImagesFailed,
                    imagesUpdateResult.itemsUpdated);
            
            // Records are released after the DB write and must not be used afterwards.
            imageIter = imagesToUpdate.iterator();
            while (imageIter.hasNext()) {
                SocialDbAbstract.SocialImageData image = imageIter.next();
                MemorySupport.release(image);
            }
            MemorySupport.release(imagesToUpdate);

        }

        return imageDownloadResult;
    }
    
    /**
     * Subclasses do the I/O, while call chains download, a 120x120 scale and a write, stopping at
     * the first step that fails.
     */
    public abstract static class ImageDownloaderTaskAbstract {
        
        private SocialDbAbstract.SocialImageData mImageData;
        private ImageUpdateListener mListener;
        /**
         * Volatile, so a cancel set by the collecting thread is seen by the worker.
         */
        private volatile boolean mCanceled;
        
        public void cancel() {
            mCanceled = true;
        }
        protected abstract boolean scaleImage(int newW, int newH);
        protected abstract boolean writeImageToStorage(String fileName, String relativePath);
        protected abstract boolean downloadImage(String url, int timeoutMs);
        
        public ImageDownloaderTaskAbstract(SocialDbAbstract.SocialImageData imageData, ImageUpdateListener listener) {
            mImageData = imageData;
            mListener = listener;
        }
        
        public SocialDbAbstract.SocialImageData call() {
            boolean ok;
            SocialDbAbstract.SocialImageData retVal = null;
            if (!mCanceled) {
                ok = downloadImage(mImageData.getUpdateUrl(), IMAGE_DOWNLOAD_TIMEOUT_MS);
                if (ok) {
                    // Named by numeric user id; user 17, for example, is stored as "17.jpg" under
                    // social_images.
                    String fileName = mImageData.getUserId() + ".jpg";
                    
                    ok = scaleImage(120, 120);
                    if (ok) {
                        ok = writeImageToStorage(fileName, IMAGES_RELATIVE_PATH);
                        if (ok) {
                            mImageData.setImagePath(fileName);
                            // Stores the fetched URL and clears the pending one, so the record is
                            // not queued again until a new update URL is set.
                            mImageData.setUrl(mImageData.getUpdateUrl());
                            mImageData.setUpdateUrl(null);
                            mImageData.setDownloadTimestamp(System.currentTimeMillis());
                            if (mListener != null) {
                                // The listener runs on whichever thread executes call, not on the
                                // thread that called updateImages.
                                mListener.onImageUpdated(mImageData.getUserId(), mImageData.getSocialId(), fileName);
                            }
                            retVal = mImageData;
                        }
                    }
                }
            }
            
            return retVal;
        }
    }
    
    /**
     * createImageDownloaderTask builds a task, submitTaskForExecution starts it, and getTaskResult
     * returns its result, where null marks a failure.
     */
    protected abstract ImageDownloaderTaskAbstract createImageDownloaderTask(SocialDbAbstract.SocialImageData imageData, ImageUpdateListener listener);
    protected abstract SocialDbAbstract.SocialImageData getTaskResult(ImageDownloaderTaskAbstract task);
    protected abstract void submitTaskForExecution(ImageDownloaderTaskAbstract task);
    
    
    /**
     * The listener's monitor is held from login through wait, so a callback on another thread
     * cannot notify until wait releases it, and the wakeup is not lost.
     */
    protected boolean loginIfNotLoggedIn() {
    	boolean needToWait;
    	synchronized (mAsyncResponder) {
    		needToWait = true;
    		if (!mSocial.isLoggingIn() && !mSocial.isLoggedIn()) {
    			mSocial.login(mAsyncResponder, true);
    		} else {
    			// A login already running or completed is not awaited, and the current login state
    			// is returned at once.
    			needToWait = false;
    		}
    		if (needToWait) {
    			try {
    				// Waits at most 30 seconds; a timeout or interruption falls through, and the
    				// result then comes from isLoggedIn.
    				mAsyncResponder.wait(30000);
    			} catch (Exception e) {
    			}
    		}
    	}
        return mSocial.isLoggedIn();
    }

    /**
     * Allows the updater to know which Social network to use for communication.
     * @param activeSocialNetwork
     */
    public void setActiveSocialNetwork(SocialAbstract activeSocialNetwork) {
        // updateData, updateImages, submitPendingScoreIfNeeded and loginIfNotLoggedIn all use
        // mSocial without a null check, so this must run first.
        mSocial = activeSocialNetwork;
    }
}
