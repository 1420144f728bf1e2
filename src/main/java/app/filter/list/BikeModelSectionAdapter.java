/*
 * Turns a filter selection into API query parameters, fetches bike models with their counts, and
 * arranges them into a flat list with one section per letter or kana row, which also serves as a
 * SectionIndexer. loadBikeModels enqueues the request. On success the list is built on a one-off
 * background thread, then swapped into the shared items, sectionTitles and sectionPositions on the
 * main thread, and the adapter itself is posted on EventBus. Subscribers then read getItems,
 * getLastError, getLastMeta and the heading fields. Selection is stored on the MakerInfo objects,
 * so setAllChecked and getCheckedItems act on the same objects that items holds.
 */
package app.filter.list;

import app.api.ApiException;
import app.api.BasicAuthServiceFactory;
import app.api.TaggedCallback;

import org.apache.commons.lang3.StringUtils;

import app.constant.ExhaustLevel;
import app.constant.PriceBound;

import retrofit2.Response;
import retrofit2.Call;

import app.search.CommonUtil;
import app.search.SqueezeFormatter;

import app.model.CarsNumberResponse;
import app.model.MakerInfo;

import com.google.gson.internal.LinkedTreeMap;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.SectionIndexer;

import app.filter.item.SectionHeader;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.bike_model_filter.BikeModelFragment;

import de.greenrobot.event.EventBus;

public class BikeModelSectionAdapter implements SectionIndexer {
	private String sectionTitle;
	private ApiException lastError;
	private Response lastMeta;
	private String heading;
	/**
	 * Flat display list that mixes SectionHeader entries, MakerInfo rows and a trailing "FOOTER
	 * SPACE" string. It is cleared when a response arrives and refilled once the sections are
	 * built.
	 */
	private List<Object> items;
	/**
	 * Raw response list from the last non-empty load, kept in response order. getCheckedItems and
	 * setAllChecked read it.
	 */
	private List<MakerInfo> bikeModels;
	private List<String> sectionTitles;
	/**
	 * Maps each section title to the index of its header in items.
	 */
	private java.util.Map<String, Integer> sectionPositions;
	private BasicAuthServiceFactory apiClient = new BasicAuthServiceFactory();
	/**
	 * Each pattern is matched against one uppercased first character in toSectionKey. Half-width
	 * katakana, full-width katakana and hiragana forms of a row share one pattern.
	 */
	private Pattern alphaPattern = Pattern.compile("^[a-zA-Zａ-ｚＡ-Ｚ]+$");
	private Pattern vowelRowPattern = Pattern.compile("^[ｱ-ｵア-オあ-お]|ヴ+$");
	private Pattern kaRowPattern = Pattern.compile("^[ｶ-ｺカ-コガ-ゴか-こが-ご]+$");
	private Pattern saRowPattern = Pattern.compile("^[ｻ-ｿサ-ソザ-ゾさ-そざ-ぞ]+$");
	private Pattern taRowPattern = Pattern.compile("^[ﾀ-ﾄタ-トダ-ドた-とだ-ど]+$");
	private Pattern naRowPattern = Pattern.compile("^[ﾅ-ﾉナ-ノな-の]+$");
	private Pattern haRowPattern = Pattern.compile("^[ﾊ-ﾎハ-ホバ-ボパ-ポは-ほば-ぼぱ-ぽ]+$");
	private Pattern maRowPattern = Pattern.compile("^[ﾏ-ﾓマ-モま-も]+$");
	private Pattern yaRowPattern = Pattern.compile("^[ﾔ-ﾖヤ-ヨや-よ]+$");
	private Pattern raRowPattern = Pattern.compile("^[ﾗ-ﾛラ-ロら-ろ]+$");
	private Pattern waRowPattern = Pattern.compile("^[ﾜ-ﾝワ-ンわ-ん]+$");
	private Pattern digitPattern = Pattern.compile("^[0-9０-９]+$");

	/**
	 * Constructor
	 */
	public BikeModelSectionAdapter() {
		this.items = new ArrayList<Object>();
		this.bikeModels = new ArrayList<MakerInfo>();
		this.sectionTitles = new ArrayList<String>();
		this.sectionPositions = new HashMap<String, Integer>();
	}

	/**
	 * <h2>
	 * 絞り込み条件からリクエストパラメータを作成する
	 * </h2>
	 */
	public static Map<String, String> buildQueryParams(Squeeze squeeze) {
		// Only filters that differ from their defaults are added, so a Squeeze with no filters set
		// yields an empty map.
		Map<String, String> queryParams = new HashMap<String, String>();
		String exhaust1 = ExhaustLevel.ZERO.getValue();
		String exhaust2 = ExhaustLevel.INFINITY.getValue();
		/**
		 * 排気量の指定を選択した場合のリクエストパラメータ
		 */
		if (!TextUtils.isEmpty(squeeze.getExhaust1()) && !TextUtils.isEmpty(squeeze.getExhaust2())) {
			// The range is sent only when both bounds are set and the pair is not the full ZERO to
			// INFINITY span. A single bound on its own is dropped.
			if (!(squeeze.getExhaust1().equals(exhaust1) && squeeze.getExhaust2().equals(exhaust2))) {
				queryParams.put("exhaust1", squeeze.getExhaust1());
				queryParams.put("exhaust2", squeeze.getExhaust2());
			}
		}
		String price_low = PriceBound.ZERO.getValue();
		String price_high = PriceBound.INFINITY.getValue();
		/**
		 * 価格帯指定を選択した場合のリクエストパラメータ
		 */
		if (!TextUtils.isEmpty(squeeze.getPriceLow()) && !TextUtils.isEmpty(squeeze.getPriceHigh())) {
			if (!(squeeze.getPriceLow().equals(price_low) && squeeze.getPriceHigh().equals(price_high))) {
				queryParams.put("price_low", squeeze.getPriceLow());
				queryParams.put("price_high", squeeze.getPriceHigh());
			}
		}
		/**
		 * 車種指定を選択した場合のリクエストパラメータ
		 */
		if (squeeze.getTypeId() != null && !squeeze.getTypeId().isEmpty()) {
			// Lists are comma-joined, so type ids [3, 7] give type_id=3,7.
			queryParams.put("type_id", StringUtils.join(squeeze.getTypeId(), ","));
		}
		/**
		 * メーカー指定を選択した場合のリクエストパラメータ
		 */
		if (squeeze.getMakerId() != null && !squeeze.getMakerId().isEmpty()) {
			queryParams.put("maker_id", StringUtils.join(squeeze.getMakerId(), ","));
		}
		/**
		 * 店舗名指定を選択した場合のリクエストパラメータ
		 */
		if (squeeze.getClientId() != null && !squeeze.getClientId().isEmpty()) {
			queryParams.put("client_id", squeeze.getClientId());
		}
		/**
		 * 地域の選択をした場合のリクエストパラメータ
		 */
		if (squeeze.getPrefC() != null && !squeeze.getPrefC().isEmpty() && squeeze.getPrefC().size() < 47) {
			// pref_c is sent only for 1 to 46 selected entries. With 47 or more, the key is left
			// out.
			queryParams.put("pref_c", StringUtils.join(squeeze.getPrefC(), ","));
		}
		return queryParams;
	}

	private void updateChecked(MakerInfo bike, List<Integer> syasyuList){
		// Marks the model as selected exactly when its syasyu id is among the ids taken from the
		// Squeeze, so earlier selections survive a reload.
		bike.setSelected(syasyuList.contains(bike.getSyasyuId()));
	}
	private String toSectionKey(String syasyuName) {
		// Only the first character decides the key, so "honda" gives "H". An empty name throws
		// StringIndexOutOfBoundsException and a null name throws NullPointerException.
		String view = syasyuName.substring(0, 1).toUpperCase();
		if (alphaPattern.matcher(view).find()) {
			return view;
		} else if (vowelRowPattern.matcher(view).find()) {
			return "ア";
		} else if (kaRowPattern.matcher(view).find()) {
			return "カ";
		} else if (saRowPattern.matcher(view).find()) {
			return "サ";
		} else if (taRowPattern.matcher(view).find()) {
			return "タ";
		} else if (naRowPattern.matcher(view).find()) {
			return "ナ";
		} else if (haRowPattern.matcher(view).find()) {
			return "ハ";
		} else if (maRowPattern.matcher(view).find()) {
			return "マ";
		} else if (yaRowPattern.matcher(view).find()) {
			return "ヤ";
		} else if (raRowPattern.matcher(view).find()) {
			return "ラ";
		} else if (waRowPattern.matcher(view).find()) {
			return "ワ";
		} else if (digitPattern.matcher(view).find()) {
			// Digits and CJK ideographs share the 他 key, which buildSectionsAsync places last.
			return "他";
		} else {
			Character.UnicodeBlock block = Character.UnicodeBlock.of(view.toCharArray()[0]);
			if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(block)) {
				return "他";
			}
		}
		// Any other character, such as a symbol, becomes its own section key.
		return view;
	}

	private List<Integer> toIntList(List<String> src) {
		List<Integer> intList = new ArrayList<Integer>();
		if (src != null) {
			for (String item : src) {
				// A non-numeric id throws NumberFormatException. A null list gives an empty
				// result.
				intList.add(Integer.parseInt(item));
			}
		}
		return intList;
	}

	/**
	 * Sorts a copy by name with a US collator at primary strength, so case and accents are
	 * ignored. The argument keeps its order, and the result is a fixed-size list. When StringUtils.isEmpty is
	 * true for either name, the pair compares equal.
	 */
	private List<MakerInfo> sortByName(List<MakerInfo> sorted){
		MakerInfo[] sortedArray = sorted.toArray(new MakerInfo[sorted.size()]);
		Arrays.sort(sortedArray, new Comparator<MakerInfo>() {
			@Override
			public int compare(MakerInfo arg0, MakerInfo arg1) {
				if (StringUtils.isEmpty(arg0.getSyasyuName()) == false && StringUtils.isEmpty(arg1.getSyasyuName()) == false) {
					Collator col = Collator.getInstance(Locale.US);
					col.setStrength(Collator.PRIMARY);
					return col.compare(arg0.getSyasyuName().toLowerCase(), arg1.getSyasyuName().toLowerCase());
				}
				return 0;
			}
		});
		return Arrays.asList(sortedArray);
	}

	public int getPositionForSection(int position) {
		String v = sectionTitles.get(position);
		// A bad section index throws IndexOutOfBoundsException.
		return sectionPositions.get(v);
	}

	public int getSectionForPosition(int position) {
		// Picks the last section whose header starts at or before position. With A at 0 and K at
		// 5, position 7 gives section 1. This depends on the titles being in ascending start
		// order, which is the order buildSectionsAsync adds them in.
		int section = 0;
		for (int i = 0; i < sectionTitles.size(); i++) {
			Integer start = sectionPositions.get(sectionTitles.get(i));
			if (start != null && start <= position) {
				section = i;
			}
		}
		return section;
	}

	public Object[] getSections() {
		return sectionTitles.toArray();
	}

	public List<String> collectLabels(Squeeze squeeze) {
		// Labels come in a fixed order: exhaust, type, maker, price, prefecture, shop. Any label
		// without text is skipped.
		List<String> buttonSummaries = new ArrayList<>();

        String exhaustLabel = SqueezeFormatter.exhaustText(squeeze);
        if (CommonUtil.hasText(exhaustLabel)) {
            buttonSummaries.add(exhaustLabel);
        }

        String vehicleLabel = SqueezeFormatter.typeText(squeeze);
        if (CommonUtil.hasText(vehicleLabel)) {
            buttonSummaries.add(vehicleLabel);
        }

        String makerLabel = SqueezeFormatter.makerText(squeeze);
        if (CommonUtil.hasText(makerLabel)) {
            buttonSummaries.add(makerLabel);
        }

        String priceLabel = SqueezeFormatter.priceRangeText(squeeze);
        if (CommonUtil.hasText(priceLabel)) {
            buttonSummaries.add(priceLabel);
        }

        String prefectureLabel = SqueezeFormatter.prefectureText(squeeze);
        if (CommonUtil.hasText(prefectureLabel)) {
            buttonSummaries.add(prefectureLabel);
        }

        String shopLabel = SqueezeFormatter.shopName(squeeze);
        if (CommonUtil.hasText(shopLabel)) {
            buttonSummaries.add(shopLabel);
        }
        return buttonSummaries;
    }

    /**
	 * <p>
	 * SQUEEZEから検索
	 * </p>
	 *
	 * @param squeeze
	 */
	public void loadBikeModels(Squeeze squeeze) {
		// Each call creates a new single-thread executor to run the section build off the main
		// thread. The handler brings the result back to the main thread.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		Handler handler = new Handler(Looper.getMainLooper());

		final Call<CarsNumberResponse> apiCall = apiClient.getBlankAuthService()
				.fetchCarsNumber(buildQueryParams(squeeze));
		// Selected ids are read now, before the request, so later changes to the Squeeze do not
		// affect the checkmarks of this load.
		final List<Integer> syasyuList = toIntList(squeeze.getSyasyuId());

		apiCall.enqueue(new TaggedCallback<CarsNumberResponse>(BikeModelFragment.class.getSimpleName()) {
			private void postUpdate() {
				EventBus.getDefault().post(BikeModelSectionAdapter.this);
			}

			private void buildSectionsAsync(
					CarsNumberResponse response,
					List<Integer> syasyuList,
					Handler handler
			) {
				/**
				 * 車種をまとめるセクション
				 */
				final List<Object> newItems = new ArrayList<Object>();
				final List<String> newTitles = new ArrayList<String>();
				final Map<String, Integer> newPositions = new HashMap<String, Integer>();
				// For example, names Ace, Bolt and Zoom give [header A, Ace, header B, Bolt,
				// header Z, Zoom, FOOTER SPACE], with positions A=0, B=2 and Z=4.
				if(response.carsNumberData.size() > 0) {
					List<MakerInfo> otherMaker = new ArrayList<MakerInfo>();
					List<MakerInfo> sortedStringSet = sortByName(response.carsNumberData);
					for (final MakerInfo carsNumber : sortedStringSet) {
						final String key = toSectionKey(carsNumber.getSyasyuName());
						if ("他".equals(key)) {
							updateChecked(carsNumber, syasyuList);
							otherMaker.add(carsNumber);
						} else {
							// A header is added the first time a key appears, and the recorded
							// position is the index of that header.
							if (!newTitles.contains(key)) {
								newItems.add(new SectionHeader(key));
								newTitles.add(key);
								newPositions.put(key, newItems.size() - 1);
							}
							updateChecked(carsNumber, syasyuList);
							newItems.add(carsNumber);
						}
					}
					// Models keyed 他 are held back, then appended after every other section under
					// one header, sorted by name again.
					if(!otherMaker.isEmpty()) {
						newItems.add(new SectionHeader("他"));
						newTitles.add("他");
						newPositions.put("他", newItems.size() - 1);
						List<MakerInfo> otherSorted = sortByName(otherMaker);
						newItems.addAll(otherSorted);
					}
					// The footer string is added only when there is data, so an empty response
					// leaves items empty.
					newItems.add("FOOTER SPACE");
				}
				// All shared fields are swapped on the main thread in one step, and then
				// subscribers are notified. When the response is empty, bikeModels keeps its
				// previous list. New positions are merged into the existing map with putAll.
				handler.post(() -> {
					if (!newItems.isEmpty()) {
						bikeModels = response.carsNumberData;
					}
					items.clear();
					items.addAll(newItems);
					sectionTitles.clear();
					sectionTitles.addAll(newTitles);
					sectionPositions.putAll(newPositions);
					postUpdate();
				});
			}

			/**
			 *
			 * @param error      ApiException
			 */
			@Override
			public void onFailure(ApiException error) {
				// Items and sections are left as they were. Subscribers learn of the failure
				// through getLastError.
				lastError = error;
				EventBus.getDefault().post(BikeModelSectionAdapter.this);
			}

			/**
			 *
			 * @param response
			 * @param meta
			 */
			@Override
			public void onSuccess(
					CarsNumberResponse response,
					Response meta
			) {
				// Clearing lastError marks this post as a success for subscribers.
				lastMeta = meta;
				lastError = null;
				// A null list is replaced with an empty one so that the build step can read its
				// size.
				if (response.carsNumberData == null) {
					response.carsNumberData = new ArrayList<MakerInfo>();
				}
				// Items and titles are emptied at once, before the background build finishes.
				items.clear();
				sectionTitles.clear();
				sectionTitle = response.getStatus();
				heading = response.getMessage();
				executor.execute(() -> buildSectionsAsync(response, syasyuList, handler));
				// shutdown lets the queued build finish, then ends the executor's thread. The
				// executor accepts no further tasks.
				executor.shutdown();
			}
		});
	}

	public ApiException getLastError() {
		return lastError;
	}

	/**
	 * Returns the live list, which later loads clear and refill.
	 */
	public List<Object> getItems() {
		return items;
	}

	public String getHeading() {
		return heading;
	}

	public Response getLastMeta() {
		return lastMeta;
	}

	public List<String> getSectionTitles() {
		return sectionTitles;
	}


	public LinkedTreeMap<String, String> getCheckedItems() {
		LinkedTreeMap<String, String> record = new LinkedTreeMap<>();
		// Walks bikeModels in response order, so the insertion order of the map follows the API,
		// not the sorted display. Keys are the ids as strings.
		for (MakerInfo bike:bikeModels) {
			if(bike.isSelected()){
				record.put(String.valueOf(bike.getSyasyuId()), bike.getSyasyuName());
			}
		}
		return record;
	}

	public String getSectionTitle() {
		return sectionTitle;
	}

	public void setAllChecked(boolean isChecked) {
		// Changes the same MakerInfo objects that items holds, so the change is also visible
		// through getItems.
		for (MakerInfo bike:bikeModels) {
			bike.setSelected(isChecked);
		}
	}
}
