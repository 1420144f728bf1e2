/*
 * Connects a search-detail fragment to the views of its inflated layout and routes taps on certain
 * views to methods on that fragment. The constructor looks up every view by resource id in the
 * given source view, checks its class and stores it in a field of the fragment. For a subset of
 * views it also attaches a debouncing click listener that calls a method on the fragment, and
 * keeps the raw view in a private field of this object. The constructor must run after the layout
 * exists, and unbind must run once, later, to clear the fragment's view fields and detach every
 * listener this object attached.
 */
package jp.co.calvadex.GooBike.views.a6;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.view.AspectRatioViewPager;
import jp.co.calvadex.GooBike.views.view.AutoResizeTextView2;
import jp.co.calvadex.GooBike.views.view.CustomImageButton;
import jp.co.calvadex.GooBike.views.view.CustomObservableScrollView;
import jp.co.calvadex.GooBike.views.view.RatingStarView;

/**
 * Implements ButterKnife's Unbinder, so the fragment can hold this object and call unbind when its
 * views should be released; the fragment's fields are assigned directly, so they must not be
 * private.
 */
public class SearchDetailDisplayFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this object fills; null means unbind has already run, which unbind uses
   * to reject a second call.
   */
  private SearchDetailDisplayFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view; the fragment's own field for
   * it is nulled separately.
   */
  private View tokusyoLayoutView;

  /**
   * Same view the fragment sees as a6_catalog_info_button, held here so its listener can be
   * detached on unbind.
   */
  private View catalogInfoButtonView;

  /**
   * Raw reference to the favorite button; the typed copy lives in the fragment, this one exists
   * for listener removal.
   */
  private View favoriteButtonView;

  /**
   * Raw reference to the tel button, used by unbind to clear its click listener.
   */
  private View telButtonView;

  /**
   * Raw reference to the ads image, kept for listener removal in unbind.
   */
  private View adsImageView;

  /**
   * Views from here on are bound only to a click method, so this field is the sole reference to
   * each; the fragment gets no field for them.
   */
  private View totalgView;

  /**
   * Method-only binding; this reference lets unbind detach the listener that calls
   * onWarrantyExplain.
   */
  private View warrantyExplainView;

  private View goobikeShoppingView;

  /**
   * Method-only binding for the condition button; the separate a6_button_condition_area layout is
   * bound as a fragment field instead.
   */
  private View conditionView;

  private View aboutKanteiView;

  private View basicKnowledgeView;

  private View clientLinkView;

  private View clientAddressView;

  private View reviewView;

  private View shareView;

  /**
   * Last of the listener holders; unbind clears all of them in the same order they were bound.
   */
  private View purchasePriceView;

  /**
   * Runs the lookups in a fixed order; if any required view is missing or has the wrong class, an
   * exception stops the constructor, and assignments and listeners made before that point stay in
   * place.
   */
  public SearchDetailDisplayFragment_ViewBinding(SearchDetailDisplayFragment target, View source) {
    // Stored so unbind can find the fragment; the click listeners below capture the target
    // parameter itself, not this field.
    this.target = target;

    // findRequiredViewAsType looks the id up in source and casts it, throwing if the view is
    // absent or of another class; the quoted text names the field in that error message.
    target.root = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'root'", RelativeLayout.class);
    // The pager must be an AspectRatioViewPager in the layout, not a plain ViewPager, or the class
    // check fails here.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", AspectRatioViewPager.class);
    target.mNoPhotoImage = Utils.findRequiredViewAsType(source, R.id.no_photo_image, "field 'mNoPhotoImage'", ImageView.class);
    // Requires the custom observable scroll view class; a standard ScrollView under this id would
    // fail the cast.
    target.mMainScroll = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mMainScroll'", CustomObservableScrollView.class);
    target.a6_detail_title = Utils.findRequiredViewAsType(source, R.id.a6_detail_title, "field 'a6_detail_title'", TextView.class);
    target.a6_detail_heikin = Utils.findRequiredViewAsType(source, R.id.a6_detail_heikin, "field 'a6_detail_heikin'", TextView.class);
    target.a6_detail_hontai = Utils.findRequiredViewAsType(source, R.id.a6_detail_hontai, "field 'a6_detail_hontai'", TextView.class);
    // Bound as an ImageView even though its neighbours are text; the layout must use an ImageView
    // or a subclass for this id.
    target.a6_detail_shopping = Utils.findRequiredViewAsType(source, R.id.a6_detail_shopping, "field 'a6_detail_shopping'", ImageView.class);
    target.a6_detail_sougaku = Utils.findRequiredViewAsType(source, R.id.a6_detail_sougaku, "field 'a6_detail_sougaku'", TextView.class);
    target.a6_detail_up_date = Utils.findRequiredViewAsType(source, R.id.a6_detail_up_date, "field 'a6_detail_up_date'", TextView.class);
    target.a6_detail_up_new = Utils.findRequiredViewAsType(source, R.id.a6_detail_up_new, "field 'a6_detail_up_new'", ImageView.class);
    target.a6_detail_hontai_tani = Utils.findRequiredViewAsType(source, R.id.a6_detail_hontai_tani, "field 'a6_detail_hontai_tani'", TextView.class);
    target.a6_detail_nen = Utils.findRequiredViewAsType(source, R.id.a6_detail_nen, "field 'a6_detail_nen'", TextView.class);
    target.a6_detail_soukou = Utils.findRequiredViewAsType(source, R.id.a6_detail_soukou, "field 'a6_detail_soukou'", TextView.class);
    target.a6_detail_hoken = Utils.findRequiredViewAsType(source, R.id.a6_detail_hoken, "field 'a6_detail_hoken'", TextView.class);
    target.a6_detail_haiki = Utils.findRequiredViewAsType(source, R.id.a6_detail_haiki, "field 'a6_detail_haiki'", TextView.class);
    // Layout container for the shopping row; assigned as LinearLayout, so any other layout type
    // under this id throws.
    target.a6_detail_shopping_layout = Utils.findRequiredViewAsType(source, R.id.a6_detail_shopping_layout, "field 'a6_detail_shopping_layout'", LinearLayout.class);
    // Shared temporary reused for every lookup that also needs a click listener.
    View view;
    // Uses the untyped lookup because the plain View is needed both for the cast below and for
    // attaching the listener; the message names the field and the method so a missing view reports
    // both.
    view = Utils.findRequiredView(source, R.id.tokusho_layout, "field 'mTokusyoLayout' and method 'onTokusyo'");
    // castView performs the class check separately, throwing with the field description if the
    // view is not a RelativeLayout.
    target.mTokusyoLayout = Utils.castView(view, R.id.tokusho_layout, "field 'mTokusyoLayout'", RelativeLayout.class);
    // Saved before the listener is attached so unbind has a handle to detach it later.
    tokusyoLayoutView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances, so
    // after one accepted click any further click on any bound view is dropped until a runnable
    // posted to the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        // Calls the fragment captured from the constructor parameter, which stays reachable from
        // this listener until unbind removes it.
        target.onTokusyo();
      }
    });
    // Four RatingStarView fields follow; each id must resolve to that custom class.
    target.mEngine = Utils.findRequiredViewAsType(source, R.id.engine, "field 'mEngine'", RatingStarView.class);
    target.mGaisou = Utils.findRequiredViewAsType(source, R.id.gaisou, "field 'mGaisou'", RatingStarView.class);
    target.mAshimawari = Utils.findRequiredViewAsType(source, R.id.ashimawari, "field 'mAshimawari'", RatingStarView.class);
    target.mFrame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'mFrame'", RatingStarView.class);
    target.a6_kantei_layout = Utils.findRequiredViewAsType(source, R.id.a6_kantei_layout, "field 'a6_kantei_layout'", LinearLayout.class);
    target.a6_kantei_date = Utils.findRequiredViewAsType(source, R.id.a6_kantei_date, "field 'a6_kantei_date'", TextView.class);
    target.a6_kantei_safty = Utils.findRequiredViewAsType(source, R.id.a6_kantei_safty, "field 'a6_kantei_safty'", TextView.class);
    // Container for the condition area; the button inside it with id a6_button_condition is bound
    // further down as a click target only.
    target.a6_button_condition_area = Utils.findRequiredViewAsType(source, R.id.a6_button_condition_area, "field 'a6_button_condition_area'", LinearLayout.class);
    target.a6_title_kanren = Utils.findRequiredViewAsType(source, R.id.a6_title_kanren, "field 'a6_title_kanren'", LinearLayout.class);
    target.a6_kanren_nen = Utils.findRequiredViewAsType(source, R.id.a6_kanren_nen, "field 'a6_kanren_nen'", TextView.class);
    target.a6_kanren_syaken = Utils.findRequiredViewAsType(source, R.id.a6_kanren_syaken, "field 'a6_kanren_syaken'", TextView.class);
    target.a6_kanren_color = Utils.findRequiredViewAsType(source, R.id.a6_kanren_color, "field 'a6_kanren_color'", TextView.class);
    target.a6_kanren_syuuhuku = Utils.findRequiredViewAsType(source, R.id.a6_kanren_syuuhuku, "field 'a6_kanren_syuuhuku'", TextView.class);
    target.a6_kanren_soukou = Utils.findRequiredViewAsType(source, R.id.a6_kanren_soukou, "field 'a6_kanren_soukou'", TextView.class);
    target.a6_kanren_exhaust = Utils.findRequiredViewAsType(source, R.id.a6_kanren_exhaust, "field 'a6_kanren_exhaust'", TextView.class);
    // The only field typed as AutoResizeTextView2; a plain TextView in the layout under this id
    // fails the cast.
    target.a6_kanren_type = Utils.findRequiredViewAsType(source, R.id.a6_kanren_type, "field 'a6_kanren_type'", AutoResizeTextView2.class);
    target.a6_kanren_seizoukuni = Utils.findRequiredViewAsType(source, R.id.a6_kanren_seizoukuni, "field 'a6_kanren_seizoukuni'", TextView.class);
    target.a6_kanren_seibi = Utils.findRequiredViewAsType(source, R.id.a6_kanren_seibi, "field 'a6_kanren_seibi'", TextView.class);
    target.a6_kanren_frame_no = Utils.findRequiredViewAsType(source, R.id.a6_kanren_frame_no, "field 'a6_kanren_frame_no'", TextView.class);
    target.a6_kanren_pr = Utils.findRequiredViewAsType(source, R.id.a6_kanren_pr, "field 'a6_kanren_pr'", TextView.class);
    target.a6_title_option = Utils.findRequiredViewAsType(source, R.id.a6_title_option, "field 'a6_title_option'", LinearLayout.class);
    target.a6_option_maker_official = Utils.findRequiredViewAsType(source, R.id.a6_option_maker_official, "field 'a6_option_maker_official'", TextView.class);
    target.a6_option_guaranteel = Utils.findRequiredViewAsType(source, R.id.a6_option_guaranteel, "field 'a6_option_guaranteel'", TextView.class);
    target.a6_option_hosyou = Utils.findRequiredViewAsType(source, R.id.a6_option_hosyou, "field 'a6_option_hosyou'", TextView.class);
    target.a6_option_seibi = Utils.findRequiredViewAsType(source, R.id.a6_option_seibi, "field 'a6_option_seibi'", TextView.class);
    target.a6_option_remodel = Utils.findRequiredViewAsType(source, R.id.a6_option_remodel, "field 'a6_option_remodel'", TextView.class);
    target.a6_option_abs = Utils.findRequiredViewAsType(source, R.id.a6_option_abs, "field 'a6_option_abs'", TextView.class);
    target.a6_option_one_owner = Utils.findRequiredViewAsType(source, R.id.a6_option_one_owner, "field 'a6_option_one_owner'", TextView.class);
    target.a6_option_quality = Utils.findRequiredViewAsType(source, R.id.a6_option_quality, "field 'a6_option_quality'", TextView.class);
    target.a6_option_normal = Utils.findRequiredViewAsType(source, R.id.a6_option_normal, "field 'a6_option_normal'", TextView.class);
    target.a6_option_reimport = Utils.findRequiredViewAsType(source, R.id.a6_option_reimport, "field 'a6_option_reimport'", TextView.class);
    target.a6_option_mailorder = Utils.findRequiredViewAsType(source, R.id.a6_option_mailorder, "field 'a6_option_mailorder'", TextView.class);
    target.a6_option_muffler = Utils.findRequiredViewAsType(source, R.id.a6_option_muffler, "field 'a6_option_muffler'", TextView.class);
    target.a6_option_meter = Utils.findRequiredViewAsType(source, R.id.a6_option_meter, "field 'a6_option_meter'", TextView.class);
    target.a6_option_audio = Utils.findRequiredViewAsType(source, R.id.a6_option_audio, "field 'a6_option_audio'", TextView.class);
    target.a6_option_squrity = Utils.findRequiredViewAsType(source, R.id.a6_option_squrity, "field 'a6_option_squrity'", TextView.class);
    target.a6_option_cell_add = Utils.findRequiredViewAsType(source, R.id.a6_option_cell_add, "field 'a6_option_cell_add'", TextView.class);
    target.a6_option_navi = Utils.findRequiredViewAsType(source, R.id.a6_option_navi, "field 'a6_option_navi'", TextView.class);
    target.a6_option_full_custom = Utils.findRequiredViewAsType(source, R.id.a6_option_full_custom, "field 'a6_option_full_custom'", TextView.class);
    target.a6_option_fi = Utils.findRequiredViewAsType(source, R.id.a6_option_fi, "field 'a6_option_fi'", TextView.class);
    target.a6_option_4stroke = Utils.findRequiredViewAsType(source, R.id.a6_option_4stroke, "field 'a6_option_4stroke'", TextView.class);
    target.a6_option_hid = Utils.findRequiredViewAsType(source, R.id.a6_option_hid, "field 'a6_option_hid'", TextView.class);
    target.a6_option_etc = Utils.findRequiredViewAsType(source, R.id.a6_option_etc, "field 'a6_option_etc'", TextView.class);
    target.a6_option_boa_up = Utils.findRequiredViewAsType(source, R.id.a6_option_boa_up, "field 'a6_option_boa_up'", TextView.class);
    target.a6_option_mt = Utils.findRequiredViewAsType(source, R.id.a6_option_mt, "field 'a6_option_mt'", TextView.class);
    // Two option layouts bound as plain LinearLayout fields, with no click handling attached here.
    target.a6_option_gone_layout1 = Utils.findRequiredViewAsType(source, R.id.a6_option_gone_layout1, "field 'a6_option_gone_layout1'", LinearLayout.class);
    target.a6_option_gone_layout2 = Utils.findRequiredViewAsType(source, R.id.a6_option_gone_layout2, "field 'a6_option_gone_layout2'", LinearLayout.class);
    target.a6_title_catalog = Utils.findRequiredViewAsType(source, R.id.a6_title_catalog, "field 'a6_title_catalog'", LinearLayout.class);
    target.a6_catalog_model = Utils.findRequiredViewAsType(source, R.id.a6_catalog_model, "field 'a6_catalog_model'", TextView.class);
    target.a6_catalog_exhaust = Utils.findRequiredViewAsType(source, R.id.a6_catalog_exhaust, "field 'a6_catalog_exhaust'", TextView.class);
    target.a6_catalog_wait = Utils.findRequiredViewAsType(source, R.id.a6_catalog_wait, "field 'a6_catalog_wait'", TextView.class);
    target.a6_catalog_wait_dry = Utils.findRequiredViewAsType(source, R.id.a6_catalog_wait_dry, "field 'a6_catalog_wait_dry'", TextView.class);
    target.a6_catalog_body_long = Utils.findRequiredViewAsType(source, R.id.a6_catalog_body_long, "field 'a6_catalog_body_long'", TextView.class);
    target.a6_catalog_body_width = Utils.findRequiredViewAsType(source, R.id.a6_catalog_body_width, "field 'a6_catalog_body_width'", TextView.class);
    target.a6_catalog_body_height = Utils.findRequiredViewAsType(source, R.id.a6_catalog_body_height, "field 'a6_catalog_body_height'", TextView.class);
    target.a6_catalog_max_speed = Utils.findRequiredViewAsType(source, R.id.a6_catalog_max_speed, "field 'a6_catalog_max_speed'", TextView.class);
    target.a6_catalog_engineoil = Utils.findRequiredViewAsType(source, R.id.a6_catalog_engineoil, "field 'a6_catalog_engineoil'", TextView.class);
    target.a6_catalog_fuel_tank = Utils.findRequiredViewAsType(source, R.id.a6_catalog_fuel_tank, "field 'a6_catalog_fuel_tank'", TextView.class);
    target.a6_catalog_consumiption = Utils.findRequiredViewAsType(source, R.id.a6_catalog_consumiption, "field 'a6_catalog_consumiption'", TextView.class);
    target.a6_catalog_max_out = Utils.findRequiredViewAsType(source, R.id.a6_catalog_max_out, "field 'a6_catalog_max_out'", TextView.class);
    target.a6_catalog_max_torque = Utils.findRequiredViewAsType(source, R.id.a6_catalog_max_torque, "field 'a6_catalog_max_torque'", TextView.class);
    // Container for the catalog rows; the info button bound next is a separate view with its own
    // listener.
    target.a6_catalog_layout = Utils.findRequiredViewAsType(source, R.id.a6_catalog_layout, "field 'a6_catalog_layout'", LinearLayout.class);
    // Catalog info button is both a fragment field and a click target, so it follows the same
    // untyped-lookup, cast, store, listen sequence as the earlier layout.
    view = Utils.findRequiredView(source, R.id.a6_catalog_info_button, "field 'a6_catalog_info_button' and method 'onCatalogInfoButton'");
    // Must be a Button; the cast throws with the field description otherwise.
    target.a6_catalog_info_button = Utils.castView(view, R.id.a6_catalog_info_button, "field 'a6_catalog_info_button'", Button.class);
    catalogInfoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        // Forwards the tap to onCatalogInfoButton with no arguments; the clicked view itself is
        // not passed on.
        target.onCatalogInfoButton();
      }
    });
    target.a6_title_client = Utils.findRequiredViewAsType(source, R.id.a6_title_client, "field 'a6_title_client'", LinearLayout.class);
    target.a6_client_name = Utils.findRequiredViewAsType(source, R.id.a6_client_name, "field 'a6_client_name'", TextView.class);
    target.a6_client_address = Utils.findRequiredViewAsType(source, R.id.a6_client_address, "field 'a6_client_address'", TextView.class);
    target.a6_client_tel = Utils.findRequiredViewAsType(source, R.id.a6_client_tel, "field 'a6_client_tel'", TextView.class);
    target.a6_client_fax = Utils.findRequiredViewAsType(source, R.id.a6_client_fax, "field 'a6_client_fax'", TextView.class);
    target.a6_title_review = Utils.findRequiredViewAsType(source, R.id.a6_title_review, "field 'a6_title_review'", LinearLayout.class);
    target.a6_clientreview_layout = Utils.findRequiredViewAsType(source, R.id.a6_clientreview_layout, "field 'a6_clientreview_layout'", LinearLayout.class);
    target.a6_title_user_comment = Utils.findRequiredViewAsType(source, R.id.a6_title_user_comment, "field 'a6_title_user_comment'", LinearLayout.class);
    target.a6_title_client_comment = Utils.findRequiredViewAsType(source, R.id.a6_title_client_comment, "field 'a6_title_client_comment'", LinearLayout.class);
    target.a6_motocle_post_details = Utils.findRequiredViewAsType(source, R.id.a6_motocle_post_details, "field 'a6_motocle_post_details'", LinearLayout.class);
    target.a6_title_motocle_article = Utils.findRequiredViewAsType(source, R.id.a6_title_motocle_article, "field 'a6_title_motocle_article'", LinearLayout.class);
    // Three post-detail containers are bound as fields only; no listener is attached to them by
    // this class.
    target.motoclePostDetailButton1 = Utils.findRequiredViewAsType(source, R.id.motocle_post_detail_button1, "field 'motoclePostDetailButton1'", LinearLayout.class);
    target.motoclePostDetailButton2 = Utils.findRequiredViewAsType(source, R.id.motocle_post_detail_button2, "field 'motoclePostDetailButton2'", LinearLayout.class);
    target.motoclePostDetailButton3 = Utils.findRequiredViewAsType(source, R.id.motocle_post_detail_button3, "field 'motoclePostDetailButton3'", LinearLayout.class);
    target.a6_clientreview_client_motocle = Utils.findRequiredViewAsType(source, R.id.a6_clientreview_client_motocle, "field 'a6_clientreview_client_motocle'", TextView.class);
    // The field name and the resource id differ here: motoclePostSearchButton is filled from
    // brand_search_button, so renaming either side must keep this pairing.
    target.motoclePostSearchButton = Utils.findRequiredViewAsType(source, R.id.brand_search_button, "field 'motoclePostSearchButton'", LinearLayout.class);
    target.a6_clientreview_average_num = Utils.findRequiredViewAsType(source, R.id.a6_clientreview_average_num, "field 'a6_clientreview_average_num'", TextView.class);
    // Average and total review stars are RatingStarView, while their numeric counterparts are
    // TextView.
    target.a6_clientreview_average_star = Utils.findRequiredViewAsType(source, R.id.a6_clientreview_average_star, "field 'a6_clientreview_average_star'", RatingStarView.class);
    target.a6_clientreview_postnum = Utils.findRequiredViewAsType(source, R.id.a6_clientreview_postnum, "field 'a6_clientreview_postnum'", TextView.class);
    target.a6_clientreview_date = Utils.findRequiredViewAsType(source, R.id.a6_clientreview_date, "field 'a6_clientreview_date'", TextView.class);
    target.a6_clientreview_username = Utils.findRequiredViewAsType(source, R.id.a6_clientreview_username, "field 'a6_clientreview_username'", TextView.class);
    target.a6_clientreview_total_num = Utils.findRequiredViewAsType(source, R.id.a6_clientreview_total_num, "field 'a6_clientreview_total_num'", TextView.class);
    target.a6_clientreview_total_star = Utils.findRequiredViewAsType(source, R.id.a6_clientreview_total_star, "field 'a6_clientreview_total_star'", RatingStarView.class);
    target.a6_clientreview_estimate = Utils.findRequiredViewAsType(source, R.id.a6_clientreview_estimate, "field 'a6_clientreview_estimate'", TextView.class);
    target.a6_clientreview_description = Utils.findRequiredViewAsType(source, R.id.a6_clientreview_description, "field 'a6_clientreview_description'", TextView.class);
    target.a6_clientreview_recommend = Utils.findRequiredViewAsType(source, R.id.a6_clientreview_recommend, "field 'a6_clientreview_recommend'", TextView.class);
    target.a6_clientreview_correspondence = Utils.findRequiredViewAsType(source, R.id.a6_clientreview_correspondence, "field 'a6_clientreview_correspondence'", TextView.class);
    target.a6_clientreview_user_comment = Utils.findRequiredViewAsType(source, R.id.a6_clientreview_user_comment, "field 'a6_clientreview_user_comment'", TextView.class);
    target.a6_clientreview_client_comment = Utils.findRequiredViewAsType(source, R.id.a6_clientreview_client_comment, "field 'a6_clientreview_client_comment'", TextView.class);
    // Start of web-negotiation and warranty views, all bound as plain fields with no listener
    // here.
    target.webNegotiation = Utils.findRequiredViewAsType(source, R.id.web_negotiation, "field 'webNegotiation'", LinearLayout.class);
    target.webNegotiationTextView = Utils.findRequiredViewAsType(source, R.id.web_negotiation_text_view, "field 'webNegotiationTextView'", TextView.class);
    target.warrantyContent = Utils.findRequiredViewAsType(source, R.id.warranty_content, "field 'warrantyContent'", RelativeLayout.class);
    target.warrantyPrice = Utils.findRequiredViewAsType(source, R.id.warranty_price, "field 'warrantyPrice'", TextView.class);
    target.warrantyComment = Utils.findRequiredViewAsType(source, R.id.warranty_comment, "field 'warrantyComment'", LinearLayout.class);
    // The ask and request rows below are bound as LinearLayout fields only; any click behaviour
    // for them is not set by this class.
    target.requestPhoto = Utils.findRequiredViewAsType(source, R.id.request_photo, "field 'requestPhoto'", LinearLayout.class);
    target.askTransportationCosts = Utils.findRequiredViewAsType(source, R.id.ask_transportation_costs, "field 'askTransportationCosts'", LinearLayout.class);
    target.askOptionFeature = Utils.findRequiredViewAsType(source, R.id.ask_option_feature, "field 'askOptionFeature'", LinearLayout.class);
    target.askConditionBike = Utils.findRequiredViewAsType(source, R.id.ask_condition_bike, "field 'askConditionBike'", LinearLayout.class);
    target.askLearnMoreThisBike = Utils.findRequiredViewAsType(source, R.id.ask_learn_more_this_bike, "field 'askLearnMoreThisBike'", LinearLayout.class);
    target.askContactRetailer = Utils.findRequiredViewAsType(source, R.id.ask_contact_retailer, "field 'askContactRetailer'", LinearLayout.class);
    // Favorite button is a CustomImageButton field and also routes taps to onFavorite.
    view = Utils.findRequiredView(source, R.id.a6_button_favorite, "field 'a6_button_favorite' and method 'onFavorite'");
    // The class check is against CustomImageButton, so a standard ImageButton under this id would
    // throw.
    target.a6_button_favorite = Utils.castView(view, R.id.a6_button_favorite, "field 'a6_button_favorite'", CustomImageButton.class);
    favoriteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        // Subject to the shared debounce, so a rapid second tap on another bound view right after
        // this one is ignored.
        target.onFavorite();
      }
    });
    // Bound as a field only; unlike the favorite and tel buttons beside it, this class attaches no
    // click listener to it.
    target.a6_button_estimation = Utils.findRequiredViewAsType(source, R.id.a6_button_estimation, "field 'a6_button_estimation'", CustomImageButton.class);
    // Tel button follows the same combined field and method binding as favorite.
    view = Utils.findRequiredView(source, R.id.a6_button_tel, "field 'a6_button_tel' and method 'onTel'");
    target.a6_button_tel = Utils.castView(view, R.id.a6_button_tel, "field 'a6_button_tel'", CustomImageButton.class);
    telButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        // Invokes onTel on the fragment; the fragment's fields are all assigned by this point only
        // if the constructor got this far without throwing.
        target.onTel();
      }
    });
    // Footer container and the text views after it are bound as fields only.
    target.mFooterLayout = Utils.findRequiredViewAsType(source, R.id.a6_detail_footer, "field 'mFooterLayout'", LinearLayout.class);
    target.mTvCallDetail = Utils.findRequiredViewAsType(source, R.id.a6_tv_call_detail, "field 'mTvCallDetail'", TextView.class);
    target.mTvWebNegotiationDetail = Utils.findRequiredViewAsType(source, R.id.a6_tv_web_negotiation_detail, "field 'mTvWebNegotiationDetail'", TextView.class);
    target.mTvCalendarDetail = Utils.findRequiredViewAsType(source, R.id.a6_tv_calendar_detail, "field 'mTvCalendarDetail'", TextView.class);
    target.mTvEstimateDetail = Utils.findRequiredViewAsType(source, R.id.a6_tv_estimate_detail, "field 'mTvEstimateDetail'", TextView.class);
    // Two ids with snon in their names feed fields whose spelling differs in case; the id strings,
    // not the field names, must match the layout.
    target.mTvModelYearSNoN = Utils.findRequiredViewAsType(source, R.id.a6_tv_model_year_snon, "field 'mTvModelYearSNoN'", TextView.class);
    target.mTvNenshikiSNonTitle = Utils.findRequiredViewAsType(source, R.id.a6_tv_nenshiki_snon_title, "field 'mTvNenshikiSNonTitle'", TextView.class);
    target.mTvSoukouTitle = Utils.findRequiredViewAsType(source, R.id.a6_tv_soukou_title, "field 'mTvSoukouTitle'", TextView.class);
    target.mTvKanrennenTitle = Utils.findRequiredViewAsType(source, R.id.a6_tv_kanrennen_title, "field 'mTvKanrennenTitle'", TextView.class);
    // The ads image is both a field and a click target; attaching a click listener also makes the
    // view clickable.
    view = Utils.findRequiredView(source, R.id.a6_img_ads, "field 'mImgAds' and method 'onAdsOpen'");
    // Checked as ImageView; a subclass would pass, any other view type throws.
    target.mImgAds = Utils.castView(view, R.id.a6_img_ads, "field 'mImgAds'", ImageView.class);
    adsImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        // Forwards to onAdsOpen; no view or position argument is passed.
        target.onAdsOpen();
      }
    });
    // Previous and next images are bound as fields only; the next image uses an id named btnNext
    // rather than the a6_ prefix.
    target.mBtnPrev = Utils.findRequiredViewAsType(source, R.id.a6_img_prev, "field 'mBtnPrev'", ImageView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'mBtnNext'", ImageView.class);
    // Method-only binding: the description names just the method, no fragment field is set, and
    // totalgView becomes the only stored reference.
    view = Utils.findRequiredView(source, R.id.a6_tag_totalg, "method 'onTotalg'");
    totalgView = view;
    // Attaching the listener turns on clickability, so the view responds to taps even if the
    // layout left it unclickable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onTotalg();
      }
    });
    // Method-only binding for the warranty explanation view; the warranty fields above are
    // separate views.
    view = Utils.findRequiredView(source, R.id.warranty_explain, "method 'onWarrantyExplain'");
    warrantyExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onWarrantyExplain();
      }
    });
    // Method-only binding routing taps to onGoobikeShopping.
    view = Utils.findRequiredView(source, R.id.goobike_shopping, "method 'onGoobikeShopping'");
    goobikeShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onGoobikeShopping();
      }
    });
    // Binds the button inside the condition area to onCondition; the area container itself has no
    // listener.
    view = Utils.findRequiredView(source, R.id.a6_button_condition, "method 'onCondition'");
    conditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onCondition();
      }
    });
    // Method-only binding routing taps to onAboutKantei.
    view = Utils.findRequiredView(source, R.id.about_kantei, "method 'onAboutKantei'");
    aboutKanteiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onAboutKantei();
      }
    });
    // The method name in the description matches onBasicKnowledg as spelled, so the error text and
    // the call below agree.
    view = Utils.findRequiredView(source, R.id.a6_button_basic_knowledge, "method 'onBasicKnowledg'");
    basicKnowledgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onBasicKnowledg();
      }
    });
    // Method-only binding; the client name, address and tel text fields above are different views
    // from these client buttons.
    view = Utils.findRequiredView(source, R.id.a6_button_client_link, "method 'onClientLink'");
    clientLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClientLink();
      }
    });
    // Taps on the client address button go to onClientAddress, distinct from the a6_client_address
    // text field.
    view = Utils.findRequiredView(source, R.id.a6_button_client_address, "method 'onClientAddress'");
    clientAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClientAddress();
      }
    });
    // Method-only binding routing taps to onReview.
    view = Utils.findRequiredView(source, R.id.a6_button_review, "method 'onReview'");
    reviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onReview();
      }
    });
    // Share button calls a method named share rather than following the on-prefix pattern of the
    // others.
    view = Utils.findRequiredView(source, R.id.a6_button_share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.share();
      }
    });
    // Last binding; purchase_price_click has no fragment field, only purchasePriceView here.
    view = Utils.findRequiredView(source, R.id.purchase_price_click, "method 'onPurchasePriceClick'");
    purchasePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        // Subject to the same shared debounce as every other listener attached in this
        // constructor.
        target.onPurchasePriceClick();
      }
    });
  }

  /**
   * Releases everything the constructor set up; it must be called at most once per instance.
   */
  @Override
  public void unbind() {
    // Reads the field into a local so the field can be cleared before the remaining work uses the
    // fragment.
    SearchDetailDisplayFragment target = this.target;
    // A second call finds the field already null and fails instead of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above rejects any later call, even though the rest of the method
    // still runs against the local copy.
    this.target = null;

    // Nulling each view field stops the fragment from keeping references to these views; fragment
    // code that reads one of them afterwards gets null.
    target.root = null;
    target.mViewPager = null;
    target.mNoPhotoImage = null;
    target.mMainScroll = null;
    target.a6_detail_title = null;
    target.a6_detail_heikin = null;
    target.a6_detail_hontai = null;
    target.a6_detail_shopping = null;
    target.a6_detail_sougaku = null;
    target.a6_detail_up_date = null;
    target.a6_detail_up_new = null;
    target.a6_detail_hontai_tani = null;
    target.a6_detail_nen = null;
    target.a6_detail_soukou = null;
    target.a6_detail_hoken = null;
    target.a6_detail_haiki = null;
    target.a6_detail_shopping_layout = null;
    // The tokusho layout field is nulled here, but the same view is still reachable through
    // tokusyoLayoutView until its listener is removed below.
    target.mTokusyoLayout = null;
    target.mEngine = null;
    target.mGaisou = null;
    target.mAshimawari = null;
    target.mFrame = null;
    target.a6_kantei_layout = null;
    target.a6_kantei_date = null;
    target.a6_kantei_safty = null;
    target.a6_button_condition_area = null;
    target.a6_title_kanren = null;
    target.a6_kanren_nen = null;
    target.a6_kanren_syaken = null;
    target.a6_kanren_color = null;
    target.a6_kanren_syuuhuku = null;
    target.a6_kanren_soukou = null;
    target.a6_kanren_exhaust = null;
    target.a6_kanren_type = null;
    target.a6_kanren_seizoukuni = null;
    target.a6_kanren_seibi = null;
    target.a6_kanren_frame_no = null;
    target.a6_kanren_pr = null;
    target.a6_title_option = null;
    target.a6_option_maker_official = null;
    target.a6_option_guaranteel = null;
    target.a6_option_hosyou = null;
    target.a6_option_seibi = null;
    target.a6_option_remodel = null;
    target.a6_option_abs = null;
    target.a6_option_one_owner = null;
    target.a6_option_quality = null;
    target.a6_option_normal = null;
    target.a6_option_reimport = null;
    target.a6_option_mailorder = null;
    target.a6_option_muffler = null;
    target.a6_option_meter = null;
    target.a6_option_audio = null;
    target.a6_option_squrity = null;
    target.a6_option_cell_add = null;
    target.a6_option_navi = null;
    target.a6_option_full_custom = null;
    target.a6_option_fi = null;
    target.a6_option_4stroke = null;
    target.a6_option_hid = null;
    target.a6_option_etc = null;
    target.a6_option_boa_up = null;
    target.a6_option_mt = null;
    target.a6_option_gone_layout1 = null;
    target.a6_option_gone_layout2 = null;
    target.a6_title_catalog = null;
    target.a6_catalog_model = null;
    target.a6_catalog_exhaust = null;
    target.a6_catalog_wait = null;
    target.a6_catalog_wait_dry = null;
    target.a6_catalog_body_long = null;
    target.a6_catalog_body_width = null;
    target.a6_catalog_body_height = null;
    target.a6_catalog_max_speed = null;
    target.a6_catalog_engineoil = null;
    target.a6_catalog_fuel_tank = null;
    target.a6_catalog_consumiption = null;
    target.a6_catalog_max_out = null;
    target.a6_catalog_max_torque = null;
    target.a6_catalog_layout = null;
    target.a6_catalog_info_button = null;
    target.a6_title_client = null;
    target.a6_client_name = null;
    target.a6_client_address = null;
    target.a6_client_tel = null;
    target.a6_client_fax = null;
    target.a6_title_review = null;
    target.a6_clientreview_layout = null;
    target.a6_title_user_comment = null;
    target.a6_title_client_comment = null;
    target.a6_motocle_post_details = null;
    target.a6_title_motocle_article = null;
    target.motoclePostDetailButton1 = null;
    target.motoclePostDetailButton2 = null;
    target.motoclePostDetailButton3 = null;
    target.a6_clientreview_client_motocle = null;
    target.motoclePostSearchButton = null;
    target.a6_clientreview_average_num = null;
    target.a6_clientreview_average_star = null;
    target.a6_clientreview_postnum = null;
    target.a6_clientreview_date = null;
    target.a6_clientreview_username = null;
    target.a6_clientreview_total_num = null;
    target.a6_clientreview_total_star = null;
    target.a6_clientreview_estimate = null;
    target.a6_clientreview_description = null;
    target.a6_clientreview_recommend = null;
    target.a6_clientreview_correspondence = null;
    target.a6_clientreview_user_comment = null;
    target.a6_clientreview_client_comment = null;
    target.webNegotiation = null;
    target.webNegotiationTextView = null;
    target.warrantyContent = null;
    target.warrantyPrice = null;
    target.warrantyComment = null;
    target.requestPhoto = null;
    target.askTransportationCosts = null;
    target.askOptionFeature = null;
    target.askConditionBike = null;
    target.askLearnMoreThisBike = null;
    target.askContactRetailer = null;
    // Typed fields for the views that also have listeners are cleared in the same pass as the
    // rest; their listeners are handled afterwards.
    target.a6_button_favorite = null;
    target.a6_button_estimation = null;
    target.a6_button_tel = null;
    target.mFooterLayout = null;
    target.mTvCallDetail = null;
    target.mTvWebNegotiationDetail = null;
    target.mTvCalendarDetail = null;
    target.mTvEstimateDetail = null;
    target.mTvModelYearSNoN = null;
    target.mTvNenshikiSNonTitle = null;
    target.mTvSoukouTitle = null;
    target.mTvKanrennenTitle = null;
    target.mImgAds = null;
    target.mBtnPrev = null;
    target.mBtnNext = null;

    // Each listener captured the fragment, so removing it releases that reference from the view;
    // the view field is then nulled so this object keeps none either.
    tokusyoLayoutView.setOnClickListener(null);
    tokusyoLayoutView = null;
    catalogInfoButtonView.setOnClickListener(null);
    catalogInfoButtonView = null;
    favoriteButtonView.setOnClickListener(null);
    favoriteButtonView = null;
    telButtonView.setOnClickListener(null);
    telButtonView = null;
    adsImageView.setOnClickListener(null);
    adsImageView = null;
    // From here the views are method-only bindings, whose listeners and references exist only in
    // this object.
    totalgView.setOnClickListener(null);
    totalgView = null;
    warrantyExplainView.setOnClickListener(null);
    warrantyExplainView = null;
    goobikeShoppingView.setOnClickListener(null);
    goobikeShoppingView = null;
    conditionView.setOnClickListener(null);
    conditionView = null;
    aboutKanteiView.setOnClickListener(null);
    aboutKanteiView = null;
    basicKnowledgeView.setOnClickListener(null);
    basicKnowledgeView = null;
    clientLinkView.setOnClickListener(null);
    clientLinkView = null;
    clientAddressView.setOnClickListener(null);
    clientAddressView = null;
    reviewView.setOnClickListener(null);
    reviewView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    // Last listener removed; after this the object holds no views and no fragment.
    purchasePriceView.setOnClickListener(null);
    purchasePriceView = null;
  }
}
