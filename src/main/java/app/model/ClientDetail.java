/*
 * Carries one shop record. Gson fills it by matching each JSON key named in a @SerializedName
 * annotation to its field, and the getters and setters then read and replace those fields
 * directly. Equality and hashing come from Apache Commons Lang builders, which walk a hand-kept
 * list of fields in the same order in both methods. toString prints every field by reflection. A
 * new field therefore needs its annotations, its accessors and an append in both equals and
 * hashCode, or in neither.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Gson data model for one shop record. Every field is boxed or a reference, so a key missing from
 * the JSON stays null instead of becoming 0 or false. Callers that unbox a getter result, such as
 * getStockCount() or getLatitude(), get a NullPointerException when the key was absent. All fields
 * can be changed through setters, and the hash code depends on nearly all of them. An instance
 * held as a HashMap key or HashSet element must not be modified while stored.
 */
public class ClientDetail {
    @Expose
    @SerializedName("address")
    private String address;
    /**
     * address and address1, fax and fax1, and phone and tel are separate keys. Gson fills each
     * field from its own key only, so a record may have one of a pair set and the other null.
     */
    @Expose
    @SerializedName("address1")
    private String address1;
    /**
     * Read with Gson's int handling: 12, 12.0 and "12" all give 12, while 12.5 or a non-numeric
     * string fails the whole parse with a JsonSyntaxException.
     */
    @Expose
    @SerializedName("appraisal_count")
    private Integer appraisalCount;
    /**
     * Gson's String handling also takes a JSON number or boolean and keeps its text, so 5 arrives
     * as "5".
     */
    @Expose
    @SerializedName("area_name")
    private String areaName;
    /**
     * A JSON integer such as 4 is read as 4.0, and a numeric string such as "4.5" is also
     * accepted.
     */
    @Expose
    @SerializedName("average_point")
    private Double averagePoint;
    /**
     * avgStars and the other Stars fields are compared and hashed through IntQuintuple's own
     * equals and hashCode. This class's equality is only as exact as that type's.
     */
    @Expose
    @SerializedName("avg_stars")
    private IntQuintuple avgStars;
    @Expose
    @SerializedName("call_string")
    private String callString;
    /**
     * campaignImg, shopImg, tokusyhoImg, shopInfoIcon and the six imgUrl fields are held
     * separately, and all of them take part in equals.
     */
    @Expose
    @SerializedName("campaign_img")
    private String campaignImg;
    @Expose
    @SerializedName("cancel")
    private String cancel;
    /**
     * clientDetailUrl and the other URL fields are kept as raw text; nothing in this class parses
     * or checks them.
     */
    @Expose
    @SerializedName("client_detail_url")
    private String clientDetailUrl;
    /**
     * The first pair in both builders. As a String it keeps an id sent as a JSON number as that
     * number's text: 123 becomes "123", which equals the string "123".
     */
    @Expose
    @SerializedName("client_id")
    private String clientId;
    /**
     * A different key from corp_name; clientNm and corpName are filled separately and both are
     * compared.
     */
    @Expose
    @SerializedName("client_nm")
    private String clientNm;
    @Expose
    @SerializedName("corp_name")
    private String corpName;
    @Expose
    @SerializedName("daihyousya")
    private String daihyousya;
    /**
     * A String, unlike the Integer flags, so equals compares its text and "1" differs from "01".
     */
    @Expose
    @SerializedName("dpack_flag")
    private String dpackFlag;
    @Expose
    @SerializedName("employee")
    private String employee;
    /**
     * Read independently of explainStars, as is each point and stars pair; nothing here checks
     * that the two agree.
     */
    @Expose
    @SerializedName("explain_point")
    private Double explainPoint;
    @Expose
    @SerializedName("explain_stars")
    private IntQuintuple explainStars;
    @Expose
    @SerializedName("fax")
    private String fax;
    @Expose
    @SerializedName("fax1")
    private String fax1;
    @Expose
    @SerializedName("foundation")
    private String foundation;
    @Expose
    @SerializedName("gb_domain")
    private String gbDomain;
    /**
     * Boolean rather than boolean, so it has three states: true, false, and null when the key is
     * absent or JSON null.
     */
    @Expose
    @SerializedName("hdplan")
    private Boolean hdplan;
    /**
     * The six numbered text and URL keys are separate fields, not a list. Both builders append
     * them as imgUrl1, imgTxt1, imgUrl2 and so on.
     */
    @Expose
    @SerializedName("img_txt1")
    private String imgTxt1;
    @Expose
    @SerializedName("img_txt2")
    private String imgTxt2;
    @Expose
    @SerializedName("img_txt3")
    private String imgTxt3;
    @Expose
    @SerializedName("img_txt4")
    private String imgTxt4;
    @Expose
    @SerializedName("img_txt5")
    private String imgTxt5;
    @Expose
    @SerializedName("img_txt6")
    private String imgTxt6;
    @Expose
    @SerializedName("img_url1")
    private String imgUrl1;
    @Expose
    @SerializedName("img_url2")
    private String imgUrl2;
    @Expose
    @SerializedName("img_url3")
    private String imgUrl3;
    @Expose
    @SerializedName("img_url4")
    private String imgUrl4;
    @Expose
    @SerializedName("img_url5")
    private String imgUrl5;
    @Expose
    @SerializedName("img_url6")
    private String imgUrl6;
    /**
     * info and text are separate free-text keys. Both are compared exactly, so a trailing space
     * makes two records unequal.
     */
    @Expose
    @SerializedName("info")
    private String info;
    /**
     * Gson turns both 4 and "4.0" into the Double 4.0, so two records that spell the value
     * differently still compare equal.
     */
    @Expose
    @SerializedName("inquiry_point")
    private Double inquiryPoint;
    @Expose
    @SerializedName("inquiry_stars")
    private IntQuintuple inquiryStars;
    /**
     * Boxed, so an absent key (null) and 0 are different values to equals.
     */
    @Expose
    @SerializedName("jba_client_flag")
    private Integer jbaClientFlag;
    @Expose
    @SerializedName("jititai_name")
    private String jititaiName;
    @Expose
    @SerializedName("job_contents")
    private String jobContents;
    @Expose
    @SerializedName("kobutsukyoka_num")
    private String kobutsukyokaNum;
    /**
     * Double fields compare through Double.equals, so 0.0 and -0.0 count as different and NaN
     * counts as equal to NaN.
     */
    @Expose
    @SerializedName("latitude")
    private Double latitude;
    @Expose
    @SerializedName("loan")
    private String loan;
    /**
     * Set independently of latitude, so a record can carry one coordinate with the other null.
     */
    @Expose
    @SerializedName("longitude")
    private Double longitude;
    @Expose
    @SerializedName("main_title")
    private String mainTitle;
    @Expose
    @SerializedName("org_member")
    private String orgMember;
    @Expose
    @SerializedName("payment")
    private String payment;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("post")
    private String post;
    /**
     * The five point and stars pairs are average, explain, inquiry, push and receive. Both
     * builders append each pair stars first, then point.
     */
    @Expose
    @SerializedName("push_point")
    private Double pushPoint;
    @Expose
    @SerializedName("push_stars")
    private IntQuintuple pushStars;
    @Expose
    @SerializedName("receive_point")
    private Double receivePoint;
    @Expose
    @SerializedName("receive_stars")
    private IntQuintuple receiveStars;
    @Expose
    @SerializedName("review_count")
    private Integer reviewCount;
    @Expose
    @SerializedName("shikakusyoyusya")
    private String shikakusyoyusya;
    @Expose
    @SerializedName("shop_b_hours")
    private String shopBHours;
    @Expose
    @SerializedName("shop_img")
    private String shopImg;
    @Expose
    @SerializedName("shop_info_icon")
    private String shopInfoIcon;
    @Expose
    @SerializedName("shop_intro_url")
    private String shopIntroUrl;
    @Expose
    @SerializedName("shop_memo")
    private String shopMemo;
    @Expose
    @SerializedName("shop_reg_holiday")
    private String shopRegHoliday;
    /**
     * The key is "shopurl" with no underscore, unlike "shop_intro_url". Keep the annotation string
     * unchanged if the field is renamed.
     */
    @Expose
    @SerializedName("shopurl")
    private String shopurl;
    @Expose
    @SerializedName("stock_count")
    private Integer stockCount;
    @Expose
    @SerializedName("tel")
    private String tel;
    @Expose
    @SerializedName("text")
    private String text;
    /**
     * An Integer flag with the same int reading rules as appraisalCount; tokusyhoImg and
     * tokusyhoUrl beside it are plain strings.
     */
    @Expose
    @SerializedName("tokusyho_flg")
    private Integer tokusyhoFlg;
    @Expose
    @SerializedName("tokusyho_img")
    private String tokusyhoImg;
    @Expose
    @SerializedName("tokusyho_url")
    private String tokusyhoUrl;
    @Expose
    @SerializedName("user_review_url")
    private String userReviewUrl;
    /**
     * webNegotiationFlg and webNegotiationText are the only fields left out of equals and
     * hashCode. Two instances that differ only in these two fields compare equal and hash alike.
     * They still appear in toString.
     */
    @Expose
    @SerializedName("web_negotiation_flg")
    private Integer webNegotiationFlg;
    @Expose
    @SerializedName("web_negotiation_text")
    private String webNegotiationText;
    @Expose
    @SerializedName("zaiko_list_url")
    private String zaikoListUrl;
    /**
     * Held as text, so a value sent as the JSON string "007" keeps its leading zeros, and equals
     * compares that exact text.
     */
    @Expose
    @SerializedName("zip")
    private String zip;
    /**
     * Starts as an empty ArrayList. Gson creates this class through its no-argument constructor,
     * so the initializer runs and an absent "message" key leaves the list empty. An explicit JSON
     * null, or setMessage(null), replaces it with null, and getMessage() then returns null.
     */
    @Expose
    @SerializedName("message")
    private List<ImageCard> message = new ArrayList<>();

    /**
     * Value equality over the fields named in the builder chain. That set must match the one in
     * hashCode exactly. Otherwise equal objects could hash differently and be lost in HashMap or
     * HashSet lookups.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference returns true at once, without walking the fields.
        if (o == this) {
            return true;
        }
        // Uses instanceof rather than getClass(), so a subclass instance compares equal to a
        // ClientDetail with the same field values. A null argument also ends here with false.
        if (!(o instanceof ClientDetail)) {
            return false;
        }
        // The cast cannot fail after the instanceof check. EqualsBuilder stops comparing once a
        // pair differs, so a clientId mismatch ends the walk at the first append.
        final ClientDetail other = (ClientDetail) o;
        // EqualsBuilder treats two nulls as equal and null against non-null as unequal; other
        // values go through their own equals. message compares as a List, meaning the same
        // ImageCard elements in the same order. An empty list and null are unequal.
        return new EqualsBuilder().append(this.clientId, other.clientId).append(this.shopIntroUrl, other.shopIntroUrl).append(this.clientNm, other.clientNm).append(this.shopImg, other.shopImg).append(this.stockCount, other.stockCount).append(this.jbaClientFlag, other.jbaClientFlag).append(this.dpackFlag, other.dpackFlag).append(this.reviewCount, other.reviewCount).append(this.appraisalCount, other.appraisalCount).append(this.avgStars, other.avgStars).append(this.averagePoint, other.averagePoint).append(this.shopurl, other.shopurl).append(this.zip, other.zip).append(this.gbDomain, other.gbDomain).append(this.latitude, other.latitude).append(this.longitude, other.longitude).append(this.inquiryStars, other.inquiryStars).append(this.inquiryPoint, other.inquiryPoint).append(this.explainStars, other.explainStars).append(this.explainPoint, other.explainPoint).append(this.pushStars, other.pushStars).append(this.pushPoint, other.pushPoint).append(this.receiveStars, other.receiveStars).append(this.receivePoint, other.receivePoint).append(this.campaignImg, other.campaignImg).append(this.loan, other.loan).append(this.message, other.message).append(this.callString, other.callString).append(this.address1, other.address1).append(this.phone, other.phone).append(this.fax1, other.fax1).append(this.shopMemo, other.shopMemo).append(this.shopBHours, other.shopBHours).append(this.shopRegHoliday, other.shopRegHoliday).append(this.clientDetailUrl, other.clientDetailUrl).append(this.tokusyhoFlg, other.tokusyhoFlg).append(this.tokusyhoImg, other.tokusyhoImg).append(this.tokusyhoUrl, other.tokusyhoUrl).append(this.userReviewUrl, other.userReviewUrl).append(this.zaikoListUrl, other.zaikoListUrl).append(this.areaName, other.areaName).append(this.jititaiName, other.jititaiName).append(this.hdplan, other.hdplan).append(this.mainTitle, other.mainTitle).append(this.text, other.text).append(this.info, other.info).append(this.imgUrl1, other.imgUrl1).append(this.imgTxt1, other.imgTxt1).append(this.imgUrl2, other.imgUrl2).append(this.imgTxt2, other.imgTxt2).append(this.imgUrl3, other.imgUrl3).append(this.imgTxt3, other.imgTxt3).append(this.imgUrl4, other.imgUrl4).append(this.imgTxt4, other.imgTxt4).append(this.imgUrl5, other.imgUrl5).append(this.imgTxt5, other.imgTxt5).append(this.imgUrl6, other.imgUrl6).append(this.imgTxt6, other.imgTxt6).append(this.payment, other.payment).append(this.cancel, other.cancel).append(this.shopInfoIcon, other.shopInfoIcon).append(this.corpName, other.corpName).append(this.post, other.post).append(this.address, other.address).append(this.tel, other.tel).append(this.fax, other.fax).append(this.daihyousya, other.daihyousya).append(this.foundation, other.foundation).append(this.jobContents, other.jobContents).append(this.employee, other.employee).append(this.kobutsukyokaNum, other.kobutsukyokaNum).append(this.shikakusyoyusya, other.shikakusyoyusya).append(this.orgMember, other.orgMember).isEquals();
    }

    /**
     * Getters return fields exactly as stored: null for an absent key, and the same object for
     * reference fields.
     */
    public String getAddress() {
        return this.address;
    }

    public String getAddress1() {
        return this.address1;
    }

    /**
     * May return null. Compare two results with equals, not ==, since two Integers above 127 from
     * separate parses can be different objects.
     */
    public Integer getAppraisalCount() {
        return this.appraisalCount;
    }

    public String getAreaName() {
        return this.areaName;
    }

    public Double getAveragePoint() {
        return this.averagePoint;
    }

    /**
     * Returns the stored object itself, not a copy; if that type can be changed, such changes show
     * up in this object's equals and hashCode.
     */
    public IntQuintuple getAvgStars() {
        return this.avgStars;
    }

    public String getCallString() {
        return this.callString;
    }

    public String getCampaignImg() {
        return this.campaignImg;
    }

    public String getCancel() {
        return this.cancel;
    }

    public String getClientDetailUrl() {
        return this.clientDetailUrl;
    }

    /**
     * Null when the record had no client_id; two records that both lack it are still compared on
     * the remaining fields.
     */
    public String getClientId() {
        return this.clientId;
    }

    public String getClientNm() {
        return this.clientNm;
    }

    public String getCorpName() {
        return this.corpName;
    }

    public String getDaihyousya() {
        return this.daihyousya;
    }

    /**
     * Returns text, so a caller that wants a number must parse it and handle a null or non-numeric
     * value.
     */
    public String getDpackFlag() {
        return this.dpackFlag;
    }

    public String getEmployee() {
        return this.employee;
    }

    public Double getExplainPoint() {
        return this.explainPoint;
    }

    public IntQuintuple getExplainStars() {
        return this.explainStars;
    }

    public String getFax() {
        return this.fax;
    }

    public String getFax1() {
        return this.fax1;
    }

    public String getFoundation() {
        return this.foundation;
    }

    public String getGbDomain() {
        return this.gbDomain;
    }

    /**
     * Three-valued: Boolean.TRUE.equals(getHdplan()) treats null as false without unboxing.
     */
    public Boolean getHdplan() {
        return this.hdplan;
    }

    public String getImgTxt1() {
        return this.imgTxt1;
    }

    public String getImgTxt2() {
        return this.imgTxt2;
    }

    public String getImgTxt3() {
        return this.imgTxt3;
    }

    public String getImgTxt4() {
        return this.imgTxt4;
    }

    public String getImgTxt5() {
        return this.imgTxt5;
    }

    public String getImgTxt6() {
        return this.imgTxt6;
    }

    public String getImgUrl1() {
        return this.imgUrl1;
    }

    public String getImgUrl2() {
        return this.imgUrl2;
    }

    public String getImgUrl3() {
        return this.imgUrl3;
    }

    public String getImgUrl4() {
        return this.imgUrl4;
    }

    public String getImgUrl5() {
        return this.imgUrl5;
    }

    public String getImgUrl6() {
        return this.imgUrl6;
    }

    public String getInfo() {
        return this.info;
    }

    public Double getInquiryPoint() {
        return this.inquiryPoint;
    }

    public IntQuintuple getInquiryStars() {
        return this.inquiryStars;
    }

    /**
     * Null and 0 are distinct results here, as they are in equals.
     */
    public Integer getJbaClientFlag() {
        return this.jbaClientFlag;
    }

    public String getJititaiName() {
        return this.jititaiName;
    }

    public String getJobContents() {
        return this.jobContents;
    }

    public String getKobutsukyokaNum() {
        return this.kobutsukyokaNum;
    }

    /**
     * Null when the key was absent, whatever getLongitude returns.
     */
    public Double getLatitude() {
        return this.latitude;
    }

    public String getLoan() {
        return this.loan;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public String getMainTitle() {
        return this.mainTitle;
    }

    /**
     * Returns the stored list itself, not a copy. Adding to or removing from it changes this
     * object's equals and hashCode results.
     */
    public List<ImageCard> getMessage() {
        // After a Gson parse this is an ArrayList and can be changed in place. After setMessage it
        // is whatever list the caller passed.
        return this.message;
    }

    public String getOrgMember() {
        return this.orgMember;
    }

    public String getPayment() {
        return this.payment;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getPost() {
        return this.post;
    }

    public Double getPushPoint() {
        return this.pushPoint;
    }

    public IntQuintuple getPushStars() {
        return this.pushStars;
    }

    public Double getReceivePoint() {
        return this.receivePoint;
    }

    public IntQuintuple getReceiveStars() {
        return this.receiveStars;
    }

    public Integer getReviewCount() {
        return this.reviewCount;
    }

    public String getShikakusyoyusya() {
        return this.shikakusyoyusya;
    }

    public String getShopBHours() {
        return this.shopBHours;
    }

    public String getShopImg() {
        return this.shopImg;
    }

    public String getShopInfoIcon() {
        return this.shopInfoIcon;
    }

    public String getShopIntroUrl() {
        return this.shopIntroUrl;
    }

    public String getShopMemo() {
        return this.shopMemo;
    }

    public String getShopRegHoliday() {
        return this.shopRegHoliday;
    }

    public String getShopurl() {
        return this.shopurl;
    }

    public Integer getStockCount() {
        return this.stockCount;
    }

    public String getTel() {
        return this.tel;
    }

    public String getText() {
        return this.text;
    }

    public Integer getTokusyhoFlg() {
        return this.tokusyhoFlg;
    }

    public String getTokusyhoImg() {
        return this.tokusyhoImg;
    }

    public String getTokusyhoUrl() {
        return this.tokusyhoUrl;
    }

    public String getUserReviewUrl() {
        return this.userReviewUrl;
    }

    public Integer getWebNegotiationFlg() {
        return this.webNegotiationFlg;
    }

    /**
     * Although it is left out of equality, Gson still fills it and this getter returns it like any
     * other field.
     */
    public String getWebNegotiationText() {
        return this.webNegotiationText;
    }

    public String getZaikoListUrl() {
        return this.zaikoListUrl;
    }

    public String getZip() {
        return this.zip;
    }

    /**
     * Must append the same fields as equals. The order of the appends changes the resulting number
     * but not correctness, as long as the set of fields matches.
     */
    @Override
    public int hashCode() {
        // HashCodeBuilder starts at 17. For each append it multiplies the running total by 37 and
        // adds the value's hashCode, or 0 for null, wrapping on int overflow. With clientId "a",
        // the first step gives 17 * 37 + 97 = 726. A null field still multiplies the total, so it
        // moves the result even though it adds nothing.
        return new HashCodeBuilder().append(this.clientId).append(this.shopIntroUrl).append(this.clientNm).append(this.shopImg).append(this.stockCount).append(this.jbaClientFlag).append(this.dpackFlag).append(this.reviewCount).append(this.appraisalCount).append(this.avgStars).append(this.averagePoint).append(this.shopurl).append(this.zip).append(this.gbDomain).append(this.latitude).append(this.longitude).append(this.inquiryStars).append(this.inquiryPoint).append(this.explainStars).append(this.explainPoint).append(this.pushStars).append(this.pushPoint).append(this.receiveStars).append(this.receivePoint).append(this.campaignImg).append(this.loan).append(this.message).append(this.callString).append(this.address1).append(this.phone).append(this.fax1).append(this.shopMemo).append(this.shopBHours).append(this.shopRegHoliday).append(this.clientDetailUrl).append(this.tokusyhoFlg).append(this.tokusyhoImg).append(this.tokusyhoUrl).append(this.userReviewUrl).append(this.zaikoListUrl).append(this.areaName).append(this.jititaiName).append(this.hdplan).append(this.mainTitle).append(this.text).append(this.info).append(this.imgUrl1).append(this.imgTxt1).append(this.imgUrl2).append(this.imgTxt2).append(this.imgUrl3).append(this.imgTxt3).append(this.imgUrl4).append(this.imgTxt4).append(this.imgUrl5).append(this.imgTxt5).append(this.imgUrl6).append(this.imgTxt6).append(this.payment).append(this.cancel).append(this.shopInfoIcon).append(this.corpName).append(this.post).append(this.address).append(this.tel).append(this.fax).append(this.daihyousya).append(this.foundation).append(this.jobContents).append(this.employee).append(this.kobutsukyokaNum).append(this.shikakusyoyusya).append(this.orgMember).toHashCode();
    }

    /**
     * Setters assign without validation or synchronization, and passing null returns a field to
     * its absent-key state.
     */
    public void setAddress(final String address) {
        this.address = address;
    }

    public void setAddress1(final String address1) {
        this.address1 = address1;
    }

    public void setAppraisalCount(final Integer appraisalCount) {
        this.appraisalCount = appraisalCount;
    }

    public void setAreaName(final String areaName) {
        this.areaName = areaName;
    }

    public void setAveragePoint(final Double averagePoint) {
        this.averagePoint = averagePoint;
    }

    /**
     * Stores the given object by reference, as the other Stars setters do.
     */
    public void setAvgStars(final IntQuintuple avgStars) {
        this.avgStars = avgStars;
    }

    public void setCallString(final String callString) {
        this.callString = callString;
    }

    public void setCampaignImg(final String campaignImg) {
        this.campaignImg = campaignImg;
    }

    public void setCancel(final String cancel) {
        this.cancel = cancel;
    }

    public void setClientDetailUrl(final String clientDetailUrl) {
        this.clientDetailUrl = clientDetailUrl;
    }

    public void setClientId(final String clientId) {
        this.clientId = clientId;
    }

    public void setClientNm(final String clientNm) {
        this.clientNm = clientNm;
    }

    public void setCorpName(final String corpName) {
        this.corpName = corpName;
    }

    public void setDaihyousya(final String daihyousya) {
        this.daihyousya = daihyousya;
    }

    /**
     * Any text is accepted; nothing limits it to particular values.
     */
    public void setDpackFlag(final String dpackFlag) {
        this.dpackFlag = dpackFlag;
    }

    public void setEmployee(final String employee) {
        this.employee = employee;
    }

    public void setExplainPoint(final Double explainPoint) {
        this.explainPoint = explainPoint;
    }

    public void setExplainStars(final IntQuintuple explainStars) {
        this.explainStars = explainStars;
    }

    public void setFax(final String fax) {
        this.fax = fax;
    }

    public void setFax1(final String fax1) {
        this.fax1 = fax1;
    }

    public void setFoundation(final String foundation) {
        this.foundation = foundation;
    }

    public void setGbDomain(final String gbDomain) {
        this.gbDomain = gbDomain;
    }

    /**
     * Passing null restores the absent state, and getHdplan then returns null.
     */
    public void setHdplan(final Boolean hdplan) {
        this.hdplan = hdplan;
    }

    public void setImgTxt1(final String imgTxt1) {
        this.imgTxt1 = imgTxt1;
    }

    public void setImgTxt2(final String imgTxt2) {
        this.imgTxt2 = imgTxt2;
    }

    public void setImgTxt3(final String imgTxt3) {
        this.imgTxt3 = imgTxt3;
    }

    public void setImgTxt4(final String imgTxt4) {
        this.imgTxt4 = imgTxt4;
    }

    public void setImgTxt5(final String imgTxt5) {
        this.imgTxt5 = imgTxt5;
    }

    public void setImgTxt6(final String imgTxt6) {
        this.imgTxt6 = imgTxt6;
    }

    public void setImgUrl1(final String imgUrl1) {
        this.imgUrl1 = imgUrl1;
    }

    public void setImgUrl2(final String imgUrl2) {
        this.imgUrl2 = imgUrl2;
    }

    public void setImgUrl3(final String imgUrl3) {
        this.imgUrl3 = imgUrl3;
    }

    public void setImgUrl4(final String imgUrl4) {
        this.imgUrl4 = imgUrl4;
    }

    public void setImgUrl5(final String imgUrl5) {
        this.imgUrl5 = imgUrl5;
    }

    public void setImgUrl6(final String imgUrl6) {
        this.imgUrl6 = imgUrl6;
    }

    public void setInfo(final String info) {
        this.info = info;
    }

    public void setInquiryPoint(final Double inquiryPoint) {
        this.inquiryPoint = inquiryPoint;
    }

    public void setInquiryStars(final IntQuintuple inquiryStars) {
        this.inquiryStars = inquiryStars;
    }

    public void setJbaClientFlag(final Integer jbaClientFlag) {
        this.jbaClientFlag = jbaClientFlag;
    }

    public void setJititaiName(final String jititaiName) {
        this.jititaiName = jititaiName;
    }

    public void setJobContents(final String jobContents) {
        this.jobContents = jobContents;
    }

    public void setKobutsukyokaNum(final String kobutsukyokaNum) {
        this.kobutsukyokaNum = kobutsukyokaNum;
    }

    /**
     * No range check: 200.0, NaN or infinity is stored as given.
     */
    public void setLatitude(final Double latitude) {
        this.latitude = latitude;
    }

    public void setLoan(final String loan) {
        this.loan = loan;
    }

    public void setLongitude(final Double longitude) {
        this.longitude = longitude;
    }

    public void setMainTitle(final String mainTitle) {
        this.mainTitle = mainTitle;
    }

    /**
     * Stores the given list without copying, so later changes the caller makes to that list show
     * up in this object. Null is accepted and stored as is.
     */
    public void setMessage(final List<ImageCard> message) {
        this.message = message;
    }

    public void setOrgMember(final String orgMember) {
        this.orgMember = orgMember;
    }

    public void setPayment(final String payment) {
        this.payment = payment;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setPost(final String post) {
        this.post = post;
    }

    public void setPushPoint(final Double pushPoint) {
        this.pushPoint = pushPoint;
    }

    public void setPushStars(final IntQuintuple pushStars) {
        this.pushStars = pushStars;
    }

    public void setReceivePoint(final Double receivePoint) {
        this.receivePoint = receivePoint;
    }

    public void setReceiveStars(final IntQuintuple receiveStars) {
        this.receiveStars = receiveStars;
    }

    public void setReviewCount(final Integer reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setShikakusyoyusya(final String shikakusyoyusya) {
        this.shikakusyoyusya = shikakusyoyusya;
    }

    public void setShopBHours(final String shopBHours) {
        this.shopBHours = shopBHours;
    }

    public void setShopImg(final String shopImg) {
        this.shopImg = shopImg;
    }

    public void setShopInfoIcon(final String shopInfoIcon) {
        this.shopInfoIcon = shopInfoIcon;
    }

    public void setShopIntroUrl(final String shopIntroUrl) {
        this.shopIntroUrl = shopIntroUrl;
    }

    public void setShopMemo(final String shopMemo) {
        this.shopMemo = shopMemo;
    }

    public void setShopRegHoliday(final String shopRegHoliday) {
        this.shopRegHoliday = shopRegHoliday;
    }

    public void setShopurl(final String shopurl) {
        this.shopurl = shopurl;
    }

    /**
     * Any Integer is accepted, including negatives and null.
     */
    public void setStockCount(final Integer stockCount) {
        this.stockCount = stockCount;
    }

    public void setTel(final String tel) {
        this.tel = tel;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public void setTokusyhoFlg(final Integer tokusyhoFlg) {
        this.tokusyhoFlg = tokusyhoFlg;
    }

    public void setTokusyhoImg(final String tokusyhoImg) {
        this.tokusyhoImg = tokusyhoImg;
    }

    public void setTokusyhoUrl(final String tokusyhoUrl) {
        this.tokusyhoUrl = tokusyhoUrl;
    }

    public void setUserReviewUrl(final String userReviewUrl) {
        this.userReviewUrl = userReviewUrl;
    }

    public void setZaikoListUrl(final String zaikoListUrl) {
        this.zaikoListUrl = zaikoListUrl;
    }

    public void setZip(final String zip) {
        this.zip = zip;
    }

    /**
     * reflectionToString prints every declared field, including webNegotiationFlg,
     * webNegotiationText and the whole message list. It also prints the class name and identity
     * hash code, so two equal instances still produce different strings.
     */
    @Override
    public String toString() {
        // Fields added later show up here on their own, while equals and hashCode change only when
        // their append chains are edited.
        return ToStringBuilder.reflectionToString(this);
    }
}
