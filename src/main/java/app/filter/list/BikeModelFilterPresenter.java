package app.filter.list;

import app.api.ApiException;
import app.api.BasicAuthServiceFactory;
import app.api.TaggedCallback;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Response;

import app.model.ImageTextItem;
import app.model.SearchStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.calvadex.GooBike.common.EventBus.SearchStatusEvent;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.models.FragmentModel;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

import de.greenrobot.event.EventBus;

public class BikeModelFilterPresenter extends FragmentModel {
	private final BasicAuthServiceFactory apiClient = new BasicAuthServiceFactory();
	private final List<ImageTextItem> items = new ArrayList<ImageTextItem>();
	/**
	 * setSqueeze must run before any method that reads the squeeze, or a NullPointerException is
	 * thrown.
	 */
	private Squeeze squeeze;

	/**
	 *
	 * @param fragment BaseToolbarFragment
	 */
	public BikeModelFilterPresenter(BaseToolbarFragment fragment) {
		super(fragment);
	}

	public void search(){
		Map<String, String> queryParams = squeeze.parameter();
		queryParams.remove("page");
		queryParams.remove("sort");
		apiClient
				.getBlankAuthService()
				.fetchSearchStatus(queryParams)
				.enqueue(new TaggedCallback<SearchStatus>(mFragment.FRAGMENT_TAG) {
					/**
					 *
					 * @param response SearchStatus
					 * @param meta Response
					 */
					@Override
					public void onSuccess(SearchStatus response, Response meta) {
						// Success and failure both post event code 2. On failure the event carries
						// the exception and a null response.
						EventBus.getDefault().post(new SearchStatusEvent(meta, response, 2));
					}
					/**
					 *
					 * @param apiException ApiException
					 */
					@Override
					public void onFailure(ApiException apiException) {
						EventBus.getDefault().post(new SearchStatusEvent(apiException, null, 2));
					}
				});
	}

	public void clearItems() {
		this.getItems().clear();
		this.replaceMakers(new ArrayList<String>(), new ArrayList<String>());
	}

	/**
	 *
	 * @return List
	 */
	public List<ImageTextItem> getItems() {
		return items;
	}

	/**
	 *
	 * @param imageTextItem ImageTextItem
	 */
	public void removeMaker(ImageTextItem imageTextItem) {
		// Id and name are removed separately by equality, each at its first match.
		this.squeeze.getMakerId().remove(imageTextItem.getValue());
		this.squeeze.getMakerName().remove(imageTextItem.getText());
	}

	/**
	 *
	 * @param makerNames List<String>
	 * @param makerIds List<String>
	 */
	public void setMakers(List<String> makerNames, List<String> makerIds) {
		// Both branches clear first. When ids are present, items are rebuilt and the squeeze's
		// maker lists are replaced. makerNames must be at least as long as makerIds.
		if (makerIds.size() == 0) {
			this.clearItems();
		} else {
			this.clearItems();
			this.addItems(makerIds, makerNames);
			this.replaceMakers(makerIds, makerNames);
		}
	}

	/**
	 *
	 * @param makerIds List<String>
	 * @param makerNames List<String>
	 */
	public void addItems(List<String> makerIds, List<String> makerNames) {
		for (int i = 0; i < makerIds.size(); i++) {
			this.items.add(new ImageTextItem(
					makerIds.get(i),
					makerNames.get(i).replaceAll("\n", " ")
			));
		}
	}

	/**
	 * @param squeeze Squeeze
	 */
	public void setSqueeze(Squeeze squeeze) {
		this.squeeze = squeeze;
	}

	/**
	 * <p/>
	 * <h2>排気量の範囲を指定</h2>
	 *
	 * @param exhaust1 String
	 * @param exhaust2 String
	 */
	public void setExhaustRange(String exhaust1, String exhaust2) {
		this.squeeze.setExhaust1(exhaust1);
		this.squeeze.setExhaust2(exhaust2);
	}

	public Squeeze getSqueeze() { return this.squeeze; }

	public int getMakerCount() {
		return squeeze.getMakerId().size();
	}

	public String getExhaustRange() {
		// The two bounds are joined with no separator, e.g. 50 and 125 give 50125.
		return this.squeeze.getExhaust1() + this.squeeze.getExhaust2();
	}

	public void replaceMakers(List<String>makerIds, List<String> makerNames) {
		this.squeeze.setMakerId(makerIds);
		this.squeeze.setMakerName(makerNames);
	}

	/**
	 *
	 * @param typeId String
	 * @param typeName String
	 */
	public void toggleType(String typeId, String typeName) {
		List<String> typeIdList = squeeze.getTypeId();
		List<String> typeNameList = squeeze.getTypeName();
		// When StringUtils.isBlank is true for both arguments, all types are cleared instead of toggled.
		if (StringUtils.isBlank(typeId) && StringUtils.isBlank(typeName)) {
			squeeze.setTypeName(new ArrayList<String>());
			squeeze.setTypeId(new ArrayList<String>());
			return;
		}
		// Presence is tested by equality against the elements of both lists. If found, the id
		// and the name are removed. Otherwise both are appended, so the two lists stay paired.
		if (typeIdList.contains(typeId) && typeNameList.contains(typeName)) {
			/* Removed */
			typeIdList.remove(typeId);
			typeNameList.remove(typeName);
		} else {
			/* Add */
			typeIdList.add(typeId);
			typeNameList.add(typeName);
		}
		squeeze.setTypeName(typeNameList);
		squeeze.setTypeId(typeIdList);
	}
}
