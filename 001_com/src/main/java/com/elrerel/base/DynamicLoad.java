/*
 * Loads a plugin jar through a DexClassLoader. loadModule copies <name>.jar from the assets
 * plugins folder into files/modules when it is absent, then wraps it in a loader whose parent is
 * the app's class loader. loadPluginClass resolves a class through such a loader.
 */
package com.elrerel.base;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;

public class DynamicLoad {
    private final static String    TAG = DynamicLoad.class.getName();

    public final static int LOAD_FAIL = 0;
    public final static int LOAD_SUC = 1;
    public final static int LOAD_DOWNING = 2;
    public final static int LOAD_DOWN = 3;
    
    /**
     * Starts at -1, which matches none of the LOAD_ constants, and changes only through
     * setLoad_status.
     */
    private  int load_status = -1;

    /**
     * 根据模块名返回包名
     * @param moduleName
     * @return
     */
    public static String getDexPackageName(String moduleName){
    	// For example, "pay" gives "pay.jar".
    	String packName = moduleName+".jar";
    	return packName;
    }

    /**
     * 返回jar的ClassLoader
     *
     * @param context    上下文
     * @param dexPath    文件路径
     * @param moduleName 模块名
     * @return ClassLoader
     */
    private static DexClassLoader createDexClassLoader(Context context, String dexPath,
                                                       String moduleName) {
        // 优化后代码存放路径
        String release_dir = context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath();
        // 库的存放路径
        String release_lib_dir = context.getDir("lib", Context.MODE_PRIVATE).getAbsolutePath();
        // dexpath jar路径
        return new DexClassLoader(dexPath, release_dir, release_lib_dir, context.getClassLoader());
    }

    /**
     * 把apk里的dex文件拷贝到应用的内部存储空间，然后返回目标类的classloader
     *
     * @param context     上下文
     * @param moduleName  模块名
     */
    public static DexClassLoader loadModule(Context context, String moduleName) {
        // files 目录的路径
        String fileDir = context.getFilesDir().getPath();
        String destDirPath = fileDir + "/modules";
        String packName = getDexPackageName(moduleName);
        // For example, "pay" resolves to <filesDir>/modules/pay.jar, copied from
        // assets/plugins/pay.jar.
        String destFilePath = destDirPath + "/" + packName;

        File destFile = new File(destFilePath);
        // 不存在jar
        if (!destFile.exists()) {
            // An existing copy is reused as is, so a newer jar in assets is not picked up until
            // this file is deleted.
            boolean isSuc = FilesUtils.CopyFile(context, packName, "plugins", destDirPath, 1);
            // CopyFile creates the target before it opens the source, so a failed copy can leave
            // an empty or partial jar. Deleting it stops the next call from loading that file.
            if (!isSuc) {
                // 拷贝失败则删除 destFile
                destFile.delete();
                return null;
            }
        }

        // 加载并返回JAR包的classLoader
        DexClassLoader classLoader = createDexClassLoader(context,
                destFilePath, moduleName);
        return classLoader;
    }


    /**
     * 加载类
     * @param className  类名
     * @return 反射后的类
     */
    public  static Class loadPluginClass(ClassLoader classLoader,String className){
        if (classLoader == null || className == null){
            return null;
        }
        Class pluginClazz = null;
        if (!className.equals("")) {
            try {
                // Passing true runs static initializers now. Null comes back for a null loader, a
                // null or empty name, or a class that is not found.
                pluginClazz = Class.forName(className, true, classLoader);
            } catch (ClassNotFoundException e) {
                Logger.e(TAG,"loadPluginClass " + e.toString());
                e.printStackTrace();
            }
        }
        return pluginClazz;
    }

	public  int getLoad_status() {
		return load_status;
	}

	public  void setLoad_status(int load_status) {
		this.load_status = load_status;
	}
    
}
