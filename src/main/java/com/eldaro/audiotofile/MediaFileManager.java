/*
 * Lazily creates one shared manager that stores an app Context in a static field and creates a
 * media/file folder under the app's internal files directory. The base path is only held for
 * callers to set and read; init never touches it.
 */
package com.eldaro.audiotofile;

import android.content.Context;

import java.io.File;

public class MediaFileManager {

    private static MediaFileManager instance;

    private String basePath;

    public static Context appContext;


    public static MediaFileManager getInstance() {
        if (instance == null) {
            synchronized(MediaFileManager.class) {
                if (instance == null) {
                    instance = new MediaFileManager();
                }
            }
        }
        return instance;
    }

    /**
     * 创建/media/file目录
     */
    private void createMediaDir(){
        // appContext must already be set by init, or getFilesDir() fails; mkdirs also creates the
        // parent media folder.
        File file=new File(appContext.getFilesDir().getPath()+"/media/file");
        if(!file.exists()){
            file.mkdirs();
        }
    }


    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * 目录初始化
     */
    public void init(Context appContext){
        // Although written through this, the field is static.
        this.appContext=appContext;
        createMediaDir();
        onInitialized();
    }

    public String getBasePath() {
        return basePath;
    }

    private void onInitialized() {

    }

}
