/*
 * Holds one saved search condition as String fields that CarListStore fills from a table row,
 * mostly in pairs of a code or value and its display text. Every field starts as "", so an object
 * built without a cursor has no null fields, but a NULL column read from the table still yields
 * null. The getters expose mainly the code or value side of the pairs, and timestamp has only a
 * setter. As a Serializable class, every non-transient field, including the private timestamp, is
 * part of its serialized form.
 */
package carlist.db;

import java.io.Serializable;

public class CarListing implements Serializable {
	 
	/**
	 * Fields are package-private so that CarListStore, in the same package, can assign them
	 * directly from a cursor.
	 */
	String brandCd=""; 	//メーカーコード
	String brandTxt=""; //メーカー名
	String syasyuCd=""; //車種コード
	String syasyuTxt="";//車種名
	String prefCd ="";//都道府県コード
	String prefName="";//都道府県名
	String priceFrom="";//価格FROM
	String priceFromTxt="";//価格FROM名
	String priceTo="";//価格TO
	String priceToTxt="";//価格TO名
	String priceTxt="";//価格表示名
	
	String colorValue="";//カラーバリュー
	String colorTxt="";//カラーテキスト
	String nenshikiFrom="";//年式FROM
	String nenshikiFromTxt="";//年式FROM表示用
	String nenshikiTo="";//年式TO
	String nenshikiToTxt="";//年式TO表示用
	String newCarValue="";//新車バリュー
	String newCarTxt="";//新車テキスト
	String usedCarValue="";//中古車バリュー
	String usedCarTxt="";//中古車テキスト
	String distanceFrom="";//走行距離FROM
	String distanceFromTxt="";//走行距離FROM（表示用）
	String distanceTo="";//走行距離TO
	String distanceToTxt="";//走行距離TO（表示用）
	String haikiValue="";//排気量バリュー
	String haikiTxt="";//排気量テキスト
	String bodyCd="";    //ボディタイプ
	
	String keywordText="";//フリーワード入力テキスト
	String muryoMitsumoriValue="";//無料査定バリュー
	String muryoMitsumoriTxt="";//無料査定テキスト
	String gooHoshoValue="";//Goo保証バリュー
	String gooHoshoTxt="";//Goo保証テキスト
	
	String newFlagValue="";//新着車両Flag
	String newFlagTxt="";
	String upFlagValue="";//情報更新車両Flag
	String upFlagTxt="";
	String ecocarValue="";//エコカーバリュー
	String ecocarTxt="";//エコカーテキスト
	String photosValue="";//デジカメ画像のみバリュー
	String photosTxt="";//デジカメ画像のみテキスト
	
	String restoredValue="";//修復歴バリュー
	String restoredTxt="";//修復歴テキスト
	
	String dealerCarValue="";//お店オススメ！Flag
	String dealerCarTxt="";
	String missionValue="";//ミッションバリュー
	String missionTxt="";//ミッションテキスト
	String wdValue="";//駆動形式
	String wdTxt="";
	
	String askIgnoreValue="";//業者配信不要
	String askIgnoreTxt="";
	
	String searchText="";//検索リクエスト
	String sortFlag="";//ソートフラグ
	String sortValue="";//ソートバリュー
	String sortTxt="";//ソート表示テキスト
	String etcTxt="";
	String condTxt="";//検索条件のあれこれ
	String clientValue="";
	String clientTxt="";
	/**
	 * These two match the columns that CarListHelper adds when upgrading from version 10, which
	 * also default to ''.
	 */
	String tenjisyaFlgValue="";
	String tenjisyaFlgTxt="";
	// スペア・フィールド
	String spareA="";
	/**
	 * Like spareA, it has no column in CarListHelper's table, so a row read by toCarListing leaves
	 * it as "".
	 */
	String spareB="";
	
	//grade code,grade txt
	String gradeCd="";
	String gradeTxt="";

	/**
	 * Private unlike the other fields and set through setTimestamp; it holds the row's timestamp
	 * text, the same column CarListStore sorts on for newest-first order.
	 */
	private String timestamp="";
	public String getTenjisyaFlgValue() {
		return tenjisyaFlgValue;
	}
	/**
	 * Like the other getters, returns the field as stored, which is null when the row's column was
	 * NULL.
	 */
	public String getUpFlagValue() {
		return upFlagValue;
	}
	public String getUsedCarValue() {
		return usedCarValue;
	}
	public String getWdValue() {
		return wdValue;
	}
	/**
	 * Stores the string as given, null included, with no parsing or format check.
	 */
	public void setTimestamp(String timestamp){
		this.timestamp=timestamp;
	}

	public String getBodyCd() {
		return bodyCd;
	}
		
	public String getBrandCd() {
		return brandCd;
	} 
	
	public String getBrandTxt() {
		return brandTxt;
	} 
	 
	public String getClientValue() {
		return clientValue;
	} 

	public String getColorValue() {
		return colorValue;
	} 
	
	public String getDealerCarValue() {
		return dealerCarValue;
	}
	
	public String getDistanceFrom() {
		return distanceFrom;
	}
	
	public String getDistanceTo() {
		return distanceTo;
	}
	
	public String getGooHoshoValue() {
		return gooHoshoValue;
	}
	 
	public String getHaikiValue() {
		return haikiValue;
	}
	
	public String getKeywordText() {
		return keywordText;
	}
	
	public String getMissionValue() {
		return missionValue;
	}
	
	public String getMuryoMitsumoriValue() {
		return muryoMitsumoriValue;
	}
	
	public String getNenshikiFrom() {
		return nenshikiFrom;
	}
	
	public String getNenshikiTo() {
		return nenshikiTo;
	}
	
	public String getNewCarValue() {
		return newCarValue;
	}
	
	public String getNewFlagValue() {
		return newFlagValue;
	}
	
	public String getPhotosValue() {
		return photosValue;
	}
	
	public String getPrefCd() {
		return prefCd;
	}
	
	public String getPrefName() {
		return prefName;
	}
	
	public String getPriceFrom() {
		return priceFrom;
	}
	
	public String getPriceTo() {
		return priceTo;
	}
	
	public String getRestoredValue() {
		return restoredValue;
	}
	
	public String getSearchText() {
		return searchText;
	}

	public String getSyasyuCd() {
		return syasyuCd;
	}
	
	public String getSyasyuTxt() {
		return syasyuTxt;
	}

	/**
	 * The table has no column for these search flags, so a migrated condition has them off.
	 */
	public String getCouponFlag() {
		return "";
	}

	/**
	 * Like getCouponFlag, returns a constant "" that does not depend on any field.
	 */
	public String getCheckTotalPriceFlag() {
		return "";
	}

	public String getCarMovieFlag() {
		return "";
	}

	public String getJbaFlag() {
		return "";
	}

	public String getShoppingFlag() {
		return "";
	}
}
