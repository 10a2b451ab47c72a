/*
 * Holds fixed Chinese user-facing texts as public static final fields, so callers read them
 * directly and the class keeps no state. The texts cover three groups: messages for network and
 * request exceptions, prompts for missing or invalid login, phone and password input, and short
 * status notices, plus one array of rotating tagline phrases.
 */
package com.ixrofen.client.constant;

public class MsgConstant {

    public static final String CONNECTEXCEPTION = "无法连接到网络";
    public static final String SOCKETTIMEOUTEXCEPTION = "连接超时，请重试";
    public static final String NULLPOINTEREXCEPTION = "抱歉，远程服务出错了";
    public static final String SOCKETEXCEPTION = "网络连接出错，请重试";
    public static final String CLIENTPROTOCOLEXCEPTION = "Http请求参数错误";
    public static final String NULLMESSAGEEXCEPTION = "抱歉，程序出错了";
    public static final String MISSINGPARAMETERS = "参数没有包含足够的值";
    public static final String UNKNOWNHOSTEXCEPTION = "连接远程地址失败";
    public static final String ENTERAUTHCODE = "请输入验证码！";
    public static final String PLEASE_LOGIN = "请您先登录！";
    public static final String ENTERYOUNEWPASSWORD = "请输入您的新密码！";
    public static final String ENTERYOUPASSWORD = "请输入您的密码！";
    public static final String ENTERYOUPNONE = "请输入您的手机号码！";
    public static final String ENTERYOUNAME = "请输入您的姓名！";
    public static final String PHONEFORMATNOTCORRECT = "手机号码格式不正确";
    public static final String PASSWORDNOTSAME = "两次密码不一致";
    public static final String CHECKYOURSMS = "验证码已发出，请查收短信";
    public static final String PLEASE_WAITING = "爱法，您的贴身好律师";
    public static final String IsDownloading = "文件正在下载中";
    public static final String UserNotLogin = "用户未登录！";
    public static final String BuyAlbumSuccess = "购买成功！";
    /**
     * Holds four entries, so a caller that picks one by index must keep the index within 0 to 3.
     */
    public static final String[] REMIND_WORD = {"随时随地，海量畅听无极限","漫步书中海，纵放浓浓爱","茅盾文学奖，赞中国好声音","书是用来听的，还可以糊墙"};

}
