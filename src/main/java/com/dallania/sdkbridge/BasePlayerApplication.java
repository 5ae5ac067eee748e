/*
 * Application that reads a comma-separated list of class names from SdkConfig under
 * "moduleApplicationName", creates each one by reflection as an IApplicationListener, and passes
 * its own lifecycle on to them. attachBaseContext builds the list, and onCreate and onTerminate
 * then walk it in config order, calling the matching onProxy method on each entry. Android calls
 * attachBaseContext before onCreate, so the list already exists when the later loops run. The
 * class also implements IApplicationListener itself, with empty proxy methods.
 */
package com.dallania.sdkbridge;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.sdkbridge.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BasePlayerApplication extends Application implements IApplicationListener
{
    /**
     * Module listeners in config order. An entry whose class failed to load is stored as null, and
     * every loop skips it.
     */
    private List<IApplicationListener> mApplicationList;

    /**
     * Set to this instance in attachBaseContext so other code can reach the Application
     * statically.
     */
    public static Application application;


    private static final String MODULE_APPLICATION_NAME = "moduleApplicationName";

    /**
     * 通过reflection的方法创建类对象
     * 方法参数从外部传入
     *
     * @param className    类名(包名+类名)
     * @return 生成的类对象
     */
    private IApplicationListener newApplicationInstance(String className) 
    {
        // Returns null for a blank name, a missing class, a class that can't be instantiated, or a
        // no-arg constructor that isn't accessible. The caller still adds that null to the list.
        if (className == null || className.trim().length() == 0) 
        {
            return null;
        }
        IApplicationListener application = null;
        try 
        {
            Class<?> applicationClass = Class.forName(className);
            LogUtil.Log("newApplicationInstance",className);
            application = (IApplicationListener)applicationClass.newInstance();
            
        } 
        catch (ClassNotFoundException e1) 
        {
            e1.printStackTrace();
        } 
        catch (java.lang.InstantiationException e2) 
        {
            e2.printStackTrace();
        } 
        catch (IllegalAccessException e3) 
        {
            e3.printStackTrace();
        }
        return application;
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        application = this;
        // Installed before initModuleApplication so that Class.forName can find module classes
        // kept in secondary dex files.
        MultiDex.install(this);
        LogUtil.ReadLogConfig(this);
        Log.i("attachBaseContext ", "application hash is " + System.identityHashCode(this));
        mApplicationList = initModuleApplication(this);
        for (IApplicationListener appListener : mApplicationList) 
        {
            if (appListener != null) 
            {
                appListener.onProxyAttachBaseContext(base);
            }
        }
    }

    @Override
    public void onProxyAttachBaseContext(Context base)
    {

    }



    public List<IApplicationListener> initModuleApplication(Application app) 
    {
        List<IApplicationListener> applicationList = new ArrayList<>(2);

        String config = SdkConfig.getInstance().preReadParam(MODULE_APPLICATION_NAME, app);
        if ("".equals(config) || config == null) 
        {
            LogUtil.Log("initModuleApplication","applicationList is empty");
            return applicationList;
        }
        // For example, "a.B,,c.D" splits into three parts; the isEmpty check drops the empty
        // middle one, which leaves two listeners.
        String[] applicationNames = config.split(",");
        for (String appName : applicationNames)
        {
            if (!TextUtils.isEmpty(appName))
            {
                IApplicationListener application = newApplicationInstance(appName);
                applicationList.add(application);
            }
        }
        return applicationList;
    }

    @Override
    public void onCreate() 
    {
        super.onCreate();
        for (IApplicationListener appListener : mApplicationList) 
        {
            if (appListener != null)
            {
                appListener.onProxyCreate(this);
            }
        }
    }

    @Override
    public void onProxyCreate(Context base)
    {
        
    }
    

    @Override
    public void onTerminate() 
    {
        super.onTerminate();
        for (IApplicationListener appListener : mApplicationList) 
        {
            if (appListener != null) 
            {
                appListener.onProxyTerminate();
            }
        }
    }
    
    @Override
    public void onProxyTerminate() 
    {
        
    }
}
