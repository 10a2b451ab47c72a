/*
 * Declares string constants named as broadcast actions. As compile-time constants they are inlined
 * into code that uses them, so changing a value needs those users recompiled.
 */
package com.ixrofen.client.broadcast;

public class AiFaBroadCastName {
	
    public static final String UPDATETABPOT = "UpdateTabPot";

    public static final String UPDATEBIDTABPOT = "UpdateBidTabPot";
    
    /**
     * 登陆，注册
     */
    public static final String REGISTERSUCCEED = "Register_Succeed";
    
	/**
	 * Four refresh actions that differ only by their trailing digit.
	 */
	public static final String REFRESHMEET1="refreshmeet1";
    public static final String REFRESHMEET2="refreshmeet2";
    public static final String REFRESHMEET3="refreshmeet3";
    public static final String REFRESHMEET4="refreshmeet4";
    
    public static final String AIFA_UPDATE_MESSAGE_POINT="aifa_lawyer_client.notification.update_message";

    //重新获取数据
    public static final String GETDATAAGAIN="getdataagain";
    
    public static final String TOFRAGMENT="tofragment";
    
}
