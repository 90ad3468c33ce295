/*
 * Builds a URL-encoded query string from a string map, joining the pairs with '&' in the order the
 * map iterates them.
 */
package cn.net.jalvovia;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

    /**
     * form params as key1=value1&key2=value2 (UTF-8 url encoded), "" when there are none
     */
    public static String formatParams(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The '&' goes only before the second and later pairs, so {a:"x y", b:null} gives
                // "a=x+y&b=", with no separator at either end.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                if (entry.getValue() != null) {
                    sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
