/*
 * Holds one result row as plain fields filled through setters and read back through getters. Many
 * getters return a field other than the one their name suggests. Boxed flags and ids pass through
 * valueOf, so a missing value reads as 0.
 */
package app.list;

/**
 * One row of the bike result list: the values of a search result's BikeItem that the rows show,
 * plus the row type (1 = row with the middle banner) and the page it belongs to. The row view
 * holders read it through the role getters below.
 */
public class BikeListItem {
    /**
     * Returned unchanged by getImageFlag.
     */
    private int rowType;
    private int pageIndex;
    private String stockbikeId;
    private String clientId;
    private Integer makerId;
    private String makerName;
    private Integer syasyuId;
    private String syasyuName;
    private String typeName;
    private String price;
    private String totalPrice;
    private String nenshiki;
    private String nenshikiSNoN;
    private String soukou;
    private String kan;
    private String areaId;
    private String areaName;
    private String image;
    private String clientTel;
    private Integer newFlag;
    private Integer movieFlag;
    private Integer shoppingFlag;
    private Integer jbaFlg;
    private Integer estimateFlag;
    /**
     * A primitive, unlike the other flags, so it starts at 0 and getWarrantyFlag needs no null
     * handling.
     */
    private int gooWarrantyFlg;
    private double gooWarrantyPrice;
    private Integer webNegotiationFlg;
    private String webNegotiationText;
    private Integer reservationContractFlg;

    /**
     * Maps null to 0 for the boxed flags and ids: a missing newFlag reads as 0, and a value of 1
     * stays 1.
     */
    private static int valueOf(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * Setters store values as given, with no checks; the boxed and String fields keep null.
     */
    public void setRowType(int rowType) { this.rowType = rowType; }
    public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }
    public void setStockbikeId(String stockbikeId) { this.stockbikeId = stockbikeId; }
    public void setClientId(String clientId) { this.clientId = clientId; }
    public void setMakerId(Integer makerId) { this.makerId = makerId; }
    public void setMakerName(String makerName) { this.makerName = makerName; }
    public void setSyasyuId(Integer syasyuId) { this.syasyuId = syasyuId; }
    public void setSyasyuName(String syasyuName) { this.syasyuName = syasyuName; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
    public void setPrice(String price) { this.price = price; }
    public void setTotalPrice(String totalPrice) { this.totalPrice = totalPrice; }
    public void setNenshiki(String nenshiki) { this.nenshiki = nenshiki; }
    public void setNenshikiSNoN(String nenshikiSNoN) { this.nenshikiSNoN = nenshikiSNoN; }
    public void setSoukou(String soukou) { this.soukou = soukou; }
    public void setKan(String kan) { this.kan = kan; }
    public void setAreaId(String areaId) { this.areaId = areaId; }
    public void setAreaName(String areaName) { this.areaName = areaName; }
    public void setImage(String image) { this.image = image; }
    public void setClientTel(String clientTel) { this.clientTel = clientTel; }
    public void setNewFlag(Integer newFlag) { this.newFlag = newFlag; }
    public void setMovieFlag(Integer movieFlag) { this.movieFlag = movieFlag; }
    public void setShoppingFlag(Integer shoppingFlag) { this.shoppingFlag = shoppingFlag; }
    public void setJbaFlg(Integer jbaFlg) { this.jbaFlg = jbaFlg; }
    public void setEstimateFlag(Integer estimateFlag) { this.estimateFlag = estimateFlag; }
    public void setGooWarrantyFlg(int gooWarrantyFlg) { this.gooWarrantyFlg = gooWarrantyFlg; }
    public void setGooWarrantyPrice(double gooWarrantyPrice) { this.gooWarrantyPrice = gooWarrantyPrice; }
    public void setWebNegotiationFlg(Integer webNegotiationFlg) { this.webNegotiationFlg = webNegotiationFlg; }
    public void setWebNegotiationText(String webNegotiationText) { this.webNegotiationText = webNegotiationText; }
    public void setReservationContractFlg(Integer reservationContractFlg) { this.reservationContractFlg = reservationContractFlg; }

    /**
     * These ten return their fields unchanged, boxed ids included, so getMakerId and getSyasyuId
     * can return null.
     */
    public String getStockbikeId() { return stockbikeId; }
    public Integer getMakerId() { return makerId; }
    public Integer getSyasyuId() { return syasyuId; }
    public String getClientId() { return clientId; }
    public String getMakerName() { return makerName; }
    public String getSyasyuName() { return syasyuName; }
    public String getTypeName() { return typeName; }
    public String getPrice() { return price; }
    public String getNenshiki() { return nenshiki; }
    public String getSoukou() { return soukou; }

    /** 0 = the shop takes no estimate request for this bike (1 = it does). */
    public int getItemType() { return valueOf(estimateFlag); }

    /** The name listed for a bike that can't be estimated. */
    public String getUrl() { return syasyuName; }

    /**
     * Same source as getItemType: both read estimateFlag, with null as 0.
     */
    public int getContactType() { return valueOf(estimateFlag); }
    /**
     * Returns clientId.
     */
    public String getMakerCode() { return clientId; }
    /**
     * syasyuId as an int, 0 when it is null.
     */
    public int getIndex() { return valueOf(syasyuId); }
    public String getTelNo() { return clientTel; }
    public String getImageUrl() { return image; }
    /**
     * Returns rowType.
     */
    public int getImageFlag() { return rowType; }
    public int getNewFlag() { return valueOf(newFlag); }
    /**
     * movieFlag, with null as 0.
     */
    public int getInfoFlag() { return valueOf(movieFlag); }
    /**
     * jbaFlg, with null as 0; getWarrantyFlag below reads gooWarrantyFlg instead.
     */
    public int getWarrantyIconFlag() { return valueOf(jbaFlg); }
    public int getWarrantyFlag() { return gooWarrantyFlg; }
    public double getWarrantyPrice() { return gooWarrantyPrice; }
    /**
     * syasyuName, as getUrl returns it, except that null becomes an empty string here, where
     * getUrl returns null.
     */
    public String getDescriptionHtml() { return syasyuName == null ? "" : syasyuName; }
    /**
     * getDescription returns soukou, getStatus price, getAmount totalPrice and getPriceUnit
     * nenshikiSNoN, each unchanged and possibly null.
     */
    public String getDescription() { return soukou; }
    public String getStatus() { return price; }
    public String getAmount() { return totalPrice; }
    public String getPriceUnit() { return nenshikiSNoN; }
    /**
     * nenshiki, the same value getNenshiki returns.
     */
    public String getModelYear() { return nenshiki; }
    public String getRegion() { return areaName; }
    /**
     * webNegotiationText; getMileageFlag reads webNegotiationFlg, with null as 0.
     */
    public String getMileageText() { return webNegotiationText; }
    public int getMileageFlag() { return valueOf(webNegotiationFlg); }
}
