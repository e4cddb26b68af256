package com.elrerel.ad.adsdk_space;

/**
 * Callbacks for the ad flow; the open and close results report failure as isSuccess=false.
 */
public interface AdListener {
   /**
    * 
    * @function :初始化完成
    * @param isSuccess false: 失败 ，true：成功
    */
   public void onInit(boolean isSuccess);
   /**
    * 打开广告的结果，成功 isSuccess=true，其他 isSuccess=false;
    * @param isSuccess
    */
   public void onAdOpened(boolean isSuccess);
   /**
    * 关闭广告的结果，成功 isSuccess=true，其他 isSuccess=false;
    * @param isSuccess
    */
   public void onAdCloseed(boolean isSuccess);
   /**
    * @param value 按键值
    */
   public void onAdKeyPressed(String value);
   /**
    * 
    * @param errorcode 错误码
    * @param error 失败原因
    */
   public void onAdError(int errorcode,String error);
}
