/*
 * Converts saved search-condition records into Squeeze filter objects and seeds the first set of
 * squeezes. buildSqueeze copies each field of a CarListing into a fresh Squeeze. It splits comma
 * lists and turns text flags into 0 or 1. It hands price, model year and mileage to
 * applyPriceRange, applyModelYearRange and applySoukouRange, which swap reversed bounds and snap
 * them to fixed steps. initDefaultSqueezes runs only while PreferenceStore holds no squeeze list,
 * and then writes favorites, a plain entry, up to nine saved searches, preset entries and browsing
 * history, each at its own slot.
 */
package app.search;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.constant.LimitValue;
import app.constant.PriceBound;
import app.manager.PreferenceStore;
import carlist.db.CarListStore;
import carlist.db.CarListing;
import carlist.db.StockListStore;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;

/**
 * Builds The Default Squeeze Entries
 * 
 */
public class SqueezeBuilder {

	// Class Instance
	private static SqueezeBuilder instance;


	/**
	 * Store labels for each kind of history or favorite. toString returns the label, so a constant
	 * can be passed straight to the store constructors in initDefaultSqueezes.
	 */
	private enum HistoryKind {
		BrowsingHistories("browsehistory"),
		SearchHistories("searchhistory"),
		RegisteredFavorites("favorite"),
		SearchFavorites("favorite_search")
		;

		private String label;
		HistoryKind(String label) {
			this.label = label;
		}
		@Override
		public String toString() {
			return label;
		}
	}



	/**
	 * Copies one saved record into a fresh Squeeze. Every list field follows one pattern: the
	 * trimmed text is split on commas, so "a,b" becomes ["a","b"], a single value becomes a
	 * one-item list and empty text an empty list. Items are not trimmed after the split. Each
	 * on/off flag becomes 1 only for the exact text "1", and any other text gives 0.
	 */
	private Squeeze buildSqueeze(CarListing carList, Context context) {
		Squeeze squeeze = new Squeeze();

		// Squeeze Maker ID
		List<String> makerIdList = new ArrayList<String>();
		String makerId = CommonUtil.trimToEmpty(carList.getBrandCd());
		if (!makerId.isEmpty()) {
			if (makerId.contains(",")) {
				// Arrays.asList yields a fixed-size list backed by the split array, while the
				// single-value branch yields an ArrayList. Adding to a multi-value list therefore
				// throws UnsupportedOperationException.
				makerIdList = Arrays.asList(makerId.split(","));
			} else {
				makerIdList.add(makerId);
			}
		}
		squeeze.setMakerId(makerIdList);

		// Squeeze Maker Name
		List<String> makerNameList = new ArrayList<String>();
		String makerName = CommonUtil.trimToEmpty(carList.getBrandTxt());
		if (!makerName.isEmpty()) {
			if (makerName.contains(",")) {
				makerNameList = Arrays.asList(makerName.split(","));
			} else {
				makerNameList.add(makerName);
			}
		}
		squeeze.setMakerName(makerNameList);

		// Squeeze Model ID
		List<String> modelIdList = new ArrayList<String>();
		String modelId = CommonUtil.trimToEmpty(carList.getSyasyuCd());
		if (!modelId.isEmpty()) {
			if (modelId.contains(",")) {
				modelIdList = Arrays.asList(modelId.split(","));
			} else {
				modelIdList.add(modelId);
			}
		}
		squeeze.setSyasyuId(modelIdList);

		// Squeeze Model Name
		List<String> modelNameList = new ArrayList<String>();
		String modelName = CommonUtil.trimToEmpty(carList.getSyasyuTxt());
		if (!modelName.isEmpty()) {
			if (modelName.contains(",")) {
				modelNameList = Arrays.asList(modelName.split(","));
			} else {
				modelNameList.add(modelName);
			}
		}
		squeeze.setSyasyuName(modelNameList);

		// Squeeze Prefecture Code
		List<String> prefCodeList = new ArrayList<String>();
		String prefCode = CommonUtil.trimToEmpty(carList.getPrefCd());
		if (!prefCode.isEmpty()) {
			if (prefCode.contains(",")) {
				prefCodeList = Arrays.asList(prefCode.split(","));
			} else {
				prefCodeList.add(prefCode);
			}
		}
		squeeze.setPrefC(prefCodeList);

		// Squeeze Prefecture Name
		List<String> prefNameList = new ArrayList<String>();
		String prefName = CommonUtil.trimToEmpty(carList.getPrefName());
		if (!prefName.isEmpty()) {
			if (prefName.contains(",")) {
				prefNameList = Arrays.asList(prefName.split(","));
			} else {
				prefNameList.add(prefName);
			}
		}
		squeeze.setPrefName(prefNameList);

		// Price is banded by applyPriceRange, which writes priceLow and priceHigh straight into
		// the squeeze.
		applyPriceRange(carList, squeeze);


		// Squeeze Color
		List<String> colorList = new ArrayList<String>();
		String color = CommonUtil.trimToEmpty(carList.getColorValue());
		if (!color.isEmpty()) {
			if (color.contains(",")) {
				colorList = Arrays.asList(color.split(","));
			} else {
				colorList.add(color);
			}
		}
		squeeze.setColor(colorList);
		squeeze.setColorView(colorList);

		// Squeeze Model Year(Initial Registration)
		applyModelYearRange(carList, squeeze);


		// Squeeze New Car Flag
		String newCarFlag = CommonUtil.trimToEmpty(carList.getNewCarValue());
		// The new and used flags are read independently, so a record can set both to 1.
		if ("1".equals(newCarFlag)) {
			squeeze.setNewCarFlag(1);
		}else{
			squeeze.setNewCarFlag(0);
		}

		// Squeeze Used Car Flag
		String usedCarFlag = CommonUtil.trimToEmpty(carList.getUsedCarValue());
		if ("1".equals(usedCarFlag)) {
			squeeze.setUsedCarFlag(1);
		}else{
			squeeze.setUsedCarFlag(0);

		}
		// Mileage bounds go through applySoukouRange, which snaps them to its fixed steps.
		applySoukouRange(carList, squeeze);

		// Squeeze Exhaust
		String exhaust = CommonUtil.trimToEmpty(carList.getHaikiValue());
		// Maps the code to a lower and upper bound pair, for example "3" sets 126 and 250. Codes
		// outside "1" to "7", including empty text, leave both bounds unset.
		switch (exhaust) {
		case "1":
			squeeze.setExhaust1("0");
			squeeze.setExhaust2("50");
			break;
		case "2":
			squeeze.setExhaust1("51");
			squeeze.setExhaust2("125");
			break;
		case "3":
			squeeze.setExhaust1("126");
			squeeze.setExhaust2("250");
			break;
		case "4":
			squeeze.setExhaust1("251");
			squeeze.setExhaust2("400");
			break;
		case "5":
			squeeze.setExhaust1("401");
			squeeze.setExhaust2("750");
			break;
		case "6":
			squeeze.setExhaust1("751");
			squeeze.setExhaust2("9999");
			break;
		case "7":
			squeeze.setExhaust1("-9999");
			squeeze.setExhaust2("0");
			break;
		default:
			break;
		}

		// Squeeze Type ID
		List<String> typeIdList = new ArrayList<String>();
		String typeId = CommonUtil.trimToEmpty(carList.getBodyCd());
		if (!typeId.isEmpty()) {
			if (typeId.contains(",")) {
				typeIdList = Arrays.asList(typeId.split(","));
			} else {
				typeIdList.add(typeId);
			}
		}
		squeeze.setTypeId(typeIdList);
		
		// Squeeze Type名称
		squeeze.setTypeName(CommonUtil.mapBodyTypeNames(context , typeIdList));

		// Squeeze Keyword
		String pharase = CommonUtil.trimToEmpty(carList.getKeywordText());
		if (!pharase.isEmpty()) {
			pharase = CommonUtil.trimToEmpty(carList.getKeywordText());
		}
		// Keyword search is switched on only when the trimmed keyword text is non-empty, and that
		// trimmed text is stored as the phrase.
		squeeze.setKeywordSearch(!pharase.isEmpty());
		squeeze.setPharase(pharase);

		// Squeeze Free Estimate
		String fre = CommonUtil.trimToEmpty(carList.getMuryoMitsumoriValue());
		// Unlike the other flags, this one keeps two nonzero levels: "2" gives 2, "1" gives 1 and
		// anything else gives 0.
		if ("2".equals(fre)) {
			squeeze.setFreeEstimateFlag(2);
		} else if ("1".equals(fre)) {
			squeeze.setFreeEstimateFlag(1);
		} else {
			squeeze.setFreeEstimateFlag(0);
		}

		// Squeeze Coupon
		String coupon = CommonUtil.trimToEmpty(carList.getCouponFlag());
		if ("1".equals(coupon)) {
			squeeze.setCouponFlag(1);
		}else{
			squeeze.setCouponFlag(0);
		}

		// Squeeze New Arrivals
		String newarr = CommonUtil.trimToEmpty(carList.getNewFlagValue());
		if ("1".equals(newarr)) {
			squeeze.setNewArrivaisFlag(1);
		}else{
			squeeze.setNewArrivaisFlag(0);
		}

		// Squeeze Update
		String updt = CommonUtil.trimToEmpty(carList.getUpFlagValue());
		if ("1".equals(updt)) {
			squeeze.setUpdateFlag(1);
		}else{
			squeeze.setUpdateFlag(0);
		}

		// Squeeze Multi Image Flag
		String mult = CommonUtil.trimToEmpty(carList.getPhotosValue());
		if ("1".equals(mult)) {
			squeeze.setMultiImageFlag(1);
		}else{
			squeeze.setMultiImageFlag(0);
		}

		// Squeeze Syuuhuku Flag
		String comp = CommonUtil.trimToEmpty(carList.getRestoredValue());
		if ("1".equals(comp)) {
			squeeze.setSyuuhukuFlag(1);
		}else{
			squeeze.setSyuuhukuFlag(0);
		}

		// Squeeze Total Price Flag
		String totl = CommonUtil.trimToEmpty(carList.getCheckTotalPriceFlag());
		if ("1".equals(totl)) {
			squeeze.setCheckTotalPriceFlag(1);
		}else{
			squeeze.setCheckTotalPriceFlag(0);
		}

		// Squeeze Movie Flag
		String movi = CommonUtil.trimToEmpty(carList.getCarMovieFlag());
		if ("1".equals(movi)) {
			squeeze.setCarMovieFlag(1);
		}else{
			squeeze.setCarMovieFlag(0);
		}

		// Squeeze JBA Flag
		String jba = CommonUtil.trimToEmpty(carList.getJbaFlag());
		if ("1".equals(jba)) {
			squeeze.setJbaFlag(1);
		}else{
			squeeze.setJbaFlag(0);
		}

		// Squeeze Shopping Flag
		String shop = CommonUtil.trimToEmpty(carList.getShoppingFlag());
		if ("1".equals(shop)) {
			squeeze.setShoppingFlag(1);
		}else{
			squeeze.setShoppingFlag(0);
		}

		// Squeeze New Car Tenji Flag
		String newCarTenjiFlag = CommonUtil.trimToEmpty(carList.getTenjisyaFlgValue());
		if ("1".equals(newCarTenjiFlag)) {
			squeeze.setNewCarTenjiFlag(1);
		}else{
			squeeze.setNewCarTenjiFlag(0);
		}

		return squeeze;
	}

	/**
	 * Creates the shared builder on the first call. The method is synchronized so that two threads
	 * calling at once cannot both see null and build separate instances.
	 */
	public static synchronized SqueezeBuilder getInstance() {
		if (instance == null){
			instance = new SqueezeBuilder();
		}

		return instance;
	}

	/**
	 * Algorithm To Prepare Squeeze For Mileage (Soukou)
	 *
	 * @param searchFavoritesEntity Database Entry
	 * @param squeeze The Squeeze Object
	 */
	public void applySoukouRange(CarListing searchFavoritesEntity, Squeeze squeeze) {
		// Reads the mileage bounds untrimmed, and null or empty text marks a side as missing. When
		// both sides are present and numeric, a reversed pair is swapped, but not when max is 0.
		// Non-numeric text is logged and both sides keep their raw text.
		String min = searchFavoritesEntity.getDistanceFrom();
		String max = searchFavoritesEntity.getDistanceTo();
		boolean minis = false;
		boolean maxis = false;

		if (min == null || "".equals(min)) {
			minis = true;
		}
		if (max == null || "".equals(max)) {
			maxis = true;
		}

		if (minis == false && maxis == false) {
			Integer minInt = 0;
			Integer maxInt = 0;

			try {
				// If The Starting Mileage Is Greater Than The Ending Mileage (And You Are Not Searching For Unlimited Mileage)
				minInt = Integer.valueOf(min);
				maxInt = Integer.valueOf(max);
				if (minInt > maxInt && maxInt != 0) {
					// Swap The Order
					String dummy = minInt.toString();
					min = maxInt.toString();
					max = dummy;

				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}


		}
		// A listed step becomes an index, and the index minus one picks the start, one above a
		// lower step. "5000" gives "1001" and "30000" gives "20001", while "15000" and "20000"
		// both give "10001". A min of "1000", "0" or any unlisted value leaves the start unset,
		// because the index stays 0 and minus one falls to default.
		if (minis == false && "0".equals(min) != true) {
			int minInteger = 0;
			switch (min) {
			case "1000":
				minInteger = 0;
				break;
			case "5000":
				minInteger = 1;
				break;
			case "10000":
				minInteger = 2;
				break;
			case "15000":
				minInteger = 3;
				break;
			case "20000":
				minInteger = 4;
				break;
			case "25000":
				minInteger = 5;
				break;
			case "30000":
				minInteger = 6;
				break;
			case "40000":
				minInteger = 7;
				break;
			case "50000":
				minInteger = 8;
				break;
			case "60000":
				minInteger = 9;
				break;
			case "70000":
				minInteger = 10;
				break;
			case "80000":
				minInteger = 11;
				break;
			case "90000":
				minInteger = 12;
				break;
			case "100000":
				minInteger = 13;
				break;


			}
			switch (minInteger - 1) {
			case 0:
				squeeze.setSoukouStart("1001");
				break;
			case 1:
				squeeze.setSoukouStart("5001");
				break;
			case 2:
				squeeze.setSoukouStart("10001");
				break;
			case 3:
				squeeze.setSoukouStart("10001");
				break;
			case 4:
				squeeze.setSoukouStart("20001");
				break;
			case 5:
				squeeze.setSoukouStart("20001");
				break;
			case 6:
				squeeze.setSoukouStart("30001");
				break;
			case 7:
				squeeze.setSoukouStart("40001");
				break;
			case 8:
				squeeze.setSoukouStart("50001");
				break;
			case 9:
				squeeze.setSoukouStart("60001");
				break;
			case 10:
				squeeze.setSoukouStart("70001");
				break;
			case 11:
				squeeze.setSoukouStart("80001");
				break;
			case 12:
				squeeze.setSoukouStart("90001");
				break;
			default:
				break;
			}
		}
		// A max of "99999999", a missing max, or one equal to LimitValue.ZERO stores
		// LimitValue.INFINITY. "15000" widens to "20000" and "25000" to "30000", and any other
		// text is copied as is.
		if (maxis == false && LimitValue.ZERO.getValue().equals(max) != true) {
			if("99999999".equals(max)){
				// Max Mileage
				squeeze.setSoukouEnd(LimitValue.INFINITY.getValue());
			}else if ("15000".equals(max)) {
				squeeze.setSoukouEnd("20000");

			}else if ("25000".equals(max)) {
				squeeze.setSoukouEnd("30000");

			}else{
				squeeze.setSoukouEnd(max);
			}


		} else {
			// Unlimited Value
			squeeze.setSoukouEnd(LimitValue.INFINITY.getValue());
		}

	}

	/**
	 * Algorithm To Prepare Squeeze For Model Year (Initial Registration)
	 *
	 * @param searchFavoritesEntity Database Entry
	 * @param squeeze The Squeeze Object
	 */
	public void applyModelYearRange(CarListing searchFavoritesEntity,
									Squeeze squeeze) {
		// Reads the model year bounds untrimmed, and "999999" and "888888" get special handling
		// throughout. Reversed numeric years are swapped only when neither side is "999999".
		String min = searchFavoritesEntity.getNenshikiFrom();
		String max = searchFavoritesEntity.getNenshikiTo();
		boolean minis = false;
		boolean maxis = false;

		if (min == null || "".equals(min)) {
			minis = true;
		}
		if (max == null || "".equals(max)) {
			maxis = true;
		}
		// Old Version (~1989)
		if (minis == false && maxis == false && "999999".equals(min) != true
				&& "999999".equals(max) != true) {
			Integer minInt = 0;
			Integer maxInt = 0;

			try {
				// If The Start Model Year Is Greater Than The End Model Year
				minInt = Integer.valueOf(min);
				maxInt = Integer.valueOf(max);
				if (minInt > maxInt) {
					// Swap The Order
					String dummy = minInt.toString();
					min = maxInt.toString();
					max = dummy;

				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
		// When min is "999999" and max is a present value other than "888888", the two are swapped
		// so that "999999" ends up as max. For example, min "999999" and max "2005" become min
		// "2005" and max "999999".
		if ("999999".equals(min) == true && "999999".equals(max) != true) {
			if(maxis == false && "888888".equals(max) != true){
				// Swap The Order
				String dummy = max.toString();
				max = min.toString();
				min = dummy;
			}

		}
		//--------------------------------------------------------------------------
		if(minis == false && "888888".equals(min) != true && "1989".equals(min) != true){
			// New Older Model Year
			squeeze.setNenshiki1(min);
		}
		// Above, the start year was set from min unless min is missing, "888888" or "1989".
		if(maxis == false && "888888".equals(max) != true){
			try {
				// New Latest Model Year
				String newNenshiki = "";
				// Reads back the start set above, so that setter must run first; if it was
				// skipped, whatever the squeeze already held is compared. Equal start and end, or
				// an end of "1989", adds one, so "2010" to "2010" becomes "2010" to "2011". A
				// non-numeric max that needs the increment is logged and leaves the end unset.
				if(("999999".equals(squeeze.getNenshiki1()) != true && max.equals(squeeze.getNenshiki1()) == true)||("1989".equals(max) == true)){
					// If The Start And End Of The Model Year Search Are The Same (1989 Exists For No Search Term)
					// Add 1 +
					newNenshiki = String.format("%d",Integer.valueOf(max)+1);
				}else{
					newNenshiki = max;
				}
				squeeze.setNenshiki2(newNenshiki);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Algorithm To Prepare Squeeze For Price
	 *
	 * @param searchFavoritesEntity Database Entry
	 * @param squeeze The Squeeze Object
	 */
	public void applyPriceRange(CarListing searchFavoritesEntity, Squeeze squeeze) {
		// Bounds are trimmed first. A reversed numeric pair is swapped, even when max is 0, so min
		// 5 and max 0 become low band "0" and high "5". Non-numeric text is logged and that side
		// sets no price field.
		String min = CommonUtil.trimToEmpty(searchFavoritesEntity.getPriceFrom());
		String max = CommonUtil.trimToEmpty(searchFavoritesEntity.getPriceTo());
		boolean minis = false;
		boolean maxis = false;

		if (min == null || "".equals(min)) {
			minis = true;
		}
		if (max == null || "".equals(max)) {
			maxis = true;
		}

		//---------------------
		if (minis == false && maxis == false) {
			Integer minInt = 0;
			Integer maxInt = 0;

			try {
				// If The Starting Price Is Greater Than The Ending Price
				minInt = Integer.valueOf(min);
				maxInt = Integer.valueOf(max);
				if (minInt > maxInt) {
					// Swap The Order
					String dummy = minInt.toString();
					min = maxInt.toString();
					max = dummy;

				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
		//---------------------
		if (minis == false) {
			// The low bound snaps down to the start of its band. The bands are 0–5, 6–10, then
			// tens up to 100. So 25 gives "21", 8 gives "6", and 3 or any negative value gives
			// "0". Anything above 100 gives "101".
			try {
				int minInteger = Integer.valueOf(min);
				if(minInteger <= 5){
					squeeze.setPriceLow("0");
				}else if (minInteger <= 10) {
					squeeze.setPriceLow("6");
				}else if (minInteger <= 20) {
					squeeze.setPriceLow("11");
				}else if (minInteger <= 30) {
					squeeze.setPriceLow("21");
				}else if (minInteger <= 40) {
					squeeze.setPriceLow("31");
				}else if (minInteger <= 50) {
					squeeze.setPriceLow("41");
				}else if (minInteger <= 60) {
					squeeze.setPriceLow("51");
				}else if (minInteger <= 70) {
					squeeze.setPriceLow("61");
				}else if (minInteger <= 80) {
					squeeze.setPriceLow("71");
				}else if (minInteger <= 90) {
					squeeze.setPriceLow("81");
				}else if (minInteger <= 100) {
					squeeze.setPriceLow("91");
				}else{
					squeeze.setPriceLow((100+1)+"");
				}


			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
		//---------------------
		if (maxis == false) {
			// The high bound snaps up to the end of its band, so 25 gives "30" and 7 gives "10".
			// Zero, negatives and anything above 100 store PriceBound.INFINITY.
			try {
				int maxInteger = Integer.valueOf(max);
				if(maxInteger <= 0){
					// Upper Limit Value For Price
					squeeze.setPriceHigh(PriceBound.INFINITY.getValue());
				}else if (maxInteger <= 5) {
					squeeze.setPriceHigh("5");
				}else if (maxInteger <= 10) {
					squeeze.setPriceHigh("10");
				}else if (maxInteger <= 20) {
					squeeze.setPriceHigh("20");
				}else if (maxInteger <= 30) {
					squeeze.setPriceHigh("30");
				}else if (maxInteger <= 40) {
					squeeze.setPriceHigh("40");
				}else if (maxInteger <= 50) {
					squeeze.setPriceHigh("50");
				}else if (maxInteger <= 60) {
					squeeze.setPriceHigh("60");
				}else if (maxInteger <= 70) {
					squeeze.setPriceHigh("70");
				}else if (maxInteger <= 80) {
					squeeze.setPriceHigh("80");
				}else if (maxInteger <= 90) {
					squeeze.setPriceHigh("90");
				}else if (maxInteger <= 100) {
					squeeze.setPriceHigh("100");
				}else{
					// Upper Limit Value For Price
					squeeze.setPriceHigh(PriceBound.INFINITY.getValue());
				}


			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Initialize Default Squeezes
	 * 
	 * @param context The Context
	 */
	public void initDefaultSqueezes(Context context) {

		// Seeding stops for any non-null list, even an empty one, so it happens only when the
		// store has never held squeezes.
		PreferenceStore prefStore = PreferenceStore.getInstance();
		ArrayList<Squeeze> squeezes = prefStore.getSqueezes();
		if (squeezes != null) {
			// Nothing Needs To Be Done Because Squeezes Already Exist
			return;
		}


		{
			// Register The User's Favorite List As The First Squeeze
			StockListStore store = new StockListStore(context, HistoryKind.RegisteredFavorites.toString());
			// The favorite stock ids go into a squeeze with the only-stock-id flag set, instead of
			// search conditions.
			ArrayList<String> stockbikeIds = store.loadColumn("stock_bike_id");

			Squeeze squeeze = new Squeeze();
			squeeze.setSqueezeName("お気に入り");
			squeeze.setOnlyStockbikeId(true);
			squeeze.setStockbikeId(stockbikeIds);
			prefStore.putSqueeze(squeeze, AppConst.INITIAL_SQUEEZE_NO_FAVORITE);
		}

		Squeeze emptySqueeze = new Squeeze();
		emptySqueeze.setSqueezeName("検索結果");
		// Writes a plain entry that carries only a name and no conditions.
		prefStore.putSqueeze(emptySqueeze, AppConst.INITIAL_SQUEEZE_NO_ALL);

		{
			// Saved Search Conditions (Up To Nine) Default Entries
			CarListStore store = new CarListStore(context, HistoryKind.SearchFavorites.toString());
			// At most nine saved searches become squeezes. idx is pre-incremented for the name, so
			// the first is named with 1 and stored at slot 2, and the ninth is stored at slot 10.
			List<CarListing> carLists = store.loadRecent();
			if( carLists.size() > 0 ){
				int idx = 0;
				for(CarListing carList : carLists){
					if( idx >= 9){
						break;
					}
					Squeeze squeeze = buildSqueeze(carList, context);
					squeeze.setSqueezeName(String.format("%s%d","検索条件",++idx));
					prefStore.putSqueeze(squeeze, idx + 1);
				}
				// The extra entries use the current stored count as their slot. How many are added
				// depends on the loaded count, not on the nine used. Seven or fewer add a
				// new-arrival entry and a JBA-flag entry, exactly eight adds only the new-arrival
				// entry, and nine or more add none.
				int startIndex = prefStore.getSqueezes().size();
				if(carLists.size() <= 7){
					// New Arrivals Setting
					emptySqueeze = new Squeeze();
					emptySqueeze.setSqueezeName("新着バイク");
					emptySqueeze.setNewArrivaisFlag(1);
					prefStore.putSqueeze(emptySqueeze, startIndex);

					// JBA Search
					emptySqueeze = new Squeeze();
					emptySqueeze.setSqueezeName("グーバイク鑑定");
					emptySqueeze.setJbaFlag(1);
					prefStore.putSqueeze(emptySqueeze, startIndex + 1);

				}else if (carLists.size() == 8) {
					// New Arrivals Setting
					emptySqueeze = new Squeeze();
					emptySqueeze.setSqueezeName("新着バイク");
					emptySqueeze.setNewArrivaisFlag(1);
					prefStore.putSqueeze(emptySqueeze, startIndex);

				}

			}else{
				// New Arrivals Setting
				emptySqueeze = new Squeeze();
				emptySqueeze.setSqueezeName("新着バイク");
				emptySqueeze.setNewArrivaisFlag(1);
				prefStore.putSqueeze(emptySqueeze, AppConst.INITIAL_SQUEEZE_NO_NEW_ARRIVAIS);

				// JBA Search
				emptySqueeze = new Squeeze();
				emptySqueeze.setSqueezeName("グーバイク鑑定");
				emptySqueeze.setJbaFlag(1);
				prefStore.putSqueeze(emptySqueeze, AppConst.INITIAL_SQUEEZE_NO_JBA);

				// Warranty Search
				emptySqueeze = new Squeeze();
				emptySqueeze.setSqueezeName("グーバイク保証");
				emptySqueeze.setWarrantyFlag(1);
				prefStore.putSqueeze(emptySqueeze, AppConst.INITIAL_SQUEEZE_NO_WARRANTY);
			}


		}

		{
			// Browsing History
			StockListStore store = new StockListStore(context, HistoryKind.BrowsingHistories.toString());
			// Browsing history is written last, in the same id-only form as favorites, at its own
			// fixed slot.
			ArrayList<String> stockbikeIds = store.loadColumn("stock_bike_id");

			Squeeze squeeze = new Squeeze();
			squeeze.setSqueezeName("閲覧履歴");
			squeeze.setOnlyStockbikeId(true);
			squeeze.setStockbikeId(stockbikeIds);
			prefStore.putSqueeze(squeeze, AppConst.INITIAL_SQUEEZE_NO_HISTORY);
		}

	}


}
