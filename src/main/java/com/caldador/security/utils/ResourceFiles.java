package com.caldador.security.utils;

import android.content.Context;

import com.common.lib.utils.SharedPrefUtil;
import com.caldador.security.AvlConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ResourceFiles {

    public static void copyAsset(Context context, String assetsFileName, String filePath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetsFileName);
            File outFile = new File(filePath);
            if (outFile.exists()) {
                outFile.delete();
            }

            outFile.createNewFile();
            out = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getResourcePath(Context context, AvlConstants.ResourceType resourceType){
        return SharedPrefUtil.getString(context,"AVL_RESOURCE_FILE_PATH_KEY"+resourceType.name(),"");
    }

    public static void setResourcePath(Context context, AvlConstants.ResourceType resourceType,String path){
        SharedPrefUtil.putString(context,"AVL_RESOURCE_FILE_PATH_KEY"+resourceType.name(),path);
    }

}
