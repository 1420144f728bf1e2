/*
 * loadClients sends the id list and menu code as last set, or empty strings. When the answer has a
 * shop list, it keeps the list and the first shop's phone number, and it posts a
 * ClientPositionsEvent in every case. showMarkers draws from that kept list and tags each marker
 * with its shop id. Tapping an info window posts that tag as a plain String event. The getters all
 * read the first shop of the list and return "" when the list is empty.
 */
package presenter;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiException;
import app.api.BasicAuthServiceFactory;
import app.api.TaggedCallback;
import app.model.ClientInfo;
import app.model.ClientPositions;
import de.greenrobot.event.EventBus;
import jp.co.calvadex.GooBike.common.EventBus.ClientPositionsEvent;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import retrofit2.Response;

/**
 * Loads the shops of a map screen (by their ids, or those offering a maintenance menu), posts them
 * as a ClientPositionsEvent, draws one marker per shop, and posts the shop id of a tapped info window. The
 * first shop is the one the screen's call and "open in Maps" buttons act on.
 */
public class MapPresenter {
    private final BaseToolbarFragment fragment;
    private final BasicAuthServiceFactory serviceFactory;
    /**
     * Setters map null to "", so the query map never holds a null value.
     */
    private String clientIds = "";
    private String menuCode = "";
    /**
     * Starts empty, so showMarkers called before a successful load only clears the map.
     */
    private List<ClientInfo> clients = new ArrayList<>();
    /**
     * Public and written only when a load returns a non-null list; an empty list sets it to "".
     */
    public String phoneNumber = "";

    public MapPresenter(BaseToolbarFragment fragment, BasicAuthServiceFactory serviceFactory) {
        this.fragment = fragment;
        this.serviceFactory = serviceFactory;
    }

    public void setClientIds(String clientIds) {
        this.clientIds = clientIds == null ? "" : clientIds;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode == null ? "" : menuCode;
    }

    public void loadClients() {
        Map<String, String> params = new HashMap<>();
        params.put("client_id", clientIds);
        params.put("menu", menuCode);
        fragment.showConnectingDialog();
        serviceFactory.getBlankAuthService().getClientPositions(params).enqueue(new TaggedCallback<ClientPositions>(fragment.FRAGMENT_TAG) {
            @Override
            public void onSuccess(ClientPositions clientPositions, Response response) {
                // A null body or null list keeps the previous shops and phone number, yet the
                // event is still posted with that body.
                if (clientPositions != null && clientPositions.getClients() != null) {
                    clients = clientPositions.getClients();
                    phoneNumber = clients.isEmpty() ? "" : clients.get(0).getPhoneNumber();
                }
                EventBus.getDefault().post(new ClientPositionsEvent(response, clientPositions));
            }

            @Override
            public void onFailure(ApiException exception) {
                EventBus.getDefault().post(new ClientPositionsEvent(exception, null));
            }
        });
    }

    public void showMarkers(GoogleMap map) {
        // Removes earlier markers so that repeated calls, for example after a reload, do not stack
        // them.
        map.clear();
        LatLng first = null;
        for (ClientInfo client : clients) {
            // Shops without both coordinates get no marker. The camera therefore centres on the
            // first shop with coordinates, which can differ from the first shop the getters use.
            if (client.getLatitude() == null || client.getLongitude() == null) {
                continue;
            }
            LatLng position = new LatLng(client.getLatitude(), client.getLongitude());
            Marker marker = map.addMarker(new MarkerOptions().position(position)
                    .title(client.getClientName()).snippet(client.getAddress()));
            // When addMarker returns no marker, that shop simply gets no tag.
            if (marker != null) {
                marker.setTag(client.getClientId());
            }
            if (first == null) {
                first = position;
            }
        }
        if (first != null) {
            // Zoom 14 on the first plotted shop. With no plotted shop, the camera is left where it
            // was.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(first, 14f));
        }
        // Each call replaces the previous listener. The tag goes through String.valueOf, so an
        // untagged marker would post the string "null".
        map.setOnInfoWindowClickListener(marker -> EventBus.getDefault().post(String.valueOf(marker.getTag())));
    }

    public List<ClientInfo> getClients() {
        // Returns the live list, not a copy.
        return clients;
    }

    private ClientInfo first() {
        return clients.isEmpty() ? null : clients.get(0);
    }

    public String getClientId() {
        return first() == null ? "" : first().getClientId();
    }

    public String getClientName() {
        return first() == null ? "" : first().getClientName();
    }

    public String getLatitude() {
        // A missing first shop or a null latitude gives "". Otherwise the value is turned into a
        // string with String.valueOf.
        return first() == null || first().getLatitude() == null ? "" : String.valueOf(first().getLatitude());
    }

    public String getLongitude() {
        return first() == null || first().getLongitude() == null ? "" : String.valueOf(first().getLongitude());
    }
}
