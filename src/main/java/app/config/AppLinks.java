/*
 * Holds the privacy policy and user agreement page locations as public static strings.
 */
package app.config;

public class AppLinks {



    //替换为隐私政策的连接
    public static String privacyUrl = "https://files.example/app/privacy.html" ;

    //替换为用户协议的连接
    public static String agreementUrl = "https://files.example/app/agreement.html" ;
}
