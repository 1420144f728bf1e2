package information;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.api.ApiException;
import app.api.BasicAuthServiceFactory;
import app.api.TaggedCallback;
import app.manager.PreferenceStore;
import app.model.ReleaseNotice;
import de.greenrobot.event.EventBus;
import jp.co.calvadex.GooBike.common.EventBus.BikeListEvent;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import retrofit2.Response;

/**
 * The notices (お知らせ) for this app and their read state. The list fetched last is shared by
 * every instance; the ids of the notices read are kept in PreferenceStore.
 */
public class InformationUnreadChecker {

    static final String INFORMATION_URL =
            "https://img.portal.example/information/notices.json";

    private static List<ReleaseNotice> informationList = new ArrayList<>();

    private final String tag;

    public InformationUnreadChecker(BaseToolbarFragment fragment) {
        this.tag = fragment.FRAGMENT_TAG;
    }

    /**
     * Fetches the notices; the unread marks are refreshed when BikeListEvent arrives.
     */
    public void check() {
        requestInformationList();
    }

    /**
     * Fetches the notices and posts BikeListEvent, on success after keeping the notices shown.
     */
    public void requestInformationList() {
        new BasicAuthServiceFactory().getBlankAuthService()
                .getInformationList(INFORMATION_URL)
                .enqueue(new TaggedCallback<List<ReleaseNotice>>(tag) {
                    @Override
                    public void onSuccess(List<ReleaseNotice> result, Response<List<ReleaseNotice>> response) {
                        informationList = filter(result, today());
                        EventBus.getDefault().post(new BikeListEvent(response, informationList));
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        EventBus.getDefault().post(new BikeListEvent(exception, informationList));
                    }
                });
    }

    /**
     * The notices to show on the given day (yyyyMMdd): those for Android (or for every OS) whose
     * release period contains the day, newest first.
     */
    static List<ReleaseNotice> filter(List<ReleaseNotice> notices, int day) {
        List<ReleaseNotice> shown = new ArrayList<>();
        if (notices == null) return shown;
        for (ReleaseNotice notice : notices) {
            if (notice.getNoticeId() == null || "notTargetOS".equals(notice.getTargetOs())) continue;
            if (notice.getReleaseStartDate() <= day && day <= notice.getReleaseEndDate()) {
                shown.add(notice);
            }
        }
        Collections.sort(shown, (a, b) -> b.getReleaseStartDate().compareTo(a.getReleaseStartDate()));
        return shown;
    }

    private static int today() {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.JAPAN).format(new Date()));
    }

    public List<ReleaseNotice> getInformationList() {
        return informationList;
    }

    public boolean hasUnread() {
        for (ReleaseNotice notice : informationList) {
            if (isUnread(notice.getNoticeId())) return true;
        }
        return false;
    }

    public boolean isUnread(Integer noticeId) {
        return !readIds().contains(noticeId);
    }

    public void markAsRead(Integer noticeId) {
        List<Integer> ids = readIds();
        if (!ids.contains(noticeId)) {
            ids.add(noticeId);
            PreferenceStore.getInstance().setBikeInformationIds(ids);
        }
    }

    private static List<Integer> readIds() {
        PreferenceStore store = PreferenceStore.getInstance();
        List<Integer> ids = store.hasBikeInformationIds() ? store.getBikeInformationIds() : null;
        return ids == null ? new ArrayList<>() : new ArrayList<>(ids);
    }
}
