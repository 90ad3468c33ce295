/*
 * Supplies the mesh module by returning whatever MeshModuleFactory.getInstance gives, on each
 * call.
 */
package com.tuya.smart.common;

public class MeshModuleProvider implements ModuleProvider {
    @Override
    public MeshModule getModule() {
        return MeshModuleFactory.getInstance();
    }
}
