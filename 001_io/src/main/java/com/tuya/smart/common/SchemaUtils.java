/*
 * Checks and converts data-point values against a schema map keyed by data-point id. The schema
 * comes either from SchemaManager by device id or from the cached product's schema info by product
 * id. Validation walks each value, skips ids with no schema, and returns false on the first value
 * that breaks its type rule. RAW values are hex strings in the plain form and Base64 in the
 * encoded form. The encode path rewrites them in the given map and reserializes the map to JSON,
 * and the decode path turns them back into hex in place.
 */
package com.tuya.smart.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.Base64;
import com.tuya.smart.android.common.utils.HexUtil;
import com.tuya.smart.android.device.bean.BitmapSchemaBean;
import com.tuya.smart.android.device.bean.EnumSchemaBean;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.StringSchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.device.enums.DataTypeEnum;
import com.tuya.smart.android.device.enums.ModeEnum;
import com.tuya.smart.home.sdk.utils.SchemaMapper;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.LinkedHashMap;
import java.util.Map;

public class SchemaUtils {
    /**
     * Looks up the device's schema map and delegates; a device with no schema yields false.
     */
    public static boolean isValidDpValues(String devId, Map<String, Object> values) {
        Map param = SchemaManager.getInstance().getSchema(devId);
        return isValidDpValuesForSchema(param, values);
    }

    /**
     * Returns true only if every value whose id has a schema passes its check. Ids missing from
     * the schema are ignored, so an empty values map yields true, while a null schema map yields
     * false.
     */
    public static boolean isValidDpValuesForSchema(Map<String, SchemaBean> schemas, Map<String, Object> values) {
        if (schemas == null)
            return false;
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            SchemaBean schemaBean = schemas.get(entry.getKey());

            if (schemaBean == null)
                continue;

            // Read-only data points can never be written, so one value for such a point fails the
            // whole map.
            if (TextUtils.equals(schemaBean.getMode(), ModeEnum.RO.getType())) {
                return false;
            }

            // OBJ points carry a sub-type in schemaType; a sub-type not listed below is accepted
            // without further checks.
            if (schemaBean.getType().equals(DataTypeEnum.OBJ.getType())) {
                String schemaType = schemaBean.getSchemaType();
                if (TextUtils.equals(schemaType, "bool")) {
                    if (!(value instanceof Boolean)) {
                        return false;
                    }
                } else if (TextUtils.equals(schemaType, "enum")) {
                    // The value must be a String that appears in the enum's range list.
                    String enumValue = (String) value;
                    EnumSchemaBean enumSchemaBean = SchemaMapper.toEnumSchema(schemaBean.getProperty());
                    if (enumSchemaBean == null || enumSchemaBean.getRange() == null || !enumSchemaBean.getRange().contains(enumValue)) {
                        return false;
                    }
                } else if (TextUtils.equals(schemaType, "string")) {
                    String stringValue = (String) value;
                    StringSchemaBean stringSchemaBean = SchemaMapper.toStringSchema(schemaBean.getProperty());
                    // Length is limited by maxlen inclusively: with maxlen 10 a 10-character
                    // string passes and an 11-character one fails.
                    if (stringValue.length() > stringSchemaBean.getMaxlen()) {
                        return false;
                    }
                } else if (TextUtils.equals(schemaType, "value")) {
                    // Bounds are inclusive: with min 0 and max 100, both 0 and 100 pass while 101
                    // fails.
                    int intValue = (int) value;
                    ValueSchemaBean intSchemaBean = SchemaMapper.toValueSchema(schemaBean.getProperty());
                    if (intValue < intSchemaBean.getMin() || intValue > intSchemaBean.getMax()) {
                        return false;
                    }
                } else if (TextUtils.equals(schemaType, "bitmap")) {
                    BitmapSchemaBean bitmapSchemaBean = SchemaMapper.toBitmapSchema(schemaBean.getProperty());
                    int bitmapValue = (int) value;
                    // A bitmap of maxlen bits holds values 0 to 2^maxlen - 1; with maxlen 3, 7
                    // passes and 8 fails.
                    if (bitmapValue < 0 || bitmapValue >= 1 << bitmapSchemaBean.getMaxlen()) {
                        return false;
                    }
                }
            } else if (schemaBean.getType().equals(DataTypeEnum.RAW.getType())) {
                // RAW values must pass the hex check and have an even length, i.e. whole bytes, so
                // "0A1F" passes and "0A1" fails.
                if (!HexUtil.checkHexString((String) value) || ((String) value).length() % 2 == 1) {
                    return false;
                }
            } else {
                // Every other type must arrive as a non-empty String.
                if (TextUtils.isEmpty((String) value)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Runs the same type checks as isValidDpValuesForSchema against the device schema, except that
     * read-only data points are not rejected here.
     */
    public static boolean isValidDpValuesByDevice(String devId, Map<String, Object> values) {
        Map schemas = SchemaManager.getInstance().getSchema(devId);

        if (schemas == null) {
            return false;
        }

        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            SchemaBean schemaBean = (SchemaBean) schemas.get(entry.getKey());

            if (schemaBean == null) {
                continue;
            }

            if (schemaBean.getType().equals(DataTypeEnum.OBJ.getType())) {
                String schemaType = schemaBean.getSchemaType();
                if (TextUtils.equals(schemaType, "bool")) {
                    if (!(value instanceof Boolean)) {
                        return false;
                    }
                } else if (TextUtils.equals(schemaType, "enum")) {
                    String enumValue = (String) value;
                    EnumSchemaBean enumSchemaBean = SchemaMapper.toEnumSchema(schemaBean.getProperty());
                    if (enumSchemaBean == null || enumSchemaBean.getRange() == null || !enumSchemaBean.getRange().contains(enumValue)) {
                        return false;
                    }
                } else if (TextUtils.equals(schemaType, "string")) {
                    String stringValue = (String) value;
                    StringSchemaBean stringSchemaBean = SchemaMapper.toStringSchema(schemaBean.getProperty());
                    if (stringValue.length() > stringSchemaBean.getMaxlen()) {
                        return false;
                    }
                } else if (TextUtils.equals(schemaType, "value")) {
                    int intValue = (int) value;
                    ValueSchemaBean intSchemaBean = SchemaMapper.toValueSchema(schemaBean.getProperty());
                    if (intValue < intSchemaBean.getMin() || intValue > intSchemaBean.getMax()) {
                        return false;
                    }
                } else if (TextUtils.equals(schemaType, "bitmap")) {
                    BitmapSchemaBean bitmapSchemaBean = SchemaMapper.toBitmapSchema(schemaBean.getProperty());
                    int bitmapValue = (int) value;
                    if (bitmapValue < 0 || bitmapValue >= 1 << bitmapSchemaBean.getMaxlen()) {
                        return false;
                    }
                }
            } else if (schemaBean.getType().equals(DataTypeEnum.RAW.getType())) {
                if (!HexUtil.checkHexString((String) value) || ((String) value).length() % 2 == 1) {
                    return false;
                }
            } else {
                if (TextUtils.isEmpty((String) value)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Device-schema variant of encodeRawDpsWithSchema, using the schema SchemaManager holds for
     * devId.
     */
    public static String encodeRawDpsToJson(String devId, String json, Map<String, Object> values) {
        Map schemas = SchemaManager.getInstance().getSchema(devId);

        return encodeRawDpsWithSchema(schemas, json, values);
    }

    /**
     * Rewrites each RAW value from hex to Base64 in place, e.g. "0A1F" (bytes 0x0A 0x1F) becomes
     * "Ch8=". If at least one RAW id was found, the whole values map is serialized as the new
     * JSON. Otherwise the given json is returned unchanged, as it also is when the schema map is
     * null.
     */
    public static String encodeRawDpsWithSchema(Map<String, SchemaBean> schemas, String json, Map<String, Object> values) {
        if (schemas == null) {
            return json;
        }

        boolean encoded = false;
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            SchemaBean schemaBean = (SchemaBean) schemas.get(entry.getKey());

            if (schemaBean != null) {
                if (schemaBean.getType().equals(DataTypeEnum.RAW.getType())) {
                    // The flag is set before the conversion, so a RAW entry that fails to convert
                    // still triggers reserialization, with that entry left holding its original
                    // hex.
                    encoded = true;
                    try {
                        String raw = (String) entry.getValue();
                        // Hex is first turned into bytes, then those bytes into Base64 text,
                        // replacing the value inside the caller's map through its entry.
                        entry.setValue(new String(Base64.encodeBase64(HexUtil.hexStringToBytes(raw))));
                        encoded = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        if (encoded) {
            json = JSONObject.toJSONString(values);
        }

        return json;
    }

    /**
     * Decodes RAW values in place using the device schema; returns whether any RAW id was present.
     */
    public static boolean decodeRawDpsByDevice(String devId, Map<String, Object> values) {
        Map schemas = SchemaManager.getInstance().getSchema(devId);

        return decodeRawDpValues(values, schemas);
    }


    /**
     * Reverses the encode step: each RAW value is read as Base64 text and replaced with the hex of
     * its bytes, so "Ch8=" becomes the hex of bytes 0x0A 0x1F. Returns true if any RAW id was
     * seen, even if its decode failed, and false for a null schema map.
     */
    public static boolean decodeRawDpValues(Map<String, Object> values, Map<String, SchemaBean> schemas) {
        boolean decoded = false;
        if (schemas != null) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                SchemaBean schemaBean = schemas.get(entry.getKey());
                if (schemaBean != null) {
                    if (schemaBean.getType().equals(DataTypeEnum.RAW.getType())) {
                        decoded = true;
                        try {
                            String raw = (String) entry.getValue();
                            // The Base64 text is turned into bytes, decoded to raw bytes, and
                            // those are written back as hex into the caller's map.
                            entry.setValue(HexUtil.bytesToHexString(Base64.decodeBase64(raw.getBytes())));
                            decoded = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }
        return decoded;
    }

    /**
     * Validates against the cached product's schema; an uncached product or one without schema
     * info yields false.
     */
    public static boolean isValidProductDps(String productId, LinkedHashMap<String, Object> values) {
        ProductBean productBean = ProductCache.getInstance().getProduct(productId);
        if (productBean != null) {
            ProductBean.SchemaInfo schemaInfo = productBean.getSchemaInfo();
            if (schemaInfo != null) {
                Map<String, SchemaBean> schema = schemaInfo.getSchemaMap();
                return isValidDpValuesForSchema(schema, values);
            }
        }
        return false;
    }

    /**
     * Returns json unchanged when the product or its schema info is not cached.
     */
    public static String encodeProductRawDps(String productId, String json, LinkedHashMap<String, Object> values) {
        ProductBean productBean = ProductCache.getInstance().getProduct(productId);
        if (productBean != null) {
            ProductBean.SchemaInfo schemaInfo = productBean.getSchemaInfo();
            if (schemaInfo != null) {
                Map<String, SchemaBean> schema = schemaInfo.getSchemaMap();
                return encodeRawDpsWithSchema(schema, json, values);
            }
        }
        return json;
    }

    /**
     * Decodes RAW values in place; with no cached product or no schema info, values is left
     * untouched.
     */
    public static void decodeProductRawDps(String productId, Map<String, Object> values) {
        ProductBean productBean = ProductCache.getInstance().getProduct(productId);
        if (productBean == null) {
            return;
        }
        ProductBean.SchemaInfo schemaInfo = productBean.getSchemaInfo();
        if (schemaInfo != null) {
            Map<String, SchemaBean> schemaBeanMap = schemaInfo.getSchemaMap();
            decodeRawDpValues(values, schemaBeanMap);
        }
    }
}
