/*
 * A BaseAction built from a list of MeshKeyPair entries, which its constructor accepts but does
 * not keep.
 */
package com.tuya.smart.common;

import java.util.List;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class ProxyAddressFilterState extends BaseAction {

    public ProxyAddressFilterState(List<MeshKeyPair> p0) {
    }
}
