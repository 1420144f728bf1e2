/*
 * Describes a release notice read from JSON: an id, a target OS, start and end dates stored as
 * integers, and a title, body, image and URL to open. The getters never return null. Strings fall
 * back to "", an invalid id or end date to 0, and an invalid start date to 99999999. getTargetOs
 * reduces the OS field to "android", "notTargetOS" or an empty string.
 */
package app.model;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.calvadex.GooBike.common.constants.AppConst;

public class ReleaseNotice implements Serializable{
    @Expose
    @SerializedName("id")
    private Integer noticeId;

    @Expose
    @SerializedName("release_os")
    private String releaseOs;

    /**
     * Both dates are plain integers, and isValidDate judges them only by sign and digit count.
     */
    @Expose
    @SerializedName("release_start_date")
    private Integer releaseStartDate;

    @Expose
    @SerializedName("release_end_date")
    private Integer releaseEndDate;

    @Expose
    @SerializedName("message_title")
    private String messageTitle;

    @Expose
    @SerializedName("message_body")
    private String messageBody;

    @Expose
    @SerializedName("message_image")
    private String messageImage;

    @Expose
    @SerializedName("url_for_open")
    private String urlForOpen;

    private String emptyIfNull(String inputStr) {
        return (inputStr != null) ? inputStr : "";
    }

    /**
     * Accepts only a positive value whose decimal digit count equals
     * AppConst.BIKE_INFORMATION_DATE_OK_LENGTH_INT. Null, zero, negative values and values with
     * too many or too few digits are rejected.
     */
    private boolean isValidDate(Integer input) {
        return input != null && input > 0 &&
                String.valueOf(input).length() == AppConst.BIKE_INFORMATION_DATE_OK_LENGTH_INT;
    }

    @Override
    public boolean equals(Object that)
    {
        if (that == this) return true;
        if (!(that instanceof ReleaseNotice)) return false;
        ReleaseNotice thatRelease = (ReleaseNotice) that;
        // Compares the raw fields, not the getter results, so a null title and "" make notices
        // unequal even though getMessageTitle returns "" for both.
        return new EqualsBuilder().append(this.noticeId, thatRelease.noticeId)
                .append(this.releaseOs, thatRelease.releaseOs)
                .append(this.releaseStartDate, thatRelease.releaseStartDate)
                .append(this.releaseEndDate, thatRelease.releaseEndDate)
                .append(this.messageTitle, thatRelease.messageTitle)
                .append(this.messageBody, thatRelease.messageBody)
                .append(this.messageImage, thatRelease.messageImage)
                .append(this.urlForOpen, thatRelease.urlForOpen).isEquals();
    }

    @Override
    public int hashCode()
    {
        return new HashCodeBuilder().append(this.noticeId).append(this.releaseOs)
                .append(this.releaseStartDate)
                .append(this.releaseEndDate)
                .append(this.messageTitle)
                .append(this.messageBody)
                .append(this.messageImage)
                .append(this.urlForOpen).toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Returns 0 when noticeId is null or negative; otherwise it returns noticeId unchanged.
     */
    public Integer getNoticeId(){
        return (noticeId != null && noticeId >= 0 && noticeId <= Integer.MAX_VALUE)
                ? noticeId : 0;
    }

    public String getMessageBody(){
        return emptyIfNull(messageBody);
    }

    public String getMessageImage(){
        return emptyIfNull(messageImage);
    }

    public String getMessageTitle(){
        return emptyIfNull(messageTitle);
    }

    public Integer getReleaseEndDate(){
        return isValidDate(releaseEndDate) ? releaseEndDate : 0;
    }

    /**
     * For non-empty input this stores the lowercased text back into releaseOs on each call, which
     * changes a field that equals and hashCode read.
     */
    public String getTargetOs(){
        if (releaseOs == null)
            return "notTargetOS";

        if (releaseOs.length() > 0) {
            releaseOs = releaseOs.toLowerCase();
            StringBuilder convertedReleaseOS = new StringBuilder();
            // Lowercasing runs first, so full-width capitals are already full-width small letters
            // by this point. Subtracting 0xfee0 then maps U+FF41 to U+0061, so "ＡＮＤＲＯＩＤ" ends up
            // as "android".
            char full2half = 0xfee0;
            for (int i = 0; i < releaseOs.length(); i ++) {
                char ch = releaseOs.charAt(i);
                // ａからｚで指定されている場合、半角に変換する。
                if ('\uff41' <= ch && ch <= '\uff5a') {
                    ch -= full2half;
                }
                convertedReleaseOS.append(ch);
            }
            // androidのみ、リリース対象
            // android以外が指定された際は、対象外OSとして設定
            if (convertedReleaseOS.toString().equals("android")){
                return convertedReleaseOS.toString();
            }
            return "notTargetOS";
        }

        // Reached only when releaseOs is the empty string, which is returned unchanged as "".
        return releaseOs;
    }

    public Integer getReleaseStartDate(){
        // An invalid or missing start date is returned as the fixed value 99999999, not 0 as for
        // the end date.
        return isValidDate(releaseStartDate) ? releaseStartDate : 99999999;
    }

    public String getUrlForOpen(){
        return emptyIfNull(urlForOpen);
    }
}
