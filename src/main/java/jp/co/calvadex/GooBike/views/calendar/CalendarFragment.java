/*
 * Runs a reservation calendar in which the user picks a reservation type, then a day from a
 * horizontal list, then a time slot from a spinner. The done button then opens a reservation page
 * in a web view. onCreateView reads the arguments that newInstance wrote and then calls initViews.
 * With type 1 the calendar is requested at once; with any other type the request waits until a
 * type button is tapped. Presenter results come back through the EventBus onEvent handlers, which
 * send result code "000" to showDateList or showHouses and anything else to an error dialog. The
 * chosen day and time stay in selectedDay and selectedTime until buttonDoneClicked builds the URL
 * from them.
 */
package jp.co.calvadex.GooBike.views.calendar;

import analytics.AiquaTracker;
import analytics.GaEventTracker;

import app.bike.detail.BikeDetailModel;

import model.CalendarDay;
import app.model.HolidayResponse;
import app.model.RemainingTime;
import app.model.TimeInfoResponse;

import app.search.CommonUtil;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import presenter.CalendarPresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.TimeInfoResponseEvent;
import jp.co.calvadex.GooBike.common.EventBus.HolidayResponseEvent;
import jp.co.calvadex.GooBike.models.Entity.BikeDetail;
import jp.co.calvadex.GooBike.models.EstimateRequest;
import jp.co.calvadex.GooBike.views.adapters.CalendarAdapter;
import jp.co.calvadex.GooBike.views.a6.EstimationFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.fragments.CommonWebViewFragment;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import widget.RecyclerSnapHelper;

@Instrumented
public class CalendarFragment extends BaseToolbarFragment {

    @BindView(R.id.layout_step1)
    LinearLayout mLayoutStep1;

    @BindView(R.id.layout_step2)
    LinearLayout mLayoutStep2;

    @BindView(R.id.layout_choose_day)
    LinearLayout mLayoutChooseDay;

    @BindView(R.id.sp_times)
    Spinner mSpinnerHouse;

    @BindView(R.id.rcv_calendar)
    RecyclerView rcvCalendar;

    @BindView(R.id.btn_return)
    ImageView mBtnBack;

    @BindView(R.id.btn_next)
    ImageView mBtnNext;

    @BindView(R.id.btn_reserve_2)
    ImageView mBtnReserve;

    @BindView(R.id.btn_reserve_1)
    ImageView mBtnOnline;

    @BindView(R.id.btn_ok)
    TextView mTvBtnDone;

    @BindView(R.id.help_estimate_link)
    TextView mEstimateLink;

    @BindView(R.id.tv_note)
    TextView mTvNote;

    @BindView(R.id.scv_content)
    ScrollView mScvContent;

    @BindView(R.id.vwTemp)
    View mViewTemp;

    /**
     * Created in onCreate, which runs before onCreateView calls initViews, and initViews may
     * already call presenter.requestCalendar.
     */
    private CalendarPresenter presenter;
    private String clientId;
    private String stockBikeId;
    /**
     * Starts from the argument and is changed by the type buttons to 1 or 2. It is sent to the
     * presenter and appended as reserve_kind. Any value other than 2 is tracked as a visit, and
     * any value other than 1 shows the type-choice layout.
     */
    private int reserveType;
    /**
     * 0 hides the estimate link; any other value shows it.
     */
    private int estimateFlag;
    /**
     * Null until a day is tapped; it then holds the day's date with each hyphen replaced by a
     * slash.
     */
    private String selectedDay;
    /**
     * Null until a real slot is chosen in the spinner; the done button is only enabled after that
     * happens.
     */
    private String selectedTime;
    private BikeDetailModel bikeDetailHelper;
    /**
     * These keys must match the literal strings that newInstance writes, because newInstance does
     * not use the constants.
     */
    private final String CLIENT_ID_KEY = "client_id_key";
    private final String TYPE_RESERVE_KEY = "type_reserve_key";
    private final String STOCK_BIKE_ID_KEY = "stock_bike_id_key";
    private final String ESTIMATE_FLAG_KEY = "estimate_flag_key";
    private final String BIKE_DETAIL_KEY = "bike_detail";

    /**
     * Does nothing for a null or empty list, so an empty response leaves the previous step-two
     * state on screen. Otherwise it builds a fresh adapter on each call.
     */
    private void showDateList(List<CalendarDay> days, Integer displayType) {
        if (days != null && days.size() > 0) {
            mLayoutStep2.setVisibility(View.VISIBLE);
            mBtnBack.setVisibility(View.INVISIBLE);
            mTvNote.setText(R.string.calendar_note);
            CalendarAdapter adapter = new CalendarAdapter(days, displayType);
            adapter.setOnDayClickListener(new CalendarAdapter.OnDayClickListener() {
                @Override
                public void onDayClick(CalendarDay day, int position) {
                    // Clears every flag and then sets only the tapped position, so exactly one day
                    // shows as selected. notifyDataSetChanged then redraws the whole row. The done
                    // button stays disabled until a time slot is picked. The presenter receives
                    // the raw hyphenated date.
                    for (CalendarDay d : days) {
                        d.setSelected(false);
                    }
                    days.get(position).setSelected(true);
                    adapter.notifyDataSetChanged();
                    mTvBtnDone.setText(R.string.calendar_done_after_day);
                    mTvBtnDone.setEnabled(false);
                    selectedDay = day.getDate().replaceAll("-", "/");
                    presenter.requestTimes(clientId, reserveType, day.getDate());
                }
            });
            rcvCalendar.setAdapter(adapter);
            // The 150 ms delay lets adjustContentScroll read view heights after the new list has
            // been laid out.
            rcvCalendar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adjustContentScroll();
                }
            }, 150);
        }
    }

    /**
     * The spinner is hidden when the list is null or when no slot has a remaining count above
     * zero.
     */
    private void showHouses(List<RemainingTime> houses) {
        if (houses != null && hasOpenSlot(houses)) {
            adjustContentScroll();
            setupHouseSpinner(houses);
        } else {
            mSpinnerHouse.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns true at the first slot whose count is non-null and above zero. Null counts are
     * skipped, and an empty list gives false.
     */
    private boolean hasOpenSlot(List<RemainingTime> houses) {
        for (RemainingTime remainingTime : houses) {
            if (remainingTime.getRemainderCnt() != null && remainingTime.getRemainderCnt() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only result "000" counts as success; every other code shows the error dialog with the same
     * argument used for transport failures.
     */
    private void handleCalendarResponse(HolidayResponse response){
        String result = response.getResult();
        switch (result) {
            case "000":
                showDateList(response.getDayInfos(), response.getHolidayDisplayType());
                break;

            default:
                showApiErrorCalendarDialog(true);
                break;
        }
    }

    private void handleHouseResponse(TimeInfoResponse response) {
        String result = response.getResult();
        switch (result) {
            case "000":
                showHouses(response.getTimeInfos());
                break;

            default:
                showApiErrorCalendarDialog(true);
                break;
        }
    }

    /**
     * Step two, the spinner and the back arrow start hidden and only appear once calendar data
     * arrives or the list is scrolled.
     */
    private void initViews() {
        mLayoutStep2.setVisibility(View.INVISIBLE);
        mSpinnerHouse.setVisibility(View.INVISIBLE);
        mBtnBack.setVisibility(View.INVISIBLE);

        if (estimateFlag == 0) {
            mEstimateLink.setVisibility(View.GONE);
        } else {
            mEstimateLink.setVisibility(View.VISIBLE);
        }
        if (reserveType == 1) {
            mTvBtnDone.setText(R.string.calendar_done_reset);
        } else {
            mTvBtnDone.setText(R.string.calendar_done_other);
        }
        setupReserveButtons();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rcvCalendar.setLayoutManager(layoutManager);
        RecyclerSnapHelper snapHelper = new RecyclerSnapHelper(7);
        snapHelper.attachToRecyclerView(rcvCalendar);

        // Keeps the arrows in step with the scroll position. Any horizontal movement shows both
        // arrows. Moving right with no room left to the right then hides next, and moving left at
        // the left edge hides back.
        rcvCalendar.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //update button previous and next
                if (dx != 0) {
                    mBtnBack.setVisibility(View.VISIBLE);
                    mBtnNext.setVisibility(View.VISIBLE);
                }
                if (!recyclerView.canScrollHorizontally(1) && dx > 0) {
                    mBtnNext.setVisibility(View.INVISIBLE);
                } else if (!recyclerView.canScrollHorizontally(-1) && dx < 0) {
                    mBtnBack.setVisibility(View.INVISIBLE);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Serializes the bike detail to JSON so it fits in the Bundle; onCreateView parses it back
     * into a BikeDetail.
     */
    public static CalendarFragment newInstance(BikeDetail detail, String stockInventoryBikeId, String clientId, int type, int flag) {
        CalendarFragment fragment = new CalendarFragment();
        Bundle args = new Bundle();
        args.putString("bike_detail", GsonInstrumentation.toJson(new Gson(), detail));
        args.putString("stock_bike_id_key", stockInventoryBikeId);
        args.putString("client_id_key", clientId);
        args.putInt("type_reserve_key", type);
        args.putInt("estimate_flag_key", flag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type 1 hides the type-choice layout and requests the type-1 calendar immediately. Any other
     * type shows both buttons in their off images and waits for a tap.
     */
    private void setupReserveButtons() {
        if (reserveType == 1) {
            mLayoutStep1.setVisibility(View.GONE);
            mBtnReserve.setImageResource(R.drawable.calendar_btn_visit_on);
            mBtnOnline.setImageResource(R.drawable.calendar_btn_online_off);
            presenter.requestCalendar(clientId, 1);
        } else {
            mLayoutStep1.setVisibility(View.VISIBLE);
            mBtnReserve.setImageResource(R.drawable.calendar_btn_visit_off);
            mBtnOnline.setImageResource(R.drawable.calendar_btn_online_off);
        }

        // Each type button swaps the button images, stores the new type and re-requests the
        // calendar for it. It also resets the done button to its disabled reset label and hides
        // the spinner, so a slot from the previous type cannot be submitted.
        mBtnReserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when CommonUtil.isClickAllowed refuses, as every click handler in
                // this class does.
                if (!CommonUtil.isClickAllowed()) {
                    return;
                }
                mBtnReserve.setImageResource(R.drawable.calendar_btn_visit_on);
                mBtnOnline.setImageResource(R.drawable.calendar_btn_online_off);
                reserveType = 1;
                presenter.requestCalendar(clientId, 1);
                mTvBtnDone.setText(R.string.calendar_done_reset);
                mTvBtnDone.setEnabled(false);
                mSpinnerHouse.setVisibility(View.INVISIBLE);
            }
        });

        mBtnOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommonUtil.isClickAllowed()) {
                    return;
                }
                mBtnReserve.setImageResource(R.drawable.calendar_btn_visit_off);
                mBtnOnline.setImageResource(R.drawable.calendar_btn_online_on);
                reserveType = 2;
                presenter.requestCalendar(clientId, 2);
                mTvBtnDone.setText(R.string.calendar_done_reset);
                mTvBtnDone.setEnabled(false);
                mSpinnerHouse.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Checks whether the space below the day list can fit the spinner plus a 10 dp margin. For
     * example, with a scroll view of 800 px, a day block of 700 px and a 120 px spinner at density
     * 3: remainSpace is 100 and the minimum is 150. The filler view is then shown and the content
     * scrolls to the top of step one after 250 ms. Otherwise the filler is hidden.
     */
    private void adjustContentScroll() {
        int remainSpace = mScvContent.getHeight() - mLayoutChooseDay.getHeight();
        int houseHeightMin = mSpinnerHouse.getHeight() + CommonUtil.dpToPx(getActivity(), 10);
        if (remainSpace < 0 || remainSpace < houseHeightMin) {
            mViewTemp.setVisibility(View.VISIBLE);
            mScvContent.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mScvContent.smoothScrollTo(0, mLayoutStep1.getTop());
                }
            }, 250L);

        } else {
            mViewTemp.setVisibility(View.GONE);
        }
    }

    /**
     * Position 0 is a prompt entry, and only slots with a count above zero are added after it.
     * Every position from 1 upward is therefore an open slot's time text.
     */
    private void setupHouseSpinner(List<RemainingTime> houses) {
        mSpinnerHouse.setVisibility(View.VISIBLE);
        mSpinnerHouse.setBackgroundResource(R.drawable.calendar_spinner_bg);

        List<String> housesStr = new ArrayList<>();
        housesStr.add(getString(R.string.calendar_spinner_prompt));
        for (RemainingTime remainingTime : houses) {
            if (remainingTime.getRemainderCnt() != null && remainingTime.getRemainderCnt() > 0) {
                housesStr.add(remainingTime.getTime());
            }
        }

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.calendar_spinner_item, housesStr){

            // Makes the prompt at position 0 unselectable in the drop-down.
            @Override
            public boolean isEnabled(int position){
                if(position == 0) {
                    return false;
                }
                else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                // Greys the prompt row and draws real slots in black; the cast assumes
                // calendar_spinner_item's root is a TextView.
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if(position == 0){
                    // Set the disable item text color
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };

        adapter.setDropDownViewResource(R.layout.calendar_spinner_item);
        mSpinnerHouse.setAdapter(adapter);
        mSpinnerHouse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The prompt at position 0, which the spinner shows first, is ignored. Choosing a
                // real slot stores its text, switches to the selected background and enables the
                // done button.
                if (i > 0) {
                    mSpinnerHouse.setBackgroundResource(R.drawable.calendar_spinner_bg_selected);
                    selectedTime = (String) adapterView.getItemAtPosition(i);
                    mTvBtnDone.setEnabled(true);
                    mTvBtnDone.setText(R.string.calendar_done_enabled);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Tracking defaults to the visit label and view type and switches to the online pair only when
     * reserveType is 2. Both trackers then receive the same bike fields from bikeDetailHelper.
     */
    @OnClick
    void buttonDoneClicked() {
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        String clickLabel = GaEventTracker.ClickLabel.ReservationModalTapVisit.toString();
        String viewType = GaEventTracker.ViewType.Visit.toString();
        if (reserveType == 2) {
            clickLabel = GaEventTracker.ClickLabel.ReservationModalTapOnline.toString();
            viewType = GaEventTracker.ViewType.Online.toString();
        }

        GaEventTracker.sendEventWithSpecs(GaEventTracker.EventName.ProtoLinkClick.toString(),
                clickLabel,
                viewType,
                GaEventTracker.InputType.Button.toString(),
                bikeDetailHelper.getBikeDetail().clientId,
                bikeDetailHelper.getBikeDetail().stockbikeId,
                bikeDetailHelper.getBikeDetail().kakakuN,
                bikeDetailHelper.getBikeDetail().totalPrice,
                bikeDetailHelper.getBikeDetail().nenshiki,
                bikeDetailHelper.getBikeDetail().nenshikiSNoN,
                bikeDetailHelper.getBikeDetail().soukou,
                bikeDetailHelper.getBikeDetail().makerName,
                String.valueOf(bikeDetailHelper.getBikeDetail().syasyuId),
                bikeDetailHelper.getBikeDetail().typeName,
                bikeDetailHelper.getBikeDetail().exhaust
        );

        AiquaTracker.sendVehicleLinkEvent(AiquaTracker.AiquaEventType.LinkClick.toString(),
                clickLabel,
                viewType,
                AiquaTracker.AiquaElementType.Button.toString(),
                bikeDetailHelper.getBikeDetail().clientId,
                bikeDetailHelper.getBikeDetail().stockbikeId,
                bikeDetailHelper.getBikeDetail().kakakuN,
                bikeDetailHelper.getBikeDetail().totalPrice,
                bikeDetailHelper.getBikeDetail().nenshiki,
                bikeDetailHelper.getBikeDetail().nenshikiSNoN,
                bikeDetailHelper.getBikeDetail().soukou,
                bikeDetailHelper.getBikeDetail().makerName,
                String.valueOf(bikeDetailHelper.getBikeDetail().syasyuId),
                bikeDetailHelper.getBikeDetail().typeName,
                bikeDetailHelper.getBikeDetail().exhaust
        );

        // Day and time are form-encoded in UTF-8, so slashes and colons become percent escapes.
        // They are appended with the client id, reserve type and stock bike id as query
        // parameters. The resulting page opens in a web view fragment, and nothing is added when
        // no listener is set.
        try {
            String day = java.net.URLEncoder.encode(selectedDay, "UTF-8");
            String time = URLEncoder.encode(selectedTime, "UTF-8");
            String reserveUrl = "https://reserve.example/sp/login?site_id=1&sub_id=3&client_id=" + clientId
                    + "&reserve_kind=" + reserveType + "&day=" + day + "&time=" + time + "&stockbike_id=" + stockBikeId;
            EstimateRequest request = new EstimateRequest("", reserveUrl);
            if (mChangeFragmentListener != null) {
                mChangeFragmentListener.addFragment(CommonWebViewFragment.newInstance(request), 1);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pops the back stack to the entry tagged with this class's simple name, "CalendarFragment".
     */
    @OnClick
    void closeBtnClicked() {
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        mChangeFragmentListener.popBackStackToTag(getClass().getSimpleName());
    }

    /**
     * Sends contact events to both trackers with an empty view type. It then opens
     * EstimationFragment for the stock bike id, passing 1 in the request and 3 to addFragment.
     */
    @OnClick
    void linkWebMail() {
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        GaEventTracker.sendEventWithSpecs(
                GaEventTracker.EventName.Contact.toString(),
                GaEventTracker.ClickLabel.ReservationModalTapMailContact.toString(),
                "",
                GaEventTracker.InputType.Text.toString(),
                bikeDetailHelper.getBikeDetail().clientId,
                bikeDetailHelper.getBikeDetail().stockbikeId,
                bikeDetailHelper.getBikeDetail().kakakuN,
                bikeDetailHelper.getBikeDetail().totalPrice,
                bikeDetailHelper.getBikeDetail().nenshiki,
                bikeDetailHelper.getBikeDetail().nenshikiSNoN,
                bikeDetailHelper.getBikeDetail().soukou,
                bikeDetailHelper.getBikeDetail().makerName,
                String.valueOf(bikeDetailHelper.getBikeDetail().syasyuId),
                bikeDetailHelper.getBikeDetail().typeName,
                bikeDetailHelper.getBikeDetail().exhaust
        );

        AiquaTracker.sendVehicleLinkEvent(
                AiquaTracker.AiquaEventType.Contact.toString(),
                AiquaTracker.AiquaTapLabel.ReservationModalTapMailContact.toString(),
                "",
                AiquaTracker.AiquaElementType.Text.toString(),
                bikeDetailHelper.getBikeDetail().clientId,
                bikeDetailHelper.getBikeDetail().stockbikeId,
                bikeDetailHelper.getBikeDetail().kakakuN,
                bikeDetailHelper.getBikeDetail().totalPrice,
                bikeDetailHelper.getBikeDetail().nenshiki,
                bikeDetailHelper.getBikeDetail().nenshikiSNoN,
                bikeDetailHelper.getBikeDetail().soukou,
                bikeDetailHelper.getBikeDetail().makerName,
                String.valueOf(bikeDetailHelper.getBikeDetail().syasyuId),
                bikeDetailHelper.getBikeDetail().typeName,
                bikeDetailHelper.getBikeDetail().exhaust
        );


        EstimateRequest request = new EstimateRequest(stockBikeId, 1);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(EstimationFragment.newInstance(request), 3);
        }
    }

    /**
     * Pages right by the full display width minus 28 dp. For example, 1080 px at density 3 gives
     * 1080 − 84 = 996 px. The width comes from the system display metrics, not from the list's own
     * width.
     */
    @OnClick
    void nextBtnClicked() {
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        int scrollDx = Resources.getSystem().getDisplayMetrics().widthPixels - CommonUtil.dpToPx(getActivity(), 28);
        rcvCalendar.smoothScrollBy(scrollDx, 0);
    }

    /**
     * Mirror of nextBtnClicked with a negative distance.
     */
    @OnClick
    void prevBtnClicked() {
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        int scrollDx = Resources.getSystem().getDisplayMetrics().widthPixels - CommonUtil.dpToPx(getActivity(), 28);
        rcvCalendar.smoothScrollBy(-scrollDx, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CalendarPresenter(this);
    }

    /**
     * The bike detail is only parsed when its JSON string is non-empty. The remaining arguments
     * are read before initViews because initViews depends on reserveType, estimateFlag and
     * clientId.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);

        ButterKnife.bind(this, view);
        bikeDetailHelper = new BikeDetailModel(this);

        if (getArguments() != null) {
            if (!TextUtils.isEmpty(getArguments().getString(BIKE_DETAIL_KEY))) {
                BikeDetail detail = GsonInstrumentation.fromJson(new Gson(), getArguments().getString(BIKE_DETAIL_KEY), BikeDetail.class);
                bikeDetailHelper.setBikeDetail(detail);
            }
        }

        clientId = getArguments().getString(CLIENT_ID_KEY);
        stockBikeId = getArguments().getString(STOCK_BIKE_ID_KEY);
        reserveType = getArguments().getInt(TYPE_RESERVE_KEY);
        estimateFlag = getArguments().getInt(ESTIMATE_FLAG_KEY);

        initViews();
        return view;
    }

    /**
     * Pairs with the registration in onViewCreated, so responses arriving after the view is gone
     * are not delivered to the cleared bindings.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * HolidayResponseEvent carries the calendar response and TimeInfoResponseEvent carries the time slots. Both close
     * the progress dialog first, so it also closes on an error.
     */
    public void onEvent(HolidayResponseEvent event) {
        dismissConnectingDialog();
        if (!CommonUtil.isSuccessResponse(event.getResponse())) {
            showApiErrorCalendarDialog(true);
            return;
        }

        // The transport-level check above runs first; the result code inside the body is checked
        // by handleCalendarResponse.
        handleCalendarResponse(event.getHolidayResponse());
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
        // Registration follows view creation, so the onEvent handlers only run while the bound
        // views exist.
        EventBus.getDefault().register(this);
    }

    public void onEvent(TimeInfoResponseEvent event) {
        dismissConnectingDialog();
        if (!CommonUtil.isSuccessResponse(event.getResponse())) {
            showApiErrorCalendarDialog(true);
            return;
        }

        // Same flow as the calendar event: the transport check comes first, then the result-code
        // check in handleHouseResponse.
        handleHouseResponse(event.getTimeInfoResponse());
    }
}
