/*
 * Holds the update details reported for one app, parsed from a JSON object string into fifteen
 * string fields. Every value stays a string, even sizes, version codes and flags, so callers must
 * convert them themselves. Fields that the JSON lacks stay null, and so do all fields when the
 * input is null or blank. The setters let callers fill in or overwrite values after parsing.
 */
package app.update2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are public, so code may read or write them directly; the getters and setters only
 * pass the same values through.
 */
public class AppInfo{

	public String apkName;
	public String packName;
	public String versionCode;
	public String versionName;
	public String icoUrl;
	public String screenIcoUrl;
	public String faceIcoUrl;
	public String adIcoUrl;
	public String apkSize;
	public String apkInfo;
	public String updateInfo;
	public String updateDate;
	public String minSdkVersion;
	public String categoryName;
	public String isUpdateForce;

	/**
	 * Each key is copied only when has() reports it, so a missing key leaves its field null
	 * instead of making getString throw.
	 */
	public AppInfo(String json){
		
		// Whitespace-only input such as "   " trims to empty, so no parse is attempted and every
		// field stays null.
		if(json == null||json.trim().isEmpty()){
			return;
		}
		try {
			// Text that is not a JSON object, such as "[1]" or "abc", throws here before any field
			// is assigned.
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject.has("apkName")){
				apkName = jsonObject.getString("apkName");
			}
			if(jsonObject.has("packName")){
				packName = jsonObject.getString("packName");
			}
			if(jsonObject.has("versionCode")){
				versionCode = jsonObject.getString("versionCode");
			}
			if(jsonObject.has("versionName")){
				versionName = jsonObject.getString("versionName");
			}
			if(jsonObject.has("icoUrl")){
				icoUrl = jsonObject.getString("icoUrl");
			}
			if(jsonObject.has("screenIcoUrl")){
				screenIcoUrl = jsonObject.getString("screenIcoUrl");
			}
			if(jsonObject.has("faceIcoUrl")){
				faceIcoUrl = jsonObject.getString("faceIcoUrl");
			}
			if(jsonObject.has("adIcoUrl")){
				adIcoUrl = jsonObject.getString("adIcoUrl");
			}
			if(jsonObject.has("apkSize")){
				apkSize = jsonObject.getString("apkSize");
			}
			if(jsonObject.has("apkInfo")){
				apkInfo = jsonObject.getString("apkInfo");
			}
			if(jsonObject.has("updateInfo")){
				updateInfo = jsonObject.getString("updateInfo");
			}
			if(jsonObject.has("updateDate")){
				updateDate = jsonObject.getString("updateDate");
			}
			if(jsonObject.has("minSdkVersion")){
				minSdkVersion = jsonObject.getString("minSdkVersion");
			}
			if(jsonObject.has("categoryName")){
				categoryName = jsonObject.getString("categoryName");
			}
			if(jsonObject.has("isUpdateForce")){
				// The flag is stored as text; how to read it is left to the caller.
				isUpdateForce = jsonObject.getString("isUpdateForce");
			}
		} catch (JSONException e) {
			// The exception is only printed. Fields assigned before the failure keep their values
			// and later ones stay null, so a partly filled object can result.
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * set update date of this app
	 * 
	 * @param updateDate
	 */
	public void setUpdateDate(String updateDate) {
		// Like every setter here, this only assigns, with no checks; null is accepted.
		this.updateDate = updateDate;
	}

	/**
	 * set update info of this app
	 * 
	 * @param updateInfo
	 */
	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}

	/**
	 * set version code of this app
	 * 
	 * @param versionCode
	 */
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * set version name of this app
	 * 
	 * @param versionName
	 */
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	/**
	 * @return URL of AD icon
	 */
	public String getAdIcoUrl() {
		return adIcoUrl;
	}
	
	public String getApkInfo() {
		return apkInfo;
	}

	public String getApkName() {
		return apkName;
	}

	public String getApkSize() {
		return apkSize;
	}

	/**
	 * @return Name of the category
	 */
	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * @return URL of face icon
	 */
	public String getFaceIcoUrl() {
		return faceIcoUrl;
	}

	/**
	 * @return URL of App's icon
	 */
	public String getIcoUrl() {
		return icoUrl;
	}

	public String getIsUpdateForce() {
		return isUpdateForce;
	}

	/**
	 * @return Minimum requirement of Android platform version
	 */
	public String getMinSdkVersion() {
		return minSdkVersion;
	}

	/**
	 * @return Name of package
	 */
	public String getPackName() {
		return packName;
	}

	/**
	 * @return URL of screen shot icon
	 */
	public String getScreenIcoUrl() {
		return screenIcoUrl;
	}
	
	/**
	 * @return The date of this version
	 */
	public String getUpdateDate(){
		return updateDate;
	}
	
	/**
	 * @return Information about this update
	 */
	public String getUpdateInfo(){
		return updateInfo;
	}
	
	/**
	 * @return The version code of this app
	 */
	public String getVersionCode(){
		return versionCode;
	}
	
	/**
	 * @return The version name of this app
	 */
	public String getVersionName(){
		return versionName;
	}


	public void setAdIcoUrl(String adIcoUrl) {
		this.adIcoUrl = adIcoUrl;
	}

	public void setApkInfo(String apkInfo) {
		this.apkInfo = apkInfo;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public void setApkSize(String apkSize) {
		this.apkSize = apkSize;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setFaceIcoUrl(String faceIcoUrl) {
		this.faceIcoUrl = faceIcoUrl;
	}

	public void setIcoUrl(String icoUrl) {
		this.icoUrl = icoUrl;
	}

	public void setIsUpdateForce(String isUpdateForce) {
		this.isUpdateForce = isUpdateForce;
	}

	public void setMinSdkVersion(String minSdkVersion) {
		this.minSdkVersion = minSdkVersion;
	}

	public void setPackName(String packName) {
		this.packName = packName;
	}

	public void setScreenIcoUrl(String screenIcoUrl) {
		this.screenIcoUrl = screenIcoUrl;
	}

}
