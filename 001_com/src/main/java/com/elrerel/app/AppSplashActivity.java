/*
 * Splash screen that starts the activity named by the Game_Main_Activity_Name meta-data, passes on
 * the userId and monthly extras, then finishes.
 */
package com.elrerel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

public class AppSplashActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		switch2NextView();
	}

	private void switch2NextView()
	{
		// isPass is set only by SpaceApplication.onCreate, so any other Application class leaves
		// the user on this screen with a toast.
		if (!SpaceApplication.isPass) {
			Toast.makeText(this, "Application未继承OfflineApplication", Toast.LENGTH_LONG).show();
			return;
		}
		String main_Activite_name;
		try {
			ApplicationInfo ainfo = this.getPackageManager()
					.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			main_Activite_name = ainfo.metaData.getString("Game_Main_Activity_Name");
			
			Intent intent = new Intent();
			intent.setClassName(getPackageName(), main_Activite_name);
			
			String userId = getIntent().getStringExtra("userId");
			// monthly defaults to 0 when the caller sent none.
			byte monthly = getIntent().getByteExtra("monthly", (byte)0);
			
			Log.e("intent", "userId:"+userId+"   monthly:"+monthly);
			intent.putExtra("userId", userId);
			intent.putExtra("monthly", monthly);
			
			startActivity(intent);
			finish();
		} catch (Exception e) {
				// A missing meta-data entry, a null name or an unknown activity all land here, and
				// the splash stays open.
				Toast.makeText(this, "未添加Game_Main_Activity_Name", Toast.LENGTH_LONG).show();
		}
		

	}

}
