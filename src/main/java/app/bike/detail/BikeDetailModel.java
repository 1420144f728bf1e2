/*
 * Holds one bike's detail record for its fragment and derives everything else from it. Favorites
 * and browsing history are kept as stock-id lists in persisted Squeeze entries: each method loads
 * the list from PreferenceStore, edits it and writes it back. generateIImageInfo turns the record
 * into a MovieInfo photo list, with any movie entry placed first. fetchMotocleReturn requests data
 * by the record's syasyu id and posts the outcome on EventBus. setBikeDetail must be called before
 * any method that reads getBikeDetail().
 */
package app.bike.detail;

import app.api.BasicAuthServiceFactory;
import app.api.TaggedCallback;
import app.api.ApiException;

import retrofit2.Response;

import app.search.AppLogger;
import app.search.CommonUtil;

import app.manager.PreferenceStore;

import app.model.MovieInfo;
import app.model.ImageInfo;
import app.model.PhotoItem;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.calvadex.GooBike.common.EventBus.MotocleResponseEvent;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.BikeDetail;
import jp.co.calvadex.GooBike.models.Entity.MotocleReturn;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.models.FragmentModel;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import de.greenrobot.event.EventBus;
import org.apache.commons.lang3.StringUtils;

public class BikeDetailModel extends FragmentModel {
    /**
     * Source record for all derived state; null until setBikeDetail is called.
     */
    private BikeDetail bikeDetail;
    private MotocleReturn mMotocleReturn;
    /**
     * Built by generateIImageInfo; null before the first call.
     */
    private MovieInfo mImageInfo;
    private List<String> mTexts = new ArrayList<>();
    private List<String> mPics = new ArrayList<>();
    private List<String> mThumbnails = new ArrayList<>();
    /**
     * generateIImageInfo only ever sets this to true, so it stays true if a later record has no
     * movie.
     */
    private boolean mMovieFlg = false;
    /**
     * Photo count from the last generateIImageInfo call, including the movie entry.
     */
    private int mImageNum = 0;
    private BasicAuthServiceFactory mGooBikeApiClient = new BasicAuthServiceFactory();

    public BikeDetailModel(BaseToolbarFragment fragment) {
        super(fragment);
    }


    /**
     * to change Favorite state when push button (toggle).
     */
    public boolean changeFavoriteState() {
        Squeeze squeeze = PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_FAVORITE);

        List<String> listStockBikeIds = squeeze.getStockbikeId();
        String bikeStockId = getBikeDetail().getStockbikeId();

        boolean result = false;

        if (listStockBikeIds.size() > 0) {
            boolean isfav = false;
            for (int i = 0; i < listStockBikeIds.size(); i++) {
                if (listStockBikeIds.get(i).equals(bikeStockId)) {
                    // Removes by value, and the loop breaks at once, so the list is never iterated
                    // after being changed.
                    listStockBikeIds.remove(bikeStockId);
                    isfav = true;
                    break;
                }
            }
            // False is returned both after removing a favorite and when the list is full. In the
            // full case nothing is added and the list is saved unchanged.
            if (isfav) {
                result = false;
            } else {
                if (listStockBikeIds.size() >= AppConst.LIMIT_FAVORITE) {
                    result = false;
                } else {
                    listStockBikeIds.add(bikeStockId);
                    result = true;
                }
            }
            squeeze.setStockbikeId(listStockBikeIds);
        } else {
            // An empty list skips the LIMIT_FAVORITE check, because one entry cannot exceed it.
            List<String> list = new ArrayList<>();
            list.add(bikeStockId);
            squeeze.setStockbikeId(list);
            result = true;
        }
        // Saved on every path, even when the list did not change.
        PreferenceStore.getInstance().putSqueeze(squeeze, AppConst.INITIAL_SQUEEZE_NO_FAVORITE);
        return result;
    }

    /**
     * Add the current bike to the top of the history.
     */
    public void addHistory() {
        Squeeze squeeze = PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_HISTORY);
        String bikeStockId = getBikeDetail().getStockbikeId();
        if (squeeze.getStockbikeId().size() > 0) {
            for (int i = 0; i < squeeze.getStockbikeId().size(); i++) {
                // Empty entries are skipped before equals is called on them.
                if (!TextUtils.isEmpty(squeeze.getStockbikeId().get(i))) {
                    if (squeeze.getStockbikeId().get(i).equals(bikeStockId)) {
                        // Moves an existing entry to the front instead of adding a duplicate, then
                        // saves and returns early.
                        squeeze.getStockbikeId().remove(i);
                        squeeze.getStockbikeId().add(0, bikeStockId);
                        PreferenceStore.getInstance().putSqueeze(squeeze, AppConst.INITIAL_SQUEEZE_NO_HISTORY);
                        return;
                    }
                }
            }
            List<String> list = squeeze.getStockbikeId();
            // drop the oldest entry when the history is full
            if (squeeze.getStockbikeId().size() >= AppConst.LIMIT_HISTORY) {
                // Reaching this point means no non-empty entry matched. If the list is full, the
                // last and oldest entry is dropped. For example, with LIMIT_HISTORY entries
                // already stored, one is removed and one is inserted, so the size stays at the
                // limit.
                if (!squeeze.getStockbikeId().contains(bikeStockId))
                    list.remove(squeeze.getStockbikeId().size() - 1);
            }
            list.add(0, bikeStockId);
            squeeze.setStockbikeId(list);

        } else {
            // The first history entry starts a new list.
            List<String> list = new ArrayList<>();
            list.add(bikeStockId);
            squeeze.setStockbikeId(list);
        }
        PreferenceStore.getInstance().putSqueeze(squeeze, AppConst.INITIAL_SQUEEZE_NO_HISTORY);
    }

    //build image info and photo list from bikeDetail
    public void generateIImageInfo() {
        // A fresh MovieInfo replaces the previous one, so repeated calls do not build up photos.
        mImageInfo = new MovieInfo();
        List<PhotoItem> listPhoto = new ArrayList<>();
        // When there is a movie, its preview picture is used as both the expanded and the
        // thumbnail image, with an empty comment, ahead of the photos.
        if (getBikeDetail().getMovieUrl() != null && !"".equals(getBikeDetail().getMovieUrl())) {
            PhotoItem item = new PhotoItem();
            item.setPhotoExpandUrl(getBikeDetail().getMoviePicUrl());
            item.setPhotoThumbnailUrl(getBikeDetail().getMoviePicUrl());
            item.setPhotoComment("");
            listPhoto.add(item);
            mImageInfo.setMoviePicUrl(getBikeDetail().getMoviePicUrl());
            mImageInfo.setMovieUrl(getBikeDetail().getMovieUrl());
            setMovieFlg(true);
        }
        // Image order is kept after the optional movie entry.
        for (ImageInfo imageInfo : getBikeDetail().getImageInfos()) {
            PhotoItem item = new PhotoItem();
            item.setPhotoExpandUrl(imageInfo.getImage());
            String title = imageInfo.getImgText();
            // Empty titles get an empty comment rather than the raw text.
            if (StringUtils.isNotEmpty(title)) {
                item.setPhotoComment(title);
            } else {
                item.setPhotoComment("");
            }
            item.setPhotoThumbnailUrl(imageInfo.getPhotoThumbnailUrl());
            listPhoto.add(item);
        }
        mImageInfo.setPhotoInfos(listPhoto);
        // Counts the movie entry too. For example, a movie plus 3 images gives 4.
        setImageNum(listPhoto.size());
    }

    /*
       return result if stockId is including in listStock
       @result true if is included, else false
    */

    public boolean getFavoriteState() {

        Squeeze squeeze = PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_FAVORITE);

        List<String> listStockBikeIds = squeeze.getStockbikeId();
        String bikeStockId = getBikeDetail().getStockbikeId();

        // Read-only check: the stored favorite list is never modified here.
        if (listStockBikeIds.size() > 0) {
            for (int i = 0; i < listStockBikeIds.size(); i++) {
                if (listStockBikeIds.get(i).equals(bikeStockId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
    * fetch motocle return from API and post the result
    * */
    public void fetchMotocleReturn(final String motocleType){
        // The callback carries the fragment's tag. The result is posted as an event rather than
        // stored in mMotocleReturn, which is set only through setMotocleReturn.
        mGooBikeApiClient.getApi().getMotocleReturn(bikeDetail.getSyasyuId()).enqueue(new TaggedCallback<MotocleReturn>(mFragment.FRAGMENT_TAG) {
            @Override
            public void onFailure(ApiException arg) {
                // motocleType is parsed inside each callback. A non-numeric value therefore throws
                // there, not when fetchMotocleReturn is called.
                EventBus.getDefault().post(new MotocleResponseEvent(arg, null, Integer.parseInt(motocleType)));
                AppLogger.logFormattedError("motocle_return:Error : %s", arg);
                // CommonUtil.isDisabled is reset only on failure, not in onSuccess.
                CommonUtil.isDisabled=false;
            }

            @Override
            public void onSuccess(MotocleReturn motocleReturn, Response response) {
                // The success event carries the raw response and parsed body with the same type
                // code as the failure event.
                EventBus.getDefault().post(new MotocleResponseEvent(response, motocleReturn, Integer.parseInt(motocleType)));
                AppLogger.logInfo("motocle_return:Success");
            }
        });
    }
    public int getImageNum() {
        return mImageNum;
    }

    public void setImageNum(int mImageNum) {
        this.mImageNum = mImageNum;
    }

    public List<String> getmTexts() {
        return mTexts;
    }

    public void setmTexts(List<String> mTexts) {
        this.mTexts = mTexts;
    }

    public List<String> getmPics() {
        return mPics;
    }

    public void setmPics(List<String> mPics) {
        this.mPics = mPics;
    }

    public List<String> getmThumbnails() {
        return mThumbnails;
    }

    public void setmThumbnails(List<String> mThumbnails) {
        this.mThumbnails = mThumbnails;
    }

    public BikeDetail getBikeDetail() {
        return bikeDetail;
    }

    public void setBikeDetail(BikeDetail bikeDetail) {
        this.bikeDetail = bikeDetail;
    }

    public boolean isMovieFlg() {
        return mMovieFlg;
    }

    public void setMovieFlg(boolean movieFlg) {
        mMovieFlg = movieFlg;
    }

    public MovieInfo getmImageInfo() {
        return mImageInfo;
    }

    public MotocleReturn getMotocleReturn() {
        return mMotocleReturn;
    }

    public void setMotocleReturn(MotocleReturn mMotocleReturn) {
        this.mMotocleReturn = mMotocleReturn;
    }
}
