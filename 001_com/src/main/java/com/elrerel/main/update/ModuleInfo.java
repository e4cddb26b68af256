/*
 * Carries one module's name and current version into a version-check request, and receives the new
 * version and download URL parsed from the reply. Every field starts as an empty string until it
 * is set.
 */
package com.elrerel.main.update;

public class ModuleInfo {

	private String modulesName = "";
	private String modulesVersion = "";
	
	private String newVersion = "";
	private String downUrl = "";

	public String getModulesName() {
		return modulesName;
	}


	public void setModulesName(String modulesName) {
		this.modulesName = modulesName;
	}


	public String getModulesVersion() {
		return modulesVersion;
	}


	public void setModulesVersion(String modulesVersion) {
		this.modulesVersion = modulesVersion;
	}



	public String getDownUrl() {
		return downUrl;
	}

	public void setNewVersion(String version) {
		this.newVersion = version;
	}

	public void setDownUrl(String url) {

		downUrl = url;
	}

}
