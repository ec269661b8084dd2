/*
 * Stand-in for the FolioReader EPUB reader's settings, which no registry here serves: the page
 * direction and the theme colour the code sets (the stand-in's reader screen uses the colour for
 * its title bar).
 */
package com.folioreader;

public class Config {

    public enum AllowedDirection {
        VERTICAL_AND_HORIZONTAL
    }

    AllowedDirection allowedDirection;
    int themeColor;

    public Config() {
    }

    public void setAllowedDirection(AllowedDirection allowedDirection) {
        this.allowedDirection = allowedDirection;
    }

    public void setThemeColorInt(int themeColor) {
        this.themeColor = themeColor;
    }
}
