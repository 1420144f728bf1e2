/*
 * Renders one bike listing row and wires its controls: bind(position) reads the item, list type,
 * listener and favourites presenter stored through the chained setters, fills texts, icons and the
 * thumbnail, and installs the click handlers. Subclasses supply every view, the display mode, the
 * icon resources and the favourite animator through the abstract methods, so this class holds only
 * the rules for what is shown. Most handlers first ask CommonUtil.isClickAllowed, then report the
 * tap to GaEventTracker and AiquaTracker with labels picked from listType (search list, browse
 * history or the INITIAL_SQUEEZE_NO_FAVORITE list), and then call BikeListListener. The setters
 * have to run before bind, which reads bikeItem at once and favoriteManager whenever listType is 0
 * or is not the INITIAL_SQUEEZE_NO_FAVORITE list.
 */
package jp.co.calvadex.GooBike.views.adapters.viewholders;

import analytics.AccessLogReporter;
import analytics.AiquaTracker;
import analytics.AiquaTracker.AiquaElementType;
import analytics.AiquaTracker.AiquaEventType;
import analytics.AiquaTracker.AiquaTapLabel;
import analytics.AiquaTracker.AiquaViewType;
import analytics.GaEventTracker;
import analytics.GaEventTracker.ClickLabel;
import analytics.GaEventTracker.EventName;
import analytics.GaEventTracker.InputType;
import analytics.GaEventTracker.ViewType;

import app.manager.PreferenceStore;
import app.search.CommonUtil;
import app.search.ImageLoader;

import favorites.BikeSearchPresenter;

import listener.BikeListListener;

import app.list.BikeListItem;

import de.greenrobot.event.EventBus;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.ViewEvent;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.manager.GooBikeApplication;
import jp.co.calvadex.GooBike.models.EstimateRequest;
import jp.co.calvadex.GooBike.views.view.CustomImageButton;

/**
 * バイクリストアイテムの表示処理を共通化した抽象クラス
 */
public abstract class AbstractBikeItemViewHolder {

    /**
     * Presenter asked for favourite state, the selected-item set, whether that set is full, and
     * the list type that counts as browse history.
     */
    private BikeSearchPresenter favoriteManager;
    /**
     * Item currently shown; setBikeItem replaces it when the holder is reused for another row.
     */
    private BikeListItem bikeItem;
    /**
     * Compared with 0 (check button shown), favoriteManager.getHistoryType() and
     * AppConst.INITIAL_SQUEEZE_NO_FAVORITE to choose layout branches and tracking labels.
     */
    private int listType;
    private BikeListListener listener;
    private final int zeroValue = 0;
    private final int maxLength = 100;

    /**
     * Opens the banner from the middle data held on the application object; bind installs this
     * handler only after confirming that app and getBikeListMiddleData() are non-null.
     */
    private void onOpenInfo(GooBikeApplication app, View view) {
        listener.openInfo(app.getBikeListMiddleData().getLink(), app.getBikeListMiddleData().getDescription());
    }

    /**
     * Tracking runs before the listener check, so the purchase-price tap is reported even when no
     * listener is set.
     */
    private void onPurchaseClick(final int position, View view) {
        trackKaitoriClick(position);
        if (listener != null) {
            listener.onPurchase();
        }
        return;
    }

    /**
     * 買取価格ボタン
     */
    private void bindPurchasePrice(final int position) {
        // Only ContentListViewHolder exposes the purchase-price fields, so other subclasses skip
        // this step; the fields are filled by ContentListViewHolder_ViewBinding and are null after
        // its unbind, which the null check covers.
        if (this instanceof ContentListViewHolder) {
            ContentListViewHolder holder = (ContentListViewHolder) this;
            View mPurchasePrice = holder.mPurchasePrice;
            CustomImageButton mPurchasePriceButton = holder.mPurchasePriceButton;
            // ViewがR.id.purchase_price系のリストアイテムに対応する場合のみ処理する
            if (mPurchasePrice != null && mPurchasePriceButton != null) {
                mPurchasePrice.setVisibility(View.VISIBLE);
                mPurchasePriceButton.setVisibility(View.VISIBLE);
                mPurchasePriceButton.setOnClickListener(view -> onPurchaseClick(position, view));
            }
        }
    }

    /**
     * お問い合わせボタン
     */
    private void bindContactButton(final boolean askState, final int position) {
        // In ask state (the favourites list) the favourite button is hidden; updateVisibility then
        // picks the contact button's visibility from the display mode and ask state.
        if (askState) {
            getFavoriteButton().setVisibility(View.GONE);
        } else {
            getFavoriteButton().setVisibility(View.VISIBLE);
        }
        updateVisibility(askState);
        // This check runs after updateVisibility, so a contactType other than 1 ends INVISIBLE
        // even when display mode 1 had just made the button VISIBLE.
        if (bikeItem.getContactType() == 1) {
            setPurchaseIcon(askState);
            getContactButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!CommonUtil.isClickAllowed()) {
                        return;
                    }
                    // The request is built only to obtain the URL that is sent with the tracking
                    // events.
                    EstimateRequest mRequest = new EstimateRequest(bikeItem.getStockbikeId(), 1);
                    boolean isGridView = PreferenceStore.getInstance().isGridView();
                    String clickLabel = ClickLabel.BikeSearchListContact.toString();
                    String aiquaTapLabel = AiquaTapLabel.BikeSearchListContact.toString();
                    String url = mRequest.getUrl();
                    // The tracked URL is capped at 100 characters: a 130-character URL keeps only
                    // its first 100.
                    if (url.length() > 100) {
                        url = url.substring(0, 100);
                    }
                    // The listener is told first; the labels default to the search list and detail
                    // stays empty unless listType matches the history or favourites list.
                    listener.onContactClicked(bikeItem.getStockbikeId());
                    String detail = "";
                    // History is tested first, so if getHistoryType() equals
                    // INITIAL_SQUEEZE_NO_FAVORITE the history labels win with detail ""; only the
                    // favourites branch sends detail "cart".
                    if (listType == favoriteManager.getHistoryType()) {
                        clickLabel = ClickLabel.BrowseHistoryListContact.toString();
                        aiquaTapLabel = AiquaTapLabel.BrowseHistoryListContact.toString();

                        detail = "";
                    } else if (listType == AppConst.INITIAL_SQUEEZE_NO_FAVORITE) {
                        clickLabel = ClickLabel.FavoriteListContact.toString();
                        aiquaTapLabel = AiquaTapLabel.FavoriteListContact.toString();

                        detail = "cart";
                    }
                    // The same URL, detail, empty astate and position go to both trackers, each
                    // with its own event and label enums.
                    trackContactEvent(
                            isGridView,
                            EventName.Contact.toString(),
                            clickLabel,
                            url,
                            detail,
                            "",
                            position
                    );
                    trackContactGa(
                            isGridView,
                            AiquaEventType.Contact.toString(),
                            aiquaTapLabel,
                            url,
                            detail,
                            "",
                            position
                    );
                }
            });
        } else {
            getContactButton().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * icon_detail needs both ask state and display mode 1; for example the favourites list with
     * display mode 0 gets getDefaultIconRes().
     */
    private void setPurchaseIcon(boolean inAskState) {
        if (inAskState && getDisplayMode() == 1) {
            getContactButton().setImageResource(R.drawable.icon_detail);
        } else {
            getContactButton().setImageResource(getDefaultIconRes());
        }
    }

    /**
     * Sends through GaEventTracker.sendEventWithContext with view type NormalView for the list
     * layout and ExpansionView for the grid, plus the item's fields and its index and position as
     * strings.
     */
    private void trackContactEvent(
            boolean isGridView,
            String eventName,
            String clickLabel,
            String url,
            String detail,
            String astate,
            int position
    ) {
        String viewType = ViewType.ExpansionView.toString();
        viewType = !isGridView
                ? ViewType.NormalView.toString()
                : viewType;
        GaEventTracker.sendEventWithContext(
                eventName,
                clickLabel,
                viewType,
                InputType.Button.toString(),
                url,
                bikeItem.getMakerCode(),
                bikeItem.getStockbikeId(),
                bikeItem.getStatus(),
                bikeItem.getAmount(),
                bikeItem.getPrice(),
                bikeItem.getPriceUnit(),
                bikeItem.getDescriptionHtml(),
                bikeItem.getDescription(),
                String.valueOf(bikeItem.getIndex()),
                detail,
                astate,
                String.valueOf(position)
        );
    }

    /**
     * Same argument layout as trackContactEvent, but sent through AiquaTracker.sendStockbikeEvent
     * with the Aiqua view and element enums.
     */
    private void trackContactGa(
            boolean isGridView,
            String eventName,
            String clickLabel,
            String url,
            String detail,
            String astate,
            int position
    ) {
        String viewType = AiquaViewType.ExpansionView.toString();
        viewType = !isGridView
                ? AiquaViewType.NormalView.toString()
                : viewType;
        AiquaTracker.sendStockbikeEvent(
                eventName,
                clickLabel,
                viewType,
                AiquaElementType.Button.toString(),
                url,
                bikeItem.getMakerCode(),
                bikeItem.getStockbikeId(),
                bikeItem.getStatus(),
                bikeItem.getAmount(),
                bikeItem.getPrice(),
                bikeItem.getPriceUnit(),
                bikeItem.getDescriptionHtml(),
                bikeItem.getDescription(),
                String.valueOf(bikeItem.getIndex()),
                detail,
                astate,
                String.valueOf(position)
        );
    }

    /**
     * Sends the purchase-price tap to GA4 and to Aiqua with the fixed purchase page URL, the label
     * from getPurchaseLabel and the "kaitori" marker; the view type is NormalView here whatever
     * the grid setting.
     */
    private void trackKaitoriClick(int position) {
        String baseUrl = "https://www.bikes.example/kaitori/?prt_measurement=owned&baitai=appbikes";
        String eventName = EventName.ProtoLinkClick.toString();
        String clickLabel = getPurchaseLabel(listType);
        GaEventTracker.sendGA4Event(
                eventName,
                clickLabel,
                ViewType.NormalView.toString(),
                InputType.Button.toString(),
                baseUrl,
                bikeItem.getMakerCode(),
                bikeItem.getStockbikeId(),
                bikeItem.getStatus(),
                bikeItem.getAmount(),
                bikeItem.getPrice(),
                bikeItem.getPriceUnit(),
                bikeItem.getDescriptionHtml(),
                bikeItem.getDescription(),
                String.valueOf(bikeItem.getIndex()),
                "", "", "",
                "", "",
                String.valueOf(position),
                "kaitori", "", "", ""
        );
        AiquaTracker.sendAiquaEvent(
                EventName.ProtoLinkClick.toString(),
                getPurchaseLabel(listType),
                ViewType.NormalView.toString(),
                InputType.Button.toString(),
                baseUrl,
                bikeItem.getMakerCode(),
                bikeItem.getStockbikeId(),
                bikeItem.getStatus(),
                bikeItem.getAmount(),
                bikeItem.getPrice(),
                bikeItem.getPriceUnit(),
                bikeItem.getDescriptionHtml(),
                bikeItem.getDescription(),
                String.valueOf(bikeItem.getIndex()),
                "", "", "",
                "", "",
                String.valueOf(position),
                "kaitori", "", "", ""
        );
    }

    // 表示モードまたは状態に応じてお問い合わせボタンの表示を切り替える
    private void updateVisibility(boolean askState) {
        // Display mode 1 shows the button in every state; otherwise only ask state shows it, so
        // mode 0 on the search list gives GONE.
        if (getDisplayMode() == 1) {
            getContactButton().setVisibility(View.VISIBLE);
        } else if (askState) {
            getContactButton().setVisibility(View.VISIBLE);
        } else {
            getContactButton().setVisibility(View.GONE);
        }
    }

    // リスト種別に応じた買取価格のクリックラベル
    private String getPurchaseLabel(int listType) {
        // The favourites constant is tested before the history type; any other list type,
        // including 0, falls through to the search label.
        return listType == AppConst.INITIAL_SQUEEZE_NO_FAVORITE ? ClickLabel.BikeListFavoritePurchasePrice.toString()
                : listType == favoriteManager.getHistoryType() ? ClickLabel.BikeListHistoryPurchasePrice.toString()
                : ClickLabel.BikeListSearchPurchasePrice.toString();
    }


    /**
     * Views come from the subclass layout; bind null-checks getPurchasePriceLayout,
     * getAskLabelView and getMileageView, so a layout may lack those, while the other views it
     * uses are dereferenced directly.
     */
    protected abstract View getNewIconView();

    protected abstract View getInfoView();

    protected abstract ImageView getWarrantyIconView();

    protected abstract ImageView getCheckButtonView();

    protected abstract CustomImageButton getFavoriteButton();

    protected abstract ImageView getImageView();

    protected abstract CustomImageButton getCallButton();

    protected abstract CustomImageButton getContactButton();

    protected abstract View getDetailView();

    protected abstract TextView getMakerView();

    protected abstract TextView getAskView();

    protected abstract TextView getAskLabelView();

    protected abstract RelativeLayout getWarrantyLayout();

    protected abstract TextView getStatusView();

    protected abstract TextView getAmountView();

    protected abstract TextView getPriceView();

    protected abstract TextView getPriceUnitView();

    protected abstract TextView getDescriptionView();

    protected abstract TextView getModelYearView();

    protected abstract TextView getRegionView();

    abstract protected TextView getMileageView();

    protected abstract View getPurchasePriceLayout();

    protected abstract ImageView getThumbnailView();

    protected abstract TextView getWarrantyPriceView();

    protected abstract View getBadgeView();

    /**
     * Each setter returns this so the calls can be chained before bind; a value stays until it is
     * set again.
     */
    public AbstractBikeItemViewHolder setBikeItem(BikeListItem bikeItem) {
        this.bikeItem = bikeItem;
        return this;
    }

    public AbstractBikeItemViewHolder setListType(int listType) {
        this.listType = listType;
        return this;
    }

    public AbstractBikeItemViewHolder setListener(BikeListListener listener) {
        this.listener = listener;
        return this;
    }


    public AbstractBikeItemViewHolder setFavoriteManager(BikeSearchPresenter favoriteManager) {
        this.favoriteManager = favoriteManager;
        return this;
    }

    /**
     * true shows icon_check_off and false icon_check_on; bind passes "not selected" while
     * updateAskState passes the state before the tap, so both calls draw the state after the tap.
     */
    private void setToggleIcon(boolean ask) {
        if (ask) {
            getCheckButtonView().setImageResource(R.drawable.icon_check_off);
        } else {
            getCheckButtonView().setImageResource(R.drawable.icon_check_on);
        }
    }

    /**
     * Toggles this item's selection: an unselected item while the selection is full only triggers
     * showFavoriteLimit and nothing changes; otherwise the icon flips and the listener receives
     * the new state as !mAsk, e.g. a selected item gives onFavoriteToggled(item, false).
     */
    private void updateAskState() {
        boolean mAsk = favoriteManager.containsStockbikeId(favoriteManager.getSelectedItems(), bikeItem.getStockbikeId());
        if (!mAsk && favoriteManager.isFullPage(favoriteManager.getSelectedItems())) {
            listener.showFavoriteLimit();
            return;
        }
        setToggleIcon(mAsk);
        listener.onFavoriteToggled(bikeItem, !mAsk);
    }

    /**
     * 各種描画処理
     */
    public void bind(final int position) {

        // Read once per bind and captured by the click handlers, so a change of the grid setting
        // is reflected in tracking only after the row is bound again.
        boolean isGridView = PreferenceStore.getInstance().isGridView();
        if (listType == 0) {
            getCheckButtonView().setVisibility(View.VISIBLE);
        } else {
            getCheckButtonView().setVisibility(View.GONE);
        }
        if (listType == 0) {
            boolean toggle = !favoriteManager.containsStockbikeId(favoriteManager.getSelectedItems(), bikeItem.getStockbikeId());
            setToggleIcon(toggle);
            getCheckButtonView().setOnClickListener(view -> {
                if (!CommonUtil.isClickAllowed()) {
                    return;
                }
                updateAskState();
            });
        }

        // 中間データの画像
        ImageView imgView = getImageView();
        // The banner image needs flag 1 and middle data on the application; without either the
        // view is GONE.
        if (bikeItem.getImageFlag() == 1) {
            imgView.setVisibility(View.VISIBLE);
            GooBikeApplication app = GooBikeApplication.getInstance();
            if (app != null && app.getBikeListMiddleData() != null) {
                imgView.setVisibility(View.VISIBLE);
                imgView.setImageBitmap(app.getBikeListMiddleData().getImage());
                imgView.setOnClickListener(v -> onOpenInfo(app, v));
            } else {
                imgView.setVisibility(View.GONE);
            }
        } else {
            imgView.setVisibility(View.GONE);
        }

        // 保証アイコン
        if (bikeItem.getWarrantyIconFlag() == 0) {
            getWarrantyIconView().setVisibility(View.GONE);
        } else if (bikeItem.getWarrantyIconFlag() == 1) {
            getWarrantyIconView().setVisibility(View.VISIBLE);
            getWarrantyIconView().setImageResource(R.drawable.hozyou_kakusin);
        } else if (bikeItem.getWarrantyIconFlag() == 2) {
            getWarrantyIconView().setVisibility(View.VISIBLE);
            getWarrantyIconView().setImageResource(R.drawable.hozyou_mensyo);
        }

        // NEW
        boolean invisibleNewId = bikeItem.getNewFlag() == 0;
        getNewIconView().setVisibility(invisibleNewId ? View.GONE : View.VISIBLE);

        // お知らせ
        boolean invisibleInfo = bikeItem.getInfoFlag() == 0;
        getInfoView().setVisibility(invisibleInfo ? View.GONE : View.VISIBLE);

        /** 商品名の表示*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getDescriptionView().setText(Html.fromHtml(bikeItem.getDescriptionHtml(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            getDescriptionView().setText(Html.fromHtml(bikeItem.getDescriptionHtml()));
        }

        // The favourites list hides the purchase-price layout and binds the contact button in ask
        // state, which also hides the favourite button; other lists set up the favourite button
        // and bind contact without ask state.
        if (listType == AppConst.INITIAL_SQUEEZE_NO_FAVORITE) {

            /** お気に入りリスト **/
            if (getPurchasePriceLayout() != null) {
                getPurchasePriceLayout().setVisibility(View.GONE);
            }
            bindContactButton(true, position);

        } else {
            // The icon reflects favourite state at bind time; the tap handler flips it when its
            // animation starts.
            if (favoriteManager.isFavorite(bikeItem.getStockbikeId())) {
                getFavoriteButton().setImageResource(getFavoriteIconRes());
            } else {
                getFavoriteButton().setImageResource(getUnfavoriteIconRes());
            }
            getFavoriteButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!CommonUtil.isClickAllowed()) {
                        return;
                    }
                    // Labels start from the history-unfavourite pair: a current favourite outside
                    // history switches to the search pair with astate "out", and a non-favourite
                    // picks the history or search favourite pair with astate "in".
                    String clickLabel = ClickLabel.BrowseHistoryListUnfavorite.toString();
                    String aiquaTapLabel = AiquaTapLabel.BrowseHistoryListUnfavorite.toString();
                    if (favoriteManager.isFavorite(bikeItem.getStockbikeId())) {
                        if (listType != favoriteManager.getHistoryType()) {
                            clickLabel = ClickLabel.BikeSearchListUnfavorite.toString();
                            aiquaTapLabel = AiquaTapLabel.BikeSearchListUnfavorite.toString();
                        }
                        trackContactEvent(
                                isGridView,
                                EventName.Favorite.toString(),
                                clickLabel,
                                "",
                                "",
                                "out",
                                position
                        );
                        trackContactGa(
                                isGridView,
                                AiquaEventType.Favorite.toString(),
                                aiquaTapLabel,
                                "",
                                "",
                                "out",
                                position
                        );
                    } else {
                        if (listType == favoriteManager.getHistoryType()) {
                            clickLabel = ClickLabel.BrowseHistoryListFavorite.toString();
                            aiquaTapLabel = AiquaTapLabel.BrowseHistoryListFavorite.toString();
                        } else {
                            clickLabel = ClickLabel.BikeSearchListFavorite.toString();
                            aiquaTapLabel = AiquaTapLabel.BikeSearchListFavorite.toString();
                        }
                        trackContactEvent(
                                isGridView,
                                EventName.Favorite.toString(),
                                clickLabel,
                                "",
                                "",
                                "in",
                                position
                        );
                        trackContactGa(
                                isGridView,
                                AiquaEventType.Favorite.toString(),
                                aiquaTapLabel,
                                "",
                                "",
                                "in",
                                position
                        );
                    }
                    // Captured so onAnimationEnd reports the tapped item even if setBikeItem swaps
                    // bikeItem during the 600 ms animation.
                    final BikeListItem tappedItem = bikeItem;
                    ObjectAnimator anim = createFavoriteAnimator(view);
                    anim.setDuration(600);
                    anim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // The icon is flipped to the opposite of the presenter's current state
                            // at the start, before onFavoriteSaved runs at the end of the
                            // animation.
                            if (favoriteManager.isFavorite(bikeItem.getStockbikeId())) {
                                getFavoriteButton().setImageResource(getUnfavoriteIconRes());
                            } else {
                                getFavoriteButton().setImageResource(getFavoriteIconRes());
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            listener.onFavoriteSaved(tappedItem.getStockbikeId(), tappedItem.getMakerCode(), tappedItem.getMakerName());
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    anim.start();
                }
            });

            /** 通常リスト **/
            bindContactButton(false, position);
        }

        // The thumbnail loads from the item's image URL into the subclass's thumbnail view on
        // every bind.
        ImageLoader.loadImageWithOptions(bikeItem.getImageUrl(), getThumbnailView(), true);

        // 電話
        getCallButton().setOnClickListener(v -> {
            if (!CommonUtil.isClickAllowed()) {
                return;
            }
            // A call tap sends the id request, logs a one-item access record, tracks with the
            // favourites, history or search label in that order of checks, and only then asks the
            // listener to dial the item's number.
            CommonUtil.sendRequestWithIds(bikeItem.getMakerCode(), bikeItem.getIndex() + "", bikeItem.getStockbikeId());
            List<BikeListItem> items = new ArrayList<>();
            items.add(bikeItem);
            AccessLogReporter.sendRecords(items, 4);
            String clickLabel = ClickLabel.BikeSearchListCall.toString();
            if (listType == AppConst.INITIAL_SQUEEZE_NO_FAVORITE) {
                clickLabel = ClickLabel.FavoriteListCall.toString();
            } else if (listType == favoriteManager.getHistoryType()) {
                clickLabel = ClickLabel.BrowseHistoryListCall.toString();
            }
            trackContactEvent(
                    isGridView,
                    EventName.Call.toString(),
                    clickLabel,
                    "",
                    "finish",
                    "",
                    position
            );
            trackContactGa(
                    isGridView,
                    AiquaEventType.Call.toString(),
                    clickLabel,
                    "",
                    "finish",
                    "",
                    position
            );
            listener.onCall(bikeItem.getTelNo());
        });

        // 詳細
        getDetailView().setOnClickListener(v -> {
            if (!CommonUtil.isClickAllowed()) {
                return;
            }
            // The detail view opens the item by its stockbike id and sends no tracking event.
            listener.onDetail(bikeItem.getStockbikeId());
        });

        // メーカー
        getMakerView().setText(bikeItem.getMakerName());

        // お問い合わせ
        getAskView().setText(bikeItem.getDescription());
        // Only on the favourites list does tapping the ask text toggle the selection, in the same
        // way as the check button.
        if (listType == AppConst.INITIAL_SQUEEZE_NO_FAVORITE) {
            getAskView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!CommonUtil.isClickAllowed()) {
                        return;
                    }
                    updateAskState();
                }
            });
        }

        // ステータス
        getStatusView().setText(bikeItem.getStatus());

        // 保証価格
        if (bikeItem.getWarrantyFlag() == 1) {
            getWarrantyLayout().setVisibility(View.VISIBLE);
            getWarrantyPriceView().setText(CommonUtil.formatNumber(bikeItem.getWarrantyPrice()));

        } else {
            getWarrantyLayout().setVisibility(View.GONE);
        }

        // The badge is hidden only for warranty flag 0, while the warranty layout above is shown
        // only for flag 1, so a flag of 2 shows the badge without the price.
        getBadgeView().setVisibility(bikeItem.getWarrantyFlag() == 0 ? View.GONE : View.VISIBLE);

        TextView askLabelView = getAskLabelView();
        if (askLabelView != null) {
            // Hidden only when the status is exactly "ASK"; a null or other status leaves the
            // label visible.
            askLabelView.setVisibility("ASK".equals(bikeItem.getStatus()) ? View.GONE : View.VISIBLE);
        }

        // 支払い総額
        getAmountView().setText(bikeItem.getAmount());

        // 本体価格
        getPriceView().setText(bikeItem.getPrice());

        // 本体価格単位
        getPriceUnitView().setText(bikeItem.getPriceUnit());

        // 年式
        getModelYearView().setText(bikeItem.getModelYear());

        // 陸運局
        getRegionView().setText(bikeItem.getRegion());

        // 先頭アイテムの電話・お気に入りボタンを通知
        if (position == 1 && listType == 1) {
            // For position 1 on list type 1, the call and favourite buttons are posted on the
            // default EventBus after 1000 ms; the Handler runs the task on the looper of the
            // thread that calls bind.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run () {
                    EventBus.getDefault().post(new ViewEvent(2, getCallButton()));
                    EventBus.getDefault().post(new ViewEvent(3, getFavoriteButton()));
                }
            }, 1000);
        }
        /* 走行距離*/
        if (getMileageView() != null) {
            // The text is set even when the view is then hidden; only mileage flag 1 shows it.
            getMileageView().setText(bikeItem.getMileageText());
            if (bikeItem.getMileageFlag() == 1) {
                getMileageView().setVisibility(View.VISIBLE);
            } else {
                getMileageView().setVisibility(View.GONE);
            }
        }
        // Runs last, after every other view of the row is filled.
        bindPurchasePrice(position);
    }

    /**
     * Display mode 1 keeps the contact button visible and, in ask state, swaps its icon to
     * icon_detail.
     */
    protected abstract int getDisplayMode();

    protected abstract int getFavoriteIconRes();

    protected abstract int getUnfavoriteIconRes();

    protected abstract int getDefaultIconRes();

    /**
     * Animator for the tapped favourite button; the favourite handler sets its duration to 600 ms
     * and attaches the start and end callbacks.
     */
    abstract protected ObjectAnimator createFavoriteAnimator(View view);
}
