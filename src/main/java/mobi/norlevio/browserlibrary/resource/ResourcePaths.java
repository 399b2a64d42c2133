/*
 * Stores a base directory for each ResourceType in shared preferences, using a key made of a fixed
 * prefix plus the enum name, and derives app-file locations from the APP_CONF_FILE entry.
 * getAppFilePath turns that base into a full path and returns it only when the file exists.
 */
package mobi.norlevio.browserlibrary.resource;

import android.content.Context;

import com.common.lib.util.FileUtil;
import com.common.lib.util.SharedPrefUtil;

import java.io.File;

import mobi.norlevio.browserlibrary.LibConstants;

public class ResourcePaths {
    /** SharedPrefs中存储资源文件路径的key */
    private static final String RESOURCE_FILE_PATH_KEY = "RESOURCE_FILE_PATH_KEY";
    /** 不同configType的资源存放路径不同,为了SharedPrefs能够存储不同路径,在这将不同configType加在RESOURCE_FILE_PATH_KEY后面,以区分不同路径 */
    public static String getResourceFilePath(Context context, LibConstants.ResourceType configType) {
        // Returns the "" default when no path was ever set for that type.
        return SharedPrefUtil.getString(context, RESOURCE_FILE_PATH_KEY + configType.name(), "");
    }

    /** 不同configType的资源存放路径不同,为了SharedPrefs能够存储不同路径,在这将不同configType加在RESOURCE_FILE_PATH_KEY后面,以区分不同路径 */
    public static void setResourceFilePath(Context context, LibConstants.ResourceType configType, String path) {
        SharedPrefUtil.putString(context, RESOURCE_FILE_PATH_KEY + configType.name(), path);
    }

    public static String getAppDir(Context context) {
    	// Example: a stored base of /data/res gives /data/res/app.
    	String absolute = getResourceFilePath(context, LibConstants.ResourceType.APP_CONF_FILE)
                + File.separator
                + "app";
    	
        return absolute;
    }

    /**
     * Example: name "a.js" with base /data/res gives /data/res/app/a.js; "" is returned instead
     * when that file does not exist, so callers test for an empty result.
     */
    public static String getAppFilePath(Context context, String name) {
    	String filePath = getAppDir(context)
    			+ File.separator
    			+ name;
    	
    	if(!FileUtil.exists(filePath)) {
    		return "";
    	}

        return filePath;
    }

}
