/*
 * Shows one movie's photos in a horizontal pager, rebuilt from a JSON copy of the MovieInfo passed
 * through the fragment arguments. newInstance writes the arguments, onCreate reads them back, and
 * onActivityCreated builds the adapter and jumps to the start page. Between onViewCreated and
 * onDestroyView it is registered on the default EventBus, so PositionEvents posted by the parent
 * gallery screen move the pager. Zoom changes inside a photo lock or unlock the parent's vertical
 * pager, and tapping a photo opens the movie URL.
 */
package jp.co.calvadex.GooBike.views.a7;

import app.search.CommonUtil;

import app.model.MovieInfo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import app.pager.PhotoPagerAdapter;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.view.CustomGalleryViewPager;

import de.greenrobot.event.EventBus;

import jp.co.calvadex.GooBike.common.EventBus.PositionEvent;

@Instrumented
public class GalleryFragment extends BaseToolbarFragment {

	@BindView(R.id.vp_photos)
	CustomGalleryViewPager mViewPager;

	private int startPage;

	private ViewPager.OnPageChangeListener pageListener;

	private MovieInfo galleryInfo;

	/**
	 * The cast in onScaleChanged requires this fragment to be a child of a GalleryPageFragment,
	 * which is how createPages in that class hosts it.
	 */
	private PhotoPagerAdapter.PhotoPagerListener adapterListener = new PhotoPagerAdapter.PhotoPagerListener() {
		@Override
		public void onPhotoTapped() {
			CommonUtil.openVideo(getActivity(), galleryInfo.getMovieUrl());
		}

		@Override
		public void onScaleChanged(Float scaleFactor) {
			// Zoom above 1 locks the parent's vertical pager and 1 or below unlocks it, e.g. 1.5
			// locks and returning to 1.0 unlocks.
			boolean isScaling = scaleFactor > 1.f;
			((GalleryPageFragment) getParentFragment()).setPagerLocked(isScaling);
		}
	};

	public static GalleryFragment newInstance(MovieInfo movieInfo, int startPage){
		GalleryFragment fm = new GalleryFragment();
		Bundle bundle = new Bundle();
		bundle.putString("imageInfo", GsonInstrumentation.toJson(new Gson(), movieInfo));
		bundle.putInt("currentPage", startPage);
		fm.setArguments(bundle);
		return fm;
	}

	/**
	 * Has effect only when called before onActivityCreated, the one place the listener is
	 * attached.
	 */
	public void setPageChangeListener(ViewPager.OnPageChangeListener pageListener){
		this.pageListener = pageListener;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both branches show the same photo list; a complete movie gets the constructor variant
		// with the extra true argument.
		if(galleryInfo.isComplete()){
			mViewPager.setAdapter(new PhotoPagerAdapter(getActivity(), galleryInfo.getPhotoInfos(), adapterListener, true));
		}else{
			mViewPager.setAdapter(new PhotoPagerAdapter(getActivity(), galleryInfo.getPhotoInfos(), adapterListener));
		}
		mViewPager.setCurrentItem(startPage);
		mViewPager.addOnPageChangeListener(pageListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Bundle bundle = getArguments();
		String temp = bundle.getString("imageInfo");
		galleryInfo = GsonInstrumentation.fromJson(new Gson(), temp, new TypeToken<MovieInfo>() {
        }.getType());
		startPage = bundle.getInt("currentPage");
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
		View view = inflater.inflate(R.layout.fragment_gallery, viewGroup, false);
		// Alpha 0 makes the root fully transparent, so the parent's background and blur layers
		// show behind the photos.
		view.setBackgroundColor(Color.argb(0, 0, 0, 0));
		ButterKnife.bind(this, view);
		return attachToSwipeBack(view);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus delivers PositionEvents here by method name; the position indexes the same photo
	 * list as the parent's currentPage.
	 */
	public void onEvent(PositionEvent event) {
		int position = event.getPosition();
		mViewPager.setCurrentItem(position);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		EventBus.getDefault().register(this);
	}
}
