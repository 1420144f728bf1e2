/*
 * Shows client positions on a Google map. newInstance stores the client ids and a type in the
 * arguments, and onCreate builds a MapPresenter from them. onCreateView starts
 * presenter.loadClients. onViewCreated registers with EventBus, so the result arrives in
 * onEvent(ClientPositionsEvent), which either asks for the map or draws markers on the map it
 * already holds. onMapReady keeps the map, draws markers and turns on the my-location layer once a
 * location permission is granted. onDestroyView unregisters and drops the map, so a later view
 * starts the same sequence again.
 */
package jp.co.calvadex.GooBike.views.a8;

import de.greenrobot.event.EventBus;

import analytics.AiquaTracker;
import analytics.GaEventTracker;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.api.BasicAuthServiceFactory;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Map;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.ClientPositionsEvent;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.EstimateRequest;
import jp.co.calvadex.GooBike.views.b5.ClientDetailFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.fragments.CommonWebViewFragment;

import presenter.MapPresenter;


import app.search.CommonUtil;

import com.google.android.gms.tasks.OnFailureListener;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows client markers on a map, with a call button and a button that hands the client location to
 * the Google Maps app. The map arrives through onMapReady, or through onEvent(ClientPositionsEvent) when the map is
 * not there yet.
 */
public class MapFragment extends BaseToolbarFragment implements OnMapReadyCallback {
    @BindView(R.id.toolBar)
    Toolbar mToolbar;
    @BindView(R.id.toolBarTitleText)
    TextView mToolbarTitle;
    private ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * Stays null until onMapReady; onCreateView and onEvent test it to decide whether to build the
     * view and ask for the map.
     */
    private GoogleMap map = null;
    private MapPresenter presenter = null;
    private LocationManager locationManager = null;
    /**
     * Written by isGpsProviderEnabled each time it runs.
     */
    private boolean isGpsEnabled = false;
    /**
     * Read from the "type_input" argument; onEvent(String) treats 2 as a request for the
     * after-sales web page instead of client details.
     */
    private int type = 0;
    private BasicAuthServiceFactory serviceFactory = new BasicAuthServiceFactory();

    public MapFragment() {
        // The launcher is registered in the constructor because registerForActivityResult must be
        // called before the fragment is created.
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> onPermissionsResult(result));
    }

    private void enableIfGranted(Map.Entry entry) {
        // Each granted entry calls enableMyLocation, so granting both fine and coarse location
        // runs it twice.
        if (((Boolean) entry.getValue()).booleanValue()) {
            enableMyLocation();
        }
    }

    private void onPermissionsResult(Map<String, Boolean> isGranted) {
        // A plain loop over the entry set, so every API level handles the result.
        for (Map.Entry<String, Boolean> entry : isGranted.entrySet()) {
            enableIfGranted(entry);
        }
    }

    public static MapFragment newInstance(String clientIds, int type) {
        // Arguments go through a Bundle so they survive fragment recreation; onCreate reads them
        // back under the same keys.
        MapFragment fragment = new MapFragment();
        Bundle bundle = new Bundle();
        bundle.putString("clientIds", clientIds);
        bundle.putInt("type_input", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint({"MissingPermission"})
    private void enableMyLocation() {
        // A disabled GPS provider only triggers the settings check; the location layer below is
        // enabled either way without waiting for the answer.
        if (!isGpsProviderEnabled()) {
            checkLocationSettings();
        }
        // Needs this.map to be set, which onMapReady does before any path that reaches here.
        this.map.setMyLocationEnabled(true);
        // The blue-dot layer stays on while the built-in recenter button is hidden.
        this.map.getUiSettings().setMyLocationButtonEnabled(false);
    }

    public void checkLocationSettings() {
        // Priority 100, with updates every 5000 ms and none closer than 3000 ms apart, is sent
        // with the settings check.
        LocationRequest request = new LocationRequest.Builder(100, 5000L).setMinUpdateIntervalMillis(3000L).build();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(request);
        builder.setAlwaysShow(true);
        LocationServices.getSettingsClient(getActivity()).checkLocationSettings(builder.build()).addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                // Only a resolvable failure opens the system dialog, with request code 1; any
                // other failure is ignored.
                if (exception instanceof ResolvableApiException) {
                    try {
                        ((ResolvableApiException) exception).startResolutionForResult(MapFragment.this.getActivity(), 1);
                    } catch (IntentSender.SendIntentException sendEx) {
                        sendEx.printStackTrace();
                    }
                }
            }
        });
    }

    public boolean isGpsProviderEnabled() {
        // "location" and "gps" are the string values of Context.LOCATION_SERVICE and
        // LocationManager.GPS_PROVIDER.
        LocationManager locationManager = (LocationManager) getActivity().getSystemService("location");
        this.locationManager = locationManager;
        this.isGpsEnabled = locationManager.isProviderEnabled("gps");
        return this.isGpsEnabled;
    }

    public void showMapsInstallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The dialog cannot be dismissed by back or outside taps; the negative button just closes
        // it.
        builder.setCancelable(false);
        builder.setMessage(R.string.map_install_message).setTitle(R.string.map_install_title).setPositiveButton(R.string.map_install_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                MapFragment.this.startActivity(intent);
            }
        }).setNegativeButton(R.string.map_install_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    public void setTitle(String title) {
        setToolBarTitle(getView(), title);
    }

    @OnClick({R.id.shop_call_button})
    void confirmCall() {
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        // The tap does nothing without a phone number; otherwise the request is reported, tracked
        // by both trackers, and then the confirm dialog opens.
        if (!StringUtils.isEmpty(this.presenter.phoneNumber)) {
            CommonUtil.sendClientRequest(this.presenter.getClientId());
            AiquaTracker.sendPhasePositionEvent(AiquaTracker.AiquaEventType.Call.toString(), AiquaTracker.AiquaTapLabel.ClientMapCall.toString(), AiquaTracker.AiquaElementType.Button.toString(), "", this.presenter.getClientId(), "finish", "", "");
            GaEventTracker.sendEventWithPrice(GaEventTracker.EventName.Call.toString(), GaEventTracker.ClickLabel.ClientMapCall.toString(), GaEventTracker.InputType.Button.toString(), "", this.presenter.getClientId(), "finish", "", "");
            showTelephoneConfirmDialog(getActivity(), this.presenter.phoneNumber);
        }
    }

    // Called once the map is ready to use.
    @Override
    public void onMapReady(GoogleMap googleMap) {
        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        this.map = googleMap;
        // Markers are drawn before the permission check, so they appear even if location is
        // denied.
        if (googleMap != null) {
            this.presenter.showMarkers(googleMap);
        }
        // Either permission skips the prompt; otherwise the answer comes back in onPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            enableMyLocation();
            return;
        }
        // Both permissions are requested together; each answer goes to onPermissionsResult.
        this.permissionLauncher.launch(permissions);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MapPresenter mapPresenter = new MapPresenter(this, this.serviceFactory);
        this.presenter = mapPresenter;
        // getArguments is expected to hold the values newInstance stored; a key that was never
        // put, such as "menu" here, yields null.
        mapPresenter.setClientIds(getArguments().getString("clientIds"));
        mapPresenter.setMenuCode(getArguments().getString("menu"));
        this.type = getArguments().getInt("type_input");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // onDestroyView clears the map, so each new view is inflated and its clients loaded again.
        if (this.map == null) {
            view = inflater.inflate(R.layout.fragment_map, container, false);
            ButterKnife.bind(this, view);
            setUpToolBar(BaseToolbarFragment.ToolBarType.HOME_BUTTON, view, "");
            this.presenter.loadClients();
        } else {
            view = getView();
        }
        // Both branches pass through attachToSwipeBack before the view is returned.
        return attachToSwipeBack(view);
    }

    @Override
    public void onCurrentFragment() {
        // When the flag is clear, the page view goes to both trackers and the flag is set; when it
        // is set, the call only clears it and sends nothing.
        if (!this.isGAScreenSent) {
            GaEventTracker.sendEventWithBrand(GaEventTracker.EventName.PageView.toString(), GaEventTracker.ClickLabel.ClientMap.toString(), "");
            AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.PageView.toString(), AiquaTracker.AiquaTapLabel.ClientMap.toString(), "");
            this.isGAScreenSent = true;
            return;
        }
        this.isGAScreenSent = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so no events reach a fragment without a
        // view.
        EventBus.getDefault().unregister(this);
        this.map = null;
    }

    public void onEvent(ClientPositionsEvent event) {
        // The connecting dialog is closed before any outcome, including errors.
        dismissConnectingDialog();
        if (!CommonUtil.isSuccessResponse(event.getError())) {
            showDialog(event.getRetrofitError(), true);
            return;
        }
        // Only an "error" status with the exact "access forbidden" message stops here; other error
        // statuses fall through to drawing markers.
        if (event.getClientPositions() != null && "error".equals(event.getClientPositions().getStatus())) {
            if ("access forbidden".equals(event.getClientPositions().getMessage())) {
                showApiErrorDialog(true);
                return;
            }
        }
        GoogleMap googleMap = this.map;
        if (googleMap == null) {
            ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        } else {
            this.presenter.showMarkers(googleMap);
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens once the view exists, so ClientPositionsEvent and String events can
        // reach the onEvent methods.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.google_map_button})
    void toGoogleMapApp() {
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        // Both coordinates are needed; if either is empty, the tap does nothing and nothing is
        // tracked.
        if (!StringUtils.isEmpty(this.presenter.getLatitude()) && !StringUtils.isEmpty(this.presenter.getLongitude())) {
            AiquaTracker.sendEventWithSubDetail(AiquaTracker.AiquaEventType.EventClick.toString(), AiquaTracker.AiquaTapLabel.ClientMapLaunchMapApp.toString(), "", AiquaTracker.AiquaElementType.Button.toString(), "");
            GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.EventClick.toString(), GaEventTracker.ClickLabel.ClientMapLaunchMapApp.toString(), "", GaEventTracker.InputType.Button.toString(), "");
            String address = "";
            // The client name goes in parentheses as the pin label, encoded so that spaces and
            // symbols survive; latitude 35.1, longitude 139.2 and name "A B" give
            // geo:0,0?q=35.1,139.2(A%20B).
            if (!TextUtils.isEmpty(this.presenter.getClientName())) {
                address = "(" + Uri.encode(this.presenter.getClientName()) + ")";
            }
            Uri uri = Uri.parse("geo:0,0?q=" + this.presenter.getLatitude() + "," + this.presenter.getLongitude() + address);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // The intent is limited to the Maps package; if nothing resolves it, the install
            // dialog opens instead.
            intent.setPackage("com.google.android.apps.maps");
            if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
                startActivity(intent);
            } else {
                showMapsInstallDialog();
            }
        }
    }

    /**
     * Receives a client id posted as a String through EventBus and opens the page for that client.
     */
    public void onEvent(String clientId) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Type 2 opens a web view at AppConst.SP_CLIENT_AFTER_SALES plus the id, and only when a
        // change listener is set.
        if (this.type == 2) {
            if (this.mChangeFragmentListener != null) {
                String url = AppConst.SP_CLIENT_AFTER_SALES + clientId;
                this.mChangeFragmentListener.addFragment(CommonWebViewFragment.newInstance(new EstimateRequest("", url)), 1);
                return;
            }
            return;
        }
        // An existing ClientDetailFragment is looked up by its simple class name as tag; it is
        // reused if found, and a new one is added otherwise.
        BaseToolbarFragment clientDetailFragment = (BaseToolbarFragment) activity.getSupportFragmentManager().findFragmentByTag(ClientDetailFragment.class.getSimpleName());
        if (clientDetailFragment == null) {
            ClientDetailFragment detailFragment = ClientDetailFragment.newInstance(clientId);
            this.mChangeFragmentListener.addFragment(detailFragment, 1);
            return;
        }
        this.mChangeFragmentListener.showExistingFragment(clientDetailFragment.getClass().getSimpleName());
    }
}
