package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;
import java.util.Map;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class ProductBean {
    public static class SchemaInfo {
        private Map<String, SchemaBean> schemaMap;

        public Map<String, SchemaBean> getSchemaMap() {
            return schemaMap;
        }
    }

    public String getId() {
        return null;
    }

    public ProductBean.SchemaInfo getSchemaInfo() {
        return null;
    }
}
