package com.telmeno.device;

/**
 * Receive modes; each constant's comment names the reply or transfer.
 */
public enum Device$ReceiveType{
  Normal,// 普通设备回复
  Upgrade,//设备升级
  KeepLink,//分包传输

  OTA,//OTA升级

  ATMode,//AT指令
}
