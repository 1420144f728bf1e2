/*
 * Hosts the full-screen gallery: a vertical pager of three pages with a blank page above and below
 * the GalleryFragment that shows the photos, plus a header, a blur layer and a footer with four
 * thumbnails and previous and next buttons. Photos are grouped in fours: currentPage is the photo
 * index and currentGroup is currentPage / 4, which picks the thumbnails shown and the highlighted
 * slot. Positions travel both ways over the default EventBus, with the photo pager reporting
 * through pageListener and clicks posting PositionEvents that GalleryFragment applies. Swiping
 * vertically fades the chrome, and settling on a blank page pops the back stack.
 */
package jp.co.calvadex.GooBike.views.a7;

import app.search.CommonUtil;
import app.search.ImageLoader;

import app.model.MovieInfo;
import app.model.PhotoItem;

import app.blur.BlurTarget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import eightbitlab.com.blurview.BlurView;

import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.pager.FragmentListPagerAdapter;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.view.CustomDirectionViewPager;

import de.greenrobot.event.EventBus;

import jp.co.calvadex.GooBike.common.EventBus.PositionEvent;

@Instrumented
public class GalleryPageFragment extends BaseToolbarFragment implements ViewPager.OnPageChangeListener {

	@BindView(R.id.vp_gallery) CustomDirectionViewPager mVerticalViewPager;
	@BindView(R.id.iv_gallery_close) ImageView mCloseButton;
	@BindView(R.id.rl_gallery_background) RelativeLayout mBackgroundLayout;
	@BindView(R.id.rl_gallery_header) RelativeLayout mHeaderView;
	@BindView(R.id.rl_gallery_footer) LinearLayout mFooterView;
	@BindView(R.id.ib_gallery_next_button) ImageButton mNextButton;
	@BindView(R.id.ib_gallery_prev_button) ImageButton mPrevButton;
	@BindView(R.id.iv_thumbnail_1) ImageView mThumbnailImage01;
	@BindView(R.id.iv_thumbnail_2) ImageView mThumbnailImage02;
	@BindView(R.id.iv_thumbnail_3) ImageView mThumbnailImage03;
	@BindView(R.id.iv_thumbnail_4) ImageView mThumbnailImage04;
	@BindView(R.id.bv_blur_image) BlurView mBlurImage;

	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	private MovieInfo galleryInfo;

	private int currentPage;

	private int currentGroup;

	private BlurTarget blurTarget;

	/**
	 * Maps slots 0 to 3 to the thumbnail views; empty until onActivityCreated fills it, so
	 * refreshPage must not run earlier.
	 */
	SparseArray<ImageView> thumbnails = new SparseArray<>();

	private boolean nextLocked = false;

	/**
	 * True while the vertical pager is on blank page 0 or 2; it stops onPageScrolled from
	 * restyling and lets the idle state trigger the pop.
	 */
	private boolean atEdge = false;

	// Blank pages above and below the gallery let the user swipe it away vertically.
	private List<Fragment> createPages() {

		List<Fragment> pages = new ArrayList<>();
		pages.add(new Fragment());
		GalleryFragment fm = GalleryFragment.newInstance(galleryInfo, currentPage);
		fm.setPageChangeListener(pageListener);
		pages.add(fm);
		pages.add(new Fragment());
		return pages;
	}

	public static GalleryPageFragment newInstance(MovieInfo movieInfo, int startPage){
		GalleryPageFragment fm = new GalleryPageFragment();
		Bundle bundle = new Bundle();
		bundle.putString("imageInfo", GsonInstrumentation.toJson(new Gson(), movieInfo));
		bundle.putInt("currentPage", startPage);
		fm.setArguments(bundle);
		return fm;
	}

	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		// Keeps group and footer in step with the photo pager, e.g. position 9 gives group 2 and
		// highlights slot 1; the posted position returns to GalleryFragment as the item it already
		// shows.
		@Override
		public void onPageSelected(int position) {
			currentPage = position;
			currentGroup = (int) currentPage / 4;
			refreshPage();
			EventBus.getDefault().post(new PositionEvent(position));
		}
	};

	private void updateIndicators() {
		int indicator = currentPage % 4;
		for (int i = 0; i < 4; i++) {
			if(indicator == i) {
				thumbnails.get(i).setBackgroundResource(R.drawable.gallery_thumb_selected);
			}else {
				thumbnails.get(i).setBackgroundResource(R.drawable.gallery_thumb_unselected);
			}
		}
	}

	private void disableNext() {
		nextLocked = true;
		mNextButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Hides every slot, then loads thumbnails for photos currentGroup*4 up to currentGroup*4+3
	 * that exist.
	 */
	private void refreshPage(){

		for (int i = 0; i < 4; i++) thumbnails.get(i).setVisibility(View.INVISIBLE);
		mPrevButton.setVisibility(View.VISIBLE);
		mNextButton.setVisibility(View.VISIBLE);

		if(currentGroup == 0) mPrevButton.setVisibility(View.INVISIBLE);
		updateIndicators();

		int size = galleryInfo.getPhotoInfos().size();

		for (int i = 0; i < 4; i++) {

			// Past the last photo the remaining slots stay hidden, e.g. 10 photos in group 2 show
			// photos 8 and 9 and stop at slot 2.
			if((currentGroup * 4 + i) >= size) {
				disableNext();
				break;
			}
			// With four or fewer photos each pass hides next and the line below resets nextLocked,
			// so for exactly four photos the hidden button is stopped by the visibility check in
			// onClickNextPrev.
			if(size <= 4) {
				disableNext();
			}

			nextLocked = false;
			ImageLoader.loadImageWithOptions(((PhotoItem) galleryInfo.getPhotoInfos().get(currentGroup * 4 + i)).getPhotoThumbnailUrl(), thumbnails.get(i), true);
			thumbnails.get(i).setVisibility(View.VISIBLE);
		}

		// A later group ending exactly on the last photo has no successor, e.g. 8 photos with
		// group 1 covering photos 4 to 7.
		if(currentGroup > 0 && (currentGroup * 4 + 4) == size) {
			disableNext();
		}
	}

	public BlurTarget getBlurTarget() {
		return blurTarget;
	}

	public void setBlurTarget(BlurTarget blurTarget) {
		this.blurTarget = blurTarget;
	}

	public void setPagerLocked(boolean lock){
		mVerticalViewPager.setLocked(lock);
	}


	// Fades the background, header and footer while the gallery is dragged toward a blank page.
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if(atEdge) return;

		final float mExpectPosition = 1 - positionOffset;
		LogInstrumentation.e("GALLERY", "PositionOffSet => " + mExpectPosition);

		float bgAlpha, blurAlpha;

		// Offsets 0 and 1 mean the pager rests on a page: blur view, header, close icon and footer
		// get alpha 1, the background 0.8.
		if(positionOffset != 0 && positionOffset != 1.f){
			// Dragging toward the lower blank page: position 1 with a growing offset, e.g. 0.3
			// gives chrome alpha 0.7 and background 0.5, and 0.9 gives background 0.1.
			if (position >= 1) {
				bgAlpha = Math.abs(mExpectPosition);
				blurAlpha = Math.abs(0.8f - positionOffset);
			}else{
				// Dragging toward the upper blank page: position 0 with an offset shrinking from
				// 1, e.g. 0.5 gives 0.5 for both, background capped at 0.8.
				blurAlpha =  positionOffset < 0.8f ? positionOffset : 0.8f;
				bgAlpha = positionOffset;
			}
		} else {
			bgAlpha = 1.0f;
			blurAlpha = 0.8f;
		}

		int bgBaseColor = ContextCompat.getColor(getContext(), R.color.transparent_75);

		mBackgroundLayout.setBackgroundColor(ScrollUtils.getColorWithAlpha(blurAlpha, bgBaseColor));
		mBlurImage.setAlpha(bgAlpha);
		mHeaderView.setAlpha(bgAlpha);
		// The alpha is scaled to 0–255, e.g. 0.5 gives 127, before the drawable replaces the close
		// button's image.
		Drawable closeImage = ContextCompat.getDrawable(getContext(), R.drawable.icon_close);
		if(closeImage != null) closeImage.setAlpha((int) Math.abs(255 * bgAlpha));
		mCloseButton.setImageDrawable(closeImage);
		mFooterView.setAlpha(bgAlpha);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Waiting for idle lets the swipe settle on the blank page first; the listener and tag are
		// inherited.
		if(atEdge && state == ViewPager.SCROLL_STATE_IDLE){
			if(mChangeFragmentListener != null){
				mChangeFragmentListener.popBackStackToTag(FRAGMENT_TAG);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Selecting a blank page hides the chrome at once, before the scroll settles.
		atEdge = position == 0 || position == 2;
		if(atEdge) {
			int bgBaseColor = ContextCompat.getColor(getContext(), R.color.transparent_75);
			mBackgroundLayout.setBackgroundColor(ScrollUtils.getColorWithAlpha(0.f,bgBaseColor));
			mHeaderView.setAlpha(0.f);
			mBlurImage.setAlpha(0.f);
			Drawable closeImage = ContextCompat.getDrawable(getContext(),R.drawable.icon_close);
			if(closeImage != null) closeImage.setAlpha((int) Math.abs(0.f));
			mCloseButton.setImageDrawable(closeImage);
			mFooterView.setAlpha(0.f);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The child fragment manager makes this fragment the parent that GalleryFragment reaches
		// through getParentFragment.
		mVerticalViewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), createPages()));
		mVerticalViewPager.setCurrentItem(1);

		// With saving off the pager does not restore its own position, so it stays on the gallery
		// page set above.
		mVerticalViewPager.setSaveEnabled(false);
		mVerticalViewPager.setOnPageChangeListener(this);

		mCloseButton.setImageResource(R.drawable.icon_close);

		thumbnails.append(0, mThumbnailImage01);
		thumbnails.append(1, mThumbnailImage02);
		thumbnails.append(2, mThumbnailImage03);
		thumbnails.append(3, mThumbnailImage04);

		currentGroup = (int) currentPage / 4;
		refreshPage();
	}

	@OnClick(R.id.iv_gallery_close)
	void onClickGalleryClose() {
		if(CommonUtil.isClickAllowed()){
			if(mChangeFragmentListener != null){
				mChangeFragmentListener.popBackStackToTag(FRAGMENT_TAG);
			}
		}
	}

	@OnClick({R.id.ib_gallery_next_button, R.id.ib_gallery_prev_button})
	void onClickNextPrev(View v) {
		if(v.getVisibility() != View.VISIBLE) return;

		switch (v.getId()){
			// Next jumps to the first photo of the next group, e.g. group 1 to group 2 gives page
			// 8.
			case R.id.ib_gallery_next_button:
				if(!nextLocked)
					currentPage = ++currentGroup * 4;
				else return;
				break;

			// Prev jumps to the last photo of the previous group, e.g. group 2 to group 1 gives
			// page 7; group 0 does nothing.
			case R.id.ib_gallery_prev_button:
				if(currentGroup != 0)
					currentPage = (--currentGroup * 4) + 3;
				else return;
				break;
		}

		// The posted position moves GalleryFragment's pager, whose selection runs pageListener
		// again with the same page.
		refreshPage();
		EventBus.getDefault().post(new PositionEvent(currentPage));
	}

	@OnClick({R.id.iv_thumbnail_1, R.id.iv_thumbnail_2, R.id.iv_thumbnail_3, R.id.iv_thumbnail_4})
	void onClickThumbnails(View v) {
		int page = 0;
		switch (v.getId()){
			case R.id.iv_thumbnail_1:
				page = 0;
				break;
			case R.id.iv_thumbnail_2:
				page = 1;
				break;
			case R.id.iv_thumbnail_3:
				page = 2;
				break;
			case R.id.iv_thumbnail_4:
				page = 3;
				break;
		}
		// Only posts the event; the footer refreshes when the photo pager reports the selection
		// back through pageListener.
		currentPage = currentGroup * 4 + page;
		EventBus.getDefault().post(new PositionEvent(currentPage));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		String temp = bundle.getString("imageInfo");
		galleryInfo = GsonInstrumentation.fromJson(new Gson(), temp, new TypeToken<MovieInfo>() {
        }.getType());
		currentPage = bundle.getInt("currentPage");
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
		View rootView = inflater.inflate(R.layout.fragment_gallery_page, viewGroup, false);
		ButterKnife.bind(this, rootView);

		layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Until a blur target with a view is set, the listener stays registered and checks
				// on every layout pass; once found it blurs that view, clearing frames with the
				// window background, then removes itself so setup runs once.
				if (blurTarget !=null && blurTarget.getTargetView() !=null){
					View source = ((Activity) getContext()).getWindow().getDecorView();
					View targetView = blurTarget.getTargetView();
					Drawable windowBackground = source.getBackground();
					mBlurImage.setupWith((ViewGroup) targetView)
							.setFrameClearDrawable(windowBackground)
							.setBlurRadius(10f)
							.setOverlayColor(Color.argb(200,229,229,229));
					mBackgroundLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
				}
			}
		};

		mBackgroundLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

		return attachToSwipeBack(rootView);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// An offset of 1 takes the resting branch, restoring full chrome unless the pager sits on
		// a blank page.
		onPageScrolled(mVerticalViewPager.getCurrentItem(), 1, 0);
	}
}
