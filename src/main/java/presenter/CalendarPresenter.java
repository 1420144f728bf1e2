/*
 * Each request builds a query map of client id and reservation kind, plus the day when asking for
 * times. It then shows the fragment's connecting dialog and enqueues the call under the fragment's
 * tag. Exactly one event is posted per outcome: the response and body on success, or the error and
 * a null body on failure. Nothing in this class hides the dialog again.
 */
package presenter;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiException;
import app.api.BasicAuthServiceFactory;
import app.api.TaggedCallback;
import app.model.HolidayResponse;
import app.model.TimeInfoResponse;
import de.greenrobot.event.EventBus;
import jp.co.calvadex.GooBike.common.EventBus.TimeInfoResponseEvent;
import jp.co.calvadex.GooBike.common.EventBus.HolidayResponseEvent;
import jp.co.calvadex.GooBike.models.FragmentModel;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import retrofit2.Response;

/**
 * The visit calendar's loads: a shop's reservable days for a reservation kind (HolidayResponseEvent), and
 * the times left on one day (TimeInfoResponseEvent).
 */
public class CalendarPresenter extends FragmentModel {

    /**
     * Each presenter builds its own factory; both requests use its blank-auth service.
     */
    private final BasicAuthServiceFactory api = new BasicAuthServiceFactory();

    public CalendarPresenter(BaseToolbarFragment fragment) {
        super(fragment);
    }

    public void requestCalendar(String clientId, int reserveKind) {
        Map<String, String> params = new HashMap<>();
        params.put("client_id", clientId);
        // The kind is sent as its decimal string, so 2 becomes "2".
        params.put("reserve_kind", String.valueOf(reserveKind));
        mFragment.showConnectingDialog();
        // The callback is tagged with the fragment's FRAGMENT_TAG, the same tag other presenters
        // pass to cancel.
        api.getBlankAuthService().getReserveCalendar(params).enqueue(new TaggedCallback<HolidayResponse>(mFragment.FRAGMENT_TAG) {
            @Override
            public void onSuccess(HolidayResponse calendar, Response<HolidayResponse> response) {
                EventBus.getDefault().post(new HolidayResponseEvent(response, calendar));
            }

            @Override
            public void onFailure(ApiException error) {
                // A failure still posts a HolidayResponseEvent, with the ApiException in place of
                // the Response and a null calendar.
                EventBus.getDefault().post(new HolidayResponseEvent(error, null));
            }
        });
    }

    /**
     * day is "yyyy-MM-dd".
     */
    public void requestTimes(String clientId, int reserveKind, String day) {
        Map<String, String> params = new HashMap<>();
        params.put("client_id", clientId);
        params.put("reserve_kind", String.valueOf(reserveKind));
        // The day string is sent exactly as given; it is not checked against the "yyyy-MM-dd"
        // form.
        params.put("day", day);
        mFragment.showConnectingDialog();
        api.getBlankAuthService().getReserveTimes(params).enqueue(new TaggedCallback<TimeInfoResponse>(mFragment.FRAGMENT_TAG) {
            @Override
            public void onSuccess(TimeInfoResponse times, Response<TimeInfoResponse> response) {
                EventBus.getDefault().post(new TimeInfoResponseEvent(response, times));
            }

            @Override
            public void onFailure(ApiException error) {
                EventBus.getDefault().post(new TimeInfoResponseEvent(error, null));
            }
        });
    }
}
