package com.telmeno.device;

public enum Device$Code {
  /** 成功
   *
   */
  Success(0),
  /** 失败
   *
   */
  Failed(1),
  /** 超时
   *
   */
  Timeout(2),

  /** 参数错误，无效参数或者空值
   *
   */
  ParamError(3),
  /** 校验失败，例如校验和错误
   *
   */
  ValidateFailed(4),
  /** 文件错误，文件路径为空
   *
   */
  FileIsNull(5),
  /** 文件不存在
   *
   */
  NotExists(6),
  /** Json解析错误
   *
   */
  JsonException(7),
  /** 类型转换错误
   *
   */
  ClassCastException(8),

  /**命令已取消
   *
   */
  CmdCanced(9),
  /** 不支持操作
   *
   */
  NotSupport(10),
  /** 数据为空
   *
   */
  NoData(11),

  /** 当前不可用
   *
   */
  Unavailable(12),

  /** 空错误
   *
   */
  NullException(13),

  /** 授权定位权限
   *
   */
  GrantingLocationPermission(101),
  /** 未初始化
   *
   */
  NotReady(102),

  /** 未配对
   *
   */
  NotPair(103),

  /** 设备未连接
   *
   */
  DeviceNotConnected(206);



  /**
   * Use getValue(), not ordinal(), for the numeric code. Values jump from 13 to 101 and from 103
   * to 206.
   */
  private int mValue;

  private Device$Code(int value) {
    this.mValue = value;
  }

  public int getValue() {
    return this.mValue;
  }
}
