/*
 * Loads each module's class loader into the shared loaders map and starts a version check for each
 * module. It then initialises the socket, remote, input-method and jsji modules, plus the pay, ad
 * and upload managers. Every module call goes through invoke, which calls the static
 * setParams(String, Object[]) entry point of the named class. init must run first: start,
 * attachedToWindow, destroy and the query methods all read loaders and the callback that init sets
 * up.
 */
package com.elrerel.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.elrerel.ad.adsdk_space.AdManager;
import com.elrerel.base.Configs;
import com.elrerel.base.DynamicLoad;
import com.elrerel.base.FilesUtils;
import com.elrerel.base.HttpBaseReq;
import com.elrerel.base.Logger;
import com.elrerel.data.statistics.protocal.UploadDataManager;
import com.elrerel.main.update.ModuleInfo;
import com.elrerel.main.update.ModulesVersionRequest;
import com.elrerel.tv.lolipop.payment.PayManager;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;

public class ModulesManager {
	static final String TAG = ModulesManager.class.getName();
	
	
	private static final String CLASS_UPDATEMANAGER_NAME = "com.elrerel.update.UpdateManager";
	
	public static final String MODULES_DOWN_URL = "";
	public static final String DEX_LOADER_PAY = "pay";
	public static final String DEX_LOADER_REMOTE = "remote";
	public static final String DEX_LOADER_INPUT_METHOD = "inputmethod";
	public static final String DEX_LOADER_JSJI = "jsji";
	public static final String DEX_LOADER_SOCKET = "socket";
	/**
	 * This key equals DEX_LOADER_REMOTE, so the version check for "remote" uses the same loader
	 * that the socket, remote, input-method and jsji classes come from.
	 */
	public static final String DEX_LOADER_MODULES = "remote";
	public static final String DEX_LOADER_JSJI_PLUGIN = "jsjiplugin";
	
	public static final String CLASS_PAY_INTERFACE_NAME = "com.elrerel.tv.lolipop.payment.PayManager";
	public static final String CLASS_REMOTE = "com.elrerel.remote.RemoteManager";
	public static final String CLASS_INPUT_METHOD = "com.elrerel.inputmethod.InputTextManager";
	public static final String CLASS_JSJI = "com.elrerel.jsji.JavaInterface";
	public static final String CLASS_SOCKET = "com.elrerel.socket.SocketManager";
	public static final String CLASS_DATA_MANAGER = "com.elrerel.data.statistics.protocal.UploadDataManager";
	public static final String CLASS_JSJI__PLUGIN_LISTENER = "com.elrerel.jsji.CallbackListener";
	public static final String CLASS_JSJI_PLUGIN = "com.elrerel.jsji.plugin.JsJIPlugin";
	
	/**
	 * Stays null until init runs, which is why start checks it. The socket and input-method
	 * modules send their messages back through it.
	 */
	private static RemoteMessageCallback socketHandlerCallback = null;
	private static boolean isSdk = false;
	
	/**
	 * Maps a module name to the loader created by DynamicLoad.loadModule. It is filled by
	 * loadModules and read by invoke and checkModulesUpdate.
	 */
	public static HashMap loaders = new HashMap();
	
	public static void init(final Context context, boolean phoneEnableRomote, boolean handleControlMouseMove, boolean isProxy, boolean isSdk, Handler handler) {
		Logger.d(TAG, "init");
		// Loading must come before checkModulesUpdate and the invoke calls below, since both look
		// up loaders by name.
		loadModules(context);
		if (loaders == null) {
			Logger.e(TAG, "init loaders is null");
			return;
		}
		checkModulesUpdate(context);
		try {
			HttpBaseReq.setIsProxy(isProxy);
			socketHandlerCallback = new RemoteMessageCallback(handler);

			// Giving the socket module the shared callback routes its events into
			// RemoteMessageCallback.handleMessage.
			invoke(DEX_LOADER_REMOTE, CLASS_SOCKET, "init", new Object[] { context, phoneEnableRomote, socketHandlerCallback });
			invoke(DEX_LOADER_REMOTE, CLASS_REMOTE, "init", new Object[] { context, handleControlMouseMove });
			invoke(DEX_LOADER_REMOTE, CLASS_INPUT_METHOD, "init", new Object[] { phoneEnableRomote, socketHandlerCallback });
			
			// The plugin class comes from its own loader, and the Class object is handed to
			// JavaInterface in the remote loader. Without a "jsjiplugin" loader, JavaInterface is
			// not initialised here.
			DexClassLoader jsjiPluginLoader = (DexClassLoader)loaders.get(DEX_LOADER_JSJI_PLUGIN);
			if (jsjiPluginLoader != null) {
				Class jsjiPlugin = DynamicLoad.loadPluginClass(jsjiPluginLoader, CLASS_JSJI_PLUGIN);
				if (jsjiPlugin != null) {
					invoke(DEX_LOADER_REMOTE, CLASS_JSJI, "init", new Object[] { context, jsjiPlugin });
				} else {
					Logger.e(TAG, "init JsJIPlugin is null");
				}
			}
			// These handlers feed JSONArray results back into javascriptExecute.
			PayManager.init(context, new PayJsHandler());
			AdManager.init(context, new AdJsHandler());
			UploadDataManager.init(context);
		} catch (Exception e) {
			Logger.e(TAG, "init " + e.toString());
			e.printStackTrace();
		}
	}
	
	public static void destroy(Activity activity) {
		PayManager.destroy(activity);
		invoke(DEX_LOADER_REMOTE, CLASS_REMOTE, "destroy", new Object[] { activity });
		invoke(DEX_LOADER_REMOTE, CLASS_SOCKET, "destroy", new Object[] { activity });
	}
	
	public static void start(Activity activity) {
		// The activity is set before the modules start, so callback messages that arrive later act
		// on this activity.
		if (socketHandlerCallback!=null) {
			socketHandlerCallback.setActivity(activity);
		}
		invoke(DEX_LOADER_REMOTE, CLASS_REMOTE, "start", new Object[] { activity });
		invoke(DEX_LOADER_REMOTE, CLASS_SOCKET, "start", new Object[] { activity });
	}
	
	public static String getWebUrl(Activity activity) {
		// Uses Configs.clientUrl as the client URL. The result is null when invoke fails.
		return (String) invoke(DEX_LOADER_REMOTE, CLASS_SOCKET, "getWebUrl", new Object[] { activity, Configs.clientUrl });
	}
	
	public static String getWebUrl(Activity activity, String clientUrl) {
		return (String) invoke(DEX_LOADER_REMOTE, CLASS_SOCKET, "getWebUrl", new Object[] { activity, clientUrl });
	}
	
	public static Bitmap getQrBitmap(Activity activity, int size) {
		// The result is null when the class or the call fails.
		return (Bitmap) invoke(DEX_LOADER_REMOTE, CLASS_SOCKET, "getQrBitmap", new Object[] { activity, size });
	}
	
	public static Bitmap getQrBitmap(Activity activity, int width, int height) {
		return (Bitmap) invoke(DEX_LOADER_REMOTE, CLASS_SOCKET, "getQrBitmap", new Object[] { activity, width, height });
	}
	
	/**
	 * Calls the static "setParams" entry point of a module class, loaded from the named
	 * dex loader or, when there is none, from the application class path.
	 */
	public static Object invoke(String loaderName, String className, String method, Object... args) {
		DexClassLoader loader = null;

		// When the name is null or empty, the class comes from the application class path. A name
		// with no entry in loaders also leaves loader null and falls back to Class.forName, so
		// invoke("pay", ...) with no "pay" module loads the class from the app itself.
		if ((loaderName != null) && (!loaderName.equals(""))) {
			if (loaders == null) {
				Logger.e(TAG, "invoke loaders is null");
				return null;
			}
			loader = (DexClassLoader)loaders.get(loaderName);
		}
		Class classes = null;
		if (loader != null)
			classes = DynamicLoad.loadPluginClass(loader, className);
		else {
			try {
				classes = Class.forName(className);
			} catch (Exception e) {
				Log.e(TAG, "invoke " + e.toString());
				e.printStackTrace();
			}
		}

		if (classes != null) {
			try {
				// The method name and the whole args array go in as setParams' two parameters.
				// Callers passing new Object[]{...} through varargs hand over that array
				// unchanged.
				Method setParams = classes.getMethod("setParams", new Class[] { String.class, Object[].class });
				return setParams.invoke(classes, new Object[] { method, args });
			} catch (Exception e) {
				Logger.e(TAG, "invoke " + method + " " + e.toString());
				e.printStackTrace();
			}

		}

		// Every failure returns null, so callers that cast or unbox the result get null or an
		// exception.
		return null;
	}
	
	public static void showToast(Context context,String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
	
	private static void loadModules(Context context) {
		// The set merges the names from the modules folder with those from the context-based scan,
		// so a name found by both gets only one loader. put replaces any loader already stored
		// under that name.
		HashSet<String> modules = new HashSet<String>();
		FilesUtils.traverseFolder(context.getFilesDir().getPath() + "/modules", modules);
		FilesUtils.traverseFolder(context, modules);
		
		Iterator<String> it = modules.iterator();
		while (it.hasNext()) {
		     String key = it.next();
		     loaders.put(key, DynamicLoad.loadModule(context, key));
		}
	}

	private static void checkModulesUpdate(Context context) {
		if (loaders != null) {
			Set<String> set = loaders.keySet();
			Iterator<String> it = set.iterator();
			while (it.hasNext()) {
			     ModuleInfo moduleInfo = new ModuleInfo();
			     String key = it.next();
			     String className = "";
			     // Only "remote" and "jsjiplugin" have a class that reports a version; every other
			     // key is logged and skipped.
			     if (key != null && key.equals(DEX_LOADER_MODULES))
			    	 className = CLASS_REMOTE;
			     else if (key != null && key.equals(DEX_LOADER_JSJI_PLUGIN))
			    	 className = CLASS_JSJI_PLUGIN;
			     if (className == null || className.equals("")) {
			    	 Logger.e(TAG, "checkModulesUpdate classzz is null");
			    	 continue;
			     }
			     // The version is null if the call fails and is stored as it is.
			     String modulesVer = (String)invoke(key, className, "getModulesVersion", new Object[] { context });
			     moduleInfo.setModulesName(key);
			     moduleInfo.setModulesVersion(modulesVer);
			     ModulesVersionRequest request = new ModulesVersionRequest(context, moduleInfo);
			     // The handler shares this ModuleInfo with the request and reads the download URL
			     // from that same object, so the URL has to be filled in there before the success
			     // message.
			     request.execute(ModulesVersionRequest.checkUrl, new CheckVersionHandler(context, moduleInfo));
				}
		}
	}
	
	public static void attachedToWindow(Activity activity) {
		// Notifies the remote module before the socket module.
		invoke(DEX_LOADER_REMOTE, CLASS_REMOTE, "attachedToWindow", new Object[] { activity });
		invoke(DEX_LOADER_REMOTE, CLASS_SOCKET, "attachedToWindow", new Object[] { activity });
	}
	
	public static void javascriptExecute(JSONArray paramArray, int viewModels) {
		// Both JS handlers pass 2 for viewModels.
		invoke(DEX_LOADER_REMOTE, CLASS_JSJI, "javascriptExecute", new Object[] { paramArray, viewModels });
	}
}
