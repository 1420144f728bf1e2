package jp.co.calvadex.GooBike.views.information;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import analytics.AiquaTracker;
import analytics.GaEventTracker;
import app.search.AppLogger;
import app.search.CommonUtil;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.EstimateRequest;
import jp.co.calvadex.GooBike.views.c7.CopyRightFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.fragments.CommonWebViewFragment;

public class InformationFragment extends BaseToolbarFragment {
    @BindView(R.id.notification_to_goobike_pref_switch)
    Switch mNotificationToGoobikeSwitch;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.only_debug)
    LinearLayout mOnlyDebugLink;
    @BindView(R.id.version_name)
    TextView mVersionName;
    @BindView(R.id.review_button)
    Button mReviewButton;
    @BindView(R.id.contact_button)
    Button mContactButton;
    @BindView(R.id.tos_link)
    LinearLayout mTosLink;
    @BindView(R.id.policy01_link)
    LinearLayout mPolicy01Link;
    @BindView(R.id.policy02_link)
    LinearLayout mPolicy02Link;
    @BindView(R.id.out_line_link)
    LinearLayout mOutLineLink;
    @BindView(R.id.copyright_link)
    LinearLayout mCopyrightLink;

    private LayoutInflater inflater = null;
    private View.OnClickListener linkClickListener = null;
    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult to be
     * called before the fragment is created.
     */
    private ActivityResultLauncher<Intent> notificationSettingsLauncher =
            registerForActivityResult(
                    // 通知を許可する
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            // The result code is ignored and the switch follows the system state.
                            // If notifications are now enabled, setChecked(true) fires the switch
                            // listener below, which stores TRUE and logs. If they are still
                            // disabled and the switch is already off, nothing changes.
                            mNotificationToGoobikeSwitch.setChecked(NotificationManagerCompat.from(requireContext()).areNotificationsEnabled());
                        }
                    });


    public static InformationFragment newInstance() {
        // The arguments bundle is empty; no values are passed in.
        InformationFragment fragment = new InformationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.information_fragment, container, false);
        // Fills the @BindView fields through InformationFragment_ViewBinding; every later use of
        // those fields in this method depends on this call.
        ButterKnife.bind(this, view);

        setUpToolBar(
                ToolBarType.DEFAULT, view, getResources().getString(R.string.display_about_app));
        // Boolean.TRUE.equals turns a null or FALSE result into an unchecked switch. The switch is
        // set before its listener is attached, so this first setChecked does not sync the flag or
        // write a log.
        mNotificationToGoobikeSwitch.setChecked(Boolean.TRUE.equals(AiquaTracker.syncNotificationFlag(null, null)));

        mNotificationToGoobikeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // The stored flag becomes TRUE only when the system also allows
                            // notifications for the app.
                            if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                                AiquaTracker.syncNotificationFlag(Boolean.TRUE, null);
                                AppLogger.logInfo(String.format("%s \u901a\u77e5\u8a31\u53ef",
                                        getString(R.string.display_about_app_notification_toogle_true)));
                            } else {
                                // Reverting the switch calls this listener again with isChecked
                                // false, which stores FALSE and logs before the settings screen
                                // opens.
                                mNotificationToGoobikeSwitch.setChecked(false);
                                openNotificationSettings();
                            }
                        } else {
                            AiquaTracker.syncNotificationFlag(Boolean.FALSE, null);
                            AppLogger.logInfo(String.format("%s \u901a\u77e5\u62d2\u5426",
                                    getString(R.string.display_about_app_notification_toogle_true)));
                        }
                    }
                });

        // The version label is a fixed literal here, not read from the package info.
        mVersionName.setText("4.62.0");

        linkClickListener =
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicks that CommonUtil.isClickAllowed rejects do nothing at all, not
                        // even send analytics.
                        if (CommonUtil.isClickAllowed()) {
                            if (view.getTag() != null) {
                                String tag = String.valueOf(view.getTag());
                                //GAパラメータの変数分け
                                GaEventTracker.ClickLabel gaClickLabel = GaEventTracker.ClickLabel.AboutAppTermsOfService;
                                GaEventTracker.InputType ga_input_type = GaEventTracker.InputType.Text;
                                AiquaTracker.AiquaTapLabel aquaClickLabel = AiquaTracker.AiquaTapLabel.AboutAppTermsOfService;
                                AiquaTracker.AiquaElementType aqua_element_type = AiquaTracker.AiquaElementType.Text;
                                // Tags starting with http that pass CommonUtil's URL check open in
                                // an in-app web view. If mChangeFragmentListener is null, nothing
                                // opens, but the analytics below are still sent.
                                if (tag.startsWith("http") && CommonUtil.isGooBikeUrl(tag)) {
                                    EstimateRequest request =
                                            new EstimateRequest("", tag);
                                    if (mChangeFragmentListener != null) {
                                        mChangeFragmentListener.onChangeFragment(CommonWebViewFragment.newInstance(request), 1);
                                    }
                                } else {
                                    if (tag.equals("market://details?id=com.example.bikeapp")) {
                                        CommonUtil.openGooglePlay(getContext(), tag);
                                    } else {
                                        CommonUtil.openBrowser(getContext(), tag);
                                    }
                                }
                                String sendTag = tag;
                                // The cases compare the whole tag string. A click on the contact
                                // button, for example, sets the Inquiries label and the Button
                                // type in both trackers and sends the URL as the detail.
                                switch (view.getTag().toString()){
                                    case "https://www.company.example/privacypolicy.html":
                                        gaClickLabel = GaEventTracker.ClickLabel.AboutAppPrivacyPolicy;
                                        aquaClickLabel = AiquaTracker.AiquaTapLabel.AboutAppPrivacyPolicy;
                                        sendTag = tag;
                                        break;
                                    case "https://www.company.example/privacypolicy2.html":
                                        gaClickLabel = GaEventTracker.ClickLabel.AboutAppHandlingOfPersonalInformation;
                                        aquaClickLabel = AiquaTracker.AiquaTapLabel.AboutAppHandlingOfPersonalInformation;
                                        sendTag = tag;
                                        break;
                                    case "https://www.company.example/company/":
                                        gaClickLabel = GaEventTracker.ClickLabel.AboutAppCompanyProfile;
                                        aquaClickLabel = AiquaTracker.AiquaTapLabel.AboutAppCompanyProfile;
                                        sendTag = tag;
                                        break;
                                    case "https://support.example/s/contactsupport":
                                        gaClickLabel = GaEventTracker.ClickLabel.AboutAppInquiries;
                                        aquaClickLabel = AiquaTracker.AiquaTapLabel.AboutAppInquiries;
                                        ga_input_type = GaEventTracker.InputType.Button;
                                        aqua_element_type = AiquaTracker.AiquaElementType.Button;
                                        sendTag = tag;
                                        break;
                                    case "market://details?id=com.example.bikeapp":
                                        gaClickLabel = GaEventTracker.ClickLabel.AboutAppPostReview;
                                        aquaClickLabel = AiquaTracker.AiquaTapLabel.AboutAppPostReview;
                                        ga_input_type = GaEventTracker.InputType.Button;
                                        aqua_element_type = AiquaTracker.AiquaElementType.Button;
                                        sendTag = "";
                                        break;
                                }
                                // Both trackers get the same label, input type and detail, so the
                                // two analytics streams stay matched.
                                GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(),
                                        gaClickLabel.toString(),
                                        "",
                                        ga_input_type.toString(),
                                        sendTag);
                                AiquaTracker.sendEventWithSubDetail(AiquaTracker.AiquaEventType.LinkClick.toString(),
                                        aquaClickLabel.toString(),
                                        "",
                                        aqua_element_type.toString(),
                                        sendTag);
                            //著作権表記
                            } else if (mChangeFragmentListener != null) {
                                GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(),
                                        GaEventTracker.ClickLabel.AboutAppCopyrightInformation.toString(),
                                        "",
                                        GaEventTracker.InputType.Text.toString(),
                                        "");
                                AiquaTracker.sendEventWithSubDetail(AiquaTracker.AiquaEventType.LinkClick.toString(),
                                        AiquaTracker.AiquaTapLabel.AboutAppCopyrightInformation.toString(),
                                        "",
                                        AiquaTracker.AiquaElementType.Text.toString(),
                                        "");
                                mChangeFragmentListener.onChangeFragment(CopyRightFragment.newInstance(), 1);
                            }
                        }
                    }
                };

        mReviewButton.setTag("market://details?id=com.example.bikeapp");
        mReviewButton.setOnClickListener(linkClickListener);
        mContactButton.setTag("https://support.example/s/contactsupport");
        mContactButton.setOnClickListener(linkClickListener);
        mTosLink.setTag(AppConst.ABOUT_TOS_URL);
        mTosLink.setOnClickListener(linkClickListener);
        mPolicy01Link.setTag("https://www.company.example/privacypolicy.html");
        mPolicy01Link.setOnClickListener(linkClickListener);
        mPolicy02Link.setTag("https://www.company.example/privacypolicy2.html");
        mPolicy02Link.setOnClickListener(linkClickListener);
        mOutLineLink.setTag("https://www.company.example/company/");
        mOutLineLink.setOnClickListener(linkClickListener);
        mCopyrightLink.setOnClickListener(linkClickListener);

        return view;
    }

    private void openNotificationSettings() {
        Intent intent = new Intent();
        // On Android O and later the package goes in EXTRA_APP_PACKAGE; on older versions it goes
        // in the "app_package" and "app_uid" extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", requireContext().getPackageName());
            intent.putExtra("app_uid", requireContext().getApplicationInfo().uid);
        }
        // Launching through the registered launcher makes the callback above run when the user
        // comes back from settings.
        notificationSettingsLauncher.launch(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCurrentFragment(){
        // The flag alternates: a call with it false sends page-view events to both trackers and
        // sets it, and the next call only clears it. Repeated calls therefore send events on the
        // first, third, fifth and so on.
        if (isGAScreenSent == false) {
            AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.PageView.toString(),
                    AiquaTracker.AiquaTapLabel.AboutApp.toString(),
                    "");
            GaEventTracker.sendEventWithBrand(GaEventTracker.EventName.PageView.toString(),
                    GaEventTracker.ClickLabel.AboutApp.toString(),
                    "");
            isGAScreenSent = true;
        } else {
            isGAScreenSent = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
