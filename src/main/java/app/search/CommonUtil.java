/*
 * Static helpers for reading assets, checking JSON, sending id parameters through an asynchronous
 * Retrofit call, and launching browser, video and store intents. Also formats dates, numbers and
 * bracketed text, converts bitmaps to and from Base64, and checks URLs and HTTP responses. Most
 * methods are independent, but a few share static state: isDisabled makes isSuccessResponse report
 * failure, lastClickTime carries isClickAllowed's interval between calls, and the three index
 * fields drive trimBrackets. mapBodyTypeNames depends on readAssetText, and formatExhaustRange
 * delegates to ExhaustFormatter.
 */
package app.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import com.google.gson.Gson;

import org.apache.commons.lang3.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

import jp.co.calvadex.GooBike.models.Entity.Squeeze;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiException;
import app.api.BasicAuthServiceFactory;
import app.api.IBasicAuthService;
import app.api.TaggedCallback;
import app.constant.NumericConstant;
import app.manager.PreferenceStore;
import app.model.BodyTypeList;
import app.model.ListChoice;

@Instrumented
public class CommonUtil {
    /***
     * trueの場合、レスポンスを常に失敗とみなす
     */
    static public boolean isDisabled = false;
    /**
     * Epoch milliseconds of the last click isClickAllowed accepted; starting at 0 means the first
     * call passes, since the current time minus 0 is far above 500.
     */
    private static long lastClickTime = 0;
    /**
     * Offsets and length cap read by trimBrackets; as public non-final statics, any assignment
     * elsewhere changes how every later trimBrackets call cuts strings.
     */
    public static int oneIndex = NumericConstant.ONE.getValue();
    public static int zeroIndex = NumericConstant.ZERO.getValue();
    public static int maxLength = NumericConstant.ONE_HUNDRED.getValue();

    /**
     * assetsファイルからstringを取得する
     */
    public static String readAssetText(Context mContext, String fileName) {
        // Stays null until the read succeeds; any IOException returns null, so callers such as
        // mapBodyTypeNames receive null for a missing asset.
        String json = null;
        try {
            InputStream is = mContext.getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read() call, and those
            // bytes are decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Maps null to "" and otherwise strips leading and trailing whitespace, so "  abc " gives
     * "abc".
     */
    public static String trimToEmpty(String s) {
        return s == null ? "" : s.trim();
    }

    /**
     * client_idのみを送信する
     */
    public static void sendClientRequest(String clientId) {
        // Passes empty strings for the other two ids, so all three keys are still present in the
        // request.
        sendRequestWithIds(clientId, "", "");
    }

    /**
     * ID情報をAPIに送信する
     *
     * @param client_id    GooBikeClientId
     * @param syasyu_id    車種ID
     * @param stockbike_id 在庫バイクID
     */
    public static void sendRequestWithIds(String client_id, String syasyu_id, String stockbike_id) {
        // Builds a new service on each call and sends the three ids as a parameter map; enqueue
        // runs the call asynchronously, so this method returns before any response and reports
        // nothing to its caller.
        final BasicAuthServiceFactory factory = new BasicAuthServiceFactory();
        final IBasicAuthService service = factory.getBlankAuthService();

        Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", client_id);
        params.put("syasyu_id", syasyu_id);
        params.put("stockbike_id", stockbike_id);
        retrofit2.Call<Void> call = service.withParams(params);
        call.enqueue(new TaggedCallback<Void>() {
            @Override
            public void onSuccess(Void data, retrofit2.Response<Void> response) {
                // On success only the request URL is logged.
                AppLogger.logInfo(call.request().url().toString());
            }

            @Override
            public void onFailure(ApiException e) {
                AppLogger.logDebug(call.request().url().toString());

                // The cause of the ApiException decides whether to report. Unknown-host,
                // refused-connection and timeout causes end quietly, and any other cause,
                // including a null one, is logged as an error with the URL.
                Throwable t = e.getCause();

                // 通信できない場合はエラーログを送らない
                boolean isUnknownHost = t instanceof UnknownHostException;
                boolean isConnectException = t instanceof ConnectException;
                boolean isTimeoutException = t instanceof TimeoutException;
                boolean isTimeOut2Exception = t instanceof SocketTimeoutException;

                if (isUnknownHost || isConnectException || isTimeoutException || isTimeOut2Exception) {
                    return;
                }
                AppLogger.logFormattedError("Error", "APIリクエストエラー", call.request().url().toString());
            }
        });
    }

    /**
     * ブラウザを開く
     */
    public static void openBrowser(Context context, String url) {
        // Logs the URL, then asks the system to view it. Any exception, such as no activity able
        // to handle the URI, is printed and swallowed, so the caller never sees a failure.
        AppLogger.logWithTag("CommonUtil.openBrowser", String.format("url=%s", url));

        try {
            Uri uri = Uri.parse(url);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives "" when the formatted range is blank.
     * ExhaustFormatter.formatExhaustRangeOf uses the same check with a different fallback.
     */
    public static String formatExhaustRange(Squeeze squeeze) {
        // Calls the formatter twice with the same values, once for the blank test and once for the
        // result; squeeze must be non-null because its getters are called directly.
        return StringUtils.isBlank(ExhaustFormatter.formatExhaustRange(squeeze.getExhaust1(), squeeze.getExhaust2()))
                ?
                ""
                :
                ExhaustFormatter.formatExhaustRange(squeeze.getExhaust1(), squeeze.getExhaust2());
    }


    /**
     * 多重クリック防止対応
     */
    public static boolean isClickAllowed() {
        // Accepts a click only if at least 500 ms have passed since the last accepted one.
        // Rejected clicks leave lastClickTime unchanged: after an accepted click at T, a click at
        // T+300 is rejected and one at T+600 is accepted. The state is static, so it is shared by
        // every caller.
        long currentClickTime = System.currentTimeMillis();

        if (currentClickTime - lastClickTime < 500) {  // 例: 500msの間隔
            return false;  // クリックが連続していたら無視
        }

        lastClickTime = currentClickTime;  // 最後のクリック時間を更新
        return true;  // クリック許可
    }

    /**
     * 動画アプリを開く
     */
    public static void openVideo(Context context, String url) {
        AppLogger.logWithTag("CommonUtil.transitMovie", String.format("moveUrl=%s", url));

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setDataAndType(uri, "video/*");
        context.startActivity(intent);
    }

    /**
     * Google Playを開く
     * レビューフラグを立てておく
     */
    public static void openGooglePlay(Context context, String url) {
        AppLogger.logWithTag("CommonUtil.openGooglePlay", String.format("url=%s", url));

        try {
            // Reviewフラグを設定
            PreferenceStore.getInstance().setReview(true);

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 休止ログ
     *
     * @param message メッセージ
     */
    public static void noOp(String message) {
    }

    /**
     * Joins with "、". While the result is still empty, each element replaces it, even an empty
     * one; after that, empty elements are skipped. Newlines are stripped after each step, so ["",
     * "a", "", "b\n"] gives "a、b". A null list throws inside the try and returns "". A null
     * element met while the result is empty makes the replace throw, and null is returned.
     */
    public static String joinWithComma(List<String> strings) {
        String ret = "";
        try {
            for (int i = 0; i < strings.size(); i++) {
                if (ret.isEmpty()) {
                    ret = strings.get(i);
                } else {

                    if (!(strings.get(i).length() > 0)) {
                        continue;
                    }
                    ret += "、" + strings.get(i);
                }
                ret = ret.replace("\n", "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * android 6.0以降か判定
     *
     * @return boolean
     */
    public static boolean isAndroidMOrLater() {
        // True on API level 23 (Android 6.0) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;

    }

    /**
     * Integer型日付をフォーマット
     */
    public static String formatDateInt(Integer date) {
        // Reads the integer's digits as yyyyMMdd and rewrites them as yyyy/MM/dd. Input that fails
        // to parse, including null, which becomes the text "null", gives "".
        String output;
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
            Date date1 = sdf1.parse(String.valueOf(date));

            SimpleDateFormat sdfToBe = new SimpleDateFormat("yyyy/MM/dd");
            output = sdfToBe.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
            output = "";
        }
        return output;
    }

    /**
     * String型の日付をミリ秒に変換する
     *
     * @param date 日付
     * @param pat  フォーマット　yyyy/mm/dd・yyyyMMdd
     */
    public static long parseDateToMillis(String date, String pat) {
        // A pattern SimpleDateFormat rejects throws here, outside the try. Parse failures,
        // including a null date, are logged and give 0, which cannot be told apart from the epoch
        // itself.
        DateFormat sdf = new SimpleDateFormat(pat, Locale.ENGLISH);
        long millis;
        try {
            millis = Objects.requireNonNull(sdf.parse(date)).getTime();
        } catch (Exception e) {
            AppLogger.logDebug(e.getLocalizedMessage());
            millis = 0;
        }
        return millis;
    }

    /**
     * Null安全のためのvalidation
     */
    public static Integer validIntegerOrZero(Integer integer) {
        // Returns 0 for null and also for exactly Integer.MIN_VALUE or Integer.MAX_VALUE; every
        // other value passes through unchanged.
        return integer != null && (integer > Integer.MIN_VALUE && integer < Integer.MAX_VALUE) ? integer : 0;
    }


    /**
     * 数字をi18n準拠でフォーマットする
     *
     * @param value 数字
     * @return 小数点第三位までの書式とする
     */
    public static String formatNumber(double value) {
        // Allows at most three fraction digits and no grouping separators, so 1234.56789 gives
        // "1234.568" and 2.0 gives "2".
        NumberFormat nf = NumberFormat.getInstance(Locale.JAPAN);
        nf.setMaximumFractionDigits(3);
        nf.setGroupingUsed(false);
        return nf.format(value);
    }


    public static int dpToPx(Context context, int dp) {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by the display density, as the platform does for dp. 10dp at density 2.0 gives
        // 20px.
        return Math.round(dp * displayMetrics.density);
    }

    /**
     * 前後の"["と"]"をトリムし、最大長で切り詰める
     *
     * @param str 文字列
     * @return string
     */
    public static String trimBrackets(String str) {
        // Runs in order: drop one leading "[", drop one trailing "]", cut to maxLength, then drop
        // one trailing comma or space left by the cut. With a maxLength of 5, "[a, b, c]" becomes
        // "a, b, c", then "a, b,", then "a, b". A null str throws.
        String ret = str;

        if (str.startsWith("[")) {
            ret = str.substring(oneIndex);
        }
        if (ret.endsWith("]")) {
            ret = ret.substring(zeroIndex, ret.length() - oneIndex);
        }
        if (ret.length() > maxLength) {
            ret = ret.substring(zeroIndex, maxLength);
        }
        if (ret.endsWith(",") || ret.endsWith(" ")) {
            ret = ret.substring(zeroIndex, ret.length() - oneIndex);
        }
        return ret;
    }

    /**
     * SDKバージョン調整
     */
    public static Spanned fromHtmlCompat(String _str) {
        // API 24 and later use the overload that takes flags, in legacy mode; older devices use
        // the single-argument form.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(_str, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(_str);
    }

    /**
     * StringをBitmapに変換
     */
    public static Bitmap decodeBase64Bitmap(final String base64String) {
        Bitmap bitmap = null;
        // Returns null without decoding when StringUtils.isEmpty(base64String) is true.
        if (StringUtils.isEmpty(base64String)) {
            // do nothing
        } else {
            // Base64.decode throws IllegalArgumentException on malformed input, and
            // decodeByteArray returns null when the bytes are not a decodable image.
            byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
            bitmap = BitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
        }
        return bitmap;
    }

    /**
     * BitmapをStringに変換
     */
    public static String encodeBitmapToBase64(Bitmap bitmap) {
        // Null in gives null out. PNG ignores the quality value, and Base64.DEFAULT inserts line
        // breaks into the output.
        if (bitmap == null) return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //baos定義
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        //bitmapをpngに変換し、baosに詰め込む。
        byte[] byteArrayImage = baos.toByteArray();
        //画像のバイナリーデータをbyte配列に落とし込む。
        String image64 = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        // 文字列に変換する。
        return image64;
    }

    /**
     * 現在日時をLongで返す
     */
    public static Long currentDateTimeLong() {
        // Builds a 12-digit yyyyMMddHHmm number from the local time, so later minutes compare as
        // larger values; a Long is needed because such numbers exceed Integer.MAX_VALUE.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        Date currentTime = new Date(System.currentTimeMillis());
        String str = sdf.format(currentTime);
        return Long.valueOf(str);
    }

    /**
     * 現在日時をStringで返す
     * yyyyMMdd : 現在日付を取得する
     * yyyy/MM/dd  : slash形式で日付を返す
     * yyyyMMddHHmm : 年月日時分を取得する
     * yyyyMMddHHmmss : 年月日時分秒を取得する
     */
    public static String formatCurrentDate(String format) {
        // An empty pattern gives "" and a null one throws on length(); any other pattern goes to
        // SimpleDateFormat unchanged, using the default locale.
        if (format.length() > 0) {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.format(date);
        }
        return "";
    }

    /**
     * 現在日時をIntegerで返す
     * yyyyMMdd : 現在日付を取得する
     * yyyyMMddHHmm : 年月日時分を取得する
     */
    public static Integer formatCurrentInt(String format) {
        // Patterns longer than 10 characters return 0 and log a note. A pattern whose output has
        // non-digits, such as yyyy/MM/dd, makes Integer.valueOf throw NumberFormatException.
        Integer date = 0;
        if (format.length() <= 10) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date dates = new Date(System.currentTimeMillis());
            date = Integer.valueOf(sdf.format(dates));
        } else {
            AppLogger.logInfo("注意！Intgerは最大10桁のため、別の型を使用して下さい。");
        }
        return date;
    }

    /**
     * ボディタイプIDからボディタイプ名に変換する
     */
    public static List<String> mapBodyTypeNames(Context mContext, List<String> bodyTypes) {
        List<String> mList = new ArrayList<>();
        BodyTypeList bodyTypeList;
        // Parses body_types.json on every call. Each input id, in order, collects the text of
        // every choice whose value equals it, so unknown ids are dropped and repeated ids repeat
        // in the output.
        String assetText = CommonUtil.readAssetText(mContext, "body_types.json");
        bodyTypeList = GsonInstrumentation.fromJson(new Gson(), assetText, BodyTypeList.class);
        if (bodyTypes != null) {
            for (String id : bodyTypes) {
                for (ListChoice m : bodyTypeList.getBodyTypes()) {
                    if (id.equals(m.getValue())) {
                        mList.add(m.getText());
                    }
                }
            }
        }

        return mList;
    }

    /**
     * キーボードを閉じる
     *
     * @param view Window上のフォーカスがあるView
     */
    public static boolean hideKeyboard(View view) {
        // Returns false when there is no context; otherwise returns whatever
        // hideSoftInputFromWindow reports for this view's window token.
        Context context = view.getContext();

        if (context == null) {
            return false;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Strictly more than 1000 ms must have passed: a timestamp exactly 1000 ms old gives false,
     * and 1001 ms gives true.
     */
    public static boolean hasElapsedOneSecond(long mOldTimeInMillis) {
        long mCurrentTimeInMillis = System.currentTimeMillis();
        long mDiff = mCurrentTimeInMillis - mOldTimeInMillis;
        return mDiff > 1000L;
    }

    /**
     * Half-open check, start <= now < end, with now from formatCurrentInt using the same pattern;
     * with yyyyMMdd, a start of today counts as inside and an end of today as outside. A null
     * start or end throws.
     */
    public static boolean isInRange(Integer start, Integer end, String format) {
        Integer current = formatCurrentInt(format);
        return (start.equals(current) || start.compareTo(current) < 0) && end.compareTo(current) > 0;
    }

    /**
     * 自社サイトのURLかを判定する
     */
    public static Boolean isGooBikeUrl(String urlString) {
        // The protocol is tested first, then the host is checked in order against four domains
        // through isHostUnderDomain. Any exception, such as a malformed URL, is caught and gives
        // false.
        try {
            URL url2 = new URL(urlString);

            AppLogger.logWithTag("CommonUtil.isGooBikeSite", String.format(" : url=%s, protocol=%s, host=%s", urlString, url2.getProtocol(), url2.getHost()));

            // Protocolがhttpまたは、httpsのみ
            if ("http".endsWith(url2.getProtocol()) || "https".endsWith(url2.getProtocol())) {
                // 対象ドメインの配下
                if (isHostUnderDomain(url2.getHost(), "portal.example")) {
                    return true;
                }
                if (isHostUnderDomain(url2.getHost(), "corp.example")) {
                    return true;
                }
                if (isHostUnderDomain(url2.getHost(), "partner.example")) {
                    return true;
                }
                if (isHostUnderDomain(url2.getHost(), "support.example")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * ホストがドメインそのもの、またはそのサブドメインかを判定する
     */
    private static boolean isHostUnderDomain(String host, String domain) {
        // The host is lowercased but the domain is not, so domains must be given in lowercase;
        // "a.portal.example" matches while "xportal.example" does not.
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        return h.equals(domain) || h.endsWith("." + domain);
    }

    /**
     * Json Stringの妥当性評価
     */

    public static boolean isValidJson(String json) {
        // Tries an object first, then an array; a string passes if either accepts it, so a bare
        // scalar such as "1" gives false.
        try {
            new JSONObject(json);
        } catch (JSONException e) {
            try {
                new JSONArray(json);
            } catch (JSONException e2) {
                return false;
            }
        }
        return true;
    }

    /**
     * 空じゃないJSON Stringの妥当性評価
     */

    public static boolean isNonEmptyJson(String value) {
        // Same order as isValidJson, but "{}" and "[]" give false, because only an object with a
        // key or an array with an element counts.
        try {
            JSONObject jsonObject = new JSONObject(value);
            return jsonObject.length() > 0;
        } catch (JSONException e) {
            try {
                JSONArray jsonArray = new JSONArray(value);
                return jsonArray.length() > 0;
            } catch (JSONException e2) {
                return false;
            }
        }
    }

    /**
     * バリデーション　文字列が存在するかを評価する
     */
    public static Boolean hasText(String str) {
        // Null and "" give false, but whitespace such as " " gives true, unlike
        // StringUtils.isBlank.
        return str != null && str.length() > 0;
    }

    /**
     * 数字の入力があるかを評価する
     */
    public static boolean isNumeric(String txt) {
        // Null or empty gives false; otherwise every character must be an ASCII digit, so "-1" and
        // "1.5" give false.
        return txt != null && txt.length() > 0 ? Pattern.matches("^[0-9]*$", txt) : false;
    }

    /**
     * テキストが入力されているか評価する
     */
    public static Boolean isTextPresent(String txt) {
        return hasText(txt);
    }

    /**
     * Responseの成功判断
     */
    public static boolean isSuccessResponse(retrofit2.Response<?> response) {

        // With isDisabled set, every response counts as failed. Otherwise success means a code
        // from 200 through 299, so 204 passes and 304 fails.
        if (isDisabled) return false;
        if (response == null) return false;

        int httpCode = response.code();
        return HttpURLConnection.HTTP_OK <= httpCode && httpCode < HttpURLConnection.HTTP_MULT_CHOICE;
    }
}
