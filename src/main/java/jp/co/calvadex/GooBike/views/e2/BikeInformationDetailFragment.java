/*
 * Displays one release notice under a toolbar with a back button: its title, image and body, each
 * hidden when empty. It also reports a page view carrying the notice title. newInstance stores the
 * notice as a Serializable argument, onCreate reads it into the static field, and onCreateView
 * fills the bound views from that field.
 */
package jp.co.calvadex.GooBike.views.e2;

import analytics.AiquaTracker;
import analytics.GaEventTracker;

import app.model.ReleaseNotice;

import app.search.ImageLoader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

public class BikeInformationDetailFragment extends BaseToolbarFragment {
    @BindView(R.id.Toolbar_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.TextView_toolbarTitle)
    TextView mToolbarTitle;
    /**
     * Static, so it is shared by all instances. Each onCreate overwrites it with its own argument,
     * and onCreateView reads whichever notice was stored last.
     */
    public static ReleaseNotice bikeInformation;
    private LayoutInflater inflater = null;

    @BindView(R.id.TextView_title)
    TextView mTitleText;
    @BindView(R.id.ImageView_image)
    ImageView mImageView;
    @BindView(R.id.TextView_body)
    TextView mBodyText;

    public static BikeInformationDetailFragment newInstance(ReleaseNotice biikeInformation_data) {
        BikeInformationDetailFragment fragment = new BikeInformationDetailFragment();
        Bundle args = new Bundle();
        // This key must match the one read back in onCreate.
        args.putSerializable("biikeInformation_data", biikeInformation_data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is expected to be non-null here, and newInstance always sets them.
        bikeInformation = (ReleaseNotice) getArguments().getSerializable("biikeInformation_data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_bike_info_detail, container, false);

        ButterKnife.bind(this, view);

        //Set up Toolbar
        setUpToolBar(ToolBarType.GO_BACK_BUTTON, view, getResources().getString(R.string.toolbar_title_bikeInfo_detail));

        // Title, image URL and body follow the same rule: a non-empty string is shown and an empty
        // one hides its view. A null string would throw on length().
        String title = bikeInformation.getMessageTitle();
        if (title.length() > 0) {
            mTitleText.setText(title);
        } else {
            mTitleText.setVisibility(View.GONE);
        }

        String imgUrl = bikeInformation.getMessageImage();
        if (imgUrl.length() > 0) {
            ImageLoader.loadImageCenterCrop(imgUrl, mImageView, false);
        } else {
            mImageView.setVisibility(View.GONE);
        }

        String body = bikeInformation.getMessageBody();
        if (body.length() > 0) {
            mBodyText.setText(bikeInformation.getMessageBody());
        } else {
            mBodyText.setVisibility(View.GONE);
        }

        //Send GA event
        GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.PageView.toString(), GaEventTracker.ClickLabel.InfomationDetail.toString(), title, "", "");
        // Both trackers receive the notice title as detail each time the view is created, so
        // returning to a rebuilt view sends them again.
        AiquaTracker.sendEventWithSubDetail(AiquaTracker.AiquaEventType.PageView.toString(), AiquaTracker.AiquaTapLabel.InfomationDetail.toString(), title, "", "");

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
