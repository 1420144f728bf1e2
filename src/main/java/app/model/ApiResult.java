/*
 * Wraps an API result of any payload type, and its getters replace missing values with defaults so
 * callers can test for success without null checks on status or message.
 */
package app.model;

/**
 *
 * @param <TYPE> データの型
 */
public class ApiResult<TYPE> {

    /** 成功/失敗のステータス。error/success を想定 */
    private String status;

    /** メッセージなどが返る */
    private String message;

    /** 成功APIのペイロード部分のデータ */
    private TYPE data;

    public TYPE getData() {
        return data;
    }

    public String getMessage() { return (message == null) ? "" : message; }

    public String getStatus() {
        return (status == null) ? "success" : status;
    }

    /**
     * The match is case-sensitive, so only the exact status "error" fails: null (read as
     * "success"), "ERROR" or any other text counts as success.
     */
    public boolean isSuccess() {
        return !"error".equals(getStatus());
    }

    public void setData(TYPE data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
