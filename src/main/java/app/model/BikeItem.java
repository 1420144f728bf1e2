/*
 * Models one bike entry from an API reply, where several values can arrive under two keys: a plain
 * one and a variant such as "b_m_name_n", "kakaku_n", "syaken_n" or "img_url". getMakerName,
 * getSyasyuName, getImage, getKan, getPrice, getTotalPrice, getAreaName and getSoukou copy the
 * variant into the plain field when it is present, then return the plain field. Because equals and
 * hashCode read those plain fields, calling one of these getters can change an item's equality and
 * hash code.
 */
package app.model;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.search.CommonUtil;

/**
 * Most fields are public, so code that reads makerName or image directly skips the getters'
 * fallback and can see a different value from getMakerName() or getImage().
 */
public class BikeItem {

    @Expose
    @SerializedName("stockbike_id")
    public String stockbikeId;

    @Expose
    @SerializedName("client_id")
    public String clientId;

    @Expose
    @SerializedName("maker_id")
    public Integer makerId;

    @Expose
    @SerializedName("maker_name")
    public String makerName;

    @Expose
    @SerializedName("syasyu_id")
    public Integer syasyuId;

    @Expose
    @SerializedName("syasyu_name")
    public String syasyuName;

    @Expose
    @SerializedName("soubi")
    public String soubi;

    @Expose
    @SerializedName("image")
    public String image;

    @Expose
    @SerializedName("price")
    public String price;

    @Expose
    @SerializedName("total_price")
    public String totalPrice;

    @Expose
    @SerializedName("nenshiki")
    public String nenshiki;

    @Expose
    @SerializedName("nenshiki_s_no_n")
    public String nenshikiSNoN;

    @Expose
    @SerializedName("soukou")
    public String soukou;

    @Expose
    @SerializedName("kan")
    public String kan;

    @Expose
    @SerializedName("area_short")
    public String areaShort;

    @Expose
    @SerializedName("client_tel")
    public String clientTel;

    /**
     * Flag fields are boxed Integers that stay null when the JSON omits them, so unboxing one into
     * an int throws NullPointerException.
     */
    @Expose
    @SerializedName("new_flag")
    public Integer newFlag;

    @Expose
    @SerializedName("movie_flag")
    public Integer movieFlag;

    @Expose
    @SerializedName("shopping_flag")
    public Integer shoppingFlag;

    @Expose
    @SerializedName("jba_flg")
    public Integer jbaFlg;

    @Expose
    @SerializedName("area_id")
    public String areaId;

    @Expose
    @SerializedName("area_name")
    public String areaName;

    @Expose
    @SerializedName("no_photo_00")
    public Integer noPhoto00;

    @Expose
    @SerializedName("iro")
    public Integer iro;

    @Expose
    @SerializedName("goopon_flag")
    public Integer gooponFlag;

    @Expose
    @SerializedName("syuuhuku_flag")
    public Integer syuuhukuFlag;

    @Expose
    @SerializedName("estimate_flag")
    public Integer estimateFlag;

    @Expose
    @SerializedName("client_name")
    public String clientName;

    @Expose
    @SerializedName("address")
    public String address;

    @Expose
    @SerializedName("zip")
    public Integer zip;

    @Expose
    @SerializedName("mail_order")
    public Integer mailOrder;

    @Expose
    @SerializedName("shopping_contract_flag")
    public Integer shoppingContractFlag;

    @Expose
    @SerializedName("type_name")
    public String typeName;

    @Expose
    @SerializedName("tenjisya_flag")
    public Integer tenjisyaFlag;

    public Integer getWebNegotiationFlg() {
        return webNegotiationFlg;
    }

    public String getWebNegotiationText() {
        return webNegotiationText;
    }

    /**
     * These two fields are private and reachable only through their getters, and equals and
     * hashCode ignore them.
     */
    @Expose
    @SerializedName("web_negotiation_flg")
    private Integer webNegotiationFlg;

    @Expose
    @SerializedName("web_negotiation_text")
    private String webNegotiationText;

    /**
     * As primitives, these keep 0 and 0.0 when the key is missing, so an absent flag reads the
     * same as an explicit 0.
     */
    @Expose
    @SerializedName("goo_warranty_flg")
    private int gooWarrantyFlg;

    @Expose
    @SerializedName("goo_warranty_price")
    private double gooWarrantyPrice;

    /**
     * equals and hashCode do not read these variant fields directly; they affect equality only
     * after a getter has copied them into the plain fields.
     */
    @Expose
    @SerializedName("b_m_name_n")
    public String bMNameN;

    @Expose
    @SerializedName("b_s_name_i_n")
    public String bSNameIN;

    @Expose
    @SerializedName("syaken_n")
    public String syakenN;

    @Expose
    @SerializedName("soukou_disp")
    public String soukouDisp;

    @Expose
    @SerializedName("kakaku_n")
    public String kakakuN;

    @Expose
    @SerializedName("total_price_n")
    public String totalPriceN;

    @Expose
    @SerializedName("img_url")
    public String imgUrl;

    @Expose
    @SerializedName("reservation_contract_flg")
    public Integer reservationContractFlg;

    @Expose
    @SerializedName("m_b_flag")
    public String mBFlag;

    public Integer getReservationContractFlg() {
        return reservationContractFlg;
    }

    public String getAreaId() {
        return areaId;
    }

    /**
     * Any non-null areaShort replaces areaName for good, so after the first call the value parsed
     * from "area_name" is no longer held by this object.
     */
    public String getAreaName() {
        if (areaShort != null) {
            this.areaName = areaShort;
        }
        return areaName;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientTel() {
        return clientTel;
    }

    public Integer getEstimateFlag() {
        return estimateFlag;
    }

    /**
     * A non-null imgUrl replaces image for good; a null imgUrl leaves image as parsed from
     * "image".
     */
    public String getImage() {
        if (imgUrl != null) {
            this.image = imgUrl;
        }
        return image;
    }

    public Integer getJbaFlg() {
        return jbaFlg;
    }

    /**
     * A non-null syakenN replaces kan in the same way before kan is returned.
     */
    public String getKan() {
        if (syakenN != null) {
            this.kan = syakenN;
        }
        return kan;
    }

    public String getMBFlag() {
        return mBFlag;
    }

    public Integer getMakerId() {
        return makerId;
    }

    /**
     * A non-null bMNameN replaces makerName before it is returned.
     */
    public String getMakerName() {
        if (bMNameN != null) {
            this.makerName = bMNameN;
        }
        return makerName;
    }

    public Integer getMovieFlag() {
        return movieFlag;
    }

    public String getNenshiki() {
        return nenshiki;
    }

    public String getNenshikiSNoN() {
        return nenshikiSNoN;
    }

    public Integer getNewFlag() {
        return newFlag;
    }

    /**
     * Removes every "万円" from kakakuN and stores the rest in price, so "45.8万円" gives "45.8".
     * replaceAll treats its first argument as a regex, but these characters have no special
     * meaning there. A null kakakuN leaves price as parsed.
     */
    public String getPrice() {
        if (kakakuN != null) {
            price = kakakuN.replaceAll("万円", "");
        }
        return price;
    }

    public Integer getShoppingFlag() {
        return shoppingFlag;
    }

    /**
     * soukou is written as well as read: when soukouDisp has text it replaces soukou, and when
     * neither has text soukou becomes "". From then on equals and hashCode see "" rather than
     * null.
     */
    public String getSoukou() {
        // 表示用の走行距離があればそれを優先し、どちらも無ければ空文字にする
        if (CommonUtil.hasText(soukouDisp)) {
            soukou = soukouDisp;
        } else if (CommonUtil.hasText(soukou)) {
            return soukou;
        } else {
            soukou = "";
        }
        return soukou;
    }

    public String getStockbikeId() {
        return stockbikeId;
    }

    public Integer getSyasyuId() {
        return syasyuId;
    }

    /**
     * A non-null bSNameIN replaces syasyuName before it is returned.
     */
    public String getSyasyuName() {
        if (bSNameIN != null) {
            this.syasyuName = bSNameIN;
        }
        return syasyuName;
    }

    /**
     * Mirrors getPrice: totalPriceN with every "万円" removed replaces totalPrice, for example
     * "52.3万円" becomes "52.3".
     */
    public String getTotalPrice() {
        if (totalPriceN != null) {
            this.totalPrice = totalPriceN.replaceAll("万円", "");
        }
        return totalPrice;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getGooWarrantyFlg() {
        return gooWarrantyFlg;
    }

    public double getGooWarrantyPrice() {
        return gooWarrantyPrice;
    }

    /**
     * The instanceof check lets a subclass instance be equal. Only the fields from stockbikeId
     * through tenjisyaFlag are compared, so items that differ only in nenshikiSNoN, the variant
     * fields, the web negotiation, warranty or reservation fields, or mBFlag are equal.
     */
    @Override
    public boolean equals(Object that) {
        if (that == this) return true;
        if (!(that instanceof BikeItem)) return false;
        BikeItem thatItem = (BikeItem) that;
        return new EqualsBuilder().append(this.stockbikeId, thatItem.stockbikeId)
                .append(this.clientId, thatItem.clientId).append(this.makerId, thatItem.makerId)
                .append(this.makerName, thatItem.makerName).append(this.syasyuId, thatItem.syasyuId)
                .append(this.syasyuName, thatItem.syasyuName).append(this.soubi, thatItem.soubi)
                .append(this.image, thatItem.image).append(this.price, thatItem.price)
                .append(this.totalPrice, thatItem.totalPrice).append(this.nenshiki, thatItem.nenshiki)
                .append(this.soukou, thatItem.soukou).append(this.kan, thatItem.kan)
                .append(this.areaShort, thatItem.areaShort).append(this.clientTel, thatItem.clientTel)
                .append(this.newFlag, thatItem.newFlag).append(this.movieFlag, thatItem.movieFlag)
                .append(this.shoppingFlag, thatItem.shoppingFlag).append(this.jbaFlg, thatItem.jbaFlg)
                .append(this.areaId, thatItem.areaId).append(this.areaName, thatItem.areaName)
                .append(this.noPhoto00, thatItem.noPhoto00).append(this.iro, thatItem.iro)
                .append(this.gooponFlag, thatItem.gooponFlag)
                .append(this.syuuhukuFlag, thatItem.syuuhukuFlag)
                .append(this.estimateFlag, thatItem.estimateFlag)
                .append(this.clientName, thatItem.clientName).append(this.address, thatItem.address)
                .append(this.zip, thatItem.zip).append(this.mailOrder, thatItem.mailOrder)
                .append(this.shoppingContractFlag, thatItem.shoppingContractFlag)
                .append(this.typeName, thatItem.typeName)
                .append(this.tenjisyaFlag, thatItem.tenjisyaFlag)
                .isEquals();
    }

    /**
     * Hashes exactly the fields that equals compares, so equal items have equal hash codes. If an
     * item is in a HashSet or HashMap, calling a copying getter on it can change its hash, and the
     * collection may then fail to find it.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.stockbikeId).append(this.clientId).append(this.makerId).append(this.makerName)
                .append(this.syasyuId).append(this.syasyuName).append(this.soubi).append(this.image).append(this.price)
                .append(this.totalPrice).append(this.nenshiki).append(this.soukou).append(this.kan)
                .append(this.areaShort).append(this.clientTel).append(this.newFlag).append(this.movieFlag)
                .append(this.shoppingFlag).append(this.jbaFlg).append(this.areaId).append(this.areaName)
                .append(this.noPhoto00).append(this.iro).append(this.gooponFlag).append(this.syuuhukuFlag)
                .append(this.estimateFlag).append(this.clientName).append(this.address).append(this.zip)
                .append(this.mailOrder).append(this.shoppingContractFlag).append(this.typeName)
                .append(this.tenjisyaFlag).toHashCode();
    }

    /**
     * reflectionToString prints every field, including the private and variant ones that equality
     * ignores.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
