/*
 * Test helpers that read a plugin card as a user sees it and decode what it sends. shown walks the
 * visible view tree into one string, and view and click reach the card's private view fields by
 * reflection. command turns one RecordingListener.sent entry into a flat map.
 */
package com.talveren.pluginsinerface;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** What a plugin card shows, and its controls, for the plugins' tests. */
public final class Cards {

    private Cards() {
    }

    /** The texts of the TextViews that are shown, joined by '|'. */
    public static String shown(View v) {
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped even
        // when they are VISIBLE themselves.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            // '|' follows every text, empty ones too, so "5|℃|" matches two neighbouring texts in
            // that order.
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                sb.append(shown(g.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The card's view field of that name. */
    public static View view(Object card, String name) throws Exception {
        // getDeclaredField sees only one class's own fields, so the search climbs the
        // superclasses, and the nearest declaration wins.
        for (Class<?> c = card.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (View) f.get(card);
            } catch (NoSuchFieldException e) {
                // look in the super class
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Clicks the card's view field of that name. */
    public static void click(Object card, String name) throws Exception {
        view(card, name).performClick();
    }

    /** A sent command "mac {opt:[..],p:[..]}" as opt name to value (as text), with "t" and "sub". */
    public static Map<String, String> command(String sent) {
        // The mac ends at the first space: "f4911e000036 {…}" gives that mac, and the rest is
        // parsed as one JSON object.
        JsonObject o = JsonParser.parseString(sent.substring(sent.indexOf(' ') + 1)).getAsJsonObject();
        Map<String, String> m = new HashMap<>();
        JsonArray opt = o.getAsJsonArray("opt");
        JsonArray p = o.getAsJsonArray("p");
        // opt and p are parallel, so the i-th name gets the i-th value; a later duplicate name
        // overwrites an earlier one.
        for (int i = 0; i < opt.size(); i++) {
            m.put(opt.get(i).getAsString(), p.get(i).getAsString());
        }
        m.put("t", o.get("t").getAsString());
        if (o.has("sub")) {
            m.put("sub", o.get("sub").getAsString());
        }
        m.put("mac", sent.substring(0, sent.indexOf(' ')));
        return m;
    }
}
