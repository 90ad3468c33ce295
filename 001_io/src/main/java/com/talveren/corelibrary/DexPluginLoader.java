/*
 * Loads a product plugin from a jar with DexClassLoader and creates its Index class through the
 * IPluginIndex interface. The jar path is mUrl/Plugins/<productId>/<productId>.jar, and optimized
 * output goes to the app-private dex/<productId> directory. The class name is
 * com.talveren_<productId>.Index. Any reflection failure is printed and null is returned, so
 * callers receive null instead of an exception.
 */
package com.talveren.corelibrary;

import android.content.Context;

import com.talveren.corelibrary.Interface.IDexManage;
import com.talveren.pluginsinerface.IPluginIndex;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class DexPluginLoader  implements IDexManage {

   public DexPluginLoader(){

    }

    @Override
    public IPluginIndex dynamicLoadJar(Context context,String mUrl, String productId){
        // 获得File目录 并判断是否存在，不存在
        // 创建  该目录必须存在，否则后面的加载会报异常
        IPluginIndex idex = null;
        // Every product id that starts with "70" loads the plugin of 10001; for example, 7012
        // loads com.talveren_10001.Index from 10001.jar.
        if(productId.startsWith("70"))
            productId = "10001";
        String cls = "com.talveren_"+productId+".Index";
        String versionname = productId+".jar";
        File dexOutputDir = context.getDir("dex", 0);
        String path = dexOutputDir.getAbsolutePath() +"/"+productId;
        File file=new File(path);
        if(!file.exists()){
            file.mkdirs();
        }
        final DexClassLoader classLoader = new DexClassLoader(
                mUrl + "/Plugins/"+ productId + "/" +versionname,
                dexOutputDir.getAbsolutePath() +"/"+productId, null,
                context.getClass().getClassLoader());
        try {
            Class idexclazz = classLoader.loadClass(cls);
            // The plugin class must have a public constructor taking (Context, String); it
            // receives the same mUrl that was used to find the jar.
            Constructor<IPluginIndex> indexConstructor =  idexclazz.getConstructor(Context.class,String.class);
            idex = indexConstructor.newInstance(context,mUrl) ;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return idex;
    }
}
