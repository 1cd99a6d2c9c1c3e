// Stand-in for ShareSDK's platform (ShareSDK is not served, and no social platform can be had):
// the one local platform that OnekeyShare shares on.
package cn.sharesdk.framework;

public class Platform {
}
