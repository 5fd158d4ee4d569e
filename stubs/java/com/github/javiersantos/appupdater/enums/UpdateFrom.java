// Stand-in for the AppUpdater library (com.github.javiersantos.appupdater), written for this project.
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    GOOGLE_PLAY
}
