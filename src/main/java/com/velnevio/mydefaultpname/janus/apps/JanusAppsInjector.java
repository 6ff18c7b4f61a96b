/*
 * Static setters that assign dependencies straight into the package-private fields of the two
 * search fragments; there are two JanusManager setters because each fragment type declares its own
 * janusManager field.
 */
package com.velnevio.mydefaultpname.janus.apps;

import com.velnevio.mydefaultpname.janus.JanusManager;
import com.velnevio.mydefaultpname.janus.JanusSettingsDao;

public final class JanusAppsInjector {
  public static void injectAppDao(JanusMyAppsSearchFragment target, JanusAppDataDao appDao) {
    target.appDao = appDao;
  }

  public static void injectSettingsDao(JanusMyAppsSearchFragment target,
      JanusSettingsDao settingsDao) {
    target.settingsDao = settingsDao;
  }

  public static void injectSearchJanusManager(JanusAppsSearchFragment target,
      JanusManager janusManager) {
    target.janusManager = janusManager;
  }

  public static void injectMyAppsJanusManager(JanusMyAppsSearchFragment target,
      JanusManager janusManager) {
    target.janusManager = janusManager;
  }
}
