// Stand-in for the Umeng share/login SDK (not served by any registry here): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ
}
