/*
 * Holds one bike detail record in the shape Gson expects. Each field's @SerializedName gives the
 * exact JSON key that fills it, and every field carries @Expose, so it stays in when a Gson
 * instance is built to skip fields without that annotation. Gson works on the fields directly by
 * reflection, so setters and getters play no part in parsing. The fallbacks in getJbaFlg,
 * getStateFlag, getMakerGuarantee, getHoshou and getSeibi therefore apply only to callers who read
 * through those getters. equals and hashCode, built with Apache Commons Lang, walk one shared list
 * of raw fields that leaves out eight fields, while toString prints every field.
 */
package jp.co.calvadex.GooBike.models.Entity;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

import app.search.CommonUtil;

import app.model.ImageInfo;
import app.model.IndexedIntegers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one exists; Gson uses it when creating
 * instances, which lets field initializers such as the empty imageInfos list run before parsing.
 * Most fields are public as well as having accessors, so code that reads a field directly skips
 * the null fallbacks some getters add.
 */
public class BikeDetail {

    /**
     * Private, unlike most fields here, so outside code reaches status and message only through
     * the accessors. Both are part of equals and hashCode, so two objects with identical bike
     * fields but different status text compare unequal.
     */
    @SerializedName(value = "status")
    @Expose
    private String status;
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    @SerializedName(value = "message")
    @Expose
    private String message;
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Held as text and compared with String.equals, so IDs such as "0012" and "12" count as
     * different records. EqualsBuilder stops comparing once one pair differs, and this field comes
     * first in the chain, so differing IDs end the check at once.
     */
    @SerializedName(value = "stockbike_id")
    @Expose
    public String stockbikeId;
    public String getStockbikeId() {
        return stockbikeId;
    }
    public void setStockbikeId(String stockbikeId) {
        this.stockbikeId = stockbikeId;
    }

    /**
     * The numeric ID and makerName come from separate JSON keys, and nothing here checks that they
     * agree; equals compares both, so a record with the same ID but a differently spelled name is
     * unequal. As a boxed Integer it is null when the key is absent, and a non-numeric JSON string
     * sent for it makes Gson fail the whole parse.
     */
    @SerializedName(value = "maker_id")
    @Expose
    public Integer makerId;
    public Integer getMakerId() {
        return makerId;
    }
    public void setMakerId(Integer makerId) {
        this.makerId = makerId;
    }

    @SerializedName(value = "maker_name")
    @Expose
    public String makerName;
    public String getMakerName() {
        return makerName;
    }
    public void setMakerName(String makerName) {
        this.makerName = makerName;
    }

    /**
     * Same pairing as makerId and makerName: the ID and syasyuName are independent fields, both
     * compared in equals and mixed into hashCode.
     */
    @SerializedName(value = "syasyu_id")
    @Expose
    public Integer syasyuId;
    public Integer getSyasyuId() {
        return syasyuId;
    }
    public void setSyasyuId(Integer syasyuId) {
        this.syasyuId = syasyuId;
    }

    @SerializedName(value = "syasyu_name")
    @Expose
    public String syasyuName;
    public String getSyasyuName() {
        return syasyuName;
    }
    public void setSyasyuName(String syasyuName) {
        this.syasyuName = syasyuName;
    }

    @SerializedName(value = "soubi")
    @Expose
    public String soubi;
    public String getSoubi() {
        return soubi;
    }
    public void setSoubi(String soubi) {
        this.soubi = soubi;
    }

    /**
     * moviePicUrl and movieUrl are separate fields filled from separate keys; setting one never
     * changes the other.
     */
    @SerializedName(value = "movie_pic_url")
    @Expose
    public String moviePicUrl;
    public String getMoviePicUrl() {
        return moviePicUrl;
    }
    public void setMoviePicUrl(String moviePicUrl) {
        this.moviePicUrl = moviePicUrl;
    }

    /**
     * The initializer gives each new instance an empty list instead of null, and so does a parse
     * whose JSON omits the key. A JSON null for the key, which Gson assigns to non-primitive
     * fields, or a null passed to the setter still leaves it null, so callers iterating it cannot
     * assume it is non-null.
     */
    @Expose
    @SerializedName(value = "image_infos")
    public List<ImageInfo> imageInfos = new ArrayList<>();
    /**
     * Returns the live list, not a copy, so adding or removing elements through the result changes
     * what equals and hashCode see for this object.
     */
    public List<ImageInfo> getImageInfos() {
        return imageInfos;
    }
    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show up here too; the parameter name differs from the field, but the assignment through this
     * still targets imageInfos.
     */
    public void setImageInfos(List<ImageInfo> imageInf) {
        this.imageInfos = imageInf;
    }

    @Expose
    @SerializedName(value = "koushin")
    public String koushin;
    public String getKoushin() {
        return koushin;
    }
    public void setKoushin(String koushin) {
        this.koushin = koushin;
    }

    /**
     * Prices in this group are Strings compared as text. "1000" and "1000.0", or values written
     * with different separators, are unequal even when they name the same amount, and any
     * arithmetic needs the caller to parse them first.
     */
    @Expose
    @SerializedName(value = "kakaku_n")
    public String kakakuN;
    public String getKakakuN() {
        return kakakuN;
    }
    public void setKakakuN(String kakakuN) {
        this.kakakuN = kakakuN;
    }

    @SerializedName(value = "total_price")
    @Expose
    public String totalPrice;
    public String getTotalPrice() {
        return totalPrice;
    }
    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    @SerializedName(value = "average_price")
    @Expose
    public String averagePrice;
    public String getAveragePrice() {
        return averagePrice;
    }
    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    /**
     * A boxed Integer with no fallback getter, like most numeric fields here: it is null when the
     * key is absent, and unboxing it, as in getShoppingPoint() + 1, throws NullPointerException.
     */
    @SerializedName(value = "shopping_point")
    @Expose
    public Integer shoppingPoint;
    public Integer getShoppingPoint() {
        return shoppingPoint;
    }
    public void setShoppingPoint(Integer shoppingPoint) {
        this.shoppingPoint = shoppingPoint;
    }

    /**
     * Comparing two boxed flags such as this one with == compares references; Java caches only
     * values from -128 to 127, so equal values like 128 can be different objects. Use equals, or
     * unbox first, for a value comparison.
     */
    @Expose
    @SerializedName(value = "mail_order")
    public Integer mailOrder;
    public Integer getMailOrder() {
        return mailOrder;
    }
    public void setMailOrder(Integer mailOrder) {
        this.mailOrder = mailOrder;
    }


    // JBA表示フラグ
    @Expose
    @SerializedName(value = "jba_flg")
    public Integer jbaFlg;
    /**
     * Unlike most getters, this one returns CommonUtil.validIntegerOrZero(jbaFlg) rather than the
     * raw field, while equals and hashCode use the raw jbaFlg. Two objects can therefore return
     * the same value here and still be unequal, and reading the public field directly skips this
     * step.
     */
    public Integer getJbaFlg() {
        return CommonUtil.validIntegerOrZero(jbaFlg);
    }
    public void setJbaFlg(Integer jbaFlg) {
        this.jbaFlg = jbaFlg;
    }

    /**
     * Each score field in this group has a matching stars field filled from its own JSON key. No
     * code here derives one from the other, so after a setter changes only the score the two can
     * disagree, and equals compares both separately.
     */
    @SerializedName(value = "kantei_engine")
    @Expose
    public Integer kanteiEngine;
    public Integer getKanteiEngine() {
        return kanteiEngine;
    }
    public void setKanteiEngine(Integer kanteiEngine) {
        this.kanteiEngine = kanteiEngine;
    }

    /**
     * The stars objects are compared through IndexedIntegers.equals and hashed through its
     * hashCode, so this record's equality and hashing depend on how that type defines those two
     * methods.
     */
    @SerializedName(value = "kantei_engine_stars")
    @Expose
    public IndexedIntegers kanteiEngineStars;
    public IndexedIntegers getKanteiEngineStars() {
        return kanteiEngineStars;
    }
    public void setKanteiEngineStars(IndexedIntegers kanteiEngineStars) {
        this.kanteiEngineStars = kanteiEngineStars;
    }

    @SerializedName(value = "kantei_gaisou")
    @Expose
    public Integer kanteiGaisou;
    public Integer getKanteiGaisou() {
        return kanteiGaisou;
    }
    public void setKanteiGaisou(Integer kanteiGaisou) {
        this.kanteiGaisou = kanteiGaisou;
    }

    @SerializedName(value = "kantei_gaisou_stars")
    @Expose
    public IndexedIntegers kanteiGaisouStars;
    public IndexedIntegers getKanteiGaisouStars() {
        return kanteiGaisouStars;
    }
    public void setKanteiGaisouStars(IndexedIntegers kanteiGaisouStars) {
        this.kanteiGaisouStars = kanteiGaisouStars;
    }

    @SerializedName(value = "kantei_ashimawari")
    @Expose
    public Integer kanteiAshimawari;
    public Integer getKanteiAshimawari() {
        return kanteiAshimawari;
    }
    public void setKanteiAshimawari(Integer kanteiAshimawari) {
        this.kanteiAshimawari = kanteiAshimawari;
    }

    @SerializedName(value = "kantei_ashimawari_stars")
    @Expose
    public IndexedIntegers kanteiAshimawariStars;
    public IndexedIntegers getKanteiAshimawariStars() {
        return kanteiAshimawariStars;
    }
    public void setKanteiAshimawariStars(IndexedIntegers kanteiAshimawariStars) {
        this.kanteiAshimawariStars = kanteiAshimawariStars;
    }

    @SerializedName(value = "kantei_frame")
    @Expose
    public Integer kanteiFrame;
    public Integer getKanteiFrame() {
        return kanteiFrame;
    }
    public void setKanteiFrame(Integer kanteiFrame) {
        this.kanteiFrame = kanteiFrame;
    }

    /**
     * This key is "kantei_frame_star", singular, unlike the "_stars" keys around it. Gson matches
     * the annotation value exactly, so changing it to match the others would stop this field from
     * being filled by JSON that uses the current key.
     */
    @SerializedName(value = "kantei_frame_star")
    @Expose
    public IndexedIntegers kanteiFrameStar;
    public IndexedIntegers getKanteiFrameStar() {
        return kanteiFrameStar;
    }
    public void setKanteiFrameStar(IndexedIntegers kanteiFrameStar) {
        this.kanteiFrameStar = kanteiFrameStar;
    }

    /**
     * A Float, which EqualsBuilder compares with Float.equals, matching bit patterns: NaN equals
     * NaN, while 0.0f and -0.0f are unequal. A JSON value such as 3.7 is stored as the nearest
     * float, and widening it to double gives 3.700000047..., which is not equal to the double 3.7.
     */
    @SerializedName(value = "average_point")
    @Expose
    public Float averagePoint;
    public Float getAveragePoint() {
        return averagePoint;
    }
    public void setAveragePoint(Float averagePoint) {
        this.averagePoint = averagePoint;
    }

    @SerializedName(value = "average_stars")
    @Expose
    public IndexedIntegers averageStars;
    public IndexedIntegers getAverageStars() {
        return averageStars;
    }
    public void setAverageStars(IndexedIntegers averageStars) {
        this.averageStars = averageStars;
    }

    /**
     * Kept as the received text; nothing in this class parses it or checks its format, and equals
     * compares strings, so two spellings of the same day are unequal.
     */
    @Expose
    @SerializedName(value = "kantei_date")
    public String kanteiDate;
    public String getKanteiDate() {
        return kanteiDate;
    }
    public void setKanteiDate(String kanteiDate) {
        this.kanteiDate = kanteiDate;
    }

    @Expose
    @SerializedName(value = "nenshiki")
    public String nenshiki;
    public String getNenshiki() {
        return nenshiki;
    }
    public void setNenshiki(String nenshiki) {
        this.nenshiki = nenshiki;
    }

    /**
     * Left out of both equals and hashCode, unlike nenshiki above. Two records that differ only
     * here are equal and hash alike, so a HashSet holding both keeps just one of them.
     */
    @Expose
    @SerializedName(value = "nenshiki_s_no_n")
    public String nenshikiSNoN;
    public String getNenshikiSNoN() {
        return nenshikiSNoN;
    }
    public void setNenshikiSNoN(String nenshikiSNoN) {
        this.nenshikiSNoN = nenshikiSNoN;
    }

    @SerializedName(value = "syaken")
    @Expose
    public String syaken;
    public String getSyaken() {
        return syaken;
    }
    public void setSyaken(String syaken) {
        this.syaken = syaken;
    }

    @Expose
    @SerializedName(value = "color")
    public String color;
    public String getColor() {
        return color;
    }
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * colorId and color are filled and set independently, and nothing keeps them in step; equals
     * compares both.
     */
    @Expose
    @SerializedName(value = "color_id")
    public Integer colorId;
    public Integer getColorId() {
        return colorId;
    }
    public void setColorId(Integer colorId) {
        this.colorId = colorId;
    }

    @Expose
    @SerializedName(value = "syuuhuku_flag")
    public Integer syuuhukuFlag;
    public Integer getSyuuhukuFlag() {
        return syuuhukuFlag;
    }
    public void setSyuuhukuFlag(Integer syuuhukuFlag) {
        this.syuuhukuFlag = syuuhukuFlag;
    }

    /**
     * Held as text, so any numeric use needs a parse outside this class, and values differing only
     * in formatting compare unequal.
     */
    @SerializedName(value = "soukou")
    @Expose
    public String soukou;
    public String getSoukou() {
        return soukou;
    }
    public void setSoukou(String soukou) {
        this.soukou = soukou;
    }

    @SerializedName(value = "exhaust")
    @Expose
    public String exhaust;
    public String getExhaust() {
        return exhaust;
    }
    public void setExhaust(String exhaust) {
        this.exhaust = exhaust;
    }

    /**
     * typeName and typeId, further down, are independent strings; equals compares both.
     */
    @SerializedName(value = "type_name")
    @Expose
    public String typeName;
    public String getTypeName() {
        return typeName;
    }
    public void setTypeName(String newType) {
        this.typeName = newType;
    }

    @SerializedName(value = "seizou_kuni")
    @Expose
    public String seizouKuni;
    public String getSeizouKuni() {
        return seizouKuni;
    }
    public void setSeizouKuni(String seizouKuni) {
        this.seizouKuni = seizouKuni;
    }

    @Expose
    @SerializedName(value = "pr")
    public String pr;
    public String getPr() {
        return pr;
    }
    public void setPr(String pr) {
        this.pr = pr;
    }

    /**
     * Returns the raw value, so unlike getMakerGuarantee below it passes null through unchanged.
     */
    @Expose
    @SerializedName(value = "maker_official")
    public Integer makerOfficial;
    public Integer getMakerOfficial() {
        return makerOfficial;
    }
    public void setMakerOfficial(Integer makerOfficial) {
        this.makerOfficial = makerOfficial;
    }

    @Expose
    @SerializedName(value = "maker_guarantee")
    public Integer makerGuarantee;
    /**
     * Returns 0 when the field is null, so a record parsed without the key reads the same here as
     * one holding 0. equals and hashCode still use the raw field, though: with makerGuarantee null
     * in one object and 0 in the other, both getters return 0, but equals returns false.
     */
    public Integer getMakerGuarantee() {
        return (makerGuarantee != null) ? makerGuarantee : 0;
    }
    public void setMakerGuarantee(Integer makerGuarantee) {
        this.makerGuarantee = makerGuarantee;
    }

    @Expose
    @SerializedName(value = "hoshou")
    public Integer hoshou;
    /**
     * Same null-to-0 fallback as getMakerGuarantee, with the same gap between this getter and
     * equals, which compares the raw hoshou.
     */
    public Integer getHoshou() {
        return (hoshou != null) ? hoshou : 0;
    }
    public void setHoshou(Integer hoshou) {
        this.hoshou = hoshou;
    }

    @Expose
    @SerializedName(value = "seibi")
    public Integer seibi;
    /**
     * Third getter with the null-to-0 fallback. A new field that needs a default must add its own,
     * because the getters around it return raw values, null included.
     */
    public Integer getSeibi() {
        return (seibi != null) ? seibi : 0;
    }
    public void setSeibi(Integer seibi) {
        this.seibi = seibi;
    }

    @Expose
    @SerializedName(value = "remodel_official")
    public Integer remodelOfficial;
    public Integer getRemodelOfficial() {
        return remodelOfficial;
    }
    public void setRemodelOfficial(Integer remodelOfficial) {
        this.remodelOfficial = remodelOfficial;
    }

    /**
     * The flag fields from here through mtAtFlag return raw boxed values. A check like getAbs() ==
     * 1 throws NullPointerException when the key was absent, while
     * Integer.valueOf(1).equals(getAbs()) returns false instead.
     */
    @Expose
    @SerializedName(value = "abs")
    public Integer abs;
    public Integer getAbs() {
        return abs;
    }
    public void setAbs(Integer abs) {
        this.abs = abs;
    }

    @SerializedName(value = "quality")
    @Expose
    public Integer quality;
    public Integer getQuality() {
        return quality;
    }
    public void setQuality(Integer quality) {
        this.quality = quality;
    }

    @SerializedName(value = "oneowner")
    @Expose
    public Integer oneowner;
    public Integer getOneowner() {
        return oneowner;
    }
    public void setOneowner(Integer oneowner) {
        this.oneowner = oneowner;
    }

    /**
     * The blank line below does not detach the annotations; both still apply to normal, which maps
     * to the key "normal".
     */
    @Expose
    @SerializedName(value = "normal")

    public Integer normal;
    public Integer getNormal() {
        return normal;
    }
    public void setNormal(Integer normal) {
        this.normal = normal;
    }

    @Expose
    @SerializedName(value = "reimport")
    public Integer reimport;
    public Integer getReimport() {
        return reimport;
    }
    public void setReimport(Integer reimport) {
        this.reimport = reimport;
    }

    @Expose
    @SerializedName(value = "muffler_outside")
    public Integer mufflerOutside;
    public Integer getMufflerOutside() {
        return mufflerOutside;
    }
    public void setMufflerOutside(Integer mufflerOutside) {
        this.mufflerOutside = mufflerOutside;
    }

    @Expose
    @SerializedName(value = "meter_outside")
    public Integer meterOutside;
    public Integer getMeterOutside() {
        return meterOutside;
    }
    public void setMeterOutside(Integer meterOutside) {
        this.meterOutside = meterOutside;
    }

    @Expose
    @SerializedName(value = "audio")
    public Integer audio;
    public Integer getAudio() {
        return audio;
    }
    public void setAudio(Integer audio) {
        this.audio = audio;
    }

    @Expose
    @SerializedName(value = "sqcurity")
    public Integer sqcurity;
    public Integer getSqcurity() {
        return sqcurity;
    }
    public void setSqcurity(Integer sqcurity) {
        this.sqcurity = sqcurity;
    }

    @Expose
    @SerializedName(value = "cell_ad")
    public Integer cellAd;
    public Integer getCellAd() {
        return cellAd;
    }
    public void setCellAd(Integer cellAd) {
        this.cellAd = cellAd;
    }

    @Expose
    @SerializedName(value = "navi")
    public Integer navi;
    public Integer getNavi() {
        return navi;
    }
    public void setNavi(Integer navi) {
        this.navi = navi;
    }

    @Expose
    @SerializedName(value = "fullcustum")
    public Integer fullcustum;
    public Integer getFullcustum() {
        return fullcustum;
    }
    public void setFullcustum(Integer fullcustum) {
        this.fullcustum = fullcustum;
    }

    @Expose
    @SerializedName(value = "kyabu_fi_flag")
    public Integer kyabuFiFlag;
    public Integer getKyabuFiFlag() {
        return kyabuFiFlag;
    }
    public void setKyabuFiFlag(Integer kyabuFiFlag) {
        this.kyabuFiFlag = kyabuFiFlag;
    }

    @Expose
    @SerializedName(value = "suto_flag")
    public Integer sutoFlag;
    public Integer getSutoFlag() {
        return sutoFlag;
    }
    public void setSutoFlag(Integer sutoFlag) {
        this.sutoFlag = sutoFlag;
    }

    @Expose
    @SerializedName(value = "hid")
    public Integer hid;
    public Integer getHid() {
        return hid;
    }
    public void setHid(Integer hid) {
        this.hid = hid;
    }

    @Expose
    @SerializedName(value = "etc")
    public Integer etc;
    public Integer getEtc() {
        return etc;
    }
    public void setEtc(Integer etc) {
        this.etc = etc;
    }

    @Expose
    @SerializedName(value = "boaup")
    public Integer boaup;
    public Integer getBoaup() {
        return boaup;
    }
    public void setBoaup(Integer boaup) {
        this.boaup = boaup;
    }

    @Expose
    @SerializedName(value = "mt_at_flag")
    public Integer mtAtFlag;
    public Integer getMtAtFlag() {
        return mtAtFlag;
    }
    public void setMtAtFlag(Integer mtAtFlag) {
        this.mtAtFlag = mtAtFlag;
    }

    /**
     * Every catalog field is a String holding text exactly as received, with any units the JSON
     * includes. Nothing here converts them to numbers, so equals compares exact text and a
     * different number format counts as a different value.
     */
    @SerializedName(value = "catalog_model")
    @Expose
    public String catalogModel;
    public String getCatalogModel() {
        return catalogModel;
    }
    public void setCatalogModel(String catalogModel) {
        this.catalogModel = catalogModel;
    }

    @SerializedName(value = "catalog_exhaust")
    @Expose
    public String catalogExhaust;
    public String getCatalogExhaust() {
        return catalogExhaust;
    }
    public void setCatalogExhaust(String catalogExhaust) {
        this.catalogExhaust = catalogExhaust;
    }

    @SerializedName(value = "catalog_wait")
    @Expose
    public String catalogWait;
    public String getCatalogWait() {
        return catalogWait;
    }
    public void setCatalogWait(String catalogWait) {
        this.catalogWait = catalogWait;
    }

    @SerializedName(value = "catalog_wait_dry")
    @Expose
    public String catalogWaitDry;
    public String getCatalogWaitDry() {
        return catalogWaitDry;
    }
    public void setCatalogWaitDry(String catalogWaitDry) {
        this.catalogWaitDry = catalogWaitDry;
    }

    @SerializedName(value = "catalog_body_long")
    @Expose
    public String catalogBodyLong;
    public String getCatalogBodyLong() {
        return catalogBodyLong;
    }
    public void setCatalogBodyLong(String catalogBodyLong) {
        this.catalogBodyLong = catalogBodyLong;
    }

    @SerializedName(value = "catalog_body_width")
    @Expose
    public String catalogBodyWidth;
    public String getCatalogBodyWidth() {
        return catalogBodyWidth;
    }
    public void setCatalogBodyWidth(String catalogBodyWidth) {
        this.catalogBodyWidth = catalogBodyWidth;
    }

    @SerializedName(value = "catalog_body_height")
    @Expose
    public String catalogBodyHeight;
    public String getCatalogBodyHeight() {
        return catalogBodyHeight;
    }
    public void setCatalogBodyHeight(String catalogBodyHeight) {
        this.catalogBodyHeight = catalogBodyHeight;
    }

    @SerializedName(value = "catalog_max_speed")
    @Expose
    public String catalogMaxSpeed;
    public String getCatalogMaxSpeed() {
        return catalogMaxSpeed;
    }
    public void setCatalogMaxSpeed(String catalogMaxSpeed) {
        this.catalogMaxSpeed = catalogMaxSpeed;
    }

    @SerializedName(value = "catalog_engine_oil")
    @Expose
    public String catalogEngineOil;
    public String getCatalogEngineOil() {
        return catalogEngineOil;
    }
    public void setCatalogEngineOil(String catalogEngineOil) {
        this.catalogEngineOil = catalogEngineOil;
    }

    @SerializedName(value = "catalog_fuel_tank")
    @Expose
    public String catalogFuelTank;
    public String getCatalogFuelTank() {
        return catalogFuelTank;
    }
    public void setCatalogFuelTank(String catalogFuelTank) {
        this.catalogFuelTank = catalogFuelTank;
    }

    @SerializedName(value = "catalog_consumption")
    @Expose
    public String catalogConsumption;
    public String getCatalogConsumption() {
        return catalogConsumption;
    }
    public void setCatalogConsumption(String catalogConsumption) {
        this.catalogConsumption = catalogConsumption;
    }

    @SerializedName(value = "catalog_max_out")
    @Expose
    public String catalogMaxOut;
    public String getCatalogMaxOut() {
        return catalogMaxOut;
    }
    public void setCatalogMaxOut(String catalogMaxOut) {
        this.catalogMaxOut = catalogMaxOut;
    }

    @SerializedName(value = "catalog_max_torque")
    @Expose
    public String catalogMaxTorque;
    public String getCatalogMaxTorque() {
        return catalogMaxTorque;
    }
    public void setCatalogMaxTorque(String catalogMaxTorque) {
        this.catalogMaxTorque = catalogMaxTorque;
    }

    /**
     * The shop contact fields are plain strings with no format checks; toString prints all of them
     * along with every other field.
     */
    @SerializedName(value = "client_name")
    @Expose
    public String clientName;
    public String getClientName() {
        return clientName;
    }
    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    @SerializedName(value = "zip")
    @Expose
    public String zip;
    public String getZip() {
        return zip;
    }
    public void setZip(String zip) {
        this.zip = zip;
    }

    @SerializedName(value = "area_name")
    @Expose
    public String areaName;
    public String getAreaName() {
        return areaName;
    }
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @SerializedName(value = "address")
    @Expose
    public String address;
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }

    @SerializedName(value = "client_tel")
    @Expose
    public String clientTel;
    public String getClientTel() {
        return clientTel;
    }
    public void setClientTel(String clientTel) {
        this.clientTel = clientTel;
    }

    @SerializedName(value = "client_fax")
    @Expose
    public String clientFax;
    public String getClientFax() {
        return clientFax;
    }
    public void setClientFax(String clientFax) {
        this.clientFax = clientFax;
    }

    @SerializedName(value = "shop_url")
    @Expose
    public String shopUrl;
    public String getShopUrl() {
        return shopUrl;
    }
    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    /**
     * keido and ido are Strings, not numbers, and this class never parses them, so "35.0" and "35"
     * compare unequal, and any distance math needs a parse outside this class.
     */
    @SerializedName(value = "keido")
    @Expose
    public String keido;
    public String getKeido() {
        return keido;
    }
    public void setKeido(String keido) {
        this.keido = keido;
    }

    @SerializedName(value = "ido")
    @Expose
    public String ido;
    public String getIdo() {
        return ido;
    }
    public void setIdo(String ido) {
        this.ido = ido;
    }

    @SerializedName(value = "review_more_url")
    @Expose
    public String reviewMoreUrl;
    public String getReviewMoreUrl() {
        return reviewMoreUrl;
    }
    public void setReviewMoreUrl(String reviewMoreUrl) {
        this.reviewMoreUrl = reviewMoreUrl;
    }

    @SerializedName(value = "review_total")
    @Expose
    public Integer reviewTotal;
    public Integer getReviewTotal() {
        return reviewTotal;
    }
    public void setReviewTotal(Integer reviewTotal) {
        this.reviewTotal = reviewTotal;
    }

    @SerializedName(value = "user_name")
    @Expose
    public String userName;
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @SerializedName(value = "user_comment")
    @Expose
    public String userComment;
    public String getUserComment() {
        return userComment;
    }
    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }

    @SerializedName(value = "user_comment_date")
    @Expose
    public String userCommentDate;
    public String getUserCommentDate() {
        return userCommentDate;
    }
    public void setUserCommentDate(String userCommentDate) {
        this.userCommentDate = userCommentDate;
    }

    /**
     * The point scores below pair with their own stars fields in the same way as the kantei group:
     * separate JSON keys, no derivation between them, and both compared in equals.
     */
    @SerializedName(value = "point_estimate")
    @Expose
    public Integer pointEstimate;
    public Integer getPointEstimate() {
        return pointEstimate;
    }
    public void setPointEstimate(Integer pointEstimate) {
        this.pointEstimate = pointEstimate;
    }

    @SerializedName(value = "point_estimate_stars")
    @Expose
    public IndexedIntegers pointEstimateStars;
    public IndexedIntegers getPointEstimateStars() {
        return pointEstimateStars;
    }
    public void setPointEstimateStars(IndexedIntegers pointEstimateStars) {
        this.pointEstimateStars = pointEstimateStars;
    }

    @SerializedName(value = "point_setume")
    @Expose
    public Integer pointSetume;
    public Integer getPointSetume() {
        return pointSetume;
    }
    public void setPointSetume(Integer pointSetume) {
        this.pointSetume = pointSetume;
    }

    @SerializedName(value = "point_setume_stars")
    @Expose
    public IndexedIntegers pointSetumeStars;
    public IndexedIntegers getPointSetumeStars() {
        return pointSetumeStars;
    }
    public void setPointSetumeStars(IndexedIntegers pointSetumeStars) {
        this.pointSetumeStars = pointSetumeStars;
    }

    @SerializedName(value = "point_osusume")
    @Expose
    public Integer pointOsusume;
    public Integer getPointOsusume() {
        return pointOsusume;
    }
    public void setPointOsusume(Integer pointOsusume) {
        this.pointOsusume = pointOsusume;
    }

    @SerializedName(value = "point_osusume_stars")
    @Expose
    public IndexedIntegers pointOsusumeStars;
    public IndexedIntegers getPointOsusumeStars() {
        return pointOsusumeStars;
    }
    public void setPointOsusumeStars(IndexedIntegers pointOsusumeStars) {
        this.pointOsusumeStars = pointOsusumeStars;
    }

    @SerializedName(value = "point_nosha")
    @Expose
    public Integer pointNosha;
    public Integer getPointNosha() {
        return pointNosha;
    }
    public void setPointNosha(Integer pointNosha) {
        this.pointNosha = pointNosha;
    }

    @SerializedName(value = "point_nosha_stars")
    @Expose
    public IndexedIntegers pointNoshaStars;
    public IndexedIntegers getPointNoshaStars() {
        return pointNoshaStars;
    }
    public void setPointNoshaStars(IndexedIntegers pointNoshaStars) {
        this.pointNoshaStars = pointNoshaStars;
    }

    @SerializedName(value = "shop_comment")
    @Expose
    public String shopComment;
    public String getShopComment() {
        return shopComment;
    }
    public void setShopComment(String shopComment) {
        this.shopComment = shopComment;
    }

    @SerializedName(value = "shop_comment_date")
    @Expose
    public String shopCommentDate;
    public String getShopCommentDate() {
        return shopCommentDate;
    }
    public void setShopCommentDate(String shopCommentDate) {
        this.shopCommentDate = shopCommentDate;
    }

    /**
     * Separate from moviePicUrl, so a record can carry one without the other.
     */
    @SerializedName(value = "movie_url")
    @Expose
    public String movieUrl;
    public String getMovieUrl() {
        return movieUrl;
    }
    public void setMovieUrl(String movieUrl) {
        this.movieUrl = movieUrl;
    }

    /**
     * clientId is a String while makerId, syasyuId and colorId are Integer. Gson accepts a JSON
     * number for a String field, but a non-numeric string sent for an Integer field fails the
     * parse, so changing one of these types changes which inputs parse.
     */
    @SerializedName(value = "client_id")
    @Expose
    public String clientId;
    public String getClientId() {
        return clientId;
    }
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @SerializedName(value = "saftypart_flg")
    @Expose
    public Integer saftypartFlg;
    public Integer getSaftypartFlg() {
        return saftypartFlg;
    }
    public void setSaftypartFlg(Integer saftypartFlg) {
        this.saftypartFlg = saftypartFlg;
    }

    @SerializedName(value = "frame_no")
    @Expose
    public String frameNo;
    public String getFrameNo() {
        return frameNo;
    }
    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    @SerializedName(value = "shopping_flag")
    @Expose
    public Integer shoppingFlag;
    public Integer getShoppingFlag() {
        return shoppingFlag;
    }
    public void setShoppingFlag(Integer shoppingFlag) {
        this.shoppingFlag = shoppingFlag;
    }

    @SerializedName(value = "estimate_flag")
    @Expose
    public Integer estimateFlag;
    public Integer getEstimateFlag() {
        return estimateFlag;
    }
    public void setEstimateFlag(Integer estimateFlag) {
        this.estimateFlag = estimateFlag;
    }

    @SerializedName(value = "new_flag")
    @Expose
    public Integer newFlag;
    public Integer getNewFlag() {
        return newFlag;
    }
    public void setNewFlag(Integer newFlag) {
        this.newFlag = newFlag;
    }

    @SerializedName(value = "type_id")
    @Expose
    public String typeId;
    public String getTypeId() {
        return typeId;
    }
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @SerializedName(value = "goopon_flag")
    @Expose
    public Integer gooponFlag;
    public Integer getGooponFlag() {
        return gooponFlag;
    }
    public void setGooponFlag(Integer gooponFlag) {
        this.gooponFlag = gooponFlag;
    }

    @SerializedName(value = "shop_mail")
    @Expose
    public String shopMail;
    public String getShopMail() {
        return shopMail;
    }
    public void setShopMail(String shopMail) {
        this.shopMail = shopMail;
    }

    @SerializedName(value = "shop_b_hours")
    @Expose
    public String shopBHours;
    public String getShopBHours() {
        return shopBHours;
    }
    public void setShopBHours(String shopBHours) {
        this.shopBHours = shopBHours;
    }

    @SerializedName(value = "shop_reg_holiday")
    @Expose
    public String shopRegHoliday;
    public String getShopRegHoliday() {
        return shopRegHoliday;
    }
    public void setShopRegHoliday(String shopRegHoliday) {
        this.shopRegHoliday = shopRegHoliday;
    }

    @SerializedName(value = "quotes_url")
    @Expose
    public String quotesUrl;
    public String getQuotesUrl() {
        return quotesUrl;
    }
    public void setQuotesUrl(String quotesUrl) {
        this.quotesUrl = quotesUrl;
    }

    @SerializedName(value = "tenjisya_flag")
    @Expose
    public Integer tenjisyaFlag;
    public Integer getTenjisyaFlag() {
        return tenjisyaFlag;
    }
    public void setTenjisyaFlag(Integer tenjisyaFlag) {
        this.tenjisyaFlag = tenjisyaFlag;
    }

    @SerializedName(value = "shopping_contract_flag")
    @Expose
    public Integer shoppingContractFlag;
    public Integer getShoppingContractFlag() {
        return shoppingContractFlag;
    }
    public void setShoppingContractFlag(Integer shoppingContractFlag) {
        this.shoppingContractFlag = shoppingContractFlag;
    }

    /**
     * The JSON key ends in "_flg" while the field name says Flag; the annotation value, not the
     * field name, decides which key fills it. This field is outside equals and hashCode.
     */
    @SerializedName(value = "reservation_contract_flg")
    @Expose
    public Integer reservationContractFlag;
    public Integer getReservationContractFlag() {
        return reservationContractFlag;
    }
    public void setReservationContractFlag(Integer reservationContractFlag) {
        this.reservationContractFlag = reservationContractFlag;
    }

    @SerializedName(value = "state_flag")
    @Expose
    public Integer stateFlag;
    /**
     * Passes stateFlag through CommonUtil.validIntegerOrZero, as getJbaFlg does. stateFlag itself
     * is outside equals and hashCode, so records differing only in it are equal whatever this
     * returns.
     */
    public Integer getStateFlag() {
        return CommonUtil.validIntegerOrZero(stateFlag);
    }
    public void setStateFlag(Integer stateFlag) {
        this.stateFlag = stateFlag;
    }

    /**
     * The key "catalogurl" has no underscore, unlike the other catalog keys, and Gson matches it
     * exactly. The field is also outside equals and hashCode.
     */
    @SerializedName(value = "catalogurl")
    @Expose
    public String catalogUrl;
    public String getCatalogUrl() {
        return catalogUrl;
    }
    public void setCatalogUrl(String catalogUrl) {
        this.catalogUrl = catalogUrl;
    }

    /**
     * A Float compared with Float.equals, as averagePoint is; pointTotalStars is a separate field
     * and is not derived from this one.
     */
    @SerializedName(value = "point_total")
    @Expose
    public Float pointTotal;
    public Float getPointTotal() {
        return pointTotal;
    }
    public void setPointTotal(Float pointTotal) {
        this.pointTotal = pointTotal;
    }

    @SerializedName(value = "point_total_stars")
    @Expose
    public IndexedIntegers pointTotalStars;
    public IndexedIntegers getPointTotalStars() {
        return pointTotalStars;
    }
    public void setPointTotalStars(IndexedIntegers pointTotalStars) {
        this.pointTotalStars = pointTotalStars;
    }

    /**
     * 保証チェックフラグ
     */
    @SerializedName(value ="goo_warranty_flg")
    @Expose
    private int warrantyFlg;
    /**
     * Returns a primitive int, never null. A JSON object without this key, or with null for it,
     * leaves the field at 0, because Gson does not assign null to primitive fields. The field is
     * outside equals and hashCode.
     */
    public int getWarrantyFlg() {
        return warrantyFlg;
    }
    /**
     * Takes an Integer but stores it into an int, so the argument is unboxed; passing null throws
     * NullPointerException and leaves the old value in place.
     */
    public void setWarrantyFlg(Integer warrantyFlg) {
        this.warrantyFlg = warrantyFlg;
    }

    /**
     * 保証料金
     */
    @SerializedName(value ="goo_warranty_price")
    @Expose
    private double warrantyPrice;
    /**
     * A double that stays 0.0 when the key is absent. Binary floating point cannot hold most
     * decimal fractions such as 0.1 exactly, so sums built from it can carry tiny errors. The
     * field is outside equals and hashCode.
     */
    public double getWarrantyPrice() {
        return warrantyPrice;
    }
    public void setWarrantyPrice(double warrantyPrice) {
        this.warrantyPrice = warrantyPrice;
    }

    @Expose
    @SerializedName(value = "web_negotiation_flg")
    private Integer webNegotiationFlg;
    /**
     * This class has no setter for the field and never assigns it, so it gets a value only by
     * reflection, as in Gson parsing, and otherwise stays null. It is outside equals and hashCode.
     */
    public Integer getWebNegotiationFlg(){ return this.webNegotiationFlg; }

    @Expose
    @SerializedName(value = "web_negotiation_text")
    private String webNegotiationText;
    /**
     * Filled the same way as webNegotiationFlg: by reflection only, null by default, and ignored
     * by equals and hashCode.
     */
    public String getWebNegotiationText() { return this.webNegotiationText; }

    /**
     * Compares two records field by field on the raw fields rather than through the getters, so
     * the getter fallbacks that turn null into 0 do not apply here.
     */
    @Override
    public boolean equals(Object other) {
        // A reference to the same object returns true at once, skipping the long comparison chain.
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without throwing. Subclass
        // instances pass this check and are compared on these fields only.
        if (!(other instanceof BikeDetail)) {
            return false;
        }
        BikeDetail rhs = ((BikeDetail) other);
        // EqualsBuilder treats null against null as equal and null against a value as unequal.
        // After the first mismatch, later appends do nothing and isEquals returns false.
        // imageInfos goes through List.equals, which checks order, so [a, b] and [b, a] differ.
        // Any field added here must also be added to hashCode.
        return new EqualsBuilder().append(this.stockbikeId,rhs.stockbikeId).append(this.makerId,rhs.makerId).append(this.makerName,rhs.makerName).
                append(this.syasyuId, rhs.syasyuId).append(this.syasyuName, rhs.syasyuName).append(this.soubi, rhs.soubi).
                append(this.moviePicUrl, rhs.moviePicUrl).append(this.imageInfos, rhs.imageInfos).append(this.koushin, rhs.koushin).
                append(this.kakakuN, rhs.kakakuN).append(this.totalPrice, rhs.totalPrice).append(this.averagePrice, rhs.averagePrice).
                append(this.shoppingPoint, rhs.shoppingPoint).append(this.mailOrder, rhs.mailOrder).append(this.jbaFlg,rhs.jbaFlg).
                append(this.kanteiEngine, rhs.kanteiEngine).append(this.kanteiGaisou, rhs.kanteiGaisou).append(this.kanteiAshimawari, rhs.kanteiAshimawari).
                append(this.kanteiFrame, rhs.kanteiFrame).append(this.averagePoint, rhs.averagePoint).
                append(this.kanteiDate, rhs.kanteiDate).append(this.nenshiki, rhs.nenshiki).append(this.syaken, rhs.syaken).
                append(this.color, rhs.color).append(this.colorId, rhs.colorId).append(this.syuuhukuFlag, rhs.syuuhukuFlag).
                append(this.soukou, rhs.soukou).append(this.exhaust, rhs.exhaust).append(this.typeName, rhs.typeName).
                append(this.seizouKuni, rhs.seizouKuni).append(this.pr, rhs.pr).append(this.makerOfficial, rhs.makerOfficial).
                append(this.makerGuarantee, rhs.makerGuarantee).append(this.hoshou, rhs.hoshou).
                append(this.seibi, rhs.seibi).append(this.remodelOfficial, rhs.remodelOfficial).append(this.abs, rhs.abs).
                append(this.quality, rhs.quality).append(this.oneowner, rhs.oneowner).append(this.normal, rhs.normal).
                append(this.reimport, rhs.reimport).append(this.mufflerOutside, rhs.mufflerOutside).append(this.meterOutside, rhs.meterOutside).
                append(this.audio, rhs.audio).append(this.sqcurity, rhs.sqcurity).append(this.cellAd, rhs.cellAd).append(this.navi, rhs.navi).
                append(this.fullcustum, rhs.fullcustum).append(this.kyabuFiFlag, rhs.kyabuFiFlag).append(this.sutoFlag, rhs.sutoFlag).
                append(this.hid, rhs.hid).append(this.etc, rhs.etc).append(this.boaup, rhs.boaup).
                append(this.mtAtFlag, rhs.mtAtFlag).append(this.catalogModel, rhs.catalogModel).append(this.catalogExhaust, rhs.catalogExhaust).
                append(this.catalogWait, rhs.catalogWait).append(this.catalogWaitDry, rhs.catalogWaitDry).append(this.catalogBodyLong, rhs.catalogBodyLong).
                append(this.catalogBodyWidth, rhs.catalogBodyWidth).append(this.catalogBodyHeight, rhs.catalogBodyHeight).append(this.catalogMaxSpeed, rhs.catalogMaxSpeed).
                append(this.catalogEngineOil, rhs.catalogEngineOil).append(this.catalogFuelTank, rhs.catalogFuelTank).
                append(this.catalogConsumption, rhs.catalogConsumption).append(this.catalogMaxOut, rhs.catalogMaxOut).
                append(this.catalogMaxTorque, rhs.catalogMaxTorque).append(this.clientName, rhs.clientName).append(this.zip, rhs.zip).
                append(this.areaName, rhs.areaName).append(this.address, rhs.address).append(this.clientTel, rhs.clientTel).
                append(this.clientFax, rhs.clientFax).
                append(this.shopUrl, rhs.shopUrl).append(this.keido, rhs.keido).append(this.ido, rhs.ido).append(this.reviewMoreUrl, rhs.reviewMoreUrl).
                append(this.reviewTotal, rhs.reviewTotal).append(this.userName, rhs.userName).append(this.userComment, rhs.userComment).
                append(this.userCommentDate, rhs.userCommentDate).append(this.pointEstimate, rhs.pointEstimate).
                append(this.pointSetume, rhs.pointSetume).append(this.pointOsusume, rhs.pointOsusume).append(this.pointNosha, rhs.pointNosha).
                append(this.shopComment, rhs.shopComment).append(this.shopCommentDate, rhs.shopCommentDate).append(this.movieUrl, rhs.movieUrl).
                append(this.kanteiEngineStars, rhs.kanteiEngineStars).append(this.kanteiGaisouStars, rhs.kanteiGaisouStars).append(this.kanteiAshimawariStars, rhs.kanteiAshimawariStars).
                append(this.kanteiFrameStar, rhs.kanteiFrameStar).append(this.averageStars, rhs.averageStars).append(this.pointEstimateStars, rhs.pointEstimateStars).
                append(this.pointSetumeStars, rhs.pointSetumeStars).append(this.pointOsusumeStars, rhs.pointOsusumeStars).append(this.pointNoshaStars, rhs.pointNoshaStars).
                append(this.clientId, rhs.clientId).append(this.saftypartFlg, rhs.saftypartFlg).append(this.frameNo, rhs.frameNo).
                append(this.shoppingFlag, rhs.shoppingFlag).append(this.estimateFlag, rhs.estimateFlag).append(this.newFlag, rhs.newFlag).
                append(this.typeId, rhs.typeId).append(this.gooponFlag, rhs.gooponFlag).append(this.shopMail, rhs.shopMail).
                append(this.shopBHours, rhs.shopBHours).append(this.shopRegHoliday, rhs.shopRegHoliday).append(this.quotesUrl, rhs.quotesUrl).
                append(this.tenjisyaFlag, rhs.tenjisyaFlag).append(this.shoppingContractFlag,rhs.shoppingContractFlag).
                append(this.pointTotal, rhs.pointTotal).append(this.pointTotalStars, rhs.pointTotalStars).
                append(this.status, rhs.status).append(this.message, rhs.message).isEquals();
    }

    /**
     * Hashes the same fields equals compares, so equal objects get equal hashes; a field added
     * here but not to equals would break that. Setters change hashed fields, so an instance
     * changed while it sits in a HashSet, or serves as a HashMap key, can no longer be found
     * there.
     */
    @Override
    public int hashCode() {
        // HashCodeBuilder mixes each value into a running total in call order, so reordering the
        // appends changes the numbers produced without breaking the match with equals.
        return new HashCodeBuilder().append(this.stockbikeId).append(this.makerId).append(this.makerName).
                append(this.syasyuId).append(this.syasyuName).append(this.soubi).append(this.moviePicUrl).
                append(this.imageInfos).append(this.koushin).append(this.kakakuN).append(this.totalPrice).append(this.averagePrice).
                append(this.shoppingPoint).append(this.mailOrder).append(this.jbaFlg).
                append(this.kanteiEngine).append(this.kanteiGaisou).append(this.kanteiAshimawari).
                append(this.kanteiFrame).append(this.averagePoint).append(this.kanteiDate).append(this.nenshiki).
                append(this.syaken).append(this.color).append(this.colorId).append(this.syuuhukuFlag).
                append(this.soukou).append(this.exhaust).append(this.typeName).append(this.seizouKuni).append(this.pr).
                append(this.makerOfficial).append(this.makerGuarantee).append(this.hoshou).append(this.seibi).
                append(this.remodelOfficial).append(this.abs).append(this.quality).append(this.oneowner).append(this.normal).
                append(this.reimport).append(this.mufflerOutside).append(this.meterOutside).append(this.audio).append(this.sqcurity).
                append(this.cellAd).append(this.navi).append(this.fullcustum).append(this.kyabuFiFlag).
                append(this.sutoFlag).append(this.hid).append(this.etc).append(this.boaup).append(this.mtAtFlag).
                append(this.catalogModel).append(this.catalogExhaust).append(this.catalogWait).append(this.catalogWaitDry).
                append(this.catalogBodyLong).append(this.catalogBodyWidth).append(this.catalogBodyHeight).
                append(this.catalogMaxSpeed).append(this.catalogEngineOil).append(this.catalogFuelTank).
                append(this.catalogConsumption).append(this.catalogMaxOut).append(this.catalogMaxTorque).
                append(this.clientName).append(this.zip).append(this.areaName).append(this.address).append(this.clientTel).
                append(this.clientFax).append(this.shopUrl).append(this.keido).append(this.ido).
                append(this.reviewMoreUrl).append(this.reviewTotal).append(this.userName).
                append(this.userComment).append(this.userCommentDate).append(this.pointEstimate).append(this.pointSetume).
                append(this.pointOsusume).append(this.pointNosha).append(this.shopComment).append(this.shopCommentDate).
                append(this.movieUrl).append(this.kanteiEngineStars).append(this.kanteiGaisouStars).append(this.kanteiAshimawariStars).
                append(this.kanteiFrameStar).append(this.averageStars).append(this.pointEstimateStars).append(this.pointSetumeStars).
                append(this.pointOsusumeStars).append(this.pointNoshaStars).append(this.clientId).
                append(this.saftypartFlg).append(this.frameNo).append(this.shoppingFlag).append(this.estimateFlag).append(this.newFlag).
                append(this.typeId).append(this.gooponFlag).append(this.shopMail).append(this.shopBHours).append(this.shopRegHoliday).
                append(this.quotesUrl).append(this.tenjisyaFlag).append(this.shoppingContractFlag).append(this.pointTotal).append(this.pointTotalStars).
                append(this.status).append(this.message).toHashCode();
    }

    /**
     * reflectionToString lists every field, private ones and the eight left out of equals
     * included, after the class name and an identity hash, so two equal objects still print
     * different headers.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
